/*
 * Final review step, with no list: it shows the reviewer's comment and the current confirmation
 * state. It also lets a user confirm the review as OK or not OK. Every resume recomputes what is
 * visible from the inherited permission and the step's confirmed value, then reattaches the button
 * handlers. A confirmation requires a non-empty note and a dialog acceptance. It then writes the
 * state, note and time into the step object and hands it to the activity. step5 must have been set
 * through setData before the fragment resumes, since onResume reads it without a null check.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import fpt.inf.rad.core.util.CoreTimeUtils;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataStep5;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class EvaluateQualityPopStep5Fragment extends BaseEvaluateQualityPopFragment<EvaluateQualityDataStep5> {
    @BindView(R.id.edt_note)
    EditText mEdtNote;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.btn_not_ok)
    Button mBtnNotOk;
    @BindView(R.id.layout_conform)
    LinearLayout mLayoutConform;
    @BindView(R.id.txt_title_confirm)
    TextView mTxtTitleConfirm;
    @BindView(R.id.edt_note_reviews)
    EditText mEdtNoteReviews;
    @BindView(R.id.txt_note)
    TextView mTxtNote;
    @BindView(R.id.txt_submit)
    TextView mTxtSubmit;
    private EvaluateQualityDataStep5 step5;
    /**
     * Confirmation codes: "1" means OK, "2" means not OK, and "0" means not yet. The dialog
     * handlers write the same "1" and "2" as literals.
     */
    private final String OK = "1";
    private final String NOT_OK = "2";
    private final String NOT_YET = "0";

    public EvaluateQualityPopStep5Fragment() {
        super();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_evaluate_quality_pop_step5;
    }

    @Override
    public void setData(EvaluateQualityDataStep5 step5) {
        this.step5 = step5;
    }

    @Override
    public RecyclerView getRecycleView() {
        // This step has no RecyclerView, so it returns null.
        return null;
    }

    @Override
    protected void initialData(View view) {
        super.initialData(view);
        if (step5 != null) {
            if (parentActivity != null) {
                parentActivity.showTitleToolbar(step5.title);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (parentActivity != null) {
            // The next button is hidden on every resume, since this step ends the flow.
            parentActivity.hideNextButton();
        }
        // A confirmed value of "0" or an empty string both count as unconfirmed. Either drives the
        // rating text and note visibility below.
        boolean isNoConfirm = step5.confirmed.equalsIgnoreCase(NOT_YET) || step5.confirmed.equalsIgnoreCase(""); // Chưa xác nhận
        // With permission 1 the screen is read-only: the confirm buttons are hidden, the rating
        // text is shown, and the note is shown as plain text.
        if (permission == 1) {
            mLayoutConform.setVisibility(View.GONE);
            mEdtNoteReviews.setVisibility(View.VISIBLE);
            setEnableNote(false);
        } else {
            // Other users see the confirm buttons and an editable note only while the step reports
            // it is not yet confirmed.
            if (step5.isNotYetConfirm()) {
                mLayoutConform.setVisibility(View.VISIBLE);
                mEdtNoteReviews.setVisibility(View.GONE);
                setEnableNote(true);
            } else {
                mLayoutConform.setVisibility(View.GONE);
                setEnableNote(false);
            }
            // This overrides the visibility set just above: the rating text shows exactly when a
            // confirmation exists.
            mEdtNoteReviews.setVisibility(isNoConfirm ? View.GONE : View.VISIBLE);
        }
        // The text picks "not yet rated" when unconfirmed. Otherwise isConfirmed chooses between
        // the OK and not-OK labels.
        mEdtNoteReviews.setText(isNoConfirm ?
                UtilHelper.getStringRes(R.string.lbl_not_yet_rated) :
                step5.isConfirmed() ?
                        UtilHelper.getStringRes(R.string.lbl_ok_1) :
                        UtilHelper.getStringRes(R.string.lbl_not_ok_1));
        mTxtNote.setText(!TextUtils.isEmpty(step5.comment) ? step5.comment : "");
        // The note text view scrolls within its own bounds, so a long comment stays readable.
        mTxtNote.setMovementMethod(new ScrollingMovementMethod());
        // The handlers are set again on each resume, replacing the previous ones, so a tap never
        // fires twice. An empty note shows a toast instead of opening the dialog.
        mBtnOk.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mEdtNote.getText().toString())) {
                submitConfirm(true);
            } else {
                Toast.makeText(parentActivity,
                        UtilHelper.getStringRes(R.string.msg_data_confirm_not_available),
                        Toast.LENGTH_SHORT).show();
            }

        });
        mBtnNotOk.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mEdtNote.getText().toString())) {
                submitConfirm(false);
            } else {
                Toast.makeText(parentActivity,
                        UtilHelper.getStringRes(R.string.msg_data_confirm_not_available),
                        Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * true shows an enabled edit box in place of the plain-text note. false shows the text view
     * and hides the edit box without changing its enabled state.
     */
    private void setEnableNote(boolean isChange) {
        if (isChange) {
            mEdtNote.setVisibility(View.VISIBLE);
            mEdtNote.setEnabled(true);
            mTxtNote.setVisibility(View.GONE);
        } else {
            mTxtNote.setVisibility(View.VISIBLE);
            mEdtNote.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation in a two-button dialog. Only the Ok button changes the step: it sets
     * code "1" or "2", copies the note text, stamps the current time, and passes the step to the
     * activity. Cancel only dismisses the dialog.
     */
    private void submitConfirm(boolean isOk) {
        if (isOk) {
            Common.showDialogTwoButton(parentActivity,
                    UtilHelper.getStringRes(R.string.msg_confirm),
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            step5.setConfirmed("1");
                            step5.comment = mEdtNote.getText().toString();
                            step5.createDate = CoreTimeUtils.getStringCurrentTime();
                            if (parentActivity != null) {
                                parentActivity.confirmReview(step5);
                            }
                        }
                    },
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            Common.showDialogTwoButton(parentActivity,
                    UtilHelper.getStringRes(R.string.msg_not_confirm),
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            step5.setConfirmed("2");
                            step5.comment = mEdtNote.getText().toString();
                            step5.createDate = CoreTimeUtils.getStringCurrentTime();
                            if (parentActivity != null) {
                                parentActivity.confirmReview(step5);
                            }
                        }
                    },
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_checklist, menu);
        // The upload action is placed in the app bar when there is room, not in the overflow menu.
        menu.findItem(R.id.action_upload).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!DoubleClickChecker.isDoubleClick()) {
            item.getItemId();
        }
        return super.onOptionsItemSelected(item);
    }
}

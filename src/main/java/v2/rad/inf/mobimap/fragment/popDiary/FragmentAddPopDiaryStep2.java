/*
 * Collects the second step of a pop diary entry: two optional text fields, materials and pop
 * change, each turned on by its own switch. Turning a switch on enables its field with the normal
 * border; turning it off disables it, greys it out and clears its text. Arguments holding a
 * PopDiaryData prefill both switches and texts, with state "1" meaning on. The host validates the
 * step with the check methods and reads it through the getters, which report each switch as "1" or
 * "0". The view is built once and cached in mView.
 */
package v2.rad.inf.mobimap.fragment.popDiary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.popDiary.PopDiaryData;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentAddPopDiaryStep2 extends Fragment {
    private Activity mActivity;
    private View mView;
    private SwitchCompat mSwitchMaterials;
    private SwitchCompat mSwitchPopChange;
    private EditText mEdtMaterial;
    private EditText mEdtPopChange;

    public FragmentAddPopDiaryStep2() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Before API 23 only this overload is called; from 23 on onAttach(Context) has already
        // stored the activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mActivity = activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            if (mActivity == null)
                return null;
            mView = inflater.inflate(R.layout.fragment_add_pop_diary_step_2, container, false);
            mSwitchMaterials = mView.findViewById(R.id.switchMaterials);
            mSwitchPopChange = mView.findViewById(R.id.switchPopChange);
            mEdtMaterial = mView.findViewById(R.id.edtMaterials);
            mEdtPopChange = mView.findViewById(R.id.edtPopChange);

            // Clearing on switch-off means text typed before the switch was turned off is dropped,
            // not kept for later.
            mSwitchMaterials.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mEdtMaterial.setEnabled(isChecked);
                if (isChecked) {
                    mEdtMaterial.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_edit_text));
                } else {
                    mEdtMaterial.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_edit_text_gray_out));
                    mEdtMaterial.setText("");
                }
            });

            mSwitchPopChange.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mEdtPopChange.setEnabled(isChecked);
                if (isChecked) {
                    mEdtPopChange.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_edit_text));
                } else {
                    mEdtPopChange.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_edit_text_gray_out));
                    mEdtPopChange.setText("");
                }
            });

            Bundle bundle = getArguments();
            if (bundle != null) {
                PopDiaryData popDiaryData = bundle.getParcelable("PopDiaryData");
                if (popDiaryData != null) {
                    // The switch is set before the text so its listener has enabled the field
                    // first; any state other than "1" leaves the switch off.
                    if (popDiaryData.getMaterialState().equals("1")) {
                        mSwitchMaterials.setChecked(true);
                        String matContent = popDiaryData.getMaterialsContent();
                        mEdtMaterial.setText(matContent);
                    } else {
                        mSwitchMaterials.setChecked(false);
                    }
                    if (popDiaryData.getPopChangeState().equals("1")) {
                        mSwitchPopChange.setChecked(true);
                        String popChangeContent = popDiaryData.getPopChangeContent();
                        mEdtPopChange.setText(popChangeContent);
                    } else {
                        mSwitchPopChange.setChecked(false);
                    }
                }
            }
            // Attached after all child views exist so every non-EditText view gets the
            // keyboard-hiding listener.
            hidePopup(mView, mActivity);
        }
        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Text is required only while the switch is on; whitespace-only input counts as empty, so "  "
     * fails and any visible character passes.
     */
    public boolean checkInputMaterials() {
        if (mSwitchMaterials.isChecked()) {
            return !TextUtils.isEmpty(mEdtMaterial.getText().toString().trim());
        }

        return true;
    }

    /**
     * Same rule as checkInputMaterials, applied to the pop change switch and field.
     */
    public boolean checkInputPopChange() {
        if (mSwitchPopChange.isChecked()) {
            return !TextUtils.isEmpty(mEdtPopChange.getText().toString().trim());
        }

        return true;
    }

    /**
     * Encodes the switch as "1" or "0", the same values read back from PopDiaryData when
     * prefilling.
     */
    public String getStateMaterials() {
        return mSwitchMaterials.isChecked() ? "1" : "0";
    }

    /**
     * Returns the trimmed text whatever the switch state; once the switch has been turned off its
     * listener has cleared the field, so the result is then empty.
     */
    public String getContentMaterials() {
        return mEdtMaterial.getText().toString().trim();
    }

    public String getStatePopChange() {
        return mSwitchPopChange.isChecked() ? "1" : "0";
    }

    public String getContentPopChange() {
        return mEdtPopChange.getText().toString().trim();
    }

    /**
     * Same recursive keyboard-hiding walk as in step 1: each non-EditText view gets a touch
     * listener that hides the keyboard and returns false so the touch is not consumed.
     */
    public void hidePopup(View v, Activity activity) {
        if (v != null) {
            if ((!(v instanceof EditText))) {
                v.setOnTouchListener((view, event) -> {
                    Common.hideSoftKeyboard(activity);
                    return false;
                });
            }
        }
        if (v != null && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View inView = ((ViewGroup) v).getChildAt(i);
                hidePopup(inView, activity);
            }
        }
    }
}

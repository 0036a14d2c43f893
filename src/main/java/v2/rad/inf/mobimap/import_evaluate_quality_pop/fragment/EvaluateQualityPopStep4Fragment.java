/*
 * Renders the fourth evaluation step as a grouped list and a running score with a star rating. The
 * total is seeded from the parent activity and then moved up or down as items are checked or
 * unchecked, each time going through updateScore. The single item matching the comment id is
 * switched to a different row type before the adapter sees the list. When resumed, an upload
 * action is shown only if the inherited permission is 1 and editing is allowed. Tapping it asks
 * the activity to submit.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.BaseAdapterModel;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataStep4;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataSub;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityItem;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class EvaluateQualityPopStep4Fragment extends BaseEvaluateQualityPopFragment<EvaluateQualityDataStep4> {
    private EvaluateQualityDataStep4 step4;
    private RecyclerView mRcList;
    private TextView mTxtUpdate;
    private LinearLayout mLayoutUpload;
    private AppCompatRatingBar ratingPoint;
    private TextView mTxtPoint;
    /**
     * Id of the item rendered as the comment row; compared case-insensitively against item ids.
     */
    private final String idCommentItem = "115";

    public EvaluateQualityPopStep4Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_evaluate_quality_pop_step4;
    }

    @Override
    public void setData(EvaluateQualityDataStep4 step4) {
        this.step4 = step4;
    }

    @Override
    public RecyclerView getRecycleView() {
        return mRcList;
    }


    @Override
    protected void initialData(View view) {
        super.initialData(view);
        mRcList = view.findViewById(R.id.rc_list);
        mTxtUpdate = view.findViewById(R.id.txt_upload);
        mLayoutUpload = view.findViewById(R.id.layout_upload);
        ratingPoint = view.findViewById(R.id.rating_star);
        mTxtPoint = view.findViewById(R.id.txt_point);
        mRcList.setItemViewCacheSize(50);
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mList = new ArrayList<>();
        // totalScore is inherited and is read from the activity before any row is shown.
        totalScore = parentActivity.getTotalScore();
        if (step4 != null) {
            if (parentActivity != null) {
                parentActivity.showTitleToolbar(step4.title);
            }
            for (EvaluateQualityDataSub it : step4.data) {
                mList.add(new BaseAdapterModel(it.SubTitle, 1));
                mList.addAll(it.data1);
            }
            // The last comment item is shown with the comment view type
            for (int i = mList.size() - 1; i >= 0; i--) {
                if (mList.get(i) instanceof EvaluateQualityItem) {
                    EvaluateQualityItem evaluateQualityItem = (EvaluateQualityItem) mList.get(i);
                    if (evaluateQualityItem.getId().equalsIgnoreCase(idCommentItem)) {
                        // Type 5 is set before setData, so the adapter renders this row as the
                        // comment row from the start. The break means only the last matching item
                        // is changed.
                        evaluateQualityItem.type = 5;
                        break;
                    }
                }
            }
            // Photo capture is turned off for every row on this step.
            mAdapter.setEnableTakePhoto(false);
            mAdapter.setData(mList);
            mAdapter.setOnChoiceImageListener(this);
            mRcList.setAdapter(mAdapter);
            mRcList.setItemViewCacheSize(mAdapter.getItemCount());
        }
        mTxtUpdate.setOnClickListener(view1 -> {
            if (parentActivity != null) {
                parentActivity.insertSubmitStartPop();
            }
        });
        // The score is read again from the activity right before the first display.
        totalScore = parentActivity.getTotalScore();
        updateScore();
    }

    /**
     * Writes the numeric total into the label and maps it to a read-only 1 to 5 star rating using
     * lower bounds of 500, 480, 450 and 400. For example, 490 gives 4 stars, 450 gives 3, and 399
     * or any negative total gives 1.
     */
    private void updateScore() {
        mTxtPoint.setText(UtilHelper.getStringRes(R.string.lbl_total_point, totalScore));
        ratingPoint.setIsIndicator(true);
        if (totalScore >= 500) {
            ratingPoint.setRating(5);
        } else if (totalScore >= 480) {
            ratingPoint.setRating(4);
        } else if (totalScore >= 450) {
            ratingPoint.setRating(3);
        } else if (totalScore >= 400) {
            ratingPoint.setRating(2);
        } else {
            ratingPoint.setRating(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The upload row appears only for permission 1 with editing enabled, and the activity's
        // next button is hidden in that case. Every other combination hides the upload row.
        if (permission == 1) {
            if (!isDisableEdit) {
                if (parentActivity != null) {
                    parentActivity.hideNextButton();
                    mLayoutUpload.setVisibility(View.VISIBLE);
                }
            } else {
                mLayoutUpload.setVisibility(View.GONE);
            }
        } else {
            mLayoutUpload.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChangeStatus(int positon, boolean isCheck) {
        // Header rows are not EvaluateQualityItem, so toggling them leaves the score unchanged.
        if (mList.get(positon) instanceof EvaluateQualityItem) {
            EvaluateQualityItem item = (EvaluateQualityItem) mList.get(positon);
            // An empty high score counts as 0. A non-numeric value makes parseInt throw.
            String score = TextUtils.isEmpty(item.getScoreHigh()) ? "0" : item.getScoreHigh();
            if (isCheck) {
                // For example, a total of 470 plus a checked item with high score "15" gives 485,
                // which updateScore shows as 4 stars. Unchecking the same item returns it to 470
                // and 3 stars.
                totalScore = totalScore + Integer.parseInt(score);
            } else {
                totalScore = totalScore - Integer.parseInt(score);
            }
            updateScore();
        }

    }
}

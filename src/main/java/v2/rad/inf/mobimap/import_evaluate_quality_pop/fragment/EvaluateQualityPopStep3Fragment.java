/*
 * Builds the third evaluation step as a flat vertical list of the step's items, with no group
 * headers. It attaches itself as the adapter's image-choice listener. setData must be called
 * before the view is created, or nothing is shown.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataStep3;

public class EvaluateQualityPopStep3Fragment extends BaseEvaluateQualityPopFragment<EvaluateQualityDataStep3> {
    private EvaluateQualityDataStep3 step3;
    private RecyclerView mRcList;

    public EvaluateQualityPopStep3Fragment() {
    }

    @Override
    protected void initialData(View view) {
        super.initialData(view);
        mRcList = view.findViewById(R.id.rc_list);
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The cache of 50 is provisional and is replaced by the real row count after the adapter
        // is filled.
        mRcList.setItemViewCacheSize(50);
        mList = new ArrayList<>();
        if (step3 != null) {
            if (parentActivity != null) {
                parentActivity.showTitleToolbar(step3.title);
            }
            // Items are added in their given order without header rows, unlike the grouped steps.
            mList.addAll(step3.data);
            mAdapter.setData(mList);
            mAdapter.setOnChoiceImageListener(this);
            mRcList.setAdapter(mAdapter);
            // Every row keeps its own cached view holder, so none is rebound while scrolling.
            mRcList.setItemViewCacheSize(mAdapter.getItemCount());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_evaluate_quality_pop_step3;
    }

    @Override
    public void setData(EvaluateQualityDataStep3 step3) {
        this.step3 = step3;
    }

    @Override
    public RecyclerView getRecycleView() {
        return mRcList;
    }
}

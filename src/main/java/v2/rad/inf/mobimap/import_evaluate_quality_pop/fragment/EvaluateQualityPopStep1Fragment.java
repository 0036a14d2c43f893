/*
 * Builds the first evaluation step as one vertical list from the step data handed in by setData.
 * Each sub-group contributes a header row followed by its items. The adapter, shared list field
 * and parent activity are inherited. setData has to run before the view is created, or the list
 * stays empty and no adapter is attached.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.BaseAdapterModel;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataStep1;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataSub;

public class EvaluateQualityPopStep1Fragment extends BaseEvaluateQualityPopFragment<EvaluateQualityDataStep1> {
    private EvaluateQualityDataStep1 step1;
    private RecyclerView mRcList;

    public EvaluateQualityPopStep1Fragment() {
    }

    @Override
    protected void initialData(View view) {
        super.initialData(view);
        mRcList = view.findViewById(R.id.rc_list);
        // The cache size of 50 is provisional and is replaced below by the real row count once the
        // data is known.
        mRcList.setItemViewCacheSize(50);
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // A fresh list on every view creation keeps rows from doubling when the fragment's view is
        // rebuilt.
        mList = new ArrayList<>();
        if (step1 != null) {
            if (parentActivity != null) {
                parentActivity.showTitleToolbar(step1.title);
            }
            for (EvaluateQualityDataSub it : step1.data) {
                // Header row for the group, built with type 1, placed directly before that group's
                // items.
                mList.add(new BaseAdapterModel(it.SubTitle, 1));
                mList.addAll(it.data1);
            }
            mAdapter.setData(mList);
            mRcList.setAdapter(mAdapter);
            // The view cache is sized to every row, so no row's view holder is recycled and
            // rebound while scrolling.
            mRcList.setItemViewCacheSize(mAdapter.getItemCount());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_evaluate_quality_pop_step1;
    }

    @Override
    public void setData(EvaluateQualityDataStep1 data) {
        this.step1 = data;
    }

    @Override
    public RecyclerView getRecycleView() {
        return mRcList;
    }

}

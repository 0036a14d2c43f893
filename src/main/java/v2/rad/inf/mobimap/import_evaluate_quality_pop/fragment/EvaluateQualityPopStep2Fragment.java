/*
 * Builds the second evaluation step as a grouped vertical list: one header row per sub-group, then
 * its items. It differs from the first step in registering itself for image-choice callbacks and
 * fixing the list size. Data must arrive through setData before the view is created. Otherwise the
 * list stays empty and has no adapter.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.BaseAdapterModel;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataStep2;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataSub;

public class EvaluateQualityPopStep2Fragment extends BaseEvaluateQualityPopFragment<EvaluateQualityDataStep2> {
    private EvaluateQualityDataStep2 step2;
    private RecyclerView mRcList;

    public EvaluateQualityPopStep2Fragment() {
    }

    @Override
    protected void initialData(View view) {
        super.initialData(view);
        mRcList = view.findViewById(R.id.rc_list);
        // The list's own size does not depend on its contents, so item changes skip a full
        // relayout of the RecyclerView.
        mRcList.setHasFixedSize(true);
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The starting cache of 5 is overwritten with the full row count once the adapter is
        // filled.
        mRcList.setItemViewCacheSize(5);
        mList = new ArrayList<>();
        if (step2 != null) {
            if (parentActivity != null) {
                parentActivity.showTitleToolbar(step2.title);
            }
            for (EvaluateQualityDataSub it : step2.data) {
                // Each group adds a type-1 header row, then all of that group's items in their
                // given order.
                mList.add(new BaseAdapterModel(it.SubTitle, 1));
                mList.addAll(it.data1);
            }
            mAdapter.setData(mList);
            // This fragment receives the adapter's image-choice events, so picking a photo on a
            // row calls back here.
            mAdapter.setOnChoiceImageListener(this);
            mRcList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // Caching every row keeps each row bound to its own holder instead of being recycled
            // on scroll.
            mRcList.setItemViewCacheSize(mAdapter.getItemCount());

        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_evaluate_quality_pop_step2;
    }

    @Override
    public void setData(EvaluateQualityDataStep2 step2) {
        this.step2 = step2;
    }

    @Override
    public RecyclerView getRecycleView() {
        return mRcList;
    }
}

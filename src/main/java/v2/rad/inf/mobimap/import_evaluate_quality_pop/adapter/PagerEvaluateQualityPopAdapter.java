/*
 * Serves a two-page pager, a waiting page and a completed page. Each page is a new fragment that
 * gets the user as a Parcelable under "User". List data does not reach the pages through
 * arguments. Each update method stores the list and sets flags, then calls notifyDataSetChanged.
 * That makes the pager call getItemPosition for every live fragment, and getItemPosition pushes
 * the stored list to it as a first load, a refresh or a load-more. mListType selects which set of
 * tab titles is shown.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fpt.inf.rad.core.model.UserModel;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment.BasePageEvaluateQualityFragment;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment.CompleteEvaluateQualityFragment;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment.WaitEvaluateQualityFragment;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityPopModel;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PagerEvaluateQualityPopAdapter extends FragmentStatePagerAdapter {

    public static final int INDEX_WAIT_PAGE = 0;
    public static final int INDEX_COMPLETE_PAGE = 1;
    /**
     * The three update methods set this flag and isLoadMore so each notify takes exactly one of
     * the three fragment update paths.
     */
    private boolean isFirstUpdateData;
    private int mListType;
    private List<EvaluateQualityPopModel> mEvaluateQualityPopModels;
    private UserModel mUser;
    private int typePage;
    private boolean isLoadMore;

    public PagerEvaluateQualityPopAdapter(FragmentManager fm, UserModel user, int type) {
        super(fm);
        mUser = user;
        mListType = type;
    }

    public void setFirstData(List<EvaluateQualityPopModel> evaluateQualityPopModels) {
        mEvaluateQualityPopModels = evaluateQualityPopModels;
        isLoadMore = false;
        // Notifying makes the pager call getItemPosition for each existing fragment, and that is
        // where the list is delivered.
        isFirstUpdateData = true;
        notifyDataSetChanged();
    }

    public void updateRefreshData(List<EvaluateQualityPopModel> evaluateQualityPopModels,
                                  int type) {
        mEvaluateQualityPopModels = evaluateQualityPopModels;
        typePage = type;
        isLoadMore = false;
        isFirstUpdateData = false;
        notifyDataSetChanged();
    }

    public void updateDataLoadMore(List<EvaluateQualityPopModel> evaluateQualityPopModels,
                                   int type) {
        mEvaluateQualityPopModels = evaluateQualityPopModels;
        typePage = type;
        isFirstUpdateData = false;
        isLoadMore = true;
        notifyDataSetChanged();
    }

    @Override
    public BasePageEvaluateQualityFragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Both pages get the same user under the key "User".
        bundle.putParcelable("User", mUser);

        switch (position) {
            case INDEX_WAIT_PAGE:
                WaitEvaluateQualityFragment waitPage = new WaitEvaluateQualityFragment();
                waitPage.setArguments(bundle);
                return waitPage;

            case INDEX_COMPLETE_PAGE:
                CompleteEvaluateQualityFragment completePage = new CompleteEvaluateQualityFragment();
                completePage.setArguments(bundle);
                return completePage;

            // Not reached in practice, since getCount limits positions to 0 and 1.
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        // The cast assumes every object the pager holds came from getItem.
        BasePageEvaluateQualityFragment fragment = (BasePageEvaluateQualityFragment) object;

        if (fragment != null) {

            // Both pages receive the same list and typePage; each fragment decides what to do with
            // it. The first-load path does not pass typePage.
            if (isFirstUpdateData) {
                fragment.updateFirstDataToPage(mEvaluateQualityPopModels);
            } else {
                if (isLoadMore) {
                    fragment.onUpdateDateLoadMore(mEvaluateQualityPopModels, typePage);
                } else {
                    fragment.onUpdateDateRefreshData(mEvaluateQualityPopModels, typePage);
                }
            }

        }

        // PagerAdapter returns POSITION_UNCHANGED here, so fragments stay in place and are updated
        // rather than recreated.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case INDEX_WAIT_PAGE:
                // mListType 0 selects the first wording for both tabs. Any other value selects the
                // second.
                return mListType == 0 ? "Chờ đánh giá" : "Chờ ý kiến";

            case INDEX_COMPLETE_PAGE:
                return mListType == 0 ?
                        UtilHelper.getStringRes(R.string.action_finish) : "Đã ý kiến";

            default:
                return "";
        }
    }
}

/*
 * Supplies three container-maintenance tabs of a FragmentStatePagerAdapter and pushes container
 * data into the live tab fragments. The update methods store a list, a page type and a mode flag,
 * then call notifyDataSetChanged. That makes the pager call getItemPosition for each live
 * fragment, which forwards the data by mode and returns the default position so fragments stay in
 * place. Tab positions use the index constants declared in PagerPeripheralAdapter, so both pagers
 * share one tab order.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fpt.inf.rad.core.model.UserModel;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerHasMaintained;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerMaintainBase;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerUploadLater;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerWaitForMaintenance;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;

public class PagerContainerAdapter extends FragmentStatePagerAdapter {
    /**
     * Mode flags: the setters keep at most one true, and with both false the data goes down the
     * refresh path.
     */
    private boolean isFirstUpdateData = false;
    private boolean isLoadMore = false;
    private int typePage = 0;
    private UserModel mUser;
    private List<ContainerMaintenanceModel> mConMaintenanceModels;
    private Context mContext;
    public PagerContainerAdapter(FragmentManager fm, Context context, UserModel user) {
        super(fm);
        mContext = context;
        this.mUser = user;
    }

    /**
     * The first load carries no page type; each live fragment receives the whole list through
     * updateFirstDataToPage.
     */
    public void setFirstData(List<ContainerMaintenanceModel> _mConMaintenanceModels){
        mConMaintenanceModels = _mConMaintenanceModels;
        isLoadMore = false;
        isFirstUpdateData = true;
        notifyDataSetChanged();
    }

    public void updateRefreshData(List<ContainerMaintenanceModel> _mConMaintenanceModels, int _typePage) {
        mConMaintenanceModels = _mConMaintenanceModels;
        typePage = _typePage;
        isLoadMore = false;
        isFirstUpdateData = false;
        notifyDataSetChanged();
    }
    /**
     * Example: updateDataLoadMore(list, 2) leaves only isLoadMore set, so each live fragment
     * receives onUpdateDateLoadMore(list, 2).
     */
    public void updateDataLoadMore(List<ContainerMaintenanceModel> _mConMaintenanceModels, int _typePage) {
        mConMaintenanceModels = _mConMaintenanceModels;
        typePage = _typePage;
        isFirstUpdateData = false;
        isLoadMore = true;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment whose arguments hold the user under "User"; positions
        // outside 0 to 2 yield null, which getCount keeps the pager from asking for.
        Bundle args = new Bundle();
        args.putParcelable("User", mUser);
        switch (position) {
            case PagerPeripheralAdapter.INDEX_WAIT_PAGE://fragment chờ bảo trì
                FragmentContainerWaitForMaintenance fragmentPopWaitForMaintenance  = new FragmentContainerWaitForMaintenance();
                fragmentPopWaitForMaintenance.setArguments(args);
                return fragmentPopWaitForMaintenance;
            case PagerPeripheralAdapter.INDEX_UPLOADED_PAGE://fragment đã bảo trì
                FragmentContainerHasMaintained mFragmentPopHasMaintained = new FragmentContainerHasMaintained();
                mFragmentPopHasMaintained.setArguments(args);
                return mFragmentPopHasMaintained;
            case PagerPeripheralAdapter.INDEX_UPLOAD_LATER_PAGE://fragment upload later
                FragmentContainerUploadLater mFragmentPopUploadLater = new FragmentContainerUploadLater();
                mFragmentPopUploadLater.setArguments(args);
                return mFragmentPopUploadLater;
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // All live pages receive the same list and typePage. The cast assumes every page fragment
        // is a FragmentContainerMaintainBase.
        FragmentContainerMaintainBase fragmentBase = ((FragmentContainerMaintainBase) object);
        if (fragmentBase != null) {
            if(isFirstUpdateData) {
                fragmentBase.updateFirstDataToPage(mConMaintenanceModels);
            }else if(isLoadMore) {
                fragmentBase.onUpdateDateLoadMore(mConMaintenanceModels, typePage);
            }else {
                fragmentBase.onUpdateDateRefreshData(mConMaintenanceModels, typePage);
            }
        }
        // Returning the default keeps each fragment where it is instead of forcing the pager to
        // rebuild it.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same index constants as getItem so each title matches its fragment; any other
        // position gets an empty title.
        String title;
        // Generate title based on item position
        switch (position) {
            case PagerPeripheralAdapter.INDEX_WAIT_PAGE:
                title = mContext.getString(R.string.lbl_wait_for_maintenance);
                break;
            case PagerPeripheralAdapter.INDEX_UPLOADED_PAGE:
                title = mContext.getString(R.string.lbl_has_maintained);
                break;
            case PagerPeripheralAdapter.INDEX_UPLOAD_LATER_PAGE:
                title = mContext.getString(R.string.lbl_waiting_upload);
                break;
            default:
                title = "";
                break;
        }
        return title;
    }
}

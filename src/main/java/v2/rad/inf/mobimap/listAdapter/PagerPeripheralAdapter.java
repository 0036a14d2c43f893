/*
 * Supplies three peripheral-maintenance tabs of a FragmentStatePagerAdapter and defines the tab
 * index constants that PagerContainerAdapter also uses. The update methods store a list, a page
 * type and a mode flag, then call notifyDataSetChanged. The pager answers with getItemPosition for
 * each live fragment, and that override sends the data down the first-load, load-more or refresh
 * path. It then returns the default position so fragments are kept rather than recreated.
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
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralHasMaintained;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralMaintainBase;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralUploadLater;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralWaitForMaintenance;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public class PagerPeripheralAdapter extends FragmentStatePagerAdapter {
    /**
     * Mode flags set by the update methods; at most one is true, and both false selects the
     * refresh path.
     */
    private boolean isFirstUpdateData = false;
    private boolean isLoadMore = false;
    private int typePage = 0;
    private UserModel mUser;
    private List<PeripheralMaintenanceModel> mPeripheralMaintenanceModels;
    private Context mContext;

    /**
     * Tab indexes shared with PagerContainerAdapter. The value -1 matches no case in getItem or
     * getPageTitle, so it would yield a null fragment and an empty title.
     */
    public static final int INDEX_DEFAULT_PAGE = -1;
    public static final int INDEX_WAIT_PAGE = 0;
    public static final int INDEX_UPLOADED_PAGE = 1;
    public static final int INDEX_UPLOAD_LATER_PAGE = 2;

    public PagerPeripheralAdapter(FragmentManager fm, Context context, UserModel user) {
        super(fm);
        mContext = context;
        this.mUser = user;
    }

    /**
     * Initial load: stores the list, marks first-update mode, and triggers getItemPosition on each
     * live fragment.
     */
    public void setFirstData(List<PeripheralMaintenanceModel> _mPeripheralMaintenanceModels){
        mPeripheralMaintenanceModels = _mPeripheralMaintenanceModels;
        isLoadMore = false;
        isFirstUpdateData = true;
        notifyDataSetChanged();
    }

    public void updateRefreshData(List<PeripheralMaintenanceModel> _mPeripheralMaintenanceModels, int _typePage) {
        mPeripheralMaintenanceModels = _mPeripheralMaintenanceModels;
        typePage = _typePage;
        isLoadMore = false;
        isFirstUpdateData = false;
        notifyDataSetChanged();
    }
    /**
     * Example: updateDataLoadMore(list, 0) sets isLoadMore alone, so each live fragment gets
     * onUpdateDateLoadMore(list, 0).
     */
    public void updateDataLoadMore(List<PeripheralMaintenanceModel> _mPeripheralMaintenanceModels, int _typePage) {
        mPeripheralMaintenanceModels = _mPeripheralMaintenanceModels;
        typePage = _typePage;
        isFirstUpdateData = false;
        isLoadMore = true;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call, with the user placed in its arguments under
        // "User".
        Bundle args = new Bundle();
        args.putParcelable("User", mUser);
        switch (position) {
            case INDEX_WAIT_PAGE://fragment chờ bảo trì
                FragmentPeripheralWaitForMaintenance fragmentPopWaitForMaintenance  = new FragmentPeripheralWaitForMaintenance();
                fragmentPopWaitForMaintenance.setArguments(args);
                return fragmentPopWaitForMaintenance;
            case INDEX_UPLOADED_PAGE://fragment đã bảo trì
                FragmentPeripheralHasMaintained mFragmentPopHasMaintained = new FragmentPeripheralHasMaintained();
                mFragmentPopHasMaintained.setArguments(args);
                return mFragmentPopHasMaintained;
            case INDEX_UPLOAD_LATER_PAGE://fragment upload later
                FragmentPeripheralUploadLater mFragmentPopUploadLater = new FragmentPeripheralUploadLater();
                mFragmentPopUploadLater.setArguments(args);
                return mFragmentPopUploadLater;
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Every live page receives the same list and typePage. The cast assumes each page fragment
        // is a FragmentPeripheralMaintainBase.
        FragmentPeripheralMaintainBase fragmentBase = ((FragmentPeripheralMaintainBase) object);
        if (fragmentBase != null) {
            if(isFirstUpdateData) {
                fragmentBase.updateFirstDataToPage(mPeripheralMaintenanceModels);
            }else if(isLoadMore) {
                fragmentBase.onUpdateDateLoadMore(mPeripheralMaintenanceModels, typePage);
            }else {
                fragmentBase.onUpdateDateRefreshData(mPeripheralMaintenanceModels, typePage);
            }
        }
        // The default result keeps the fragment at its position, so the data pushed above is not
        // lost to a rebuild.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the same index constants as getItem; positions outside them get an empty
        // string.
        String title;
        // Generate title based on item position
        switch (position) {
            case INDEX_WAIT_PAGE:
                title = mContext.getString(R.string.lbl_wait_for_maintenance);
                break;
            case INDEX_UPLOADED_PAGE:
                title = mContext.getString(R.string.lbl_has_maintained);
                break;
            case INDEX_UPLOAD_LATER_PAGE:
                title = mContext.getString(R.string.lbl_waiting_upload);
                break;
            default:
                title = "";
                break;
        }
        return title;
    }
}

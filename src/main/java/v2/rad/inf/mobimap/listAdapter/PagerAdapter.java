/*
 * Supplies the three maintenance-status tabs of a FragmentStatePagerAdapter and pushes list data
 * into whichever tab fragments are alive. Each update method stores a list, a page type and a mode
 * flag, then calls notifyDataSetChanged. The pager responds by calling getItemPosition for each
 * live fragment, and that override forwards the token and data according to the mode. Returning
 * the default position keeps the fragments in place instead of recreating them.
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
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopHasMaintained;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopMaintainBase;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopUploadLater;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopWaitForMaintenance;
import v2.rad.inf.mobimap.model.POPMaintainModel;

public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Handed to every live fragment on each refresh, ahead of the data.
     */
    private String token;
    private UserModel mUser;
    /**
     * Mode flags: the setters keep at most one of these true, and when both are false
     * getItemPosition takes the refresh path.
     */
    private boolean isFirstUpdateData = false;
    private boolean isLoadMore = false;
    private int typePage = 0;
    private List<POPMaintainModel> mPopMaintainModels;
    private Context mContext;
    public PagerAdapter(FragmentManager fm, Context context, UserModel user) {
        super(fm);
        mContext = context;
        this.mUser = user;
    }

    /**
     * Setting a token also triggers a refresh, so live fragments get the token and receive the
     * last data again under whichever mode was set before.
     */
    public void setToken(String _token) {
        this.token = _token;
        notifyDataSetChanged();
    }

    public void setFirstData(List<POPMaintainModel> _mPopMaintainModels){
        mPopMaintainModels = _mPopMaintainModels;
        isLoadMore = false;
        isFirstUpdateData = true;
        notifyDataSetChanged();
    }

    public void updateRefreshData(List<POPMaintainModel> _mPopMaintainModels, int _typePage) {
        mPopMaintainModels = _mPopMaintainModels;
        typePage = _typePage;
        isLoadMore = false;
        isFirstUpdateData = false;
        notifyDataSetChanged();
    }
    /**
     * Example: updateDataLoadMore(list, 1) sets isLoadMore, and each live fragment then receives
     * onUpdateDateLoadMore(list, 1).
     */
    public void updateDataLoadMore(List<POPMaintainModel> _mPopMaintainModels, int _typePage) {
        mPopMaintainModels = _mPopMaintainModels;
        typePage = _typePage;
        isFirstUpdateData = false;
        isLoadMore = true;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment carrying the user under the key "User". Because getCount
        // returns 3, the pager never asks for a position that reaches the null default.
        Bundle args = new Bundle();
        args.putParcelable("User", mUser);
        switch (position) {
            case 0://fragment chờ bảo trì
                FragmentPopWaitForMaintenance fragmentPopWaitForMaintenance  = new FragmentPopWaitForMaintenance();
                fragmentPopWaitForMaintenance.setArguments(args);
                return fragmentPopWaitForMaintenance;
            case 1://fragment đã bảo trì
                FragmentPopHasMaintained mFragmentPopHasMaintained = new FragmentPopHasMaintained();
                mFragmentPopHasMaintained.setArguments(args);
                return mFragmentPopHasMaintained;
            case 2://fragment upload later
                FragmentPopUploadLater mFragmentPopUploadLater = new FragmentPopUploadLater();
                mFragmentPopUploadLater.setArguments(args);
                return mFragmentPopUploadLater;
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Every live page gets the same list and typePage. The cast relies on every page fragment
        // being a FragmentPopMaintainBase.
        FragmentPopMaintainBase fragmentBase = ((FragmentPopMaintainBase) object);
        if (fragmentBase != null) {
            fragmentBase.setToken(token);
            if(isFirstUpdateData) {
                fragmentBase.updateFirstDataToPage(mPopMaintainModels);
            }else if(isLoadMore) {
                fragmentBase.onUpdateDateLoadMore(mPopMaintainModels, typePage);
            }else {
                fragmentBase.onUpdateDateRefreshData(mPopMaintainModels, typePage);
            }
        }
        // The default result keeps each fragment at its position, so the pager does not destroy
        // and rebuild it after the data is pushed.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same position order as getItem; unknown positions get an empty title.
        String title;
        // Generate title based on item position
        switch (position) {
            case 0://fragment chờ bảo trì
                title = mContext.getString(R.string.lbl_wait_for_maintenance);
                break;
            case 1://fragment đã bảo trì
                title = mContext.getString(R.string.lbl_has_maintained);
                break;
            case 2://fragment upload later
                title = mContext.getString(R.string.lbl_waiting_upload);
                break;
            default:
                title = "";
                break;
        }
        return title;
    }

}

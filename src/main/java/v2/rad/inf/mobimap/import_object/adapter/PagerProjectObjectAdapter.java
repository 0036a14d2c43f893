/*
 * Supplies a two-page ViewPager for a project object. Page 0 is a basic-info fragment built from
 * the location, token and object id stored by setData, and page 1 is an advanced-info fragment
 * created without arguments. setData must run before the pager first asks for page 0, because
 * getItem reads those fields only at that moment. A later setData call does not reach a fragment
 * that already exists. Page titles come from string resources through UtilHelper.
 */
package v2.rad.inf.mobimap.import_object.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_object.fragment.BaseProjectObjectInfoFragment;
import v2.rad.inf.mobimap.import_object.fragment.ProjectObjectInfoAdvancedFragment;
import v2.rad.inf.mobimap.import_object.fragment.ProjectObjectInfoBasicFragment;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PagerProjectObjectAdapter extends FragmentStatePagerAdapter {


    public static final int INDEX_INFO_BASE = 0;
    public static final int INDEX_INFO_ADVANCED = 1;
    public static final int INDEX_DEFAULT_PAGE = -1;
    private String location;
    private String token;
    private String objectId;
    private int typePage = 0;

    public PagerProjectObjectAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(String location, String token, String objectId) {
        this.location = location;
        this.token = token;
        this.objectId = objectId;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public BaseProjectObjectInfoFragment getItem(int position) {
        // Positions other than 0 and 1 return null, and getCount limits the pager to those two.
        switch (position) {
            case INDEX_INFO_BASE:
                return ProjectObjectInfoBasicFragment.getInstance(location, token, objectId);
            case INDEX_INFO_ADVANCED:
                return new ProjectObjectInfoAdvancedFragment();
            default:
                return null;
        }
    }

    /**
     * This method may be called by the ViewPager to obtain a title string to describe the specified page.
     *
     * @return A title for the requested page
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case INDEX_INFO_BASE:
                return UtilHelper.getStringRes(R.string.lbl_info_base);
            case INDEX_INFO_ADVANCED:
                return UtilHelper.getStringRes(R.string.lbl_info_advanced);
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        // Fixed at two so it matches the two cases that getItem and getPageTitle handle.
        return 2;
    }

}

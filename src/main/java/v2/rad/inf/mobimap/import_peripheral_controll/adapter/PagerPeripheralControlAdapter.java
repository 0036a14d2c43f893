/*
 * Supplies the three fixed tabs of a peripheral control pager (wait, uploaded, upload later) and
 * pushes data into their fragments through getItemPosition. Each setter stores the list, mode
 * flags or token, then calls notifyDataSetChanged. That call makes the pager invoke
 * getItemPosition for every live page fragment, and there each fragment receives the token and the
 * current list. The flags decide which fragment method gets the list: first load, load more, or
 * refresh. getItem only builds new fragments that carry the user in their arguments.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.adapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fpt.inf.rad.core.model.UserModel;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlPageBase;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlPageUploadLater;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlPageUploaded;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlPageWait;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PagerPeripheralControlAdapter extends FragmentStatePagerAdapter {

  public static final int    INDEX_WAIT_PAGE    = 0;
  public static final int    INDEX_UPLOADED_PAGE    = 1;
  public static final int    INDEX_UPLOAD_LATER_PAGE    = 2;

  public static final int    INDEX_DEFAULT_PAGE    = -1;

  private List<v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel> mPeripheralControlModels;
  private String             token;
  /**
   * After any setter, at most one of isFirstUpdateData and isLoadMore is true; when both are
   * false, the pages receive a refresh.
   */
  private boolean isFirstUpdateData = false;
  private boolean isLoadMore = false;
  /**
   * Page type forwarded on refresh and load more; setFirstData leaves the previous value, and the
   * first-data path does not forward it.
   */
  private int typePage = 0;

  private UserModel mUser;

  public PagerPeripheralControlAdapter(FragmentManager fm, UserModel user) {
    super(fm);
    this.mUser = user;
  }

  /**
   * Marks the list as an initial load, so on the pass that follows every live page receives it
   * through updateFirstDataToPage.
   */
  public void setFirstData(List<PeripheralControlModel> data){
    mPeripheralControlModels = data;
    isLoadMore = false;
    isFirstUpdateData = true;
    notifyDataSetChanged();
  }

  public void updateRefreshData(List<PeripheralControlModel> data, int typePage){
    mPeripheralControlModels = data;
    this.typePage = typePage;
    isLoadMore = false;
    isFirstUpdateData = false;
    notifyDataSetChanged();
  }

  public void updateDataLoadMore(List<PeripheralControlModel> data, int typePage){
    mPeripheralControlModels = data;
    this.typePage = typePage;
    isFirstUpdateData = false;
    isLoadMore = true;
    notifyDataSetChanged();
  }

  @Override
  public FragmentPeripheralControlPageBase getItem(int pos) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("User",mUser);
    switch (pos) {
      case INDEX_WAIT_PAGE:
        FragmentPeripheralControlPageWait page = new FragmentPeripheralControlPageWait();
        page.setArguments(bundle);
        return page;
      case INDEX_UPLOADED_PAGE:
        FragmentPeripheralControlPageUploaded page1 = new FragmentPeripheralControlPageUploaded();
        page1.setArguments(bundle);
        return page1;
      case INDEX_UPLOAD_LATER_PAGE:
        FragmentPeripheralControlPageUploadLater page2 = new FragmentPeripheralControlPageUploadLater();
        page2.setArguments(bundle);
        return page2;
      default:
        return null;
    }
  }

  @Override
  public int getItemPosition(Object object) {
    // The cast relies on every object the pager holds being a page of this base type, as getItem
    // returns only those.
    FragmentPeripheralControlPageBase fragment = (FragmentPeripheralControlPageBase) object;
    if (fragment != null) {
      fragment.setToken(token);
      // Example: after updateDataLoadMore(list, 1), isFirstUpdateData is false and isLoadMore is
      // true, so each fragment gets onUpdateDateLoadMore(list, 1).
      if (isFirstUpdateData){
        fragment.updateFirstDataToPage(mPeripheralControlModels);
      }else if (isLoadMore){
        fragment.onUpdateDateLoadMore(mPeripheralControlModels,typePage);
      }else {
        fragment.onUpdateDateRefreshData(mPeripheralControlModels,typePage);
      }
    }
    // The default result keeps each existing fragment in place instead of recreating it, so the
    // update above reaches the fragments on screen.
    return super.getItemPosition(object);
  }

  @Override
  public int getCount() {
    return 3;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case INDEX_WAIT_PAGE:
        return UtilHelper.getStringRes(R.string.lbl_wait_peripheral);
      case INDEX_UPLOADED_PAGE:
        return UtilHelper.getStringRes(R.string.lbl_has_peripheral);
      case INDEX_UPLOAD_LATER_PAGE:
        return UtilHelper.getStringRes(R.string.lbl_peripheral_saved);
      default:
        return "";
    }
  }

  /**
   * A token change alone also triggers the pass, so the fragments receive the token together with
   * the current list and mode again.
   */
  public void setToken(String token){
    this.token = token;
    notifyDataSetChanged();
  }
}

/*
 * Backs a three-tab pager of peripheral control child fragments and forwards filter text and reset
 * requests to them. The fragment list serves both as the page source for getItem and as the target
 * for notifyFilterChange and notifyDataSetChanged. Its entries must therefore match the fragments
 * the pager actually shows, and instantiateItem keeps them in step. Page titles come from string
 * resources through the context given to the constructor.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fpt.inf.rad.core.model.UserModel;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.fragment.PeripheralChildMaintainBase;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.fragment.PeripheralFragmentControlChildHasMaintenance;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.fragment.PeripheralFragmentControlChildUploadLater;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.fragment.PeripheralFragmentControlChildWaitForMaintenance;

/**
 * The three child fragments are created once in the constructor. getItem hands out these same
 * instances, unless the pager restores its own fragments, which then take their place; filter and
 * reset calls reach them directly.
 */
public class PeripheralControlMainPagerAdapter extends FragmentStatePagerAdapter {

  private Context mContext;
  /**
   * The index equals the page position, and the order matches the titles in getPageTitle.
   */
  ArrayList<PeripheralChildMaintainBase> listFragment;

  private UserModel mUser;

  public PeripheralControlMainPagerAdapter(FragmentManager fm, Context context,UserModel user) {
    super(fm);
    this.mContext = context;
    this.mUser = user;
    listFragment = new ArrayList<>();
    listFragment.add(new PeripheralFragmentControlChildWaitForMaintenance());
    listFragment.add(new PeripheralFragmentControlChildHasMaintenance());
    listFragment.add(new PeripheralFragmentControlChildUploadLater());
  }

  @Override
  public Fragment getItem(int position) {
    // Each call gives the stored fragment a fresh Bundle holding the user under the "User" key.
    Bundle bundle = new Bundle();
    bundle.putParcelable("User",mUser);
    PeripheralChildMaintainBase fragment = listFragment.get(position);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass may return a fragment restored from saved state without calling getItem;
    // storing it at the same index sends later filter and reset calls to that live fragment.
    Object item = super.instantiateItem(container, position);
    if (item instanceof PeripheralChildMaintainBase) {
      listFragment.set(position, (PeripheralChildMaintainBase) item);
    }
    return item;
  }

  @Override
  public int getCount() {
    // The count follows the list, which the constructor fills with three fragments.
    return listFragment == null ? 0 : listFragment.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return mContext.getString(R.string.lbl_wait_for_control);
      case 1:
        return mContext.getString(R.string.lbl_has_control);
      case 2:
        return mContext.getString(R.string.lbl_waiting_upload);
      default:
        return "";
    }
  }

  public void notifyFilterChange(String filter) {
    for (PeripheralChildMaintainBase fm : listFragment) {
      fm.onFilterChange(filter);
    }
  }

  /**
   * Only resets each child page; super is not called, so the pager is not asked to recheck its
   * item positions.
   */
  @Override
  public void notifyDataSetChanged() {
    for (PeripheralChildMaintainBase fm : listFragment) {
      fm.resetPage();
    }
  }
}

/*
 * Supplies three maintenance tabs: waiting, maintained and waiting for upload. Each fragment gets
 * the user in its arguments. The adapter keeps its own list of fragment instances so filter
 * changes and page resets can be sent to every tab. instantiateItem keeps that list pointing at
 * the fragments the FragmentManager actually attached.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fpt.inf.rad.core.model.UserModel;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.fragment.PeripheralChildMaintainBase;
import v2.rad.inf.mobimap.import_peripheral_maintenance.fragment.PeripheralFragmentChildHasMaintained;
import v2.rad.inf.mobimap.import_peripheral_maintenance.fragment.PeripheralFragmentChildUploadLater;
import v2.rad.inf.mobimap.import_peripheral_maintenance.fragment.PeripheralFragmentChildWaitForMaintenance;

public class PeripheralMaintenanceMainPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private UserModel mUser;
    /**
     * Filled once in the constructor with three fragments; list index matches the title index in
     * getPageTitle.
     */
    ArrayList<PeripheralChildMaintainBase> listFragment;

    public PeripheralMaintenanceMainPagerAdapter(FragmentManager fragmentManager, Context context, UserModel user) {
        super(fragmentManager);
        this.mContext = context;
        this.mUser = user;
        listFragment = new ArrayList<>();
        listFragment.add(new PeripheralFragmentChildWaitForMaintenance());
        listFragment.add(new PeripheralFragmentChildHasMaintained());
        listFragment.add(new PeripheralFragmentChildUploadLater());
    }

    @Override
    public Fragment getItem(int position) {
        // A new Bundle carrying the user under the key "User" is set each time the pager asks for
        // the fragment at this position.
        Bundle bundle = new Bundle();
        bundle.putParcelable("User", mUser);
        listFragment.get(position).setArguments(bundle);
        return listFragment.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a state restore, the FragmentManager can return a saved fragment instead of
        // calling getItem. Storing it back keeps notifyFilterChange and notifyDataSetChanged aimed
        // at the fragments on screen.
        Object item = super.instantiateItem(container, position);
        if (item instanceof PeripheralChildMaintainBase) {
            listFragment.set(position, (PeripheralChildMaintainBase) item);
        }
        return item;
    }

    @Override
    public int getCount() {
        // The list is always created in the constructor, so this returns 3.
        return listFragment == null ? 0 : listFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 2 match the fragment order in the constructor; any other position gets an
        // empty title.
        switch (position) {
            case 0:
                return mContext.getString(R.string.lbl_wait_for_maintenance);
            case 1:
                return mContext.getString(R.string.lbl_has_maintained);
            case 2:
                return mContext.getString(R.string.lbl_waiting_upload);
            default:
                return "";
        }
    }

    public void notifyFilterChange(String filter) {
        // Every tab gets the filter, including tabs not currently visible.
        for (PeripheralChildMaintainBase fragment : listFragment) {
            fragment.onFilterChange(filter);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        for (PeripheralChildMaintainBase fragment : listFragment) {
            fragment.resetPage();
        }
    }
}

/*
 * Connects FragmentPopBuildingStep1's annotated fields to the views under a given root. The
 * constructor looks up each id with Utils.findRequiredViewAsType and writes the result straight
 * into the fragment's package-visible fields. The three switch ids are looked up a second time to
 * fill mSwitchCompatList, so the list holds the same switches as the single fields. unbind clears
 * every field and may run only once.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopBuildingStep1_ViewBinding implements Unbinder {
  private FragmentPopBuildingStep1 target;

  public FragmentPopBuildingStep1_ViewBinding(FragmentPopBuildingStep1 target, View source) {
    this.target = target;

    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchSoDoDien = Utils.findRequiredViewAsType(source, R.id.sw_so_do_dien, "field 'mSwitchSoDoDien'", SwitchCompat.class);
    target.mSwitchSoDoLogic = Utils.findRequiredViewAsType(source, R.id.sw_so_do_logic, "field 'mSwitchSoDoLogic'", SwitchCompat.class);
    target.mSwitchSoDoBoTri = Utils.findRequiredViewAsType(source, R.id.sw_so_do_bo_tri_thiet_bi, "field 'mSwitchSoDoBoTri'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mEdtNhietDoPop = Utils.findRequiredViewAsType(source, R.id.nhiet_do_pop, "field 'mEdtNhietDoPop'", EditText.class);
    // listFilteringNull leaves out null lookups, so the list keeps the switches in the order their
    // ids are passed here.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_so_do_dien, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_so_do_logic, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_so_do_bo_tri_thiet_bi, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopBuildingStep1 target = this.target;
    // A second unbind finds target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutParent = null;
    target.mSwitchSoDoDien = null;
    target.mSwitchSoDoLogic = null;
    target.mSwitchSoDoBoTri = null;
    target.mEdtNote = null;
    target.mEdtNhietDoPop = null;
    target.mSwitchCompatList = null;
  }
}

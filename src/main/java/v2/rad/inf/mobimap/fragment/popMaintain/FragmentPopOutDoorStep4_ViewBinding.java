/*
 * Binds and clears FragmentPopOutDoorStep4's view fields. The constructor finds each required view
 * by id under the given root and assigns it to the fragment. unbind sets every one of those fields
 * to null, so the fragment holds no views after its layout is gone, and any unbind call after the
 * first throws IllegalStateException.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopOutDoorStep4_ViewBinding implements Unbinder {
  private FragmentPopOutDoorStep4 target;

  public FragmentPopOutDoorStep4_ViewBinding(FragmentPopOutDoorStep4 target, View source) {
    this.target = target;

    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchMayLanh = Utils.findRequiredViewAsType(source, R.id.sw_may_lanh, "field 'mSwitchMayLanh'", SwitchCompat.class);
    target.mSwitchQuatHut = Utils.findRequiredViewAsType(source, R.id.sw_quat, "field 'mSwitchQuatHut'", SwitchCompat.class);
    target.mSwitchFilter = Utils.findRequiredViewAsType(source, R.id.sw_filter, "field 'mSwitchFilter'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mEdtQuatHut = Utils.findRequiredViewAsType(source, R.id.edt_quat, "field 'mEdtQuatHut'", EditText.class);
    // The three switches are looked up a second time for the list, in the same order as
    // @BindViews, and any null entries are dropped.
    target.mSwitchCompatList = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.sw_may_lanh, "field 'mSwitchCompatList'", SwitchCompat.class),
            Utils.findRequiredViewAsType(source, R.id.sw_quat, "field 'mSwitchCompatList'", SwitchCompat.class),
            Utils.findRequiredViewAsType(source, R.id.sw_filter, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopOutDoorStep4 target = this.target;
    // target also serves as the bound flag; clearing it before the fields makes a second unbind
    // call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutParent = null;
    target.mSwitchMayLanh = null;
    target.mSwitchQuatHut = null;
    target.mSwitchFilter = null;
    target.mEdtNote = null;
    target.mEdtQuatHut = null;
    target.mSwitchCompatList = null;
  }
}

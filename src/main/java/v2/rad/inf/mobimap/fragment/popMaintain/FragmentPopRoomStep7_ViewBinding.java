/*
 * Wires the views of the step-seven layout into FragmentPopRoomStep7 through ButterKnife, and
 * clears them again. The constructor finds each required view under source and stores it in the
 * matching target field. It then builds mSwitchCompatList from the same seven switches, so the
 * list and the single fields refer to the same view objects. unbind nulls every field the
 * constructor set and may be called only once per binding.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopRoomStep7_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind call can be detected.
   */
  private FragmentPopRoomStep7 target;

  @UiThread
  public FragmentPopRoomStep7_ViewBinding(FragmentPopRoomStep7 target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view has
    // another type, so the layout must contain every one of these ids.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchCbAc = Utils.findRequiredViewAsType(source, R.id.sw_cb_ac, "field 'mSwitchCbAc'", SwitchCompat.class);
    target.mSwitchCbDc = Utils.findRequiredViewAsType(source, R.id.sw_cb_dc, "field 'mSwitchCbDc'", SwitchCompat.class);
    target.mSwitchOCamCongTac = Utils.findRequiredViewAsType(source, R.id.sw_o_cam_cong_tac, "field 'mSwitchOCamCongTac'", SwitchCompat.class);
    target.mSwitchNhanCbAcCbDc = Utils.findRequiredViewAsType(source, R.id.sw_nhan_cb_ac_cb_dc, "field 'mSwitchNhanCbAcCbDc'", SwitchCompat.class);
    target.mSwitchBanDongTiepDia = Utils.findRequiredViewAsType(source, R.id.sw_bang_dong_tiep_dia, "field 'mSwitchBanDongTiepDia'", SwitchCompat.class);
    target.mSwitchCocTiepDia = Utils.findRequiredViewAsType(source, R.id.sw_coc_tiep_dia, "field 'mSwitchCocTiepDia'", SwitchCompat.class);
    target.mSwitchElectricalLeakage = Utils.findRequiredViewAsType(source, R.id.sw_check_electrical_leakage, "field 'mSwitchElectricalLeakage'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    // The list holds the switches in this fixed order, from sw_cb_ac to
    // sw_check_electrical_leakage. Code that walks mSwitchCompatList sees them in this order.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_cb_ac, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_cb_dc, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_o_cam_cong_tac, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_nhan_cb_ac_cb_dc, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_bang_dong_tiep_dia, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_coc_tiep_dia, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_check_electrical_leakage, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPopRoomStep7 target = this.target;
    // A second call finds target null and throws here, instead of failing on the first field write
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutParent = null;
    target.mSwitchCbAc = null;
    target.mSwitchCbDc = null;
    target.mSwitchOCamCongTac = null;
    target.mSwitchNhanCbAcCbDc = null;
    target.mSwitchBanDongTiepDia = null;
    target.mSwitchCocTiepDia = null;
    target.mSwitchElectricalLeakage = null;
    target.mEdtNote = null;
    target.mSwitchCompatList = null;
  }
}

/*
 * Wires each view field of FragmentPopRoomStep5 to its view in the inflated layout, and clears
 * those fields again on unbind. The constructor looks up the parent layout, fourteen switches and
 * three text fields by resource id. Each lookup throws if the id is absent or the view has the
 * wrong type. It then looks up the same fourteen switches again and collects them into
 * mSwitchCompatList in a fixed order. unbind reverses this by nulling every field it set, and it
 * works only once per binding instance.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopRoomStep5_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is held only until unbind, which sets it to null to mark
   * this binding as spent.
   */
  private FragmentPopRoomStep5 target;

  /**
   * source is the root view searched for every id below, so it must be the layout that contains
   * all of them. Otherwise the first missing id throws IllegalStateException, with the quoted
   * field name in the message.
   */
  public FragmentPopRoomStep5_ViewBinding(FragmentPopRoomStep5 target, View source) {
    this.target = target;

    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchRack = Utils.findRequiredViewAsType(source, R.id.sw_rack, "field 'mSwitchRack'", SwitchCompat.class);
    target.mSwitchRectifier = Utils.findRequiredViewAsType(source, R.id.sw_rectifier, "field 'mSwitchRectifier'", SwitchCompat.class);
    target.mSwitchDayDienCB = Utils.findRequiredViewAsType(source, R.id.sw_day_dien_cb, "field 'mSwitchDayDienCB'", SwitchCompat.class);
    target.mSwitchAlarmNguon = Utils.findRequiredViewAsType(source, R.id.sw_alarm, "field 'mSwitchAlarmNguon'", SwitchCompat.class);
    target.mSwitchDenTinHieu = Utils.findRequiredViewAsType(source, R.id.sw_den_tin_hieu, "field 'mSwitchDenTinHieu'", SwitchCompat.class);
    target.mSwitchPortChuaDung = Utils.findRequiredViewAsType(source, R.id.sw_port_chua_dung, "field 'mSwitchPortChuaDung'", SwitchCompat.class);
    target.mSwitchAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.sw_alarm_switch_olt_dslam, "field 'mSwitchAlarmSwitch'", SwitchCompat.class);
    target.mSwitchDayDienDayTe = Utils.findRequiredViewAsType(source, R.id.sw_day_dien_day_te, "field 'mSwitchDayDienDayTe'", SwitchCompat.class);
    target.mSwitchQuatGiaiNhiet = Utils.findRequiredViewAsType(source, R.id.sw_quat_giai_nhiet, "field 'mSwitchQuatGiaiNhiet'", SwitchCompat.class);
    target.mSwitchTinhTrangODF = Utils.findRequiredViewAsType(source, R.id.sw_tinh_trang_odf, "field 'mSwitchTinhTrangODF'", SwitchCompat.class);
    target.mSwitchOcVitCoDinh = Utils.findRequiredViewAsType(source, R.id.sw_oc_vit_co_dinh, "field 'mSwitchOcVitCoDinh'", SwitchCompat.class);
    target.mSwitchBitKinCoupler = Utils.findRequiredViewAsType(source, R.id.sw_bit_kin_coupler, "field 'mSwitchBitKinCoupler'", SwitchCompat.class);
    target.mSwitchDayNhayDayRJ = Utils.findRequiredViewAsType(source, R.id.sw_day_nhay_day_rj, "field 'mSwitchDayNhayDayRJ'", SwitchCompat.class);
    target.mSwitchNhanThietBi = Utils.findRequiredViewAsType(source, R.id.sw_nhan_thiet_bi, "field 'mSwitchNhanThietBi'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mEdtTongTaiNguon = Utils.findRequiredViewAsType(source, R.id.edt_tong_tai_nguon, "field 'mEdtTongTaiNguon'", EditText.class);
    target.mEdtDienApDC = Utils.findRequiredViewAsType(source, R.id.edt_dien_ap_DC, "field 'mEdtDienApDC'", EditText.class);
    // These lookups repeat the ones for the single switch fields, so each list entry is the same
    // view object as its named field. The order here is the order callers iterate in, from sw_rack
    // to sw_nhan_thiet_bi. listFilteringNull drops null entries, but required lookups throw rather
    // than return null, so the list always holds fourteen switches.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_rack, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_rectifier, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_day_dien_cb, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_alarm, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_den_tin_hieu, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_port_chua_dung, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_alarm_switch_olt_dslam, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_day_dien_day_te, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_quat_giai_nhiet, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_tinh_trang_odf, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_oc_vit_co_dinh, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_bit_kin_coupler, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_day_nhay_day_rj, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_nhan_thiet_bi, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled. A
    // second call therefore finds null and throws, instead of clearing an already released
    // fragment again.
    FragmentPopRoomStep5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every reference is nulled, including the list, so the fragment no longer holds its old
    // views. Code that reads these fields after unbind gets null.
    target.mLayoutParent = null;
    target.mSwitchRack = null;
    target.mSwitchRectifier = null;
    target.mSwitchDayDienCB = null;
    target.mSwitchAlarmNguon = null;
    target.mSwitchDenTinHieu = null;
    target.mSwitchPortChuaDung = null;
    target.mSwitchAlarmSwitch = null;
    target.mSwitchDayDienDayTe = null;
    target.mSwitchQuatGiaiNhiet = null;
    target.mSwitchTinhTrangODF = null;
    target.mSwitchOcVitCoDinh = null;
    target.mSwitchBitKinCoupler = null;
    target.mSwitchDayNhayDayRJ = null;
    target.mSwitchNhanThietBi = null;
    target.mEdtNote = null;
    target.mEdtTongTaiNguon = null;
    target.mEdtDienApDC = null;
    target.mSwitchCompatList = null;
  }
}

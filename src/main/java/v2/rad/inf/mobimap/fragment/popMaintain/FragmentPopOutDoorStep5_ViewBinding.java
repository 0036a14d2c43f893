/*
 * Connects FragmentPopOutDoorStep5's annotated fields to the views of its layout and releases them
 * again. The constructor keeps the fragment as target and, for each field, finds the view with the
 * matching id under source, which must exist and be of the declared type. The ten switches are
 * fetched a second time to build the grouped list. unbind may be called once only: it clears
 * target first, then sets each of the fifteen fields to null so the fragment keeps no references
 * to a destroyed view.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopOutDoorStep5_ViewBinding implements Unbinder {
  private FragmentPopOutDoorStep5 target;

  public FragmentPopOutDoorStep5_ViewBinding(FragmentPopOutDoorStep5 target, View source) {
    // The fragment is held until unbind runs; a non-null target means the bindings are live.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class, and the quoted field name appears in that message.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mEdtTongTaiNguon = Utils.findRequiredViewAsType(source, R.id.edt_tong_tai_nguon, "field 'mEdtTongTaiNguon'", EditText.class);
    target.mEdtDienApDC = Utils.findRequiredViewAsType(source, R.id.edt_dien_ap_DC, "field 'mEdtDienApDC'", EditText.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mSwitchRectifier = Utils.findRequiredViewAsType(source, R.id.sw_rectifier, "field 'mSwitchRectifier'", SwitchCompat.class);
    target.mSwitchDayDienCB = Utils.findRequiredViewAsType(source, R.id.sw_day_dien_cb, "field 'mSwitchDayDienCB'", SwitchCompat.class);
    target.mSwitchAlarm = Utils.findRequiredViewAsType(source, R.id.sw_alarm, "field 'mSwitchAlarm'", SwitchCompat.class);
    target.mSwitchDenTinHieu = Utils.findRequiredViewAsType(source, R.id.sw_den_tin_hieu, "field 'mSwitchDenTinHieu'", SwitchCompat.class);
    target.mSwitchPortChuaDung = Utils.findRequiredViewAsType(source, R.id.sw_port_chua_dung_bi_bit_kin, "field 'mSwitchPortChuaDung'", SwitchCompat.class);
    target.mAlarmSwitchOltDslam = Utils.findRequiredViewAsType(source, R.id.sw_alarm_switch_olt_dslam, "field 'mAlarmSwitchOltDslam'", SwitchCompat.class);
    target.mSwitchNhanThietBi = Utils.findRequiredViewAsType(source, R.id.sw_nhan_thiet_bi, "field 'mSwitchNhanThietBi'", SwitchCompat.class);
    target.mSwitchDayDienDayTe = Utils.findRequiredViewAsType(source, R.id.sw_day_dien_day_te_thiet_bi, "field 'mSwitchDayDienDayTe'", SwitchCompat.class);
    target.mSwitchQuatThietBi = Utils.findRequiredViewAsType(source, R.id.sw_fan_device, "field 'mSwitchQuatThietBi'", SwitchCompat.class);
    target.mSwitchNhayQuangDayRJ = Utils.findRequiredViewAsType(source, R.id.sw_nhay_quang_day_rj, "field 'mSwitchNhayQuangDayRJ'", SwitchCompat.class);
    // The list follows the @BindViews id order, from the rectifier switch first to the RJ switch
    // last. Each id resolves under the same root, so the list holds the same switch objects as the
    // single fields above.
    target.mSwitchCompats = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.sw_rectifier, "field 'mSwitchCompats'", SwitchCompat.class),
            Utils.findRequiredViewAsType(source, R.id.sw_day_dien_cb, "field 'mSwitchCompats'", SwitchCompat.class),
            Utils.findRequiredViewAsType(source, R.id.sw_alarm, "field 'mSwitchCompats'", SwitchCompat.class),
            Utils.findRequiredViewAsType(source, R.id.sw_den_tin_hieu, "field 'mSwitchCompats'", SwitchCompat.class),
            Utils.findRequiredViewAsType(source, R.id.sw_port_chua_dung_bi_bit_kin, "field 'mSwitchCompats'", SwitchCompat.class),
            Utils.findRequiredViewAsType(source, R.id.sw_alarm_switch_olt_dslam, "field 'mSwitchCompats'", SwitchCompat.class),
            Utils.findRequiredViewAsType(source, R.id.sw_nhan_thiet_bi, "field 'mSwitchCompats'", SwitchCompat.class),
            Utils.findRequiredViewAsType(source, R.id.sw_day_dien_day_te_thiet_bi, "field 'mSwitchCompats'", SwitchCompat.class),
            Utils.findRequiredViewAsType(source, R.id.sw_fan_device, "field 'mSwitchCompats'", SwitchCompat.class),
            Utils.findRequiredViewAsType(source, R.id.sw_nhay_quang_day_rj, "field 'mSwitchCompats'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopOutDoorStep5 target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binder already counts as unbound while the
    // fields are being set to null.
    this.target = null;

    // Every field assigned in the constructor is set to null here, including the grouped switch
    // list.
    target.mLayoutParent = null;
    target.mEdtTongTaiNguon = null;
    target.mEdtDienApDC = null;
    target.mEdtNote = null;
    target.mSwitchRectifier = null;
    target.mSwitchDayDienCB = null;
    target.mSwitchAlarm = null;
    target.mSwitchDenTinHieu = null;
    target.mSwitchPortChuaDung = null;
    target.mAlarmSwitchOltDslam = null;
    target.mSwitchNhanThietBi = null;
    target.mSwitchDayDienDayTe = null;
    target.mSwitchQuatThietBi = null;
    target.mSwitchNhayQuangDayRJ = null;
    target.mSwitchCompats = null;
  }
}

/*
 * Connects the layout of FragmentPopBuildingStep3 to that fragment's fields, for the fields and
 * list marked with BindView and BindViews. The constructor looks up one parent LinearLayout,
 * fourteen SwitchCompat toggles and three EditTexts in the source view and stores each in its
 * field. It then looks up the same fourteen switch ids again, in the annotation's order, to build
 * mSwitchCompatList, which checkField passes to checkState. ButterKnife.bind in onCreateView
 * reaches this class by its name. unbind may be called only once and clears every reference, the
 * list included.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopBuildingStep3_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; null after unbind, and that null is how a repeated unbind is detected.
   */
  private FragmentPopBuildingStep3 target;

  public FragmentPopBuildingStep3_ViewBinding(FragmentPopBuildingStep3 target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class raises
    // IllegalStateException, with the quoted field name in its message. This happens during
    // ButterKnife.bind, before initView runs.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchTuSino = Utils.findRequiredViewAsType(source, R.id.sw_tu_sino, "field 'mSwitchTuSino'", SwitchCompat.class);
    target.mSwitchRack = Utils.findRequiredViewAsType(source, R.id.sw_rack, "field 'mSwitchRack'", SwitchCompat.class);
    target.mSwitchRectifier = Utils.findRequiredViewAsType(source, R.id.sw_rectifier, "field 'mSwitchRectifier'", SwitchCompat.class);
    target.mSwitchDayDienCB = Utils.findRequiredViewAsType(source, R.id.sw_day_dien_cb, "field 'mSwitchDayDienCB'", SwitchCompat.class);
    target.mSwitchAlarm = Utils.findRequiredViewAsType(source, R.id.sw_alarm, "field 'mSwitchAlarm'", SwitchCompat.class);
    target.mSwitchDenTinHieu = Utils.findRequiredViewAsType(source, R.id.sw_den_tin_hieu, "field 'mSwitchDenTinHieu'", SwitchCompat.class);
    target.mSwitchPortChuaDung = Utils.findRequiredViewAsType(source, R.id.sw_port_chua_dung, "field 'mSwitchPortChuaDung'", SwitchCompat.class);
    target.mSwitchDayDienDayTe = Utils.findRequiredViewAsType(source, R.id.sw_day_dien_day_te, "field 'mSwitchDayDienDayTe'", SwitchCompat.class);
    target.mSwitchQuatTrenThietBi = Utils.findRequiredViewAsType(source, R.id.sw_quat_tren_thiet_bi, "field 'mSwitchQuatTrenThietBi'", SwitchCompat.class);
    target.mSwitchODF = Utils.findRequiredViewAsType(source, R.id.sw_odf, "field 'mSwitchODF'", SwitchCompat.class);
    target.mSwitchDayNhayDayRJ = Utils.findRequiredViewAsType(source, R.id.sw_day_nhay_day_rj, "field 'mSwitchDayNhayDayRJ'", SwitchCompat.class);
    target.mSwitchCoupler = Utils.findRequiredViewAsType(source, R.id.sw_coupler, "field 'mSwitchCoupler'", SwitchCompat.class);
    target.mSwitchDanNhan = Utils.findRequiredViewAsType(source, R.id.sw_dan_nhan, "field 'mSwitchDanNhan'", SwitchCompat.class);
    target.mSwitchElectricalLeakage = Utils.findRequiredViewAsType(source, R.id.sw_check_electrical_leakage, "field 'mSwitchElectricalLeakage'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mEdtTongTaiNguon = Utils.findRequiredViewAsType(source, R.id.edt_tong_tai_nguon, "field 'mEdtTongTaiNguon'", EditText.class);
    target.mEdtDienApDC = Utils.findRequiredViewAsType(source, R.id.edt_dien_ap_DC, "field 'mEdtDienApDC'", EditText.class);
    // Builds the list from the same fourteen ids, in the same order as the BindViews annotation,
    // so each entry is the same view instance as its single-field counterpart. listFilteringNull
    // drops null entries, but required lookups never return null, so all fourteen are present. For
    // example, entry 0 is the view also stored in mSwitchTuSino and entry 13 is
    // mSwitchElectricalLeakage.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_tu_sino, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_rack, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_rectifier, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_day_dien_cb, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_alarm, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_den_tin_hieu, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_port_chua_dung, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_day_dien_day_te, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_quat_tren_thiet_bi, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_odf, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_day_nhay_day_rj, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_coupler, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_dan_nhan, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_check_electrical_leakage, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the fields are nulled, so
    // calling unbind twice throws "Bindings already cleared." instead of running again.
    FragmentPopBuildingStep3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the fragment keeps no references into the released layout.
    target.mLayoutParent = null;
    target.mSwitchTuSino = null;
    target.mSwitchRack = null;
    target.mSwitchRectifier = null;
    target.mSwitchDayDienCB = null;
    target.mSwitchAlarm = null;
    target.mSwitchDenTinHieu = null;
    target.mSwitchPortChuaDung = null;
    target.mSwitchDayDienDayTe = null;
    target.mSwitchQuatTrenThietBi = null;
    target.mSwitchODF = null;
    target.mSwitchDayNhayDayRJ = null;
    target.mSwitchCoupler = null;
    target.mSwitchDanNhan = null;
    target.mSwitchElectricalLeakage = null;
    target.mEdtNote = null;
    target.mEdtTongTaiNguon = null;
    target.mEdtDienApDC = null;
    // The switch list is cleared as well, so after unbind both the single fields and
    // mSwitchCompatList are null.
    target.mSwitchCompatList = null;
  }
}

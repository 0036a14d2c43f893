/*
 * Connects FragmentPopOutDoorStep7 to its inflated layout. The constructor looks up each view by
 * id under the given root and writes it into the fragment's fields, and unbind later sets those
 * fields back to null. Each lookup uses ButterKnife's required-view helper, which throws if the id
 * is absent or the view is not of the requested class, so the layout must contain every id listed
 * here. The instance keeps the fragment reference only from construction until the single allowed
 * unbind call.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopOutDoorStep7_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private FragmentPopOutDoorStep7 target;

  public FragmentPopOutDoorStep7_ViewBinding(FragmentPopOutDoorStep7 target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when the lookup fails.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchLoCapNhapDai = Utils.findRequiredViewAsType(source, R.id.sw_lo_cap_nhap_dai, "field 'mSwitchLoCapNhapDai'", SwitchCompat.class);
    target.mSwitchCoDinhCap = Utils.findRequiredViewAsType(source, R.id.sw_co_dinh_cap_chac_chan, "field 'mSwitchCoDinhCap'", SwitchCompat.class);
    target.mSwitchOcVitCoDinh = Utils.findRequiredViewAsType(source, R.id.sw_oc_vit_co_dinh_coupler, "field 'mSwitchOcVitCoDinh'", SwitchCompat.class);
    target.mSwitchBitCoupler = Utils.findRequiredViewAsType(source, R.id.sw_bit_kin_coupler_chua_su_dung, "field 'mSwitchBitCoupler'", SwitchCompat.class);
    target.mSwitchKTDayNhayQuang = Utils.findRequiredViewAsType(source, R.id.sw_kt_day_nhay_quang, "field 'mSwitchKTDayNhayQuang'", SwitchCompat.class);
    target.mSwitchNhanDayNhayQuang = Utils.findRequiredViewAsType(source, R.id.sw_nhan_day_nhay_quang, "field 'mSwitchNhanDayNhayQuang'", SwitchCompat.class);
    target.mSwitchCauDaoDao = Utils.findRequiredViewAsType(source, R.id.sw_cau_dao_dao_replay_o_cam, "field 'mSwitchCauDaoDao'", SwitchCompat.class);
    target.mSwitchCbAC = Utils.findRequiredViewAsType(source, R.id.sw_cb_ac, "field 'mSwitchCbAC'", SwitchCompat.class);
    target.mSwitchDayDien = Utils.findRequiredViewAsType(source, R.id.sw_day_dien, "field 'mSwitchDayDien'", SwitchCompat.class);
    target.mSwitchBangDongTiepDia = Utils.findRequiredViewAsType(source, R.id.sw_bang_dong_tiep_dia, "field 'mSwitchBangDongTiepDia'", SwitchCompat.class);
    target.mSwitchElectricalLeakage = Utils.findRequiredViewAsType(source, R.id.sw_electrical_leakage, "field 'mSwitchElectricalLeakage'", SwitchCompat.class);
    // This switch and the one on the next line are kept only as single fields. They are not part
    // of mSwitchCompatList, which is built below.
    target.mSwitchPhienKH24 = Utils.findRequiredViewAsType(source, R.id.sw_phien_kh24, "field 'mSwitchPhienKH24'", SwitchCompat.class);
    target.mSwitchMDF = Utils.findRequiredViewAsType(source, R.id.sw_day_dau_nhay_mdf, "field 'mSwitchMDF'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);

    // Collects 11 of the 13 switches into one list, from sw_lo_cap_nhap_dai to
    // sw_electrical_leakage, by looking them up again with the same ids as the single fields.
    // listFilteringNull drops any null entries.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_lo_cap_nhap_dai, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_co_dinh_cap_chac_chan, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_oc_vit_co_dinh_coupler, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_bit_kin_coupler_chua_su_dung, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_kt_day_nhay_quang, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_nhan_day_nhay_quang, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_cau_dao_dao_replay_o_cam, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_cb_ac, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_day_dien, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_bang_dong_tiep_dia, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_electrical_leakage, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopOutDoorStep7 target = this.target;
    // Reading the field into a local and clearing it before the views are nulled makes a repeated
    // unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound reference, including the list, is nulled so the fragment no longer points at the
    // view hierarchy after unbinding.
    target.mLayoutParent = null;
    target.mSwitchLoCapNhapDai = null;
    target.mSwitchCoDinhCap = null;
    target.mSwitchOcVitCoDinh = null;
    target.mSwitchBitCoupler = null;
    target.mSwitchKTDayNhayQuang = null;
    target.mSwitchNhanDayNhayQuang = null;
    target.mSwitchCauDaoDao = null;
    target.mSwitchCbAC = null;
    target.mSwitchDayDien = null;
    target.mSwitchBangDongTiepDia = null;
    target.mSwitchElectricalLeakage = null;
    target.mSwitchPhienKH24 = null;
    target.mSwitchMDF = null;
    target.mEdtNote = null;
    target.mSwitchCompatList = null;
  }
}

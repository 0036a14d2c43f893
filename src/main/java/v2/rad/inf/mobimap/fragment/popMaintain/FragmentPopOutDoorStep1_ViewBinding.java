/*
 * Connects the view fields of FragmentPopOutDoorStep1 to the views of an inflated layout, and
 * later clears them. The constructor looks up each field by its id and expected type. unbind drops
 * the fragment reference and nulls every bound field, so the fragment no longer points at views of
 * a discarded layout. unbind works once per instance and throws on any later call.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopOutDoorStep1_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private FragmentPopOutDoorStep1 target;

  public FragmentPopOutDoorStep1_ViewBinding(FragmentPopOutDoorStep1 target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws, naming the field, when the id is missing from the
    // layout or the view has another type, so every view listed here must exist.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchVoTu = Utils.findRequiredViewAsType(source, R.id.sw_vo_tu, "field 'mSwitchVoTu'", SwitchCompat.class);
    target.mSwitchBeTuGiaTu = Utils.findRequiredViewAsType(source, R.id.sw_be_tu, "field 'mSwitchBeTuGiaTu'", SwitchCompat.class);
    target.mSwitchOKhoaTu = Utils.findRequiredViewAsType(source, R.id.sw_o_khoa_tu, "field 'mSwitchOKhoaTu'", SwitchCompat.class);
    target.mSwitchNhanDecal = Utils.findRequiredViewAsType(source, R.id.sw_nhan_decal_canh_bao, "field 'mSwitchNhanDecal'", SwitchCompat.class);
    target.mSwitchMTXungQuanh = Utils.findRequiredViewAsType(source, R.id.sw_moi_truong_xung_quanh, "field 'mSwitchMTXungQuanh'", SwitchCompat.class);
    target.mSwitchTruNhapDai = Utils.findRequiredViewAsType(source, R.id.sw_tru_nhap_dai_ong_ngoi, "field 'mSwitchTruNhapDai'", SwitchCompat.class);
    target.mSwitchCapNhapDai = Utils.findRequiredViewAsType(source, R.id.sw_cap_nhap_dai, "field 'mSwitchCapNhapDai'", SwitchCompat.class);
    target.mSwitchDongHoDien = Utils.findRequiredViewAsType(source, R.id.sw_dong_ho_dien, "field 'mSwitchDongHoDien'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mEdtOKhoaTu = Utils.findRequiredViewAsType(source, R.id.edt_o_khoa_tu, "field 'mEdtOKhoaTu'", EditText.class);
    // Looks up the same eight ids again, in the order given by @BindViews, so each list entry is
    // the same switch object as its single field; any null entries are dropped from the list.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_vo_tu, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_be_tu, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_o_khoa_tu, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_nhan_decal_canh_bao, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_moi_truong_xung_quanh, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_tru_nhap_dai_ong_ngoi, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_cap_nhap_dai, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_dong_ho_dien, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopOutDoorStep1 target = this.target;
    // A second call fails loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.mLayoutParent = null;
    target.mSwitchVoTu = null;
    target.mSwitchBeTuGiaTu = null;
    target.mSwitchOKhoaTu = null;
    target.mSwitchNhanDecal = null;
    target.mSwitchMTXungQuanh = null;
    target.mSwitchTruNhapDai = null;
    target.mSwitchCapNhapDai = null;
    target.mSwitchDongHoDien = null;
    target.mEdtNote = null;
    target.mEdtOKhoaTu = null;
    target.mSwitchCompatList = null;
  }
}

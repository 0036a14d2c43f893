/*
 * Connects FragmentPopRoomStep1 to its layout. The constructor finds the root layout, eight
 * switches and the note field by id and assigns them to the fragment's fields, and it also builds
 * the switch list used by validation. Each lookup throws if the id is missing or the view has a
 * different class. unbind may run only once; it drops the fragment reference and nulls every field
 * it set.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopRoomStep1_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private FragmentPopRoomStep1 target;

  public FragmentPopRoomStep1_ViewBinding(FragmentPopRoomStep1 target, View source) {
    this.target = target;

    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchCuaPhong = Utils.findRequiredViewAsType(source, R.id.sw_cua_phong, "field 'mSwitchCuaPhong'", SwitchCompat.class);
    target.mSwitchKhoaPhong = Utils.findRequiredViewAsType(source, R.id.sw_khoa_phong, "field 'mSwitchKhoaPhong'", SwitchCompat.class);
    target.mSwitchMoiTruongXungQuanh = Utils.findRequiredViewAsType(source, R.id.sw_moi_truong_xung_quanh, "field 'mSwitchMoiTruongXungQuanh'", SwitchCompat.class);
    target.mSwitchTruNhapDai = Utils.findRequiredViewAsType(source, R.id.sw_tru_nhap_dai_ong_ngoi, "field 'mSwitchTruNhapDai'", SwitchCompat.class);
    target.mSwitchCapNhapDai = Utils.findRequiredViewAsType(source, R.id.sw_cap_nhap_dai, "field 'mSwitchCapNhapDai'", SwitchCompat.class);
    target.mSwitchDongHoDien = Utils.findRequiredViewAsType(source, R.id.sw_dong_ho_dien, "field 'mSwitchDongHoDien'", SwitchCompat.class);
    target.mSwitchCauDaoDao = Utils.findRequiredViewAsType(source, R.id.sw_cau_dao_dao, "field 'mSwitchCauDaoDao'", SwitchCompat.class);
    target.mSwitchTieuLenhBinhChuaChay = Utils.findRequiredViewAsType(source, R.id.sw_tieu_lenh_chua_chay, "field 'mSwitchTieuLenhBinhChuaChay'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);

    // The list repeats the eight switch ids in the order given in the fragment's BindViews
    // annotation, so checkState sees them from sw_cua_phong to sw_tieu_lenh_chua_chay. Null
    // entries are filtered out.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_cua_phong, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_khoa_phong, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_moi_truong_xung_quanh, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_tru_nhap_dai_ong_ngoi, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_cap_nhap_dai, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_dong_ho_dien, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_cau_dao_dao, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_tieu_lenh_chua_chay, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopRoomStep1 target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the views and the list so the fragment keeps no references to the bound view
    // hierarchy.
    target.mLayoutParent = null;
    target.mSwitchCuaPhong = null;
    target.mSwitchKhoaPhong = null;
    target.mSwitchMoiTruongXungQuanh = null;
    target.mSwitchTruNhapDai = null;
    target.mSwitchCapNhapDai = null;
    target.mSwitchDongHoDien = null;
    target.mSwitchCauDaoDao = null;
    target.mSwitchTieuLenhBinhChuaChay = null;
    target.mEdtNote = null;
    target.mSwitchCompatList = null;
  }
}

/*
 * Connects FragmentPopTuDauNhayStep1's view fields to the widgets in its inflated layout, and
 * later disconnects them. The constructor runs when ButterKnife.bind is called in the fragment's
 * onCreateView. It looks up each id in source and assigns the result straight into the fragment's
 * package-private fields. unbind clears those fields, so the fragment no longer refers to the
 * views.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopTuDauNhayStep1_ViewBinding implements Unbinder {
  private FragmentPopTuDauNhayStep1 target;

  public FragmentPopTuDauNhayStep1_ViewBinding(FragmentPopTuDauNhayStep1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or the view has another type. A layout missing any of these widgets therefore
    // fails at bind time.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchVoTu = Utils.findRequiredViewAsType(source, R.id.sw_vo_tu, "field 'mSwitchVoTu'", SwitchCompat.class);
    target.mSwitchBeTu = Utils.findRequiredViewAsType(source, R.id.sw_be_tu, "field 'mSwitchBeTu'", SwitchCompat.class);
    target.mSwitchKhoaTu = Utils.findRequiredViewAsType(source, R.id.sw_khoa_tu, "field 'mSwitchKhoaTu'", SwitchCompat.class);
    target.mSwitchMTXungQuanh = Utils.findRequiredViewAsType(source, R.id.sw_moi_truong_xung_quanh, "field 'mSwitchMTXungQuanh'", SwitchCompat.class);
    target.mSwitchTruNhapDai = Utils.findRequiredViewAsType(source, R.id.sw_tru_nhap_dai_ong_ngoi, "field 'mSwitchTruNhapDai'", SwitchCompat.class);
    target.mSwitchCapNhapDai = Utils.findRequiredViewAsType(source, R.id.sw_cap_nhap_dai, "field 'mSwitchCapNhapDai'", SwitchCompat.class);
    target.mSwitchElectricalLeakage = Utils.findRequiredViewAsType(source, R.id.sw_check_electrical_leakage, "field 'mSwitchElectricalLeakage'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    // Looks up the same seven ids a second time, so the list holds the very views assigned to the
    // single fields. listFilteringNull drops nulls, although required lookups cannot produce any.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_vo_tu, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_be_tu, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_khoa_tu, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_moi_truong_xung_quanh, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_tru_nhap_dai_ong_ngoi, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_cap_nhap_dai, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_check_electrical_leakage, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopTuDauNhayStep1 target = this.target;
    // A second unbind call throws. target is cleared before the fields, so this binding keeps no
    // reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutParent = null;
    target.mSwitchVoTu = null;
    target.mSwitchBeTu = null;
    target.mSwitchKhoaTu = null;
    target.mSwitchMTXungQuanh = null;
    target.mSwitchTruNhapDai = null;
    target.mSwitchCapNhapDai = null;
    target.mSwitchElectricalLeakage = null;
    target.mEdtNote = null;
    target.mSwitchCompatList = null;
  }
}

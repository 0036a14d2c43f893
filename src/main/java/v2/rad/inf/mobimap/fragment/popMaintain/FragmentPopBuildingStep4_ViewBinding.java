/*
 * Connects a FragmentPopBuildingStep4 to the views of its inflated layout and later releases them.
 * The constructor looks up each view by id in the given root and assigns it to the fragment's
 * fields. unbind sets those fields back to null, so the fragment no longer holds the views. The
 * target is kept only between the two calls.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopBuildingStep4_ViewBinding implements Unbinder {
  private FragmentPopBuildingStep4 target;

  public FragmentPopBuildingStep4_ViewBinding(FragmentPopBuildingStep4 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class; the quoted field name is what appears in that error.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mSwitchThangCap = Utils.findRequiredViewAsType(source, R.id.sw_thang_cap, "field 'mSwitchThangCap'", SwitchCompat.class);
    target.mSwitchCapDayTrenThang = Utils.findRequiredViewAsType(source, R.id.sw_cap_day_tren_thang, "field 'mSwitchCapDayTrenThang'", SwitchCompat.class);
    target.mSwitchLoCapNhapDai = Utils.findRequiredViewAsType(source, R.id.sw_lo_cap_nhap_dai, "field 'mSwitchLoCapNhapDai'", SwitchCompat.class);
    target.mSwitchOngNgoi = Utils.findRequiredViewAsType(source, R.id.sw_ong_ngoi, "field 'mSwitchOngNgoi'", SwitchCompat.class);
    target.mSwitchSkipStep4 = Utils.findRequiredViewAsType(source, R.id.sw_skip_step_4, "field 'mSwitchSkipStep4'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    // The list is built from the same four ids as the single switch fields, so its items are the
    // same view objects; any null entries are filtered out.
    target.mSwitchCompatList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.sw_thang_cap, "field 'mSwitchCompatList'", SwitchCompat.class), Utils.findRequiredViewAsType(source, R.id.sw_cap_day_tren_thang, "field 'mSwitchCompatList'", SwitchCompat.class), Utils.findRequiredViewAsType(source, R.id.sw_lo_cap_nhap_dai, "field 'mSwitchCompatList'", SwitchCompat.class), Utils.findRequiredViewAsType(source, R.id.sw_ong_ngoi, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopBuildingStep4 target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutParent = null;
    target.mLayoutContent = null;
    target.mSwitchThangCap = null;
    target.mSwitchCapDayTrenThang = null;
    target.mSwitchLoCapNhapDai = null;
    target.mSwitchOngNgoi = null;
    target.mSwitchSkipStep4 = null;
    target.mEdtNote = null;
    target.mSwitchCompatList = null;
  }
}

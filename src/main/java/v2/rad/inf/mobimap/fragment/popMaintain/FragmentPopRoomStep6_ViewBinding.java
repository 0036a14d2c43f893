/*
 * Binds FragmentPopRoomStep6's parent layout, four switches and note field from the root view by
 * resource id. It then collects the same four switches into mSwitchCompatList in the order
 * sw_thang_cap, sw_cap_day_tren_thang, sw_lo_cap_nhap_dai, sw_check_mdf. Each lookup throws if its
 * id is missing or the view has another type. unbind nulls every field it set, and it throws
 * IllegalStateException on a second call because the target is cleared first.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopRoomStep6_ViewBinding implements Unbinder {
  private FragmentPopRoomStep6 target;

  public FragmentPopRoomStep6_ViewBinding(FragmentPopRoomStep6 target, View source) {
    this.target = target;

    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchThangCap = Utils.findRequiredViewAsType(source, R.id.sw_thang_cap, "field 'mSwitchThangCap'", SwitchCompat.class);
    target.mSwitchCapDayTrenThang = Utils.findRequiredViewAsType(source, R.id.sw_cap_day_tren_thang, "field 'mSwitchCapDayTrenThang'", SwitchCompat.class);
    target.mSwitchLoCapNhapDai = Utils.findRequiredViewAsType(source, R.id.sw_lo_cap_nhap_dai, "field 'mSwitchLoCapNhapDai'", SwitchCompat.class);
    target.mSwitchCheckMDF = Utils.findRequiredViewAsType(source, R.id.sw_check_mdf, "field 'mSwitchCheckMDF'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    // Each list entry is the same view as the matching single field. Required lookups never yield
    // null, so the list always has four items.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_thang_cap, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_cap_day_tren_thang, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_lo_cap_nhap_dai, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_check_mdf, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopRoomStep6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutParent = null;
    target.mSwitchThangCap = null;
    target.mSwitchCapDayTrenThang = null;
    target.mSwitchLoCapNhapDai = null;
    target.mSwitchCheckMDF = null;
    target.mEdtNote = null;
    target.mSwitchCompatList = null;
  }
}

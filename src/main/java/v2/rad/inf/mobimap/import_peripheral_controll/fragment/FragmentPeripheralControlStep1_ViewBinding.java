/*
 * Wires the views of an inflated layout into the package-private fields of a
 * FragmentPeripheralControlStep1, and clears them again on unbind. The constructor looks up a
 * container, six switches and a note field by resource id. unbind nulls the same eight fields so
 * the fragment stops referring to those views, and it may run only once per instance.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlStep1_ViewBinding implements Unbinder {
  private FragmentPeripheralControlStep1 target;

  public FragmentPeripheralControlStep1_ViewBinding(FragmentPeripheralControlStep1 target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the source view or holds another view type; the
    // quoted field name goes into that error message. Lookups run in order, so a failure leaves
    // the earlier fields set and the later ones untouched.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
    target.mSwSwitchToOtherPowerPole = Utils.findRequiredViewAsType(source, R.id.sw_switch_to_other_power_pole, "field 'mSwSwitchToOtherPowerPole'", SwitchCompat.class);
    target.mSwFixed = Utils.findRequiredViewAsType(source, R.id.sw_fixed, "field 'mSwFixed'", SwitchCompat.class);
    target.mSwChangeHeightBox = Utils.findRequiredViewAsType(source, R.id.sw_change_height_box, "field 'mSwChangeHeightBox'", SwitchCompat.class);
    target.mSwRotateBox = Utils.findRequiredViewAsType(source, R.id.sw_rotate_box, "field 'mSwRotateBox'", SwitchCompat.class);
    target.mSwHandleLater = Utils.findRequiredViewAsType(source, R.id.sw_handle_later, "field 'mSwHandleLater'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralControlStep1 target = this.target;
    // A second unbind ends here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearParent = null;
    target.mSwStatus = null;
    target.mSwSwitchToOtherPowerPole = null;
    target.mSwFixed = null;
    target.mSwChangeHeightBox = null;
    target.mSwRotateBox = null;
    target.mSwHandleLater = null;
    target.mEdtNote = null;
  }
}

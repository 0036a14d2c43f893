/*
 * Binds the five views of FragmentPeripheralControlStep10, including the layout_parent container,
 * from an inflated layout, and releases them on unbind.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlStep10_ViewBinding implements Unbinder {
  private FragmentPeripheralControlStep10 target;

  public FragmentPeripheralControlStep10_ViewBinding(FragmentPeripheralControlStep10 target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the ID is missing or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
    target.mSwAdditional = Utils.findRequiredViewAsType(source, R.id.sw_additional, "field 'mSwAdditional'", SwitchCompat.class);
    target.mSwRenew = Utils.findRequiredViewAsType(source, R.id.sw_renew, "field 'mSwRenew'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralControlStep10 target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearParent = null;
    target.mSwStatus = null;
    target.mSwAdditional = null;
    target.mSwRenew = null;
    target.mEdtNote = null;
  }
}

/*
 * Sets each widget field of FragmentPeripheralStep10 to its view in the given layout, looked up by
 * id, and clears those fields again in unbind.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralStep10_ViewBinding implements Unbinder {
  private FragmentPeripheralStep10 target;

  public FragmentPeripheralStep10_ViewBinding(FragmentPeripheralStep10 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type. The
    // quoted field name is used in that error message.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
    target.mSwAdditional = Utils.findRequiredViewAsType(source, R.id.sw_additional, "field 'mSwAdditional'", SwitchCompat.class);
    target.mSwRenew = Utils.findRequiredViewAsType(source, R.id.sw_renew, "field 'mSwRenew'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind hits the null check and throws instead of
    // running again. Afterwards every bound field is null and the fragment's widgets must not be
    // read.
    FragmentPeripheralStep10 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearParent = null;
    target.mSwStatus = null;
    target.mSwAdditional = null;
    target.mSwRenew = null;
    target.mEdtNote = null;
  }
}

/*
 * Resolves the five views of the fifth step layout into FragmentPeripheralControlStep5 fields and
 * clears them on unbind. A second unbind on the same instance throws IllegalStateException.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlStep5_ViewBinding implements Unbinder {
  private FragmentPeripheralControlStep5 target;

  public FragmentPeripheralControlStep5_ViewBinding(FragmentPeripheralControlStep5 target,
      View source) {
    this.target = target;

    // All five lookups must succeed; the first missing or mistyped id throws and leaves the later
    // fields unset.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
    target.mSwChangePlasticPipe = Utils.findRequiredViewAsType(source, R.id.sw_change_plastic_pipe, "field 'mSwChangePlasticPipe'", SwitchCompat.class);
    target.mSwNotInstallationPipe = Utils.findRequiredViewAsType(source, R.id.sw_not_installation_pipe, "field 'mSwNotInstallationPipe'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralControlStep5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before nulling the fields is what lets the check above detect
    // a repeated call.
    this.target = null;

    target.mLinearParent = null;
    target.mSwStatus = null;
    target.mSwChangePlasticPipe = null;
    target.mSwNotInstallationPipe = null;
    target.mEdtNote = null;
  }
}

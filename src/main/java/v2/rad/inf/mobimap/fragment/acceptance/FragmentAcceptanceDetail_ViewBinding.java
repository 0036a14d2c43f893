/*
 * Binds the three input views of FragmentAcceptanceDetail by id and clears them again on unbind;
 * the constructor fails through Utils.findRequiredViewAsType if a view is absent or of the wrong
 * type.
 */
package v2.rad.inf.mobimap.fragment.acceptance;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentAcceptanceDetail_ViewBinding implements Unbinder {
  private FragmentAcceptanceDetail target;

  public FragmentAcceptanceDetail_ViewBinding(FragmentAcceptanceDetail target, View source) {
    this.target = target;

    target.mEdtInputCapacity = Utils.findRequiredViewAsType(source, R.id.edt_input_capacity, "field 'mEdtInputCapacity'", EditText.class);
    target.mEdtInputLocation = Utils.findRequiredViewAsType(source, R.id.txt_input_location, "field 'mEdtInputLocation'", TextView.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentAcceptanceDetail target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtInputCapacity = null;
    target.mEdtInputLocation = null;
    target.mEdtNote = null;
  }
}

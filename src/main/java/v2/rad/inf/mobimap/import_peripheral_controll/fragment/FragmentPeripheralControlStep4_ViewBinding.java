/*
 * Binds the layout container, three switches and the note of the fourth step layout into
 * FragmentPeripheralControlStep4, and nulls them on unbind. The fragment's fields stay valid only
 * between construction and unbind.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlStep4_ViewBinding implements Unbinder {
  private FragmentPeripheralControlStep4 target;

  public FragmentPeripheralControlStep4_ViewBinding(FragmentPeripheralControlStep4 target,
      View source) {
    this.target = target;

    // Throws when the id is absent from source or is not of the given class, naming the field in
    // the message.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
    target.mSwAdditionalBand = Utils.findRequiredViewAsType(source, R.id.sw_additional_band, "field 'mSwAdditionalBand'", SwitchCompat.class);
    target.mSwCanNotHitBand = Utils.findRequiredViewAsType(source, R.id.sw_can_not_hit_band, "field 'mSwCanNotHitBand'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralControlStep4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.mLinearParent = null;
    target.mSwStatus = null;
    target.mSwAdditionalBand = null;
    target.mSwCanNotHitBand = null;
    target.mEdtNote = null;
  }
}

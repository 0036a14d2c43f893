/*
 * Looks up the five views of the third step layout for FragmentPeripheralControlStep3 when
 * binding, and nulls those fields again on unbind, which may be called once.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlStep3_ViewBinding implements Unbinder {
  private FragmentPeripheralControlStep3 target;

  public FragmentPeripheralControlStep3_ViewBinding(FragmentPeripheralControlStep3 target,
      View source) {
    this.target = target;

    // A missing or mistyped id makes the lookup throw, so the layout and these ids must be changed
    // together.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
    target.mSwChangeNewLid = Utils.findRequiredViewAsType(source, R.id.sw_change_new_lid, "field 'mSwChangeNewLid'", SwitchCompat.class);
    target.mSwHandleLater = Utils.findRequiredViewAsType(source, R.id.sw_handle_later, "field 'mSwHandleLater'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralControlStep3 target = this.target;
    // Throws when an earlier unbind has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearParent = null;
    target.mSwStatus = null;
    target.mSwChangeNewLid = null;
    target.mSwHandleLater = null;
    target.mEdtNote = null;
  }
}

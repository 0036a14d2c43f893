/*
 * Binds the ten views of the second step layout into FragmentPeripheralControlStep2 and releases
 * them on unbind. The constructor runs when ButterKnife.bind is called from the fragment's
 * onCreateView. Every id must exist in the inflated view with the requested type, or construction
 * throws partway through. unbind nulls each field so the fragment no longer references that view
 * tree.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlStep2_ViewBinding implements Unbinder {
  private FragmentPeripheralControlStep2 target;

  public FragmentPeripheralControlStep2_ViewBinding(FragmentPeripheralControlStep2 target,
      View source) {
    this.target = target;

    // The description string only appears in the error message when the lookup fails.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
    target.mSwReNew = Utils.findRequiredViewAsType(source, R.id.sw_renew, "field 'mSwReNew'", SwitchCompat.class);
    target.mSwBrokenEar = Utils.findRequiredViewAsType(source, R.id.sw_broken_ear, "field 'mSwBrokenEar'", SwitchCompat.class);
    target.mSwBrokenHinge = Utils.findRequiredViewAsType(source, R.id.sw_broken_hinge, "field 'mSwBrokenHinge'", SwitchCompat.class);
    target.mSwBrokenLock = Utils.findRequiredViewAsType(source, R.id.sw_broken_lock, "field 'mSwBrokenLock'", SwitchCompat.class);
    target.mSwSetBoxName = Utils.findRequiredViewAsType(source, R.id.sw_set_box_name, "field 'mSwSetBoxName'", SwitchCompat.class);
    target.mSwCleanBox = Utils.findRequiredViewAsType(source, R.id.sw_clean_box, "field 'mSwCleanBox'", SwitchCompat.class);
    target.mSwHandleLater = Utils.findRequiredViewAsType(source, R.id.sw_handle_later, "field 'mSwHandleLater'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralControlStep2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind fail at the check above.
    this.target = null;

    target.mLinearParent = null;
    target.mSwStatus = null;
    target.mSwReNew = null;
    target.mSwBrokenEar = null;
    target.mSwBrokenHinge = null;
    target.mSwBrokenLock = null;
    target.mSwSetBoxName = null;
    target.mSwCleanBox = null;
    target.mSwHandleLater = null;
    target.mEdtNote = null;
  }
}

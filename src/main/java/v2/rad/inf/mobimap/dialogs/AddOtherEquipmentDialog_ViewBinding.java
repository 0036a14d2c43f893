/*
 * Binds the six annotated view fields of AddOtherEquipmentDialog to views found by id and sets
 * them back to null on unbind. The one-argument constructor searches the dialog window's decor
 * view, so the content view must already be set. Each lookup throws an exception naming the field
 * if the id is missing or the view has another type.
 */
package v2.rad.inf.mobimap.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import v2.rad.inf.mobimap.R;

public class AddOtherEquipmentDialog_ViewBinding implements Unbinder {
  private AddOtherEquipmentDialog target;

  @UiThread
  public AddOtherEquipmentDialog_ViewBinding(AddOtherEquipmentDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOtherEquipmentDialog_ViewBinding(AddOtherEquipmentDialog target, View source) {
    this.target = target;

    target.mInputLayoutName = Utils.findRequiredViewAsType(source, R.id.input_layout_name, "field 'mInputLayoutName'", TextInputLayout.class);
    target.mInputLayoutValue = Utils.findRequiredViewAsType(source, R.id.input_layout_value, "field 'mInputLayoutValue'", TextInputLayout.class);
    target.mEdtEquipmentName = Utils.findRequiredViewAsType(source, R.id.edt_equip_name, "field 'mEdtEquipmentName'", TextInputEditText.class);
    target.mEdtEquipValue = Utils.findRequiredViewAsType(source, R.id.edt_equip_value, "field 'mEdtEquipValue'", TextInputEditText.class);
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnClose'", Button.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_equip, "field 'mBtnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOtherEquipmentDialog target = this.target;
    // unbind may run only once. The target reference is cleared first, so a second call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, and any later click or watcher callback that
    // reads them would fail.
    target.mInputLayoutName = null;
    target.mInputLayoutValue = null;
    target.mEdtEquipmentName = null;
    target.mEdtEquipValue = null;
    target.mBtnClose = null;
    target.mBtnAdd = null;
  }
}

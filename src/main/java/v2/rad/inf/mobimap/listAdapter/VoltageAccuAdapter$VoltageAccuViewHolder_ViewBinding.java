/*
 * Looks up the label and the edit field of a VoltageAccuViewHolder in its row view and assigns
 * them to the holder's fields. unbind clears them again and may run only once.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class VoltageAccuAdapter$VoltageAccuViewHolder_ViewBinding implements Unbinder {
  private VoltageAccuAdapter.VoltageAccuViewHolder target;

  public VoltageAccuAdapter$VoltageAccuViewHolder_ViewBinding(VoltageAccuAdapter.VoltageAccuViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.tvSeri = Utils.findRequiredViewAsType(source, R.id.tv_seri, "field 'tvSeri'", TextView.class);
    target.edtAccu = Utils.findRequiredViewAsType(source, R.id.edt_val_accu, "field 'edtAccu'", EditText.class);
  }

  @Override
  public void unbind() {
    VoltageAccuAdapter.VoltageAccuViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSeri = null;
    target.edtAccu = null;
  }
}

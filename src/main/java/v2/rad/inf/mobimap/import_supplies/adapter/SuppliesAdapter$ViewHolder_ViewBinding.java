/*
 * Fills the seven view fields of SuppliesAdapter.ViewHolder from a row view and clears them on
 * unbind. Every lookup is required, so the row layout must contain each id with a matching view
 * type. unbind can run once; the target reference is dropped first, so a later call throws.
 */
package v2.rad.inf.mobimap.import_supplies.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fpt.inf.rad.core.custom.view.ExpandableTextView;

import v2.rad.inf.mobimap.R;

public class SuppliesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuppliesAdapter.ViewHolder target;

  @UiThread
  public SuppliesAdapter$ViewHolder_ViewBinding(SuppliesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent or holds a view of another type.
    target.txtIdSupplies = Utils.findRequiredViewAsType(source, R.id.id_supplies, "field 'txtIdSupplies'", TextView.class);
    // The name is bound as ExpandableTextView, so the name_supplies view must be that class or a
    // subclass of it.
    target.txtNameSupplies = Utils.findRequiredViewAsType(source, R.id.name_supplies, "field 'txtNameSupplies'", ExpandableTextView.class);
    target.txtFaf = Utils.findRequiredViewAsType(source, R.id.faf, "field 'txtFaf'", TextView.class);
    target.txtInfInput = Utils.findRequiredViewAsType(source, R.id.inf_input, "field 'txtInfInput'", TextView.class);
    target.txtFtqInput = Utils.findRequiredViewAsType(source, R.id.ftq_input, "field 'txtFtqInput'", TextView.class);
    target.imgStatusEdit = Utils.findRequiredViewAsType(source, R.id.img_status_edit, "field 'imgStatusEdit'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root_item, "field 'mLayoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuppliesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes a second unbind fail at the check
    // above.
    this.target = null;

    // Nulling the fields releases the row's views from the holder once the bindings are cleared.
    target.txtIdSupplies = null;
    target.txtNameSupplies = null;
    target.txtFaf = null;
    target.txtInfInput = null;
    target.txtFtqInput = null;
    target.imgStatusEdit = null;
    target.mLayoutRoot = null;
  }
}

/*
 * Fills AcrossStreetViewHolder's two view fields from the row view by id, and construction fails
 * if either id is missing. unbind clears both fields and drops the holder, so a second unbind
 * throws IllegalStateException.
 */
package v2.rad.inf.mobimap.import_epole.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class AcrossStreetViewHolder_ViewBinding implements Unbinder {
  private AcrossStreetViewHolder target;

  public AcrossStreetViewHolder_ViewBinding(AcrossStreetViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.itemImportAcrossStreetEPole_tvName, "field 'tvName'", TextView.class);
    target.vRemove = Utils.findRequiredView(source, R.id.itemImportAcrossStreetEPole_vRemove, "field 'vRemove'");
  }

  @Override
  public void unbind() {
    AcrossStreetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.vRemove = null;
  }
}

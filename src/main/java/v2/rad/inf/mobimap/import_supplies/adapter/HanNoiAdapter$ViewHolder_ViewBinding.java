/*
 * Fills the five view fields of HanNoiAdapter.ViewHolder from a row view and clears them again on
 * unbind. The constructor looks up each field by id and type. unbind drops the target reference
 * first, so it can run only once.
 */
package v2.rad.inf.mobimap.import_supplies.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class HanNoiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HanNoiAdapter.ViewHolder target;

  @UiThread
  public HanNoiAdapter$ViewHolder_ViewBinding(HanNoiAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws an exception whose
    // message names the field.
    target.txtTdName = Utils.findRequiredViewAsType(source, R.id.name_td, "field 'txtTdName'", TextView.class);
    target.txtSlInf = Utils.findRequiredViewAsType(source, R.id.sl_inf, "field 'txtSlInf'", TextView.class);
    target.txtSlFtq = Utils.findRequiredViewAsType(source, R.id.sl_ftq, "field 'txtSlFtq'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HanNoiAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind reaches the exception above.
    this.target = null;

    target.txtTdName = null;
    target.txtSlInf = null;
    target.txtSlFtq = null;
    target.status = null;
    target.delete = null;
  }
}

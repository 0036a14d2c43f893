/*
 * Binds a DataMultipleSelectAdapter.ViewHolder's text and check-icon fields by looking up required
 * views of the given row view by id and expected type, and nulls them again on unbind. The
 * constructor does the binding; unbind can run only once because it drops the held target.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class DataMultipleSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DataMultipleSelectAdapter.ViewHolder target;

  public DataMultipleSelectAdapter$ViewHolder_ViewBinding(DataMultipleSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.imvCheck = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imvCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataMultipleSelectAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so the fields are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.imvCheck = null;
  }
}

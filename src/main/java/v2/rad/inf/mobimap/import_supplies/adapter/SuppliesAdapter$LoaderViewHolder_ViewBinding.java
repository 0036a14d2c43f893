/*
 * Assigns and clears the progress bar field of SuppliesAdapter.LoaderViewHolder; ButterKnife.bind
 * in that holder's constructor finds this class by its name.
 */
package v2.rad.inf.mobimap.import_supplies.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class SuppliesAdapter$LoaderViewHolder_ViewBinding implements Unbinder {
  private SuppliesAdapter.LoaderViewHolder target;

  @UiThread
  public SuppliesAdapter$LoaderViewHolder_ViewBinding(SuppliesAdapter.LoaderViewHolder target,
      View source) {
    this.target = target;

    // This throws, naming the field, if the progressbar id is missing or is not a ProgressBar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuppliesAdapter.LoaderViewHolder target = this.target;
    // The target is nulled first, so a repeated unbind throws at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}

/*
 * Binds the loader row's progress bar for AcceptanceTTAdapter.LoaderViewHolder. The constructor
 * looks up R.id.progressbar in the row view and stores it in the holder, and unbind clears that
 * field again.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class AcceptanceTTAdapter$LoaderViewHolder_ViewBinding implements Unbinder {
  private AcceptanceTTAdapter.LoaderViewHolder target;

  public AcceptanceTTAdapter$LoaderViewHolder_ViewBinding(
      AcceptanceTTAdapter.LoaderViewHolder target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptanceTTAdapter.LoaderViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}

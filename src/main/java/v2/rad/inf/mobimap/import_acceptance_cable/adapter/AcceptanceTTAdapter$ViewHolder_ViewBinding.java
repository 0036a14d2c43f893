/*
 * Connects a TT list row's views to AcceptanceTTAdapter.ViewHolder. The constructor looks up the
 * plan-code text, the status text and the row's LinearLayout (id lnItemTD) by id and assigns them
 * to the holder's fields. unbind nulls those fields so the holder stops referencing the views.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class AcceptanceTTAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AcceptanceTTAdapter.ViewHolder target;

  public AcceptanceTTAdapter$ViewHolder_ViewBinding(AcceptanceTTAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout without one of these ids fails while binding rather
    // than later.
    target.mTvPlanCode = Utils.findRequiredViewAsType(source, R.id.txtPlanCode, "field 'mTvPlanCode'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'mTvStatus'", TextView.class);
    target.mLnItemTT = Utils.findRequiredViewAsType(source, R.id.lnItemTD, "field 'mLnItemTT'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptanceTTAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlanCode = null;
    target.mTvStatus = null;
    target.mLnItemTT = null;
  }
}

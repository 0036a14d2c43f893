/*
 * Looks up the fragment's five bound views by id in the inflated layout and stores them in its
 * fields, then clears those fields again on unbind. Each lookup requires the view to exist with
 * the given type and names the field in its failure message.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.fragment;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class AcceptanceCableListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a second unbind throws
   * IllegalStateException.
   */
  private AcceptanceCableListFragment target;

  public AcceptanceCableListFragment_ViewBinding(AcceptanceCableListFragment target,
      View source) {
    this.target = target;

    target.mACTPlanCode = Utils.findRequiredViewAsType(source, R.id.autocomplete_plan_code, "field 'mACTPlanCode'", SearchView.class);
    target.mACTTTCode = Utils.findRequiredViewAsType(source, R.id.autocomplete_tt_code, "field 'mACTTTCode'", SearchView.class);
    target.mRCVListTT = Utils.findRequiredViewAsType(source, R.id.list_tt, "field 'mRCVListTT'", RecyclerView.class);
    target.mLVListTT = Utils.findRequiredViewAsType(source, R.id.lv_list_tt, "field 'mLVListTT'", RecyclerView.class);
    target.mRFListTT = Utils.findRequiredViewAsType(source, R.id.rf_list_tt, "field 'mRFListTT'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AcceptanceCableListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind call fail at once instead of
    // clearing twice.
    this.target = null;

    target.mACTPlanCode = null;
    target.mACTTTCode = null;
    target.mRCVListTT = null;
    target.mLVListTT = null;
    target.mRFListTT = null;
  }
}

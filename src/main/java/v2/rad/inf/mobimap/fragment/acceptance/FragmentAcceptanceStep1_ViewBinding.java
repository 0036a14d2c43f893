/*
 * Links the five view fields of FragmentAcceptanceStep1 to views in its inflated layout and sets
 * them to null again when the binding is released.
 */
package v2.rad.inf.mobimap.fragment.acceptance;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentAcceptanceStep1_ViewBinding implements Unbinder {
  private FragmentAcceptanceStep1 target;

  /**
   * Each lookup needs a view with that id and type in source and fails otherwise; the quoted field
   * name is used in that failure message.
   */
  public FragmentAcceptanceStep1_ViewBinding(FragmentAcceptanceStep1 target, View source) {
    this.target = target;

    target.mACTPlanCode = Utils.findRequiredViewAsType(source, R.id.autocomplete_plan_code, "field 'mACTPlanCode'", SearchView.class);
    target.mACTTDCode = Utils.findRequiredViewAsType(source, R.id.autocomplete_td_code, "field 'mACTTDCode'", SearchView.class);
    target.mRCVListTD = Utils.findRequiredViewAsType(source, R.id.list_td, "field 'mRCVListTD'", RecyclerView.class);
    target.mLVListTD = Utils.findRequiredViewAsType(source, R.id.lv_list_td, "field 'mLVListTD'", ListView.class);
    target.mRFListTD = Utils.findRequiredViewAsType(source, R.id.rf_list_td, "field 'mRFListTD'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentAcceptanceStep1 target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mACTPlanCode = null;
    target.mACTTDCode = null;
    target.mRCVListTD = null;
    target.mLVListTD = null;
    target.mRFListTD = null;
  }
}

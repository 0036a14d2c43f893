/*
 * Fills and clears the @BindView fields of HanNoiAdvancedFragment. The constructor looks up each
 * view in source by ID and assigns it to the matching field, and unbind later sets all six of
 * those fields back to null. The constructor must run before unbind, and unbind may succeed only
 * once per instance.
 */
package v2.rad.inf.mobimap.import_supplies.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class HanNoiAdvancedFragment_ViewBinding implements Unbinder {
  private HanNoiAdvancedFragment target;

  public HanNoiAdvancedFragment_ViewBinding(HanNoiAdvancedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from source or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.mACTPlanCode = Utils.findRequiredViewAsType(source, R.id.autocomplete_plan_code, "field 'mACTPlanCode'", SearchView.class);
    target.mRcVatTuThietBi = Utils.findRequiredViewAsType(source, R.id.lv_list_vat_tu_thiet_bi, "field 'mRcVatTuThietBi'", RecyclerView.class);
    target.mSearchNameHn = Utils.findRequiredViewAsType(source, R.id.autocomplete_name_hn, "field 'mSearchNameHn'", SearchView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mLvHanName = Utils.findRequiredViewAsType(source, R.id.list_hn_name, "field 'mLvHanName'", ListView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HanNoiAdvancedFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this object no longer holds the fragment after unbinding.
    this.target = null;

    target.mACTPlanCode = null;
    target.mRcVatTuThietBi = null;
    target.mSearchNameHn = null;
    target.refreshLayout = null;
    target.mLvHanName = null;
    target.mTxtTitle = null;
  }
}

/*
 * Assigns and releases the seven @BindView fields of HanNoiDeploymentFragment, including
 * mTxtTitleNotify. The constructor resolves each ID inside source and stores the typed view on the
 * fragment. unbind drops the stored fragment reference and nulls the same seven fields, and it
 * works only once.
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

public class HanNoiDeploymentFragment_ViewBinding implements Unbinder {
  private HanNoiDeploymentFragment target;

  public HanNoiDeploymentFragment_ViewBinding(HanNoiDeploymentFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the ID is missing from source or the view has
    // the wrong class, and the message names the quoted field.
    target.mACTPlanCode = Utils.findRequiredViewAsType(source, R.id.autocomplete_plan_code, "field 'mACTPlanCode'", SearchView.class);
    target.mSearchNameHn = Utils.findRequiredViewAsType(source, R.id.autocomplete_name_hn, "field 'mSearchNameHn'", SearchView.class);
    target.mRcVatTuThietBi = Utils.findRequiredViewAsType(source, R.id.lv_list_vat_tu_thiet_bi, "field 'mRcVatTuThietBi'", RecyclerView.class);
    target.mTxtTitleNotify = Utils.findRequiredViewAsType(source, R.id.txt_title_notify, "field 'mTxtTitleNotify'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mLvHanName = Utils.findRequiredViewAsType(source, R.id.list_hn_name, "field 'mLvHanName'", ListView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HanNoiDeploymentFragment target = this.target;
    // Calling unbind twice throws here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment holding no references to these views
    // afterwards.
    target.mACTPlanCode = null;
    target.mSearchNameHn = null;
    target.mRcVatTuThietBi = null;
    target.mTxtTitleNotify = null;
    target.refreshLayout = null;
    target.mLvHanName = null;
    target.mTxtTitle = null;
  }
}

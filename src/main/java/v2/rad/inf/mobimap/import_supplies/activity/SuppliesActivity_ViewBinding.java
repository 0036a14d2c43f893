/*
 * Binds the views of SuppliesActivity for ButterKnife: each required view is found by id in a
 * source view and stored in the matching field.
 */
package v2.rad.inf.mobimap.import_supplies.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class SuppliesActivity_ViewBinding implements Unbinder {
  private SuppliesActivity target;

  public SuppliesActivity_ViewBinding(SuppliesActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SuppliesActivity_ViewBinding(SuppliesActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different type; the quoted
    // field name appears in that error.
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btnUpload'", ImageView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txtTitle'", TextView.class);
    target.mACTPlanCode = Utils.findRequiredViewAsType(source, R.id.autocomplete_plan_code, "field 'mACTPlanCode'", SearchView.class);
    target.mRcListSuppliesDevice = Utils.findRequiredViewAsType(source, R.id.lv_list_vat_tu_thiet_bi, "field 'mRcListSuppliesDevice'", RecyclerView.class);
    target.mTxtTitleListFtq = Utils.findRequiredViewAsType(source, R.id.txt_title_list_ftq, "field 'mTxtTitleListFtq'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rf_list, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SuppliesActivity target = this.target;
    // Bindings can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to its views.
    target.btnUpload = null;
    target.btnBack = null;
    target.txtTitle = null;
    target.mACTPlanCode = null;
    target.mRcListSuppliesDevice = null;
    target.mTxtTitleListFtq = null;
    target.mRefreshLayout = null;
    target.mTxtTitle = null;
  }
}

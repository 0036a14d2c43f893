/*
 * Binds the ten view fields of a SearchCodeCableActivity to views looked up by resource id under a
 * root view, and clears them again in unbind. The one-argument constructor uses the activity
 * window's decor view as the root, and the two-argument constructor accepts any root. Each lookup
 * goes through Utils.findRequiredViewAsType, which fails with the quoted field name if the id is
 * missing or the view is not of the requested class. unbind may run once per binding, and a second
 * call throws.
 */
package v2.rad.inf.mobimap.import_encode_qr.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class SearchCodeCableActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as already cleared.
   */
  private SearchCodeCableActivity target;

  public SearchCodeCableActivity_ViewBinding(SearchCodeCableActivity target) {
    // The decor view is the root of the whole window, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SearchCodeCableActivity_ViewBinding(SearchCodeCableActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchView.class);
    target.mTxtDone = Utils.findRequiredViewAsType(source, R.id.txt_done, "field 'mTxtDone'", TextView.class);
    target.mImgBackHome = Utils.findRequiredViewAsType(source, R.id.img_back_home, "field 'mImgBackHome'", ImageView.class);
    target.mGroupCableFilter = Utils.findRequiredViewAsType(source, R.id.group_cable_filter, "field 'mGroupCableFilter'", RadioGroup.class);
    target.mGroupTypeCable = Utils.findRequiredViewAsType(source, R.id.group_type_cable, "field 'mGroupTypeCable'", RadioGroup.class);
    target.mListSearchResult = Utils.findRequiredViewAsType(source, R.id.list_search_result, "field 'mListSearchResult'", RecyclerView.class);
    target.mLayoutSearchLoading = Utils.findRequiredViewAsType(source, R.id.layout_search_loading, "field 'mLayoutSearchLoading'", FrameLayout.class);
    target.mProgressSearching = Utils.findRequiredViewAsType(source, R.id.progress_searching, "field 'mProgressSearching'", ProgressBar.class);
    target.mSearchNotFound = Utils.findRequiredViewAsType(source, R.id.search_not_found, "field 'mSearchNotFound'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchCodeCableActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, so it no longer holds the
    // activity.
    this.target = null;

    // Nulling every field releases the activity's references to its views.
    target.mToolbar = null;
    target.mSearchBar = null;
    target.mTxtDone = null;
    target.mImgBackHome = null;
    target.mGroupCableFilter = null;
    target.mGroupTypeCable = null;
    target.mListSearchResult = null;
    target.mLayoutSearchLoading = null;
    target.mProgressSearching = null;
    target.mSearchNotFound = null;
  }
}

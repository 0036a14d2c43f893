/*
 * Binds the views of EpoleSearchCodeColumnTypeFragment from its root layout, including the back
 * button, whose click calls onBackClick, and undoes all of it in unbind. The button view is kept
 * in view7f09017e so unbind can detach its click listener. unbind works once and throws on any
 * later call.
 */
package v2.rad.inf.mobimap.import_epole.view.fragment.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class EpoleSearchCodeColumnTypeFragment_ViewBinding implements Unbinder {
  private EpoleSearchCodeColumnTypeFragment target;

  private View view7f09017e;

  @UiThread
  public EpoleSearchCodeColumnTypeFragment_ViewBinding(final EpoleSearchCodeColumnTypeFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerViewEPoleSearchCode = Utils.findRequiredViewAsType(source, R.id.recyclerViewEPoleSearchCode, "field 'mRecyclerViewEPoleSearchCode'", RecyclerView.class);
    target.mSearchViewEPoleSearchCode = Utils.findRequiredViewAsType(source, R.id.searchViewEPoleSearchCode, "field 'mSearchViewEPoleSearchCode'", SearchView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // The back button is looked up once as a plain View. That one reference is cast for the mBack
    // field, stored for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBack' and method 'onBackClick'");
    target.mBack = Utils.castView(view, R.id.btn_back, "field 'mBack'", ImageView.class);
    view7f09017e = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive right after a previous one,
    // so a quick double tap triggers onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mLayoutSearchLoading = Utils.findRequiredViewAsType(source, R.id.layoutEPoleSearchLoading, "field 'mLayoutSearchLoading'", FrameLayout.class);
    target.mSearchNotFound = Utils.findRequiredViewAsType(source, R.id.layoutEPoleSearchNotFound, "field 'mSearchNotFound'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpoleSearchCodeColumnTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewEPoleSearchCode = null;
    target.mSearchViewEPoleSearchCode = null;
    target.mTitle = null;
    target.mBack = null;
    target.mLayoutSearchLoading = null;
    target.mSearchNotFound = null;

    // The listener captures target, so removing it releases the last reference this binding holds
    // to the fragment.
    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
  }
}

/*
 * Finds the code text and status image of a SearchCableResultAdapter row by id in the given row
 * view and assigns them to the holder. unbind clears both fields and throws if called a second
 * time.
 */
package v2.rad.inf.mobimap.import_encode_qr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class SearchCableResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchCableResultAdapter.ViewHolder target;

  public SearchCableResultAdapter$ViewHolder_ViewBinding(SearchCableResultAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'mTxtCode'", TextView.class);
    // The status view cb_status is an ImageView whose icon shows the check state.
    target.mCbStatus = Utils.findRequiredViewAsType(source, R.id.cb_status, "field 'mCbStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchCableResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCode = null;
    target.mCbStatus = null;
  }
}

/*
 * Looks up the ten views of a QRCodePrintAdapter.ViewHolder row by id inside the given row view
 * and stores them in the holder's fields; unbind sets them back to null. Each lookup fails, naming
 * the field, if the id is absent or the view has a different class. The holder's constructor
 * configures mSwipeLayout right after binding, so that field must be set by this step. A binding
 * can be cleared once, and a second unbind throws IllegalStateException.
 */
package v2.rad.inf.mobimap.import_encode_qr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import v2.rad.inf.mobimap.R;

public class QRCodePrintAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QRCodePrintAdapter.ViewHolder target;

  public QRCodePrintAdapter$ViewHolder_ViewBinding(QRCodePrintAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'mTxtCode'", TextView.class);
    // The field mLayoutChecker comes from the id btn_checker and must be a LinearLayout.
    target.mLayoutChecker = Utils.findRequiredViewAsType(source, R.id.btn_checker, "field 'mLayoutChecker'", LinearLayout.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txt_date_qr, "field 'mTxtDate'", TextView.class);
    target.mImgPrint = Utils.findRequiredViewAsType(source, R.id.img_print, "field 'mImgPrint'", ImageView.class);
    target.mIconStatus = Utils.findRequiredViewAsType(source, R.id.icon_status, "field 'mIconStatus'", ImageView.class);
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    target.mImgQRCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mImgQRCode'", ImageView.class);
    // viewForeground and viewBackground are the two layers the swipe layout moves between.
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", LinearLayout.class);
    target.viewBackground = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'viewBackground'", RelativeLayout.class);
    // The swipe layout is the row's root, id layout_root.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mSwipeLayout'", SwipeLayout.class);
  }

  @Override
  public void unbind() {
    QRCodePrintAdapter.ViewHolder target = this.target;
    // A second unbind call fails here rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.mTxtCode = null;
    target.mLayoutChecker = null;
    target.mTxtDate = null;
    target.mImgPrint = null;
    target.mIconStatus = null;
    target.mTxtStatus = null;
    target.mImgQRCode = null;
    target.viewForeground = null;
    target.viewBackground = null;
    target.mSwipeLayout = null;
  }
}

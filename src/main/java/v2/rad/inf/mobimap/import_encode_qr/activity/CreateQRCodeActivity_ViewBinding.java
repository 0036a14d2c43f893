/*
 * Binds the create-QR activity's view fields to their layout views and clears them again. The
 * two-argument constructor looks up each id under a source view and assigns the view to the
 * matching package-visible field of the activity. unbind drops every one of those references along
 * with the stored target. Binding must happen before any of those fields is used, and unbind may
 * run only once.
 */
package v2.rad.inf.mobimap.import_encode_qr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import fpt.inf.rad.core.custom.view.NonSwipeableViewPager;

import v2.rad.inf.mobimap.R;

public class CreateQRCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private CreateQRCodeActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set, or the required lookups fail.
   */
  @UiThread
  public CreateQRCodeActivity_ViewBinding(CreateQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. If the id is missing under source, or the view is not of the given
   * class, the library throws with the quoted field name in its message, so a layout change breaks
   * binding at once instead of leaving a null field.
   */
  @UiThread
  public CreateQRCodeActivity_ViewBinding(CreateQRCodeActivity target, View source) {
    this.target = target;

    target.mBtnSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting_qr, "field 'mBtnSetting'", LinearLayout.class);
    target.mBtnPrint = Utils.findRequiredViewAsType(source, R.id.bnt_print_qr, "field 'mBtnPrint'", LinearLayout.class);
    target.mTxtPrint = Utils.findRequiredViewAsType(source, R.id.txt_print_qr, "field 'mTxtPrint'", TextView.class);
    target.mIconPrint = Utils.findRequiredViewAsType(source, R.id.icon_print_qr, "field 'mIconPrint'", ImageView.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.bnt_add_qr, "field 'mBtnAdd'", LinearLayout.class);
    target.mImgScan = Utils.findRequiredViewAsType(source, R.id.img_scan_qr, "field 'mImgScan'", ImageView.class);
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'mMainContent'", RelativeLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", NonSwipeableViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLayoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'mLayoutSetting'", RelativeLayout.class);
    target.mLayoutModel = Utils.findRequiredViewAsType(source, R.id.layout_model, "field 'mLayoutModel'", RelativeLayout.class);
    target.mNavSettingBottom = Utils.findRequiredViewAsType(source, R.id.nav_setting_bottom, "field 'mNavSettingBottom'", LinearLayout.class);
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
    target.mTxtModelName = Utils.findRequiredViewAsType(source, R.id.txt_model_name, "field 'mTxtModelName'", TextView.class);
    target.mSwHighResolution = Utils.findRequiredViewAsType(source, R.id.sw_high_resolution, "field 'mSwHighResolution'", SwitchCompat.class);
    target.mSwAutoCut = Utils.findRequiredViewAsType(source, R.id.sw_auto_cut, "field 'mSwAutoCut'", SwitchCompat.class);
    // The minus, plus and replica views are bound separately. Any field added to the activity
    // needs a line here and a matching null in unbind.
    target.mMinus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'mMinus'", TextView.class);
    target.mPlus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'mPlus'", TextView.class);
    target.mTxtReplica = Utils.findRequiredViewAsType(source, R.id.txt_replica, "field 'mTxtReplica'", TextView.class);
    target.mSpLabelSize = Utils.findRequiredViewAsType(source, R.id.sp_label_size, "field 'mSpLabelSize'", Spinner.class);
    target.mTxtDisconnectPrinter = Utils.findRequiredViewAsType(source, R.id.txt_disconnect_printer, "field 'mTxtDisconnectPrinter'", TextView.class);
    target.mTxtRetryScan = Utils.findRequiredViewAsType(source, R.id.txt_retry_scan, "field 'mTxtRetryScan'", TextView.class);
  }

  /**
   * Clears the stored target first, so a repeated call throws instead of running again. Nulling
   * each field lets the views be collected even while the activity object is still referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must list the same fields as the constructor; a field left out here keeps its view
    // reachable.
    target.mBtnSetting = null;
    target.mBtnPrint = null;
    target.mTxtPrint = null;
    target.mIconPrint = null;
    target.mBtnAdd = null;
    target.mImgScan = null;
    target.mMainContent = null;
    target.mPager = null;
    target.mTabLayout = null;
    target.tvTitleToolbar = null;
    target.mToolbar = null;
    target.mLayoutSetting = null;
    target.mLayoutModel = null;
    target.mNavSettingBottom = null;
    target.mImgClose = null;
    target.mTxtModelName = null;
    target.mSwHighResolution = null;
    target.mSwAutoCut = null;
    target.mMinus = null;
    target.mPlus = null;
    target.mTxtReplica = null;
    target.mSpLabelSize = null;
    target.mTxtDisconnectPrinter = null;
    target.mTxtRetryScan = null;
  }
}

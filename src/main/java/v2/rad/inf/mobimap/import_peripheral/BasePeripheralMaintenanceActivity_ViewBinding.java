/*
 * Wires a BasePeripheralMaintenanceActivity to its toolbar and bottom-bar views. The constructor
 * looks up each required view by id in the source view and stores it in the activity's field. The
 * back, next and close views also get debounced click listeners that forward to onBackClick,
 * onBackNext and onCloseClick. unbind reverses this by nulling the fields and detaching those
 * listeners, and it may run only once, because a second call finds target null and throws.
 */
package v2.rad.inf.mobimap.import_peripheral;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class BasePeripheralMaintenanceActivity_ViewBinding implements Unbinder {
    private BasePeripheralMaintenanceActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners; the other bound
     * views need no such handle.
     */
    private View viewPrev;
    private View viewNext;
    private View viewClose;

    public BasePeripheralMaintenanceActivity_ViewBinding(BasePeripheralMaintenanceActivity target) {
        // This form binds against the activity window's decor view, so every id looked up below
        // must exist in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public BasePeripheralMaintenanceActivity_ViewBinding(final BasePeripheralMaintenanceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_prev, "field 'mImgPrev' and method 'onBackClick'");
        target.mImgPrev = Utils.castView(view, R.id.btn_prev, "field 'mImgPrev'", ImageView.class);
        viewPrev = view;
        // The debouncing listener filters rapid repeat taps before calling the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mImgNext' and method 'onBackNext'");
        target.mImgNext = Utils.castView(view, R.id.btn_next, "field 'mImgNext'", ImageView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackNext();
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTxtTitle'", TextView.class);
        view =  Utils.findRequiredView(source, R.id.btn_close, "field 'mImageClose' and method 'onCloseClick'");
        target.mImageClose = Utils.castView(view, R.id.btn_close, "field 'mImageClose'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.actPeripheral_containerBottom, "field 'llBottomContainer'", LinearLayout.class);
        target.btnUpdateNow = Utils.findRequiredViewAsType(source, R.id.actPeripheral_btnUpdateNow, "field 'btnUpdateNow'", Button.class);
        target.btnUpdateLater = Utils.findRequiredViewAsType(source, R.id.actPeripheral_btnUpdateLater, "field 'btnUpdateLater'", Button.class);
    }

    @Override
    public void unbind() {
        BasePeripheralMaintenanceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind hit the check above instead of running
        // again on the cleared fields.
        this.target = null;

        target.mImgPrev = null;
        target.mImgNext = null;
        target.mTxtTitle = null;
        target.mImageClose = null;
        target.llBottomContainer = null;
        target.btnUpdateNow = null;
        target.btnUpdateLater = null;

        // The anonymous listeners hold the activity, so removing them drops those references along
        // with the stored views.
        viewPrev.setOnClickListener(null);
        viewPrev=null;
        viewNext.setOnClickListener(null);
        viewNext=null;
        viewClose.setOnClickListener(null);
        viewClose=null;
    }
}

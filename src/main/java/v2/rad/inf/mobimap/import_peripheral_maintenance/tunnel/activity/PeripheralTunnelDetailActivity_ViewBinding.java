/*
 * Binds PeripheralTunnelDetailActivity's bottom container and two buttons to their layout views,
 * and routes clicks on the update-now, update-later and close buttons to the matching activity
 * methods. Each lookup uses findRequiredView, which fails if an id is missing from the layout, so
 * the layout must contain all three buttons and the container. unbind reverses all of this and can
 * be called only once.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.BasePeripheralMaintenanceActivity_ViewBinding;

public class PeripheralTunnelDetailActivity_ViewBinding extends BasePeripheralMaintenanceActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private PeripheralTunnelDetailActivity target;

    /**
     * Each clicked view is kept so that unbind can remove its listener.
     */
    private View view2131296420;
    private View view2131296419;
    private View view2131296643;

    public PeripheralTunnelDetailActivity_ViewBinding(PeripheralTunnelDetailActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PeripheralTunnelDetailActivity_ViewBinding(final PeripheralTunnelDetailActivity target, View source) {
        // The superclass binds the base activity's views before this class binds its own.
        super(target, source);

        this.target = target;

        target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.actPeripheral_containerBottom, "field 'llBottomContainer'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateNow, "field 'btnUpdateNow' and method 'onUpdateNowClick'");
        target.btnUpdateNow = Utils.castView(view, R.id.actPeripheral_btnUpdateNow, "field 'btnUpdateNow'", Button.class);
        view2131296420 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap does
        // not start two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateNowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateLater, "field 'btnUpdateLater' and method 'onUpdateLaterClick'");
        target.btnUpdateLater = Utils.castView(view, R.id.actPeripheral_btnUpdateLater, "field 'btnUpdateLater'", Button.class);
        view2131296419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateLaterClick();
            }
        });
        // The close button is bound only to a method, so no activity field is assigned for it.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
        view2131296643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        PeripheralTunnelDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind call fails at the null check above.
        this.target = null;

        target.llBottomContainer = null;
        target.btnUpdateNow = null;
        target.btnUpdateLater = null;

        view2131296420.setOnClickListener(null);
        view2131296420 = null;
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;

        // The superclass is unbound last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}

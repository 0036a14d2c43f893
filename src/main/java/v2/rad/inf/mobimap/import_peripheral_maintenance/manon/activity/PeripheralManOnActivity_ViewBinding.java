/*
 * Binds the bottom container and the two upload buttons of PeripheralManOnActivity, on top of the
 * bindings its base class makes. The constructor looks up each required view and attaches click
 * listeners that call the activity's handlers. unbind undoes this and may run only once.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.manon.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.BasePeripheralMaintenanceActivity_ViewBinding;

public class PeripheralManOnActivity_ViewBinding extends BasePeripheralMaintenanceActivity_ViewBinding {
    private PeripheralManOnActivity target;

    private View view7f0900a4;
    private View view7f0900a3;

    public PeripheralManOnActivity_ViewBinding(PeripheralManOnActivity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    public PeripheralManOnActivity_ViewBinding(final PeripheralManOnActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the view is missing or is not a LinearLayout, with the quoted field name in
        // the message.
        target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.actPeripheral_containerBottom, "field 'llBottomContainer'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateNow, "method 'onUpdateNowClick'");
        view7f0900a4 = view;
        // The debouncing listener drops a repeat click that arrives before the first one finishes,
        // so a double tap starts one upload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateNowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateLater, "method 'onUpdateLaterClick'");
        view7f0900a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateLaterClick();
            }
        });
    }

    @Override
    public void unbind() {
        PeripheralManOnActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBottomContainer = null;

        // Listeners are detached so the buttons no longer hold a reference to the activity.
        view7f0900a4.setOnClickListener(null);
        view7f0900a4 = null;
        view7f0900a3.setOnClickListener(null);
        view7f0900a3 = null;

        // The base bindings are cleared only after this subclass has released its own.
        super.unbind();
    }
}

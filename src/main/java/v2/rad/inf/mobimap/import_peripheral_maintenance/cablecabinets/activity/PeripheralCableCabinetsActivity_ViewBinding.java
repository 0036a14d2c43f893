/*
 * Connects the activity's two upload buttons to its click handlers on top of the base activity's
 * bindings, and detaches them again on unbind. Each listener is a debouncing listener, so rapid
 * repeated taps are filtered before reaching the activity.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.cablecabinets.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.BasePeripheralMaintenanceActivity_ViewBinding;

public class PeripheralCableCabinetsActivity_ViewBinding extends BasePeripheralMaintenanceActivity_ViewBinding {
    private PeripheralCableCabinetsActivity target;

    /**
     * The bound buttons are kept so unbind can remove their listeners and drop the references.
     */
    private View view7f0900a4;
    private View view7f0900a3;

    public PeripheralCableCabinetsActivity_ViewBinding(PeripheralCableCabinetsActivity target) {
        // Without an explicit root view, the window's decor view is searched, so both button IDs
        // must exist in the activity layout or findRequiredView fails.
        this(target, target.getWindow().getDecorView());
    }

    public PeripheralCableCabinetsActivity_ViewBinding(final PeripheralCableCabinetsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateNow, "method 'onUpdateNowClick'");
        view7f0900a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onUpdateNowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateLater, "method 'onUpdateLaterClick'");
        view7f0900a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onUpdateLaterClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is already null from the first call.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f0900a4.setOnClickListener(null);
        view7f0900a4 = null;
        view7f0900a3.setOnClickListener(null);
        view7f0900a3 = null;

        // Base bindings are released last, after this class's own listeners are cleared.
        super.unbind();
    }
}

/*
 * Binds the container, toolbar, both navigation buttons and the title of PeripheralTunnelActivity
 * to its fields, and wires the back button to onPrevClick. unbind clears these fields and the
 * listener once.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class PeripheralTunnelActivity_ViewBinding implements Unbinder {
    /**
     * Nulls every bound field and detaches the back listener; calling it a second time throws.
     */
    @Override
    public void unbind() {
        PeripheralTunnelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContainer = null;
        target.toolbar = null;
        target.btnNext = null;
        target.btnPrev = null;
        target.title = null;

        view7f09018f.setOnClickListener(null);
        view7f09018f = null;
    }

    private PeripheralTunnelActivity target;
    private View view7f09018f;

    public PeripheralTunnelActivity_ViewBinding(PeripheralTunnelActivity target) {
        // Looks up views from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PeripheralTunnelActivity_ViewBinding(final PeripheralTunnelActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has the wrong type.
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.actPeripheral_container, "field 'flContainer'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", ImageView.class);
        // The back button fills a field and also takes a click handler, so it is looked up once
        // and then cast to ImageView.
        View view1 = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onPrevClick'");
        target.btnPrev = Utils.castView(view1, R.id.btn_prev, "field 'btnPrev'", ImageView.class);
        view7f09018f = view1;
        // Repeat taps that arrive before the first one finishes are ignored, so the activity
        // finishes only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrevClick();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    }
}

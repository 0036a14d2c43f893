/*
 * Fills the activity's view fields from a root view, which is the window's decor view by default,
 * and routes clicks on the update-location and current-location views to the activity's onClick
 * through debouncing listeners. unbind reverses both: it nulls every field, detaches the two click
 * listeners, and refuses to run a second time.
 */
package v2.rad.inf.mobimap.import_epole.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;

import fpt.inf.rad.core.custom.ChangeMapTypeView;
import fpt.inf.rad.core.custom.SnackbarView;

import v2.rad.inf.mobimap.R;

public class ImportElectricPoleActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; it also marks whether bindings are still active.
     */
    private ImportElectricPoleActivity target;

    /**
     * Only the two clickable views are kept, so unbind can detach their listeners.
     */
    private View updateLocationView;
    private View currentLocationView;

    @UiThread
    public ImportElectricPoleActivity_ViewBinding(ImportElectricPoleActivity target) {
        // Binding to the decor view means every id is looked up in the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImportElectricPoleActivity_ViewBinding(final ImportElectricPoleActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing this throws, and the message names both the field and the click
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.actImportEPole_tvUpdateLocation, "field 'actImportEPole_tvUpdateLocation' and method 'onClick'");
        // This checks that the view is a TextView before assigning it, and fails with the field
        // name if not.
        target.actImportEPole_tvUpdateLocation = Utils.castView(view, R.id.actImportEPole_tvUpdateLocation, "field 'actImportEPole_tvUpdateLocation'", TextView.class);
        updateLocationView = view;
        // The listener filters out rapid repeat clicks before calling target.onClick, which then
        // applies its own DoubleClickChecker guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern as above: a required lookup, a checked cast, storage for unbind, and a
        // debounced route to onClick.
        view = Utils.findRequiredView(source, R.id.actImportEPole_fbCurrentLocationButton, "field 'actImportEPole_fbCurrentLocationButton' and method 'onClick'");
        target.actImportEPole_fbCurrentLocationButton = Utils.castView(view, R.id.actImportEPole_fbCurrentLocationButton, "field 'actImportEPole_fbCurrentLocationButton'", FloatingActionButton.class);
        currentLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each remaining view is required: a missing id or a wrong type throws instead of leaving
        // the field null.
        target.actImportEPole_flImportData = Utils.findRequiredViewAsType(source, R.id.actImportEPole_flImportData, "field 'actImportEPole_flImportData'", FrameLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.actImportEPole_toolBar, "field 'toolBar'", Toolbar.class);
        target.actImportEPole_tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.actImportEPole_tvTitleToolbar, "field 'actImportEPole_tvTitleToolbar'", TextView.class);
        target.vFooter = Utils.findRequiredView(source, R.id.actImportEPole_vFooter, "field 'vFooter'");
        target.flMap = Utils.findRequiredViewAsType(source, R.id.actImportEPole_EPoleMap, "field 'flMap'", FrameLayout.class);
        target.actImportEPole_fbShowBottomOption = Utils.findRequiredViewAsType(source, R.id.actImportEPole_fbShowBottomOption, "field 'actImportEPole_fbShowBottomOption'", FloatingActionButton.class);
        target.actImportEPole_fbChangeType = Utils.findRequiredViewAsType(source, R.id.actImportEPole_fbChangeType, "field 'actImportEPole_fbChangeType'", ChangeMapTypeView.class);
        target.actImportEPole_snvOption = Utils.findRequiredViewAsType(source, R.id.actImportEPole_snvOption, "field 'actImportEPole_snvOption'", SnackbarView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ImportElectricPoleActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so bindings count as gone even if a later step
        // throws.
        this.target = null;

        target.actImportEPole_tvUpdateLocation = null;
        target.actImportEPole_fbCurrentLocationButton = null;
        target.actImportEPole_flImportData = null;
        target.toolBar = null;
        target.actImportEPole_tvTitleToolbar = null;
        target.vFooter = null;
        target.flMap = null;
        target.actImportEPole_fbShowBottomOption = null;
        target.actImportEPole_fbChangeType = null;
        target.actImportEPole_snvOption = null;

        // Removing the listeners drops the views' references to the activity held through these
        // inner listeners.
        updateLocationView.setOnClickListener(null);
        updateLocationView = null;
        currentLocationView.setOnClickListener(null);
        currentLocationView = null;
    }
}

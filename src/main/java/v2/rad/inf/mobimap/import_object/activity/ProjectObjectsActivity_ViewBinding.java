/*
 * Binds ProjectObjectsActivity to its layout in the way Butter Knife does. The constructor finds
 * each view by ID, assigns the matching fields on the activity, and sends clicks on six views to
 * the activity's handler methods. It also keeps those views, so that unbind can detach the
 * listeners and null the fields. The binding must be made before the activity touches those
 * fields, and unbind may run only once.
 */
package v2.rad.inf.mobimap.import_object.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;

import fpt.inf.rad.core.custom.SnackbarView;

import v2.rad.inf.mobimap.R;

public class ProjectObjectsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind throw.
     */
    private ProjectObjectsActivity target;

    /**
     * These hold the clicked views so that unbind can remove their listeners. Two of them,
     * btnShowOptionView and btnShowCurrentLocationView, have no matching field on the activity.
     */
    private View btnShowDetailView;
    private View btnChangeMapStyleView;
    private View updateLocationView;
    private View openTopOptionView;
    private View btnShowOptionView;
    private View btnShowCurrentLocationView;

    public ProjectObjectsActivity_ViewBinding(ProjectObjectsActivity target) {
        // Uses the window's decor view as the root, so IDs are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ProjectObjectsActivity_ViewBinding(final ProjectObjectsActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the ID is missing or the view has the wrong type;
        // the quoted text names the field in that error.
        target.frameContent = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContent'", FrameLayout.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
        View button;
        button = Utils.findRequiredView(source, R.id.actImportProjectObject_btnShowDetail,
                "field 'actImportProjectObject_btnShowDetail' and method 'onShowDetail'");
        target.actImportProjectObject_btnShowDetail = Utils.castView(button, R.id.actImportProjectObject_btnShowDetail, "field 'actImportProjectObject_btnShowDetail'", ImageButton.class);
        btnShowDetailView = button;
        // DebouncingOnClickListener ignores a click that arrives before the previous click has
        // been handled, so each handler runs once per burst of taps.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowDetail();
            }
        });
        button = Utils.findRequiredView(source, R.id.actImportProjectObject_btnChangeMapStyle,
                "field 'actImportProjectObject_btnChangeMapStyle' and method 'onChangeMap'");
        target.actImportProjectObject_btnChangeMapStyle = Utils.castView(button, R.id.actImportProjectObject_btnChangeMapStyle, "field 'actImportProjectObject_btnChangeMapStyle'", ImageButton.class);
        btnChangeMapStyleView = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeMap();
            }
        });

        target.actImportProjectObject_snvChangeOption = Utils.findRequiredViewAsType(source, R.id.actImportProjectObject_snvChangeOption, "field 'actImportProjectObject_snvChangeOption'", SnackbarView.class);
        target.actImportProjectObject_snvSelectedOption = Utils.findRequiredViewAsType(source, R.id.actImportProjectObject_snvSelectedOption, "field 'actImportProjectObject_snvSelectedOption'", SnackbarView.class);
        button = Utils.findRequiredView(source, R.id.updateLocationButton, "field 'updateLocationButton' and method 'onUpdateLocationClick'");
        target.updateLocationButton = Utils.castView(button, R.id.updateLocationButton, "field 'updateLocationButton'", TextView.class);
        updateLocationView = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateLocationClick();
            }
        });
        button = Utils.findRequiredView(source, R.id.openTopOptionBtn, "field 'openTopOptionBtn' and method 'onOpenTopOptionClick'");
        target.openTopOptionBtn = Utils.castView(button, R.id.openTopOptionBtn, "field 'openTopOptionBtn'", FloatingActionButton.class);
        openTopOptionView = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenTopOptionClick();
            }
        });
        // Only the click handler is bound here; the activity keeps no field for this button, and
        // the same holds for the current-location button.
        button = Utils.findRequiredView(source, R.id.actImportProjectObject_btnShowOption, "method 'onShowOption'");
        btnShowOptionView = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowOption();
            }
        });
        button = Utils.findRequiredView(source, R.id.actImportProjectObject_btnShowCurrentLocation, "method 'onShowCurrentLocationClick'");
        btnShowCurrentLocationView = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowCurrentLocationClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProjectObjectsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled and the listeners cleared, so neither the views nor the anonymous
        // listeners keep holding the activity.
        target.frameContent = null;
        target.mainContent = null;
        target.actImportProjectObject_btnShowDetail = null;
        target.actImportProjectObject_btnChangeMapStyle = null;
        target.actImportProjectObject_snvChangeOption = null;
        target.actImportProjectObject_snvSelectedOption = null;
        target.updateLocationButton = null;
        target.openTopOptionBtn = null;
        btnShowDetailView.setOnClickListener(null);
        btnShowDetailView = null;
        btnChangeMapStyleView.setOnClickListener(null);
        btnChangeMapStyleView = null;
        updateLocationView.setOnClickListener(null);
        updateLocationView = null;
        openTopOptionView.setOnClickListener(null);
        openTopOptionView = null;
        btnShowOptionView.setOnClickListener(null);
        btnShowOptionView = null;
        btnShowCurrentLocationView.setOnClickListener(null);
        btnShowCurrentLocationView = null;
    }
}

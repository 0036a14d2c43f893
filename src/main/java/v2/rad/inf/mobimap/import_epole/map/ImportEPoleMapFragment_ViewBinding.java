/*
 * Butter Knife view binding for ImportEPoleMapFragment. The constructor finds three views in the
 * source layout and assigns them to the fragment's fields. unbind nulls those fields and drops its
 * own target reference, so calling it a second time throws IllegalStateException. Both run on the
 * UI thread.
 */
package v2.rad.inf.mobimap.import_epole.map;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class ImportEPoleMapFragment_ViewBinding implements Unbinder {
    private ImportEPoleMapFragment target;

    @UiThread
    public ImportEPoleMapFragment_ViewBinding(ImportEPoleMapFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view isn't of the given class;
        // the quoted text names the field in that error.
        target.rlEPoleIcon = Utils.findRequiredViewAsType(source, R.id.frgImportEPoleMap_rlIcon, "field 'rlEPoleIcon'", RelativeLayout.class);
        target.ivEPoleBottom = Utils.findRequiredViewAsType(source, R.id.frgImportEPoleMap_ivBottomMarker, "field 'ivEPoleBottom'", ImageView.class);
        target.ivEPoleFooter = Utils.findRequiredViewAsType(source, R.id.icImportEPole_ivLine, "field 'ivEPoleFooter'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportEPoleMapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlEPoleIcon = null;
        target.ivEPoleBottom = null;
        target.ivEPoleFooter = null;
    }
}

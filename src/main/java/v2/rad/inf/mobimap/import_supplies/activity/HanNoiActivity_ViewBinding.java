/*
 * Connects each bound view field of HanNoiActivity to its view by resource id and clears them all
 * again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any root it is given. findRequiredViewAsType requires the view to
 * exist with the stated type and names the field in its error when it does not.
 */
package v2.rad.inf.mobimap.import_supplies.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class HanNoiActivity_ViewBinding implements Unbinder {
    private HanNoiActivity target;

    public HanNoiActivity_ViewBinding(HanNoiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HanNoiActivity_ViewBinding(HanNoiActivity target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txtTitle'", TextView.class);
        target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btnUpload'", ImageView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.mFrameContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFrameContainer'", FrameLayout.class);
        target.txtTabAdvanced = Utils.findRequiredViewAsType(source, R.id.txtTabAdvanced, "field 'txtTabAdvanced'", TextView.class);
        target.txtTabTK = Utils.findRequiredViewAsType(source, R.id.txtTabTK, "field 'txtTabTK'", TextView.class);
        target.tabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'tabHost'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HanNoiActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call. Afterwards all
        // seven view fields are null, so the activity must not use them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.btnUpload = null;
        target.btnBack = null;
        target.mFrameContainer = null;
        target.txtTabAdvanced = null;
        target.txtTabTK = null;
        target.tabHost = null;
    }
}

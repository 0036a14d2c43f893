/*
 * Wires FragmentPopRoomStep4's view fields to widgets found by id in a source view, and clears
 * them again on unbind. The constructor looks up each required view with its expected type. The
 * switch list reuses the same two switch widgets as the single fields. An instance can unbind only
 * once.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopRoomStep4_ViewBinding implements Unbinder {
    private FragmentPopRoomStep4 target;

    public FragmentPopRoomStep4_ViewBinding(FragmentPopRoomStep4 target, View source) {
        this.target = target;

        target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
        target.mSwitchMayLanh = Utils.findRequiredViewAsType(source, R.id.sw_may_lanh, "field 'mSwitchMayLanh'", SwitchCompat.class);
        target.mSwitchQuat = Utils.findRequiredViewAsType(source, R.id.sw_quat, "field 'mSwitchQuat'", SwitchCompat.class);
        target.mSwitchFilter = Utils.findRequiredViewAsType(source, R.id.sw_filter, "field 'mSwitchFilter'", SwitchCompat.class);
        target.mEdtNhietDoMayLanh = Utils.findRequiredViewAsType(source, R.id.edt_nhiet_do_may_lanh, "field 'mEdtNhietDoMayLanh'", EditText.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
        target.mEdtMayLanh = Utils.findRequiredViewAsType(source, R.id.edt_may_lanh, "field 'mEdtMayLanh'", EditText.class);
        // The list holds the same sw_may_lanh and sw_quat instances as mSwitchMayLanh and
        // mSwitchQuat; listFilteringNull drops any null entries.
        target.mSwitchCompatList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.sw_may_lanh, "field 'mSwitchCompatList'", SwitchCompat.class),
                Utils.findRequiredViewAsType(source, R.id.sw_quat, "field 'mSwitchCompatList'", SwitchCompat.class));
    }

    @Override
    public void unbind() {
        FragmentPopRoomStep4 target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so a repeated unbind is caught, and the binding no
        // longer refers to the fragment.
        this.target = null;

        target.mLayoutParent = null;
        target.mSwitchMayLanh = null;
        target.mSwitchQuat = null;
        target.mSwitchFilter = null;
        target.mEdtNhietDoMayLanh = null;
        target.mEdtNote = null;
        target.mEdtMayLanh = null;
        target.mSwitchCompatList = null;
    }
}

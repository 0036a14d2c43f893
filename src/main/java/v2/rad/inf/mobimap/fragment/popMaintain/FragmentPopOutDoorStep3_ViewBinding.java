/*
 * Connects each @BindView field of FragmentPopOutDoorStep3 to the view with the matching id, and
 * clears them again. ButterKnife.bind(this, mView) in the fragment finds this class by its name
 * and calls the constructor with the inflated view. unbind nulls the same twenty-one fields and
 * the stored target, so a second call is rejected.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopOutDoorStep3_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private FragmentPopOutDoorStep3 target;

    /**
     * Every listed id must exist in source with the declared type. findRequiredViewAsType fails on
     * a missing view or a type mismatch, so the layout, the field types and these ids have to be
     * changed together.
     */
    public FragmentPopOutDoorStep3_ViewBinding(FragmentPopOutDoorStep3 target, View source) {
        this.target = target;

        target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
        target.mEdtNguon = Utils.findRequiredViewAsType(source, R.id.edt_nguon, "field 'mEdtNguon'", EditText.class);
        target.mEdtRectifier = Utils.findRequiredViewAsType(source, R.id.edt_rectifier, "field 'mEdtRectifier'", EditText.class);
        target.mEdtOLT = Utils.findRequiredViewAsType(source, R.id.edt_olt, "field 'mEdtOLT'", EditText.class);
        target.mEdtAccu = Utils.findRequiredViewAsType(source, R.id.edt_accu, "field 'mEdtAccu'", EditText.class);
        target.mEdtDslam = Utils.findRequiredViewAsType(source, R.id.edt_dslam, "field 'mEdtDslam'", EditText.class);
        target.mEdtCardDsLam = Utils.findRequiredViewAsType(source, R.id.edt_card_dslam, "field 'mEdtCardDsLam'", EditText.class);
        target.mEdtSwitch = Utils.findRequiredViewAsType(source, R.id.edt_switch, "field 'mEdtSwitch'", EditText.class);
        target.mEdtMx = Utils.findRequiredViewAsType(source, R.id.edt_mx, "field 'mEdtMx'", EditText.class);
        target.mEdtModuleQuang = Utils.findRequiredViewAsType(source, R.id.edt_module_quang, "field 'mEdtModuleQuang'", EditText.class);
        target.mEdtMayLanh = Utils.findRequiredViewAsType(source, R.id.edt_may_lanh, "field 'mEdtMayLanh'", EditText.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
        target.mSwitchNguon = Utils.findRequiredViewAsType(source, R.id.sw_nguon, "field 'mSwitchNguon'", SwitchCompat.class);
        target.mSwitchRectifier = Utils.findRequiredViewAsType(source, R.id.sw_rectifier, "field 'mSwitchRectifier'", SwitchCompat.class);
        target.mSwitchOLT = Utils.findRequiredViewAsType(source, R.id.sw_olt, "field 'mSwitchOLT'", SwitchCompat.class);
        target.mSwitchAccu = Utils.findRequiredViewAsType(source, R.id.sw_accu, "field 'mSwitchAccu'", SwitchCompat.class);
        target.mSwitchDsLam = Utils.findRequiredViewAsType(source, R.id.sw_dslam, "field 'mSwitchDsLam'", SwitchCompat.class);
        target.mSwitchCardDsLam = Utils.findRequiredViewAsType(source, R.id.sw_card_dslam, "field 'mSwitchCardDsLam'", SwitchCompat.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sw_switch, "field 'mSwitch'", SwitchCompat.class);
        target.mSwitchMX = Utils.findRequiredViewAsType(source, R.id.sw_mx, "field 'mSwitchMX'", SwitchCompat.class);
        target.mSwitchModuleQuang = Utils.findRequiredViewAsType(source, R.id.sw_module_quang, "field 'mSwitchModuleQuang'", SwitchCompat.class);
        target.mSwitchMayLanh = Utils.findRequiredViewAsType(source, R.id.sw_may_lanh, "field 'mSwitchMayLanh'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        FragmentPopOutDoorStep3 target = this.target;
        // The target is read into a local variable and the field is cleared before the views are
        // nulled, so a repeated unbind throws here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields so it no longer points at this view hierarchy; any
        // fragment code that touches these fields after unbind will see null.
        target.mLayoutParent = null;
        target.mEdtNguon = null;
        target.mEdtRectifier = null;
        target.mEdtOLT = null;
        target.mEdtAccu = null;
        target.mEdtDslam = null;
        target.mEdtCardDsLam = null;
        target.mEdtSwitch = null;
        target.mEdtMx = null;
        target.mEdtModuleQuang = null;
        target.mEdtMayLanh = null;
        target.mEdtNote = null;
        target.mSwitchNguon = null;
        target.mSwitchRectifier = null;
        target.mSwitchOLT = null;
        target.mSwitchAccu = null;
        target.mSwitchDsLam = null;
        target.mSwitchCardDsLam = null;
        target.mSwitch = null;
        target.mSwitchMX = null;
        target.mSwitchModuleQuang = null;
        target.mSwitchMayLanh = null;
    }
}

/*
 * Connects the layout of FragmentPopBuildingStep2 to that fragment's fields. The constructor looks
 * up one parent LinearLayout, ten SwitchCompat toggles and eleven EditTexts in the source view and
 * stores each in the matching fragment field. Most switches pair with an EditText of the same stem
 * (nguon, rectifier, olt, accu, dslam, card_dslam, switch, mx, module_quang, may_lanh), and one
 * more EditText holds the note. ButterKnife finds this class by its name suffix when the fragment
 * is bound. unbind must be called at most once, after which the fragment holds no view references.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopBuildingStep2_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it stays set until unbind, and null afterwards marks the
   * bindings as already cleared.
   */
  private FragmentPopBuildingStep2 target;

  public FragmentPopBuildingStep2_ViewBinding(FragmentPopBuildingStep2 target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws IllegalStateException if the id is missing from
    // source or the view is not of the given class. The quoted field name is used in that
    // exception's message, so a layout that lacks any of these 22 ids fails here rather than later
    // with a NullPointerException.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchNguon = Utils.findRequiredViewAsType(source, R.id.sw_nguon, "field 'mSwitchNguon'", SwitchCompat.class);
    target.mSwitchRectifier = Utils.findRequiredViewAsType(source, R.id.sw_rectifier, "field 'mSwitchRectifier'", SwitchCompat.class);
    target.mSwitchOLT = Utils.findRequiredViewAsType(source, R.id.sw_olt, "field 'mSwitchOLT'", SwitchCompat.class);
    target.mSwitchAccu = Utils.findRequiredViewAsType(source, R.id.sw_accu, "field 'mSwitchAccu'", SwitchCompat.class);
    target.mSwitchDsLam = Utils.findRequiredViewAsType(source, R.id.sw_dslam, "field 'mSwitchDsLam'", SwitchCompat.class);
    target.mSwitchCardDsLam = Utils.findRequiredViewAsType(source, R.id.sw_card_dslam, "field 'mSwitchCardDsLam'", SwitchCompat.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sw_switch, "field 'mSwitch'", SwitchCompat.class);
    target.mSwitchMx = Utils.findRequiredViewAsType(source, R.id.sw_mx, "field 'mSwitchMx'", SwitchCompat.class);
    target.mSwitchModuleQuang = Utils.findRequiredViewAsType(source, R.id.sw_module_quang, "field 'mSwitchModuleQuang'", SwitchCompat.class);
    target.mSwitchMayLanh = Utils.findRequiredViewAsType(source, R.id.sw_may_lanh, "field 'mSwitchMayLanh'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mEdtNguon = Utils.findRequiredViewAsType(source, R.id.edt_nguon, "field 'mEdtNguon'", EditText.class);
    target.mEdtRectifier = Utils.findRequiredViewAsType(source, R.id.edt_rectifier, "field 'mEdtRectifier'", EditText.class);
    target.mEdtOLT = Utils.findRequiredViewAsType(source, R.id.edt_olt, "field 'mEdtOLT'", EditText.class);
    target.mEdtAccu = Utils.findRequiredViewAsType(source, R.id.edt_accu, "field 'mEdtAccu'", EditText.class);
    target.mEdtDsLam = Utils.findRequiredViewAsType(source, R.id.edt_dslam, "field 'mEdtDsLam'", EditText.class);
    target.mEdtCardDsLam = Utils.findRequiredViewAsType(source, R.id.edt_card_dslam, "field 'mEdtCardDsLam'", EditText.class);
    target.mEdtSwitch = Utils.findRequiredViewAsType(source, R.id.edt_switch, "field 'mEdtSwitch'", EditText.class);
    target.mEdtMx = Utils.findRequiredViewAsType(source, R.id.edt_mx, "field 'mEdtMx'", EditText.class);
    target.mEdtModuleQuang = Utils.findRequiredViewAsType(source, R.id.edt_module_quang, "field 'mEdtModuleQuang'", EditText.class);
    target.mEdtMayLanh = Utils.findRequiredViewAsType(source, R.id.edt_may_lanh, "field 'mEdtMayLanh'", EditText.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before doing anything else, so a second
    // unbind call reaches the null check and throws instead of clearing twice.
    FragmentPopBuildingStep2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer references views from the released layout;
    // any fragment code that touches these fields after unbind will see null.
    target.mLayoutParent = null;
    target.mSwitchNguon = null;
    target.mSwitchRectifier = null;
    target.mSwitchOLT = null;
    target.mSwitchAccu = null;
    target.mSwitchDsLam = null;
    target.mSwitchCardDsLam = null;
    target.mSwitch = null;
    target.mSwitchMx = null;
    target.mSwitchModuleQuang = null;
    target.mSwitchMayLanh = null;
    target.mEdtNote = null;
    target.mEdtNguon = null;
    target.mEdtRectifier = null;
    target.mEdtOLT = null;
    target.mEdtAccu = null;
    target.mEdtDsLam = null;
    target.mEdtCardDsLam = null;
    target.mEdtSwitch = null;
    target.mEdtMx = null;
    target.mEdtModuleQuang = null;
    target.mEdtMayLanh = null;
  }
}

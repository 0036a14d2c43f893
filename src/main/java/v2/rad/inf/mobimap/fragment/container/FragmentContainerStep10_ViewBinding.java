/*
 * Connects each @BindView field of FragmentContainerStep10 to its view in the inflated layout, and
 * releases those references later. ButterKnife.bind in the fragment creates an instance, and its
 * constructor looks up all eighteen views by id. The returned Unbinder's unbind then sets the same
 * fields to null, so the fragment's widgets are null after that call.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentContainerStep10_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private FragmentContainerStep10 target;

  public FragmentContainerStep10_ViewBinding(FragmentContainerStep10 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from source or the view has another type, so a layout that lacks any of these views
    // fails at bind time and not on first use.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mEdtNumOfRackCabinets = Utils.findRequiredViewAsType(source, R.id.edt_num_of_rack_cabinets, "field 'mEdtNumOfRackCabinets'", EditText.class);
    target.mSwGroundedRackets = Utils.findRequiredViewAsType(source, R.id.sw_grounded_rackets, "field 'mSwGroundedRackets'", SwitchCompat.class);
    target.mSwGroundedCable = Utils.findRequiredViewAsType(source, R.id.sw_grounded_cable, "field 'mSwGroundedCable'", SwitchCompat.class);
    target.mSwBarGrounded = Utils.findRequiredViewAsType(source, R.id.sw_bar_grounded, "field 'mSwBarGrounded'", SwitchCompat.class);
    target.mEdtRSpread = Utils.findRequiredViewAsType(source, R.id.edt_r_spread, "field 'mEdtRSpread'", EditText.class);
    target.mEdtRCollaborate = Utils.findRequiredViewAsType(source, R.id.edt_r_collaborate, "field 'mEdtRCollaborate'", EditText.class);
    target.mSwCableOnTheLadder = Utils.findRequiredViewAsType(source, R.id.sw_cable_on_the_ladder, "field 'mSwCableOnTheLadder'", SwitchCompat.class);
    target.mSwOpticalOnTheLadder = Utils.findRequiredViewAsType(source, R.id.sw_optical_on_the_ladder, "field 'mSwOpticalOnTheLadder'", SwitchCompat.class);
    target.mSwPortOptical = Utils.findRequiredViewAsType(source, R.id.sw_port_optical, "field 'mSwPortOptical'", SwitchCompat.class);
    target.mSwPortCableAC = Utils.findRequiredViewAsType(source, R.id.sw_port_cable_ac, "field 'mSwPortCableAC'", SwitchCompat.class);
    target.mEdtNumOfODF = Utils.findRequiredViewAsType(source, R.id.edt_num_of_odf, "field 'mEdtNumOfODF'", EditText.class);
    target.mSwLabelODF = Utils.findRequiredViewAsType(source, R.id.sw_label_odf, "field 'mSwLabelODF'", SwitchCompat.class);
    target.mSwLabelOpticalLeap = Utils.findRequiredViewAsType(source, R.id.sw_label_optical_leap, "field 'mSwLabelOpticalLeap'", SwitchCompat.class);
    target.mSwBraceOpticalLeap = Utils.findRequiredViewAsType(source, R.id.sw_brace_optical_leap, "field 'mSwBraceOpticalLeap'", SwitchCompat.class);
    target.mSwFixedScrewCoupler = Utils.findRequiredViewAsType(source, R.id.sw_fixed_screw_coupler, "field 'mSwFixedScrewCoupler'", SwitchCompat.class);
    target.mSwCoverCoupler = Utils.findRequiredViewAsType(source, R.id.sw_cover_coupler, "field 'mSwCoverCoupler'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentContainerStep10 target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding itself no longer holds the fragment.
    this.target = null;

    // Setting each field to null drops the fragment's references to the views of the layout.
    target.mLinearParent = null;
    target.mEdtNumOfRackCabinets = null;
    target.mSwGroundedRackets = null;
    target.mSwGroundedCable = null;
    target.mSwBarGrounded = null;
    target.mEdtRSpread = null;
    target.mEdtRCollaborate = null;
    target.mSwCableOnTheLadder = null;
    target.mSwOpticalOnTheLadder = null;
    target.mSwPortOptical = null;
    target.mSwPortCableAC = null;
    target.mEdtNumOfODF = null;
    target.mSwLabelODF = null;
    target.mSwLabelOpticalLeap = null;
    target.mSwBraceOpticalLeap = null;
    target.mSwFixedScrewCoupler = null;
    target.mSwCoverCoupler = null;
    target.mEdtNote = null;
  }
}

/*
 * Connects ten view fields of ProjectObjectInfoBasicFragment to its layout by id: six Spinner, two
 * TextView and two EditText fields. Every lookup is required, so a missing id or a view of another
 * type raises an error naming the field. unbind nulls all ten and may run only once.
 */
package v2.rad.inf.mobimap.import_object.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class ProjectObjectInfoBasicFragment_ViewBinding implements Unbinder {
  private ProjectObjectInfoBasicFragment target;

  public ProjectObjectInfoBasicFragment_ViewBinding(ProjectObjectInfoBasicFragment target, View source) {
    this.target = target;

    target.spBranch = Utils.findRequiredViewAsType(source, R.id.cbb_spinner_chi_nhanh, "field 'spBranch'", Spinner.class);
    target.spDistrict = Utils.findRequiredViewAsType(source, R.id.cbb_spinner_district, "field 'spDistrict'", Spinner.class);
    target.spProject = Utils.findRequiredViewAsType(source, R.id.cbb_spinner_du_an, "field 'spProject'", Spinner.class);
    target.spPortDuKien = Utils.findRequiredViewAsType(source, R.id.cbb_spinner_port_dukien, "field 'spPortDuKien'", Spinner.class);
    // The two location fields cross over in naming: tvLocation takes tv_tool_location, while
    // tvToolLocation takes lbl_tool_location.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_tool_location, "field 'tvLocation'", TextView.class);
    target.tvToolLocation = Utils.findRequiredViewAsType(source, R.id.lbl_tool_location, "field 'tvToolLocation'", TextView.class);
    // edtAddress is bound to an id with the lbl_ prefix, and that view must still be an EditText.
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.lbl_diachi, "field 'edtAddress'", EditText.class);
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.ed_ghichu, "field 'edtNote'", EditText.class);
    target.spDistrictOfObject = Utils.findRequiredViewAsType(source, R.id.cbb_spinner_district_object, "field 'spDistrictOfObject'", Spinner.class);
    target.spWardsOfObject = Utils.findRequiredViewAsType(source, R.id.cbb_spinner_wards_object, "field 'spWardsOfObject'", Spinner.class);
  }

  @Override
  public void unbind() {
    ProjectObjectInfoBasicFragment target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spBranch = null;
    target.spDistrict = null;
    target.spProject = null;
    target.spPortDuKien = null;
    target.tvLocation = null;
    target.tvToolLocation = null;
    target.edtAddress = null;
    target.edtNote = null;
    target.spDistrictOfObject = null;
    target.spWardsOfObject = null;
  }
}

/*
 * Binds the views of ImportEpoleGeneralInfoFragment's layout to the fragment's fields and wires
 * one click handler, then undoes both on unbind. The constructor looks up each required view under
 * the given source root, casts it to the field's declared type and assigns it. The front-column
 * edit text also gets a debounced click listener that forwards to onFrontColClick. unbind may run
 * only once after construction: it nulls every bound field and detaches the listener, and a second
 * call throws.
 */
package v2.rad.inf.mobimap.import_epole.view.fragment.child;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class ImportEpoleGeneralInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set back to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private ImportEpoleGeneralInfoFragment target;

  /**
   * The only view given a listener, kept so unbind can remove that listener.
   */
  private View frontColView;

  /**
   * Every lookup is required: the quoted description names the field, and the method where one
   * exists, in the error raised when the id is not found under source.
   */
  public ImportEpoleGeneralInfoFragment_ViewBinding(ImportEpoleGeneralInfoFragment target,
      View source) {
    this.target = target;

    target.mEdtEPoleColumnName = Utils.findRequiredViewAsType(source, R.id.edtEPoleColumnName, "field 'mEdtEPoleColumnName'", EditText.class);
    // One lookup serves both the field and the click target, so the description names both.
    View view = Utils.findRequiredView(source, R.id.edt_id_col_front, "field 'mEdtIdColHeader' and method 'onFrontColClick'");
    target.mEdtIdColHeader = Utils.castView(view, R.id.edt_id_col_front, "field 'mEdtIdColHeader'", EditText.class);
    frontColView = view;
    // Repeated clicks delivered in quick succession are suppressed before doClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrontColClick();
      }
    });
    target.mSpFunctionCol = Utils.findRequiredViewAsType(source, R.id.spinner_function_col, "field 'mSpFunctionCol'", Spinner.class);
    target.mSpManagementUnit = Utils.findRequiredViewAsType(source, R.id.spinner_management_unit, "field 'mSpManagementUnit'", Spinner.class);
    target.mSpStatusCol = Utils.findRequiredViewAsType(source, R.id.spinner_status_col, "field 'mSpStatusCol'", Spinner.class);
    target.mSpVoltage = Utils.findRequiredViewAsType(source, R.id.spinner_voltage, "field 'mSpVoltage'", Spinner.class);
    target.mSpTypeCol = Utils.findRequiredViewAsType(source, R.id.spinner_type_col, "field 'mSpTypeCol'", Spinner.class);
    target.mSpMaterialCol = Utils.findRequiredViewAsType(source, R.id.spinner_material_col, "field 'mSpMaterialCol'", Spinner.class);
    target.mSpShapeCol = Utils.findRequiredViewAsType(source, R.id.spinner_shape_col, "field 'mSpShapeCol'", Spinner.class);
    target.mSpHeightCol = Utils.findRequiredViewAsType(source, R.id.spinner_height_col, "field 'mSpHeightCol'", Spinner.class);
    target.mTxtEPoleTitleColName = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleColName, "field 'mTxtEPoleTitleColName'", TextView.class);
    target.mTxtEPoleTitleColFront = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleColFront, "field 'mTxtEPoleTitleColFront'", TextView.class);
    target.mTxtEPoleTitleManagementUnit = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleManagementUnit, "field 'mTxtEPoleTitleManagementUnit'", TextView.class);
    target.mTxtEPoleTitleFunctionCol = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleFunctionCol, "field 'mTxtEPoleTitleFunctionCol'", TextView.class);
    target.mTxtEPoleTitleStatusCol = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleStatusCol, "field 'mTxtEPoleTitleStatusCol'", TextView.class);
    target.mTxtEPoleTitleVoltage = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleVoltage, "field 'mTxtEPoleTitleVoltage'", TextView.class);
    target.mTxtEPoleTitleTypeCol = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleTypeCol, "field 'mTxtEPoleTitleTypeCol'", TextView.class);
    target.mTxtEPoleTitleMaterialCol = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleMaterialCol, "field 'mTxtEPoleTitleMaterialCol'", TextView.class);
    target.mTxtEPoleTitleShapeCol = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleShapeCol, "field 'mTxtEPoleTitleShapeCol'", TextView.class);
    target.mTxtEPoleTitleHeightCol = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleHeightCol, "field 'mTxtEPoleTitleHeightCol'", TextView.class);
    target.mEdtEPoleNote = Utils.findRequiredViewAsType(source, R.id.edtEPoleNote, "field 'mEdtEPoleNote'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the work is done, so any
    // later call fails the null check.
    ImportEpoleGeneralInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEPoleColumnName = null;
    target.mEdtIdColHeader = null;
    target.mSpFunctionCol = null;
    target.mSpManagementUnit = null;
    target.mSpStatusCol = null;
    target.mSpVoltage = null;
    target.mSpTypeCol = null;
    target.mSpMaterialCol = null;
    target.mSpShapeCol = null;
    target.mSpHeightCol = null;
    target.mTxtEPoleTitleColName = null;
    target.mTxtEPoleTitleColFront = null;
    target.mTxtEPoleTitleManagementUnit = null;
    target.mTxtEPoleTitleFunctionCol = null;
    target.mTxtEPoleTitleStatusCol = null;
    target.mTxtEPoleTitleVoltage = null;
    target.mTxtEPoleTitleTypeCol = null;
    target.mTxtEPoleTitleMaterialCol = null;
    target.mTxtEPoleTitleShapeCol = null;
    target.mTxtEPoleTitleHeightCol = null;
    target.mEdtEPoleNote = null;

    // Clearing the listener drops the anonymous class, which still refers to the fragment.
    frontColView.setOnClickListener(null);
    frontColView = null;
  }
}

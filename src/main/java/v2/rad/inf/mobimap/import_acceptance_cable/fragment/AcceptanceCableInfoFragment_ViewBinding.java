/*
 * Connects AcceptanceCableInfoFragment's nine @BindView fields to views in its inflated layout.
 * The constructor looks each id up in source and casts it to the field's type, and unbind sets
 * every field back to null and drops the target. mEdtStartIndex is paired with
 * edt_input_length_cable_start and mEdtEndIndex with edt_length_cable_end.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class AcceptanceCableInfoFragment_ViewBinding implements Unbinder {
  private AcceptanceCableInfoFragment target;

  public AcceptanceCableInfoFragment_ViewBinding(AcceptanceCableInfoFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails while binding instead of
    // at first use.
    target.mEdtStartAddress = Utils.findRequiredViewAsType(source, R.id.edt_input_start_address, "field 'mEdtStartAddress'", EditText.class);
    target.mEdtStartIndex = Utils.findRequiredViewAsType(source, R.id.edt_input_length_cable_start, "field 'mEdtStartIndex'", EditText.class);
    target.mEdtEndAddress = Utils.findRequiredViewAsType(source, R.id.edt_input_end_address, "field 'mEdtEndAddress'", EditText.class);
    target.mEdtEndIndex = Utils.findRequiredViewAsType(source, R.id.edt_length_cable_end, "field 'mEdtEndIndex'", EditText.class);
    target.mEdtLengthCableEstimate = Utils.findRequiredViewAsType(source, R.id.edt_length_cable_estimate, "field 'mEdtLengthCableEstimate'", EditText.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    target.mSpinnerCapType = Utils.findRequiredViewAsType(source, R.id.spinner_cab_type, "field 'mSpinnerCapType'", Spinner.class);
    target.mTxtNameStartPosition = Utils.findRequiredViewAsType(source, R.id.txt_name_start_position, "field 'mTxtNameStartPosition'", TextView.class);
    target.mTxtNameEndPosition = Utils.findRequiredViewAsType(source, R.id.txt_name_end_position, "field 'mTxtNameEndPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptanceCableInfoFragment target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtStartAddress = null;
    target.mEdtStartIndex = null;
    target.mEdtEndAddress = null;
    target.mEdtEndIndex = null;
    target.mEdtLengthCableEstimate = null;
    target.mEdtNote = null;
    target.mSpinnerCapType = null;
    target.mTxtNameStartPosition = null;
    target.mTxtNameEndPosition = null;
  }
}

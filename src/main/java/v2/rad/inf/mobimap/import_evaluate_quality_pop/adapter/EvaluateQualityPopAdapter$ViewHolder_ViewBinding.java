/*
 * Binds the seven TextView fields of EvaluateQualityPopAdapter.ViewHolder to views found by id in
 * an inflated row, and later releases them. The constructor looks up each view under the source
 * view and assigns it to the target. unbind first drops its own reference to the target and then
 * nulls each field.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class EvaluateQualityPopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaluateQualityPopAdapter.ViewHolder target;

  @UiThread
  public EvaluateQualityPopAdapter$ViewHolder_ViewBinding(EvaluateQualityPopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name is used only in that error message.
    target.mTxtPopName = Utils.findRequiredViewAsType(source, R.id.txt_pop_name, "field 'mTxtPopName'", TextView.class);
    target.mTxtCheckIn = Utils.findRequiredViewAsType(source, R.id.txt_check_in, "field 'mTxtCheckIn'", TextView.class);
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    target.mTxtNumberPhone = Utils.findRequiredViewAsType(source, R.id.txt_number_phone, "field 'mTxtNumberPhone'", TextView.class);
    target.mTxtSupervisor = Utils.findRequiredViewAsType(source, R.id.txt_supervisor, "field 'mTxtSupervisor'", TextView.class);
    target.mTxtTimeLine = Utils.findRequiredViewAsType(source, R.id.txt_time_line, "field 'mTxtTimeLine'", TextView.class);
    target.mTxtIdMaintain = Utils.findRequiredViewAsType(source, R.id.txt_id_maintain, "field 'mTxtIdMaintain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateQualityPopAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind finds null and fails fast instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtPopName = null;
    target.mTxtCheckIn = null;
    target.mTxtStatus = null;
    target.mTxtNumberPhone = null;
    target.mTxtSupervisor = null;
    target.mTxtTimeLine = null;
    target.mTxtIdMaintain = null;
  }
}

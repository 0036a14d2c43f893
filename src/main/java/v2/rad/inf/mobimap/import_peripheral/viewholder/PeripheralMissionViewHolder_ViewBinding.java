/*
 * ButterKnife binding for PeripheralMissionViewHolder. The constructor looks up each annotated
 * child inside the row view and assigns it to the matching public field. unbind later drops those
 * references. A binding instance is meant to be unbound exactly once.
 */
package v2.rad.inf.mobimap.import_peripheral.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class PeripheralMissionViewHolder_ViewBinding implements Unbinder {
  private PeripheralMissionViewHolder target;

  @UiThread
  public PeripheralMissionViewHolder_ViewBinding(PeripheralMissionViewHolder target, View source) {
    this.target = target;

    // txt_cont_name gets the view with id txt_pop_name, matching the annotation on that field.
    target.txt_cont_name = Utils.findRequiredViewAsType(source, R.id.txt_pop_name, "field 'txt_cont_name'", TextView.class);
    target.txt_time_line = Utils.findRequiredViewAsType(source, R.id.txt_time_line, "field 'txt_time_line'", TextView.class);
    target.txt_check_list_type = Utils.findRequiredViewAsType(source, R.id.txt_check_list_type, "field 'txt_check_list_type'", TextView.class);
    target.txt_id_maintain = Utils.findRequiredViewAsType(source, R.id.txt_id_maintain, "field 'txt_id_maintain'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.icon_check_in = Utils.findRequiredViewAsType(source, R.id.icon_check_in, "field 'icon_check_in'", ImageView.class);
    target.ic_status = Utils.findRequiredViewAsType(source, R.id.ic_status, "field 'ic_status'", ImageView.class);
    target.txt_size = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'txt_size'", TextView.class);
    target.ic_remove = Utils.findRequiredViewAsType(source, R.id.ic_remove, "field 'ic_remove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeripheralMissionViewHolder target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above instead of nulling the
    // fields again.
    this.target = null;

    // The view fields become null after unbinding; the holder's root field is not cleared.
    target.txt_cont_name = null;
    target.txt_time_line = null;
    target.txt_check_list_type = null;
    target.txt_id_maintain = null;
    target.txt_status = null;
    target.icon_check_in = null;
    target.ic_status = null;
    target.txt_size = null;
    target.ic_remove = null;
  }
}

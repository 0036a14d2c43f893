/*
 * Binds an OtherEquipmentAdapter.OtherEquipViewHolder's name, amount and delete views by required
 * id and type lookups on the row view, and nulls them on unbind. The target is held only from
 * construction until the first unbind.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class OtherEquipmentAdapter$OtherEquipViewHolder_ViewBinding implements Unbinder {
  private OtherEquipmentAdapter.OtherEquipViewHolder target;

  public OtherEquipmentAdapter$OtherEquipViewHolder_ViewBinding(
      OtherEquipmentAdapter.OtherEquipViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at binding time if the id is absent from the row or the view has a
    // different type.
    target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equipment_name, "field 'mTvEquipName'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount_of_equipment, "field 'mTvAmount'", TextView.class);
    target.mImvDelete = Utils.findRequiredViewAsType(source, R.id.imv_del_other_equip, "field 'mImvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherEquipmentAdapter.OtherEquipViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so the fields are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEquipName = null;
    target.mTvAmount = null;
    target.mImvDelete = null;
  }
}

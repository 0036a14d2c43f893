/*
 * Binds FragmentPopOutDoorStep8's root layout and note field by id at construction, failing if
 * either id is missing or has another view class, and clears both on unbind.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopOutDoorStep8_ViewBinding implements Unbinder {
  private FragmentPopOutDoorStep8 target;

  public FragmentPopOutDoorStep8_ViewBinding(FragmentPopOutDoorStep8 target, View source) {
    this.target = target;

    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentPopOutDoorStep8 target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutParent = null;
    target.mEdtNote = null;
  }
}

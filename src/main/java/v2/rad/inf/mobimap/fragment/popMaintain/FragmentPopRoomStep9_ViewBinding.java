/*
 * Binds the step-nine parent layout and note field into FragmentPopRoomStep9 through ButterKnife,
 * and clears them in unbind. Each lookup throws, naming the field, if the id is missing. A second
 * unbind throws because target is already null.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopRoomStep9_ViewBinding implements Unbinder {
  private FragmentPopRoomStep9 target;

  @UiThread
  public FragmentPopRoomStep9_ViewBinding(FragmentPopRoomStep9 target, View source) {
    this.target = target;

    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPopRoomStep9 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutParent = null;
    target.mEdtNote = null;
  }
}

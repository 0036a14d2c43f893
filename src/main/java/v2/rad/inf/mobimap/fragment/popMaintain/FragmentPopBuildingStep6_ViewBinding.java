/*
 * Connects FragmentPopBuildingStep6 to its parent layout and note field by resource id. unbind
 * nulls both fields again and throws if it is called a second time.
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

public class FragmentPopBuildingStep6_ViewBinding implements Unbinder {
  private FragmentPopBuildingStep6 target;

  @UiThread
  public FragmentPopBuildingStep6_ViewBinding(FragmentPopBuildingStep6 target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type stops binding with an exception naming the field.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPopBuildingStep6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutParent = null;
    target.mEdtNote = null;
  }
}

/*
 * Generated ButterKnife binder for FragmentPopTuDauNhayStep3. The constructor looks up
 * layout_parent and ghi_chu in the source view and assigns them to the fragment's fields, failing
 * with an exception if either is absent or of the wrong type. unbind nulls those fields and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopTuDauNhayStep3_ViewBinding implements Unbinder {
  private FragmentPopTuDauNhayStep3 target;

  public FragmentPopTuDauNhayStep3_ViewBinding(FragmentPopTuDauNhayStep3 target,
      View source) {
    this.target = target;

    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentPopTuDauNhayStep3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutParent = null;
    target.mEdtNote = null;
  }
}

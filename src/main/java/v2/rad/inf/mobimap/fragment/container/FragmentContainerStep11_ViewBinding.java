/*
 * Binds FragmentContainerStep11's two @BindView fields, the parent layout and the note, to their
 * views by id, and sets them to null on unbind; a second unbind throws IllegalStateException.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentContainerStep11_ViewBinding implements Unbinder {
  private FragmentContainerStep11 target;

  public FragmentContainerStep11_ViewBinding(FragmentContainerStep11 target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if either id is missing from the inflated
    // layout.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentContainerStep11 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearParent = null;
    target.mEdtNote = null;
  }
}

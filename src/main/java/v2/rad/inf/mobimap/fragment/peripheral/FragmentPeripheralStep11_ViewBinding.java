/*
 * Sets the layout container and the three switch fields of FragmentPeripheralStep11 to views in
 * the given layout, and sets them back to null in unbind.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralStep11_ViewBinding implements Unbinder {
  private FragmentPeripheralStep11 target;

  public FragmentPeripheralStep11_ViewBinding(FragmentPeripheralStep11 target, View source) {
    this.target = target;

    // The lookups run in the constructor, so a layout that is missing any of these ids or holds
    // the wrong view type makes binding throw at once.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mSwCheckCSDLStatus = Utils.findRequiredViewAsType(source, R.id.sw_check_csdl_status, "field 'mSwCheckCSDLStatus'", SwitchCompat.class);
    target.mSwFocusPointSignal = Utils.findRequiredViewAsType(source, R.id.sw_focus_point_signal, "field 'mSwFocusPointSignal'", SwitchCompat.class);
    target.mSwSubscriberSignal = Utils.findRequiredViewAsType(source, R.id.sw_subscriber_signal, "field 'mSwSubscriberSignal'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind throw through the null check.
    // After this the fragment's switch fields are null, and getPeripheralStep11 has no widgets to
    // read.
    FragmentPeripheralStep11 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearParent = null;
    target.mSwCheckCSDLStatus = null;
    target.mSwFocusPointSignal = null;
    target.mSwSubscriberSignal = null;
  }
}

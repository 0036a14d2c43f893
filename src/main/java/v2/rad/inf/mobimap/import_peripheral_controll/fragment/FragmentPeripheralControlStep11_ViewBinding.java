/*
 * Binds the four views of FragmentPeripheralControlStep11 from an inflated layout, including the
 * layout_parent container, and sets them back to null on unbind.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlStep11_ViewBinding implements Unbinder {
  private FragmentPeripheralControlStep11 target;

  public FragmentPeripheralControlStep11_ViewBinding(FragmentPeripheralControlStep11 target,
      View source) {
    this.target = target;

    // Required lookups throw an exception that names the field if the ID is absent or the view has
    // a different type.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mSwCheckCSDLStatus = Utils.findRequiredViewAsType(source, R.id.sw_check_csdl_status, "field 'mSwCheckCSDLStatus'", SwitchCompat.class);
    target.mSwFocusPointSignal = Utils.findRequiredViewAsType(source, R.id.sw_focus_point_signal, "field 'mSwFocusPointSignal'", SwitchCompat.class);
    target.mSwSubscriberSignal = Utils.findRequiredViewAsType(source, R.id.sw_subscriber_signal, "field 'mSwSubscriberSignal'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralControlStep11 target = this.target;
    // Nulling target first makes a repeated unbind fail fast, and resetting the fields lets the
    // fragment drop its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearParent = null;
    target.mSwCheckCSDLStatus = null;
    target.mSwFocusPointSignal = null;
    target.mSwSubscriberSignal = null;
  }
}

/*
 * Binds the holder's title and value text views by id when created, and unbind clears both.
 */
package v2.rad.inf.mobimap.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class TunnelDetailAdapter$ViewPager_ViewBinding implements Unbinder {
  private TunnelDetailAdapter.ViewPager target;

  public TunnelDetailAdapter$ViewPager_ViewBinding(TunnelDetailAdapter.ViewPager target,
      View source) {
    this.target = target;

    // Each lookup must find a TextView with that id in the source view, or binding fails with the
    // field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.itemTunnel_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.itemTunnel_tvValue, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    TunnelDetailAdapter.ViewPager target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvValue = null;
  }
}

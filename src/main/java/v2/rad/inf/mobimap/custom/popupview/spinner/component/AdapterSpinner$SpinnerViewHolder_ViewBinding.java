/*
 * Binds the four row views of an AdapterSpinner.SpinnerViewHolder by id when constructed.
 * ButterKnife's findRequiredViewAsType fails if a view is absent or of another type. unbind nulls
 * those fields and the stored target, and a second unbind finds target null and throws
 * IllegalStateException.
 */
package v2.rad.inf.mobimap.custom.popupview.spinner.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class AdapterSpinner$SpinnerViewHolder_ViewBinding implements Unbinder {
    private AdapterSpinner.SpinnerViewHolder target;

    public AdapterSpinner$SpinnerViewHolder_ViewBinding(AdapterSpinner.SpinnerViewHolder target, View source) {
        this.target = target;

        // The quoted field names are used only in the failure message.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.itemSpinnerView_ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.itemSpinnerView_tvTitle, "field 'tvTitle'", TextView.class);
        target.itemSpinnerView_rlContaint = Utils.findRequiredViewAsType(source, R.id.itemSpinnerView_rlContaint, "field 'itemSpinnerView_rlContaint'", RelativeLayout.class);
        target.itemSpinnerView_ivChecked = Utils.findRequiredViewAsType(source, R.id.itemSpinnerView_ivChecked, "field 'itemSpinnerView_ivChecked'", ImageView.class);
    }

    @Override
    public void unbind() {
        AdapterSpinner.SpinnerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind throw.
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.itemSpinnerView_rlContaint = null;
        target.itemSpinnerView_ivChecked = null;
    }
}

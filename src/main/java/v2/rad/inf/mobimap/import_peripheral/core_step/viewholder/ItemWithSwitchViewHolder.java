package v2.rad.inf.mobimap.import_peripheral.core_step.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import v2.rad.inf.mobimap.R;

/**
 * A checklist row with a title, an OK switch and the photo cells shown while it is off.
 */
public class ItemWithSwitchViewHolder extends ItemWithImageViewHolder {
    public SwitchCompat mSwStatus;
    public LinearLayout mLayoutImage;

    public ItemWithSwitchViewHolder(@NonNull View itemView, boolean disable) {
        super(itemView);
        mSwStatus = itemView.findViewById(R.id.swStatus);
        mLayoutImage = itemView.findViewById(R.id.layoutImage);
        mSwStatus.setEnabled(!disable);
    }
}

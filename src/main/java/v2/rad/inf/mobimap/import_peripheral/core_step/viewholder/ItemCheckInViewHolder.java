package v2.rad.inf.mobimap.import_peripheral.core_step.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import v2.rad.inf.mobimap.R;

/**
 * A row with a state icon and a code, for the check-in objects and the type filter.
 */
public class ItemCheckInViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView code;
    public RelativeLayout rlContainer;

    public ItemCheckInViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        code = itemView.findViewById(R.id.code);
        rlContainer = itemView.findViewById(R.id.rlContainer);
    }
}

package v2.rad.inf.mobimap.import_peripheral.core_step.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A checklist row of a type the screen doesn't show.
 */
public class ItemEmptyViewHolder extends RecyclerView.ViewHolder {
    public ItemEmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}

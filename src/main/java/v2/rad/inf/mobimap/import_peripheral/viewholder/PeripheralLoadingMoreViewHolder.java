/*
 * Holds the row view shown while more list items load; it binds no child views and keeps no state
 * of its own.
 */
package v2.rad.inf.mobimap.import_peripheral.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PeripheralLoadingMoreViewHolder extends RecyclerView.ViewHolder{
    public PeripheralLoadingMoreViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}

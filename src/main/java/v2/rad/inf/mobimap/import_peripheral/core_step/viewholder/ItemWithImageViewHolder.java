package v2.rad.inf.mobimap.import_peripheral.core_step.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import v2.rad.inf.mobimap.R;

/**
 * A checklist row with a title and its photo cells.
 */
public class ItemWithImageViewHolder extends RecyclerView.ViewHolder {
    public TextView mTxtTitle;
    public RecyclerView recyclerView;

    public ItemWithImageViewHolder(@NonNull View itemView) {
        super(itemView);
        mTxtTitle = itemView.findViewById(R.id.txtTitle);
        recyclerView = itemView.findViewById(R.id.recyclerView);
    }

    /** Lays the photo cells out in the given number of columns (at least one). */
    public void setLayoutManager(Context context, int columns) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, Math.max(1, columns)));
    }
}

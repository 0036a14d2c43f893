package v2.rad.inf.mobimap.import_peripheral.core_step.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.core_step.callback.OnImageHandelImage;

/**
 * One photo cell of a checklist row: add, view or remove the photo, with its label. The
 * callback gets the row's position and the cell's.
 */
public class ItemHandleImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imgViewImage;
    public ImageView imgAddImage;
    public ImageView imgCancelImage;
    public TextView txtLabel;

    public ItemHandleImageViewHolder(@NonNull View itemView, int parentPosition, OnImageHandelImage callback) {
        super(itemView);
        imgViewImage = itemView.findViewById(R.id.imgViewImage);
        imgAddImage = itemView.findViewById(R.id.imgAddImage);
        imgCancelImage = itemView.findViewById(R.id.imgCancelImage);
        txtLabel = itemView.findViewById(R.id.txtLabel);
        if (callback == null) return;
        imgAddImage.setOnClickListener(v -> callback.onAddImage(parentPosition, getAdapterPosition(), this));
        imgViewImage.setOnClickListener(v -> callback.onViewImage(parentPosition, getAdapterPosition()));
        imgCancelImage.setOnClickListener(v -> callback.onRemoveImage(parentPosition, getAdapterPosition()));
    }

    /** A disabled cell still shows its photo but can't add or remove one. */
    public void setDisable(boolean disable) {
        imgAddImage.setEnabled(!disable);
        imgCancelImage.setEnabled(!disable);
    }
}

/*
 * Holds the title and text box of a checklist text row and locks the box when the row can't be
 * edited.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import v2.rad.inf.mobimap.R;

/**
 * A checklist row with a title and a text box.
 */
public class ItemWithTextBoxViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public EditText etContainer;

    public ItemWithTextBoxViewHolder(@NonNull View itemView, boolean disable) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        etContainer = itemView.findViewById(R.id.etContainer);
        // Applied once here; on rebinding, setDisable can be called again, because a reused holder
        // keeps the enabled state of its last row.
        setDisable(disable);
    }

    public void setDisable(boolean disable) {
        etContainer.setEnabled(!disable);
    }
}

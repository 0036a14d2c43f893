/*
 * Row holder for a mission list item, exposing its text and icon views as public fields so an
 * adapter can fill them directly. The constructor keeps the whole row in root and lets ButterKnife
 * look up every annotated child view once, so views are not searched again on each bind.
 */
package v2.rad.inf.mobimap.import_peripheral.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import v2.rad.inf.mobimap.R;

public class PeripheralMissionViewHolder extends RecyclerView.ViewHolder{
    /**
     * The field named txt_cont_name is bound to the view with id txt_pop_name, so code that sets
     * it writes into that view.
     */
    @BindView(R.id.txt_pop_name)
    public TextView txt_cont_name;

    @BindView(R.id.txt_time_line)
    public TextView txt_time_line;

    @BindView(R.id.txt_check_list_type)
    public TextView txt_check_list_type;

    @BindView(R.id.txt_id_maintain)
    public TextView txt_id_maintain;

    @BindView(R.id.txt_status)
    public TextView txt_status;

    @BindView(R.id.icon_check_in)
    public ImageView icon_check_in;

    @BindView(R.id.ic_status)
    public ImageView ic_status;

    @BindView(R.id.txt_size)
    public TextView txt_size;

    @BindView(R.id.ic_remove)
    public ImageView ic_remove;

    /**
     * The whole row view, usable for row-level click listeners; ButterKnife does not bind or clear
     * it.
     */
    public View root;

    public PeripheralMissionViewHolder(@NonNull View itemView) {
        super(itemView);

        this.root = itemView;

        // Must run after root is set and before any field is read, since until then the annotated
        // fields are still null.
        ButterKnife.bind(this, itemView);
    }
}

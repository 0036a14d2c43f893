/*
 * RecyclerView adapter that renders each SpinnerObject as a row with a title, an optional icon and
 * a check mark on the selected index. A row tap stores the index, reports it through
 * OnItemClickChange and rebinds every row, so only the new index shows the check mark. The adapter
 * keeps the caller's list reference and reads it on each bind.
 */
package v2.rad.inf.mobimap.custom.popupview.spinner.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.popupview.spinner.model.SpinnerObject;

public class AdapterSpinner<T extends SpinnerObject> extends RecyclerView.Adapter<AdapterSpinner.SpinnerViewHolder> {
    private ArrayList<T> arrayList;
    private OnItemClickChange onItemClickChange;
    /**
     * Starts at 0, so the first row is checked until a tap changes it.
     */
    private int currentSelected;


    public AdapterSpinner(ArrayList<T> arrayList) {
        this.arrayList = arrayList;
        this.currentSelected = 0;
    }

    public void setOnItemClickChange(OnItemClickChange onItemClickChange) {
        this.onItemClickChange = onItemClickChange;
    }

    @Override
    public SpinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_view, parent, false);
        return new SpinnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpinnerViewHolder holder, int position) {
        if (position == currentSelected) {
            holder.itemSpinnerView_ivChecked.setVisibility(View.VISIBLE);
        } else {
            holder.itemSpinnerView_ivChecked.setVisibility(View.GONE);
        }

        SpinnerObject spinnerObject = arrayList.get(position);
        holder.tvTitle.setText(spinnerObject.getName());
        holder.itemSpinnerView_rlContaint.setOnClickListener(v -> {
            // Without a listener, taps neither move the check mark nor refresh the list.
            if (onItemClickChange != null) {
                currentSelected = position;
                onItemClickChange.onItemClick(position);
                // A full refresh is used because both the previously checked row and the new one
                // must be redrawn.
                notifyDataSetChanged();
            }
        });

        if (spinnerObject.getIcon() != null) {
            holder.ivIcon.setBackground(spinnerObject.getIcon());
        } else {
            // The icon is hidden here and is not made visible again on a later bind. Because
            // getItemViewType gives each position its own type, a holder is reused only at the
            // same position, so this hiding stays with that row.
            holder.ivIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means no holder is shared between positions, so each
        // row gets its own inflated view.
        return position;
    }


    static class SpinnerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemSpinnerView_rlContaint)
        RelativeLayout itemSpinnerView_rlContaint;
        @BindView(R.id.itemSpinnerView_ivIcon)
        ImageView ivIcon;
        @BindView(R.id.itemSpinnerView_tvTitle)
        TextView tvTitle;
        @BindView(R.id.itemSpinnerView_ivChecked)
        ImageView itemSpinnerView_ivChecked;

        public SpinnerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickChange {
        void onItemClick(int position);
    }
}

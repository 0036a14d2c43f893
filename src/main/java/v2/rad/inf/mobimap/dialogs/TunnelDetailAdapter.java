/*
 * Shows a list of title and value pairs for a tunnel, one row per entry. Each row's holder binds
 * its two text views with ButterKnife, and setData swaps the whole list and redraws.
 */
package v2.rad.inf.mobimap.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;

class TunnelDetailAdapter extends RecyclerView.Adapter<TunnelDetailAdapter.ViewPager> {
    /**
     * May be null; getItemCount then reports zero, so no row is bound.
     */
    ArrayList<ViewObjectTunnerDialog.DataObject> dataObjects;

    public TunnelDetailAdapter(ArrayList<ViewObjectTunnerDialog.DataObject> dataObjects) {
        this.dataObjects = dataObjects;
    }

    @Override
    public ViewPager onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tunnel_info, parent, false);
        return new ViewPager(itemView);
    }

    @Override
    public void onBindViewHolder(ViewPager holder, int position) {
        // Only called for positions below getItemCount, so the list is non-null here.
        ViewObjectTunnerDialog.DataObject object = dataObjects.get(position);
        holder.tvTitle.setText(object.title);
        holder.tvValue.setText(object.value);
    }

    @Override
    public int getItemCount() {
        if (dataObjects != null) return dataObjects.size();
        return 0;
    }


    /**
     * The list reference is replaced, not copied, and every row is redrawn.
     */
    public void setData(ArrayList<ViewObjectTunnerDialog.DataObject> dataObjects) {
        this.dataObjects = dataObjects;
        notifyDataSetChanged();
    }

    class ViewPager extends RecyclerView.ViewHolder {
        @BindView(R.id.itemTunnel_tvTitle)
        TextView tvTitle;

        @BindView(R.id.itemTunnel_tvValue)
        TextView tvValue;

        public ViewPager(View itemView) {
            super(itemView);
            // Fills tvTitle and tvValue through the generated binding for this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}

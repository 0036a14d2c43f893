/*
 * Fills rows of a port list, showing each item's name, status and contract name in its own text
 * view. Rows are recycled through a view holder kept in the row's tag.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.PortTDModel;

class PortTDAdapter extends ArrayAdapter<PortTDModel>{
    private Context context;
    private ArrayList<PortTDModel> arrayList;

    /**
     * Resource id 0 is passed because getView inflates its own layout; the same list object backs
     * both this adapter and the superclass.
     */
    PortTDAdapter(Context context, ArrayList<PortTDModel> arrayList) {
        super(context, 0, arrayList);
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public View getView(int position, View convertView2, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView2;
        // A row is inflated only when no recycled view is offered, and its holder is stored as the
        // tag so later calls skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.layout_list_port_row, parent, false);
            holder.lblPortName = (TextView) view.findViewById(R.id.lblPortName);
            holder.lblPortStt = (TextView) view.findViewById(R.id.lblPortStt);
            holder.lblContractName = (TextView) view.findViewById(R.id.lblContractName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every call rewrites all three labels, so a recycled row never shows the previous item's
        // text.
        holder.lblPortName.setText(arrayList.get(position).getName());
        holder.lblPortStt.setText(arrayList.get(position).getStatus());
        holder.lblContractName.setText(arrayList.get(position).getContractName());

        return view;
    }


    private class ViewHolder {
        TextView lblPortName;
        TextView lblPortStt;
        TextView lblContractName;
    }
}

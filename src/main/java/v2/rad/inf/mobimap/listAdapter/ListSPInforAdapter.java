/*
 * Fills one row layout per SPModel with its id, name, status, technology and uplink cable type.
 * The count and every row are read from the list passed to the constructor on each call.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.SPModel;

public class ListSPInforAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SPModel> mItem;

    public ListSPInforAdapter(Context context, ArrayList<SPModel> listItem) {
        this.mContext = context;
        this.mItem = listItem;
    }

    @Override
    public int getCount() {
        return mItem.size();
    }

    @Override
    public Object getItem(int position) {
        return mItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay attached to an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in. The five TextViews are
        // looked up again on every call, whether the row is new or recycled.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_sp_info, parent, false);
        }

        TextView txtId = view.findViewById(R.id.txtId);
        TextView txtProName = view.findViewById(R.id.txtName);
        TextView txtStatus = view.findViewById(R.id.txtStatus);
        TextView txtTech = view.findViewById(R.id.txtTech);
        TextView txtUpLinkODCCableType = view.findViewById(R.id.txtupLinkODCCableType);

        // All five texts are overwritten on every call, so a recycled row never keeps values from
        // its earlier item.
        txtId.setText(mItem.get(position).getId());
        txtProName.setText(mItem.get(position).getName());
        txtStatus.setText(mItem.get(position).getStatus());
        txtTech.setText(mItem.get(position).getTechnology());
        txtUpLinkODCCableType.setText(mItem.get(position).getUpLinkODCCableType());

        return view;
    }
}

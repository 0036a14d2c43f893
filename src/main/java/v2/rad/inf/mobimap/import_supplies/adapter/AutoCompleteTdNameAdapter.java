/*
 * Shows an auto-complete drop-down whose rows come from a TdCode list kept outside the
 * ArrayAdapter's own storage. The superclass is built with no data, so getCount and getItem are
 * overridden to read the held list. getView inflates the given row layout, shows each item's code
 * and puts its ID into a hidden text view.
 */
package v2.rad.inf.mobimap.import_supplies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_supplies.model.TdCode;

public class AutoCompleteTdNameAdapter extends ArrayAdapter<TdCode> {

    /**
     * The caller's list is stored by reference, so any change to it shows up at the next getCount
     * or getView call.
     */
    private List<TdCode> mListItem;
    private int itemLayout;

    public AutoCompleteTdNameAdapter(Context context, int resource, List<TdCode> mListItem) {
        super(context, resource);
        this.mListItem = mListItem;
        itemLayout = resource;
    }

    @Override
    public int getCount() {
        return mListItem.size();
    }

    @Override
    public TdCode getItem(int position) {
        return mListItem.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when none is being recycled; the holder saved in its tag
        // avoids repeated findViewById calls and repeated background and GONE setup.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(itemLayout, parent, false);
            holder = new ViewHolder();

            holder.mTvPlanCode = convertView.findViewById(R.id.txtPlanCode);
            holder.mTvPlanCode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.textlines));
            holder.mTvStatus = convertView.findViewById(R.id.txtStatus);
            holder.mTvStatus.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // This guards the lookup; position is expected to fall within the held list.
        if (mListItem.size() > 0) {
            TdCode item = mListItem.get(position);
            holder.mTvPlanCode.setText(item.getTdCode());
            StringBuilder strId = new StringBuilder();
            // The ID goes through a StringBuilder so setText receives text; a numeric ID passed
            // directly would be read as a resource id.
            strId.append(item.getID());
            holder.mTvStatus.setText(strId.toString());
        }

        return convertView;
    }

    private class ViewHolder {
        TextView mTvPlanCode;
        TextView mTvStatus;
    }
}

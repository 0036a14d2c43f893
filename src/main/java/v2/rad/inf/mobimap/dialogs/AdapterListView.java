/*
 * Shows an array of strings as list rows, each inflated from one row layout and holding the string
 * at its position in a single text view. CoreCabDialog and ListPortDialog use it for their status
 * lists.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import v2.rad.inf.mobimap.R;

class AdapterListView extends ArrayAdapter<String> {
    private String[] values;

    private class ViewHolder {
        private TextView lblContent;
    }

    private Context context;

    /**
     * The resource id goes only to the ArrayAdapter parent. getView never uses it and inflates its
     * own row layout, so callers here can pass -1.
     */
    AdapterListView(@NonNull Context context, int resource, @NonNull String[] values) {
        super(context, resource, values);
        this.context = context;
        this.values = values;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs once per
        // inflated row rather than on every bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_row_listview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.lblContent = convertView.findViewById(R.id.lblContent);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the array kept here, so position must be below values.length.
        viewHolder.lblContent.setText(values[position]);
        return convertView;
    }
}

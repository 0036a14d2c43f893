/*
 * Supplies InfoModel rows to a list-style widget and shows each model's title in a single text
 * view. The rows live in the list passed to the constructor, not in ArrayAdapter's own storage, so
 * getCount and getItem are overridden to read that list. notifyDataChanged refills that same list
 * in place, which means the caller's list changes with it.
 */
package v2.rad.inf.mobimap.import_epole.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_epole.model.InfoModel;

public class HeadCodeElectricPoleColAdapter extends ArrayAdapter<InfoModel> {
    protected static class ViewHolder {
        TextView title;
        ImageView imgSelected;
    }
    private List<InfoModel> items;

    public HeadCodeElectricPoleColAdapter(Context context, List<InfoModel> items) {
        super(context, R.layout.item);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewHolder holder;
        // Inflates a row and looks up its text view only when there is no recycled row; a recycled
        // row brings its holder back through its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, parent, false);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InfoModel model = items.get(position);
        // An empty title clears the row's current text.
        if (!TextUtils.isEmpty(model.title)) {
            holder.title.setText(model.title);
        } else {
            holder.title.setText("");
        }
        return convertView;
    }


    @Override
    public InfoModel getItem(int position) {
        return items.get(position);
    }


    /**
     * Does nothing if either list is null. An empty input leaves exactly one model, with an empty
     * id and title, so the widget shows a single blank row rather than none. Otherwise items ends
     * up holding exactly the new entries.
     */
    public void notifyDataChanged(List<InfoModel> listStreetNameModel) {
        if (items != null && listStreetNameModel != null) {
            if (listStreetNameModel.isEmpty()) {
                items.clear();
                InfoModel infoModel = new InfoModel();
                infoModel.id = "";
                infoModel.title = "";
                items.add(infoModel);
                notifyDataSetChanged();
            } else {
                items.clear();
                items.addAll(listStreetNameModel);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }
}

/*
 * Adapts any list of named entries to a text-only dropdown. ArrayAdapter creates and reuses the
 * simple_list_item_1 rows, and getView then writes each entry's name into them. ArrayAdapter's
 * filter matches on toString, which returns that name.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Suggestion list of a search field: one row with the name of each entry.
 */
public class AutoCompleteSimpleAdapter<T extends AutoCompleteSimpleAdapter.AutoCompleteSimpleModel> extends ArrayAdapter<T> {

    public AutoCompleteSimpleAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A null item shows an empty row instead of failing.
        T item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item == null ? "" : item.getName());
        return view;
    }

    /** An entry with the name that is shown and searched. */
    public static class AutoCompleteSimpleModel {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * ArrayAdapter's filter matches on this text, and a chosen entry is turned into this text
         * for the field; a null name returns null.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}

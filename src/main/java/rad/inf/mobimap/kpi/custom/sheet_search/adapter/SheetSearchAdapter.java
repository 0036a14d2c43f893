/*
 * Filterable list adapter that shows item names, marks one selected row with a check icon and
 * reports clicks to an OnItemSelecting listener. It keeps a full list and a filtered list, both
 * private copies, and rows, clicks and the selection index all refer to the filtered one.
 * Publishing a filter result moves the selection to the same item's new index, so the mark follows
 * the item across searches.
 */
package rad.inf.mobimap.kpi.custom.sheet_search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.custom.sheet_search.viewholder.SheetSearchViewHolder;
import rad.inf.mobimap.kpi.custom.spinnersnack.SpinnerSnackOptionItem;

public class SheetSearchAdapter<T extends SpinnerSnackOptionItem> extends RecyclerView.Adapter<SheetSearchViewHolder> implements Filterable {

    private List<T> emails;
    private List<T> emailsFilter;
    /**
     * Index into emailsFilter, not emails; -1 means nothing is selected.
     */
    private int position = -1;
    private OnItemSelecting<T> onItemSelecting;

    public SheetSearchAdapter(List<T> emails) {
        setData(emails);
    }

    public void setOnItemSelecting(OnItemSelecting<T> onItemSelecting) {
        this.onItemSelecting = onItemSelecting;
    }

    @Override
    public SheetSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_email_search, parent, false);
        SheetSearchViewHolder sheetSearchViewHolder = new SheetSearchViewHolder(itemView);
        return sheetSearchViewHolder;
    }

    @Override
    public void onBindViewHolder(SheetSearchViewHolder holder, final int position) {
        final T email = emailsFilter.get(position);
        holder.txtText.setText(email.getName());

        if (this.position == position) {
            holder.check.setBackgroundResource(R.drawable.ic_check_black);
        } else {
            holder.check.setBackgroundResource(0);
        }
        // The listener fires on every click, even on the row already selected, but rows redraw
        // only when the selection moves. The captured position stays current because every data or
        // filter change redraws all rows.
        holder.container.setOnClickListener(v -> {
            if (onItemSelecting != null) {
                onItemSelecting.onItemChange(position, email);
            }
            if (SheetSearchAdapter.this.position != position) {
                SheetSearchAdapter.this.position = position;
                notifyDataSetChanged();
            }
        });
    }

    public int getItemCount() {
        return emailsFilter != null ? emailsFilter.size() : 0;
    }

    public void setDataChange(List<T> emails) {
        setData(emails);
        notifyDataSetChanged();
    }

    /**
     * Both lists are fresh copies, so later edits to the caller's list do not show here. The
     * selection resets and the listener receives (-1, null); inside the constructor no listener
     * exists yet.
     */
    private void setData(List<T> emails) {
        position = -1;
        if (onItemSelecting != null) {
            onItemSelecting.onItemChange(-1, null);
        }
        this.emails = new ArrayList<T>();
        this.emails.addAll(emails);
        this.emailsFilter = new ArrayList<T>();
        this.emailsFilter.addAll(emails);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<T> result;
                // An empty query publishes the full list itself rather than a copy, so
                // emailsFilter then shares it with emails.
                if (charString.isEmpty()) {
                    result = emails;
                } else {
                    List<T> filteredList = new ArrayList<>();
                    for (T email : emails) {
                        // Matching is a case-insensitive substring test on the name; for example
                        // the query "an" keeps both "Anna" and "Dan".
                        if (email.getName().toLowerCase().contains(charString.toLowerCase()) || email.getName().contains(constraint)) {
                            filteredList.add(email);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The selected item is read before the list is swapped, then found again by
                // equals. An item selected at index 3 that is first in the new list gives position
                // 0; if it is filtered out, position is -1.
                T selected = getCurrentEmail();
                emailsFilter = (List<T>) results.values;
                position = selected != null ? emailsFilter.indexOf(selected) : -1;
                notifyDataSetChanged();
            }
        };
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public T getCurrentEmail() {
        if (emailsFilter != null && position >= 0 && emailsFilter.size() > position) {
            return emailsFilter.get(position);
        }
        return null;
    }

    public interface OnItemSelecting<T extends SpinnerSnackOptionItem> {
        void onItemChange(int position, T email);
    }
}

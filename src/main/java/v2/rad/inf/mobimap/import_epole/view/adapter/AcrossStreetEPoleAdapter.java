/*
 * Shows a list of across-street electric pole names in a RecyclerView, with one row per string and
 * a remove control on each row. Every method that changes the list calls notifyDataSetChanged, so
 * all rows are rebound. A tap on a row's remove view drops that row and then reports the removed
 * name through OnRemoveAcrossStreetCallback, if one is registered.
 */
package v2.rad.inf.mobimap.import_epole.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;

public class AcrossStreetEPoleAdapter extends RecyclerView.Adapter<AcrossStreetViewHolder> {
    /**
     * Backing list. It becomes null after setListACrossStreetEPole(null); getItemCount then counts
     * zero rows, and the add and remove methods replace it with a new list.
     */
    private ArrayList<String> listACrossStreetEPole;
    private Context context;
    private OnRemoveAcrossStreetCallback onRemoveAcrossStreetCallback;

    public AcrossStreetEPoleAdapter(Context context) {
        this.listACrossStreetEPole = new ArrayList<>();
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so changes made here are visible to the caller, and changes
     * made by the caller are visible here.
     */
    public AcrossStreetEPoleAdapter(Context context, ArrayList<String> list) {
        this.listACrossStreetEPole = list;
        this.context = context;
    }

    public void setOnRemoveAcrossStreetCallback(OnRemoveAcrossStreetCallback onRemoveAcrossStreetCallback) {
        this.onRemoveAcrossStreetCallback = onRemoveAcrossStreetCallback;
    }

    public void setListACrossStreetEPole(ArrayList<String> listACrossStreetEPole) {
        this.listACrossStreetEPole = listACrossStreetEPole;
        notifyDataSetChanged();
    }

    public void addNewAcrossStreetEPole(String value) {
        if (this.listACrossStreetEPole == null)
            this.listACrossStreetEPole = new ArrayList<>();
        this.listACrossStreetEPole.add(value);
        notifyDataSetChanged();
    }

    public void removeAAcrossStreetEPole(String value) {
        if (this.listACrossStreetEPole == null)
            this.listACrossStreetEPole = new ArrayList<>();
        // This is the Object overload, so it removes only the first entry equal to value and does
        // nothing when no entry matches.
        this.listACrossStreetEPole.remove(value);
        notifyDataSetChanged();
    }

    @Override
    public AcrossStreetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_import_across_street_epole, parent, false);
        return new AcrossStreetViewHolder(view);

    }

    @Override
    public void onBindViewHolder(AcrossStreetViewHolder holder, int position) {
        String object = listACrossStreetEPole.get(position);
        holder.tvName.setText(object);
        // The click handler is attached only if a callback is set when the row is bound. The row
        // is removed before the callback runs, so the callback sees the list without it.
        if (onRemoveAcrossStreetCallback != null) {
            holder.vRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAt(position);
                    onRemoveAcrossStreetCallback.onRemoveAcrossStreetCallback(object);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listACrossStreetEPole != null ? listACrossStreetEPole.size() : 0;
    }

    private void removeAt(int position) {
        // This is the int overload, so it removes by index; if a name appears twice, only the row
        // at position goes.
        listACrossStreetEPole.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Empties and refills the current list in place rather than replacing it, so a list passed to
     * the constructor changes too. The list must not be null.
     */
    public void addListAcrossStreetEPole(List<String> listData) {
        listACrossStreetEPole.clear();
        listACrossStreetEPole.addAll(listData);
        notifyDataSetChanged();
    }

    public ArrayList<String> getListACrossStreetEPole() {
        return listACrossStreetEPole;
    }

    public void clean() {
        listACrossStreetEPole.clear();
        notifyDataSetChanged();
    }

    public interface OnRemoveAcrossStreetCallback {
        void onRemoveAcrossStreetCallback(String value);
    }
}

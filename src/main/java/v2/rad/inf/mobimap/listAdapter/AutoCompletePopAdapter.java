/*
 * Supplies POP suggestions for an autocomplete field by fetching them from the server for one
 * branch and the typed text. The filter's worker-thread step builds a request path, waits for the
 * service task's JSON reply and parses the Result array into Pop objects. The UI-thread publish
 * step then swaps that list into mListPop and notifies the view. getCount, getItem and getView all
 * read mListPop, so rows reflect whatever list the last publish left there.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.popDiary.Pop;
import v2.rad.inf.mobimap.service.CallServiceTask;

/**
 * Autocomplete adapter that queries the server for POPs of the given branch each time the filter
 * runs. The response replaces mListPop.
 */
public class AutoCompletePopAdapter extends ArrayAdapter<Pop> implements Filterable {
    private static final String MAP_GET_POP_BY_BRANCH = "MapGetPOPByBranch";
    /**
     * Branch id placed in the middle of every request path.
     */
    private String mBrandId;
    /**
     * Replaced as a whole on each publish rather than edited in place; it starts empty, so
     * getCount returns 0 before the first search.
     */
    private List<Pop> mListPop;

    private class ViewHolder {
        TextView mTvPopName;
    }

    public AutoCompletePopAdapter(Context context, int resource, String brandId) {
        // No items go to the superclass; the overrides below read mListPop instead.
        super(context, resource);
        mBrandId = brandId;
        mListPop = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return mListPop.size();
    }

    @Override
    public Pop getItem(int position) {
        return mListPop.get(position);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call, and each one reads and replaces the same mListPop.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // A null constraint skips the server call; the empty FilterResults leaves mListPop
                // unchanged but invalidates the view.
                if (constraint != null) {
                    FilterResults results = new FilterResults();
                    List<Pop> listPop = new ArrayList<>();
                    // For example, branch "12" and typed text "hn" give the path
                    // MapGetPOPByBranch/12/hn; the text is appended exactly as typed.
                    String pathSegment = MAP_GET_POP_BY_BRANCH + "/" + mBrandId + "/" + constraint.toString();
                    Log.i("Mobimap", "pathSegment get Pop: " + pathSegment);
                    try {
                        CallServiceTask callServiceTask = new CallServiceTask(getContext(), pathSegment, null, "GET", "loading...", result -> {
                        });
                        // execute().get() blocks until the task returns its reply string; blocking
                        // happens here because performFiltering runs on the Filter's worker
                        // thread, not the UI thread.
                        String jsonRespon = callServiceTask.execute().get();
                        Log.i("Mobimap", "json filter pop: " + jsonRespon);
                        // A JSON error or a non-zero ErrorCode leaves the new list empty.
                        try {
                            JSONObject jsonObject = new JSONObject(jsonRespon);
                            JSONObject jsonResultObj = jsonObject.getJSONObject("ResponseResult");
                            int errorCode = jsonResultObj.getInt("ErrorCode");
                            String message = jsonResultObj.getString("Message");
                            if (errorCode == 0) {
                                // Each Result element must carry string ID and Name fields; a
                                // missing field throws JSONException, and the Pops parsed before
                                // it are still returned.
                                JSONArray responseResultArr = jsonResultObj.getJSONArray("Result");
                                for (int i = 0; i < responseResultArr.length(); i++) {
                                    JSONObject jsonResultArrObj = responseResultArr.getJSONObject(i);
                                    String id = jsonResultArrObj.getString("ID");
                                    String name = jsonResultArrObj.getString("Name");

                                    Pop pop = new Pop(id, name);
                                    listPop.add(pop);
                                }
                            } else {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                        if (e instanceof InterruptedException) {
                            // Restores the interrupt flag cleared by the exception, so code
                            // further up the thread can still see it.
                            Thread.currentThread().interrupt();
                        }
                        // A failed or interrupted call returns results with null values, so
                        // publishResults keeps the previous list.
                        return new FilterResults();
                    }

                    // results.values is a new list; publishResults puts it in place of mListPop
                    // on the UI thread.
                    results.values = listPop;
                    results.count = listPop.size();
                    return results;
                } else {
                    return new FilterResults();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    // Only a non-null values list replaces mListPop; for example, a successful
                    // reply with no POPs sets an empty list with count 0.
                    mListPop = (List<Pop>) results.values;
                }

                // Zero results, including the null-constraint and failure cases, call
                // notifyDataSetInvalidated; any hit refreshes the rows with notifyDataSetChanged.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // khởi tạo view holder
            // get template từ layout
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_pop_diary, parent, false);
            // init ViewHorder
            viewHolder = new ViewHolder();
            // get tvView
            viewHolder.mTvPopName = (TextView) convertView.findViewById(R.id.tvLabelSpinnerItem);
            viewHolder.mTvPopName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.textlines));
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are filled only while mListPop has items; the holder caches the TextView, so
        // recycled rows skip findViewById.
        if (mListPop.size() > 0) {
            Pop pop = mListPop.get(position);
            viewHolder.mTvPopName.setText(pop.getPopName());
        }
        return convertView;
    }
}

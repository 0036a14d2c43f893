/*
 * Lists acceptance TD entries by name with a status label and highlights one focused row. A row
 * shows "waiting upload" when a locally saved record matches its name and plan ignoring case;
 * otherwise its action code decides, where "0" means not updated. The focused row is chosen with
 * setSelected and enabled with isFocus(true), and binding that row also calls the selection
 * listener. The update methods change CodeTDModel state in place and call notifyDataSetChanged so
 * rows are rebound.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceUploadLaterRealm;
import v2.rad.inf.mobimap.model.acceptanceModel.CodeTDModel;

public class ListTDAcceptanceAdapter extends ArrayAdapter<CodeTDModel> {
    private List<CodeTDModel> mListItemAcceptance;
    private List<AcceptanceUploadLaterRealm> mListLocalSaved;
    private Context context;
    private int itemLayout;
    /**
     * Defaults to 0, so isFocus(true) without setSelected focuses the first row.
     */
    private int positionFocus;
    private boolean isFocus = false;
    private OnItemSelectedListener mOnItemSelectedListener;

    public ListTDAcceptanceAdapter(Context context, int resource, List<CodeTDModel> objects) {
        // The superclass gets no objects, so its own list stays empty; getCount and getItem are
        // overridden to read mListItemAcceptance instead.
        super(context, resource);
        this.mListItemAcceptance = objects;
        this.itemLayout = resource;
        this.context = context;
    }

    public void setSelected(int position) {
        this.positionFocus = position;
    }

    public void isFocus(boolean focus) {
        isFocus = focus;
    }

    @Override
    public int getCount() {
        // A null list reads as empty instead of throwing.
        return mListItemAcceptance != null ? mListItemAcceptance.size() : 0;
    }

    @Override
    public CodeTDModel getItem(int position) {
        // Returns null only for an empty or null list; an out-of-range position on a non-empty
        // list still throws from List.get.
        if (getCount() != 0) {
            return mListItemAcceptance.get(position);
        }

        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // The holder's views are looked up and given the textlines background only when a row is
        // first inflated; a recycled row reuses the holder stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(itemLayout, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.mTvPlanCode = view.findViewById(R.id.txtPlanCode);
            viewHolder.mTvPlanCode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.textlines));
            viewHolder.mTvStatus = view.findViewById(R.id.txtStatus);
            viewHolder.mTvStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.textlines));
            viewHolder.mLnItemTD = view.findViewById(R.id.lnItemTD);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // With an empty list the row is returned without being filled.
        if (mListItemAcceptance.size() > 0) {
            CodeTDModel item = mListItemAcceptance.get(position);

            viewHolder.mTvPlanCode.setText(item.getName());
            if (mListLocalSaved != null) {
                // A match also marks the model as saved, so an item's saved flag is only set once
                // its row has been drawn.
                if (isExistsInLocal(item.getName(), item.getPlans())) {
                    viewHolder.mTvStatus.setText(R.string.lbd_waiting_upload);
                    viewHolder.mTvStatus.setTextColor(Color.parseColor("#D79B00"));

                    //Update status item is saved
                    item.setStatusSaved(true);
                } else {
                    setViewItemStatus(viewHolder.mTvStatus, item.getAction());
                }
            } else {
                setViewItemStatus(viewHolder.mTvStatus, item.getAction());
            }

            // Both the flag and the position must match. Because this runs inside getView, the
            // listener fires again each time the focused row is rebound, for example after
            // notifyDataSetChanged.
            if (isFocus && positionFocus == position) {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(position);
                }

                // Every bound row gets either the selected or the plain background, so a recycled
                // view never keeps an old highlight.
                viewHolder.mLnItemTD.setBackground(context.getResources().getDrawable(R.color.selector_item_list_td));
            } else {
                viewHolder.mLnItemTD.setBackground(context.getResources().getDrawable(R.color.non_selector_item_list_td));
            }
        }

        return view;
    }

    private void setViewItemStatus(TextView tvStatus, String action) {
        // Any action other than "0", including an empty string, counts as updated, and a null
        // action throws here.
        if (action.equals("0")) {
            tvStatus.setText(R.string.txt_status_not_update);
            tvStatus.setTextColor(context.getResources().getColor(R.color.text_status_td_not_update));
        } else {
            tvStatus.setText(R.string.txt_status_updated);
            tvStatus.setTextColor(context.getResources().getColor(R.color.text_status_td_updated));
        }
    }

    /**
     * Scans linearly and needs both the TD name and the plan code to match ignoring case, e.g.
     * "td1"/"P01" matches a saved record "TD1"/"p01".
     */
    private boolean isExistsInLocal(String tdCode, String planCode) {
        for (AcceptanceUploadLaterRealm data : mListLocalSaved) {
            if (tdCode.equalsIgnoreCase(data.getTdName()) && planCode.equalsIgnoreCase(data.getPlanCode())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Takes effect only on the next getView pass; rows already on screen change only once the
     * adapter is notified.
     */
    public void setListLocalSaved(List<AcceptanceUploadLaterRealm> mListLocalSaved) {
        this.mListLocalSaved = mListLocalSaved;
    }

    /**
     * Marks the row as updated and not waiting. If mListLocalSaved still holds a matching record,
     * the next bind shows "waiting upload" again.
     */
    public void updateStatusItem(int position) {
        CodeTDModel item = mListItemAcceptance.get(position);
        item.setStatusSaved(false);
        item.setAction("1");
        notifyDataSetChanged();
    }

    /**
     * Applies the same update as the position overload to the first model whose plan and name
     * match ignoring case, then stops. If nothing matches, nothing changes and no notification is
     * sent.
     */
    public void updateStatusItem(String planCode, String tdCode) {
        if (getCount() != 0) {
            for (CodeTDModel td : mListItemAcceptance) {
                if (td.getPlans().equalsIgnoreCase(planCode) && td.getName().equalsIgnoreCase(tdCode)) {
                    td.setStatusSaved(false);
                    td.setAction("1");
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Clears only the saved flag and keeps the action code, so the row falls back to its
     * action-based status once the local list no longer holds a match.
     */
    public void updateStatusItemDeleteLocal(String planCode, String tdCode) {
        for (CodeTDModel td : mListItemAcceptance) {
            if (td.getPlans().equalsIgnoreCase(planCode) && td.getName().equalsIgnoreCase(tdCode)) {
                td.setStatusSaved(false);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Calls the listener for the given position without changing positionFocus or isFocus.
     */
    public void refreshItemSelected(int positionFocus) {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(positionFocus);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    private class ViewHolder {
        TextView mTvPlanCode;
        TextView mTvStatus;
        LinearLayout mLnItemTD;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}

/*
 * Renders PlanCode entries for an autocomplete dropdown, showing each entry's plan code and
 * keeping its ID as text in a hidden status view. Item count and lookup come from its own list
 * field rather than ArrayAdapter's storage. As a result, the dropdown shows only the list passed
 * in or created by a constructor.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.acceptanceModel.PlanCode;
import v2.rad.inf.mobimap.presenter.AcceptancePresenter;

/**
 * Adapter hiển thị danh sách list acceptance khi dùng Autocomplete
 */
public class AutoCompleteAcceptanceAdapter extends ArrayAdapter<PlanCode> {
    private static final String MAP_GET_POP_BY_BRANCH = "MapGetPOPByBranch";
    private int itemLayout;
    private List<PlanCode> mListItemAcceptance;
    private String mPlanCode;
    private AcceptancePresenter acceptancePresenter;

    private class ViewHolder {
        TextView mTvPlanCode;
        TextView mTvStatus;
    }

    /**
     * Uses the caller's list by reference; the list must be non-null because getCount reads its
     * size directly.
     */
    public AutoCompleteAcceptanceAdapter(Context context, int resource, List<PlanCode> mListAdapter) {
        super(context, resource);
        mListItemAcceptance = mListAdapter;
        itemLayout = resource;

    }
    /**
     * Starts with an empty list, stores brandId in mPlanCode and creates an AcceptancePresenter;
     * nothing in this class fills the list afterwards.
     */
    public AutoCompleteAcceptanceAdapter(Context context, int resource, String brandId) {
        super(context, resource);
        mPlanCode = brandId;
        mListItemAcceptance = new ArrayList<>();
        itemLayout = resource;
        acceptancePresenter = new AcceptancePresenter();

    }


    @Override
    public int getCount() {
        // Overridden because the superclass was built without items, so its own count would stay
        // 0.
        return mListItemAcceptance.size();
    }

    @Override
    public PlanCode getItem(int position) {
        return mListItemAcceptance.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // khởi tạo view holder
            // get template từ layout
            convertView = LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
            // init ViewHorder
            viewHolder = new ViewHolder();
            // get tvView
            viewHolder.mTvPlanCode = (TextView) convertView.findViewById(R.id.txtPlanCode);
            viewHolder.mTvPlanCode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.textlines));

            viewHolder.mTvStatus = (TextView) convertView.findViewById(R.id.txtStatus);
            // The status view stays hidden; it only holds the item's ID as text.
            viewHolder.mTvStatus.setVisibility(View.GONE);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Skips binding for an empty list; otherwise the position comes from getCount and is in
        // range.
        if (mListItemAcceptance.size() > 0) {
            PlanCode planCode = mListItemAcceptance.get(position);
            viewHolder.mTvPlanCode.setText(planCode.getPlanCode());
            // The ID is turned into a String by concatenation; for example, an ID of 7 becomes
            // "7".
            String id = planCode.getID() + "";
            viewHolder.mTvStatus.setText(id);

        }

        return convertView;
    }
}

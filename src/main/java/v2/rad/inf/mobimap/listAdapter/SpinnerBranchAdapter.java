/*
 * Supplies Branch entries to a spinner-style AdapterView and shows each branch name in a row
 * inflated from the given layout. Recycled rows reuse a ViewHolder kept in the row's tag.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.popDiary.Branch;

public class SpinnerBranchAdapter extends BaseAdapter {

    private Context mContext;
    private int mResourceId;
    private List<Branch> mListBranch;

    public SpinnerBranchAdapter(Context context, int resourceId, List<Branch> branchList) {
        this.mContext = context;
        this.mResourceId = resourceId;
        // The list is kept by reference; the adapter reads it on each getCount and getView call.
        this.mListBranch = branchList;
    }

    @Override
    public int getCount() {
        return mListBranch.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBranch.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;

        if (rowView == null) {
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException here.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            rowView = inflater.inflate(mResourceId, parent, false);
            holder = new ViewHolder();
            holder.mTvBranchName = (TextView) rowView.findViewById(R.id.tvLabelSpinnerItem);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // The row label reads the branch at this position on every call, so recycled rows show the
        // current entry.
        Branch branchSelected = mListBranch.get(position);
        holder.mTvBranchName.setText(branchSelected.getBranchName());

        return rowView;
    }

    private class ViewHolder {
        TextView mTvBranchName;
    }

}

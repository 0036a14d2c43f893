/*
 * Shows saved acceptance records that are waiting for upload in a RecyclerView, one row per
 * AcceptanceUploadLaterRealm with its plan code, TD name and a fixed waiting-upload status. The
 * adapter reads the caller's list directly and treats a null list as empty. Each row forwards taps
 * to the supplied listener as an adapter position.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceUploadLaterRealm;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class AcceptanceUploadLaterAdapter extends RecyclerView.Adapter<AcceptanceUploadLaterAdapter.ViewHolder> {
    /**
     * Caller's list, kept by reference; a null list yields zero rows and skips binding.
     */
    private List<AcceptanceUploadLaterRealm> mList;
    private AcceptanceUploadLaterAdapter.OnItemClickListener mOnItemClickListener;

    public AcceptanceUploadLaterAdapter(List<AcceptanceUploadLaterRealm> list, OnItemClickListener onItemClickListener) {
        mList = list;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public AcceptanceUploadLaterAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_acceptance_upload_later, viewGroup, false);
        // Each holder receives the listener directly, so the static holder can report clicks
        // without a reference to the adapter.
        return new AcceptanceUploadLaterAdapter.ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(AcceptanceUploadLaterAdapter.ViewHolder viewHolder, int i) {
        if (mList != null) {
            viewHolder.bind(mList.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Receives the tapped row's adapter position; the caller maps it back to its own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTxtPlanCode;
        private TextView mTxtTdName;
        private TextView mTxtStatus;
        private OnItemClickListener mOnItemClickListener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mOnItemClickListener = listener;
            // Init UI for ViewHolder
            mTxtPlanCode = (TextView) itemView.findViewById(R.id.txtPlanCode);
            mTxtTdName = itemView.findViewById(R.id.txtTdName);
            mTxtStatus = itemView.findViewById(R.id.txtStatus);

            itemView.setOnClickListener(this);
        }

        public void bind(AcceptanceUploadLaterRealm acceptanceRealm) {
            if (acceptanceRealm != null) {
                mTxtPlanCode.setText(acceptanceRealm.getPlanCode());
                mTxtTdName.setText(acceptanceRealm.getTdName());
                // The status text is the same waiting-upload label for every row, not a field of
                // the record.
                mTxtStatus.setText(UtilHelper.getStringRes(R.string.lbd_waiting_upload));
            }


        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is tapped
                // while its data is changing, so the listener should check the value before
                // indexing.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}

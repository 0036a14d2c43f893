/*
 * Lists evaluate-quality-pop models in a RecyclerView, one row per model, and passes row taps to
 * an OnItemClickListener. onCreateViewHolder inflates the row layout, and the holder's constructor
 * fills its TextViews through ButterKnife. onBindViewHolder writes the title, phone, supervisor,
 * start date, code and status into them, formatting four through string resources, and attaches
 * the click handlers. The adapter keeps the caller's list by reference, so later changes to that
 * list are read on the next bind.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityPopModel;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class EvaluateQualityPopAdapter extends RecyclerView.Adapter<EvaluateQualityPopAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<EvaluateQualityPopModel> mList;

    public EvaluateQualityPopAdapter(List<EvaluateQualityPopModel> list, OnItemClickListener listener) {
        mList = list;
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.evaluate_quality_pop_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null entry is skipped entirely, so its row keeps the text and listeners of whatever
        // model the recycled holder showed before.
        final EvaluateQualityPopModel model = mList.get(position);

        if (model != null) {
            holder.mTxtPopName.setText(model.title);
            holder.mTxtNumberPhone.setText(UtilHelper.getStringRes(R.string.lbl_number_phone_is, model.qsvMobile));
            holder.mTxtSupervisor.setText(UtilHelper.getStringRes(R.string.lbl_supervisor_is, model.qsvUser));
            holder.mTxtTimeLine.setText(
                    UtilHelper.getStringRes(R.string.lbl_time_line_is, model.startDate)
            );
            holder.mTxtIdMaintain.setText(
                    UtilHelper.getStringRes(R.string.lbl_code_maintain_is, model.code)
            );
            holder.mTxtStatus.setText(model.status);

            // Each handler captures model and position as of this bind and is replaced on the next
            // bind, so callbacks report the position the row was last bound at.
            holder.mTxtCheckIn.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCheckIn(model, position);
                }
            });

            holder.itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(model, position);
                }
            });

            holder.itemView.setOnLongClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(model, position);
                }
                // Returning false leaves the long press unconsumed, so Android also performs the
                // normal click on release and onItemClick runs after onItemLongClick.
                return false;
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads it.
        return (mList != null) ? mList.size() : 0;
    }

    /**
     * The fields are package-visible so ButterKnife can assign them; bind in the constructor must
     * run before any onBindViewHolder touches them.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_pop_name)
        TextView mTxtPopName;
        @BindView(R.id.txt_check_in)
        TextView mTxtCheckIn;
        @BindView(R.id.txt_status)
        TextView mTxtStatus;
        @BindView(R.id.txt_number_phone)
        TextView mTxtNumberPhone;
        @BindView(R.id.txt_supervisor)
        TextView mTxtSupervisor;
        @BindView(R.id.txt_time_line)
        TextView mTxtTimeLine;
        @BindView(R.id.txt_id_maintain)
        TextView mTxtIdMaintain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback receives the bound model and the adapter position captured when the row was
     * last bound.
     */
    public interface OnItemClickListener {

        void onCheckIn(EvaluateQualityPopModel model, int position);

        void onItemLongClick(EvaluateQualityPopModel model, int position);

        void onItemClick(EvaluateQualityPopModel model, int position);

    }
}

/*
 * Shows peripheral control records as rows in a RecyclerView, fills each row's text from its
 * model, and routes taps, long presses and check-in taps to an OnEventItemListener. The list is
 * held by reference and replaced as a whole by notifyDataChange, which redraws every row. The
 * constructor flag decides whether a row shows the model's own status or a fixed waiting text.
 * setShowCheckIn decides whether the check-in link can appear, and it only affects rows bound
 * after the call.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralControlListAdapter extends RecyclerView.Adapter<PeripheralControlListAdapter.ViewHolder> {

  private List<v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel> mList;
  private OnEventItemListener mOnEventItemListener;

  public interface OnEventItemListener {

    void onItemClick(v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel model, int position);

    void onItemLongClick(v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel model, int position);

    void onCheckInClick(v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel model);
  }

  /**
   * When true, every row shows the fixed wait-upload text in place of the model's status.
   */
  private boolean        isWaitUpload;
  /**
   * The check-in link shows only when this is true and the model has a non-empty location string.
   */
  private boolean isShowCheckIn = true;

  public PeripheralControlListAdapter(List<PeripheralControlModel> list, boolean isWaitUpload,
                                      OnEventItemListener onEventItemListener) {
    this.mList = list;
    this.isWaitUpload = isWaitUpload;
    this.mOnEventItemListener = onEventItemListener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View root =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_peripheral_control, parent, false);
    return new ViewHolder(root);
  }

  public void notifyDataChange(List<PeripheralControlModel> list) {
    this.mList = list;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    final PeripheralControlModel model = mList.get(position);
    // Title and name are joined by a space; when both are null the row shows just " ".
    String conName = notNull(model.getTitle()) +" "+ notNull(model.getTdName());
    holder.mTxtContName.setText(conName);
    holder.mTxtCheckIn.setText(UtilHelper.getStringRes(R.string.check_location));
    holder.mTxtIdMaintain.setText(
        UtilHelper.getStringRes(R.string.lbl_id_control, notNull(model.getMaintainCode())));
    holder.mTxtTimeLine.setText(UtilHelper.getStringRes(R.string.lbl_time_line, notNull(model.getTimeLine())));
    holder.mTxtCheckListType.setText(
        UtilHelper.getStringRes(R.string.lbl_control_type, notNull(model.getCheckListType())));
    if (isWaitUpload) {
      holder.mTxtStatus.setText(UtilHelper.getStringRes(R.string.txt_wait_upload));
    } else {
      holder.mTxtStatus.setText(notNull(model.getStatus()));
    }
    // Example: a model whose getObjLatLng is "" hides the link even when isShowCheckIn is true;
    // TextUtils.isEmpty treats null the same way.
    if (!TextUtils.isEmpty(model.getObjLatLng()) && isShowCheckIn) {
      holder.mTxtCheckIn.setVisibility(View.VISIBLE);
    } else {
      holder.mTxtCheckIn.setVisibility(View.GONE);
    }
    // Listeners are set again on every bind because holders are reused; each lambda captures this
    // row's model and its bind-time position.
    holder.mTxtCheckIn.setOnClickListener(view -> {
      // A tap is ignored when DoubleClickChecker reports a double click; long presses skip that
      // check.
      if (mOnEventItemListener != null && !DoubleClickChecker.isDoubleClick()) {
        mOnEventItemListener.onCheckInClick(model);
      }
    });
    holder.root.setOnClickListener(view -> {
      if (mOnEventItemListener != null && !DoubleClickChecker.isDoubleClick()) {
        mOnEventItemListener.onItemClick(model, position);
      }
    });
    holder.root.setOnLongClickListener(view -> {
      if (mOnEventItemListener != null) {
        mOnEventItemListener.onItemLongClick(model, position);
      }
      // Returning true consumes the long press, so it is not also delivered as a click.
      return true;
    });
  }

  public void setShowCheckIn(boolean showCheckIn) {
    isShowCheckIn = showCheckIn;
  }

  @Override
  public int getItemCount() {
    // A null list gives zero rows rather than failing.
    return mList != null ? mList.size() : 0;
  }

  /**
   * Maps null to "", so the row never shows the text "null", including inside the formatted
   * labels.
   */
  private String notNull(String s) {
    return s == null ? "" : s;
  }

  /**
   * Looks up the six text views once per inflated row, so binding does not search the layout
   * again.
   */
  static final class ViewHolder extends RecyclerView.ViewHolder {

    private View     root;

    private TextView mTxtTimeLine;

    private TextView mTxtCheckListType;

    private TextView mTxtContName;

    private TextView mTxtCheckIn;

    private TextView mTxtIdMaintain;

    private TextView mTxtStatus;

    public ViewHolder(View itemView) {
      super(itemView);
      this.root = itemView;
      mTxtContName = (TextView) itemView.findViewById(R.id.txt_pop_name);
      mTxtCheckIn = (TextView) itemView.findViewById(R.id.txt_check_in);
      mTxtTimeLine = (TextView) itemView.findViewById(R.id.txt_time_line);
      mTxtCheckListType = (TextView) itemView.findViewById(R.id.txt_check_list_type);
      mTxtIdMaintain = (TextView) itemView.findViewById(R.id.txt_id_maintain);
      mTxtStatus = (TextView) itemView.findViewById(R.id.txt_status);
    }
  }
}

/*
 * Shows QrCableModel entries in a RecyclerView; each row has a QR image, code, creation date,
 * selection status and a background layer revealed by swiping. The list arrives through setData or
 * is refilled in place by notifyDataSetChange. onBindViewHolder builds each item's QR bitmap once
 * and caches it on the model. Taps on the checker, status icon or status text toggle the model's
 * checkStatus through updateSelectStatus. Taps on the row, print image or background go to
 * OnItemClickListener. The type given to the constructor picks the mode: 1 shows every row as
 * selected and disabled, with the model's own status text and swiping off.
 */
package v2.rad.inf.mobimap.import_encode_qr.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;

import fpt.inf.rad.core.qr_code.task.QRCodeHelper;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_encode_qr.model.QrCableModel;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class QRCodePrintAdapter extends RecyclerView.Adapter<QRCodePrintAdapter.ViewHolder> {
  /**
   * The adapter keeps the caller's list object, and removeItem and notifyDataSetChange change it
   * directly.
   */
  private List<QrCableModel> mList;
  private QRCodeHelper qrCodeHelper;
  private OnItemClickListener mOnItemClickListener;
  /**
   * Only the value 1 is tested; any other value gives the selectable, swipeable mode.
   */
  private int type;

  public QRCodePrintAdapter(OnItemClickListener onItemClickListener, int type) {
    qrCodeHelper = QRCodeHelper.getInstance();
    mOnItemClickListener = onItemClickListener;
    this.type = type;
  }

  /**
   * No notify call is made here, so the caller must refresh the view after setting data.
   */
  public void setData(List<QrCableModel> mList) {
    this.mList = mList;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_qr, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // getItemCount returns 0 while the list is null, so this guard only logs a bind attempt made
    // without data.
    if (mList == null) {
      Log.i("err", "onBindViewHolder: data list is null please set data for adapter");
      return;
    }

    QrCableModel item = mList.get(position);
    // A row whose item is null or fails isValid is cleared and its click handlers are removed.
    if (item == null || !item.isValid()) {
      holder.mImgQRCode.setImageBitmap(null);
      holder.mTxtDate.setText(null);
      holder.mTxtCode.setText(null);
      holder.mTxtStatus.setText(null);
      holder.mLayoutChecker.setOnClickListener(null);
      holder.mIconStatus.setOnClickListener(null);
      holder.mTxtStatus.setOnClickListener(null);
      holder.itemView.setOnClickListener(null);
      holder.mImgPrint.setOnClickListener(null);
      holder.viewBackground.setOnClickListener(null);
      return;
    }

    //set qr code print
    if (item.mQrCodeBitmap == null) {
      // The QR content is built by Common.formatInfoQrCode from the code, capType and type. The
      // bitmap is stored on the model, so later binds while scrolling reuse it instead of
      // regenerating it.
      item.mQrCodeBitmap = qrCodeHelper.generateQR(
          Common.formatInfoQrCode(item.realmGet$code(), item.realmGet$capType(), item.realmGet$type()));
      holder.mImgQRCode.setImageBitmap(item.mQrCodeBitmap);
    } else {
      holder.mImgQRCode.setImageBitmap(item.mQrCodeBitmap);
    }

    //set info item
    holder.mTxtDate.setText(item.realmGet$createDate());
    holder.mTxtCode.setText(item.realmGet$code());
    // setChecked(true) first writes the selected label and colour, then mTxtStatus is overwritten
    // with the model's status text.
    if (type == 1) {
      holder.mLayoutChecker.setEnabled(false);
      holder.setChecked(true);
      holder.setEnabled(false);
      holder.mTxtStatus.setText(item.status);
      // With swiping off, the background that triggers onRemoveItem cannot be revealed in this
      // mode.
      holder.setSwipeEnabled(false);
    } else {
      // In selectable mode, the label and icon follow the model's checkStatus on every bind,
      // because recycled rows carry the previous state.
      if (!item.checkStatus) {
        holder.setChecked(false);
      } else {
        holder.setChecked(true);
      }
    }
    // The position is captured at bind time. The removeItem methods rebind the later rows so their
    // listeners capture the shifted positions.
    holder.mLayoutChecker.setOnClickListener(view -> {
      updateSelectStatus(item, position);
    });
    holder.mIconStatus.setOnClickListener(view -> {
      updateSelectStatus(item, position);
    });
    holder.mTxtStatus.setOnClickListener(view -> {
      updateSelectStatus(item, position);
    });

    holder.itemView.setOnClickListener(view -> {
      if (mOnItemClickListener != null)
        mOnItemClickListener.onItemClick(item, position);
    });

    //print qr code
    holder.mImgPrint.setOnClickListener(view -> {
      if (mOnItemClickListener != null)
        mOnItemClickListener.onPrintClick(item, position);
    });

    //remove item
    holder.viewBackground.setOnClickListener(view -> {
      if (mOnItemClickListener != null)
        mOnItemClickListener.onRemoveItem(item, position);
    });
  }

  /**
   * Flips checkStatus, reports the new value to the listener, then rebinds the row so setChecked
   * shows the change.
   */
  private void updateSelectStatus(QrCableModel item, int position) {
    //update check status for item
    item.checkStatus = !item.checkStatus;
    if (mOnItemClickListener != null)
      mOnItemClickListener.onItemCheck(item, position);
    notifyItemChanged(position);
  }

  /**
   * notifyItemRemoved plays the delete animation. notifyItemRangeChanged rebinds the rows from
   * this position on, because their captured positions are now one lower.
   */
  public void removeItem(int position) {
    mList.remove(position);
    // notify the item removed by position
    // to perform recycler view delete animations
    notifyItemRemoved(position);
    notifyItemRangeChanged(position, mList.size());
  }

  /**
   * Codes are compared ignoring case, so "ab" matches an item with code "AB". removeQrPrinted is
   * called with the code and qrType before the row leaves the list.
   */
  public void removeItem(String code, String qrType, RealmController realmController) {
    if (!mList.isEmpty()){
      for (int i = 0; i < mList.size(); i++) {
        if (mList.get(i).realmGet$code().equalsIgnoreCase(code)){
          realmController.removeQrPrinted(code, qrType);
          mList.remove(i);
          // notify the item removed by position
          // to perform recycler view delete animations
          notifyItemRemoved(i);
          notifyItemRangeChanged(i, mList.size());
          // Only the first match is removed, so any later entries with the same code stay.
          break;
        }
      }
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the view shows no rows.
    return mList != null ? mList.size() : 0;
  }

  /**
   * Copies the new entries into the existing list object instead of swapping the reference, so the
   * caller's list changes too. If no list was ever set, the call does nothing.
   */
  public void notifyDataSetChange(List<QrCableModel> mListNew) {
    if (null != mList) {
      //clear data old and add data new
      mList.clear();
      mList.addAll(mListNew);
      notifyDataSetChanged();
    }
  }

  /**
   * Every callback receives the item and the position captured when its row was last bound.
   */
  public interface OnItemClickListener {
    void onItemClick(QrCableModel item, int position);
    void onPrintClick(QrCableModel item, int position);
    void onRemoveItem(QrCableModel item, int position);
    void onItemCheck(QrCableModel item, int position);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txt_code) TextView mTxtCode;
    @BindView(R.id.btn_checker) LinearLayout mLayoutChecker;
    @BindView(R.id.txt_date_qr) TextView mTxtDate;
    @BindView(R.id.img_print) ImageView mImgPrint;
    @BindView(R.id.icon_status) ImageView mIconStatus;
    @BindView(R.id.txt_status) TextView mTxtStatus;
    @BindView(R.id.img_qr_code) ImageView mImgQRCode;
    @BindView(R.id.view_foreground) LinearLayout viewForeground;
    @BindView(R.id.view_background) RelativeLayout viewBackground;
    @BindView(R.id.layout_root) SwipeLayout mSwipeLayout;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      //swipe item
      mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
      // Tapping the open row closes it again.
      mSwipeLayout.setClickToClose(true);
      mSwipeLayout.addDrag(SwipeLayout.DragEdge.Left, itemView.findViewById(R.id.view_background));
      mSwipeLayout.setLeftSwipeEnabled(false);
    }

    public void setSwipeEnabled(boolean enable) {
      mSwipeLayout.setSwipeEnabled(enable);
    }

    //update status check select
    public void setChecked(boolean isCheck) {
      // Sets the label, text colour and icon together, green check for selected and grey unchecked
      // for waiting to print.
      if (isCheck) {
        mTxtStatus.setText(UtilHelper.getStringRes(R.string.lbl_selected));
        mTxtStatus.setTextColor(UtilHelper.getColorRes(R.color.md_green_500));
        mIconStatus.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_check));
      } else {
        mTxtStatus.setText(UtilHelper.getStringRes(R.string.lbl_wait_print));
        mTxtStatus.setTextColor(UtilHelper.getColorRes(R.color.md_grey_600));
        mIconStatus.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_uncheck));
      }
    }

    /**
     * Disables the status text, icon and checker layout together.
     */
    public void setEnabled(boolean isEnable) {
      mTxtStatus.setEnabled(isEnable);
      mIconStatus.setEnabled(isEnable);
      mLayoutChecker.setEnabled(isEnable);
    }
  }
}

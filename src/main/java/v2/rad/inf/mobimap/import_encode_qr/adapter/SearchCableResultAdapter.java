/*
 * Lists SearchResultModel entries as a code with a checked or unchecked icon that follows each
 * entry's status flag. A tap on the row or the icon flips the flag, reports the item to
 * OnItemSelectedListener and rebinds the row. Without a listener a tap changes nothing, so the
 * one-argument constructor gives a read-only list until setOnItemClickListener is called. The list
 * object passed in is kept and changed in place by notifyDataSetChange and clear.
 */
package v2.rad.inf.mobimap.import_encode_qr.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.qr_code.model.SearchResultModel;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class SearchCableResultAdapter extends RecyclerView.Adapter<SearchCableResultAdapter.ViewHolder> {

  private List<SearchResultModel> mList;
  private OnItemSelectedListener mOnItemClickListener;

  public SearchCableResultAdapter(List<SearchResultModel> list) {
    mList = list;
  }

  public SearchCableResultAdapter(List<SearchResultModel> list, OnItemSelectedListener mOnItemClickListener) {
    mList = list;
    this.mOnItemClickListener = mOnItemClickListener;
  }

  /**
   * Swaps the reference without notifying, so the caller must refresh the view.
   */
  public void setData(List<SearchResultModel> mList) {
    this.mList = mList;
  }

  public void setOnItemClickListener(OnItemSelectedListener mOnItemClickListener) {
    this.mOnItemClickListener = mOnItemClickListener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_search_cable, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    if (mList == null) {
      Log.i("err", "onBindViewHolder: data list is null please set data for adapter");
      return;
    }

    SearchResultModel item = mList.get(position);

    // A null entry returns early, so a recycled row keeps the text, icon and listeners from its
    // previous item.
    if (item == null) return;

    holder.mTxtCode.setText(item.code);

    if (item.status) {
      holder.mCbStatus.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_check));
    } else {
      holder.mCbStatus.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_uncheck));
    }

    // The flag flips only when a listener exists, so the listener always sees the new status.
    // notifyItemChanged then redraws the icon.
    holder.mCbStatus.setOnClickListener(view -> {
      if (mOnItemClickListener != null) {
        item.status = !item.status;
        mOnItemClickListener.onSelected(item);
        notifyItemChanged(position);
      }
    });

    // A tap on the whole row behaves the same as a tap on the icon.
    holder.itemView.setOnClickListener(view -> {
      if (mOnItemClickListener != null) {
        item.status = !item.status;
        mOnItemClickListener.onSelected(item);
        notifyItemChanged(position);
      }
    });

  }

  @Override
  public int getItemCount() {
    return mList != null ? mList.size() : 0;
  }

  /**
   * Refills the existing list object; when no list was ever given, the call does nothing.
   */
  public void notifyDataSetChange(List<SearchResultModel> mListNew) {
    if (null != mList) {
      //clear data old and add data new
      mList.clear();
      mList.addAll(mListNew);
      notifyDataSetChanged();
    }
  }

  /**
   * Empties the shared list in place, so the caller's list is emptied as well.
   */
  public void clear() {
    if (null != mList) {
      //clear data old
      mList.clear();
      notifyDataSetChanged();
    }
  }

  public interface OnItemSelectedListener {
    void onSelected(SearchResultModel item);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txt_code) TextView mTxtCode;
    @BindView(R.id.cb_status) ImageView mCbStatus;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}

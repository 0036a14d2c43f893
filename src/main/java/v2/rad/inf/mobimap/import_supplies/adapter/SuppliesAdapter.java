/*
 * Displays SuppliesModel rows in a RecyclerView, with a null list entry marking a trailing
 * progress row. getItemViewType returns the loader code for null and 0 for everything else. The
 * loader row is built and bound as HanNoiAdapter's LoaderViewHolder. Item binding picks the status
 * icon, the clickable input and the callbacks from the numeric status and the user role, and
 * hiddenFtqCol sets a flag that hides the FTQ column on every row. showLoading edits the caller's
 * list in place.
 */
package v2.rad.inf.mobimap.import_supplies.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.custom.view.ExpandableTextView;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_supplies.model.SuppliesModel;

public class SuppliesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private List<SuppliesModel> list;
	/**
	 * Only the loader code is named; item rows use view type 0.
	 */
	private final int VIEWTYPE_LOADER = 2;
	private boolean showLoader;
	private OnItemClickListener onItemClickListener;
	private String userRole;
	/**
	 * This flag is applied to every item row when it is bound.
	 */
	private boolean isHiddenFtqCol;
	public static final int INF_NOT_YET_EDIT = 0;
	public static final int INF_EDIT = 1;
	public static final int FTQ_NOT_YET = 2;
	public static final int FTQ_EDITED = 3;
	public static final int FTQ_CHECK_OK = 4;
	
	public SuppliesAdapter(List<SuppliesModel> list, OnItemClickListener onItemClickListener, String userRole) {
		this.list = list;
		this.onItemClickListener = onItemClickListener;
		this.userRole = userRole;
	}
	
	/**
	 * On an empty list this is skipped, so no footer is added before the first rows arrive.
	 * showLoader is updated either way and controls the progress bar's visibility.
	 */
	public void showLoading(boolean status) {
		if (!isEmpty()) {
			if (status) {
				list.add(null);
				notifyItemInserted(list.size() - 1);
			} else {
				list.remove(null);
				// After removal, list.size() is the index the footer held as the last entry. For
				// example, 10 rows plus the footer drop from size 11 to 10, and item 10 is
				// reported as removed.
				notifyItemRemoved(list.size());
			}
		}
		showLoader = status;
	}
	
	public void hiddenFtqCol(boolean status) {
		isHiddenFtqCol = status;
		// A full refresh is needed because the FTQ column's visibility is set per row during
		// binding.
		notifyDataSetChanged();
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == VIEWTYPE_LOADER) {
			View view = inflater.inflate(R.layout.item_load_more_footer, parent, false);
			// The footer holder is HanNoiAdapter's class, so the instanceof test in
			// onBindViewHolder must check that same class.
			return new HanNoiAdapter.LoaderViewHolder(view);
		}
		
		View view = inflater.inflate(R.layout.supplies_item, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		SuppliesModel model = list.get(position);
		if (holder instanceof HanNoiAdapter.LoaderViewHolder) {
			HanNoiAdapter.LoaderViewHolder mLoaderViewHolder = (HanNoiAdapter.LoaderViewHolder) holder;
			if (showLoader) {
				mLoaderViewHolder.mProgressBar.setVisibility(View.VISIBLE);
			} else {
				mLoaderViewHolder.mProgressBar.setVisibility(View.GONE);
			}
		} else {
			// is Item view
			ViewHolder mViewHolder = (ViewHolder) holder;
			if (model != null) {
				if (onItemClickListener != null) {
					// The status string must parse as a decimal integer, or binding throws
					// NumberFormatException.
					int st = Integer.parseInt(model.getStatus());
					// FTQ role: statuses 0 to 3 make the FTQ input clickable, the icon confirms on
					// tap, and 3 shows the blue edit icon. Any other value shows a check and
					// removes the icon's listener.
					if (userRole.equalsIgnoreCase("FTQ")) {
						if (st >= INF_NOT_YET_EDIT && st <= FTQ_EDITED) {
							mViewHolder.imgStatusEdit.setImageResource(st == FTQ_EDITED ? R.drawable.ic_edit_blue : R.drawable.ic_edit_not_yet);
							mViewHolder.txtFtqInput.setClickable(true);
							mViewHolder.txtFtqInput.setOnClickListener(view -> onItemClickListener.onFtqEditClick(position, model));
							mViewHolder.imgStatusEdit.setOnClickListener(view -> onItemClickListener.onFtqCheckOk(position, model));
						} else {
							mViewHolder.imgStatusEdit.setImageResource(R.drawable.ic_check);
							mViewHolder.txtFtqInput.setClickable(false);
							mViewHolder.imgStatusEdit.setOnClickListener(null);
						}
					} else {
						// Other roles: statuses 0 and 1 make the INF input clickable, with an
						// unchecked icon for 0 and a check for 1. Status 2 and above makes it
						// unclickable and shows a check.
						if (st < FTQ_NOT_YET) {
							if (st == INF_NOT_YET_EDIT)
								mViewHolder.imgStatusEdit.setImageResource(R.drawable.ic_uncheck);
							else
								mViewHolder.imgStatusEdit.setImageResource(R.drawable.ic_check);
							mViewHolder.txtInfInput.setClickable(true);
							mViewHolder.txtInfInput.setOnClickListener(view -> onItemClickListener.onInfEditClick(position, model));
						} else {
							mViewHolder.txtInfInput.setClickable(false);
							mViewHolder.imgStatusEdit.setImageResource(R.drawable.ic_check);
						}
					}
					// This is set on every bind, so recycled rows follow the current hiddenFtqCol
					// value.
					mViewHolder.txtFtqInput.setVisibility(isHiddenFtqCol ? View.GONE : View.VISIBLE);
					mViewHolder.txtIdSupplies.setText(model.getCode());
					mViewHolder.txtNameSupplies.setText(model.getNameVatTu());
					mViewHolder.txtInfInput.setText(model.getSlInf());
					mViewHolder.txtFaf.setText(model.getSlFaf());
					mViewHolder.txtFtqInput.setText(model.getSlFtq());
				}
			}
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		return list.get(position) == null ? VIEWTYPE_LOADER : 0;
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as zero items, which also makes isEmpty true.
		return list != null ? list.size() : 0;
	}
	
	public boolean isEmpty() {
		return getItemCount() == 0;
	}
	
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.id_supplies)
		TextView txtIdSupplies;
		@BindView(R.id.name_supplies)
		ExpandableTextView txtNameSupplies;
		@BindView(R.id.faf)
		TextView txtFaf;
		@BindView(R.id.inf_input)
		TextView txtInfInput;
		@BindView(R.id.ftq_input)
		TextView txtFtqInput;
		@BindView(R.id.img_status_edit)
		ImageView imgStatusEdit;
		@BindView(R.id.layout_root_item)
		LinearLayout mLayoutRoot;
		
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	
	public static class LoaderViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.progressbar)
		ProgressBar mProgressBar;
		
		public LoaderViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	
	
	/**
	 * Each callback receives the position and model captured when the row was bound.
	 */
	public interface OnItemClickListener {
		void onItemClick(int pos, SuppliesModel item);
		
		void onInfEditClick(int pos, SuppliesModel item);
		
		void onFtqEditClick(int pos, SuppliesModel item);
		
		void onFtqCheckOk(int pos, SuppliesModel item);
	}
}

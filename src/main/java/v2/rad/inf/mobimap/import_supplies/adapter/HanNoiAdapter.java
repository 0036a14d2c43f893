/*
 * Feeds a RecyclerView with HanNoiModel rows plus an optional trailing progress row, which is
 * marked in the list by a null entry. getItemViewType maps null to the loader type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder sets icons, enabled state and
 * click handlers from the row's numeric status and the user role. showLoading appends or removes
 * the null entry directly in the caller's list, and clicks go to an OnItemClickListener along with
 * the bound position and model.
 */
package v2.rad.inf.mobimap.import_supplies.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_supplies.model.HanNoiModel;

public class HanNoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private List<HanNoiModel> list;
	/**
	 * These are view type codes; every non-null entry is an item row.
	 */
	private final int VIEWTYPE_ITEM = 1;
	private final int VIEWTYPE_LOADER = 2;
	private boolean showLoader;
	private OnItemClickListener onItemClickListener;
	private String userRole;
	/**
	 * Status codes are parsed from the model's status string; binding compares them as ranges
	 * rather than single values.
	 */
	public static final int INF_NOT_YET_EDIT = 0;
	public static final int INF_EDIT = 1;
	public static final int FTQ_NOT_YET = 2;
	public static final int FTQ_EDITED = 3;
	public static final int FTQ_CHECK_OK = 4;
	
	public HanNoiAdapter(List<HanNoiModel> list, OnItemClickListener onItemClickListener) {
		this.list = list;
		this.onItemClickListener = onItemClickListener;
	}
	
	public HanNoiAdapter(List<HanNoiModel> list, OnItemClickListener onItemClickListener, String userRole) {
		this.list = list;
		this.userRole = userRole;
		this.onItemClickListener = onItemClickListener;
	}
	
	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}
	
	/**
	 * On an empty list the list is left alone, so no footer appears before any rows exist, but the
	 * flag is still recorded.
	 */
	public void showLoading(boolean status) {
		if (!isEmpty()) {
			if (status) {
				// null is the loader marker; calling with true twice adds two markers.
				list.add(null);
				notifyItemInserted(list.size() - 1);
			} else {
				// This removes the first null; afterwards list.size() equals the index the footer
				// held as the last entry. For example, 6 rows plus the footer at index 6 leave
				// size 6, so notifyItemRemoved(6) is called.
				list.remove(null);
				notifyItemRemoved(list.size());
			}
		}
		showLoader = status;
	}
	
	@Override
	public int getItemViewType(int position) {
		return (list.get(position) == null) ? VIEWTYPE_LOADER : VIEWTYPE_ITEM;
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view;
		if (viewType == VIEWTYPE_LOADER) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more_footer, parent, false);
			return new LoaderViewHolder(view);
		}
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.han_noi_item, parent, false);
		return new ViewHolder(view);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// This is read before the type check; for the loader row it is null and is not used.
		HanNoiModel model = list.get(position);
		if (holder instanceof LoaderViewHolder) {
			LoaderViewHolder mLoaderViewHolder = (LoaderViewHolder) holder;
			if (showLoader) {
				mLoaderViewHolder.mProgressBar.setVisibility(View.VISIBLE);
			} else {
				mLoaderViewHolder.mProgressBar.setVisibility(View.GONE);
			}
		} else {
			ViewHolder mViewHolder = (ViewHolder) holder;
			if (model != null) {
				if (onItemClickListener != null) {
					// The status must be a decimal integer string, or parseInt throws
					// NumberFormatException during binding.
					int st = Integer.parseInt(model.getStatus());
					// FTQ role: statuses 0 to 3 stay editable, with the blue edit icon for 3 and
					// the not-yet icon for 0 to 2. Any other value, such as 4, shows a check and
					// disables both controls. The INF count is never enabled for this role.
					if (userRole.equalsIgnoreCase("FTQ")) {
						if ((st >= INF_NOT_YET_EDIT && st <= FTQ_EDITED)) {
							mViewHolder.status.setImageResource(st == FTQ_EDITED ? R.drawable.ic_edit_blue : R.drawable.ic_edit_not_yet);
							// Both lambdas capture the position as it was when the row was bound.
							mViewHolder.txtSlFtq.setOnClickListener(view -> onItemClickListener.onFtqEditClick(position, model));
							mViewHolder.status.setOnClickListener(view -> onItemClickListener.onFtqCheckOk(position, model));
							mViewHolder.txtSlFtq.setEnabled(true);
							mViewHolder.status.setEnabled(true);
						} else {
							mViewHolder.status.setImageResource(R.drawable.ic_check);
							mViewHolder.status.setEnabled(false);
							mViewHolder.txtSlFtq.setEnabled(false);
						}
						mViewHolder.txtSlInf.setEnabled(false);
					} else {
						// Other roles: statuses 0 and 1 keep the INF count editable, with an
						// unchecked icon for 0 and a check for 1. Status 2 and above shows a check
						// and disables both counts.
						if (st < FTQ_NOT_YET) {
							if (st == INF_NOT_YET_EDIT)
								mViewHolder.status.setImageResource(R.drawable.ic_uncheck);
							else
								mViewHolder.status.setImageResource(R.drawable.ic_check);
							mViewHolder.txtSlInf.setEnabled(true);
							mViewHolder.txtSlInf.setOnClickListener(view -> onItemClickListener.onInfEditClick(position, model));
						} else {
							mViewHolder.status.setImageResource(R.drawable.ic_check);
							mViewHolder.txtSlInf.setEnabled(false);
							mViewHolder.txtSlFtq.setEnabled(false);
						}
						
						// For non-FTQ roles, delete is wired whatever the status is.
						mViewHolder.delete.setOnClickListener(view -> onItemClickListener.onInfDeleteClick(position, model));
					}
					// Like the icons, the texts are filled only when a listener was supplied.
					mViewHolder.txtTdName.setText(model.getName());
					mViewHolder.txtSlInf.setText(model.getInfNumbWelding());
					mViewHolder.txtSlFtq.setText(model.getFtqNumbWelding());
				}
			}
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as empty, which also makes showLoading skip its list changes.
		return list != null ? list.size() : 0;
	}
	
	public boolean isEmpty() {
		return getItemCount() == 0;
	}
	
	
	/**
	 * The fields are package-private so the binding class in this package can assign them.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.name_td)
		TextView txtTdName;
		@BindView(R.id.sl_inf)
		TextView txtSlInf;
		@BindView(R.id.sl_ftq)
		TextView txtSlFtq;
		@BindView(R.id.status)
		ImageView status;
		@BindView(R.id.delete)
		ImageView delete;
		
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	
	/**
	 * SuppliesAdapter also creates this holder for its footer row.
	 */
	public static class LoaderViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.progressbar)
		ProgressBar mProgressBar;
		
		public LoaderViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	
	
	/**
	 * Each callback receives the adapter position and model captured when the row was bound.
	 */
	public interface OnItemClickListener {
		void onInfEditClick(int pos, HanNoiModel item);
		
		void onInfDeleteClick(int pos, HanNoiModel item);
		
		void onFtqEditClick(int pos, HanNoiModel item);
		
		void onFtqCheckOk(int pos, HanNoiModel item);
	}
}

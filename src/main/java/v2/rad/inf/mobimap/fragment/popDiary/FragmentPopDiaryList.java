/*
 * Shows the diary entries of one POP and forwards a tapped entry to the host through
 * OnPopDiaryListListener. On first view creation it reads the POP name from the "PopName" argument
 * and fetches the entries with GetPopDiaryService.getDiaryByPop. It binds them to the ListView
 * through PopDiaryListAdapter, which is given the same service instance. updateListView repeats
 * the fetch and refreshes the same backing list in place, and mActivity is set to null on detach
 * so late callbacks stop.
 */
package v2.rad.inf.mobimap.fragment.popDiary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetPopDiaryService;
import v2.rad.inf.mobimap.activity.PopDiaryActivity;
import v2.rad.inf.mobimap.listAdapter.PopDiaryListAdapter;
import v2.rad.inf.mobimap.model.popDiary.PopDiary;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPopDiaryList extends Fragment implements AdapterView.OnItemClickListener
{
	public interface OnPopDiaryListListener
	{
		public void onPopDiaryListSelected(PopDiary item);
	}

	private View mView;
	private Activity mActivity;
	private String mPopName;
	/**
	 * This same list object is handed to the adapter, which is why updateListView clears and
	 * refills it instead of replacing it.
	 */
	private ArrayList<PopDiary> mPopDiaryList = new ArrayList<>();
	private ListView mLvPopDiaryList;
	private PopDiaryListAdapter mAdapter;
	private GetPopDiaryService mPopDiaryService;

	private OnPopDiaryListListener mCallback;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		mActivity = (Activity) context;
		try
		{
			mCallback = (OnPopDiaryListListener) this.mActivity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(mActivity.toString() + " must implement OnPopDiaryListListener");
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		if(Build.VERSION.SDK_INT < 23)
		{
			this.mActivity = activity;
			try
			{
				mCallback = (OnPopDiaryListListener) this.mActivity;
			}
			catch (ClassCastException e)
			{
				throw new ClassCastException(mActivity.toString() + " must implement OnPopDiaryListListener");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated and loaded only once per fragment instance; later calls return the cached view.
		if (mView == null && mActivity != null)
		{
			mView = inflater.inflate(R.layout.fragment_pop_diary_list, container, false);
			initView(mView);

			mLvPopDiaryList.setOnItemClickListener(this);
			mLvPopDiaryList.setItemsCanFocus(true);

			// The fragment must be created with an arguments Bundle holding "PopName". The name
			// drives both the request and the toolbar title in onResume.
			mPopName = getArguments().getString("PopName");

			mPopDiaryService = new GetPopDiaryService();
			if (!Common.isNetworkAvailable(mActivity))
			{
				Common.showDialog(mActivity, getString(R.string.msg_check_internet), getString(R.string.lbl_ok), null);
			}
			else
			{
				mPopDiaryService.getDiaryByPop(mPopName, new GetPopDiaryService.OnGetDataCompletedListener<PopDiary>()
				{
					@Override
					public void onCompleted(List<PopDiary> listD, String errorCode, int userId)
					{
						if (mActivity == null)
						{
							return;
						}
						// A userId of 0 is handled as success and 3 as a prompt to log in again.
						// Any other value shows errorCode with an OK button that leaves the
						// activity open.
						if (userId == 0)
						{
							// Appends rather than clears, since this path runs once while the list
							// is still empty.
							mPopDiaryList.addAll(listD);
							mAdapter = new PopDiaryListAdapter(mActivity, R.layout.pop_diary_item_adapter, mPopDiaryList, mPopDiaryService);
							mLvPopDiaryList.setAdapter(mAdapter);
						}
						else if (userId == 3)
						{
							Common.showDialogReLogin(mActivity, errorCode);
						}
						else
						{
							Common.showDialog(mActivity, errorCode, mActivity.getString(R.string.lbl_ok), null);
						}
					}

					@Override
					public void onFailed()
					{
						// A failure reported after onDetach is ignored.
						if (mActivity == null)
						{
							return;
						}
						Common.checkConnectFailure(mActivity, "Lấy danh sách nhật ký POP thất bại!!!");
					}
				});
			}
		}
		return mView;
	}

	public void initView(View view)
	{
		mLvPopDiaryList = (ListView) view.findViewById(R.id.lvPopDiaryList);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (mActivity != null && mActivity instanceof PopDiaryActivity)
		{
			((PopDiaryActivity) mActivity).mTvToolbarTitle.setText(getString(R.string.title_pop_diary, mPopName));

			((PopDiaryActivity) mActivity).mImgNext.setVisibility(View.GONE);
			((PopDiaryActivity) mActivity).mImgAdd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		mActivity = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// mAdapter exists only after a successful load, which is also the only time the list has
		// rows to tap.
		PopDiary mPopDiary = (PopDiary) mAdapter.getItem(position);
		mCallback.onPopDiaryListSelected(mPopDiary);
	}

	/**
	 * Re-requests the diary for the same POP name. On success it replaces the list contents and
	 * notifies the existing adapter, so it relies on mAdapter from an earlier successful load.
	 * Failures and non-zero userId results leave the list unchanged.
	 */
	public void updateListView()
	{
		mPopDiaryService = new GetPopDiaryService();
		mPopDiaryService.getDiaryByPop(mPopName, new GetPopDiaryService.OnGetDataCompletedListener<PopDiary>() {
			@Override
			public void onCompleted(List<PopDiary> listD, String errorCode, int userId) {
				if (userId == 0)
				{
					mPopDiaryList.clear();
					mPopDiaryList.addAll(listD);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailed() {

			}
		});
	}

}

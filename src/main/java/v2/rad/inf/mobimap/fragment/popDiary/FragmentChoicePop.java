/*
 * Lets the user pick a POP through a three-step cascade: region, then branch, then POP. When the
 * view is first built it loads the regions from GetPopDiaryService. Choosing a region fetches that
 * region's branches, and choosing a branch binds a POP autocomplete adapter scoped to that branch
 * id. Picking a suggestion hands the Pop to the host through OnPOPSelectedListener. The spinners
 * index into mListRegion and mListBranch by position, and each network callback checks mActivity
 * first because onDetach sets it to null.
 */
package v2.rad.inf.mobimap.fragment.popDiary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetPopDiaryService;
import v2.rad.inf.mobimap.activity.PopDiaryActivity;
import v2.rad.inf.mobimap.listAdapter.AutoCompletePopAdapter;
import v2.rad.inf.mobimap.listAdapter.SpinnerBranchAdapter;
import v2.rad.inf.mobimap.listAdapter.SpinnerRegionAdapter;
import v2.rad.inf.mobimap.model.popDiary.Branch;
import v2.rad.inf.mobimap.model.popDiary.Pop;
import v2.rad.inf.mobimap.model.popDiary.Region;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentChoicePop extends Fragment implements View.OnTouchListener
{
	/**
	 * The host activity must implement this; both onAttach overloads throw ClassCastException if
	 * it does not.
	 */
	public interface OnPOPSelectedListener
	{
		public void onPOPSelected(Pop item);
	}

	/**
	 * Cached so that onCreateView inflates and wires everything once and returns the same view on
	 * later calls, which keeps the loaded lists and the listeners.
	 */
	private View mView;
	private Activity mActivity;

	/**
	 * These lists back the spinner adapters and are refilled in place, so a spinner position
	 * always indexes the list that was last loaded.
	 */
	private List<Region> mListRegion;
	private List<Branch> mListBranch;

	private Spinner mSpinnerRegions, mSpinnerBranch;
	private AutoCompleteTextView mAutoCompletePOP;
	/**
	 * Replaced on every branch selection; the POP item-click handler reads its suggestions from
	 * whichever adapter is current.
	 */
	public AutoCompletePopAdapter mAdapter;
	private GetPopDiaryService mGetPopDiaryService;
	/**
	 * mBranchId stays null until a branch is selected, and onTouch checks that to decide whether
	 * to re-enable the POP field.
	 */
	private String mRegionId, mBranchId;

	private FragmentChoicePop.OnPOPSelectedListener mCallback;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The Context overload only exists from API 23. Older releases reach the host through
		// onAttach(Activity), and the version check there keeps that overload from repeating the
		// cast on newer releases.
		mActivity = (Activity) context;
		try
		{
			mCallback = (FragmentChoicePop.OnPOPSelectedListener) this.mActivity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(mActivity.toString() + " must implement OnPOPSelectedListener");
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
				mCallback = (FragmentChoicePop.OnPOPSelectedListener) this.mActivity;
			}
			catch (ClassCastException e)
			{
				throw new ClassCastException(mActivity.toString() + " must implement OnPOPSelectedListener");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mListRegion = new ArrayList<>();
		mListBranch = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// If the fragment is not attached, nothing is built and the method returns null.
		if (mView == null && mActivity != null)
		{
			mView = inflater.inflate(R.layout.fragment_choice_pop, container, false);

			LinearLayout mLayout = mView.findViewById(R.id.layout_parent);

			mSpinnerRegions = mView.findViewById(R.id.spinner_regions);
			mSpinnerBranch = mView.findViewById(R.id.spinner_branch);
			mAutoCompletePOP = mView.findViewById(R.id.autocomplete_pop);
			// This runs before the spinners get their own touch listener below, so those later
			// calls replace the keyboard-hiding listener that it puts on the spinners.
			hideSoftKeyInView(mLayout, mActivity);

			mSpinnerRegions.setOnTouchListener(this);
			mSpinnerBranch.setOnTouchListener(this);

			// Opens the suggestion list on touch without any typing; returning false lets the
			// field still handle the touch normally.
			mAutoCompletePOP.setOnTouchListener((v, event) -> {
				mAutoCompletePOP.showDropDown();
				mAutoCompletePOP.requestFocus();
				return false;
			});

			// The cascade starts gated. The branch spinner is enabled after branches load, and the
			// POP field after a branch is selected.
			mSpinnerBranch.setEnabled(false);
			mAutoCompletePOP.setEnabled(false);

			mGetPopDiaryService = new GetPopDiaryService();
			// With no network, nothing is requested and no selection listeners are attached, so
			// the branch and POP controls stay disabled.
			if (!Common.isNetworkAvailable(mActivity))
			{
				Common.showDialog(mActivity, getString(R.string.msg_check_internet), getString(R.string.lbl_ok), null);
			}
			else
			{
				mGetPopDiaryService.getRegionByUser(new GetPopDiaryService.OnGetDataCompletedListener<Region>()
				{
					@Override
					public void onCompleted(List<Region> listRegion, String errorCode, int userId)
					{
						// A response that arrives after onDetach is dropped.
						if (mActivity == null)
						{
							return;
						}
						// A userId of 0 is handled as success and 3 as a prompt to log in again.
						// Any other value shows errorCode in a dialog whose OK button finishes the
						// activity.
						if (userId == 0)
						{
							if (mListRegion.size() > 0)
							{
								mListRegion.clear();
							}
							mListRegion.addAll(listRegion);

							SpinnerRegionAdapter mRegionAdapter = new SpinnerRegionAdapter(mActivity, R.layout.spinner_item_pop_diary, mListRegion);
							mSpinnerRegions.setAdapter(mRegionAdapter);
						}
						else if (userId == 3)
						{
							Common.showDialogReLogin(mActivity, errorCode);
						}
						else
						{
							Common.showDialog(mActivity, errorCode,
									mActivity.getString(R.string.lbl_ok), (dialog, id) -> mActivity.finish());
						}
					}

					@Override
					public void onFailed()
					{
						if (mActivity != null)
						{
							Common.showDialog(mActivity, mActivity.getString(R.string.msg_check_internet),
									mActivity.getString(R.string.lbl_ok), null);
						}
					}
				});

				mSpinnerRegions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
					{
						// Setting the adapter makes the Spinner select and report its first item,
						// so the first region's branches load without a tap.
						mRegionId = mListRegion.get(position).getRegionId();
						mGetPopDiaryService.getBranchByRegion(mRegionId, new GetPopDiaryService.OnGetDataCompletedListener<Branch>()
						{
							@Override
							public void onCompleted(List<Branch> listBranch, String errorCode, int userId)
							{
								if (mActivity == null)
								{
									return;
								}
								if (userId == 0)
								{
									if (mListBranch.size() > 0)
									{
										mListBranch.clear();
									}
									mListBranch.addAll(listBranch);

									SpinnerBranchAdapter mBranchAdapter = new SpinnerBranchAdapter(mActivity, R.layout.spinner_item_pop_diary, mListBranch);
									mSpinnerBranch.setAdapter(mBranchAdapter);

									// Enabled only once branches have actually loaded.
									if (!mSpinnerBranch.isEnabled())
									{
										mSpinnerBranch.setEnabled(true);
									}
								}
								else if (userId == 3)
								{
									Common.showDialogReLogin(mActivity, errorCode);
								}
								else
								{
									Common.showDialog(mActivity, errorCode,
											mActivity.getString(R.string.lbl_ok), (dialog, id) -> mActivity.finish());
								}
							}

							@Override
							public void onFailed()
							{
								if (mActivity != null)
								{
									Common.showDialog(mActivity, mActivity.getString(R.string.msg_check_internet),
											mActivity.getString(R.string.lbl_ok), null);
								}
							}
						});
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{

					}
				});

				mSpinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
					{
						// Clearing the text keeps a POP name from an earlier branch from staying
						// in the field. The new adapter takes the branch id so its suggestions
						// belong to that branch.
						mBranchId = mListBranch.get(position).getBranchId();
						mAutoCompletePOP.setEnabled(true);
						mAutoCompletePOP.setText("");

						mAdapter = new AutoCompletePopAdapter(mActivity, android.R.layout.simple_dropdown_item_1line, mBranchId);
						mAutoCompletePOP.setAdapter(mAdapter);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{

					}
				});

				mAutoCompletePOP.setOnItemClickListener((parent, view, position, id) ->
				{
					// The adapter may return null for a position, and in that case nothing is
					// forwarded.
					Pop mPop = mAdapter.getItem(position);
					if (mPop != null)
					{
						mAutoCompletePOP.setText(mPop.getPopName());
						mCallback.onPOPSelected(mPop);
					}
				});
			}
		}
		return mView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The instanceof test also rejects null. It sets the host toolbar to the diary title with
		// an empty POP name and hides the next and add icons.
		if (mActivity != null && mActivity instanceof PopDiaryActivity)
		{
			((PopDiaryActivity) mActivity).mTvToolbarTitle.setText(getString(R.string.title_pop_diary, ""));
			((PopDiaryActivity) mActivity).mImgNext.setVisibility(View.INVISIBLE);
			((PopDiaryActivity) mActivity).mImgAdd.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		mActivity = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Touching one spinner disables the other spinner and the POP field, then re-enables them
		// after 500 ms. On re-enable, branches come back only if mListBranch is non-empty and the
		// POP field only if mBranchId is set, so the cascade's gating holds. Returning false lets
		// the touched spinner open as usual.
		switch (v.getId())
		{
			case R.id.spinner_regions:
				mSpinnerBranch.setEnabled(false);
				mSpinnerBranch.postDelayed(() -> mSpinnerBranch.setEnabled(!mListBranch.isEmpty()), 500L);
				break;
			case R.id.spinner_branch:
				mSpinnerRegions.setEnabled(false);
				mSpinnerRegions.postDelayed(() -> mSpinnerRegions.setEnabled(true), 500L);
				break;
		}
		mAutoCompletePOP.setEnabled(false);
		mAutoCompletePOP.postDelayed(() -> mAutoCompletePOP.setEnabled(mBranchId != null), 500L);
		return false;
	}

	/**
	 * Null until a branch has been selected.
	 */
	public String getBranchId()
	{
		return mBranchId;
	}

	/**
	 * Walks the view tree recursively. It gives every non-EditText view a touch listener that
	 * hides the soft keyboard and still returns false, so the touch proceeds.
	 */
	private static void hideSoftKeyInView(View view, Activity activity)
	{
		if (activity != null)
		{
			if (view != null && !(view instanceof EditText))
			{
				view.setOnTouchListener((v, event) -> {
					Common.hideSoftKeyboard(activity);
					return false;
				});
			}

			//If a layout container, iterate over children and seed recursion.
			if (view != null && view instanceof ViewGroup)
			{
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				{
					View innerView = ((ViewGroup) view).getChildAt(i);

					hideSoftKeyInView(innerView, activity);
				}
			}
		}
	}
}

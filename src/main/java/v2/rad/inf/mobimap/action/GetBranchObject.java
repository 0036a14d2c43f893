/*
 * Fetches the branch list from GetBranchList with a GET request and delivers it as ListBranchModel
 * entries. The branch whose ID matches the constructor's branchId is moved to the front of the
 * list. The constructor starts the CallServiceTask right away with this object as the completion
 * listener, and onTaskComplete forwards the reply to the handler. The handler parses
 * ResponseResult, builds the list, reorders it and calls the listener. A null reply shows the
 * connection dialog, while JSON errors in the outer structure are only printed.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.ListBranchModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetBranchObject implements AsyncTaskCompleteListener<String> {
	private static final String METHOD = "GetBranchList";
	private Context mContext;
	private OnGetBranchObjectCompleted listener;
	/**
	 * Parsed with Integer.parseInt at every comparison, so it must hold a decimal integer whenever
	 * the list has more than one entry.
	 */
	private String BranchID;

	public interface OnGetBranchObjectCompleted {
		void onGetBranchObjectCompleted(List<ListBranchModel> list);
	}

	public GetBranchObject(Context context, String branchId, OnGetBranchObjectCompleted listener) {
		this.mContext = context;
		this.listener = listener;
		this.BranchID = branchId;
		CallServiceTask service = new CallServiceTask(mContext, METHOD, "", "GET", "", this);
		service.execute();
	}

	private void handleGetBranchObjectResult(String result) {
		if (result == null) {
			Common.alertDialog(mContext.getResources().getString(R.string.msg_connectServer), mContext);
			return;
		}
		JSONObject jsonObj_ = JSONParsing.getJsonObj(result);
		try {
			JSONObject responseResult = jsonObj_.getJSONObject("ResponseResult");
			int errorCode = Integer.parseInt(responseResult.getString("ErrorCode"));
			// A non-zero ErrorCode shows the server message, and the listener is not called.
			if (errorCode == 0) {

				JSONArray data = responseResult.getJSONArray("Result");
				List<ListBranchModel> mListBranch = new ArrayList<ListBranchModel>();
				if (data != null) {

					for (int i = 0; i < data.length(); i++) {
						// A malformed entry is skipped on its own, so one bad element does not
						// drop the rest of the list.
						try {
							JSONObject area = data.getJSONObject(i);
							mListBranch.add(new ListBranchModel(area.getString("BranchName"), area.getInt("ID")));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (!mListBranch.isEmpty()) {
						// Move the current branch to the top of the list by swapping it with the first entry
						ListBranchModel tempBranchModel = mListBranch.get(0);
						String tempBranchName = tempBranchModel.getBranchName();
						int tempBranchID = tempBranchModel.getBranchID();
						// Fields are exchanged in place rather than moving objects; for example,
						// IDs [5, 7, 9] with BranchID "9" give [9, 7, 5] at i = 2, and if no entry
						// matches, the order stays as received.
						for (int i = 1; i < mListBranch.size(); i++) {
							if(mListBranch.get(i).getBranchID() == Integer.parseInt(BranchID)){
								mListBranch.get(0).setBranchName(mListBranch.get(i).getBranchName());
								mListBranch.get(0).setBranchID(mListBranch.get(i).getBranchID());
								mListBranch.get(i).setBranchName(tempBranchName);
								mListBranch.get(i).setBranchID(tempBranchID);
							}
						}
					}
					// This is also called with an empty list when the server returns an empty
					// Result array.
					listener.onGetBranchObjectCompleted(mListBranch);
				} else {

					Common.alertDialog(responseResult.getString("Message"), mContext);
				}
			} else {
				Common.alertDialog(responseResult.getString("Message"), mContext);
			}

		} catch (JSONException e) {

			// A missing ResponseResult or ErrorCode ends here with no dialog and no listener call.
			e.printStackTrace();
		}
	}

	@Override
	public void onTaskComplete(String result) {
		handleGetBranchObjectResult(result);
	}
}

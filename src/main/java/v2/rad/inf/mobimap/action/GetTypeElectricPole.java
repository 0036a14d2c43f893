/*
 * Fetches the list of TypeElectricPole entries from the GetTypeElectricPole service with a GET
 * request and hands it to an OnGetPortObjectCompleted listener. The constructor starts a
 * CallServiceTask immediately, and its response is parsed in handleGetPortObjectResult via
 * onTaskComplete. A bad entry is skipped on its own, so the list may be shorter than the Result
 * array. Every failure path that does not call the listener shows a dialog instead.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.TypeElectricPole;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

//Get TypeElectricPole Object
public class GetTypeElectricPole implements AsyncTaskCompleteListener<String> {
	private Context mContext;
	private static final String METHOD = "GetTypeElectricPole";
	private OnGetPortObjectCompleted listener;

	public interface OnGetPortObjectCompleted {
		void onGetPortObjectCompleted(List<TypeElectricPole> typeElectricPoleModels);
	}

	public GetTypeElectricPole(Context context, String[] paramValues, OnGetPortObjectCompleted lsn) {
		mContext = context;
		listener = lsn;
		String params = HttpUtil.getParams(paramValues);
		CallServiceTask task = new CallServiceTask(mContext, METHOD, params, "GET", "", this);
		task.execute();
	}

	private void handleGetPortObjectResult(String result) {
		if (result != null) {
			JSONObject jsonObj = JSONParsing.getJsonObj(result);
			JSONObject jsonObject;
			try {
				jsonObject = jsonObj.getJSONObject("ResponseResult");
				int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
				if (errorCode == 0) {
					JSONArray jsonArray;
					List<TypeElectricPole> mTypeElectricPoles = new ArrayList<>();
					jsonArray = jsonObject.getJSONArray("Result");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							// An entry missing Description, ID, Name or Type, or with a
							// non-numeric ID, is dropped and the loop goes on; three entries with
							// the second lacking Type give a list of two.
							try {
								jsonObject = jsonArray.getJSONObject(i);
								TypeElectricPole typeElectricPoleModel = new TypeElectricPole(jsonObject.getString("Description"),
										jsonObject.getInt("ID"),
										jsonObject.getString("Name"),
										jsonObject.getString("Type"));
								mTypeElectricPoles.add(typeElectricPoleModel);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					// An empty Result array still calls the listener, with an empty list rather
					// than null.
					listener.onGetPortObjectCompleted(mTypeElectricPoles);
				} else {
					if (errorCode == 3) {
						// Code 3 shows a re-login dialog and does not call the listener.
						Common.showDialogReLogin(mContext, jsonObject.getString("Message"));
					} else {
						Common.alertDialog(jsonObject.getString("Message"), mContext);
						// Other codes call the listener with null, so the caller must handle a
						// null list as well as an empty one.
						listener.onGetPortObjectCompleted(null);

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Common.alertDialog(mContext.getResources().getString(R.string.msg_error_data), mContext);
			}
		} else {
			// A null response shows the msg_connectServer text and the listener is not called.
			Common.alertDialog(mContext.getResources().getString(R.string.msg_connectServer), mContext);
		}
	}

	@Override
	public void onTaskComplete(String result) {
		handleGetPortObjectResult(result);
	}
}

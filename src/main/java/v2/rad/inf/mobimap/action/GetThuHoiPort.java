/*
 * Sends a POST to the DestroyBookPort service with CabType and RegCode and tells the listener when
 * the server answers with ErrorCode 0. The success callback carries no data. ErrorCode 3 opens
 * LoginActivity, other codes show the server Message, and a null result does nothing.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

//Get thu hoi port
public class GetThuHoiPort implements AsyncTaskCompleteListener<String> {
	private Context mContext;
	private static final String METHOD = "DestroyBookPort";
	private OnGetThuHoiPortComplete listener;

	public interface OnGetThuHoiPortComplete {
		void onGetThuHoiPortComplete();
	}

	public GetThuHoiPort(Context context, String[] paramValues, OnGetThuHoiPortComplete lsn) {
		mContext = context;
		listener = lsn;
		// Key names sent with paramValues; the caller supplies values in this order, CabType first
		// and RegCode second.
		String[] keyWords = {"CabType", "RegCode"};
		CallServiceTask task = new CallServiceTask(mContext, METHOD, keyWords, paramValues, "POST", "", this);
		task.execute();
	}

	private void handleGetCoreCableInfoResult(String result) {
		if (result != null) {
			JSONObject jsonObj = JSONParsing.getJsonObj(result);
			JSONObject jsonObject;
			try {
				jsonObject = jsonObj.getJSONObject("ResponseResult");
				int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
				if (errorCode == 0) {
					// This is the only path that reaches the listener.
					listener.onGetThuHoiPortComplete();
				} else {
					if (errorCode == 3) {
						mContext.startActivity(new Intent(mContext, LoginActivity.class));
					} else {
						Common.alertDialog(jsonObject.getString("Message"), mContext);
					}
				}
			} catch (JSONException e) {
				// Parse failures are logged and shown to the user, and the listener is not called.
				e.printStackTrace();
				Common.alertDialog(e.getMessage(), mContext);
			}
		}
	}

	@Override
	public void onTaskComplete(String result) {
		handleGetCoreCableInfoResult(result);
	}
}

/*
 * Requests a TCPonInfoModel from the GetTCPONInfo service with a GET request and delivers it to
 * the caller's listener. The constructor turns paramValues into a query through HttpUtil and
 * starts a CallServiceTask at once, with this object as its completion listener. The response
 * string therefore arrives in onTaskComplete and is parsed by handleGetTCPONInfoResult. Only
 * ErrorCode 0 reaches the listener; code 3 opens LoginActivity and any other code shows the
 * server's Message.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.TCPonInfoModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetTCPONInfo implements AsyncTaskCompleteListener<String> {
	private Context mContext;
	private static final String METHOD = "GetTCPONInfo";
	private OnGetTCPONInfoComplete listener;

	public interface OnGetTCPONInfoComplete {
		void onGetTCPONInfoComplete(TCPonInfoModel tcPonInfoModel);
	}

	public GetTCPONInfo(Context context, String[] paramValues, OnGetTCPONInfoComplete lsn) {
		mContext = context;
		listener = lsn;
		String params = HttpUtil.getParams(paramValues);
		CallServiceTask task = new CallServiceTask(mContext, METHOD, params, "GET", "", this);
		// The call starts inside the constructor, which is why the listener is stored before it.
		task.execute();
	}

	private void handleGetTCPONInfoResult(String result) {
		// A null result is dropped with no dialog and no callback.
		if (result != null) {
			JSONObject jsonObj = JSONParsing.getJsonObj(result);
			JSONObject jsonObject;
			try {
				jsonObject = jsonObj.getJSONObject("ResponseResult");
				int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
			if (errorCode == 0) {
					// Every key below must be present and the int fields must hold numbers, or
					// JSONException skips the callback.
					JSONObject ResultObject = jsonObject.getJSONObject("Result");
					TCPonInfoModel tcPonInfoModel = new TCPonInfoModel();
					tcPonInfoModel.setAddress(ResultObject.getString("Address"));
					tcPonInfoModel.setEquipment(ResultObject.getString("Equipment"));
					tcPonInfoModel.setName(ResultObject.getString("Name"));
					tcPonInfoModel.setPlans(ResultObject.getString("Plans"));
					tcPonInfoModel.setSumpLevel1(ResultObject.getInt("SumpLevel1"));
					tcPonInfoModel.setSumpLevel2(ResultObject.getInt("SumpLevel2"));
					tcPonInfoModel.setSumpPortLevel1(ResultObject.getInt("SumpPortLevel1"));
					tcPonInfoModel.setSumpPortLevel1Bad(ResultObject.getInt("SumpPortLevel1Bad"));
					tcPonInfoModel.setSumpPortLevel1FeeCon(ResultObject.getInt("SumpPortLevel1FeeCon"));
					tcPonInfoModel.setSumpPortLevel1Maintain(ResultObject.getInt("SumpPortLevel1Maintain"));
					tcPonInfoModel.setTypeCon(ResultObject.getString("TypeCon"));
					tcPonInfoModel.setpPortLevel1UsedCon(ResultObject.getInt("pPortLevel1UsedCon"));
					listener.onGetTCPONInfoComplete(tcPonInfoModel);
				} else {
				if (errorCode == 3) {
					mContext.startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					Common.alertDialog(jsonObject.getString("Message"), mContext);
				}
			}
			} catch (JSONException e) {
				// Parse errors are only logged; nothing is shown and the listener is not called.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTaskComplete(String result) {
		handleGetTCPONInfoResult(result);
	}
}

/*
 * Fetches a TDInfoModel from the GetTDInfo service with a GET request and passes it to an
 * OnGetTDInfoComplete listener. The constructor saves the context and listener, builds the query
 * string from paramValues and executes a CallServiceTask that reports back through onTaskComplete.
 * handleGetTDInfoResult unwraps ResponseResult and branches on its ErrorCode. For 0 it copies
 * twenty-three fields of Result into the model before calling the listener once.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.TDInfoModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetTDInfo implements AsyncTaskCompleteListener<String> {
	
	private Context mContext;
	private static final String METHOD = "GetTDInfo";
	private OnGetTDInfoComplete listener;
	
	public interface OnGetTDInfoComplete {
		void onGetTDInfoComplete(TDInfoModel distpointInfoModel);
	}

	public GetTDInfo(Context context, String[] paramValues, OnGetTDInfoComplete lsn) {
		mContext = context;
		// Assigned before the task starts, since the result handler reads this field.
		listener = lsn;
		String params = HttpUtil.getParams(paramValues);
		CallServiceTask task = new CallServiceTask(mContext, METHOD, params, "GET", "", this);
		task.execute();
	}

	private void handleGetTDInfoResult(String result) {
		// For a null result the method does nothing, so the listener is not called.
		if (result != null) {
			JSONObject jsonObj = JSONParsing.getJsonObj(result);
			JSONObject jsonObject;
			try {
				jsonObject = jsonObj.getJSONObject("ResponseResult");
				// ErrorCode is sent as text and parsed; for example "3" becomes 3 and leads to
				// LoginActivity.
				int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
			if (errorCode == 0) {
					JSONObject ResultObject = jsonObject.getJSONObject("Result");
					TDInfoModel tdInfoModel = new TDInfoModel();
					tdInfoModel.setAddress(ResultObject.getString("Address"));
					tdInfoModel.setBadPort(ResultObject.getInt("BadPort"));
					tdInfoModel.setBranch(ResultObject.getString("Branch"));
					tdInfoModel.setBranchID(ResultObject.getInt("BranchID"));
					tdInfoModel.setBuildingName(ResultObject.getString("BuildingName"));
					tdInfoModel.setCabType(ResultObject.getInt("CabType"));
					tdInfoModel.setCapacity(ResultObject.getInt("Capacity"));
					// JSON keys do not always match setter names: Capacity_tc feeds setCapacityTC
					// and Count_vlc feeds setCountVLC.
					tdInfoModel.setCapacityTC(ResultObject.getInt("Capacity_tc"));
					tdInfoModel.setCountVLC(ResultObject.getInt("Count_vlc"));
					tdInfoModel.setCusFttcTc(ResultObject.getInt("Cus_fttc_tc"));
					tdInfoModel.setCusFttcTd(ResultObject.getInt("Cus_fttc_td"));
					tdInfoModel.setDiedPort(ResultObject.getInt("DiedPort"));
					tdInfoModel.setEquipment(ResultObject.getString("Equipment"));
					tdInfoModel.setFreePort(ResultObject.getInt("FreePort"));
					tdInfoModel.setFttcPercent(ResultObject.getInt("Fttc_percent"));
					tdInfoModel.setLength(ResultObject.getInt("Length"));
					tdInfoModel.setLevel(ResultObject.getInt("Level"));
					tdInfoModel.setMaintainPort(ResultObject.getInt("MaintainPort"));
					tdInfoModel.setName(ResultObject.getString("Name"));
					// OutdoorLimit is read as a string, unlike the numeric port counts around it.
					tdInfoModel.setOutdoorLimit(ResultObject.getString("OutdoorLimit"));
					tdInfoModel.setPlans(ResultObject.getString("Plans"));
					tdInfoModel.setPortKhaDung(ResultObject.getInt("PortKhaDung"));
					tdInfoModel.setUsedPort(ResultObject.getInt("UsedPort"));
					listener.onGetTDInfoComplete(tdInfoModel);
				} else {
					if (errorCode == 3) {
						// Error code 3 starts LoginActivity from the stored context instead of
						// showing a message.
						mContext.startActivity(new Intent(mContext, LoginActivity.class));
					} else {
						Common.alertDialog(jsonObject.getString("Message"), mContext);
					}
				}
			} catch (JSONException e) {
				// Any missing key or non-numeric int field lands here; the model is discarded and
				// only a stack trace is logged.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTaskComplete(String result) {
		handleGetTDInfoResult(result);
	}
}

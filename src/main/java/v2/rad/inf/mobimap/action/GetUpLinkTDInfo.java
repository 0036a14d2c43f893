/*
 * Fetches the uplink entries for GetUpLinkTDInfo with a GET request and returns them to the caller
 * as a list of SPModel. The constructor keeps only the listener, not the context, and starts a
 * CallServiceTask whose response reaches handleGetUpLinkTDInfo through onTaskComplete. The
 * listener hears only about ErrorCode 0. Other codes, parse errors and a null result produce no
 * callback and no message.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.model.SPModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;

public class GetUpLinkTDInfo implements AsyncTaskCompleteListener<String> {

	/**
	 * JSON keys read from each entry of the Result array.
	 */
	private static final String TAG_CAPACITY = "Capacity";
	private static final String TAG_LEVEL = "Level";
	private static final String TAG_UP_LINK = "UpLinkODCCableType";
	private static final String TAG_TECHNOLOGY = "Technology";
	private static final String TAG_DEVICE = "DeviceName";
	private static final String METHOD_GET_UP_LINK = "GetUpLinkTDInfo";
	private OnGetUpLinkTDInfoCompletedListener listener;

	public interface OnGetUpLinkTDInfoCompletedListener {
		void OnGetUpLinkTDInfoCompleted(ArrayList<SPModel> upLinkTDInfoModel);
	}

	public GetUpLinkTDInfo(Context context, String[] paramValues, OnGetUpLinkTDInfoCompletedListener listener) {
		this.listener = listener;
		String params = HttpUtil.getParams(paramValues);
		CallServiceTask task = new CallServiceTask(context, METHOD_GET_UP_LINK, params, "GET", "", this);
		task.execute();
	}

	// Parses the uplink entries of the result list
	private void handleGetUpLinkTDInfo(String result) {
		if (result != null) {
			JSONObject jsonObj = JSONParsing.getJsonObj(result);
			JSONObject jsonObject;
			try {
				jsonObject = jsonObj.getJSONObject("ResponseResult");
				int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
			if (errorCode == 0) {
					JSONArray jsonArray = jsonObject.getJSONArray("Result");
					ArrayList<SPModel> spModels = new ArrayList<SPModel>();
					for (int i = 0; i < jsonArray.length(); i++) {
						SPModel spModel = new SPModel();
						// jsonObject is reused for the current entry, since ResponseResult is not
						// needed after this point.
						jsonObject = jsonArray.getJSONObject(i);

						// SPModel fields are reused: id holds Capacity, name holds DeviceName and
						// status holds Level.
						spModel.setId(jsonObject.getString(TAG_CAPACITY));
						spModel.setName(jsonObject.getString(TAG_DEVICE));
						spModel.setStatus(jsonObject.getString(TAG_LEVEL));
						spModel.setTechnology(jsonObject.getString(TAG_TECHNOLOGY));
						spModel.setUpLinkODCCableType(jsonObject.getString(TAG_UP_LINK));

						spModels.add(spModel);
					}
					listener.OnGetUpLinkTDInfoCompleted(spModels);
				}
			} catch (JSONException e) {
				// There is no per-entry catch, so one bad entry drops the whole list and the
				// listener is not called.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTaskComplete(String result) {
		handleGetUpLinkTDInfo(result);
	}
}

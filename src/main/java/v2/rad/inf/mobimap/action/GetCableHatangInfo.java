/*
 * Loads the details of one cable from GetCableHatangInfo with a GET request and passes them to the
 * listener as a CableHatangInfoModel. The constructor turns valueArr into URL parameters with
 * HttpUtil.getParams and starts CallServiceTask, with this object as the completion listener.
 * onTaskComplete passes the reply to the handler. ErrorCode 0 fills the model field by field, and
 * ErrorCode 3 opens LoginActivity. Any other code, a null reply or a JSON error ends without a
 * callback or a message.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.CableHatangInfoModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;

public class GetCableHatangInfo implements AsyncTaskCompleteListener<String> {
	private static final String METHOD = "GetCableHatangInfo";
	private Context mContext;
	private OnGetCableHatangInfoComplete listener;

	public interface OnGetCableHatangInfoComplete {
		void onGetCableHatangInfoComplete(CableHatangInfoModel data);
	}

	public GetCableHatangInfo(Context context, String[] valueArr, OnGetCableHatangInfoComplete listener) {
		this.mContext = context;
		this.listener = listener;
		// valueArr becomes the URL parameter string here, and the body argument stays empty.
		String url_params = HttpUtil.getParams(valueArr);
		CallServiceTask service = new CallServiceTask(mContext, METHOD, url_params, "GET", "", this);
		service.execute();
	}

	private void handleGetCableHatangInfoResult(String result) {

		// A null reply returns quietly, unlike the branch and book-port actions, which show a
		// dialog.
		if (result == null) {
			return;
		}
		JSONObject jsonObj_ = JSONParsing.getJsonObj(result);
		try {
			JSONObject responseResult = jsonObj_.getJSONObject("ResponseResult");
			int errorCode = Integer.parseInt(responseResult.getString("ErrorCode"));

			if (errorCode == 0) {

				JSONObject data = responseResult.getJSONObject("Result");

				CableHatangInfoModel item = new CableHatangInfoModel();

				// Each key is read with getInt or getString, which throw when a key is missing or
				// cannot be converted, so one absent field aborts the whole model and the listener
				// is not called.
				item.setId(data.getInt("ID"));
				item.setCode(data.getString("Code"));
				item.setName(data.getString("Name"));
				item.setPlans(data.getString("Plans"));
				item.setAsset(data.getString("Asset"));
				item.setDescription(data.getString("Description"));
				item.setIsCable(data.getInt("IsCable"));
				item.setType(data.getInt("Type"));
				item.setCapacity(data.getInt("Capacity"));
				item.setLength(data.getInt("Length"));
				item.setStartDeviceID(data.getInt("StartDeviceID"));
				item.setStartLength(data.getInt("StartLength"));
				item.setEndDeviceID(data.getInt("EndDeviceID"));
				item.setEndLength(data.getInt("EndLength"));
				item.setStartCountCable(data.getString("StartCountCable"));
				item.setEndCountCable(data.getString("EndCountCable"));
				item.setMethod(data.getString("Method"));
				item.setLink(data.getString("Link"));
				item.setManufacturerID(data.getInt("ManufacturerID"));
				item.setManagerUnitID(data.getInt("ManagerUnitID"));
				item.setLocationID(data.getInt("LocationID"));
				item.setBranchID(data.getInt("BranchID"));
				item.setCableType(data.getString("CableType"));
				item.setHeadPoint(data.getString("HeadPoint"));
				item.setTailPoint(data.getString("TailPoint"));
				item.setManufacture(data.getString("Manufacture"));
				item.setManagerUnit(data.getString("ManagerUnit"));
				item.setGpsLength(data.getString("GPSLength"));

				// The listener is reached only after every field above has been read without
				// error.
				listener.onGetCableHatangInfoComplete(item);
			} else if (errorCode == 3) {
				// ErrorCode 3 opens LoginActivity using mContext and skips the listener.
				mContext.startActivity(new Intent(mContext, LoginActivity.class));
				return;
			}
		} catch (JSONException e) {

			// The exception is only printed, so the caller gets no callback and no message.
			e.printStackTrace();
		}
	}

	@Override
	public void onTaskComplete(String result) {
		handleGetCableHatangInfoResult(result);
	}
}

/*
 * Loads a TDPonInfoModel from the GetTDPONInfo service with a GET request and passes it to the
 * caller's listener. The constructor builds the query from paramValues and starts a
 * CallServiceTask right away. Its response comes back through onTaskComplete into
 * handleGetTDPONInfoResult. ErrorCode 0 fills the model from Result, 3 opens LoginActivity and
 * other codes show the server Message. Unlike GetTDInfo, a parse failure here also tells the user
 * there is no data.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.TDPonInfoModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class GetTDPONInfo implements AsyncTaskCompleteListener<String> {
	private Context mContext;
	private static final String METHOD = "GetTDPONInfo";
	private OnGetTDPONInfoComplete listener;

	public interface OnGetTDPONInfoComplete {
		void onGetTDPONInfoComplete(TDPonInfoModel tdPonInfoModel);
	}

	public GetTDPONInfo(Context context, String[] paramValues, OnGetTDPONInfoComplete lsn) {
		mContext = context;
		listener = lsn;
		String params = HttpUtil.getParams(paramValues);
		CallServiceTask task = new CallServiceTask(mContext, METHOD, params, "GET", "", this);
		task.execute();
	}

	private void handleGetTDPONInfoResult(String result) {
		// A null result skips parsing, the dialog and the callback.
		if (result != null) {
			JSONObject jsonObj = JSONParsing.getJsonObj(result);
			JSONObject jsonObject;
			try {
				jsonObject = jsonObj.getJSONObject("ResponseResult");
				int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
			if (errorCode == 0) {
					JSONObject ResultObject = jsonObject.getJSONObject("Result");
					TDPonInfoModel tdPonInfoModel = new TDPonInfoModel();
					tdPonInfoModel.setAddress(ResultObject.getString("Address"));
					tdPonInfoModel.setName(ResultObject.getString("Name"));
					tdPonInfoModel.setPlans(ResultObject.getString("Plans"));
					tdPonInfoModel.setSumpPortLevel2(ResultObject.getInt("SumpPortLevel2"));
					tdPonInfoModel.setSumpPortLevel2Bad(ResultObject.getInt("SumpPortLevel2Bad"));
					tdPonInfoModel.setSumpPortLevel2Con(ResultObject.getInt("SumpPortLevel2Con"));
					tdPonInfoModel.setSumpPortLevel2FeeCon(ResultObject.getInt("SumpPortLevel2FeeCon"));
					tdPonInfoModel.setSumpPortLevel2Maintain(ResultObject.getInt("SumpPortLevel2Maintain"));
					// Sump_BoChia1 and Sump_BoChia2 keep their underscore in JSON but map to
					// setSumpBoChia1 and setSumpBoChia2.
					tdPonInfoModel.setSumpBoChia1(ResultObject.getInt("Sump_BoChia1"));
					tdPonInfoModel.setSumpBoChia2(ResultObject.getInt("Sump_BoChia2"));
					tdPonInfoModel.setType(ResultObject.getString("Type"));
					tdPonInfoModel.setpPortKhaDung(ResultObject.getInt("pPortKhaDung"));
					tdPonInfoModel.setpPortLevel2UsedCon(ResultObject.getInt("pPortLevel2UsedCon"));
					// NameInfor is the last field read, so if NameInfor is missing the whole model
					// is discarded even though every other field parsed.
					tdPonInfoModel.setNameInfor(ResultObject.getString("NameInfor"));
					listener.onGetTDPONInfoComplete(tdPonInfoModel);
				} else {
				if (errorCode == 3) {
					mContext.startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					Common.alertDialog(jsonObject.getString("Message"), mContext);
				}
			}
			}catch(JSONException| NullPointerException e) {
				e.printStackTrace();
				// The user sees the msg_no_data text; the listener is not called.
				Common.alertDialog(UtilHelper.getStringRes(R.string.msg_no_data), mContext);

			}
		}
	}

	@Override
	public void onTaskComplete(String result) {
		handleGetTDPONInfoResult(result);
	}
}

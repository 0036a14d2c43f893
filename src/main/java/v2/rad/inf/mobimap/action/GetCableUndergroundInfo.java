/*
 * Loads the details of one cable from GetCableNgamInfo and delivers them as an
 * UndergroundInfoModel. As in the other GET actions, the constructor builds URL parameters from
 * valueArr with HttpUtil.getParams and starts CallServiceTask at once, with this object as the
 * completion listener. The Result object is mapped with Gson rather than key by key. ErrorCode 3
 * opens LoginActivity, and every other outcome ends without a callback.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.UndergroundInfoModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class GetCableUndergroundInfo implements AsyncTaskCompleteListener<String> {
    private static final String METHOD = "GetCableNgamInfo";
    private Context mContext;
    private OnGetCableUndergroundInfoComplete listener;

    public interface OnGetCableUndergroundInfoComplete {
        void onGetCableUndergroundInfoComplete(UndergroundInfoModel data);
    }

    public GetCableUndergroundInfo(Context context, String[] valueArr, OnGetCableUndergroundInfoComplete listener) {
        this.mContext = context;
        this.listener = listener;
        String url_params = HttpUtil.getParams(valueArr);
        CallServiceTask service = new CallServiceTask(mContext, METHOD, url_params, "GET", "", this);
        service.execute();
    }

    private void handleGetCableUndergroundInfoResult(String result) {
        if (result == null) {
            return;
        }
        JSONObject jsonObj_ = JSONParsing.getJsonObj(result);
        try {
            JSONObject responseResult = jsonObj_.getJSONObject("ResponseResult");
            int errorCode = Integer.parseInt(responseResult.getString("ErrorCode"));
            if (errorCode == 0) {
                JSONObject data = responseResult.getJSONObject("Result");
                // The Gson from UtilHelper maps the whole Result object onto the model, so reply
                // fields the model lacks are ignored instead of throwing as getInt or getString
                // would.
                UndergroundInfoModel item = UtilHelper.getGson().fromJson(data.toString(), UndergroundInfoModel.class);
                listener.onGetCableUndergroundInfoComplete(item);
            } else if (errorCode == 3) {
                // login lại
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        } catch (JSONException e) {
            // Only JSON structure errors are caught here, and in that case the listener is not
            // called.
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleGetCableUndergroundInfoResult(result);
    }
}

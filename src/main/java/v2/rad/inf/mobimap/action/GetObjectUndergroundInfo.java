/*
 * Fetches details for one underground object and delivers them as an UndergroundInfoModel. The
 * constructor builds the query with HttpUtil.getParams and starts CallServiceTask, and
 * onTaskComplete routes the response to the handler. ErrorCode 0 passes the parsed model to
 * OnGetUndergroundInfoComplete and 3 opens LoginActivity. Other codes show the server message.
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
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class GetObjectUndergroundInfo implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetObjectUndergroundInfo";
    private final Context mContext;
    private final OnGetUndergroundInfoComplete listener;

    public GetObjectUndergroundInfo(Context mContext,
                                    String[] values,
                                    OnGetUndergroundInfoComplete completeListener){
        this.mContext = mContext;
        this.listener = completeListener;
        String url = HttpUtil.getParams(values);
        new CallServiceTask(mContext, METHOD, url, "GET", "", this).execute();
    }

    /**
     * The listener is called only on code 0. A null response, a JSON error or any other code
     * leaves it uncalled.
     */
    private void handleGetUndergroundInfoResult(String result){
        if(result != null){
            JSONObject jsonObject = JSONParsing.getJsonObj(result);
            try {
                JSONObject responseResult = jsonObject.getJSONObject("ResponseResult");
                int errorCode = Integer.parseInt(responseResult.getString("ErrorCode"));
                if(errorCode == 0 ){
                    JSONObject object = responseResult.getJSONObject("Result");
                    // The keys are not read one by one here. The Result object is turned back into
                    // text and mapped onto UndergroundInfoModel by the Gson instance from
                    // UtilHelper, so which values get filled depends on that model and that Gson
                    // setup.
                    UndergroundInfoModel result1 = UtilHelper.getGson()
                            .fromJson(object.toString(), UndergroundInfoModel.class);
                    listener.onGetUndergroundInfoComplete(result1);
                }
                else if(errorCode == 3)
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                else
                    Common.alertDialog(responseResult.getString("Message"), mContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleGetUndergroundInfoResult(result);
    }

    public interface OnGetUndergroundInfoComplete {
        void onGetUndergroundInfoComplete(UndergroundInfoModel undergroundInfoModel);
    }
}

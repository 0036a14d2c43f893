/*
 * Fetches one record from the GetManChonInfo service and converts it into a ManChonModel. The
 * constructor sends the GET at once; onTaskComplete passes the object to processFinish on error
 * code 0, opens the login screen on code 3 and otherwise shows the server's message in a dialog.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.ManChonModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Loads a splice closure's details through GetManChonInfo/{id}/{type} and passes them to the
 * listener.
 */
public class GetManChonInfo implements AsyncTaskCompleteListener<String> {
    private static final String METHOD = "GetManChonInfo";
    private final Context mContext;
    private final AsyncResponse listener;

    public interface AsyncResponse {
        void processFinish(ManChonModel output);
    }

    public GetManChonInfo(Context context, String[] paramsArray, AsyncResponse listener) {
        this.mContext = context;
        this.listener = listener;
        new CallServiceTask(mContext, METHOD, HttpUtil.getParams(paramsArray), "GET", "", this).execute();
    }

    @Override
    public void onTaskComplete(String result) {
        // A null reply skips every callback.
        if (result == null) {
            return;
        }
        try {
            JSONObject responseResult = JSONParsing.getJsonObj(result).getJSONObject("ResponseResult");
            int errorCode = Integer.parseInt(responseResult.getString("ErrorCode"));
            if (errorCode == 0) {
                // Result must be a JSON object here; an array or a missing key throws
                // JSONException, which is only printed.
                JSONObject data = responseResult.getJSONObject("Result");
                // Gson parses the object's text with the shared instance from UtilHelper.
                listener.processFinish(UtilHelper.getGson().fromJson(data.toString(), ManChonModel.class));
            } else if (errorCode == 3) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                Common.alertDialog(responseResult.getString("Message"), mContext);
            }
        } catch (JSONException e) {
            // Parse failures reach neither the listener nor the user.
            e.printStackTrace();
        }
    }
}

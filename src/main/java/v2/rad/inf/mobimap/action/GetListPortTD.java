/*
 * Loads a list of port records from the GetListPortTD service and maps them with Gson. The
 * constructor starts a GET through CallServiceTask, and onTaskComplete handles the reply: code 0
 * hands the parsed list to the listener, 3 opens the login screen, anything else shows the
 * server's message in a dialog.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.PortTDModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Loads the ports of a TD through GetListPortTD/{tdName}/{cabType} and passes them to the
 * listener.
 */
public class GetListPortTD implements AsyncTaskCompleteListener<String> {
    private static final String METHOD = "GetListPortTD";
    private final Context mContext;
    private final OnGetListPortTDComplete listener;

    public interface OnGetListPortTDComplete {
        void onGetListPortTDComplete(ArrayList<PortTDModel> list);
    }

    public GetListPortTD(Context context, String[] paramsArray, OnGetListPortTDComplete listener) {
        this.mContext = context;
        this.listener = listener;
        // paramsArray becomes the request parameters via HttpUtil.getParams; the body is empty.
        new CallServiceTask(mContext, METHOD, HttpUtil.getParams(paramsArray), "GET", "", this).execute();
    }

    @Override
    public void onTaskComplete(String result) {
        if (result == null) {
            // No reply means no callback and no dialog.
            return;
        }
        try {
            JSONObject responseResult = JSONParsing.getJsonObj(result).getJSONObject("ResponseResult");
            int errorCode = Integer.parseInt(responseResult.getString("ErrorCode"));
            if (errorCode == 0) {
                // The Result array is turned back into text and parsed by the shared Gson
                // instance; the anonymous TypeToken keeps the element type, so each entry becomes
                // a PortTDModel. An empty array yields an empty list.
                ArrayList<PortTDModel> list = UtilHelper.getGson().fromJson(
                        responseResult.getJSONArray("Result").toString(),
                        new TypeToken<ArrayList<PortTDModel>>() { }.getType());
                listener.onGetListPortTDComplete(list);
            } else if (errorCode == 3) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                Common.alertDialog(responseResult.getString("Message"), mContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

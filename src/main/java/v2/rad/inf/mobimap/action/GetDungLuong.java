/*
 * Fetches a list of names from the GetDungLuong service and returns just the names to the caller.
 * The constructor starts the request at once through CallServiceTask, which calls back
 * onTaskComplete with the raw reply. Error code 0 delivers the list, 3 opens the login screen, and
 * any other code shows the server's message in a dialog; only code 0 reaches the listener.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

/**
 * Loads the expected port capacities of an infrastructure type through GetDungLuong/{cabType}
 * and passes their names to the listener.
 */
public class GetDungLuong implements AsyncTaskCompleteListener<String> {
    private static final String METHOD = "GetDungLuong";
    private final Context mContext;
    private final OnGetDungLuongCompleted listener;

    public interface OnGetDungLuongCompleted {
        void onGetDungLuongCompleted(List<String> list);
    }

    /**
     * paramsArray is turned into the request parameters by HttpUtil.getParams; the call is made
     * with GET and an empty body.
     */
    public GetDungLuong(Context context, String[] paramsArray, OnGetDungLuongCompleted listener) {
        this.mContext = context;
        this.listener = listener;
        new CallServiceTask(mContext, METHOD, HttpUtil.getParams(paramsArray), "GET", "", this).execute();
    }

    @Override
    public void onTaskComplete(String result) {
        // A null reply ends here without telling the listener.
        if (result == null) {
            return;
        }
        try {
            JSONObject responseResult = JSONParsing.getJsonObj(result).getJSONObject("ResponseResult");
            // ErrorCode is read as text and then parsed, so both "0" and 0 in the reply work.
            int errorCode = Integer.parseInt(responseResult.getString("ErrorCode"));
            if (errorCode == 0) {
                JSONArray array = responseResult.getJSONArray("Result");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getJSONObject(i).getString("Name"));
                }
                listener.onGetDungLuongCompleted(list);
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

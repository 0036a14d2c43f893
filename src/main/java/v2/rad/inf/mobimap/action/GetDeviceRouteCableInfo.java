/*
 * Fetches the details of one cable-route device from the GetDeviceRouteCableInfo service and hands
 * them to a listener as a single GetDeviceRouteCableModel. The constructor starts a
 * CallServiceTask that returns the reply through onTaskComplete, and
 * handleGetDeviceRouteCableInfoResult parses it. ErrorCode 0 calls the listener, 3 opens the login
 * screen, and any other code shows the server message.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.GetDeviceRouteCableModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetDeviceRouteCableInfo implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetDeviceRouteCableInfo";
    private Context mContext;
    private OnGetDeviceRouteCableInfoComplete listener;

    public GetDeviceRouteCableInfo(Context mContext, String[] keyValues, OnGetDeviceRouteCableInfoComplete listener){
        this.mContext = mContext;
        this.listener = listener;
        // Get params
        String paramUrl = HttpUtil.getParams(keyValues);
        new CallServiceTask(mContext, METHOD,paramUrl,
                "GET", "", this).execute();
    }

    private void handleGetDeviceRouteCableInfoResult(String result) {
        // If the reply is null nothing happens, so a caller waiting on the callback is never told.
        if (result != null) {
            JSONObject rootObj = JSONParsing.getJsonObj(result);
            try {
                JSONObject responseObj = rootObj.getJSONObject("ResponseResult");
                // Parsing the string form of ErrorCode accepts it as either a JSON number or a
                // numeric string.
                int errorCode = Integer.parseInt(responseObj.getString("ErrorCode"));

                if (errorCode == 0) {
                    // Result is one object. Capacity is read as an int and the other five fields
                    // as strings, and a missing key throws before the listener is reached.
                    JSONObject objectJSON = responseObj.getJSONObject("Result");
                    GetDeviceRouteCableModel object = new GetDeviceRouteCableModel();
                    object.setAddress(objectJSON.getString("Address"));
                    object.setBranchName(objectJSON.getString("BranchName"));
                    object.setCapacity(objectJSON.getInt("Capacity"));
                    object.setCode(objectJSON.getString("Code"));
                    object.setManagerUnit(objectJSON.getString("ManagerUnit"));
                    object.setName(objectJSON.getString("Name"));

                    // Call back
                    listener.onGetDeviceRouteCableInfoComplete(object);
                } else if (errorCode == 3) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Common.alertDialog(responseObj.getString("Message"), mContext);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onTaskComplete(String result) {
        handleGetDeviceRouteCableInfoResult(result);
    }

    public interface OnGetDeviceRouteCableInfoComplete{
        public void onGetDeviceRouteCableInfoComplete(GetDeviceRouteCableModel object);
    }
}

/*
 * Fetches the details of one route cable from the GetRouteCableInfo service and returns them to a
 * listener as a GetRouteCableInfoModel. The request goes out from the constructor, and the reply
 * is parsed by the helper that onTaskComplete calls. ErrorCode 0 fills the model from the Result
 * object and calls the listener, code 3 opens LoginActivity, and any other code shows the server's
 * Message. A null reply or a parse failure ends without a dialog or a callback.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.GetRouteCableInfoModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetRouteCableInfo implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetRouteCableInfo";
    private Context mContext;
    private OnGetRouteCableInfoComplete listener;

    /**
     * The context is kept for LoginActivity and the dialogs after the reply arrives, so it must
     * outlive the request.
     */
    public GetRouteCableInfo(Context context, String[] paramsArray, OnGetRouteCableInfoComplete listen) {
        mContext = context;
        listener = listen;
        String parameters = HttpUtil.getParams(paramsArray);
        new CallServiceTask(mContext, METHOD, parameters, "GET", "", this).execute();
    }

    private void handleGetRouteCableInfoResult(String result) {
        JSONObject json;
        int errorCode;

        if (result != null) {
            json = JSONParsing.getJsonObj(result);

            try {
                JSONObject resultObject = json.getJSONObject("ResponseResult");
                errorCode = Integer.parseInt(resultObject.getString("ErrorCode"));
                // get route cable info success
                if (errorCode == 0) {
                    JSONObject resultArray = resultObject.getJSONObject("Result");
                    GetRouteCableInfoModel info = new GetRouteCableInfoModel();
                    // All ten keys must be present with readable types; one missing key throws and
                    // stops the parse before the listener is called.
                    info.setCapacity(resultArray.getInt("Capacity"));
                    info.setCode(resultArray.getString("Code"));
                    info.setEndDeviceName(resultArray.getString("EndDeviceName"));
                    info.setEndLength(resultArray.getInt("EndLength"));
                    // Length, StartLength and EndLength are read with getInt, so a fractional JSON
                    // value such as 12.5 becomes 12 rather than being rejected.
                    info.setLength(resultArray.getInt("Length"));
                    info.setManagerUnit(resultArray.getString("ManagerUnit"));
                    info.setName(resultArray.getString("Name"));
                    info.setStartLength(resultArray.getInt("StartLength"));
                    // The key is read as StartdeviceName, with a lowercase d, while the end key is
                    // EndDeviceName; the reply must use exactly these spellings.
                    info.setStartDeviceName(resultArray.getString("StartdeviceName"));
                    info.setType(resultArray.getString("Type"));
                    listener.onGetRouteCableInfoComplete(info);
                }
                // forward to login if app gets error code 3
                else if (errorCode == 3) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                else {
                    String message = resultObject.getString("Message");
                    Common.alertDialog(message, mContext);
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleGetRouteCableInfoResult(result);
    }

    public interface OnGetRouteCableInfoComplete {
        void onGetRouteCableInfoComplete(GetRouteCableInfoModel info);
    }
}

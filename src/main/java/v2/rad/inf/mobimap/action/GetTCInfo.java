/*
 * Retrieves one record from the GetTCInfo service and passes it to a listener as a
 * CabinetsCableModel. The constructor sends the request with itself as the completion listener,
 * and onTaskComplete passes the reply to the parser. ErrorCode 0 fills the model from the Result
 * object, code 3 opens LoginActivity, and any other code shows the server's Message. A null reply
 * produces neither a dialog nor a callback.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.CabinetsCableModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetTCInfo implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetTCInfo";
    private Context mContext;
    private OnGetTCInfoComplete listener;

    /**
     * The request starts here, so the context must stay usable for dialogs and for launching
     * LoginActivity until the reply arrives.
     */
    public GetTCInfo(Context context, String[] paramsArray, OnGetTCInfoComplete listen) {
        mContext = context;
        listener = listen;
        String parameters = HttpUtil.getParams(paramsArray);
        new CallServiceTask(mContext, METHOD, parameters, "GET", "", this).execute();
    }

    private void handleGetTCInfoResult(String result) {
        JSONObject json;
        int errorCode;

        if (result != null) {
            json = JSONParsing.getJsonObj(result);

            try {
                JSONObject resultObject = json.getJSONObject("ResponseResult");
                errorCode = Integer.parseInt(resultObject.getString("ErrorCode"));
                // get TC info success
                if (errorCode == 0) {
                    JSONObject resultArray = resultObject.getJSONObject("Result");
                    CabinetsCableModel tc = new CabinetsCableModel();
                    tc.setName(resultArray.getString("Name"));
                    tc.setAddress(resultArray.getString("Address"));
                    tc.setBadPort(resultArray.getInt("BadPort"));
                    tc.setBranchID(resultArray.getInt("BranchID"));
                    tc.setDateUse(resultArray.getString("DateUse"));
                    tc.setDiedPort(resultArray.getInt("DiedPort"));
                    tc.setFreePort(resultArray.getInt("FreePort"));
                    // The key is spelled FreetinHieu, with a lowercase t, and unlike the port
                    // counts it is read as a string.
                    tc.setFreeTinHieu(resultArray.getString("FreetinHieu"));
                    tc.setLength(resultArray.getInt("Length"));
                    tc.setMaintainPort(resultArray.getString("MaintainPort"));
                    tc.setPlans(resultArray.getString("Plans"));
                    // TongCapGoc and TongUsePort are read with getInt, so a fractional JSON number
                    // is truncated and a non-numeric string throws, ending in the catch below.
                    tc.setTongCapGoc(resultArray.getInt("TongCapGoc"));
                    tc.setTongUsePort(resultArray.getInt("TongUsePort"));
                    listener.onGetTCInfoComplete(tc);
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
            } catch (JSONException e) {
                // A parse error is logged and shown to the user.
                e.printStackTrace();
                // The dialog shows the JSONException's own message text rather than a localized
                // resource string.
                Common.alertDialog(e.getMessage(), mContext);
            }
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleGetTCInfoResult(result);
    }

    public interface OnGetTCInfoComplete {
        void onGetTCInfoComplete(CabinetsCableModel tc);
    }
}

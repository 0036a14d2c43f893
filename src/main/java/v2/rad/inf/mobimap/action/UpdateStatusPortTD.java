/*
 * POSTs portID, Status and CabType to the UpdateStatusPortTD service method. It then passes the
 * ErrorCode and Message found under ResponseResult to the listener. On a null response or a JSON
 * error the listener is never called, and nothing is shown to the user.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.JSONParsing;

public class UpdateStatusPortTD implements AsyncTaskCompleteListener<String> {

    private static final String METHOD_UPDATE_STATUS_PORT_TD = "UpdateStatusPortTD";
    private OnUpdateStatusPortTDCompletedListener listener;

    public interface OnUpdateStatusPortTDCompletedListener {
        public void OnUpdateStatusPortTDCompleted(String message, int errorCode);
    }

    /**
     * params must follow the order portID, Status, CabType, since they are paired with paramName
     * by position.
     */
    public UpdateStatusPortTD(Context mContext, String[] params, OnUpdateStatusPortTDCompletedListener LIS) {
        this.listener = LIS;
        String[] paramName = {"portID", "Status", "CabType"};

        CallServiceTask service = new CallServiceTask(mContext, METHOD_UPDATE_STATUS_PORT_TD, paramName, params, "POST", "", this);
        service.execute();
    }

    @Override
    public void onTaskComplete(String result) {
        handleUpdateStatusPortTD(result);
    }

    private void handleUpdateStatusPortTD(String result) {

        if (result != null) {
            JSONObject json = JSONParsing.getJsonObj(result);

            try {
                JSONObject object = json.getJSONObject("ResponseResult");
                // ErrorCode is read as a string and parsed to an int.
                int errorConde = Integer.parseInt(object.getString("ErrorCode"));
                String message = object.getString("Message");

                listener.OnUpdateStatusPortTDCompleted(message, errorConde);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

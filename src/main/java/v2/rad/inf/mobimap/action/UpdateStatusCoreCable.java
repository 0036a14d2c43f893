package v2.rad.inf.mobimap.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

/**
 * Sends a POST to update a core cable's status and passes the server's Message and ErrorCode to
 * the listener.
 */
public class UpdateStatusCoreCable implements AsyncTaskCompleteListener<String> {

    private static final String METHOD_UPDATE_STATUS_CORE_CABLE = "UpdateStatusCoreCable";
    private OnUpdateStatusCoreCableCompletedListener listener;
    private Context mContext;

    public interface OnUpdateStatusCoreCableCompletedListener {
        public void OnUpdateStatusCoreCableCompleted(String message, int errorCode);
    }

    /**
     * params must follow the order of paramName: CoreCableID, Status, CabType.
     */
    public UpdateStatusCoreCable(Context mContext, String[] params, OnUpdateStatusCoreCableCompletedListener LIS) {
        this.mContext = mContext;
        this.listener = LIS;
        String[] paramName = {"CoreCableID", "Status", "CabType"};

        CallServiceTask service = new CallServiceTask(mContext, METHOD_UPDATE_STATUS_CORE_CABLE, paramName, params, "POST", "", this);
        service.execute();
    }

    @Override
    public void onTaskComplete(String result) {
        handleUpdateStatusCoreCable(result);
    }

    private void handleUpdateStatusCoreCable(String result) {

        // On a null result or a JSON error, the listener is not called and the connect-server
        // message is shown.
        if (result != null) {
            JSONObject json = JSONParsing.getJsonObj(result);

            try {
                // Expects a response shaped like {"ResponseResult":{"ErrorCode":...,"Message":...}}.
                JSONObject object = json.getJSONObject("ResponseResult");

                String message = object.getString("Message");
                int errorCode = Integer.parseInt(object.getString("ErrorCode"));

                listener.OnUpdateStatusCoreCableCompleted(message, errorCode);
                return;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Common.alertDialog(mContext.getResources().getString(R.string.msg_connectServer), mContext);
    }
}

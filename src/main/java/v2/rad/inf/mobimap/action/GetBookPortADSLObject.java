/*
 * Books an ADSL port by posting six values to the GetBookPort_ADSL service and hands the returned
 * Result string to a listener. The constructor starts a CallServiceTask with this object as its
 * completion listener, so the request is under way as soon as the object is built. onTaskComplete
 * then passes the raw reply to the handler. Failures are shown to the user as alert dialogs, and
 * in those cases the listener is not called.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetBookPortADSLObject implements AsyncTaskCompleteListener<String> {
    private static final String METHOD = "GetBookPort_ADSL";
    private Context mContext;
    private OnGetBookPortPonObjectCompleted listener;

    public interface OnGetBookPortPonObjectCompleted {
        void onGetBookPortPonObjectCompleted(String result);
    }

    public GetBookPortADSLObject(Context context, String[] valueArr, OnGetBookPortPonObjectCompleted listener) {
        this.mContext = context;
        this.listener = listener;
        String METHOD = GetBookPortADSLObject.METHOD;
        // These six keys are handed to the task together with valueArr, so valueArr is expected to
        // hold its values in this same order.
        String[] keys = {"TDName", "portID", "TypeSevice", "ContractName", "BranchID", "SaleName"};
        CallServiceTask service = new CallServiceTask(mContext, METHOD, keys, valueArr, "POST", "", this);
        service.execute();
    }

    private void handleBookPortPonObjectResult(String result) {
        // A null reply is treated as a connection failure and shows the msg_connectServer dialog.
        if (result == null) {
            Common.alertDialog(mContext.getResources().getString(R.string.msg_connectServer), mContext);
            return;
        }
        JSONObject jsonObj_ = JSONParsing.getJsonObj(result);
        try {
            JSONObject responseResult = jsonObj_.getJSONObject("ResponseResult");
            // ErrorCode arrives as a string and is parsed; 0 means success, and any other value
            // shows the server's Message instead.
            int errorCode = Integer.parseInt(responseResult.getString("ErrorCode"));
            if (errorCode == 0) {

                JSONObject data = responseResult.getJSONObject("Result");

                String resultStr = "";
                if (data != null) {
                    resultStr = data.getString("Result");
                }
                // The listener receives the Result string nested inside ResponseResult.Result, not
                // the whole object.
                listener.onGetBookPortPonObjectCompleted(resultStr);
            } else {

                String message = responseResult.getString("Message");
                Common.alertDialog(message, mContext);
            }
        } catch (JSONException e) {

            e.printStackTrace();
            // A missing key anywhere in the reply ends here and shows msg_error_data, so the
            // listener is not called.
            Common.alertDialog(mContext.getResources().getString(R.string.msg_error_data), mContext);
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleBookPortPonObjectResult(result);
    }
}

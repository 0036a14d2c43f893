/*
 * Posts a new item to the InsertToolDuAn service and forwards the reply message. The constructor
 * fires the request immediately; onTaskComplete reads ResponseResult, opens the login screen on
 * error code 3 and otherwise hands Message to the listener, whether the code signals success or
 * failure.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.JSONParsing;

/**
 * Adds a planned object to a project (POST InsertToolDuAn) and passes the server's message to the
 * listener.
 */
public class GetInsertToolDuAn implements AsyncTaskCompleteListener<String> {
    private static final String METHOD = "InsertToolDuAn";
    private final Context mContext;
    private final OnInsertToolDuAnCompleted listener;

    public interface OnInsertToolDuAnCompleted {
        void onInsertToolDuAnCompleted(String message);
    }

    /**
     * paramValues: project id, expected port, location, infrastructure type, note, address.
     */
    public GetInsertToolDuAn(Context context, String[] paramValues, OnInsertToolDuAnCompleted listener) {
        this.mContext = context;
        this.listener = listener;
        // Keys pair with paramValues by position, so paramValues must hold six values in this
        // order.
        String[] keyWords = {"ProjectID", "PortDuKien", "Location", "CabType", "Note", "Address"};
        new CallServiceTask(mContext, METHOD, keyWords, paramValues, "POST", "", this).execute();
    }

    @Override
    public void onTaskComplete(String result) {
        if (result == null) {
            // A null reply ends without calling the listener.
            return;
        }
        try {
            JSONObject responseResult = JSONParsing.getJsonObj(result).getJSONObject("ResponseResult");
            if (Integer.parseInt(responseResult.getString("ErrorCode")) == 3) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                // Callers get no error code, so they can tell success from failure only through
                // the message text.
                listener.onInsertToolDuAnCompleted(responseResult.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Requests the free PON ports from the GetListPortFreeReal_PON service and hands them to a
 * listener as ListPortModel port/id pairs. The GET request is sent from the constructor, with this
 * object given to CallServiceTask as the completion listener, and onTaskComplete forwards the
 * reply to the parser. ErrorCode 0 delivers the list, while other codes show the server's Message.
 * A null reply shows the connect-server dialog and a malformed envelope shows the data-error
 * dialog.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.ListPortModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetPortObject implements AsyncTaskCompleteListener<String> {
    private static final String METHOD = "GetListPortFreeReal_PON";
    private Context mContext;
    private OnGetPortObjectCompleted listener;

    public GetPortObject(Context context, String [] paramsArray, OnGetPortObjectCompleted listener) {
        this.mContext = context;
        this.listener = listener;
        String parameters = HttpUtil.getParams(paramsArray);
        new CallServiceTask(mContext, METHOD, parameters, "GET", "", this).execute();
    }

    private void handleGetPortObjectResult(String result) {
        JSONObject json;
        int errorCode;

        if (result != null) {
            json = JSONParsing.getJsonObj(result);
            try {
                JSONObject resultObject = json.getJSONObject("ResponseResult");
                // Code 3 gets no special handling here: like every non-zero code, it only shows
                // the Message text.
                errorCode = Integer.parseInt(resultObject.getString("ErrorCode"));
                // get free port list success
                if (errorCode == 0) {
                    List<ListPortModel> listPort = new ArrayList<>();
                    JSONArray resultArray = resultObject.getJSONArray("Result");

                    if (resultArray != null) {
                        // The inner try isolates each entry, so one entry with a missing or
                        // non-numeric "Port" is logged and dropped while the others still reach
                        // the list.
                        for (int i = 0; i < resultArray.length(); i++) {
                            try {
                                JSONObject json_val = resultArray.getJSONObject(i);
                                listPort.add(new ListPortModel(json_val.getInt("Port"), json_val.getInt("ID")));
                            }
                            catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                    }

                    // Runs even when no entry parsed, so the listener must accept an empty list.
                    listener.onGetPortObjectCompleted(listPort);
                }
                else {
                    String message = resultObject.getString("Message");
                    Common.alertDialog(message, mContext);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                Common.alertDialog(mContext.getResources().getString(R.string.msg_error_data), mContext);
            }
        }
        else {
            Common.alertDialog(mContext.getResources().getString(R.string.msg_connectServer), mContext);
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleGetPortObjectResult(result);
    }

    public interface OnGetPortObjectCompleted {
        void onGetPortObjectCompleted(List<ListPortModel> port);
    }
}

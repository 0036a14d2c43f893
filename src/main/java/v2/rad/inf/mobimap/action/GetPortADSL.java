/*
 * Requests the list of free ADSL ports from the GetListPortFreeReal_ADSL service and passes it to
 * a listener as ListPortModel items. The constructor sends the request straight away, and the
 * reply comes back through onTaskComplete into handleGetPortObjectResult. On ErrorCode 0 the
 * listener gets the list, which may be empty. Any other code shows the server's Message, and a
 * null reply or a malformed envelope shows a stock error dialog.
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

public class GetPortADSL implements AsyncTaskCompleteListener<String> {
    private static final String METHOD = "GetListPortFreeReal_ADSL";
    private Context mContext;
    private OnGetPortObjectCompleted listener;

    public GetPortADSL(Context mContext, String [] paramsArray, OnGetPortObjectCompleted listen) {
        this.mContext = mContext;
        this.listener = listen;
        String parameters = HttpUtil.getParams(paramsArray);
        new CallServiceTask(this.mContext, METHOD, parameters, "GET", "", this).execute();
    }

    private void handleGetPortObjectResult(String result) {
        JSONObject json;
        int errorCode;

        if (result != null) {
            json = JSONParsing.getJsonObj(result);

            try {
                JSONObject resultObject = json.getJSONObject("ResponseResult");
                // No code here opens the login screen; code 3 falls into the Message dialog like
                // any other non-zero code.
                errorCode = Integer.parseInt(resultObject.getString("ErrorCode"));
                // get free port list success
                if (errorCode == 0) {
                    List<ListPortModel> listPort = new ArrayList<>();
                    JSONArray resultArray = resultObject.getJSONArray("Result");

                    if (resultArray != null) {
                        // Each entry is parsed in its own try, so a bad entry is logged and
                        // skipped while the rest are kept. For example, three entries where the
                        // second lacks "ID" give a list of two.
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

                    // Called even when Result is an empty array, in which case the listener gets
                    // an empty list.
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

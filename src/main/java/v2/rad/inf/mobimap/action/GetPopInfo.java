/*
 * Fetches one POP record from the GetPopInfo service and hands it to a caller-supplied listener as
 * a PopInfoModel. Constructing the object sends the request at once: the parameter array goes
 * through HttpUtil, and the object passes itself to CallServiceTask as the completion listener.
 * The reply reaches onTaskComplete, which parses the ResponseResult envelope and picks one outcome
 * by ErrorCode. Code 0 builds the model and calls the listener, code 3 opens the login screen, and
 * any other code shows a dialog. The listener fires only on success; every other path ends in a
 * dialog or a screen change.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.PopInfoModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetPopInfo implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetPopInfo";
    /**
     * Used to start the request and, later, to show dialogs and launch LoginActivity, so it must
     * stay valid until the reply arrives.
     */
    private Context mContext;
    private OnGetPopInfoComplete listener;

    /**
     * Creating the object is what sends the GET request; there is no separate start call, so the
     * listener has to be ready before construction.
     */
    public GetPopInfo(Context context, String[] paramsArray, OnGetPopInfoComplete listen) {
        mContext = context;
        listener = listen;
        String parameters = HttpUtil.getParams(paramsArray);
        new CallServiceTask(mContext, METHOD, parameters, "GET", "", this).execute();
    }

    private void handleGetPopInfoResult(String result) {
        JSONObject json;
        int errorCode;
        // A null result shows a message and does not call the listener.
        if (result != null) {
            json = JSONParsing.getJsonObj(result);

            try {
                JSONObject resultObject = json.getJSONObject("ResponseResult");
                // ErrorCode arrives as a string and is parsed to an int, so a reply with
                // "ErrorCode":"3" takes the login branch below.
                errorCode = Integer.parseInt(resultObject.getString("ErrorCode"));
                // get pop info success
                if (errorCode == 0) {
                    // Every field read below is required. A missing key, or a value that cannot be
                    // read as the requested type, throws JSONException, which skips the listener
                    // call and lands in the catch block.
                    JSONObject resultArray = resultObject.getJSONObject("Result");
                    PopInfoModel pop = new PopInfoModel();
                    pop.setALC(resultArray.getString("ALC"));
                    pop.setAddress(resultArray.getString("Address"));
                    pop.setBadPort(resultArray.getInt("BadPort"));
                    pop.setBranch(resultArray.getString("Branch"));
                    pop.setBranchID(resultArray.getInt("BranchID"));
                    pop.setCapacity(resultArray.getInt("Capacity"));
                    pop.setDsLam(resultArray.getString("DSLam"));
                    pop.setDateUse(resultArray.getString("DateUse"));
                    pop.setDiedPort(resultArray.getInt("DiedPort"));
                    pop.setELC(resultArray.getString("ELC"));
                    pop.setFreePort(resultArray.getInt("FreePort"));
                    pop.setFreeSlot(resultArray.getInt("FreeSlot"));
                    pop.setMaintainPort(resultArray.getString("MaintainPort"));
                    pop.setName(resultArray.getString("Name"));
                    pop.setPlans(resultArray.getString("Plans"));
                    pop.setSLC(resultArray.getString("SLC"));
                    pop.setUsedPort(resultArray.getInt("UsedPort"));
                    pop.setUsedSlot(resultArray.getInt("UsedSlot"));
                    pop.setVLC(resultArray.getString("VLC"));
                    listener.onGetPopInfoComplete(pop);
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
                // Parse failures are logged and the user sees a message. The caller gets no
                // callback.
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
        handleGetPopInfoResult(result);
    }

    public interface OnGetPopInfoComplete {
        void onGetPopInfoComplete(PopInfoModel pop);
    }

}

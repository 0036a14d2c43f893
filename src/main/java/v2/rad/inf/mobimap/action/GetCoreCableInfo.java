/*
 * Loads the cores of a cable route from the GetCoreRouteCableInfo service into a list of
 * CoreCableModel. The constructor builds the query from key/value pairs and starts a
 * CallServiceTask that reports back through onTaskComplete. handleGetCoreCableInfoResult then
 * parses the reply and calls the listener only when ErrorCode is 0. Code 3 opens the login screen,
 * other codes show the server message, and a null reply or a JSON error gives no callback.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.CoreCableModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetCoreCableInfo implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetCoreRouteCableInfo";
    private Context mContext;
    private OnGetCoreCableInfoComplete listener;

    /**
     * Creating the object sends the request, so callers need keep no reference to it.
     */
    public GetCoreCableInfo(Context mContext, String[] keyValues, OnGetCoreCableInfoComplete listener){
        this.mContext = mContext;
        this.listener = listener;
        String paramUrl = HttpUtil.getParams(keyValues);
        new CallServiceTask(this.mContext, METHOD,paramUrl,
                "GET", "", this).execute();
    }

    private void handleGetCoreCableInfoResult(String result) {
        if (result != null) {
            JSONObject rootObj = JSONParsing.getJsonObj(result);
            try {
                JSONObject responseObj = rootObj.getJSONObject("ResponseResult");
                // Reading ErrorCode with getString and then parseInt accepts it as a JSON number
                // or a numeric string.
                int errorCode = Integer.parseInt(responseObj.getString("ErrorCode"));

                if (errorCode == 0) {
                    ArrayList<CoreCableModel> cores = new ArrayList<>();
                    JSONArray resultArr = responseObj.getJSONArray("Result");
                    CoreCableModel core;
                    // An empty Result array yields an empty list for the listener, while a missing
                    // Result key throws and skips the callback.
                    for(int i = 0; i< resultArr.length(); i++){
                        core = new CoreCableModel();
                        JSONObject objects = resultArr.getJSONObject(i);
                        core.setCore(objects.getString("Core"));
                        core.setEndCore(objects.getString("EndCore"));
                        core.setStartCore(objects.getString("StartCore"));
                        core.setPurpose(objects.getString("Purpose"));

                        // Server names differ from the model fields: pStatus feeds the core
                        // status, and StartDeviceName and EndDeviceName feed the start and end
                        // points.
                        core.setStatusCore(objects.getString("pStatus"));
                        core.setStartPoint(objects.getString("StartDeviceName"));
                        core.setEndPoint(objects.getString("EndDeviceName"));

                        cores.add(core);
                    }
                    listener.onGetCoreCableInfoComplete(cores);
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
        handleGetCoreCableInfoResult(result);
    }

    public interface OnGetCoreCableInfoComplete{
        public void onGetCoreCableInfoComplete(ArrayList<CoreCableModel> cores);
    }
}

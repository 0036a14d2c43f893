/*
 * Requests a list of map objects for the given parameter values and delivers them to
 * OnGetObjectSurveyByRadiusComplete as ObjectCoordinatesInfoModel entries. The constructor turns
 * values into query parameters with HttpUtil.getParams and starts CallServiceTask; onTaskComplete
 * then passes the response to the handler. ErrorCode 0 delivers the list and 3 opens
 * LoginActivity. Other codes only show the server message.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.ObjectCoordinatesInfoModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetObjectSurveyByRadius implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetObjectSurveyByRadius";
    private final Context mContext;
    private final OnGetObjectSurveyByRadiusComplete listener;

    GetObjectSurveyByRadius(Context mContext, String[] values, OnGetObjectSurveyByRadiusComplete completeListener){
        this.mContext = mContext;
        this.listener = completeListener;
        String url = HttpUtil.getParams(values);
        new CallServiceTask(mContext, METHOD, url, "GET", "", this).execute();
    }

    /**
     * The listener is called only on code 0. A null response, any other code or a JSON error
     * leaves the caller with no callback at all.
     */
    private void handleGetObjectSurveyByRadiusResult(String result){
        if(result != null){
            JSONObject jsonObject = JSONParsing.getJsonObj(result);
            try {
                JSONObject responseResult = jsonObject.getJSONObject("ResponseResult");
                int errorCode = Integer.parseInt(responseResult.getString("ErrorCode"));
                if(errorCode == 0 ){
                    ArrayList<ObjectCoordinatesInfoModel> result1 = new ArrayList<>();
                    JSONArray jArr = responseResult.getJSONArray("Result");
                    JSONObject object = null;
                    // Each entry gets its own model. A missing key in any entry throws and
                    // discards the whole list, so nothing is delivered. An empty Result array
                    // delivers an empty list.
                    for(int x= 0; x<jArr.length(); x++){
                        ObjectCoordinatesInfoModel objInfo = new ObjectCoordinatesInfoModel();
                        object = jArr.getJSONObject(x);
                        objInfo.setId(object.getString("ID"));
                        objInfo.setLatLng(object.getString("LatLng"));
                        objInfo.setCabType(object.getInt("CabType"));
                        objInfo.setName(object.getString("Name"));
                        objInfo.setPortFree(object.getInt("PortFree"));
                        objInfo.setPortTotal(object.getInt("PortTotal"));
                        objInfo.setType(object.getString("Type"));
                        // The server key is spelled Spliter and is read as an int.
                        objInfo.setSplitter(object.getInt("Spliter"));
                        result1.add(objInfo);
                    }
                    listener.onGetObjectSurveyByRadiusComplete(result1);
                }
                else if(errorCode == 3)
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                else
                    Common.alertDialog(responseResult.getString("Message"), mContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleGetObjectSurveyByRadiusResult(result);
    }

    public interface OnGetObjectSurveyByRadiusComplete {
        void onGetObjectSurveyByRadiusComplete(ArrayList<ObjectCoordinatesInfoModel> info);
    }
}

/*
 * Requests a single map object by name and hands it to OnGetObjectByNameComplete as an
 * ObjectCoordinatesInfoModel. The package-private constructor builds the query from values with
 * HttpUtil.getParams and starts CallServiceTask. The response comes back through onTaskComplete.
 * ErrorCode 0 delivers the filled model and 3 opens LoginActivity. Any other code delivers null
 * and shows the server message.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.ObjectCoordinatesInfoModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetObjectByName implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetObjectByName";
    private final Context mContext;
    private final OnGetObjectByNameComplete listener;

    GetObjectByName(Context mContext, String[] values, OnGetObjectByNameComplete completeListener){
        this.mContext = mContext;
        this.listener = completeListener;
        String url = HttpUtil.getParams(values);
        new CallServiceTask(mContext,METHOD, url, "GET", "",this).execute();
    }

    /**
     * A null response returns without calling the listener. Every other path except code 3 ends
     * with the listener receiving either a model or null.
     */
    private void handleGetObjectByNameResult(String result){
        if(result != null){
            JSONObject jsonObject = JSONParsing.getJsonObj(result);
            try {
                JSONObject responseResult = jsonObject.getJSONObject("ResponseResult");
                int errorCode = Integer.parseInt(responseResult.getString("ErrorCode"));
                if(errorCode == 0 ){
                    JSONObject object = responseResult.getJSONObject("Result");
                    ObjectCoordinatesInfoModel objectCoordinatesInfo = new ObjectCoordinatesInfoModel();
                    objectCoordinatesInfo.setId(object.getString("ID"));
                    objectCoordinatesInfo.setLatLng(object.getString("LatLng"));
                    objectCoordinatesInfo.setCabType(object.getInt("CabType"));
                    objectCoordinatesInfo.setName(object.getString("Name"));
                    objectCoordinatesInfo.setPortFree(object.getInt("PortFree"));
                    objectCoordinatesInfo.setPortTotal(object.getInt("PortTotal"));
                    objectCoordinatesInfo.setType(object.getString("Type"));
                    // The server key is spelled Spliter and must match the response exactly; it is
                    // read as an int.
                    objectCoordinatesInfo.setSplitter(object.getInt("Spliter"));
                    listener.onGetObjectByNameComplete(objectCoordinatesInfo);
                }
                else if(errorCode == 3)
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                else{
                    listener.onGetObjectByNameComplete(null);
                    Common.alertDialog(responseResult.getString("Message"), mContext);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                listener.onGetObjectByNameComplete(null);
            }
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleGetObjectByNameResult(result);
    }

    public interface OnGetObjectByNameComplete {
        void onGetObjectByNameComplete(ObjectCoordinatesInfoModel info);
    }
}

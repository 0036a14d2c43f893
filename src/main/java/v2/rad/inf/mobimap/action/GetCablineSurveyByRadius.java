/*
 * Requests cable lines around a point from the GetCablineSurveyByRadius service and turns the
 * reply into a list of SearchCableModel objects. The constructor builds the query from key/value
 * pairs and starts a CallServiceTask with this object as its completion listener, so the raw reply
 * arrives in onTaskComplete and is parsed by handleGetCablineSurveyByRadiusResult. Only an error
 * code of 0 reaches the caller's callback. Code 3 opens the login screen, and other codes show the
 * server's Message in an alert.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.SearchCableModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetCablineSurveyByRadius implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetCablineSurveyByRadius";
    private Context mContext;

    private OnGetCablineSurveyByRadiusComplete listener;

    /**
     * Package-private, so only classes in this package can create it. Construction alone fires the
     * request, and mContext and listener are set before execute because the reply handler uses
     * both.
     */
    GetCablineSurveyByRadius(Context mContext, String[] keyValues, OnGetCablineSurveyByRadiusComplete listener){
        this.mContext = mContext;
        this.listener = listener;
        String paramUrl = HttpUtil.getParams(keyValues);
        new CallServiceTask(this.mContext, METHOD,paramUrl,
                "GET", "", this).execute();
    }

    private void handleGetCablineSurveyByRadiusResult(String result) {
        // A null reply is ignored, so the listener is not called at all.
        if (result != null) {
            JSONObject rootObj = JSONParsing.getJsonObj(result);
            try {
                JSONObject responseObj = rootObj.getJSONObject("ResponseResult");
                // ErrorCode is read with getString and then parsed, so both 0 and "0" in the reply
                // give 0.
                int errorCode = Integer.parseInt(responseObj.getString("ErrorCode"));

                if (errorCode == 0) {
                    JSONArray resultArr = responseObj.getJSONArray("Result");
                    ArrayList<SearchCableModel> cables = new ArrayList<>();
                    // An empty Result array still reaches the listener as an empty list, after a
                    // short toast.
                    if(resultArr != null && resultArr.length()>0) {
                        for (int i = 0; i < resultArr.length(); i++) {
                            SearchCableModel cable = new SearchCableModel();
                            JSONObject objectJson = resultArr.getJSONObject(i);
                            // Every field is read with a throwing getter, so one missing or
                            // mistyped key in any element aborts the whole list and the listener
                            // never fires.
                            cable.setCabType(objectJson.getInt("CabType"));
                            cable.setCableID(objectJson.getInt("CableID"));
                            cable.setCableLatLng(objectJson.getString("CableLatLng"));

                            cable.setCode(objectJson.getString("Code"));
                            cable.setHeadID(objectJson.getInt("HeadID"));
                            cable.setHeadLatLng(objectJson.getString("HeadLatLng"));
                            cable.setHeadPoint(objectJson.getString("HeadPoint"));
                            cable.setHeadType(objectJson.getString("HeadType"));
                            cable.setLayer(objectJson.getString("Layer"));
                            cable.setName(objectJson.getString("Name"));
                            cable.setTailID(objectJson.getInt("TailID"));
                            cable.setTailLatLng(objectJson.getString("TailLatLng"));
                            cable.setTailPoint(objectJson.getString("TailPoint"));
                            cable.setTailType(objectJson.getString("TailType"));
                            cable.setStrokeColor(objectJson.getString("strokeColor"));
                            cable.setStrokeWeight(objectJson.getInt("strokeWeight"));
                            cables.add(cable);
                        }
                    } else {
                        Toast.makeText(mContext, "Không có dữ liệu", Toast.LENGTH_SHORT).show();
                    }
                    listener.onGetCablineSurveyByRadiusComplete(cables);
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
        handleGetCablineSurveyByRadiusResult(result);
    }

    public interface OnGetCablineSurveyByRadiusComplete{
        public void onGetCablineSurveyByRadiusComplete(ArrayList<SearchCableModel> cables);
    }
}

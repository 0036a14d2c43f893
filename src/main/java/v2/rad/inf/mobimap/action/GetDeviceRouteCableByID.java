/*
 * Loads the devices along a cable route, by id, from the GetDeviceRouteCableByID service into a
 * list of ObjectCoordinatesInfoModel. Each model holds position, name, type and row counters.
 * Construction starts a CallServiceTask with this object as listener, and onTaskComplete passes
 * the reply to handleGetDeviceRouteCableByIDResult, which calls the listener only on ErrorCode 0.
 * Code 3 opens the login screen, and other codes show the server's Message.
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

public class GetDeviceRouteCableByID implements AsyncTaskCompleteListener<String> {

    /**
     * Public, so code outside this class can refer to the service name.
     */
    public static final String METHOD = "GetDeviceRouteCableByID";
    private Context mContext;

    private OnGetDeviceRouteCableByIDComplete listener;

    /**
     * Package-private constructor, and building the object sends the request at once.
     */
    GetDeviceRouteCableByID(Context mContext, String[] keyValues, OnGetDeviceRouteCableByIDComplete listener){
        this.mContext = mContext;
        this.listener = listener;
        String paramUrl = HttpUtil.getParams(keyValues);
        new CallServiceTask(mContext, METHOD,paramUrl,
                "GET", "", this).execute();
    }

    private void handleGetDeviceRouteCableByIDResult(String result) {
        // A null reply is dropped silently, and a JSONException from any missing key aborts the
        // whole list. In both cases the listener is not called.
        if (result != null) {
            JSONObject rootObj = JSONParsing.getJsonObj(result);
            try {
                JSONObject responseObj = rootObj.getJSONObject("ResponseResult");
                int errorCode = Integer.parseInt(responseObj.getString("ErrorCode"));

                if (errorCode == 0) {
                    ArrayList<ObjectCoordinatesInfoModel> objects = new ArrayList<>();
                    JSONArray resultArr = responseObj.getJSONArray("Result");
                    ObjectCoordinatesInfoModel object;
                    for(int i=0; i<resultArr.length(); i++){
                        object = new ObjectCoordinatesInfoModel();
                        JSONObject objectJSON = resultArr.getJSONObject(i);
                        object.setId(String.valueOf(objectJSON.getString("ID")));
                        object.setLatLng(objectJSON.getString("LatLng"));
                        object.setName(objectJSON.getString("Name"));
                        object.setType(objectJSON.getString("Type"));

                        // RowTotal and RowCount are read as ints, so a non-numeric value in either
                        // throws and ends parsing for every element.
                        object.setRowTotal(objectJSON.getInt("RowTotal"));
                        object.setRowCount(objectJSON.getInt("RowCount"));
                        objects.add(object);
                    }
                    listener.onGetDeviceRouteCableByIDComplete(objects);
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
        handleGetDeviceRouteCableByIDResult(result);
    }

    public interface OnGetDeviceRouteCableByIDComplete{
        public void onGetDeviceRouteCableByIDComplete(ArrayList<ObjectCoordinatesInfoModel> objects);
    }
}

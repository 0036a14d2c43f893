/*
 * Loads cable route segments from the GetRouteCableByID service and delivers them as a list of
 * SearchCableModel. The constructor is package-private, so only classes in this package can start
 * the call; constructing the object sends the request at once, with itself as the completion
 * listener. onTaskComplete hands the reply to the parser. ErrorCode 0 builds one model per array
 * entry, code 3 opens LoginActivity, and any other code shows the server's Message.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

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

public class GetRouteCableById implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetRouteCableByID";
    private Context mContext;
    private OnGetRouteCableByIdComplete listener;

    GetRouteCableById(Context context, String[] paramsArray, OnGetRouteCableByIdComplete listen) {
        mContext = context;
        listener = listen;
        String parameters = HttpUtil.getParams(paramsArray);
        new CallServiceTask(mContext, METHOD, parameters, "GET", "", this).execute();
    }

    /**
     * A null reply leads to no dialog and no callback, so the caller simply hears nothing back.
     */
    private void handleGetRouteCableByIdResult(String result) {

        JSONObject json;
        int errorCode;

        if (result != null) {
            json = JSONParsing.getJsonObj(result);

            try {
                JSONObject resultObject = json.getJSONObject("ResponseResult");
                errorCode = Integer.parseInt(resultObject.getString("ErrorCode"));

                // get search cable result success
                if (errorCode == 0) {
                    JSONArray resultArray = resultObject.getJSONArray("Result");
                    ArrayList<SearchCableModel> cable = new ArrayList<>();

                    // Entries are not parsed in their own try here. One bad entry aborts the whole
                    // loop, and the entries already built are never passed to the listener.
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject jsonObjRouteCable = resultArray.getJSONObject(i);

                        SearchCableModel sCable = new SearchCableModel();
                        sCable.setCableID(jsonObjRouteCable.getLong("CableID"));
                        sCable.setCableLatLng(jsonObjRouteCable.getString("CableLatLng"));
                        sCable.setName(jsonObjRouteCable.getString("CableName"));
                        sCable.setStrokeColor(jsonObjRouteCable.getString("Color"));
                        sCable.setHeadID(jsonObjRouteCable.getLong("HeadID"));
                        sCable.setHeadLatLng(jsonObjRouteCable.getString("HeadLatLng"));
                        sCable.setHeadPoint(jsonObjRouteCable.getString("HeadPoint"));
                        sCable.setHeadType(jsonObjRouteCable.getString("HeadType"));
                        sCable.setLayer(jsonObjRouteCable.getString("Layer"));
                        // The Size key is stored as the stroke weight, just as Color above is
                        // stored as the stroke colour and CableName as the model's name.
                        sCable.setStrokeWeight(jsonObjRouteCable.getInt("Size"));
                        sCable.setTailID(jsonObjRouteCable.getLong("TailID"));
                        sCable.setTailLatLng(jsonObjRouteCable.getString("TailLatLng"));
                        sCable.setTailPoint(jsonObjRouteCable.getString("TailPoint"));
                        sCable.setTailType(jsonObjRouteCable.getString("TailType"));
                        // RowTotal and RowCount are copied per entry as sent; nothing here
                        // compares them or requests further pages.
                        sCable.setRowTotal(jsonObjRouteCable.getInt("RowTotal"));
                        sCable.setRowCount(jsonObjRouteCable.getInt("RowCount"));
                        cable.add(sCable);
                    }
                    listener.onGetRouteCableByIdComplete(cable);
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
            } catch (JSONException ex) {
                // A parse failure is only printed. No dialog appears and the listener is not
                // called.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleGetRouteCableByIdResult(result);
    }

    public interface OnGetRouteCableByIdComplete {
        void onGetRouteCableByIdComplete(ArrayList<SearchCableModel> cable);
    }
}

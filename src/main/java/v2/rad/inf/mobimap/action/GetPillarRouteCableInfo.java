/*
 * Fetches cable details for a pillar route and delivers them as a PillarRouteCableModel. The
 * constructor builds the query from values with HttpUtil.getParams and starts CallServiceTask, and
 * the response comes back through onTaskComplete. ErrorCode 0 fills the model and passes it to
 * OnGetPillarRouteCableInfoComplete, and 3 opens LoginActivity. Other codes show the server
 * message.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.PillarRouteCableModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetPillarRouteCableInfo implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetPillarRouteCableInfo";
    private final Context mContext;
    private final OnGetPillarRouteCableInfoComplete listener;

    public GetPillarRouteCableInfo(Context mContext,
                                   String[] values,
                                   OnGetPillarRouteCableInfoComplete completeListener){
        this.mContext = mContext;
        this.listener = completeListener;
        String url = HttpUtil.getParams(values);
        // The request goes out as soon as the object is built. The context is kept for a later
        // dialog or the login screen.
        new CallServiceTask(mContext, METHOD, url, "GET", "", this).execute();
    }

    /**
     * Only code 0 reaches the listener. A null response, another code or a JSON error ends without
     * a callback.
     */
    private void handleGetPillarRouteCableInfoResult(String result){
        if(result != null){
            JSONObject jsonObject = JSONParsing.getJsonObj(result);
            try {
                JSONObject responseResult = jsonObject.getJSONObject("ResponseResult");
                int errorCode = Integer.parseInt(responseResult.getString("ErrorCode"));
                if(errorCode == 0 ){
                    // All seven keys are read with getString, so each must be present in Result. A
                    // missing key throws before the listener is called, and the partly filled
                    // model is dropped.
                    JSONObject o = responseResult.getJSONObject("Result");
                    PillarRouteCableModel m = new PillarRouteCableModel();
                    m.setName(o.getString("Name"));
                    m.setCode(o.getString("Code"));
                    m.setReserveA(o.getString("ReserveA"));
                    m.setReserveB(o.getString("ReserveB"));
                    m.setStatus(o.getString("Status"));
                    m.setEquipment(o.getString("Equipment"));
                    m.setManagerUnit(o.getString("ManagerUnit"));
                    listener.onGetPillarRouteCableInfoComplete(m);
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
        handleGetPillarRouteCableInfoResult(result);
    }

    public interface OnGetPillarRouteCableInfoComplete {
        void onGetPillarRouteCableInfoComplete(PillarRouteCableModel pillarRouteCableModel);
    }
}

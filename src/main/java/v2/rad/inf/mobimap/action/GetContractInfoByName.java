/*
 * Fetches one contract's details from the GetContractInfo service and passes them to a listener as
 * a ContractInfoModel. The constructor starts a CallServiceTask with this object as its listener,
 * so the reply comes back through onTaskComplete and is parsed in handleGetObjectByNameResult.
 * Error code 0 calls the listener, 3 opens the login screen, and any other code shows the server
 * message.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.ContractInfoModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetContractInfoByName implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetContractInfo";
    private Context mContext;

    private OnGetObjectByNameComplete listener;

    /**
     * Package-private, and building the object sends the request at once, so callers need do
     * nothing more.
     */
    GetContractInfoByName(Context mContext, String[] keyValues, OnGetObjectByNameComplete listener){
        this.mContext = mContext;
        this.listener = listener;
        String paramUrl = HttpUtil.getParams(keyValues);
        new CallServiceTask(this.mContext, METHOD,paramUrl,
                "GET", "", this).execute();
    }

    private void handleGetObjectByNameResult(String result) {
        // A null reply, or a JSONException from any missing field, ends the handling without
        // calling the listener.
        if (result != null) {
            JSONObject rootObj = JSONParsing.getJsonObj(result);
            try {
                JSONObject responseObj = rootObj.getJSONObject("ResponseResult");
                int errorCode = Integer.parseInt(responseObj.getString("ErrorCode"));

                if (errorCode == 0) {
                    JSONObject resultArr = responseObj.getJSONObject("Result");
                    ContractInfoModel contract;

                    contract = new ContractInfoModel();

                    contract.setLatLng(resultArr.getString("LatLng"));
                    // Keys cross over here: ContractName is stored as the model's contract id and
                    // CusName as its contract name.
                    contract.setContractId(resultArr.getString("ContractName"));
                    contract.setContractName(resultArr.getString("CusName"));
                    contract.setAddress(resultArr.getString("Address"));
                    contract.setCabType(resultArr.getString("CabType"));
                    contract.setODCCable(resultArr.getString("ODCCable"));

                    listener.onGetObjectByNameComplete(contract);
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
        handleGetObjectByNameResult(result);
    }

    public interface OnGetObjectByNameComplete{
        public void onGetObjectByNameComplete(ContractInfoModel contract);
    }
}

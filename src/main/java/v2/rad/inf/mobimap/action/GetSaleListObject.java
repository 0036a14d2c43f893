/*
 * Asks the GetSaleList service for its entries and gives them to a listener as ListSaleModel
 * name/id pairs. The constructor fires the GET request, and onTaskComplete forwards the reply to
 * the parser. ErrorCode 0 calls the listener with every entry that parsed, and any other code
 * shows the server's Message. Both a null reply and a malformed envelope show the connect-server
 * message.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.ListSaleModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetSaleListObject implements AsyncTaskCompleteListener<String> {
    private static final String METHOD = "GetSaleList";
    private Context mContext;
    private OnGetSaleListObjectCompleted listener;

    public GetSaleListObject(Context context, String [] paramsArray, OnGetSaleListObjectCompleted listen) {
        this.mContext = context;
        this.listener = listen;
        String parameters = HttpUtil.getParams(paramsArray);
        new CallServiceTask(this.mContext, METHOD, parameters, "GET", "", this).execute();
    }

    private void handleGetSaleListObjectResult(String result) {
        JSONObject json;
        int errorCode;

        if (result != null) {
            json = JSONParsing.getJsonObj(result);
            // The list is created before the try so it exists for the whole parse, but it reaches
            // the listener only on the success branch.
            List<ListSaleModel> listSale = new ArrayList<>();
            try {
                JSONObject resultObject = json.getJSONObject("ResponseResult");
                // Code 3 gets no special handling here; it shows Message like any other error
                // code.
                errorCode = Integer.parseInt(resultObject.getString("ErrorCode"));

                // get sale list success
                if (errorCode == 0) {
                    JSONArray resultArray = resultObject.getJSONArray("Result");

                    if (resultArray != null) {
                        // A failing entry is logged and skipped, so an entry lacking "ID", or with
                        // a non-numeric one, drops out while its neighbours stay.
                        for (int i = 0; i < resultArray.length(); i++) {
                            try {
                                JSONObject json_val = resultArray.getJSONObject(i);
                                listSale.add(new ListSaleModel(json_val.getString("Name"), json_val.getInt("ID")));
                            }
                            catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                    }

                    // Runs even if every entry failed, in which case it passes an empty list.
                    listener.onGetSaleListObjectCompleted(listSale);
                }
                else {
                    String message = resultObject.getString("Message");
                    Common.alertDialog(message, mContext);
                }
            } catch (JSONException ex) {
                // Parse failures are logged and, like a null result, show the connect-server
                // message.
                ex.printStackTrace();
                Common.alertDialog(mContext.getResources().getString(R.string.msg_connectServer), mContext);
            }
        }
        else {
            Common.alertDialog(mContext.getResources().getString(R.string.msg_connectServer), mContext);
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleGetSaleListObjectResult(result);
    }

    public interface OnGetSaleListObjectCompleted {
        void onGetSaleListObjectCompleted(List<ListSaleModel> sale);
    }
}

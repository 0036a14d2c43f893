/*
 * Fetches the project list for the current user from the GetProjectListByUser service and reduces
 * each entry to a ListDungLuongModel built from its Name and ID. The reply from CallServiceTask
 * arrives in onTaskComplete and is handled in handleGetPortObjectResult. A server error other than
 * 3 calls the listener with null after the alert, so callers must accept a null list. Error 3
 * shows a re-login dialog instead.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.ListDungLuongModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class GetDanhSachDuAn implements AsyncTaskCompleteListener<String> {

    private static final String METHOD = "GetProjectListByUser";
    private Context mContext;

    private OnGetPortObjectCompleted listener;

    public GetDanhSachDuAn(Context mContext, String[] keyValues, OnGetPortObjectCompleted listener) {
        this.mContext = mContext;
        this.listener = listener;
        HttpUtil.getParams(keyValues);
        new CallServiceTask(this.mContext, METHOD, null,
                "GET", "", this).execute();
    }

    private void handleGetPortObjectResult(String result) {
        // TextUtils.isEmpty treats both null and "" as no reply. That case shows the
        // connect-server alert and gives no callback.
        if (!TextUtils.isEmpty(result)) {
            JSONObject rootObj = JSONParsing.getJsonObj(result);
            try {
                JSONObject responseObj = rootObj.getJSONObject("ResponseResult");
                int errorCode = Integer.parseInt(responseObj.getString("ErrorCode"));

                if (errorCode == 0) {
                    List<ListDungLuongModel> portObjects = new ArrayList<>();
                    JSONArray resultArr = responseObj.getJSONArray("Result");
                    if (resultArr != null) {
                        ListDungLuongModel portObject;
                        for (int i = 0; i < resultArr.length(); i++) {
                            // Each element is parsed in its own try, so a bad entry is logged and
                            // skipped while the rest still reach the listener. For example, three
                            // entries where the second lacks ID give a list of two.
                            try {
                                JSONObject object = resultArr.getJSONObject(i);
                                portObject = new ListDungLuongModel(object.getString("Name"), object.getInt("ID"));
                                portObjects.add(portObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    listener.onGetPortObjectCompleted(portObjects);
                } else if (errorCode == 3) {
                    Common.showDialogReLogin(mContext, responseObj.getString("Message"));
                } else {
                    Common.alertDialog(responseObj.getString("Message"), mContext);
                    listener.onGetPortObjectCompleted(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Common.alertDialog(mContext.getResources().getString(R.string.msg_error_data), mContext);
            }

        } else {
            Common.alertDialog(mContext.getResources().getString(R.string.msg_connectServer), mContext);
        }

    }

    @Override
    public void onTaskComplete(String result) {
        handleGetPortObjectResult(result);
    }

    public interface OnGetPortObjectCompleted {
        public void onGetPortObjectCompleted(List<ListDungLuongModel> objectBranchModels);
    }
}

/*
 * Searches contracts by group code and name through the GetSearchAutoContract service, and
 * delivers each match as an AutoNameModel with a name and an id. The constructor starts the
 * request at once and passes itself as the completion listener, so onTaskComplete hands the raw
 * response to the parser.
 */
package v2.rad.inf.mobimap.autoComplete;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.model.AutoNameModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;

public class GetNameListContractAutoComplete implements AsyncTaskCompleteListener<String> {
    private OnGetNameCompleted mListener;
    private static final String GET_NAME_LIST_CONTRACT = "GetSearchAutoContract";

    public GetNameListContractAutoComplete(Context context, String groupCode, String name,
                                           OnGetNameCompleted listener){
        this.mListener = listener;
        // The parameter order is group code, then name.
        String params = HttpUtil.getParams(new String[]{groupCode, name});
        new CallServiceTask(context, GET_NAME_LIST_CONTRACT, params,
                "GET",
                "", this).execute();
    }

    /**
     * The listener is called only when the response is non-null, ErrorCode is 0 and every item
     * parses. A JSONException, for example an item without ObjectName or ID, means no callback at
     * all, so the caller gets no partial list.
     */
    private void handleGetCableHatangInfoResult(String result) {
        if (result != null) {
            final JSONObject values = JSONParsing.getJsonObj(result);
            final ArrayList<AutoNameModel> listName = new ArrayList<>();
            try {
                JSONObject items = values.getJSONObject("ResponseResult");
                int errorCode = Integer.parseInt((items.getString("ErrorCode")));
                if (errorCode == 0) {
                    JSONArray data = items.getJSONArray("Result");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        AutoNameModel name = new AutoNameModel();
                        name.setName(jsonObject.getString("ObjectName"));
                        // ID is read as an int, so each item needs a numeric ID as well as
                        // ObjectName.
                        name.setId(jsonObject.getInt("ID"));
                        listName.add(name);
                    }
                    mListener.onGetNameCompleted(listName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleGetCableHatangInfoResult(result);
    }

    public interface OnGetNameCompleted {
        void onGetNameCompleted(ArrayList<AutoNameModel> result);
    }
}

/*
 * Requests names from the AutoNameList service that match a typed name within a city and district,
 * and turns the reply into AutoNameModel items for the caller's listener. The constructor starts
 * the request at once and passes itself as the completion listener, so onTaskComplete later hands
 * the raw response to the parser.
 */
package v2.rad.inf.mobimap.autoComplete;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import v2.rad.inf.mobimap.model.AutoNameModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;

public class GetNameAutoComplete implements AsyncTaskCompleteListener<String> {

    private OnGetNameCompleted mListener;
    private static final String GET_MENU = "AutoNameList";

    /**
     * Every "/" in the name is replaced with "@" before it is joined with the codes, so "A/B" is
     * sent as "A@B"; a null name throws here.
     */
    public GetNameAutoComplete(Context context, String name, String cityCode, String districtCode, OnGetNameCompleted listener) {
        this.mListener = listener;
        String nameTmpt = name.replace("/", "@");
        String params = HttpUtil.getParams(new String[]{ nameTmpt, cityCode, districtCode });
        new CallServiceTask(context, GET_MENU, params,
          "GET", "", this).execute(new String[]{});
    }

    /**
     * The listener receives the list only when the response is non-null and ErrorCode parses to 0;
     * any other code produces no callback. If any parsing step throws, including a non-numeric
     * ErrorCode, the listener still gets the items parsed so far, possibly none.
     */
    private void handleGetCableHatangInfoResult(String result) {

        if (result != null) {
            final JSONObject values = JSONParsing.getJsonObj(result);
            final ArrayList<AutoNameModel> listName = new ArrayList<>();
            try {
                JSONObject items = values.getJSONObject("ResponseResult");
                int errorCode = Integer.parseInt(items.getString("ErrorCode"));
                if (errorCode == 0) {
                    JSONArray data = items.getJSONArray("Result");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        AutoNameModel name = new AutoNameModel();
                        // Only ObjectName is read, so the id of each model is never set here.
                        name.setName(jsonObject.getString("ObjectName"));
                        listName.add(name);
                    }
                    mListener.onGetNameCompleted(listName);
                }
            } catch (Exception e) {
                mListener.onGetNameCompleted(listName);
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

/*
 * Looks up one cable by name and type through the SearchCableByName service, turns the JSON reply
 * into a SearchCableModel and passes it to a listener supplied by the caller. Building the object
 * starts the request at once, with this object as the completion callback. onTaskComplete then
 * sends the raw reply text to the parser. A usable reply gives the listener a filled model. Any
 * other ErrorCode except 3 gives it null and shows an alert. ErrorCode 3 opens the login screen
 * and does not notify the listener.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.model.SearchCableModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;

public class SearchCableInfo implements AsyncTaskCompleteListener<String> {

    private Context mContext;
    /**
     * The service method name that CallServiceTask calls with a GET request.
     */
    private static final String METHOD = "SearchCableByName";

    private SearchCableInfo.OnSearchCableInfoComplete listener;

    public interface OnSearchCableInfoComplete {
        void onSearchCableInfoComplete(SearchCableModel model);
    }

    /**
     * No other setup is needed, because the request starts here. HttpUtil.getParams builds the
     * query from the array in its given order, and SearchCap passes {searchName, cabType}.
     */
    SearchCableInfo(Context mContext, String[] getcableInfoRequest, SearchCableInfo.OnSearchCableInfoComplete listener) {
        this.mContext = mContext;
        this.listener = listener;
        String getcableInfoParam = HttpUtil.getParams(getcableInfoRequest);
        new CallServiceTask(mContext, METHOD, getcableInfoParam, "GET", "", this).execute();
    }

    /**
     * CallServiceTask calls this when the request finishes, and it passes the reply text straight
     * to the parser.
     */
    @Override
    public void onTaskComplete(String result) {
        handleSearchCableInfoResult(result);
    }

    private void handleSearchCableInfoResult(String result) {
        // A null reply is dropped without an alert or a listener call, so the caller's callback
        // never runs.
        if (result != null) {
            SearchCableModel resultModel;
            JSONObject jsonObj = JSONParsing.getJsonObj(result);
            try {
                JSONObject jsonObject = jsonObj.getJSONObject("ResponseResult");
                // ErrorCode arrives as a string and is parsed here. Text that is not a number
                // throws NumberFormatException, which the outer catch shows as an alert.
                int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
                JSONObject tempResult;
                // With ErrorCode 0, a missing Result is turned into an exception with a readable
                // message, which the outer catch then shows as the alert text.
                try {
                    tempResult = errorCode == 0 ? jsonObject.getJSONObject("Result") : null;
                }
                catch (JSONException ex)
                {
                    throw new Exception("Không tìm thấy thông tin");
                }

                // CableID is read only for ErrorCode 0, so a Result without CableID throws only
                // on that path.
                long cableId = errorCode == 0 ? tempResult.getLong("CableID") : 0;
                // A model is built only for ErrorCode 0 with a non-zero CableID. For example,
                // ErrorCode 0 with CableID 0 falls to the else branch, and because 0 is not 3 the
                // listener gets null and the Message is shown.
                if (errorCode == 0 && cableId != 0) {
                    resultModel = new SearchCableModel();
                    // Each field re-reads Result, and any missing key throws before the listener
                    // call. The listener therefore gets either a complete model or no call at all.
                    resultModel.setCabType(jsonObject.getJSONObject("Result").getInt("CabType"));
                    resultModel.setCableID(jsonObject.getJSONObject("Result").getLong("CableID"));
                    resultModel.setCableLatLng(jsonObject.getJSONObject("Result").getString("CableLatLng"));
                    resultModel.setCode(jsonObject.getJSONObject("Result").getString("Code"));
                    resultModel.setHeadID(jsonObject.getJSONObject("Result").getLong("HeadID"));
                    resultModel.setHeadLatLng(jsonObject.getJSONObject("Result").getString("HeadLatLng"));
                    resultModel.setHeadPoint(jsonObject.getJSONObject("Result").getString("HeadPoint"));
                    resultModel.setHeadType(jsonObject.getJSONObject("Result").getString("HeadType"));
                    resultModel.setLayer(jsonObject.getJSONObject("Result").getString("Layer"));
                    resultModel.setName(jsonObject.getJSONObject("Result").getString("Name"));
                    resultModel.setTailID(jsonObject.getJSONObject("Result").getLong("TailID"));
                    resultModel.setTailLatLng(jsonObject.getJSONObject("Result").getString("TailLatLng"));
                    resultModel.setTailPoint(jsonObject.getJSONObject("Result").getString("TailPoint"));
                    resultModel.setTailType(jsonObject.getJSONObject("Result").getString("TailType"));
                    resultModel.setStrokeColor(jsonObject.getJSONObject("Result").getString("strokeColor"));
                    resultModel.setStrokeWeight(jsonObject.getJSONObject("Result").getInt("strokeWeight"));
                    SearchCableModel searchCableModelResult = resultModel;
                    listener.onSearchCableInfoComplete(searchCableModelResult);
                }
                else
                {
                    // ErrorCode 3 sends the user to LoginActivity, and the listener is left
                    // uncalled.
                    if (errorCode==3)
                    {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    else
                    {
                        // getString returns the text "null" for a JSON null, and that case is
                        // replaced by a fixed fallback message.
                        String Message = jsonObject.getString("Message").equals("null") ? "Thông tin tìm kiếm không hợp lệ." : jsonObject.getString("Message");
                        SearchCableModel searchCableModelResult = null;
                        // The listener gets null before the alert appears, so SearchCap can still
                        // report its empty snippet.
                        listener.onSearchCableInfoComplete(searchCableModelResult);
                        Common.alertDialog(Message, mContext);
                    }
                }
            }
            catch (Exception ex)
            {
                // The exception's own message becomes the alert text, and the listener is not
                // called on this path.
                Common.alertDialog(ex.getMessage(), mContext);
            }
        }
    }
}

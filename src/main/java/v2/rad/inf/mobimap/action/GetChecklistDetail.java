/*
 * Loads one checklist by id through a Retrofit ApiInterface call, with a non-cancelable progress
 * dialog shown while the request runs. The raw body is rewritten by a chain of string replacements
 * so that JSON objects and arrays sent as quoted strings parse as nested JSON, then it is
 * validated and parsed. Only ErrorCode 0 reaches the listener, which gets the
 * ResponseResult.Result.data object. Every other outcome ends in a dialog built from the server
 * message, the exception, or a fixed failure string.
 */
package v2.rad.inf.mobimap.action;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class GetChecklistDetail {

    private ProgressDialog mProgressDialog;
    private Context mContext;
    private OnGetCheckListDetailCompleted listener;

    public GetChecklistDetail(Context mContext, String id, OnGetCheckListDetailCompleted listener) {
        this.mContext = mContext;
        this.listener = listener;
        // The dialog is shown before enqueue, and both callbacks dismiss it first, so it stays up
        // while the request is in flight.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(mContext.getString(R.string.msg_get_checklist));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getCheckListDetail(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    // A reply with no body, which Retrofit gives for unsuccessful HTTP codes, is
                    // turned into an IOException so it shares the failure dialog below.
                    if (response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String json = response.body().string();
                    json = json.replace("\\\"", "\"")
                            .replace("\"{", "{")
                            .replace("}\"", "}")
                            .replace("\"[\"", "\"")
                            .replace("\"]\"", "\"")
                            .replace("\"[", "\"")
                            .replace("]\"", "\"")
                            .replace("[\"", "\"")
                            .replace("\"]", "\"")
                            .replace("\",\"http", ",http");
                    if (Common.isJSONValid(json)) {
                        try {
                            JSONObject rootObj = JSONParsing.getJsonObj(json);
                            JSONObject responseObj = rootObj.getJSONObject("ResponseResult");
                            int errorCode = responseObj.getInt("ErrorCode");
                            String message = responseObj.getString("Message");
                            // A non-zero ErrorCode is thrown as an Exception carrying the server
                            // message, so it lands in the same catch as parse errors and is shown
                            // in a dialog.
                            if (errorCode == 0) {
                                JSONObject resultObj = responseObj.getJSONObject("Result");
                                JSONObject dataObj = resultObj.getJSONObject("data");
                                listener.onCompleted(errorCode, message, dataObj);
                            } else {
                                throw new Exception(message);
                            }
                        } catch (Exception e) {
                            String msg = UtilHelper.getMessageException(e);
                            Common.showDialog(mContext, msg, mContext.getString(R.string.lbl_ok), null);
                        }
                    } else {
                        Common.showDialog(mContext, mContext.getString(R.string.msg_get_checklist_failed), mContext.getString(R.string.lbl_ok), null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Common.showDialog(mContext, mContext.getString(R.string.msg_get_checklist_failed), mContext.getString(R.string.lbl_ok), null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e("Mobimap", t.toString());
                // An IOException here means no reply arrived, as with no network or a timeout, and
                // it gets the connection-failure handling. Any other throwable is shown as its
                // toString text.
                if (t instanceof IOException) {
                    Common.checkConnectFailure(mContext, "Lấy thông tin checklist bảo trì POP thất bại!!!");
                } else {
                    Common.showDialog(mContext, t.toString());
                }
            }
        });
    }

    public interface OnGetCheckListDetailCompleted {
        void onCompleted(int errorCode, String message, JSONObject result);
    }
}

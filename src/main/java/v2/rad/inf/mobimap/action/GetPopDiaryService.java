/*
 * Wraps the POP diary endpoints of ApiInterface: it lists regions for the user, branches for a
 * region and diary entries for a POP, and adds or deletes an entry. Each method builds an
 * ApiInterface from ApiClient.getClient() and enqueues one Retrofit call. It returns at once, and
 * the result arrives later through the callback. List calls report through
 * OnGetDataCompletedListener and changes through OnUpdateCompletedListener. Both separate a failed
 * call or empty body, which goes to onFailed, from a server reply with its own errorCode and
 * message, which goes to onCompleted. Diary entries are parsed by hand from the raw body, while
 * the other calls get typed ResponseResult wrappers from the client.
 */
package v2.rad.inf.mobimap.action;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import v2.rad.inf.mobimap.model.ResponseDataList;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.popDiary.Branch;
import v2.rad.inf.mobimap.model.popDiary.PopDiary;
import v2.rad.inf.mobimap.model.popDiary.Region;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;

public class GetPopDiaryService {

    /**
     * onFailed fires when the call fails or the server returns no body. Server error codes arrive
     * through onCompleted, so callers must check errorCode.
     */
    public void getRegionByUser(final OnGetDataCompletedListener<Region> callback) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseResult<ResponseDataList<Region>>> call = apiService.getRegionByUser();
        // enqueue runs the call in the background, and Retrofit then invokes one of onResponse or
        // onFailure.
        call.enqueue(new Callback<ResponseResult<ResponseDataList<Region>>>() {
            @Override
            public void onResponse(Call<ResponseResult<ResponseDataList<Region>>> call,
                                   Response<ResponseResult<ResponseDataList<Region>>> response) {
                // Retrofit leaves body() null when the response is not successful.
                ResponseResult<ResponseDataList<Region>> responseResult = response.body();
                if (responseResult == null) {
                    callback.onFailed();
                    return;
                }
                ResponseDataList<Region> responseDataList = responseResult.getResponseData();
                // The list, message and errorCode are passed on as received; errorCode is not
                // checked here.
                callback.onCompleted(responseDataList.getResult(),
                        responseDataList.getMessage(),
                        responseDataList.getErrorCode());
            }

            @Override
            public void onFailure(Call<ResponseResult<ResponseDataList<Region>>> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * Follows the same flow as getRegionByUser, with regionID passed to getBranchByRegion. A null
     * body or a transport failure goes to onFailed.
     */
    public void getBranchByRegion(String regionID, final OnGetDataCompletedListener<Branch> callback) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseResult<ResponseDataList<Branch>>> call = apiService.getBranchByRegion(regionID);
        call.enqueue(new Callback<ResponseResult<ResponseDataList<Branch>>>() {
            @Override
            public void onResponse(Call<ResponseResult<ResponseDataList<Branch>>> call,
                                   Response<ResponseResult<ResponseDataList<Branch>>> response) {
                ResponseResult<ResponseDataList<Branch>> responseResult = response.body();
                if (responseResult == null) {
                    callback.onFailed();
                    return;
                }
                ResponseDataList<Branch> responseDataList = responseResult.getResponseData();
                callback.onCompleted(responseDataList.getResult(),
                        responseDataList.getMessage(),
                        responseDataList.getErrorCode());
            }

            @Override
            public void onFailure(Call<ResponseResult<ResponseDataList<Branch>>> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * Reads the body as text and parses it with JSONObject instead of a typed wrapper. Only
     * ErrorCode 0 reads Result through PopDiary.parseDataPopDiary. Any other code still goes to
     * onCompleted, with an empty list and the server message.
     */
    public void getDiaryByPop(String popID, final OnGetDataCompletedListener<PopDiary> callback) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getDiaryByPOP(popID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        callback.onFailed();
                        return;
                    }
                    // string() consumes the body, so the text is read once and kept in jsonData.
                    // An IOException while reading, or a missing ResponseResult, ErrorCode or
                    // Message key, ends in onFailed.
                    String jsonData = responseBody.string();
                    Log.i("Mobimap", "json MapGetDiaryByPop response from server: " + jsonData);
                    JSONObject jsonObject = new JSONObject(jsonData);
                    JSONObject jsonResponseResult = jsonObject.getJSONObject("ResponseResult");
                    int errorCode = jsonResponseResult.getInt("ErrorCode");
                    String message = jsonResponseResult.getString("Message");
                    List<PopDiary> diaryList = new ArrayList<>();
                    if (errorCode == 0) {
                        diaryList = PopDiary.parseDataPopDiary(
                                jsonResponseResult.getJSONArray("Result").toString());
                    }
                    callback.onCompleted(diaryList, message, errorCode);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // A parse failure is reported the same way as a network failure, so the caller
                    // cannot tell them apart.
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * getJSONPopDiary serializes the diary, which is sent with the Constants.JSON media type. The
     * reply carries only a message and an errorCode.
     */
    public void addPopDiary(PopDiary diary, final OnUpdateCompletedListener callback) {
        RequestBody body = RequestBody.create(Constants.JSON, diary.getJSONPopDiary());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseResult<ResponseDataNotResult>> call = apiService.addPopDiary(body);
        call.enqueue(new Callback<ResponseResult<ResponseDataNotResult>>() {
            @Override
            public void onResponse(Call<ResponseResult<ResponseDataNotResult>> call,
                                   Response<ResponseResult<ResponseDataNotResult>> response) {
                ResponseResult<ResponseDataNotResult> responseResult = response.body();
                if (responseResult == null) {
                    callback.onFailed();
                    return;
                }
                ResponseDataNotResult responseDataNotResult = responseResult.getResponseData();
                callback.onCompleted(responseDataNotResult.getMessage(), responseDataNotResult.getErrorCode());
            }

            @Override
            public void onFailure(Call<ResponseResult<ResponseDataNotResult>> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    public void deletePopDiary(String diaryId, final OnUpdateCompletedListener callback) {
        // The body is a JSON object with one key, for example {"diaryId":"12"}. A null diaryId
        // makes put drop the key, so {} is sent.
        JSONObject json = new JSONObject();
        try {
            json.put("diaryId", diaryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, json.toString());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseResult<ResponseDataNotResult>> call = apiService.deletePopDiary(body);
        call.enqueue(new Callback<ResponseResult<ResponseDataNotResult>>() {
            @Override
            public void onResponse(Call<ResponseResult<ResponseDataNotResult>> call,
                                   Response<ResponseResult<ResponseDataNotResult>> response) {
                ResponseResult<ResponseDataNotResult> responseResult = response.body();
                if (responseResult == null) {
                    callback.onFailed();
                    return;
                }
                ResponseDataNotResult responseDataNotResult = responseResult.getResponseData();
                callback.onCompleted(responseDataNotResult.getMessage(), responseDataNotResult.getErrorCode());
            }

            @Override
            public void onFailure(Call<ResponseResult<ResponseDataNotResult>> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * The errorCode and message come from the server. onFailed is called when the request
     * fails or no usable response arrives.
     */
    public interface OnGetDataCompletedListener<T>{
        /**
         * For getDiaryByPop the list is empty whenever errorCode is not 0. For the other calls it
         * is whatever the server's Result held.
         */
        void onCompleted(List<T> diaries, String message,int errorCode);
        void onFailed();
    }

    /**
     * Used by add and delete, which return no data. onCompleted gets the server's message and
     * errorCode, and onFailed covers a failed call or an empty body.
     */
    public interface OnUpdateCompletedListener{
        void onCompleted(String message,int errorCode);
        void onFailed();
    }
}

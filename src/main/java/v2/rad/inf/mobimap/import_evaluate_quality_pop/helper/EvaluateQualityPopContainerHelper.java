/*
 * Wraps the star-pop service calls for one evaluation record: fetching its detail, inserting or
 * updating it, and confirming its review. Each method returns an Observable that unwraps the
 * server envelope into either a single value or an error carrying the server message. None of them
 * sets schedulers, so the caller picks the threads and subscribes. Insert and update send a body
 * of the form {"data": record}, while confirmation sends {"code": ..., "step6": ...}.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.helper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataResult;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataStep5;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClientStarPop;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class EvaluateQualityPopContainerHelper {

  private String token;
  private ApiInterface clientService;

  public EvaluateQualityPopContainerHelper(String token) {
    this.token = token;
    // The service comes from ApiClientStarPop, a different client from the ApiClient used by the
    // list helpers.
    clientService = ApiClientStarPop.getClient().create(ApiInterface.class);
  }

  public Observable<EvaluateQualityDataResult> getDetailEvaluateQualityPop(String code) {
    return clientService
        .getStarPopDetail(code)
        .flatMap(new Function<ResponseResult<ResponseData<EvaluateQualityDataResult>>, ObservableSource<EvaluateQualityDataResult>>() {
          @Override
          public ObservableSource<EvaluateQualityDataResult> apply(
              ResponseResult<ResponseData<EvaluateQualityDataResult>> responseDataResponseResult)
              throws Exception {
            // A missing envelope or missing response data becomes an error with the no-data
            // string. A flagged error becomes an error whose message has passed through
            // formatRestMessage. Otherwise the result object is emitted as the single value.
            if (responseDataResponseResult != null
                && responseDataResponseResult.getResponseData() != null) {
              if (!responseDataResponseResult.getResponseData().hasError()) {
                return Observable
                    .just(responseDataResponseResult.getResponseData().getResult());
              }
              return Observable.error(new Exception(
                  UtilHelper.formatRestMessage(
                      responseDataResponseResult.getResponseData().getMessage())));
            }
            return Observable
                .error(
                    new Exception(UtilHelper.getStringRes(R.string.msg_no_data)));
          }
        });
  }

  public Observable<String> insertInfoEvaluateQualityPop(EvaluateQualityDataResult data) {
    JSONObject jsonBody = new JSONObject();
    try {
      // The id is set to null on the caller's own object before serialization, so that object no
      // longer holds its id afterwards.
      data.id = null;
      jsonBody
          .put("data", new JSONObject(UtilHelper.getGson().toJson(data)));
    } catch (JSONException e) {
      e.printStackTrace();
      return
          Observable.error(new Exception("Json format error: " + e.getMessage()));
    }
    RequestBody requestBody =
        RequestBody.create(Constants.JSON, jsonBody.toString());

    return clientService
        .insertInfoEvaluateQualityPop(requestBody)
        .flatMap(new Function<ResponseResult<ResponseData<ResponseDataNotResult>>, ObservableSource<String>>() {
          @Override
          public ObservableSource<String> apply(
              ResponseResult<ResponseData<ResponseDataNotResult>> responseDataResponseResult)
              throws Exception {
            ResponseData responseData = responseDataResponseResult.getResponseData();
            if (responseData != null) {
              if (!responseData.hasError()) {
                return Observable.just(responseData.getMessage());
              }
              // Error code 401 is treated as a value, not an error: the stream emits the server
              // message with a fixed notice in front, so subscribers see it on their success path.
              if (responseData.getErrorCode() == 401) {
                return Observable
                    .just(("Thông tin đã tồn tại: " + responseData.getMessage()));
              }

              // A lost session and any other error both produce a plain Exception with the server
              // message, so subscribers cannot tell them apart by type.
              if (responseData.isLostSession()) {
                return
                    Observable
                        .error(new Exception(responseData.getMessage()));
              }
              return
                  Observable
                      .error(new Exception(responseData.getMessage()));
            }
            return Observable
                .error(
                    new Exception(UtilHelper.getStringRes(R.string.msg_no_data)));
          }
        });
  }

  public Observable<String> updateInfoEvaluateQualityPop(EvaluateQualityDataResult data) {
    JSONObject jsonBody = new JSONObject();
    try {
      data.id = null;
      jsonBody
          .put("data", new JSONObject(UtilHelper.getGson().toJson(data)));
    } catch (JSONException e) {
      e.printStackTrace();
      return
          Observable.error(new Exception("Json format error: " + e.getMessage()));
    }
    RequestBody requestBody =
        RequestBody.create(Constants.JSON, jsonBody.toString());

    return clientService
        .uploadInfoEvaluateQualityPop(requestBody)
        .flatMap(responseDataResponseResult -> {
          ResponseData responseData = responseDataResponseResult.getResponseData();
          if (responseData != null) {
            if (responseData.hasError()) {
              return
                  Observable
                      .error(new Exception(responseData.getMessage()));
            }
            if (responseData.isLostSession()) {
              return
                  Observable
                      .error(new Exception(responseData.getMessage()));
            }
            return Observable.just(responseData.getMessage());
          }
          return
              Observable
                  .error(new Exception(UtilHelper.getStringRes(R.string.msg_no_data)));
        });
  }

  public Observable<String> confirmReviewStartPop(EvaluateQualityDataStep5 step5, String starCode) {
    JSONObject jsonBody = new JSONObject();
    try {
      // The step-5 data is sent under the key step6, together with the record code.
      jsonBody.put("code", starCode);
      jsonBody.put("step6", new JSONObject(UtilHelper.getGson().toJson(step5)));
    } catch (JSONException e) {
      e.printStackTrace();
      return
          Observable.error(new Exception("Json format error: " + e.getMessage()));
    }
    RequestBody requestBody =
        RequestBody.create(Constants.JSON, jsonBody.toString());
    // The response is handled the same way as in update. Flagged errors fail with the server
    // message, a missing envelope fails with the no-data string, and success emits the message.
    return clientService
        .confirmReviewStartPop(requestBody)
        .flatMap(responseDataResponseResult -> {
          ResponseData responseData = responseDataResponseResult.getResponseData();
          if (responseData != null) {
            if (responseData.hasError()) {
              return
                  Observable
                      .error(new Exception(responseData.getMessage()));
            }
            if (responseData.isLostSession()) {
              return
                  Observable
                      .error(new Exception(responseData.getMessage()));
            }
            return Observable.just(responseData.getMessage());
          }
          return
              Observable
                  .error(new Exception(UtilHelper.getStringRes(R.string.msg_no_data)));
        });
  }
}

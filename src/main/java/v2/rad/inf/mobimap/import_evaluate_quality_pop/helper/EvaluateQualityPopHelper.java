/*
 * Loads one page of the general evaluation list and hands the result to
 * EvaluateQualityPopPresenter. The call runs on the io scheduler and its callbacks on the main
 * thread. The subscription joins the caller's CompositeDisposable, so disposing that container
 * cancels it. It follows the same steps as the approver helper, but it calls
 * getEvaluateQualityPopList and uses the presenter's non-QSV callbacks.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.helper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.presenter.EvaluateQualityPopPresenter;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class EvaluateQualityPopHelper {
  private ApiInterface clientService;
  private EvaluateQualityPopPresenter mListener;
  private String istorateToken;

  public EvaluateQualityPopHelper(EvaluateQualityPopPresenter mListener) {
    this.mListener = mListener;
    clientService = ApiClient.getClient().create(ApiInterface.class);
  }

  public void setIstorateToken(String istorateToken) {
    this.istorateToken = istorateToken;
  }

  public void fetchEvaluateQualityPop(CompositeDisposable compositeDisposable, int status, int page) {
    // Each request asks for 10 records. Page 2 or higher is routed to the load-more callback,
    // which also receives the page number, and any other page goes to the first-page callback.
    compositeDisposable.add(clientService.getEvaluateQualityPopList(status, page, 10)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(responseDataResponseResult -> {
              if (responseDataResponseResult.getResponseData() != null) {
                String message = responseDataResponseResult.getResponseData().getMessage();
                if (!responseDataResponseResult.getResponseData().hasError()) {
                  LogUtil.printLog("fetchEvaluateQualityPop success!!!");
                  if (page > 1) {
                    mListener.onLoadMoreEvaluateQualityPopSuccess(
                        responseDataResponseResult.getResponseData().getResult(),
                        status,
                        page);
                  } else {
                    mListener.onFetchEvaluateQualityPopSuccess(
                        responseDataResponseResult.getResponseData().getResult(),
                        status);
                  }
                } else if (responseDataResponseResult.getResponseData().isLostSession()) {
                  LogUtil.printLog("fetchEvaluateQualityPop ReLogin!!!");
                  mListener.onReLogin(message);
                } else {
                  LogUtil.printError("fetchEvaluateQualityPop error: " + message);
                  mListener.onFetchEvaluateQualityPopError(message);
                }
              } else {
                // A response without data is reported as an error with the no-data string rather
                // than as an empty page.
                mListener.onFetchEvaluateQualityPopError(UtilHelper.getStringRes(R.string.msg_no_data));

              }
            },
            throwable -> {
              // Any thrown failure, such as a network error, is reported with a fixed message, and
              // the throwable's text is only logged. The completion callback is not called after
              // this.
              LogUtil.printError("fetchEvaluateQualityPop error: " + throwable.getMessage());
              mListener.onFetchEvaluateQualityPopError("Lấy danh sách thất bại!!!");
            },
            () ->
                mListener.onFetchEvaluateQualityPopCompleted()));
  }
}

/*
 * Loads one page of evaluation records for the approver's list and reports the outcome to the
 * approver presenter. The request runs on the io scheduler and every callback arrives on the main
 * thread, so the presenter can update views directly. The subscription is added to the caller's
 * CompositeDisposable, which lets the caller cancel it by disposing that container.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.helper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.presenter.ApproverEvaluateQualityPopPresenter;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ApproverEvaluateQualityPopHelper {
  private ApiInterface clientService;
  private ApproverEvaluateQualityPopPresenter mListener;
  private String istorateToken;

  public ApproverEvaluateQualityPopHelper(
      ApproverEvaluateQualityPopPresenter mListener) {
    this.mListener = mListener;
    clientService = ApiClient.getClient().create(ApiInterface.class);
  }

  public void setIstorateToken(String istorateToken) {
    this.istorateToken = istorateToken;
  }

  public void getEvaluateQualityPopQSV(CompositeDisposable compositeDisposable, int status, int page) {
    // Pages are requested 10 records at a time. Page 2 or higher goes to the load-more callback
    // along with the page number, while page 1, 0 or a negative number goes to the first-page
    // callback.
    compositeDisposable.add(clientService.getEvaluateQualityPopQSV(status, page, 10)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(responseDataResponseResult -> {
              if (responseDataResponseResult.getResponseData() != null) {
                String message = responseDataResponseResult.getResponseData().getMessage();
                if (!responseDataResponseResult.getResponseData().hasError()) {
                  LogUtil.printLog("fetchEvaluateQualityPop success!!!");
                  if (page > 1) {
                    mListener.onLoadMoreEvaluateQualityPopQSVSuccess(
                        responseDataResponseResult.getResponseData().getResult(),
                        status,
                        page);
                  } else {
                    mListener.onFetchEvaluateQualityPopQSVSuccess(
                        responseDataResponseResult.getResponseData().getResult(),
                        status);
                  }
                } else if (responseDataResponseResult.getResponseData().isLostSession()) {
                  LogUtil.printLog("fetchEvaluateQualityPop ReLogin!!!");
                  mListener.onReLogin(message);
                } else {
                  LogUtil.printError("fetchEvaluateQualityPop error: " + message);
                  mListener.onFetchEvaluateQualityPopQSVError(message);
                }
              } else {
                // A response without data is reported as an error with the no-data string rather
                // than as an empty page.
                mListener.onFetchEvaluateQualityPopQSVError(UtilHelper.getStringRes(R.string.msg_no_data));

              }
            },
            throwable -> {
              // Network or parsing failures end here with a fixed message. RxJava does not call
              // the completion callback after an error, so the completed callback runs only after
              // a normal response.
              LogUtil.printError("fetchEvaluateQualityPop error: " + throwable.getMessage());
              mListener.onFetchEvaluateQualityPopQSVError("Lấy danh sách thất bại!!!");
            },
            () ->
                mListener.onFetchEvaluateQualityPopQSVCompleted()));
  }
}

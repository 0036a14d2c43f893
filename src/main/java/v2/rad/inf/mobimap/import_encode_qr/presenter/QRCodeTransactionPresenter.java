/*
 * Sends print-info updates and loads the user's print history in pages through the REST client,
 * running each call on the io scheduler and delivering results on the Android main thread. Results
 * go to whichever of the two view listeners has been set, and a call whose listener is null drops
 * its results. Both request methods clear the shared CompositeDisposable first, so starting either
 * one disposes any request still running from either method. After cancel the container is
 * disposed, and any later request is disposed as soon as it subscribes, so the presenter cannot be
 * reused.
 */
package v2.rad.inf.mobimap.import_encode_qr.presenter;

import fpt.inf.rad.core.qr_code.model.QRPrintInfoModel;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_encode_qr.QRCodeGetPrintHistoryView;
import v2.rad.inf.mobimap.import_encode_qr.QRCodeUploadInfoView;
import v2.rad.inf.mobimap.import_encode_qr.model.QrCableModel;
import v2.rad.inf.mobimap.model.ResponseDataList;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;

public class QRCodeTransactionPresenter {
    /**
     * Number of history rows asked for per page.
     */
    private static final int rowNum = 5;   //LoadLimit
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * One REST client is built per presenter and shared by both request methods.
     */
    private ApiInterface clientService = ApiClient.getClient().create(ApiInterface.class);
    private QRCodeUploadInfoView mQRCodeUploadInfoView;
    private QRCodeGetPrintHistoryView mQRCodeGetPrintHistoryView;

    public void seQRCodeUploadInfoView(QRCodeUploadInfoView qrCodeUploadInfoView) {
        this.mQRCodeUploadInfoView = qrCodeUploadInfoView;
    }

    public void setQRCodeGetPrintHistoryView(QRCodeGetPrintHistoryView qrCodeGetPrintHistoryView) {
        this.mQRCodeGetPrintHistoryView = qrCodeGetPrintHistoryView;
    }


    /**
     * A response with error code 0 reports success with the server message; a non-zero code
     * reports an error with that message; a missing response body reports the msg_no_data string.
     */
    public void updateInfoPrintQR(QRPrintInfoModel qrPrintInfoModel) {

        // Disposes the previous request, even a history load, so only the latest call can reach a
        // view.
        compositeDisposable.clear();
        clientService.QRCodeUpdateInfo(qrPrintInfoModel)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Registered so that the next request or cancel can dispose it.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseResult<ResponseDataNotResult> resultRS) {
                ResponseDataNotResult responseDataNotResult = resultRS.getResponseData();
                if (mQRCodeUploadInfoView != null) {
                    if (responseDataNotResult == null) {
                        mQRCodeUploadInfoView.onUpdatePrintInfoError(CoreUtilHelper.getStringRes(R.string.msg_no_data));
                        return;
                    }
                    if (responseDataNotResult.getErrorCode() == 0) {
                        mQRCodeUploadInfoView.onUpdatePrintInfoSuccess(responseDataNotResult.getMessage());
                    } else {
                        mQRCodeUploadInfoView.onUpdatePrintInfoError(responseDataNotResult.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mQRCodeUploadInfoView != null) {
                    mQRCodeUploadInfoView.onUpdatePrintInfoError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (mQRCodeUploadInfoView != null) {
                    mQRCodeUploadInfoView.onUpdatePrintInfoComplete();
                }
            }
        });
    }

    /**
     * RecycleView get dât lịch sử in theo id user.
     *
     * @param startRow trang cần tải
     */
    public void getHistoryPrinted(int startRow) {

        // Also cancels a pending print-info update, not only an earlier history page.
        compositeDisposable.clear();
        // For example, startRow 1 gives isLoadMore false and startRow 2 gives true, and the view
        // receives this flag with the rows.
        final boolean isLoadMore = (startRow > 1);     //Kiểm tra trang load phải 1 ko.
        clientService.QRCodeGetHistoryByUser(startRow, rowNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseDataList<QrCableModel>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseDataList<QrCableModel>> resultRS) {
                        ResponseDataList<QrCableModel> responseDataList = resultRS.getResponseData();
                        // If the response body is null, neither callback fires, though
                        // onGetPrintHistoryComplete still follows.
                        if (null != mQRCodeGetPrintHistoryView && responseDataList != null) {
                                if (!responseDataList.hasError()) {
                                    mQRCodeGetPrintHistoryView.onGetPrintHistorySuccess(responseDataList.getResult(), isLoadMore);
                                } else {
                                    mQRCodeGetPrintHistoryView.onGetPrintHistoryError(responseDataList.getMessage());
                                }


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mQRCodeGetPrintHistoryView != null) {
                            mQRCodeGetPrintHistoryView.onGetPrintHistoryError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mQRCodeGetPrintHistoryView != null) {
                            mQRCodeGetPrintHistoryView.onGetPrintHistoryComplete();
                        }
                    }
                });

    }

    /**
     * Dispose và clear các request.
     */
    public void cancel() {
        // Once disposed, the container disposes anything added later, so the clear that follows
        // has no further effect.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }
}

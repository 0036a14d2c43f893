/*
 * Fetches image file info for a storage key from the IStorage API created by ApiIStorageClient.
 * The call runs on the io scheduler and its results are delivered on the main thread. The listener
 * gets onGetLinkPrepare on subscribe, then success or an error, and onGetLinkComplete when the
 * stream ends. Error codes 0 and 403 count as success, 500 counts as an expired token, and any
 * other code is reported as no data. The method is marked deprecated.
 */
package v2.rad.inf.mobimap.service;

import fpt.inf.rad.core.istorage.model.IStorageInfoImageFile;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiIStorageClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class GetLinkImageIStorageRepository {

    /**
     * onGetLinkError's boolean tells the caller whether the failure is an expired token, which it
     * can handle differently from other errors.
     */
    public interface OnGetLinkImageIStorageListener {
        void onGetLinkPrepare();

        void onGetLinkError(String message, boolean isTokenExpirated);

        void onGetLinkSuccess(IStorageInfoImageFile infoFile);

        void onGetLinkComplete();
    }

    @Deprecated
    public static void getPathFileFormKey(String key, String authorization, final OnGetLinkImageIStorageListener listener) {
        ApiIStorageClient.getClient()
                .create(ApiInterface.class)
                .getIStorageInfoImage(key, authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<IStorageInfoImageFile>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (listener != null) {
                            listener.onGetLinkPrepare();
                        }
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<IStorageInfoImageFile>> responseDataResponseResult) {
                        ResponseData<IStorageInfoImageFile> data = responseDataResponseResult.getResponseData();
                        // When the response data is null, no success or error callback fires;
                        // completion still follows.
                        if (data != null) {
                            // Codes 0 and 403 are handled the same way, and the result is assumed
                            // to be non-null.
                            if (data.getErrorCode() == 0 || data.getErrorCode() == 403) {
                                if (listener != null) {
                                    IStorageInfoImageFile infoFile = data.getResult();
                                    // The file's own link_download value is converted into its
                                    // path before the object is handed over.
                                    infoFile.convertLinkDownToPath(infoFile.link_download);
                                    listener.onGetLinkSuccess(infoFile);
                                }
                            } else if (data.getErrorCode() == 500) {
                                if (listener != null) {
                                    listener
                                            .onGetLinkError(UtilHelper
                                                    .getStringRes(R.string.msg_token_expired), true);
                                }
                            } else {
                                if (listener != null) {
                                    listener
                                            .onGetLinkError(UtilHelper
                                                    .getStringRes(R.string.msg_no_data), false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // The message is built from the exception by UtilHelper, and the flag
                            // is false because transport failures are not token expiry.
                            String message = UtilHelper.getMessageException(e);
                            listener.onGetLinkError(message, false);
                        }
                        // RxJava skips onComplete after onError, so it is called here to make sure
                        // onGetLinkComplete also runs on failures.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onGetLinkComplete();
                        }
                    }
                });
    }
}

/*
 * Uploads one cable's acceptance record and takes the caller through a fixed sequence.
 * onStartUpload runs at once on the calling thread. Then, on the main thread, onUploadComplete
 * fires, followed by one of onUploadSuccess or onUploadError.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnUploadInfoTTListener;
import v2.rad.inf.mobimap.import_acceptance_cable.model.AcceptanceCableModel;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Sends one cable's acceptance data (NghiemThuHT_Cap_UpdateInfo).
 */
public class UploadCableInfoTTPresenter {
    /**
     * The listener is fixed at construction and receives the events of every upload this presenter
     * starts.
     */
    private final OnUploadInfoTTListener mListener;

    public UploadCableInfoTTPresenter(OnUploadInfoTTListener listener) {
        mListener = listener;
    }

    public void uploadInfoNghiemThuTuyenTruc(AcceptanceCableModel model) {
        mListener.onStartUpload();
        ApiClient.getClient().create(ApiInterface.class).updateNghiemThuTuyenTruc(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // onUploadComplete fires before the outcome in every branch, so a caller can
                    // hide its progress view first and then show the message.
                    mListener.onUploadComplete();
                    if (result.getResponseData() == null) {
                        mListener.onUploadError(UtilHelper.getStringRes(R.string.msg_no_data));
                    } else if (result.getResponseData().hasError()) {
                        mListener.onUploadError(result.getResponseData().getMessage());
                    } else {
                        // On success the server's message text is passed on, not the result body.
                        mListener.onUploadSuccess(result.getResponseData().getMessage());
                    }
                }, e -> {
                    mListener.onUploadComplete();
                    mListener.onUploadError(UtilHelper.getMessageException(e));
                });
    }
}

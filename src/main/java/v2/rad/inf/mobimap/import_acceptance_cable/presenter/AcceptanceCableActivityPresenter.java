/*
 * Fetches the cable-type list once per call. The request runs on the io scheduler and the answer
 * comes back on the main thread, where one listener method fires.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnGetListCabMaterialListener;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * The cable types (materials) of cable acceptance (NghiemThuHT_Cap_GetListMaterial).
 */
public class AcceptanceCableActivityPresenter {

    public void getCabTypeList(OnGetListCabMaterialListener listener) {
        ApiClient.getClient().create(ApiInterface.class).getListCabMaterial()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The checks run in this order: missing response body, then a server-flagged
                    // error, then success. Both error paths and a network failure reach the same
                    // error callback, so the caller only ever sees a message text.
                    if (result.getMResponseData() == null) {
                        listener.onGetListCabMaterialError(UtilHelper.getStringRes(R.string.msg_no_data));
                    } else if (result.getMResponseData().hasError()) {
                        listener.onGetListCabMaterialError(result.getMResponseData().getMessage());
                    } else {
                        listener.onGetListCabMaterialSuccess(result.getMResponseData().getMResult());
                    }
                }, e -> listener.onGetListCabMaterialError(UtilHelper.getMessageException(e)));
    }
}

/*
 * Fetches one rating record through the shared Retrofit client on an I/O thread and reports back
 * on the main thread. Each call brings the listener through start, then success or error, and ends
 * with complete on both the result path and the failure path.
 */
package v2.rad.inf.mobimap.action;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.CRStarDetailModel;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Loads the star rating of a backbone ring through GET GetCRStarDetail/{routeCableID}: start,
 * then success with the rating or error with a message, then complete with the ring id.
 */
public class GetInfoRatingRingTruc {

    public interface OnGetInfoRatingRingTrucListener {
        void onStartGetInfoRatingRingTruc();

        void onErrorGetInfoRatingRingTruc(String message);

        void onSuccessGetInfoRatingRingTruc(CRStarDetailModel crStarDetailModel);

        void onCompleteGetInfoRatingRingTruc(String idTuyenTruc);
    }

    public void getCRStarDetail(String idTuyenTruc, OnGetInfoRatingRingTrucListener listener) {
        listener.onStartGetInfoRatingRingTruc();
        ApiClient.getClient().create(ApiInterface.class).getCRStarDetail(idTuyenTruc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Success needs a reply that is available, has no error code and carries a
                    // result; a reply missing any of these goes to error.
                    if (result != null && result.isAvailable() && !result.getResponseData().hasError()
                            && result.getResponseData().getResult() != null) {
                        listener.onSuccessGetInfoRatingRingTruc(result.getResponseData().getResult());
                    } else {
                        // The server's message is used when the reply is available; otherwise,
                        // including a null reply, the msg_no_data text.
                        listener.onErrorGetInfoRatingRingTruc(result != null && result.isAvailable()
                                ? result.getResponseData().getMessage()
                                : UtilHelper.getStringRes(R.string.msg_no_data));
                    }
                    listener.onCompleteGetInfoRatingRingTruc(idTuyenTruc);
                }, throwable -> {
                    // A network or parsing failure passes the throwable's message, which may be
                    // null.
                    listener.onErrorGetInfoRatingRingTruc(throwable.getMessage());
                    listener.onCompleteGetInfoRatingRingTruc(idTuyenTruc);
                });
    }
}

/*
 * Reads the tutorial menu from the report service and passes it, or a failure message, to the
 * listener on the main thread.
 */
package v2.rad.inf.mobimap.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.listener.MenuUserReportTutorialListener;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;

/**
 * Loads the user-report tutorial menu from the report service's configuration file.
 */
public class MenuUserReportTutorialPresenter {
    private static final String REPORT_SERVICE_URL = "https://report.example/";
    private final MenuUserReportTutorialListener mListener;

    public MenuUserReportTutorialPresenter(MenuUserReportTutorialListener listener) {
        mListener = listener;
    }

    public void onGetDataMenu() {
        // Prefix "report" lets the mobimap.server setting reroute this request. The subscription
        // is not kept anywhere, so nothing can cancel it.
        ApiClient.getServiceClient("report", REPORT_SERVICE_URL).create(ApiInterface.class)
                .getDataMenuUserReportTutorial()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response without a menu is a failure with a fixed "no data" message, not
                    // an empty success.
                    if (response != null && response.getMenu() != null) {
                        mListener.getDataMenuOnSuccess(response.getMenu());
                    } else {
                        mListener.getDataMenuOnFailed("Không có dữ liệu");
                    }
                }, error -> mListener.getDataMenuOnFailed(error.getMessage()));
    }
}

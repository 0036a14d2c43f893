/*
 * Fetches tunnel details for a view. getDetailTunnel notifies the view, runs the API request off
 * the main thread, and reports the response back on the main thread as either success or error.
 */
package v2.rad.inf.mobimap.dialogs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;

class TunnelPresenterImpl implements TunnelPresenter {


    TunnelDetailView view;

    public TunnelPresenterImpl(TunnelDetailView view) {
        this.view = view;
    }

    @Override
    public void getDetailTunnel(final CompositeDisposable disposable, String name, String UserName) {
        // Runs first, before any network work starts.
        view.onGetDetail();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // the API expects '@' in place of '/' in the object name
        name = name.replace("/", "@");
        // The subscription goes into the caller's CompositeDisposable, so clearing it cancels a
        // pending request.
        disposable.add(api
                .getDetailTunnelObject(name,UserName )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(result -> {

                    // A nonzero error code in the response body counts as a failure even though
                    // the call itself succeeded; only zero passes the result on.
                    if (result.getResponseData().getErrorCode() != 0) {
                        view.onGetError(result.getResponseData().getMessage());
                    }else {
                        view.onGetSuccessful(result.getResponseData().getResult());
                    }
                }, throwable -> {
                    // Network or parsing failures arrive here and reach the view through the same
                    // error callback as server-side errors.
                    view.onGetError(throwable.getMessage());
                }));
    }
}

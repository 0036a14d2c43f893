/*
 * Declares fetching one tunnel's details from an id, a user and a caller-supplied
 * CompositeDisposable.
 */
package v2.rad.inf.mobimap.dialogs;

import io.reactivex.disposables.CompositeDisposable;

interface TunnelPresenter {
    void getDetailTunnel(CompositeDisposable compositeDisposable, String tunnel_id, String user);

}

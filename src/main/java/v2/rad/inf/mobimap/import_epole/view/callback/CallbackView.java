/*
 * Base callbacks for showing and hiding loading, and for reporting a lost session.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

public interface CallbackView {
    void showLoading();

    void hideLoading();

    void onLostSession(String text);
}

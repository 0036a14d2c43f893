/*
 * Callbacks for the pole menu's insert, update and delete results, each carrying a message.
 * Loading and lost-session events are declared here directly, without extending CallbackView.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

public interface ImportEPoleMenuFragmentView {

    void onInsertInfoSuccess(String message);

    void onInsertInfoFailed(String message);

    void onUpdateInfoSuccess(String message);

    void onUpdateInfoFailed(String message);

    void onLostSession(String message);

    void deleteElectricPoleSuccess(String message);

    void deleteElectricPoleError(String message);

    void showLoading();

    void hideLoading();
}

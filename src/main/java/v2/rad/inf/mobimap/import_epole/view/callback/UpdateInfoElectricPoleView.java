/*
 * Reports the outcome of updating pole info as a message.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

public interface UpdateInfoElectricPoleView extends CallbackView {
    void onUpdateInfoSuccess(String message);
    void onUpdateInfoFailed(String message);
}

/*
 * Reports the outcome of inserting pole info as a message.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

public interface InsertInfoElectricPoleView extends CallbackView {
    void onInsertInfoSuccess(String message);
    void onInsertInfoFailed(String message);
}

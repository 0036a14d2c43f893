/*
 * Host callbacks for upload start and stop, the toolbar title, and next-button visibility.
 */
package v2.rad.inf.mobimap.listener;

public interface OnChecklistPopActivityListener {
    void onStartUpload();
    void onStopUpload();
    void showNextButton();
    void showTitleToolbar(String title);
    void hideNextButton();
}

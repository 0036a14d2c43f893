/*
 * Host callbacks for the toolbar title, upload deferral, upload start and stop, and next-button
 * visibility.
 */
package v2.rad.inf.mobimap.listener;

public interface OnChecklistActivityListener {
    void showTitleToolbar(String title);

    void onUploadLater();
    void onStartUpload();
    void onStopUpload();

    void showNextButton();

    void hideNextButton();
}

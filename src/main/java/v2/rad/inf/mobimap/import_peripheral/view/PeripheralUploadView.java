/*
 * Upload callbacks: start, success or error with a message, completion, and a per-step update.
 */
package v2.rad.inf.mobimap.import_peripheral.view;

public interface PeripheralUploadView {
    void onStartUpload();

    void onUploadSuccess(String msg);

    void onUploadError(String msg);

    void onUploadComplete();

    void onUpdateWithStep();
}

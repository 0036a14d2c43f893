/*
 * Two no-argument callbacks: defer an upload, or start it.
 */
package v2.rad.inf.mobimap.listener;

public interface OnUploadChecklistListener {
    void onUploadLater();
    void onStartUpload();
}

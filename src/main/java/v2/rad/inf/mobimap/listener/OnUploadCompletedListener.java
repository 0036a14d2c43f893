/*
 * Reports an upload completing with a message, or being cancelled.
 */
package v2.rad.inf.mobimap.listener;

public interface OnUploadCompletedListener {
    void onUploadCompleted(String message);
    void onUploadCancelled();
}

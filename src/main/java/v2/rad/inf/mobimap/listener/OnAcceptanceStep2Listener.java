/*
 * A single no-argument callback, onUploadLater, for deferring an upload.
 */
package v2.rad.inf.mobimap.listener;

public interface OnAcceptanceStep2Listener {
    void onUploadLater();
}

package v2.rad.inf.mobimap.import_acceptance_cable.listener;

/**
 * Upload of one cable's acceptance data.
 */
public interface OnUploadInfoTTListener {
    void onStartUpload();

    void onUploadSuccess(String mess);

    void onUploadError(String mess);

    void onUploadComplete();
}

/*
 * Callbacks that report the outcome of a print-info update, either a message or an error, and then
 * completion.
 */
package v2.rad.inf.mobimap.import_encode_qr;

public interface QRCodeUploadInfoView {

    void onUpdatePrintInfoComplete();

    void onUpdatePrintInfoSuccess(String message);

    void onUpdatePrintInfoError(String message);
}

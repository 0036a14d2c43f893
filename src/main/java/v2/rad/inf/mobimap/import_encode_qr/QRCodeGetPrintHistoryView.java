/*
 * Callback contract through which a view receives a page of cable QR print-history records, an
 * error message, or the signal that the request has finished.
 */
package v2.rad.inf.mobimap.import_encode_qr;

import java.util.List;

import v2.rad.inf.mobimap.import_encode_qr.model.QrCableModel;

public interface QRCodeGetPrintHistoryView {
    void onGetPrintHistoryComplete();

    void onGetPrintHistorySuccess(List<QrCableModel> data, boolean isNext);

    void onGetPrintHistoryError(String message);
}

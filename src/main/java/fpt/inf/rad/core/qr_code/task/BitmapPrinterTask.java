/*
 * Prints one or more QR-code labels on a Brother printer from an AsyncTask. A caller fills one of
 * two request lists through a single or multi print method, each of which starts the task.
 * doInBackground turns each item into a QR bitmap, merges it with a text label into a PDF, prints
 * that PDF and publishes a result per printed item, stopping at the first failure. The final code
 * and the shared message field reach the listener on the UI thread through onPostExecute, or
 * through onCancelled after a cancel before printing began.
 */
package fpt.inf.rad.core.qr_code.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.brother.ptouch.sdk.Printer;
import com.brother.ptouch.sdk.PrinterInfo;
import com.brother.ptouch.sdk.PrinterStatus;

import fpt.inf.rad.core.R;
import fpt.inf.rad.core.qr_code.exception.QRCodePrinterException;
import fpt.inf.rad.core.qr_code.model.CoreQrCableModel;
import fpt.inf.rad.core.qr_code.model.RequestPrinterModel;
import fpt.inf.rad.core.util.CoreCommon;
import fpt.inf.rad.core.util.CoreUtilHelper;
import fpt.inf.rad.core.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BitmapPrinterTask extends AsyncTask<Void, BitmapPrinterTask.BitmapPrinterResult, Integer> {

    /**
     * Result codes returned by doInBackground and carried in BitmapPrinterResult.errorCode;
     * negative values are failures, and PRINT_CANCEL is reported apart from errors.
     */
    public static final int PRINT_ERROR = -1;
    public static final int PRINT_SUCCESS = 1;
    public static final int PRINT_DISCONNECT = -2;
    public static final int PRINT_CANCEL = 2;

    private PrinterInfo mPrinterInfo;
    private Printer mPrinter;
    private OnEventBitmapPrinterListener mOnEventPrinterListener;
    /**
     * mPrintData feeds the BitmapPrinterRequest path and mPrintDataContent the RequestPrinterModel
     * path; doInBackground picks the second only when mPrintData is empty.
     */
    private List<BitmapPrinterRequest> mPrintData;
    private List<RequestPrinterModel> mPrintDataContent;
    /**
     * Written by cancel() on the caller's thread and read in doInBackground, hence atomic.
     */
    private AtomicBoolean isCancel;
    /**
     * Set on each way out of doInBackground; onPostExecute and onCancelled call the listener only
     * when it is true.
     */
    private boolean isEndProgress;
    /**
     * Set only by the print methods; if execute() ran without one of them, doInBackground fails
     * with a no-print-chosen message.
     */
    private boolean isInitData;
    /**
     * Error text produced in the background and passed to onPrintError; stays null when no failure
     * text was produced, as with a list whose items were all skipped.
     */
    private String message;

    public BitmapPrinterTask(PrinterInfo printerInfo, OnEventBitmapPrinterListener onEventPrinterListener) {
        mPrinterInfo = printerInfo;
        mOnEventPrinterListener = onEventPrinterListener;
        mPrintData = new ArrayList<>();
        mPrintDataContent = new ArrayList<>();
        mPrinter = new Printer();
        isCancel = new AtomicBoolean();
    }

    /**
     * in 1 qr code
     */
    public void singleBitmapPrint(BitmapPrinterRequest data) {
        // Only non-null content is checked. Because an AsyncTask runs only once, calling this or
        // any other print method a second time on the same instance makes execute() throw
        // IllegalStateException.
        if (data.content != null) {
            QRCodeHelper.deleteAllPdfFile();
            isInitData = true;
            mPrintData.clear();
            mPrintData.add(data);
            execute();
        }
    }

    /**
     * in nhiều qr code
     */
    public void multiBitmapPrint(List<BitmapPrinterRequest> data) {
        // A null or empty list starts nothing and fires no callback.
        if (data != null && !data.isEmpty()) {
            QRCodeHelper.deleteAllPdfFile();
            isInitData = true;
            mPrintData.clear();
            mPrintData.addAll(data);
            execute();
        }
    }

    /**
     * in 1 qr code
     */
    public void singleBitmapPrint(RequestPrinterModel data) {
        // data.content must be non-null; empty content leaves the task unstarted with no callback.
        if (!data.content.isEmpty()) {
            QRCodeHelper.deleteAllPdfFile();
            isInitData = true;
            mPrintDataContent.clear();
            mPrintDataContent.add(data);
            execute();
        }
    }

    /**
     * Like multiBitmapPrint but for RequestPrinterModel items, whose content and label are printed
     * as given rather than formatted.
     */
    public void multiBitmapPrintV2(List<RequestPrinterModel> list) {
        if (list != null && !list.isEmpty()) {
            QRCodeHelper.deleteAllPdfFile();
            isInitData = true;
            mPrintDataContent.clear();
            mPrintDataContent.addAll(list);
            execute();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so onPrintStart comes before any other
        // callback.
        if (mOnEventPrinterListener != null) {
            mOnEventPrinterListener.onPrintStart();
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Without PrinterInfo the task fails before touching the printer.
        if (mPrinterInfo != null) {
            QRCodeHelper qrCodeHelper = QRCodeHelper.getInstance();
            mPrinter.setPrinterInfo(mPrinterInfo);
            BitmapPrinterResult lastStatus = new BitmapPrinterResult();
            // Starts as an error so a list with no usable item ends as PRINT_ERROR with a null
            // message.
            lastStatus.errorCode = PRINT_ERROR;
            if (isInitData) {
                // A cancel() before this point skips printing; cancel(true) makes AsyncTask call
                // onCancelled instead of onPostExecute.
                if (isCancel.get()) {
                    lastStatus.errorCode = PRINT_CANCEL;
                    isEndProgress = true;
                    cancel(true);
                } else {
                    // Each print method fills only one list, so an empty mPrintData means the
                    // RequestPrinterModel list was filled.
                    boolean isPrintV2 = mPrintData.isEmpty();
                    mPrinter.startCommunication();
                    Bitmap code;
                    if (isPrintV2) {
                        try {
                            for (RequestPrinterModel dataItem : mPrintDataContent) {
                                if (dataItem != null && !dataItem.content.isEmpty()) {
                                    code = qrCodeHelper.generateQRMargin(dataItem.content, 125);
                                    String path = qrCodeHelper.mergeBitmapAndTextToPdf(code, dataItem.content, dataItem.label);
                                    // A missing path or one not ending in .pdf aborts the whole
                                    // loop through the catch below, leaving the result as
                                    // PRINT_ERROR.
                                    if (TextUtils.isEmpty(path) || !path.endsWith(".pdf")) {
                                        throw new QRCodePrinterException("Không tìm thấy file pdf.", 4);
                                    }
                                    lastStatus = printFormBitmap(mPrinter, path);
                                    lastStatus.content = dataItem.content;
                                    // printFormBitmap returns a fresh result per item; the first
                                    // failure stops the loop, later items are not printed, and its
                                    // message becomes the task's message.
                                    if (lastStatus.errorCode == PRINT_ERROR || lastStatus.errorCode == PRINT_CANCEL || lastStatus.errorCode == PRINT_DISCONNECT) {
                                        isEndProgress = true;
                                        message = lastStatus.message;
                                        break;
                                    } else {
                                        // Only success reaches here; publishing lets
                                        // onProgressUpdate report each printed item.
                                        lastStatus.errorCode = PRINT_SUCCESS;
                                        publishProgress(lastStatus);
                                    }
                                }
                            }
                        } catch (QRCodePrinterException e) {
                            message = e.getMessage();
                            LogUtils.printError(e.getMessage());
                            lastStatus.errorCode = PRINT_ERROR;
                        }
                    } else {
                        try {
                            for (BitmapPrinterRequest dataItem : mPrintData) {
                                if (dataItem != null) {
                                    // Null start, end and search fields become empty strings, so
                                    // startCode "A" with endCode null gives the label "A->" rather
                                    // than "A->null".
                                    if (dataItem.endCode == null) dataItem.endCode = "";
                                    if (dataItem.searchType == null) dataItem.searchType = "";
                                    if (dataItem.startCode == null) dataItem.startCode = "";
                                    // The QR encodes content formatted with cabType and type,
                                    // while the text merged beside it is the raw content and the
                                    // start->end label.
                                    String content = CoreCommon.formatInfoQrCode(dataItem.content, dataItem.cabType, dataItem.type);
                                    code = qrCodeHelper.generateQRMargin(content, 125);
                                    String startCode = dataItem.startCode;
                                    String endCode = dataItem.endCode;
                                    String label = String.format("%s->%s", startCode, endCode);
                                    String path = qrCodeHelper.mergeBitmapAndTextToPdf(code, dataItem.content, label);
                                    if (TextUtils.isEmpty(path) || !path.endsWith(".pdf")) {
                                        throw new QRCodePrinterException("Không tìm thấy file pdf.", 4);
                                    }
                                    lastStatus = printFormBitmap(mPrinter, path);
                                    lastStatus.content = dataItem.content;
                                    // Copies the request's identifying fields into the result so
                                    // listeners can tell which item was printed.
                                    lastStatus.cabType = dataItem.cabType;
                                    lastStatus.type = dataItem.type;
                                    lastStatus.searchType = dataItem.searchType;

                                    if (lastStatus.errorCode == PRINT_ERROR || lastStatus.errorCode == PRINT_CANCEL || lastStatus.errorCode == PRINT_DISCONNECT) {
                                        isEndProgress = true;
                                        message = lastStatus.message;
                                        break;
                                    } else {
                                        lastStatus.errorCode = PRINT_SUCCESS;
                                        publishProgress(lastStatus);
                                    }
                                }
                            }
                        } catch (QRCodePrinterException e) {
                            message = e.getMessage();
                            LogUtils.printError(e.getMessage());
                            lastStatus.errorCode = PRINT_ERROR;
                        }
                    }
                    // Reached after the loop finishes, breaks, or after a QRCodePrinterException
                    // is caught, so communication is closed in each of those cases.
                    mPrinter.endCommunication();
                    isEndProgress = true;
                }
                // The result is the last processed item's code: PRINT_SUCCESS only when each
                // non-skipped item printed, otherwise the first failure's code.
                return lastStatus.errorCode;
            } else {
                isEndProgress = true;
                message = "Bạn chưa chọn bản in";
                LogUtils.printError("please call singleBitmapPrint , multiBitmapPrint form BitmapPrinterTask call execute with ignore");
                return PRINT_ERROR;
            }
        } else {
            isEndProgress = true;
            message = "không có thông tin devices kết nối, vui lòng kết nối lại thiết bị";
        }
        return PRINT_ERROR;
    }

    /**
     * Distinct from AsyncTask.cancel(boolean): it raises the flag checked before printing and asks
     * the printer to cancel; once printing is under way, the cancel shows only if the printer
     * reports ERROR_CANCEL, which printFormBitmap maps to PRINT_CANCEL.
     */
    public void cancel() {
        isCancel.set(true);
        if (mPrinter != null) {
            mPrinter.cancel();
        }
    }

    public boolean isCancel() {
        return isCancel.get();
    }

    @Override
    protected void onCancelled() {
        // Only reached for a cancel before printing, where message was not set, so onPrintError
        // can receive null text here.
        if (mOnEventPrinterListener != null && isEndProgress) {
            mOnEventPrinterListener.onPrintError(message, PRINT_CANCEL);
            mOnEventPrinterListener.onPrintComplete(PRINT_CANCEL);
            mPrintData = null;
        }
    }

    @Override
    protected void onProgressUpdate(BitmapPrinterResult... values) {
        BitmapPrinterResult status = values[0];
        if (mOnEventPrinterListener != null) {
            // Results with an empty message are not forwarded to onPrintSuccess.
            if (!TextUtils.isEmpty(status.message)) {
                mOnEventPrinterListener.onPrintSuccess(status);
            }
        }
    }

    @Override
    protected void onPostExecute(Integer printerStatus) {
        // onPrintCancel for PRINT_CANCEL, onPrintError for a disconnect or error, nothing extra
        // for success, then onPrintComplete.
        if (mOnEventPrinterListener != null && isEndProgress) {
            if (printerStatus == PRINT_CANCEL) {
                mOnEventPrinterListener.onPrintCancel();
            } else if (printerStatus == PRINT_DISCONNECT || printerStatus == PRINT_ERROR) {
                mOnEventPrinterListener.onPrintError(message, printerStatus);
            }
            mOnEventPrinterListener.onPrintComplete(printerStatus);
            mPrintData = null;
        }
    }

    /**
     * in từ file pdf
     */
    private BitmapPrinterResult printFormBitmap(Printer printer, String pathPdf) {
        // Maps the printer SDK status for printing the PDF to this task's codes plus a resource
        // message that includes the SDK code: ERROR_NOT_MATCH_ADDRESS becomes PRINT_DISCONNECT,
        // while busy, cover open, no cassette and wrong label each become PRINT_ERROR with their
        // own message.
        BitmapPrinterResult printerStatus = new BitmapPrinterResult();
        File file = new File(pathPdf);
        if (!file.exists() && !file.isFile()) {
            printerStatus.errorCode = BitmapPrinterTask.PRINT_ERROR;
            printerStatus.message = CoreUtilHelper.getStringRes(R.string.msg_print_error);
        }
        PrinterStatus printResult = printer.printPdfFile(pathPdf, 1);
        if (printResult.errorCode == PrinterInfo.ErrorCode.ERROR_NONE) {
            printerStatus.errorCode = PRINT_SUCCESS;
            printerStatus.message = CoreUtilHelper.getStringRes(R.string.msg_print_success,
                    printResult.errorCode);
            // The PDF is deleted only after a successful print; after a failed print it stays on
            // disk.
            boolean isPdfDelete = file.delete();
            if (isPdfDelete) {
                LogUtils.printHttpLog("delete pdf file success");
            } else {
                LogUtils.printHttpLog("delete pdf file error");
            }
        } else if (printResult.errorCode == PrinterInfo.ErrorCode.ERROR_CANCEL) {
            printerStatus.errorCode = PRINT_CANCEL;
            printerStatus.message = CoreUtilHelper.getStringRes(R.string.msg_print_cancel,
                    printResult.errorCode);
        } else if (printResult.errorCode == PrinterInfo.ErrorCode.ERROR_BUSY) {
            printerStatus.errorCode = PRINT_ERROR;
            printerStatus.message = CoreUtilHelper.getStringRes(R.string.msg_print_busy,
                    printResult.errorCode);
        } else if (printResult.errorCode == PrinterInfo.ErrorCode.ERROR_COVER_OPEN) {
            printerStatus.errorCode = PRINT_ERROR;
            printerStatus.message = CoreUtilHelper.getStringRes(R.string.msg_print_cover_open,
                    printResult.errorCode);
        } else if (printResult.errorCode == PrinterInfo.ErrorCode.ERROR_NO_CASSETTE) {
            printerStatus.errorCode = PRINT_ERROR;
            printerStatus.message = CoreUtilHelper.getStringRes(R.string.msg_print_no_cassette,
                    printResult.errorCode);
        } else if (printResult.errorCode == PrinterInfo.ErrorCode.ERROR_WRONG_LABEL) {
            printerStatus.errorCode = PRINT_ERROR;
            printerStatus.message = CoreUtilHelper.getStringRes(R.string.msg_print_wrong_label,
                    printResult.errorCode);
        } else if (printResult.errorCode == PrinterInfo.ErrorCode.ERROR_NOT_MATCH_ADDRESS) {
            printerStatus.errorCode = PRINT_DISCONNECT;
            printerStatus.message = CoreUtilHelper.getStringRes(R.string.msg_print_disconnect,
                    printResult.errorCode);
        } else {
            // Any other SDK error code becomes a generic PRINT_ERROR.
            printerStatus.errorCode = PRINT_ERROR;
            printerStatus.message = CoreUtilHelper.getStringRes(R.string.msg_print_error,
                    printResult.errorCode);
        }
        return printerStatus;
    }

    /**
     * One label request for the BitmapPrinterRequest path; startCode, endCode and searchType may
     * be null and are turned into empty strings in doInBackground.
     */
    public static class BitmapPrinterRequest {

        public String type;

        public int cabType;

        public String content;

        public String startCode;

        public String endCode;

        public String searchType;

        public BitmapPrinterRequest(String type, String content, int cabType) {
            this.type = type;
            this.content = content;
            this.cabType = cabType;
        }

        /**
         * convert from object {@link CoreQrCableModel} to {@link BitmapPrinterRequest}
         */
        public static BitmapPrinterRequest convertObject(CoreQrCableModel model) {
            // Maps code to content, capType to cabType and startName/endName to startCode/endCode;
            // returns null on IllegalStateException, and null items are skipped by the print loop.
            try {
                BitmapPrinterRequest request = new BitmapPrinterRequest(model.type, model.code, model.capType);
                request.searchType = model.searchType;
                request.startCode = model.startName;
                request.endCode = model.endName;
                return request;
            } catch (IllegalStateException e) {
                return null;
            }
        }
    }

    /**
     * Per-item outcome: errorCode is one of the PRINT_ constants, message the resource text, and
     * the other fields echo the printed request (cabType, type and searchType only on the
     * BitmapPrinterRequest path).
     */
    public static class BitmapPrinterResult {
        public String message;
        public int errorCode;
        public String type;
        public String content;
        public String searchType;
        public int cabType;
    }

    /**
     * Callbacks arrive on the UI thread: onPrintStart, onPrintSuccess per printed item, a cancel
     * or error callback when the run did not succeed, then onPrintComplete; a cancel before
     * printing reports through onPrintError with PRINT_CANCEL instead of onPrintCancel.
     */
    public interface OnEventBitmapPrinterListener {
        void onPrintStart();

        void onPrintComplete(int printerStatus);

        void onPrintCancel();

        void onPrintError(String error, int errorCode);

        void onPrintSuccess(BitmapPrinterResult status);
    }
}

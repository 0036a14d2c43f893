/*
 * Searches the network for label printers of one model on a background thread with the printer
 * SDK, retrying up to ten times and reporting each attempt as a percentage. It then reports found,
 * not found or error to a listener on the main thread. The caller sets the model with
 * searchModelName before executing and stops the search through cancel(), which only raises a flag
 * the loop checks before each attempt. When the flag is seen the task cancels itself, so AsyncTask
 * delivers onCancelled instead of onPostExecute. The listener gets onComplete last, with either
 * the SDK error ordinal or SEARCH_CANCEL.
 */
package fpt.inf.rad.core.qr_code.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brother.ptouch.sdk.NetPrinter;
import com.brother.ptouch.sdk.Printer;
import com.brother.ptouch.sdk.PrinterInfo;
import com.brother.ptouch.sdk.PrinterStatus;

import fpt.inf.rad.core.R;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchDevicesTask extends AsyncTask<Void, String, SearchDevicesTask.SearchDeviceResult> {

    public static final int SEARCH_SUCCESS = 1;
    public static final int SEARCH_ERROR = -1;
    public static final int SEARCH_NOT_FOUND = -2;
    public static final int SEARCH_CANCEL = -4;

    private static final int TIMES = 10;

    /**
     * Default model name passed to the search; searchModelName replaces it and must be called
     * before execute to take effect.
     */
    private String modelName = "PT-E550W";

    /**
     * Result handed to onPostExecute. resultCode is one of the SEARCH_ constants, mInfoDevices
     * holds the printers from the last attempt (null if no attempt was made), and printCode is the
     * SDK error ordinal.
     */
    public static class SearchDeviceResult {
        public int resultCode;
        public List<NetPrinter> mInfoDevices;
        public String mResultSearch;
        public int printCode;
    }

    private OnSearchConnectDevicesListener mListener;
    /**
     * Set by cancel() on the caller's thread and read in the worker loop; the atomic makes the
     * change visible across threads.
     */
    private AtomicBoolean isCancelledProcess;

    public SearchDevicesTask(OnSearchConnectDevicesListener listener) {
        this.mListener = listener;

        isCancelledProcess = new AtomicBoolean();
        isCancelledProcess.set(false);
    }

    public void searchModelName(String modelName) {
        this.modelName = modelName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (mListener != null) {
            mListener.onStartSearch();
        }
    }

    @Override
    protected SearchDeviceResult doInBackground(Void... voids) {

        int resultCode = SEARCH_SUCCESS;
        SearchDeviceResult searchDeviceResult = new SearchDeviceResult();
        String mResultSearch = "";

        Printer mPrinter = new Printer();
        List<NetPrinter> mDriverEx = null;

        // Defaults to the not-found ordinal, so a search whose status is never read still reports
        // not found.
        int msgError = PrinterInfo.ErrorCode.ERROR_BROTHER_PRINTER_NOT_FOUND.ordinal();

        try {
            int size = 0;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            /**find device*/
            for (int i = 1; i <= TIMES; i++) {

                if (!isCancelledProcess.get()) {

                    // Attempt i reports i times 10 percent, from 10 % to 100 %, posted to the main
                    // looper so onSearching runs on the UI thread. Attempts follow each other
                    // without a delay.
                    int percent = i * 10;
                    String progress = percent + " %";
                    Runnable myRunnable = () -> onProgressUpdate(progress);
                    mainHandler.post(myRunnable);

                    // The list is reused and cleared, so it only ever holds the latest attempt's
                    // printers.
                    if (mDriverEx != null) {
                        mDriverEx.clear();
                    } else {
                        mDriverEx = new ArrayList<>();
                    }

                    mPrinter.setPrinterInfo(mPrinter.getPrinterInfo());
                    mDriverEx.addAll(Arrays.asList(mPrinter.getNetPrinters(this.modelName)));
                    size = mDriverEx.size();

                    try {
                        PrinterStatus printerStatus = Printer.getResult();
                        if (printerStatus != null) {
                            msgError = printerStatus.errorCode.ordinal();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (size > 0) {

                        mResultSearch = String.format("Tìm kiếm được %s thiết bị", size);
                        break;
                    }
                } else {
                    // Cancellation marks the result as not found and calls cancel(true), so
                    // onCancelled runs instead of onPostExecute.
                    resultCode = SEARCH_NOT_FOUND;
                    mResultSearch = CoreUtilHelper.getStringRes(R.string.msg_cancel_printer_searching);
                    cancel(true);
                    break;
                }

            }

            // Ten empty attempts end here as not found, replacing any earlier message.
            if (size == 0) {
                resultCode = SEARCH_NOT_FOUND;
                mResultSearch = "Không tìm thấy devices";
            }

        } catch (Exception e) {
            resultCode = SEARCH_ERROR;
            mResultSearch = e.getMessage();
            Log.e("err", "netPrinterList: " + e.getMessage());
        }

        searchDeviceResult.resultCode = resultCode;
        searchDeviceResult.mInfoDevices = mDriverEx;
        searchDeviceResult.mResultSearch = mResultSearch;
        searchDeviceResult.printCode = msgError;

        return searchDeviceResult;
    }

    @Override
    protected void onCancelled() {
        if (mListener != null) {
            // The flag is reset so isCancelledProcess reports false again. The listener hears
            // onSearchCancel, then onComplete with SEARCH_CANCEL rather than an SDK code.
            isCancelledProcess.set(false);
            mListener.onSearchCancel();
            mListener.onComplete(SEARCH_CANCEL);
        }
    }

    public void cancel() {
        isCancelledProcess.set(true);
    }

    public boolean isCancelledProcess() {
        return isCancelledProcess.get();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        if (mListener != null) {
            mListener.onSearching(values[0]);
        }
    }

    @Override
    protected void onPostExecute(SearchDeviceResult searchDeviceResult) {

        if (mListener != null) {

            // SEARCH_ERROR and any other code fall through to onError, and onComplete follows in
            // every branch with the SDK error ordinal.
            if (searchDeviceResult.resultCode == SEARCH_NOT_FOUND) {
                mListener.onNotFound(searchDeviceResult.mResultSearch, searchDeviceResult.resultCode);
            } else if (searchDeviceResult.resultCode == SEARCH_SUCCESS) {
                mListener.onHasFound(searchDeviceResult);
            } else {
                mListener.onError(searchDeviceResult.mResultSearch, searchDeviceResult.resultCode);
            }
            mListener.onComplete(searchDeviceResult.printCode);
        }
    }

    public interface OnSearchConnectDevicesListener {
        void onStartSearch();

        void onSearching(String value);

        void onNotFound(String mResultSearch, int resultCode);

        void onHasFound(SearchDeviceResult searchDeviceResult);

        void onError(String mResultSearch, int resultCode);

        void onComplete(int msgError);

        void onSearchCancel();
    }
}

/*
 * Prints a QR label on a network printer without opening the QR screen, and joins the printer's
 * Wi-Fi and searches for it when needed. startPrint checks for a PrinterInfo with IP and MAC.
 * Without one, it asks ChangeNetworkPrinterDevices to join the printer network; its callbacks
 * start a SearchDevicesTask, and onHasFound builds PrinterInfo from the first device and calls
 * startPrint again. Print settings come from saved preferences each time a print is prepared. One
 * progress dialog, which exists only after setupLoading, shows search and print progress, and its
 * Cancel button stops whichever task is running.
 */
package fpt.inf.rad.core.qr_code.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brother.ptouch.sdk.NetPrinter;
import com.brother.ptouch.sdk.PrinterInfo;

import fpt.inf.rad.core.R;
import fpt.inf.rad.core.qr_code.ProgressDialogNotAutoDismiss;
import fpt.inf.rad.core.qr_code.model.CoreQrCableModel;
import fpt.inf.rad.core.qr_code.model.QRPrintInfoModel;
import fpt.inf.rad.core.util.CoreCommon;
import fpt.inf.rad.core.util.CoreUtilHelper;

/**
 * Xử lý in QR code và thêm in k cần mở màn hình QR code bằng cách Started
 */
public class HandleActionQRCode implements ChangeNetworkPrinterDevices.PrinterDisconnectNetworkListener,
        ChangeNetworkPrinterDevices.PrinterConnectNetworkListener,
        BitmapPrinterTask.OnEventBitmapPrinterListener,
        SearchDevicesTask.OnSearchConnectDevicesListener {


    private Context context;
    /**
     * Read by onHasFound and onComplete to chain a finished search into printing.
     */
    private boolean isAutoScanAndPrint = false;
    private ChangeNetworkPrinterDevices printerDevices;
    /**
     * Converted into a BitmapPrinterRequest for each print; when null, singlePrint shows a
     * not-connected toast instead.
     */
    private CoreQrCableModel mSingleInfoPrint;
    /**
     * Only the most recently created print task is kept here, and the dialog's Cancel button acts
     * on that one.
     */
    private BitmapPrinterTask mPrintTask;
    /**
     * Filled by setUpPrintInfo and set to null on disconnect, disconnect error and not-found;
     * isPrinterConnected treats it as connected only with both IP and MAC.
     */
    private PrinterInfo mPrinterInfo;
    private SearchDevicesTask mSearchDevicesTask;
    /**
     * Null until setupLoading is called, so showLoading and hideLoading do nothing before then.
     */
    private ProgressDialogNotAutoDismiss msgDialog;
    private QRPrintInfoModel mInfoQRPrint;
    /**
     * Copied into both PrinterInfo.numberOfCopies and the QR info model; nothing here changes it
     * from 1.
     */
    private int mCopyNum = 1;
    private Activity activity;
    private String content;
    /**
     * Number of print jobs startPrint queues; a saved "multi_print_qr_code" value replaces it,
     * otherwise the last value (initially 1) is kept.
     */
    private int print = 1;
    /**
     * 1 turns on auto cut; a saved "auto_cut_qr_code" value replaces it, otherwise the last value
     * is kept.
     */
    private int checkAutoCut = 1;
    /**
     * 1 selects high-resolution quality; it is replaced by a saved "high_resolution_qr_code" value
     * in the same way.
     */
    private int checkResolution = 1;

    public HandleActionQRCode(Context context) {

        this.context = context;
        // The context is cast to Activity, so a non-activity context throws ClassCastException
        // here.
        activity = (Activity) context;
        init();
    }

    /**
     * Set giá trị
     *
     * @param mSingleInfoPrint
     */
    public void setBitmap(CoreQrCableModel mSingleInfoPrint) {
        this.mSingleInfoPrint = mSingleInfoPrint;
    }


    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Khởi tạo
     */
    private void init() {
        printerDevices = new ChangeNetworkPrinterDevices(context);
        this.mInfoQRPrint = new QRPrintInfoModel();
    }

    public void setupLoading() {
        msgDialog = new ProgressDialogNotAutoDismiss(context);
        msgDialog.setIndeterminate(true);
        msgDialog.setCancelable(false);
        msgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Bắt đầu in
     */
    public void startPrint() {
        // When onHasFound fills in the printer info, it calls startPrint again and printing
        // begins. The flag is never reset, so afterwards onComplete hides the loading dialog
        // only when no printer was found.
        isAutoScanAndPrint = true;
        boolean connect = isPrinterConnected();
        if (!connect) {
            updateStatusConnect(false);
            searchDevice();
        } else {
            updateStatusConnect(true);
            if (CoreCommon.loadSavedPreferences(context, "multi_print_qr_code") != null) {
                print = (int) CoreCommon.loadSavedPreferences(context, "multi_print_qr_code");
            }
            // The previous print task is cancelled before the loop creates new ones.
            if (mPrintTask != null) {
                mPrintTask.cancel();
            }
            // Each call creates and starts its own BitmapPrinterTask. With print = 3, three tasks
            // run and mPrintTask refers only to the third.
            for (int i = 0; i < print; i++) {
                singlePrint();
            }
        }
    }

    private boolean isPrinterConnected() {
        // A PrinterInfo with an empty IP or MAC counts as not connected, and startPrint searches
        // again.
        return mPrinterInfo != null && !TextUtils.isEmpty(mPrinterInfo.ipAddress) && !TextUtils.isEmpty(mPrinterInfo.macAddress);
    }

    private void singlePrint() {
        // This dereferences mPrinterInfo; singlePrint is reached only after isPrinterConnected
        // returned true, so it is set.
        updateDataFromCreateQRCodeActivity();
        if (mSingleInfoPrint != null) {
            mPrintTask = new BitmapPrinterTask(mPrinterInfo, this);
            // convertObject can return null, and then a toast is shown and no task runs.
            BitmapPrinterTask.BitmapPrinterRequest request = BitmapPrinterTask.BitmapPrinterRequest.convertObject(mSingleInfoPrint);
            if (request != null) {
                // The content set through setContent is put on every request.
                request.content = this.content;
                mPrintTask.singleBitmapPrint(request);
            } else {
                Toast.makeText(context, "Xảy ra sự cố không thể in mã này BitmapPrinterTask -> convertObject", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, CoreUtilHelper.getStringRes(R.string.msg_not_connect_printer), Toast.LENGTH_SHORT).show();
            // The loading dialog is closed here because no print task will report completion.
            hideLoading();
        }
    }

    private void multiPrint() {

    }

    /**
     * Tìm kiếm thiết bị máy in
     */
    private void searchDevice() {
        // The search starts by joining the printer network; the result comes back through the
        // connect listener methods below.
        printerDevices.connectWifiPrintDevice(this);
    }

    @Override
    public void onConnected(String networkSSID, int networkId) {
        // A running search is cancelled before a new one starts, so only one search task is
        // referenced.
        if (mSearchDevicesTask != null) {
            if (!mSearchDevicesTask.isCancelledProcess()) {
                mSearchDevicesTask.cancel();
            }
        }
        mSearchDevicesTask = new SearchDevicesTask(this);
        mSearchDevicesTask.execute();
    }

    @Override
    public void onConnectFailed(String messageError) {
        // Only a dialog is shown; no search task was started, so there is no loading dialog to
        // close.
        CoreCommon.showDialog(context, messageError);
    }

    @Override
    public void onNotFoundSSIDPrint(boolean isCanNextResearch) {
        // An empty scan list still leads to a device search on the current network; a non-empty
        // list with no printer offers the Wi-Fi settings instead.
        if (isCanNextResearch) {
            if (mSearchDevicesTask != null) {
                if (!mSearchDevicesTask.isCancelledProcess()) {
                    mSearchDevicesTask.cancel();
                }
            }
            mSearchDevicesTask = new SearchDevicesTask(this);
            mSearchDevicesTask.execute();
        } else {
            //not connect wifi to use
            CoreCommon.showDialogTwoButton(context, CoreUtilHelper.getStringRes(R.string.msg_not_found_wifi_printer), "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });

        }
    }

    @Override
    public void onDisconnected(String networkSSID) {
        // A removed printer network clears the printer info, so the next startPrint searches
        // again; a null or empty SSID only shows a toast with fixed text.
        if (!TextUtils.isEmpty(networkSSID)) {
            mPrinterInfo = null;
            updateStatusConnect(false);
            Toast.makeText(context, CoreUtilHelper.getStringRes(R.string.msg_print_disconnect_with, networkSSID), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, CoreUtilHelper.getStringRes(R.string.msg_print_disconnect_with, "không tim thấy"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDisconnectError(String messageError) {
        // The printer info is cleared even though the removal failed.
        CoreCommon.showDialog(activity, messageError);
        mPrinterInfo = null;
        updateStatusConnect(false);

    }

    @Override
    public void onPrintStart() {
        // The copy count is recorded on the QR info model at the start of each print job.
        mInfoQRPrint.setCopyNum(mCopyNum);
        showLoading(CoreUtilHelper.getStringRes(R.string.lbl_start_print), CoreUtilHelper.getStringRes(R.string.lbl_printing), true);
    }


    @Override
    public void onPrintSuccess(BitmapPrinterTask.BitmapPrinterResult result) {

    }

    @Override
    public void onPrintCancel() {
        Toast.makeText(context, CoreUtilHelper.getStringRes(R.string.msg_cancel_printer_progress), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPrintError(String messageError, int errorCode) {
        // PRINT_DISCONNECT is handled like a failed search: the printer info is cleared and Wi-Fi
        // settings are offered.
        if (errorCode == BitmapPrinterTask.PRINT_DISCONNECT) {
            notFoundDevices();
        } else {
            // Errors other than PRINT_DISCONNECT are shown in a non-cancelable alert with a single
            // button that closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(CoreUtilHelper.getStringRes(R.string.lbl_print_error));
            builder.setMessage(messageError)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onPrintComplete(int printerStatus) {
        // The completion dialog appears only for PRINT_SUCCESS. The loading dialog is hidden
        // in every case.
        if (printerStatus == BitmapPrinterTask.PRINT_SUCCESS) {
            CoreCommon.showDialog(context, CoreUtilHelper.getStringRes(R.string.msg_print_complete));
        }
        hideLoading();
    }

    @Override
    public void onStartSearch() {
        // The loading dialog gets a Cancel button that can stop the search.
        showLoading(CoreUtilHelper.getStringRes(R.string.msg_search_devices), CoreUtilHelper.getStringRes(R.string.lbl_search_devices), true);
    }

    @Override
    public void onSearching(String infoSearch) {
    }

    @Override
    public void onNotFound(String noDeviceName, int errorCode) {
        // Clears the printer info and offers Wi-Fi settings.
        notFoundDevices();
        updateStatusConnect(false);
    }

    @Override
    public void onSearchCancel() {

        Toast.makeText(context, CoreUtilHelper.getStringRes(R.string.msg_cancel_printer_searching), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String messageError, int errorCode) {

        Toast.makeText(context, messageError, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHasFound(SearchDevicesTask.SearchDeviceResult result) {
        // Only the first found device is used.
        setUpPrintInfo(result.mInfoDevices.get(0));
        updateStatusConnect(true);
        if (isAutoScanAndPrint) {
            startPrint();
        }
    }

    @Override
    public void onComplete(int countFind) {
        // During auto print, the loading dialog stays open for the print that startPrint begins,
        // and onPrintComplete hides it. When no printer was found, it is hidden here.
        if (!isAutoScanAndPrint || !isPrinterConnected()) {
            hideLoading();
        }
    }

    /**
     * Ẩn loading dialog
     */
    private void hideLoading() {
        if (msgDialog != null) {
            msgDialog.dismissManually();
        }
    }

    private static void updateStatusConnect(boolean isConnected) {

    }

    /**
     * Clearing mPrinterInfo makes the next startPrint search again; the dialog is shown only while
     * the activity is not finishing.
     */
    private void notFoundDevices() {
        mPrinterInfo = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notification));
        builder.setMessage(CoreUtilHelper.getStringRes(R.string.msg_go_to_wifi_settings))
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        if (!activity.isFinishing()) {
            alert.show();
        }

    }

    /**
     * An existing PrinterInfo is reused. The model, network port, cutting and landscape options
     * are fixed, and label, quality and cut come from preferences. Once this runs with a device
     * that has an IP and a MAC, isPrinterConnected returns true.
     */
    public void setUpPrintInfo(NetPrinter selected) {

        if (mPrinterInfo == null) {
            mPrinterInfo = new PrinterInfo();
        }

        mPrinterInfo.printerModel = PrinterInfo.Model.PT_E550W;
        mPrinterInfo.ipAddress = selected.ipAddress;
        mPrinterInfo.macAddress = selected.macAddress;
        mPrinterInfo.port = PrinterInfo.Port.NET;
        mPrinterInfo.isCutAtEnd = true;
        mPrinterInfo.isLabelEndCut = false;
        mPrinterInfo.orientation = PrinterInfo.Orientation.LANDSCAPE;
        mPrinterInfo.customPaperLength = 5;
        updateDataFromCreateQRCodeActivity();
        mPrinterInfo.numberOfCopies = mCopyNum;
        mPrinterInfo.labelMargin = 0;
    }

    /**
     * Runs both here and before every single print, so preference changes apply without a new
     * search.
     */
    private void updateDataFromCreateQRCodeActivity() {
        // This value is cast only when the label size preference is saved. Otherwise the current
        // label index is kept.
        if (CoreCommon.loadSavedPreferences(context, "label_size_qr_code") != null) {
            mPrinterInfo.labelNameIndex = (int) CoreCommon.loadSavedPreferences(context, "label_size_qr_code");
        }

        // For example, a saved 0 gives NORMAL quality, and the 0 is kept in checkResolution on
        // later calls that find no saved value.
        if (CoreCommon.loadSavedPreferences(context, "high_resolution_qr_code") != null) {
            checkResolution = (int) CoreCommon.loadSavedPreferences(context, "high_resolution_qr_code");
        }
        if (checkResolution == 1) {
            mPrinterInfo.printQuality = PrinterInfo.PrintQuality.HIGH_RESOLUTION;
        } else {
            mPrinterInfo.printQuality = PrinterInfo.PrintQuality.NORMAL;
        }

        if (CoreCommon.loadSavedPreferences(context, "auto_cut_qr_code") != null) {
            checkAutoCut = (int) CoreCommon.loadSavedPreferences(context, "auto_cut_qr_code");
        }

        if (checkAutoCut == 1) {
            mPrinterInfo.isAutoCut = true;
        } else {
            mPrinterInfo.isAutoCut = false;
        }

    }

    /**
     * Hiển thị loading
     *
     * @param message         hiển thị ở message loading
     * @param title           tiêu đề
     * @param isShowingCancel cho show nút cancel k
     */
    private void showLoading(String message, String title, boolean isShowingCancel) {
        // setAutoClose(false) keeps the dialog open until hideLoading dismisses it manually. The
        // Cancel handler is set again on each show and skips tasks that are already cancelled.
        if (msgDialog != null) {
            msgDialog.setTitle(title);
            msgDialog.setMessage(message);
            msgDialog.setAutoClose(false);
            if (isShowingCancel) {
                msgDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mSearchDevicesTask != null && !mSearchDevicesTask.isCancelledProcess()) {
                            mSearchDevicesTask.cancel();
                        }
                        if (mPrintTask != null && !mPrintTask.isCancel()) {
                            mPrintTask.cancel();
                        }
                    }
                });
            }
            msgDialog.show();
        }
    }
}

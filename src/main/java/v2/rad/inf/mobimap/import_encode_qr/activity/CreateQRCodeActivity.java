/*
 * Lets the user gather cable QR codes into tabbed pages, adjust label print settings in a slide-in
 * panel, and print the codes as bitmaps on a Wi-Fi label printer. A print request goes through
 * startPrint. If the static mPrinterInfo already holds an IP and MAC address, a BitmapPrinterTask
 * prints either the one remembered item or the items selected on the current page. Otherwise
 * ChangeNetworkPrinterDevices joins the printer's Wi-Fi, and its callbacks start a
 * SearchDevicesTask. onHasFound then fills mPrinterInfo and, while isAutoScanAndPrint is set,
 * calls startPrint again. Settings are read and saved through SettingPrintDeviceHelper and
 * Common.savePreferences, and they are pushed into mPrinterInfo as they change.
 */
package v2.rad.inf.mobimap.import_encode_qr.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brother.ptouch.sdk.LabelInfo;
import com.brother.ptouch.sdk.NetPrinter;
import com.brother.ptouch.sdk.PrinterInfo;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import fpt.inf.rad.core.BaseCrashlyticsActivity;
import fpt.inf.rad.core.custom.view.NonSwipeableViewPager;
import fpt.inf.rad.core.qr_code.model.QRPrintInfoModel;
import fpt.inf.rad.core.qr_code.model.SearchResultModel;
import fpt.inf.rad.core.qr_code.model.SettingPrintDeviceHelper;
import fpt.inf.rad.core.qr_code.task.BitmapPrinterTask;
import fpt.inf.rad.core.qr_code.task.ChangeNetworkPrinterDevices;
import fpt.inf.rad.core.qr_code.task.SearchDevicesTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.dialogs.ProgressDialogNotAutoDismiss;
import v2.rad.inf.mobimap.import_encode_qr.QRCodeUploadInfoView;
import v2.rad.inf.mobimap.import_encode_qr.adapter.PagerQRAdapter;
import v2.rad.inf.mobimap.import_encode_qr.fragment.BaseQRPrintFragment;
import v2.rad.inf.mobimap.import_encode_qr.fragment.QRWaitPrintFragment;
import v2.rad.inf.mobimap.import_encode_qr.model.QrCableModel;
import v2.rad.inf.mobimap.import_encode_qr.presenter.QRCodeTransactionPresenter;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * The activity is itself the callback target for its views, its page fragments, the print and
 * search tasks, the Wi-Fi connect and disconnect helper, and the upload view, so every result
 * lands in a method of this class.
 */
public class CreateQRCodeActivity extends BaseCrashlyticsActivity implements
        View.OnClickListener, BaseQRPrintFragment.OnItemPrintListener, BitmapPrinterTask.OnEventBitmapPrinterListener,
        SearchDevicesTask.OnSearchConnectDevicesListener, ChangeNetworkPrinterDevices.PrinterDisconnectNetworkListener,
        ChangeNetworkPrinterDevices.PrinterConnectNetworkListener, QRCodeUploadInfoView,
        CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

    /**
     * Pages are read back in multiPrint and onPrintSuccess through instantiateItem at
     * getCurrentItem, so only the page on screen is ever printed or updated.
     */
    @BindView(R.id.view_pager)
    NonSwipeableViewPager mPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.bnt_add_qr)
    LinearLayout mBtnAdd;
    @BindView(R.id.bnt_print_qr)
    LinearLayout mBtnPrint;
    @BindView(R.id.txt_print_qr)
    TextView mTxtPrint;
    @BindView(R.id.layout_setting_qr)
    LinearLayout mBtnSetting;
    @BindView(R.id.img_scan_qr)
    ImageView mImgScan;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.sw_high_resolution)
    SwitchCompat mSwHighResolution;
    @BindView(R.id.sw_auto_cut)
    SwitchCompat mSwAutoCut;
    @BindView(R.id.txt_replica)
    TextView mTxtReplica;
    @BindView(R.id.plus)
    TextView mPlus;
    @BindView(R.id.minus)
    TextView mMinus;
    @BindView(R.id.txt_disconnect_printer)
    TextView mTxtDisconnectPrinter;
    /**
     * The selected position indexes labelSizeList directly, so the label_size string array shown
     * here must line up with W12, W18, W24 and have no more than three entries.
     */
    @BindView(R.id.sp_label_size)
    Spinner mSpLabelSize;
    /**
     * The visibility of this panel is the only record of whether settings are open;
     * isDismissSetting reads it and onBackPressed, onClick and onTouch act on it.
     */
    @BindView(R.id.layout_setting)
    RelativeLayout mLayoutSetting;
    @BindView(R.id.txt_model_name)
    TextView mTxtModelName;
    @BindView(R.id.icon_print_qr)
    ImageView mIconPrint;
    @BindView(R.id.nav_setting_bottom)
    LinearLayout mNavSettingBottom;
    @BindView(R.id.txt_retry_scan)
    TextView mTxtRetryScan;
    @BindView(R.id.relative_content)
    RelativeLayout mMainContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.layout_model)
    RelativeLayout mLayoutModel;

    private PagerQRAdapter mPagerQRAdapter;
    private ProgressDialogNotAutoDismiss msgDialog;
    /**
     * The plus and minus buttons keep mCopyNum between 1 and limitCopyNum; initSettingData
     * replaces it with the stored value as is. mPositionLabelSize is the spinner position, later
     * used as an index into labelSizeList.
     */
    private int mCopyNum = 1, mPositionLabelSize;

    /**
     * At most one print task is kept: singlePrint and multiPrint cancel the previous task before
     * creating a new one bound to the current mPrinterInfo.
     */
    private BitmapPrinterTask mPrintTask;
    private SearchDevicesTask mSearchDevicesTask;
    /**
     * Static, so a printer found by one instance of this activity stays known to later instances.
     * A null value means no printer; notFoundDevices, onDisconnected and onDisconnectError set it
     * back to null.
     */
    private static PrinterInfo mPrinterInfo;
    /**
     * Filled from the found printer in setUpPrintInfo and shown by updateStatusConnect(true); it
     * is never cleared on disconnect, but the label is replaced with the not-connected text.
     */
    private static String tempModelName;
    /**
     * SETTING CLASS - GROUP OF SWITCH : HIGH_RESOLUTION - AUTO_CUT - COPY_NUMBER - LABEL_SIZE
     */
    private SettingPrintDeviceHelper mSettingPrintDeviceHelper;

    /**
     * Save info of QR have one item
     */
    private QrCableModel mSingleInfoPrint;
    /**
     * Save print info
     */
    private QRPrintInfoModel mInfoQRPrint;
    /**
     * Save group of qr's size
     */
    private LabelInfo.PT[] labelSizeList = {LabelInfo.PT.W12, LabelInfo.PT.W18, LabelInfo.PT.W24};

    /**
     * Upper bound enforced only by the plus button in onClick.
     */
    private int limitCopyNum = 40;

    /**
     * QR SECTION : QR have one qr (single code) or more
     */
    private QRCodeTransactionPresenter mQRCodeTransactionPresenter;

    /**
     * Set by startPrint and cleared by the retry-scan link. It decides whether onHasFound goes on
     * to print and whether onComplete keeps the loading dialog open.
     */
    private boolean isAutoScanAndPrint = false;
    /**
     * Created in inIt; joins or leaves the printer's Wi-Fi and reports back through onConnected,
     * onConnectFailed, onNotFoundSSIDPrint, onDisconnected and onDisconnectError.
     */
    private ChangeNetworkPrinterDevices printerDevices;

    /**
     * Holds the keyIntentIMS extra; it is only tested for the keyIMSQRCode marker in onCreate.
     */
    private String getDataQrCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_code);
        ButterKnife.bind(this);
        // Every branch runs initFun. An extra containing keyIMSQRCode only adds the step of
        // opening the settings panel straight away.
        if (getIntent().getStringExtra("keyIntentIMS") != null) {
            //have info
            getDataQrCode = getIntent().getStringExtra("keyIntentIMS");
            if (getDataQrCode.contains("keyIMSQRCode")) {
                funQrCodeFromOther();
            } else {
                initFun();
            }
        } else {
            initFun();
        }
    }

    /**
     * Order matters: inIt creates printerDevices, the adapter and the pager before listener wires
     * clicks to them. initSettingData restores the switch states before listener attaches their
     * change listeners. setupLoading comes last, and showLoading simply does nothing until
     * msgDialog exists.
     */
    private void initFun() {
        inIt();
        initSettingData();
        listener();
        setupLoading();
    }

    /**
     * Same setup as a normal start, then the settings panel is opened at once, with the connection
     * label reflecting any printer already held in the static mPrinterInfo.
     */
    private void funQrCodeFromOther() {
        initFun();
        showSetting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 100, the code used when the add button opens
        // SearchCodeCableActivity, is handled; the selected search results, their type, search
        // type and cable position are handed to the pager adapter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data.getExtras() != null) {
                        ArrayList<SearchResultModel> listDataSelected = data.getExtras().getParcelableArrayList("key_data_selected_qr");
                        String type = data.getExtras().getString("key_type_selected_qr");
                        String searchType = data.getExtras().getString("key_search_type__qr");
                        int currentPositionSiteSelected = data.getExtras().getInt("key_cable_type_selected_qr");
                        createQRCode(listDataSelected, currentPositionSiteSelected, type, searchType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever print or search task is still held and dismisses the loading dialog.
        // The static mPrinterInfo is left untouched, so the printer stays known to the next
        // instance.
        super.onDestroy();
        if (mPrintTask != null) {//printer bitmap task
            mPrintTask.cancel();
            mPrintTask = null;
        }
        if (mSearchDevicesTask != null) {//search device task
            mSearchDevicesTask.cancel(true);
            mSearchDevicesTask = null;
        }
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        // When the settings panel is open, the first back press only closes it, saving its values
        // through dismissSetting; a second press leaves the activity.
        if (!isDismissSetting()) {
            dismissSetting();
            return;
        }
        super.onBackPressed();
    }

    private void createQRCode(ArrayList<SearchResultModel> listDataSelected, int currentPositionSiteSelected, String type, String searchType) {
        mPagerQRAdapter.setSearchResult(listDataSelected, currentPositionSiteSelected, type, searchType);
    }

    private void inIt() {
        // printerDevices must exist before any click can reach onClick, since the disconnect link
        // and searchDevice call it.
        printerDevices = new ChangeNetworkPrinterDevices(this);

        // The scan icon is hidden here even though listener still attaches its click handler.
        mImgScan.setVisibility(View.GONE);
        mInfoQRPrint = new QRPrintInfoModel();
        mQRCodeTransactionPresenter = new QRCodeTransactionPresenter();
        mPagerQRAdapter = new PagerQRAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerQRAdapter);
        mPager.setOffscreenPageLimit(2);
        //Set tab item with viewPager
        mTabLayout.setupWithViewPager(mPager);
        mTabLayout.setTabsFromPagerAdapter(mPagerQRAdapter);

        tvTitleToolbar.setText("QR Code");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }


    private void listener() {
        mBtnAdd.setOnClickListener(this);
        mBtnPrint.setOnClickListener(this);
        mTxtPrint.setOnClickListener(this);
        mIconPrint.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        mImgScan.setOnClickListener(this);
        mSwHighResolution.setOnCheckedChangeListener(this);
        mSwAutoCut.setOnCheckedChangeListener(this);
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Shows the initial copy count and also writes it back to the multi_print_qr_code
        // preference.
        updateCopyNumber();
        mImgClose.setOnClickListener(this);
        mPlus.setOnClickListener(this);
        mMinus.setOnClickListener(this);
        mTxtDisconnectPrinter.setOnClickListener(this);
        // The settings panel, toolbar and bottom bar all route their touches to onTouch, which
        // closes the settings panel on finger-up.
        mLayoutSetting.setOnTouchListener(this);
        mToolbar.setOnTouchListener(this);
        mNavSettingBottom.setOnTouchListener(this);
        mTxtRetryScan.setOnClickListener(this);

        mSpLabelSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is always remembered, but it reaches the printer and the
                // label_size_qr_code preference only when a printer is known. Example: position 1
                // selects W18, and W18's ordinal becomes labelNameIndex and the stored value.
                // Without a printer, setUpPrintInfo later reads the spinner's selection instead.
                mPositionLabelSize = position;
                if (mPrinterInfo != null) {
                    mPrinterInfo.labelNameIndex = labelSizeList[position].ordinal();
                    //save label size
                    Common.savePreferences(getBaseContext(), "label_size_qr_code", labelSizeList[position].ordinal());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void updateCopyNumber() {
        // Each change both refreshes the label and persists the count, so the plus and minus
        // buttons save immediately without waiting for dismissSetting.
        mTxtReplica.setText(UtilHelper.getStringRes(R.string.lbl_setting_replica, mCopyNum));
        Common.savePreferences(getBaseContext(), "multi_print_qr_code", mCopyNum); //save for multi copy
    }

    private void dismissSetting() {//close and save
        // The helper is created lazily here as well as in initSettingData, so closing the panel
        // works whichever runs first. The four settings are saved together, then the copy count is
        // applied to the printer. Auto-cut and quality were already applied in onCheckedChanged.
        if (mSettingPrintDeviceHelper == null) {
            mSettingPrintDeviceHelper = new SettingPrintDeviceHelper();
        }
        mSettingPrintDeviceHelper.saveAutoCutSwitch(mSwAutoCut.isChecked());
        mSettingPrintDeviceHelper.saveHighResolutionSwitch(mSwHighResolution.isChecked());
        mSettingPrintDeviceHelper.savePositionLabelSize(mPositionLabelSize);
        mSettingPrintDeviceHelper.saveCopyNumber(mCopyNum);
        mLayoutSetting.setVisibility(View.GONE);
        if (mPrinterInfo != null) {
            mPrinterInfo.numberOfCopies = mCopyNum;//set of the number of print time for each sticker
        }
    }

    private boolean isDismissSetting() {
        // True for GONE and also for INVISIBLE; only VISIBLE counts as open.
        return mLayoutSetting.getVisibility() != View.VISIBLE;
    }

    private void showSetting() {
        // Re-reads the saved settings every time the panel opens, so values changed elsewhere are
        // shown, and the connection label follows isPrinterConnected.
        initSettingData();
        mLayoutSetting.setVisibility(View.VISIBLE);
        if (isPrinterConnected()) {
            updateStatusConnect(true);
        } else {
            updateStatusConnect(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismissSetting();
                break;
            case R.id.bnt_add_qr:
                // Request code 100 ties this launch to the handling in onActivityResult.
                Intent intent = new Intent(CreateQRCodeActivity.this, SearchCodeCableActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.img_scan_qr:
                UtilHelper.switchActivity(this, ScanQRCodeActivity.class);
                break;
            case R.id.txt_print_qr:
            case R.id.icon_print_qr:
            case R.id.bnt_print_qr:
                // The three print views share one handler; DoubleClickChecker drops rapid repeats
                // so one tap does not start two prints or searches.
                if (!DoubleClickChecker.isDoubleClick()) {
                    startPrint(false);
                }
                break;
            case R.id.layout_setting_qr://show
                if (isDismissSetting()) {
                    showSetting();
                } else {
                    dismissSetting();
                }
                break;
            case R.id.plus:
                // Example: at 40 the plus button does nothing, and at 1 the minus button does
                // nothing; otherwise the count moves by one and is saved.
                if (mCopyNum < limitCopyNum) {//copy 1-limit number
                    mCopyNum++;
                    updateCopyNumber();
                }
                break;
            case R.id.minus:
                if (mCopyNum > 1) {//copy 1-limit number
                    mCopyNum--;
                    updateCopyNumber();
                }
                break;
            case R.id.txt_disconnect_printer:
                // The outcome arrives in onDisconnected or onDisconnectError.
                printerDevices.disconnectWifiPrintDevice(this);
                break;
            case R.id.txt_retry_scan:
                // Searches without printing afterwards, so onHasFound only connects and onComplete
                // hides the loading dialog.
                isAutoScanAndPrint = false;//don't auto scan and print after this retry
                searchDevice();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no printer known, the toggle is neither applied nor written to these preferences
        // here; dismissSetting still saves the switch state through the helper. The stored values
        // are 1 for on and 0 for off.
        if (mPrinterInfo == null) return;
        switch (buttonView.getId()) {
            case R.id.sw_high_resolution:
                mPrinterInfo.printQuality = isChecked ? PrinterInfo.PrintQuality.HIGH_RESOLUTION : PrinterInfo.PrintQuality.NORMAL;
                if (isChecked) {
                    Common.savePreferences(getBaseContext(), "high_resolution_qr_code", 1);
                } else {
                    Common.savePreferences(getBaseContext(), "high_resolution_qr_code", 0);
                }
                break;
            case R.id.sw_auto_cut:
                mPrinterInfo.isAutoCut = isChecked;
                if (isChecked) {
                    Common.savePreferences(getBaseContext(), "auto_cut_qr_code", 1);
                } else {
                    Common.savePreferences(getBaseContext(), "auto_cut_qr_code", 0);
                }
                break;
            default:
                break;
        }
    }

    /// SEARCH PRINT DEVICE
    private void searchDevice() {
        //this process search, connect and set info for print task
        //process result get from onConnected, onConnectFailed, onNotFoundSSIDPrint
        printerDevices.connectWifiPrintDevice(this);
    }

    /**
     * Print single QRItem
     *
     * @param item
     */
    @Override
    public void onItemClickPrint(QrCableModel item) {
        // The item is remembered before printing so that, if a search is needed first, onHasFound
        // sees mSingleInfoPrint set and prints this one item rather than the page selection.
        mSingleInfoPrint = item;
        startPrint(true);
    }

    private void startPrint(boolean isSingle) {
        // Setting the flag first means a search started below prints as soon as onHasFound reports
        // a printer. A multi print clears mSingleInfoPrint so that retry takes the multi branch.
        // Example: with no printer, tapping an item stores it and searches; onHasFound then calls
        // startPrint(true), which now finds a printer and calls singlePrint.
        isAutoScanAndPrint = true;
        if (!isSingle) {
            mSingleInfoPrint = null;
        }
        if (isPrinterConnected()) {//if have a printer
            updateStatusConnect(true);
            if (isSingle) {//single print
                singlePrint();
            } else {//multi print
                multiPrint();
            }
        } else {//if don't have any printer
            updateStatusConnect(false);
            searchDevice();

        }
    }

    /**
     * Print the single selected QR code
     */
    private void singlePrint() {
        // The task is built from mPrinterInfo as it stands, so settings changed after this point
        // do not reach a print already started. A null request from convertObject only shows a
        // toast, and no print is sent.
        if (mSingleInfoPrint != null) {
            if (mPrintTask != null) {
                mPrintTask.cancel();
            }
            mPrintTask = new BitmapPrinterTask(mPrinterInfo, this);

            BitmapPrinterTask.BitmapPrinterRequest request = BitmapPrinterTask.BitmapPrinterRequest.convertObject(mSingleInfoPrint.toCoreQrCableModel());
            if (request != null) {
                mPrintTask.singleBitmapPrint(request);
            } else {
                Toast.makeText(this, "Xảy ra sự cố không thể in mã này BitmapPrinterTask -> convertObject", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_not_connect_printer), Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

    /**
     * Print the QR codes selected in the current page
     */
    private void multiPrint() {
        // Only a QRWaitPrintFragment on the current page supplies items; on any other page, or
        // with nothing selected, a toast is shown and the loading dialog is hidden. The connection
        // is checked again before a task is created.
        ArrayList<BitmapPrinterTask.BitmapPrinterRequest> listPrint = null;
        mSingleInfoPrint = null;
        Object fragment = mPagerQRAdapter.instantiateItem(mPager, mPager.getCurrentItem());
        if (fragment instanceof QRWaitPrintFragment) {
            listPrint = ((QRWaitPrintFragment) fragment).getListSelected();
        }
        if (listPrint != null && !listPrint.isEmpty()) {
            if (isPrinterConnected()) {
                if (mPrintTask != null) {
                    mPrintTask.cancel();
                }
                mPrintTask = new BitmapPrinterTask(mPrinterInfo, this);
                mPrintTask.multiBitmapPrint(listPrint);
            } else {
                hideLoading();
                Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_not_connect_printer), Toast.LENGTH_SHORT).show();
            }
        } else {
            hideLoading();
            Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_not_select_qr_code), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPrintStart() {
        // Records the copy count for this print run and shows a loading dialog whose Cancel button
        // can stop the print task.
        mInfoQRPrint.setCopyNum(mCopyNum);

        showLoading(UtilHelper.getStringRes(R.string.lbl_start_print), UtilHelper.getStringRes(R.string.lbl_printing), true);
    }

    @Override
    public void onPrintCancel() {
        Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_cancel_printer_progress), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPrintSuccess(final BitmapPrinterTask.BitmapPrinterResult result) {
        // The removal goes through runOnUiThread so the fragment's list is changed on the UI
        // thread whatever thread delivers the result. Each printed code is taken off the current
        // page by content and type, so the page keeps only unprinted codes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Object fragment = mPagerQRAdapter.instantiateItem(mPager, mPager.getCurrentItem());
                if (fragment instanceof QRWaitPrintFragment) {
                    ((QRWaitPrintFragment) fragment).removeItemWhenPrinted(result.content, result.type);
                }
            }
        });
    }

    @Override
    public void onPrintError(String errorMessage, int code) {
        // PRINT_DISCONNECT is handled like a failed search: printer info is cleared and Wi-Fi settings are
        // offered.
        if (code == BitmapPrinterTask.PRINT_DISCONNECT) {
            notFoundDevices();
        } else {
            // Any other error code shows a dialog with the task's message that must be closed with
            // Ok; the printer info is kept, so the next print goes to the same printer without
            // searching.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(UtilHelper.getStringRes(R.string.lbl_print_error));
            // Add the buttons
            builder.setMessage(errorMessage)
                    .setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                    dialog.cancel();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onPrintComplete(int status) {
        // Only PRINT_SUCCESS shows the completion dialog; the loading dialog is hidden for any status.
        if (status == BitmapPrinterTask.PRINT_SUCCESS) {
            Common.showDialog(this, UtilHelper.getStringRes(R.string.msg_print_complete));
        }
        hideLoading();
    }

    @Override
    public void onStartSearch() {
        // Cancelable, so the user can stop the search task from the dialog.
        showLoading(UtilHelper.getStringRes(R.string.msg_search_devices), UtilHelper.getStringRes(R.string.lbl_search_devices), true);

    }

    @Override
    public void onNotFound(String errorMessage, int code) {
        // Clears mPrinterInfo through notFoundDevices, offers Wi-Fi settings and marks the panel
        // as not connected, so the next print starts a fresh search.
        notFoundDevices();
        updateStatusConnect(false);
    }

    @Override
    public void onSearchCancel() {
        Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_cancel_printer_searching), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message, int code) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHasFound(SearchDevicesTask.SearchDeviceResult result) {
        // Only the first device in the result is used; the list is read without a size check.
        List<NetPrinter> mInfoDevices = result.mInfoDevices;
        setUpPrintInfo(mInfoDevices.get(0));
        final Snackbar snackbar = Snackbar.make(mPager, UtilHelper.getStringRes(R.string.msg_connected_printer), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(UtilHelper.getColorRes(R.color.md_green_400));
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(UtilHelper.getColorRes(R.color.md_white_1000));
        snackbar.show();
        updateStatusConnect(true);

        // Only a search started by startPrint continues into printing. The single or multi branch
        // is chosen by whether an item was remembered in mSingleInfoPrint.
        if (isAutoScanAndPrint) {
            startPrint((mSingleInfoPrint != null));
        }
    }

    @Override
    public void onComplete(int status) {
        // While an automatic print is pending, the loading dialog stays up until the print ends.
        // When no printer was found, it is hidden here.
        if (!isAutoScanAndPrint || !isPrinterConnected()) {
            hideLoading();
        }
    }

    @Override
    public void onUpdatePrintInfoComplete() {

    }

    @Override
    public void onUpdatePrintInfoSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdatePrintInfoError(String errorMsg) {
        // Unlike notFoundDevices this dialog can be cancelled and has no Cancel button; Ok opens
        // the system Wi-Fi settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(UtilHelper.getStringRes(R.string.lbl_notification));
        // Add the buttons
        builder.setMessage(errorMsg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        builder.create().show();
    }

    /**
     * Setup printer info from the found network printer
     *
     * @param printer
     */
    public void setUpPrintInfo(NetPrinter printer) {
        // An existing PrinterInfo is reused and overwritten. The model is always set to PT_E550W
        // whatever modelName reports; the reported name is only kept for display.
        if (mPrinterInfo == null) {
            mPrinterInfo = new PrinterInfo();
        }
        tempModelName = printer.modelName;
        mPrinterInfo.printerModel = PrinterInfo.Model.PT_E550W;
        mPrinterInfo.ipAddress = printer.ipAddress;
        mPrinterInfo.macAddress = printer.macAddress;
        mPrinterInfo.port = PrinterInfo.Port.NET;

        // Print options come from the current switch, spinner and copy count, not from
        // preferences. Example: spinner position 2 gives W24's ordinal as labelNameIndex.
        mPrinterInfo.isAutoCut = mSwAutoCut.isChecked();
        mPrinterInfo.printQuality = mSwHighResolution.isChecked() ? PrinterInfo.PrintQuality.HIGH_RESOLUTION : PrinterInfo.PrintQuality.NORMAL;
        mPrinterInfo.isCutAtEnd = true;
        mPrinterInfo.isLabelEndCut = false;
        mPrinterInfo.orientation = PrinterInfo.Orientation.LANDSCAPE;
        mPrinterInfo.customPaperLength = 5;
        mPrinterInfo.labelNameIndex = labelSizeList[mSpLabelSize.getSelectedItemPosition()].ordinal();
        mPrinterInfo.numberOfCopies = mCopyNum;
        mPrinterInfo.labelMargin = 0;
    }

    public boolean isPrinterConnected() {
        // Checks only that addresses are stored; no network call is made, so a printer that has
        // gone away still counts as connected until a disconnect or print error clears
        // mPrinterInfo.
        return mPrinterInfo != null && !TextUtils.isEmpty(mPrinterInfo.ipAddress) && !TextUtils.isEmpty(mPrinterInfo.macAddress);
    }

    public void setupLoading() {
        // Indeterminate spinner that the back key cannot close; it is only closed through
        // hideLoading's dismissManually.
        msgDialog = new ProgressDialogNotAutoDismiss(this);
        msgDialog.setIndeterminate(true);
        msgDialog.setCancelable(false);
        msgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    private void showLoading(String message, String title, boolean isCancel) {
        if (msgDialog != null) {
            msgDialog.setTitle(title);
            msgDialog.setMessage(message);
            // The Cancel button is bound again on each call and stops whichever of the search and
            // print tasks exists and is not already cancelled, so one dialog serves both flows.
            msgDialog.setAutoClose(false);

            if (isCancel) {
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

    private void hideLoading() {
        if (msgDialog != null) {
            msgDialog.dismissManually();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action consumes the whole gesture on these areas, and the panel
        // closes only on finger-up. Closing an already closed panel just saves the same values
        // again.
        if (event.getAction() == MotionEvent.ACTION_UP) {//dismiss after ACTION_UP and don't receive others effect
            if (v.getId() == mLayoutSetting.getId()
                    || v.getId() == mNavSettingBottom.getId()
                    || v.getId() == mToolbar.getId()
                    ) {
                dismissSetting();
            }
        }
        return true;
    }

    private void notFoundDevices() {
        // Clearing the printer makes isPrinterConnected false, so the next print searches again.
        // The dialog is skipped if the activity is finishing.
        mPrinterInfo = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(UtilHelper.getStringRes(R.string.lbl_notification));
        builder.setMessage(UtilHelper.getStringRes(R.string.msg_go_to_wifi_settings))
                .setCancelable(false)    // Add the buttons
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Checks permission for camera
     *
     * @return
     */
    public boolean checkPermission() {
        // Reports only the current camera grant and does not ask for it.
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests for camera permission
     */
    public void requestPermissions() {
        int permissionCamera = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        // Nothing happens when the camera is already granted. If a rationale is due, a persistent
        // snackbar's retry action asks again; otherwise the request goes out directly. Both use
        // code 115, the code checked in onRequestPermissionsResult.
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            // Android M Permission check
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                Snackbar.make(mMainContent, getString(R.string.msg_please_allow_camera_permissions),
                        Snackbar.LENGTH_INDEFINITE).setAction(UtilHelper.getStringRes(R.string.lbl_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(CreateQRCodeActivity.this, new String[]{Manifest.permission.CAMERA}, 115);
                    }
                }).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 115);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 115) {
            // Anything but a single granted result calls requestPermissions again, so a refusal
            // leads to the rationale snackbar or another request.
            if (!(grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                requestPermissions();
            }
        }
    }

    /**
     * Must update when it is showed
     * because it can receive value from many sources
     */
    private void initSettingData() {
        if (mSettingPrintDeviceHelper == null) {
            mSettingPrintDeviceHelper = new SettingPrintDeviceHelper();
        }
        // The switches are set before the spinner is rebuilt. Once listener has run, setChecked
        // can fire onCheckedChanged, which applies the value to a known printer.
        mSwHighResolution.setChecked(mSettingPrintDeviceHelper.getHighResolutionSwitch());
        mSwAutoCut.setChecked(mSettingPrintDeviceHelper.getAutoCutSwitch());
        mCopyNum = mSettingPrintDeviceHelper.getCopyNumber();
        mPositionLabelSize = mSettingPrintDeviceHelper.getPositionLabelSize();
        updateCopyNumber();

        // The adapter is rebuilt from the label_size resource on every call, then the saved
        // position is selected; that position must be valid both here and in labelSizeList.
        List<String> mCountry = Arrays.asList(this.getResources().getStringArray(R.array.label_size));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, mCountry);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpLabelSize.setAdapter(adapter);
        mSpLabelSize.setSelection(mPositionLabelSize);
    }

    private void updateStatusConnect(boolean connected) {
        // Not connected hides the disconnect link and shows red text. Connected shows the stored
        // model name in green with the disconnect link.
        if (!connected) {
            mTxtDisconnectPrinter.setVisibility(View.GONE);
            mTxtModelName.setText(UtilHelper.getStringRes(R.string.lbl_not_connected));
            mTxtModelName.setTextColor(ContextCompat.getColor(this, R.color.md_red_500));


        } else {
            mTxtModelName.setText(tempModelName);
            mTxtModelName.setTextColor(ContextCompat.getColor(this, R.color.md_green_400));
            mTxtDisconnectPrinter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDisconnected(String nameDevice) {
        // Only a non-empty device name clears the printer and the status; with an empty name the
        // printer info is kept and only a toast is shown.
        if (!TextUtils.isEmpty(nameDevice)) {
            mPrinterInfo = null;
            updateStatusConnect(false);

            Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_print_disconnect_with, nameDevice), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_print_disconnect_with, "không tim thấy"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDisconnectError(String errorMsg) {

        // The error is shown, and the printer info is dropped anyway, so the next print searches
        // again.
        Common.showDialog(this, errorMsg);
        mPrinterInfo = null;
        updateStatusConnect(false);
    }

    @Override
    public void onConnected(String nameDevice, int status) {
        // Once the printer's Wi-Fi is joined, any running search is cancelled and a fresh one
        // started; its results come back to onStartSearch, onHasFound, onNotFound and onComplete.
        if (mSearchDevicesTask != null && !mSearchDevicesTask.isCancelledProcess()) {
            mSearchDevicesTask.cancel();
        }
        mSearchDevicesTask = new SearchDevicesTask(CreateQRCodeActivity.this);
        mSearchDevicesTask.execute();
    }

    @Override
    public void onSearching(String message) {

    }

    @Override
    public void onConnectFailed(String errorMsg) {
        Common.showDialog(this, errorMsg);
    }

    @Override
    public void onNotFoundSSIDPrint(boolean isClickContinue) {
        // When the printer's network was not found, continuing searches on the current network
        // anyway; otherwise a two-button dialog offers the system Wi-Fi settings.
        if (isClickContinue) {
            if (mSearchDevicesTask != null && !mSearchDevicesTask.isCancelledProcess()) {
                mSearchDevicesTask.cancel();
            }
            mSearchDevicesTask = new SearchDevicesTask(CreateQRCodeActivity.this);
            mSearchDevicesTask.execute();
        } else {
            Common.showDialogTwoButton(this, UtilHelper.getStringRes(R.string.msg_not_found_wifi_printer), "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    });
        }
    }


}

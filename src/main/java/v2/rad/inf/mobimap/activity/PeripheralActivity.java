/*
 * Runs a twelve-step peripheral maintenance checklist as a chain of fragments in one container,
 * with a presenter that checks in, loads and uploads the checklist. The maintenance record, and
 * possibly a checklist model, arrive as sticky EventBus events that are delivered when onCreate
 * registers. Once the base class supplies the iStorage token, initializationTokenIstorage uses the
 * record's active flag and isKSNV to choose check-in, loading, or both. Presenter callbacks toggle
 * a loading panel, open step 1, or show dialogs that may finish the activity. The next button
 * copies the visible step's data into the shared PeripheralCheckListModel and opens the following
 * step. From step 12 the user either uploads through the presenter or stores the model's text in
 * Realm for later, and the activity then returns a result naming the page to select.
 */
package v2.rad.inf.mobimap.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralBase;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep1;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep10;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep11;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep12;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep2;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep3;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep4;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep5;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep6;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep7;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep8;
import v2.rad.inf.mobimap.fragment.peripheral.FragmentPeripheralStep9;
import v2.rad.inf.mobimap.listener.OnChecklistActivityListener;
import v2.rad.inf.mobimap.listener.OnUploadChecklistListener;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralCheckListModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.RealmPeripheral;
import v2.rad.inf.mobimap.model.popModel.ChecklistPop;
import v2.rad.inf.mobimap.presenter.PeripheralCheckListPresenter;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;
import v2.rad.inf.mobimap.view.ICheckInPeripheralView;
import v2.rad.inf.mobimap.view.IGetPeripheralCheckListView;
import v2.rad.inf.mobimap.view.IUpdatePeripheralCheckListView;

/**
 * Serves as the view for the presenter's check-in, load and update callbacks. It also acts as the
 * listener the step fragments call for the title, the next button and upload actions.
 */
public class PeripheralActivity extends BaseGetTokenIStorageActivity implements View.OnClickListener,
        OnUploadChecklistListener, OnChecklistActivityListener,
        ICheckInPeripheralView, IUpdatePeripheralCheckListView, IGetPeripheralCheckListView {
    /**
     * Minimum gap in milliseconds between accepted prev/next clicks, measured with
     * elapsedRealtime. For example, if the last accepted click was at 10,000 ms, a click at 10,250
     * ms is ignored and one at 10,301 ms is accepted.
     */
    public static final long THRESHOLD_MILLIS = 300L;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_next)
    ImageView mImgNext;
    //prepare fragments
    public FragmentPeripheralStep1 mFragmentPeripheralStep1;
    /**
     * Steps 2 to 12 are created lazily in openNextStep and kept for the activity's lifetime, so
     * moving forward again reuses the same instance. Their arguments are attached only at
     * creation. onStartUpload and onUploadLater read step 12 back through its field.
     */
    public FragmentPeripheralStep2 mFragmentPeripheralStep2;
    public FragmentPeripheralStep3 mFragmentPeripheralStep3;
    public FragmentPeripheralStep4 mFragmentPeripheralStep4;
    public FragmentPeripheralStep5 mFragmentPeripheralStep5;
    public FragmentPeripheralStep6 mFragmentPeripheralStep6;
    public FragmentPeripheralStep7 mFragmentPeripheralStep7;
    public FragmentPeripheralStep8 mFragmentPeripheralStep8;
    public FragmentPeripheralStep9 mFragmentPeripheralStep9;
    public FragmentPeripheralStep10 mFragmentPeripheralStep10;
    public FragmentPeripheralStep11 mFragmentPeripheralStep11;
    public FragmentPeripheralStep12 mFragmentPeripheralStep12;
    //TAG Fragment
    private static final String FRAGMENT_PERIPHERAL_STEP_1 = "FRAGMENT_PERIPHERAL_STEP_1";
    /**
     * Each tag serves both as the fragment tag in openFragment's transaction and as a case label
     * in openNextStep, so tags must stay unique compile-time constants. onBackPressed looks up
     * step 1 by its tag.
     */
    private static final String FRAGMENT_PERIPHERAL_STEP_2 = "FRAGMENT_PERIPHERAL_STEP_2";
    private static final String FRAGMENT_PERIPHERAL_STEP_3 = "FRAGMENT_PERIPHERAL_STEP_3";
    private static final String FRAGMENT_PERIPHERAL_STEP_4 = "FRAGMENT_PERIPHERAL_STEP_4";
    private static final String FRAGMENT_PERIPHERAL_STEP_5 = "FRAGMENT_PERIPHERAL_STEP_5";
    private static final String FRAGMENT_PERIPHERAL_STEP_6 = "FRAGMENT_PERIPHERAL_STEP_6";
    private static final String FRAGMENT_PERIPHERAL_STEP_7 = "FRAGMENT_PERIPHERAL_STEP_7";
    private static final String FRAGMENT_PERIPHERAL_STEP_8 = "FRAGMENT_PERIPHERAL_STEP_8";
    private static final String FRAGMENT_PERIPHERAL_STEP_9 = "FRAGMENT_PERIPHERAL_STEP_9";
    private static final String FRAGMENT_PERIPHERAL_STEP_10 = "FRAGMENT_PERIPHERAL_STEP_10";
    private static final String FRAGMENT_PERIPHERAL_STEP_11 = "FRAGMENT_PERIPHERAL_STEP_11";
    private static final String FRAGMENT_PERIPHERAL_STEP_12 = "FRAGMENT_PERIPHERAL_STEP_12";
    //presenter
    private PeripheralCheckListPresenter mPeripheralCheckListPresenter;
    //object CheckList
    private PeripheralCheckListModel mCheckListPeripheral = new PeripheralCheckListModel();
    /**
     * Created fresh each time updatePeripheralCheckListShowProgress(true) runs.
     * onUpdateProgressEvent writes percentages into whichever instance is current.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set only by the sticky event. Check-in, loading, upload and finish all dereference it.
     */
    private PeripheralMaintenanceModel mPeripheralMaintenance;
    /**
     * Read in onCreate. Its username is stored with the offline Realm record.
     */
    private UserModel mUser;
    /**
     * Shared by every presenter call. The progress dialog's cancel button clears it, which stops
     * in-flight work but keeps it usable; onDestroy disposes it for good.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Updated only when a click is accepted, so ignored clicks do not extend the 300 ms window.
     */
    public long lastClickMillis;
    /**
     * True from the upload confirmation until cancel, no network, an upload error, onStopUpload or
     * the progress dialog's cancel. While true, onClick ignores prev/next.
     */
    private boolean isUpload = false;
    /**
     * True when the record's active flag is anything other than "0". It is passed to step 12 as
     * "isUpdateChecklist" when that fragment is created.
     */
    private boolean mIsCheckListCompleted = false;
    @BindView(R.id.tv_msg_loading)
    TextView mTvMessageLoading;
    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;
    @BindView(R.id.fragment_container)
    FrameLayout mFrameContainer;
    @BindView(R.id.btn_prev)
    ImageView mImgPrev;
    @BindView(R.id.toolbar_title)
    TextView mTvToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peripheral);
        // Views must be bound before the toolbar and buttons below are touched.
        ButterKnife.bind(this);
        // Registering delivers any pending sticky PeripheralMaintenanceModel and
        // PeripheralCheckListModel at once, so mPeripheralMaintenance can be set before the token
        // callback runs.
        EventBus.getDefault().register(this);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_file_upload);
        mToolbar.setOverflowIcon(upArrow);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        mUser = UtilHelper.getUserInfo();
        // When no user is stored, logout is requested; the rest of onCreate still runs.
        if (mUser == null) Common.logout(this);
        // The three setters register this activity as the target for each presenter callback
        // family.
        mPeripheralCheckListPresenter = new PeripheralCheckListPresenter(initIStorageVersion());
        mPeripheralCheckListPresenter.setCheckInPeripheralView(this);
        mPeripheralCheckListPresenter.setUpdatePeripheralCheckListView(this);
        mPeripheralCheckListPresenter.setGetPeripheralCheckListView(this);
        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        // Stays hidden until a step fragment calls showNextButton.
        mImgNext.setVisibility(View.INVISIBLE);
        mTvToolbarTitle.setText(getString(R.string.lbl_peripheral_maintenance));
    }

    /**
     * Called with the iStorage token; nothing happens if no record has arrived. Case trace: active
     * "0" and isKSNV true → check-in plus a checklist load, with step 1 opened by the load result.
     * Active "0" and isKSNV false → check-in only, and step 1 opens empty from
     * checkInPeripheralSuccess. Any other active value → load only, with mIsCheckListCompleted set
     * to true.
     */
    @Override
    protected void initializationTokenIstorage(String token) {
        if (mPeripheralMaintenance != null) {
            // The flag is compared as the string "0", not as a number.
            if (mPeripheralMaintenance.getIsActive().equals("0")) {
                mPeripheralCheckListPresenter.checkInPeripheral(
                        mPeripheralMaintenance.getTDName(),
                        mPeripheralMaintenance.getCabType(),
                        mPeripheralMaintenance.getCheckListID(),
                        disposable);
                if (mPeripheralMaintenance.isKSNV()) {
                    mIsCheckListCompleted = false;
                    mPeripheralCheckListPresenter.getPeripheralCheckList(
                            mPeripheralMaintenance.getCheckListID(),
                            disposable);
                }
            } else {
                mIsCheckListCompleted = true;
                mPeripheralCheckListPresenter.getPeripheralCheckList(
                        mPeripheralMaintenance.getCheckListID(),
                        disposable);
            }
        }
    }

    /**
     * Sticky, so it is received even if posted before registration. A later checklist load or this
     * activity's own post in openNextStep replaces the model again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChecklistPeripheralEvent(PeripheralCheckListModel peripheralCheckListModel) {
        mCheckListPeripheral = peripheralCheckListModel;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPeripheralMaintenanceEvent(PeripheralMaintenanceModel peripheralMaintenance) {
        mPeripheralMaintenance = peripheralMaintenance;
    }

    /**
     * Not sticky. Progress only applies while a dialog exists, and switching to determinate makes
     * the 0–100 bar show the value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgressEvent(Integer progress) {
        if (mProgressDialog != null) {
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgress(progress);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregister comes before sticky cleanup so this activity receives nothing further.
        // removeAllStickyEvents clears every sticky event on the default bus, not only the ones
        // posted here.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        // Disposing cancels any presenter calls still running when the activity goes away.
        disposable.dispose();
        super.onDestroy();
    }

    /**
     * Returns the GpsHelper location when one can be obtained. Otherwise it shows a dialog whose
     * positive button opens location settings and returns null, so callers must handle null.
     */
    @Override
    public Location getLocation() {
        GpsHelper gpsHelper = GpsHelper.getInstance();
        if (gpsHelper.canGetLocation()) {
            return gpsHelper.getLocation();
        } else {// can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_open_gps_settings)
                    .setMessage(R.string.msg_open_location)
                    .setPositiveButton(R.string.lbl_settings, (dialog, id) -> {
                        dialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    })
                    .setNegativeButton(R.string.lbl_cancel, (dialog, id) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
            return null;
        }
    }

    @Override
    public void checkInPeripheralShowProgress(boolean state) {
        // While checking in, the container is hidden and the loading panel shows the check-in
        // message.
        if (state) {
            mLinearLoading.setVisibility(View.VISIBLE);
            mTvMessageLoading.setText(getString(R.string.msg_waiting_check_in));
            mFrameContainer.setVisibility(View.GONE);
        } else {
            mLinearLoading.setVisibility(View.GONE);
            mFrameContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkInPeripheralSuccess() {
        mLinearLoading.setVisibility(View.GONE);
        mFrameContainer.setVisibility(View.VISIBLE);
        // For isKSNV records step 1 is opened by getPeripheralCheckListSuccess with the loaded data.
        if (mPeripheralMaintenance.isKSNV()) return;
        // Created here without arguments, so for non-KSNV records step 1 starts with no loaded
        // data.
        if (mFragmentPeripheralStep1 == null)
            mFragmentPeripheralStep1 = new FragmentPeripheralStep1();
        // isGetTokenSuccess and mTokenIstorage come from the base class. If the token is missing,
        // the OK button retries fetching it and opens step 1 on success; otherwise it shows a
        // short failure toast.
        if (isGetTokenSuccess)
            openFragment(this, R.id.fragment_container,
                    mFragmentPeripheralStep1,
                    FRAGMENT_PERIPHERAL_STEP_1,
                    mTokenIstorage);
        else
            Common.showDialog(this,
                    UtilHelper.getStringRes(R.string.msg_retry_get_token_istorage),
                    UtilHelper.getStringRes(R.string.lbl_ok), (dialog, which) -> retryGetIStorageToken((isSuccess, iStorageToken) -> {
                        if (isSuccess)
                            openFragment(this, R.id.fragment_container,
                                    mFragmentPeripheralStep1,
                                    FRAGMENT_PERIPHERAL_STEP_1,
                                    mTokenIstorage);
                        else
                            Toast.makeText(this,
                                    UtilHelper.getStringRes(R.string.msg_get_token_failed),
                                    Toast.LENGTH_SHORT).show();
                    }));
    }

    @Override
    public void checkInPeripheralError(String error) {
        // The panel is hidden before the dialog, whose OK button finishes the activity.
        mLinearLoading.setVisibility(View.GONE);
        mFrameContainer.setVisibility(View.VISIBLE);
        Common.showDialog(this, error, getString(R.string.lbl_ok), (dialog, which) -> this.finish());
    }

    @Override
    public void onReLogin(String message) {
        Common.showDialogReLogin(this, message);
    }

    @Override
    public void getPeripheralCheckListShowProgress(boolean state) {
        // On true only the message changes, since the panel is already visible from check-in. On
        // false the panel is hidden and the container shown.
        if (state)
            mTvMessageLoading.setText(R.string.msg_loading_checklist_detail);
        else {
            mLinearLoading.setVisibility(View.GONE);
            mFrameContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getPeripheralCheckListSuccess(PeripheralCheckListModel data) {
        // Replaces the model, so each step created later draws its arguments from this loaded
        // data.
        mCheckListPeripheral = data;
        // Arguments carrying step 1 data are attached only when the fragment is created here; for
        // isKSNV records checkInPeripheralSuccess leaves step 1 to this method.
        if (mFragmentPeripheralStep1 == null) {
            mFragmentPeripheralStep1 = new FragmentPeripheralStep1();
            Bundle bundle = new Bundle();
            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep1());
            mFragmentPeripheralStep1.setArguments(bundle);
        }
        // Uses the same token check and retry flow as checkInPeripheralSuccess.
        if (isGetTokenSuccess)
            openFragment(this, R.id.fragment_container,
                    mFragmentPeripheralStep1,
                    FRAGMENT_PERIPHERAL_STEP_1,
                    mTokenIstorage);
        else
            Common.showDialog(this,
                    UtilHelper.getStringRes(R.string.msg_retry_get_token_istorage),
                    UtilHelper.getStringRes(R.string.lbl_ok), (dialog, which) -> retryGetIStorageToken((isSuccess, iStorageToken) -> {
                        if (isSuccess)
                            openFragment(this, R.id.fragment_container,
                                    mFragmentPeripheralStep1,
                                    FRAGMENT_PERIPHERAL_STEP_1,
                                    mTokenIstorage);
                        else
                            Toast.makeText(this,
                                    UtilHelper.getStringRes(R.string.msg_get_token_failed),
                                    Toast.LENGTH_SHORT).show();
                    }));
    }

    @Override
    public void getPeripheralCheckListError(String error) {
        // A load failure offers only OK, which closes the activity.
        Common.showDialog(this, error, getString(R.string.lbl_ok), (dialog, which) -> this.finish());
    }

    @Override
    public void updatePeripheralCheckListShowProgress(boolean state) {
        // A new non-cancelable horizontal dialog starts indeterminate until the first progress
        // event. Its cancel button resets isUpload and clears the disposables to stop the upload.
        if (state) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMessage(getString(R.string.msg_upload_image));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.lbl_cancel),
                    (dialog, which) -> {
                        isUpload = false;
                        disposable.clear();
                    });
            mProgressDialog.show();
        } else if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void updatePeripheralCheckListPrepare() {
        // Posted to the UI thread so it can be called from any thread. It returns the bar to
        // indeterminate for the checklist update phase.
        runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setMessage(getString(R.string.msg_waiting_update_checklist));
                mProgressDialog.setIndeterminate(true);
            }
        });
    }

    @Override
    public void updatePeripheralCheckListReLogin(String message) {
        Common.showDialogReLogin(this, message);
    }

    @Override
    public void updatePeripheralCheckListSuccess(String message) {
        // Only after OK does it set the shared flag, return RESULT_OK with selectedPage 1 and
        // finish.
        Common.showDialog(this, message, getString(R.string.lbl_ok), (dialog, which) -> {
            Constants.isUpdateContMaintenance = true;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("selectedPage", 1);
            setResult(Activity.RESULT_OK, returnIntent);
            this.finish();
        });
    }

    @Override
    public void updatePeripheralCheckListError(String message) {
        // Clearing the flag unblocks navigation so the user can try the upload again.
        isUpload = false;
        Common.showDialog(this, message, getString(R.string.lbl_ok), null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        long now = SystemClock.elapsedRealtime();
        // A click counts only when 300 ms have passed and no upload is running. Example: an
        // accepted click at 1,000 ms, then clicks at 1,200 (ignored) and 1,350 (accepted, 350 >
        // 300).
        if (now - lastClickMillis > THRESHOLD_MILLIS && !isUpload) {
            if (id == R.id.btn_prev) {
                onBackPressed();
            } else if (id == R.id.btn_next) {
                Common.hideSoftKeyboard(this);
                // The fragment now occupying the container decides which step comes next.
                Fragment activeFragment = getFragmentManager().findFragmentById(R.id.fragment_container);
                openNextStep(activeFragment);
            }
            lastClickMillis = now;
        }
    }

    @Override
    public void onBackPressed() {
        Common.hideSoftKeyboard(this);
        // Step 1 visible → confirm leaving. Later steps → pop back to the previous step, since
        // every step transaction is on the back stack. Otherwise → default back handling.
        FragmentPeripheralStep1 fragment = (FragmentPeripheralStep1) getFragmentManager().findFragmentByTag(FRAGMENT_PERIPHERAL_STEP_1);
        if (fragment != null && fragment.isVisible())
            showAlertQuestionFinish(mPeripheralMaintenance);
        else if (getFragmentManager().getBackStackEntryCount() > 0)
            getFragmentManager().popBackStack();
        else
            super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity hide the keyboard, and returning true consumes them.
        Common.hideSoftKeyboard(this);
        return true;
    }

    @Override
    public void showTitleToolbar(String title) {
        // The step title is inserted into the lbl_maintenance_steps format string.
        mTvToolbarTitle.setText(getString(R.string.lbl_maintenance_steps, title));
    }

    @Override
    public void showNextButton() {
        // Step fragments call these when their input permits moving on.
        mImgNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNextButton() {
        mImgNext.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onStartUpload() {
        // Set before the confirmation dialog appears, so prev/next stay blocked while the user
        // decides.
        isUpload = true;
        DialogInterface.OnClickListener positiveListener = (d, i) -> {
            if (Common.isNetworkAvailable(this)) {
                // Step 12 has no next click, so its data is copied into the model here before the
                // full step list is sent. This relies on mFragmentPeripheralStep12 having been
                // created in openNextStep.
                mCheckListPeripheral.setStep12(mFragmentPeripheralStep12.getPeripheralStep12());
                mPeripheralCheckListPresenter.updatePeripheralCheckList(disposable,
                        mCheckListPeripheral.getStepList(),
                        mPeripheralMaintenance.getCheckListID(),
                        mTokenIstorage);
            } else {
                // Without a network the flag is reset and only an information dialog is shown;
                // nothing is sent.
                isUpload = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.lbl_notification))
                        .setMessage(getResources().getString(R.string.msg_check_internet))
                        .setCancelable(true)
                        .setPositiveButton("Ok", (dialog1, id1) -> dialog1.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            }
        };
        DialogInterface.OnClickListener negativeListener = (d, i) -> {
            isUpload = false;
            d.dismiss();
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The confirmation message includes the record's maintain code, and the dialog cannot be
        // dismissed without choosing a button.
        builder.setMessage(getString(R.string.msg_confirm_upload, mPeripheralMaintenance.getMaintainCode()));
        builder.setTitle(getString(R.string.lbl_notify));
        builder.setPositiveButton(getString(R.string.lbl_ok), positiveListener);
        builder.setNegativeButton(getString(R.string.lbl_cancel), negativeListener);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onUploadLater() {
        // Step 12's data is copied in first so the saved text includes the last step.
        mCheckListPeripheral.setStep12(mFragmentPeripheralStep12.getPeripheralStep12());
        // An inactive record is marked through the presenter before the local save.
        if (mPeripheralMaintenance.getIsActive().equals("0"))
            mPeripheralCheckListPresenter.updatePeripheralStatusCheckList(mPeripheralMaintenance.getCheckListID());
        String data = mCheckListPeripheral.toString();
        // An empty or blank serialized model shows an error dialog and the activity stays open
        // with nothing stored.
        if (TextUtils.isEmpty(data.trim())) {
            Common.showDialog(this, "Tạo dữ liệu checklist Ngoại Vi không thành công."
                    , getString(R.string.lbl_ok), null);
        } else {
            RealmPeripheral realmPeripheral = createRealmPeripheral(mPeripheralMaintenance,
                    data, mUser.getUsername());
            // Realm writes must sit inside a transaction. copyToRealmOrUpdate overwrites a stored
            // row with the same primary key instead of adding a second one.
            Realm mRealm = RealmController.with(this).getRealm();
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(realmPeripheral);
            mRealm.commitTransaction();
            Constants.isUpdateContMaintenance = true;
            Intent returnIntent = new Intent();
            // selectedPage 2 tells the caller to show the saved-for-later page, while a successful
            // upload returns 1.
            returnIntent.putExtra("selectedPage", 2);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
            overridePendingTransition(R.anim.trans_hold, R.anim.trans_right_out);
        }
    }

    @Override
    public void onStopUpload() {
        isUpload = false;
    }

    /**
     * Static helper. If the fragment is already added nothing happens, so repeated calls do not
     * stack duplicates. The token is set before the transaction.
     */
    private static void openFragment(Activity mContext, int idContainer,
                                     FragmentPeripheralBase mFragment,
                                     String TAG_FRAGMENT,
                                     String mToken) {
        if (!mFragment.isAdded()) {
            mFragment.setToken(mToken);
            FragmentTransaction transaction = mContext.getFragmentManager().beginTransaction();
            // The first pair animates forward navigation and the second pair animates popping
            // back.
            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
            // replace plus addToBackStack(null) lets a back press restore the previous step with
            // the reverse animation.
            transaction.replace(idContainer, mFragment, TAG_FRAGMENT);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    //mở step tiếp theo
    private void openNextStep(Fragment activeFragment) {
        // Does nothing unless a visible fragment occupies the container.
        if (activeFragment == null || !activeFragment.isVisible()) return;
        // Each case saves the current step's data into the shared model, creates the next fragment
        // on first use with that step's saved data as "CheckListData", and opens it. The
        // instanceof checks keep a tag and type mismatch from casting wrongly.
        switch (activeFragment.getTag()) {
            case FRAGMENT_PERIPHERAL_STEP_1:
                if (activeFragment instanceof FragmentPeripheralStep1) {
                    mCheckListPeripheral.setStep1(((FragmentPeripheralStep1) activeFragment).getPeripheralStep1());
                    // On later passes the existing instance is reused and its original arguments
                    // stay unchanged.
                    if (mFragmentPeripheralStep2 == null) {
                        mFragmentPeripheralStep2 = new FragmentPeripheralStep2();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep2());
                        mFragmentPeripheralStep2.setArguments(bundle);
                    }
                    openFragment(this, R.id.fragment_container, mFragmentPeripheralStep2,
                            FRAGMENT_PERIPHERAL_STEP_2, mTokenIstorage);
                }
                break;
            case FRAGMENT_PERIPHERAL_STEP_2:
                if (activeFragment instanceof FragmentPeripheralStep2) {
                    mCheckListPeripheral.setStep2(((FragmentPeripheralStep2) activeFragment).getPeripheralStep2());
                    if (mFragmentPeripheralStep3 == null) {
                        mFragmentPeripheralStep3 = new FragmentPeripheralStep3();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep3());
                        mFragmentPeripheralStep3.setArguments(bundle);
                    }
                    openFragment(this, R.id.fragment_container, mFragmentPeripheralStep3,
                            FRAGMENT_PERIPHERAL_STEP_3, mTokenIstorage);
                }
                break;
            case FRAGMENT_PERIPHERAL_STEP_3:
                if (activeFragment instanceof FragmentPeripheralStep3) {
                    mCheckListPeripheral.setStep3(((FragmentPeripheralStep3) activeFragment).getPeripheralStep3());
                    if (mFragmentPeripheralStep4 == null) {
                        mFragmentPeripheralStep4 = new FragmentPeripheralStep4();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep4());
                        mFragmentPeripheralStep4.setArguments(bundle);
                    }
                    openFragment(this, R.id.fragment_container, mFragmentPeripheralStep4,
                            FRAGMENT_PERIPHERAL_STEP_4, mTokenIstorage);
                }
                break;
            case FRAGMENT_PERIPHERAL_STEP_4:
                if (activeFragment instanceof FragmentPeripheralStep4) {
                    mCheckListPeripheral.setStep4(((FragmentPeripheralStep4) activeFragment).getPeripheralStep4());
                    if (mFragmentPeripheralStep5 == null) {
                        mFragmentPeripheralStep5 = new FragmentPeripheralStep5();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep5());
                        mFragmentPeripheralStep5.setArguments(bundle);
                    }
                    openFragment(this, R.id.fragment_container, mFragmentPeripheralStep5,
                            FRAGMENT_PERIPHERAL_STEP_5, mTokenIstorage);
                }
                break;
            case FRAGMENT_PERIPHERAL_STEP_5:
                if (activeFragment instanceof FragmentPeripheralStep5) {
                    mCheckListPeripheral.setStep5(((FragmentPeripheralStep5) activeFragment).getPeripheralStep5());
                    if (mFragmentPeripheralStep6 == null) {
                        mFragmentPeripheralStep6 = new FragmentPeripheralStep6();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep6());
                        mFragmentPeripheralStep6.setArguments(bundle);
                    }
                    openFragment(this, R.id.fragment_container, mFragmentPeripheralStep6,
                            FRAGMENT_PERIPHERAL_STEP_6, mTokenIstorage);
                }
                break;
            case FRAGMENT_PERIPHERAL_STEP_6:
                if (activeFragment instanceof FragmentPeripheralStep6) {
                    mCheckListPeripheral.setStep6(((FragmentPeripheralStep6) activeFragment).getPeripheralStep6());
                    if (mFragmentPeripheralStep7 == null) {
                        mFragmentPeripheralStep7 = new FragmentPeripheralStep7();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep7());
                        mFragmentPeripheralStep7.setArguments(bundle);
                    }
                    openFragment(this, R.id.fragment_container, mFragmentPeripheralStep7,
                            FRAGMENT_PERIPHERAL_STEP_7, mTokenIstorage);
                }
                break;
            case FRAGMENT_PERIPHERAL_STEP_7:
                if (activeFragment instanceof FragmentPeripheralStep7) {
                    mCheckListPeripheral.setStep7(((FragmentPeripheralStep7) activeFragment).getPeripheralStep7());
                    if (mFragmentPeripheralStep8 == null) {
                        mFragmentPeripheralStep8 = new FragmentPeripheralStep8();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep8());
                        mFragmentPeripheralStep8.setArguments(bundle);
                    }
                    openFragment(this, R.id.fragment_container, mFragmentPeripheralStep8,
                            FRAGMENT_PERIPHERAL_STEP_8, mTokenIstorage);
                }
                break;
            case FRAGMENT_PERIPHERAL_STEP_8:
                if (activeFragment instanceof FragmentPeripheralStep8) {
                    mCheckListPeripheral.setStep8(((FragmentPeripheralStep8) activeFragment).getPeripheralStep8());
                    if (mFragmentPeripheralStep9 == null) {
                        mFragmentPeripheralStep9 = new FragmentPeripheralStep9();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep9());
                        mFragmentPeripheralStep9.setArguments(bundle);
                    }
                    openFragment(this, R.id.fragment_container, mFragmentPeripheralStep9,
                            FRAGMENT_PERIPHERAL_STEP_9, mTokenIstorage);
                }
                break;
            case FRAGMENT_PERIPHERAL_STEP_9:
                if (activeFragment instanceof FragmentPeripheralStep9) {
                    mCheckListPeripheral.setStep9(((FragmentPeripheralStep9) activeFragment).getPeripheralStep9());
                    if (mFragmentPeripheralStep10 == null) {
                        mFragmentPeripheralStep10 = new FragmentPeripheralStep10();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep10());
                        mFragmentPeripheralStep10.setArguments(bundle);
                    }
                    openFragment(this, R.id.fragment_container, mFragmentPeripheralStep10,
                            FRAGMENT_PERIPHERAL_STEP_10, mTokenIstorage);
                }
                break;
            case FRAGMENT_PERIPHERAL_STEP_10:
                if (activeFragment instanceof FragmentPeripheralStep10) {
                    mCheckListPeripheral.setStep10(((FragmentPeripheralStep10) activeFragment).getPeripheralStep10());
                    if (mFragmentPeripheralStep11 == null) {
                        mFragmentPeripheralStep11 = new FragmentPeripheralStep11();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep11());
                        mFragmentPeripheralStep11.setArguments(bundle);
                    }
                    openFragment(this, R.id.fragment_container, mFragmentPeripheralStep11,
                            FRAGMENT_PERIPHERAL_STEP_11, mTokenIstorage);
                }
                break;
            case FRAGMENT_PERIPHERAL_STEP_11:
                if (activeFragment instanceof FragmentPeripheralStep11) {
                    mCheckListPeripheral.setStep11(((FragmentPeripheralStep11) activeFragment).getPeripheralStep11());
                    if (mFragmentPeripheralStep12 == null) {
                        mFragmentPeripheralStep12 = new FragmentPeripheralStep12();
                        Bundle bundle = new Bundle();
                        // Only step 12 also receives the completed flag, which is fixed at its
                        // first creation.
                        bundle.putBoolean("isUpdateChecklist", mIsCheckListCompleted);
                        bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep12());
                        mFragmentPeripheralStep12.setArguments(bundle);
                    }
                    // Step 12 is last, so the next button is hidden before it opens.
                    mImgNext.setVisibility(View.INVISIBLE);
                    openFragment(this, R.id.fragment_container, mFragmentPeripheralStep12,
                            FRAGMENT_PERIPHERAL_STEP_12, mTokenIstorage);
                    // Any sticky ChecklistPop is removed before the full model is posted sticky.
                    // This activity's own subscriber also receives the post and keeps the same
                    // model.
                    ChecklistPop checklistPop = EventBus.getDefault().getStickyEvent(ChecklistPop.class);
                    if (checklistPop != null)//exist
                        EventBus.getDefault().removeStickyEvent(checklistPop);
                    EventBus.getDefault().postSticky(mCheckListPeripheral);
                }
                break;
        }
    }


    /**
     * OK marks an inactive ("0") record through the presenter, sets the shared flag and RESULT_OK,
     * then finishes in every case. Cancel only closes the dialog.
     */
    private void showAlertQuestionFinish(PeripheralMaintenanceModel mPeripheralMainItem) {
        DialogInterface.OnClickListener first = (dialog, which) -> {
            if (mPeripheralMainItem.getIsActive().equals("0")) {
                mPeripheralCheckListPresenter.updatePeripheralStatusCheckList(mPeripheralMainItem.getCheckListID());
                Constants.isUpdateContMaintenance = true;
                setResult(RESULT_OK);
            }
            this.finish();
            overridePendingTransition(R.anim.trans_hold, R.anim.trans_right_out);
            dialog.dismiss();
        };
        DialogInterface.OnClickListener second = (dialog, which) -> dialog.dismiss();
        Common.showDialogTwoButton(this,
                getString(R.string.msg_cancel_step),
                getString(R.string.lbl_ok), first,
                getString(R.string.lbl_cancel), second);
    }

    private RealmPeripheral createRealmPeripheral(PeripheralMaintenanceModel mPeripheralMaintenanceModel,
                                                  String data,
                                                  String username) {
        // Wraps the serialized checklist with its checklist ID, the full maintenance record, the
        // username and a creation time in epoch milliseconds.
        RealmPeripheral realmPeripheral = new RealmPeripheral();
        realmPeripheral.setCheckListID(mPeripheralMaintenanceModel.getCheckListID());
        realmPeripheral.setData(data);
        realmPeripheral.setCreateData(System.currentTimeMillis());
        realmPeripheral.setPeripheralMaintenanceModel(mPeripheralMaintenanceModel);
        realmPeripheral.setUsername(username);
        return realmPeripheral;
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        // Delegates to the base implementation. onCreate passes this to the presenter.
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        // Passes the fixed argument 720 to CoreUtilHelper.getCheckIStorageTime and returns its
        // result to the base class.
        return CoreUtilHelper.getCheckIStorageTime(720);
    }

    @Override
    public String getToolName() {
        // Fixed identifier handed to the base class through this override.
        return "PeripheralObject";
    }
}

/*
 * Hosts a twelve-step peripheral control checklist as fragments swapped into one container, and
 * then either uploads the collected answers or saves them locally. The peripheral model and any
 * existing checklist arrive as sticky EventBus events when onCreate registers, or a new model is
 * built from intent extras for the create-shifts flow. Once initializationTokenIstorage runs, it
 * either opens step 1 directly or asks the presenter to check in or load the checklist, and those
 * callbacks open step 1. Each Next press copies the visible step's data into the shared
 * mCheckListPeripheral and opens the following step, creating each step fragment once and reusing
 * it. The isUpload flag and a click debounce gate navigation, and goBackMainTab ends every
 * finishing path.
 */
package v2.rad.inf.mobimap.import_peripheral_controll;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreTimeUtils;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep1;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep10;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep11;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep12;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep2;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep3;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep4;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep5;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep6;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep7;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep8;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStep9;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.FragmentPeripheralControlStepBase;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlCheckListModel;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.import_peripheral_controll.model.RealmPeripheralControl;
import v2.rad.inf.mobimap.import_peripheral_controll.presenter.PeripheralControlCheckListPresenter;
import v2.rad.inf.mobimap.import_peripheral_controll.view_callback.OnCheckListPeripheralControlListener;
import v2.rad.inf.mobimap.import_peripheral_controll.view_callback.OnGetPeripheralControlCheckListView;
import v2.rad.inf.mobimap.import_peripheral_controll.view_callback.OnUpdatePeripheralControlCheckListView;
import v2.rad.inf.mobimap.listener.OnChecklistActivityListener;
import v2.rad.inf.mobimap.model.popModel.ChecklistPop;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralControlContainerStepActivity extends BaseGetTokenIStorageActivity implements View.OnClickListener, OnCheckListPeripheralControlListener, OnGetPeripheralControlCheckListView, OnUpdatePeripheralControlCheckListView, OnChecklistActivityListener {
    /**
     * Intent extra key read only in the create-shifts branch of initializationTokenIstorage; a
     * missing extra becomes an empty string.
     */
    public static final String TD_NAME = "td_name";
    public static final String CAB_TYPE = "CAB_TYPE";
    /**
     * Step fragments are created lazily the first time their step is reached and then reused, so
     * the arguments bundle set at creation is fixed for the life of this activity. Upload and
     * save-for-later read step 12 directly, so both paths assume the user has reached step 12.
     */
    public FragmentPeripheralControlStep1 mFragmentPeripheralControlStep1;
    public FragmentPeripheralControlStep2 mFragmentPeripheralControlStep2;
    public FragmentPeripheralControlStep3 mFragmentPeripheralControlStep3;
    public FragmentPeripheralControlStep4 mFragmentPeripheralControlStep4;
    public FragmentPeripheralControlStep5 mFragmentPeripheralControlStep5;
    public FragmentPeripheralControlStep6 mFragmentPeripheralControlStep6;
    public FragmentPeripheralControlStep7 mFragmentPeripheralControlStep7;
    public FragmentPeripheralControlStep8 mFragmentPeripheralControlStep8;
    public FragmentPeripheralControlStep9 mFragmentPeripheralControlStep9;
    public FragmentPeripheralControlStep10 mFragmentPeripheralControlStep10;
    public FragmentPeripheralControlStep11 mFragmentPeripheralControlStep11;
    public FragmentPeripheralControlStep12 mFragmentPeripheralControlStep12;
    @BindView(R.id.toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_prev)
    ImageView mImgPrev;
    @BindView(R.id.btn_next)
    ImageView mImgNext;
    @BindView(R.id.fragment_container_peripheral_control)
    FrameLayout mFrameContainer;
    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;
    @BindView(R.id.tv_msg_loading)
    TextView mTvMessageLoading;
    /**
     * Set by the sticky event handler or built fresh in the create-shifts branch; while it is
     * null, initializationTokenIstorage takes neither branch and no step is opened.
     */
    private PeripheralControlModel mPeripheralControl;
    /**
     * Replaced with a new dialog on each updateCheckListShowProgress(true); onUpdateProgressEvent
     * writes to whichever instance is current.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Starts as an empty model, so in the create-shifts flow the step fragments are seeded with
     * its empty step objects. A sticky event or getCheckListSuccess may replace it, and
     * openNextStep writes each finished step back into it.
     */
    private PeripheralControlCheckListModel mCheckListPeripheral = new PeripheralControlCheckListModel();
    private PeripheralControlCheckListPresenter mPeripheralControlPresenter;
    /**
     * Shared with every presenter call; the upload cancel button clears it, and onDestroy disposes
     * it for good.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Step tags serve both as fragment-manager tags and as the switch keys in openNextStep, so a
     * step opened under a different tag would not advance.
     */
    private static final String FRAGMENT_PERIPHERAL_STEP_1 = "FRAGMENT_PERIPHERAL_STEP_1";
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
    /**
     * Time of the last accepted Prev/Next click, compared against SystemClock.elapsedRealtime in
     * onClick to drop clicks less than 500 ms apart.
     */
    public long lastClickMillis;
    /**
     * True from the upload confirmation until cancel, a failed network check or onStopUpload. While true, Prev and Next do
     * nothing.
     */
    private boolean isUpload = false;
    /**
     * True only after an existing checklist is loaded from the server; it reaches step 12 as
     * "isUpdateChecklist", and only at the moment that fragment is first created.
     */
    private boolean mIsCheckListCompleted = false;
    /**
     * Set only by openStepByCreateShifts; it is passed to the presenter on upload and makes
     * goBackMainTab start a new activity instead of returning a result.
     */
    private boolean isCreateShifts = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peripheral_control_container_step);
        ButterKnife.bind(this);
        // Registering here delivers any sticky PeripheralControlModel and checklist posted before
        // launch, so both fields are populated before the token hook reads them.
        EventBus.getDefault().register(this);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_file_upload);
        mToolbar.setOverflowIcon(drawable);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The presenter reports back through three callback interfaces, all implemented by this
        // activity.
        mPeripheralControlPresenter = new PeripheralControlCheckListPresenter(initIStorageVersion());
        mPeripheralControlPresenter.setOnGetPeripheralControlCheckListView(this);
        mPeripheralControlPresenter.setOnUpdatePeripheralControlCheckListView(this);
        mPeripheralControlPresenter.setOnCheckListPeripheralControlListener(this);
        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        // Next starts hidden; showNextButton is the only way it becomes visible again.
        mImgNext.setVisibility(View.INVISIBLE);
        mTvToolbarTitle.setText(getString(R.string.title_peripheral_control));
    }

    @Override
    protected void initializationTokenIstorage(String token) {
        // The create-shifts extra takes priority: a fresh model is built with isActive and
        // checklist ID both "0" and an empty maintain code, replacing any model delivered by a
        // sticky event.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("key_create_shifts", false)) {
            String name = getIntent().getExtras().getString(TD_NAME, "");
            String cabType = getIntent().getExtras().getString(CAB_TYPE, "");
            mPeripheralControl = new PeripheralControlModel();
            mPeripheralControl.setMaintainCode("");
            mPeripheralControl.setTitle(UtilHelper.getStringRes(R.string.lbl_peripheral));
            mPeripheralControl.setCheckListType(UtilHelper.getStringRes(R.string.lbl_unexpected));
            mPeripheralControl.setTimeLine(CoreTimeUtils.getStringCurrentTime());
            mPeripheralControl.setTdName(name);
            mPeripheralControl.setIsActive("0");
            mPeripheralControl.setCheckListID("0");
            mPeripheralControl.setCabType(cabType);
            openStepByCreateShifts();
        } else if (mPeripheralControl != null) {
            // An inactive model ("0") is checked in first, and checkInSuccess opens step 1. Any
            // other value loads the saved checklist by ID, and getCheckListSuccess opens step 1
            // seeded with its data.
            if (mPeripheralControl.getIsActive().equals("0"))
                mPeripheralControlPresenter.checkInPeripheral(mPeripheralControl.getTdName(), mPeripheralControl.getCabType(), mPeripheralControl.getCheckListID(), disposable);
            else
                mPeripheralControlPresenter.getPeripheralCheckList(mPeripheralControl.getCheckListID(), disposable);
        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered. openNextStep also posts
     * mCheckListPeripheral sticky on reaching step 12, so this handler receives the activity's own
     * checklist back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChecklistPeripheralEvent(PeripheralControlCheckListModel checkListPeripheralControl) {
        this.mCheckListPeripheral = checkListPeripheralControl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPeripheralControlceEvent(PeripheralControlModel peripheral) {
        this.mPeripheralControl = peripheral;
    }

    /**
     * Any Integer posted on the default bus is treated as a percentage of the dialog's max of 100.
     * The first value switches the dialog from indeterminate to a real bar; events with no dialog
     * are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgressEvent(Integer percent) {
        if (mProgressDialog != null) {
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgress(percent);
        }
    }

    @Override
    protected void onDestroy() {
        // removeAllStickyEvents clears every sticky event on the default bus, not only this
        // screen's, so a later launch does not pick up this session's model or checklist.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        disposable.dispose();
        super.onDestroy();
    }

    /**
     * Returns null after offering the location settings screen when GpsHelper reports that no
     * location can be obtained, so callers must handle a null result.
     */
    @Override
    public Location getLocation() {
        GpsHelper gpsHelper = GpsHelper.getInstance();
        if (!gpsHelper.canGetLocation()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_open_gps_settings)
                    .setMessage(R.string.msg_open_location)
                    .setPositiveButton(R.string.lbl_settings, (dialog, i) -> {
                        dialog.dismiss();
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    })
                    .setNegativeButton(R.string.lbl_cancel, (dialog, i) -> dialog.dismiss());
            builder.create().show();
            return null;
        }
        return gpsHelper.getLocation();
    }

    @Override
    public void checkInShowProgress(boolean isShow) {
        if (isShow) {
            mLinearLoading.setVisibility(View.VISIBLE);
            mTvMessageLoading.setText(getString(R.string.msg_waiting_check_in));
            mFrameContainer.setVisibility(View.GONE);
        } else {
            mLinearLoading.setVisibility(View.GONE);
            mFrameContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkInSuccess() {
        mLinearLoading.setVisibility(View.GONE);
        mFrameContainer.setVisibility(View.VISIBLE);
        // Unlike the other paths, step 1 is created here without an arguments bundle, so it gets
        // no checklist data from this activity.
        if (mFragmentPeripheralControlStep1 == null)
            mFragmentPeripheralControlStep1 = new FragmentPeripheralControlStep1();
        // Without a token, the user is asked to retry. Only a successful retry opens step 1, and
        // on failure the screen stays on the container with a toast.
        if (isGetTokenSuccess) {
            openFragment(this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep1, FRAGMENT_PERIPHERAL_STEP_1, mTokenIstorage);
        } else {
            Common.showDialog(this, UtilHelper.getStringRes(R.string.msg_retry_get_token_istorage), UtilHelper.getStringRes(R.string.lbl_ok), (dialog, which) -> retryGetIStorageToken((success, token) -> {
                if (success) {
                    openFragment(this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep1, FRAGMENT_PERIPHERAL_STEP_1, mTokenIstorage);
                } else {
                    Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_get_token_failed), Toast.LENGTH_SHORT).show();
                }
            }));
        }
    }

    @Override
    public void checkInError(String msg) {
        mLinearLoading.setVisibility(View.GONE);
        mFrameContainer.setVisibility(View.VISIBLE);
        Common.showDialog(this, msg, getString(R.string.lbl_ok), (dialog, which) -> finish());
    }

    @Override
    public void onReLogin(String message) {
        Common.showDialogReLogin(this, message);
    }

    @Override
    public void getCheckListShowProgress(boolean isShow) {
        if (isShow)
            mTvMessageLoading.setText(R.string.msg_loading_checklist_detail);
        else {
            mLinearLoading.setVisibility(View.GONE);
            mFrameContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCheckListSuccess(PeripheralControlCheckListModel checkListPeripheralControl) {
        mIsCheckListCompleted = true;
        this.mCheckListPeripheral = checkListPeripheralControl;
        if (mFragmentPeripheralControlStep1 == null) {
            mFragmentPeripheralControlStep1 = new FragmentPeripheralControlStep1();
            Bundle bundle = new Bundle();
            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep1());
            mFragmentPeripheralControlStep1.setArguments(bundle);
        }
        if (isGetTokenSuccess) {
            openFragment(this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep1, FRAGMENT_PERIPHERAL_STEP_1, mTokenIstorage);
        } else {
            Common.showDialog(this, UtilHelper.getStringRes(R.string.msg_retry_get_token_istorage), UtilHelper.getStringRes(R.string.lbl_ok), (dialog, which) -> retryGetIStorageToken((success, token) -> {
                if (success) {
                    openFragment(this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep1, FRAGMENT_PERIPHERAL_STEP_1, mTokenIstorage);
                } else {
                    Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_get_token_failed), Toast.LENGTH_SHORT).show();
                }
            }));
        }
    }

    @Override
    public void getCheckListError(String msg) {
        Common.showDialog(this, msg, getString(R.string.lbl_ok), (dialog, which) -> finish());
    }

    @Override
    public void updateCheckListShowProgress(boolean isShow) {
        if (isShow) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMessage(getString(R.string.msg_upload_image));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.lbl_cancel), (dialog, which) -> {
                isUpload = false;
                disposable.clear();
            });
            mProgressDialog.show();
        } else {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void updateCheckListPrepare() {
        runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setMessage(getString(R.string.msg_waiting_update_checklist));
                mProgressDialog.setIndeterminate(true);
            }
        });
    }

    @Override
    public void updateCheckListReLogin(String message) {
        Common.showDialogReLogin(this, message);
    }

    @Override
    public void updateCheckListSuccess(String maintainCode) {
        Common.showDialog(this, maintainCode, getString(R.string.lbl_ok), (dialog, which) -> goBackMainTab(1));
    }

    @Override
    public void updateCheckListError(String msg) {
        Common.showDialog(this, msg, getString(R.string.lbl_ok), null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - lastClickMillis > 500 && !isUpload) {
            if (id == R.id.btn_prev) {
                onBackPressed();
            } else if (id == R.id.btn_next) {
                Common.hideSoftKeyboard(this);
                // The cast assumes the container holds a step fragment; openNextStep ignores a
                // null or hidden result.
                FragmentPeripheralControlStepBase fragmentPeripheralControlStepBase = (FragmentPeripheralControlStepBase) getSupportFragmentManager().findFragmentById(R.id.fragment_container_peripheral_control);
                openNextStep(fragmentPeripheralControlStepBase);
            }
            lastClickMillis = elapsedRealtime;
        }
    }

    @Override
    public void onBackPressed() {
        Common.hideSoftKeyboard(this);
        FragmentPeripheralControlStep1 step1 = (FragmentPeripheralControlStep1) getSupportFragmentManager().findFragmentByTag(FRAGMENT_PERIPHERAL_STEP_1);
        if (step1 != null && step1.isVisible())
            showAlertQuestionFinish(mPeripheralControl);
        else if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Common.hideSoftKeyboard(this);
        return true;
    }

    @Override
    public void showTitleToolbar(String title) {
        mTvToolbarTitle.setText(getString(R.string.lbl_peripheral_control_steps, title));
    }

    @Override
    public void showNextButton() {
        mImgNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNextButton() {
        mImgNext.setVisibility(View.INVISIBLE);
    }

    /**
     * isUpload is set before the confirmation, so Prev and Next stay blocked until the user
     * cancels, no network is found or onStopUpload runs. The dialog cannot be dismissed by touching outside it, so only
     * its two buttons close it. On OK, step 12's data is read into the checklist before the whole
     * step list is sent.
     */
    @Override
    public void onStartUpload() {
        // Setting the flag before the dialog appears also blocks Prev and Next while the
        // confirmation is open.
        isUpload = true;
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            if (Common.isNetworkAvailable(PeripheralControlContainerStepActivity.this)) {
                // Step 12's current answers are captured only at confirmation time, because
                // openNextStep never stores the last step.
                mCheckListPeripheral.setStep12(mFragmentPeripheralControlStep12.getPeripheralControlStep12());
                mPeripheralControlPresenter.updatePeripheralCheckList(disposable, isCreateShifts, mCheckListPeripheral.getStepList(), mPeripheralControl, mTokenIstorage);
            } else {
                // The flag is reset so navigation works again when no network is available; the
                // user must start the upload again.
                isUpload = false;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getString(R.string.lbl_notification))
                        .setMessage(getResources().getString(R.string.msg_check_internet))
                        .setCancelable(true)
                        .setPositiveButton("Ok", (inputDialog, i) -> inputDialog.cancel());
                alertDialog.create().show();
            }
        };
        DialogInterface.OnClickListener onClickListener2 = (dialog, which) -> {
            isUpload = false;
            dialog.dismiss();
        };
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // The maintain code is inserted into the confirmation text; in the create-shifts flow it
        // is an empty string.
        builder.setMessage(getString(R.string.msg_confirm_upload, mPeripheralControl.getMaintainCode()));
        builder.setTitle(getString(R.string.lbl_notify));
        builder.setPositiveButton(getString(R.string.lbl_ok), onClickListener);
        builder.setNegativeButton(getString(R.string.lbl_cancel), onClickListener2);
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onUploadLater() {
        mCheckListPeripheral.setStep12(mFragmentPeripheralControlStep12.getPeripheralControlStep12());
        if (mPeripheralControl.getIsActive().equals("0"))
            mPeripheralControlPresenter.updatePeripheralStatusCheckList(mPeripheralControl.getCheckListID());
        String checkListData = this.mCheckListPeripheral.toString();
        // A blank serialization, even one made only of whitespace, is reported as a failure and
        // nothing is written or closed.
        if (TextUtils.isEmpty(checkListData.trim())) {
            Common.showDialog(PeripheralControlContainerStepActivity.this, "Tạo dữ liệu checklist Ngoại Vi không thành công.", getString(R.string.lbl_ok), null);
        } else {
            // The record is stored under the logged-in username; with no user model the session is
            // logged out instead.
            if (getUserModel() != null) {
                RealmPeripheralControl realmPeripheralControl = createRealmPeripheralControl(mPeripheralControl, checkListData, getUserModel().getUsername());
                Realm realm = RealmController.with(this).getRealm();
                // copyToRealmOrUpdate inserts the record or overwrites an existing one with the
                // same primary key, inside an explicit transaction on the current thread's Realm.
                // The screen then returns with selected page 2.
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(realmPeripheralControl);
                realm.commitTransaction();
                goBackMainTab(2);
            } else {
                Common.logout(this);
            }
        }
    }

    @Override
    public void onStopUpload() {
        isUpload = false;
    }

    /**
     * Does nothing when the fragment is already added, which keeps a double tap or a repeated
     * callback from adding it twice. The token is set before the transaction commits. replace plus
     * addToBackStack lets back reverse the slide, and the last two animators run when the entry is
     * popped.
     */
    private static void openFragment(AppCompatActivity activity, int container, FragmentPeripheralControlStepBase fragment, String tag, String token) {
        if (!fragment.isAdded()) {
            fragment.setToken(token);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
            transaction.replace(container, fragment, tag);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Each case saves the visible step's data into mCheckListPeripheral, creates the next step
     * once with its stored data, and opens it. Example: on step 3, Next calls setStep3 with the
     * fragment's data, builds step 4 from getStep4() if it is null, and shows it. The fragment
     * must carry a tag, since a switch on a null String throws.
     */
    private void openNextStep(FragmentPeripheralControlStepBase fragment) {
        if (fragment != null && fragment.isVisible()) {
            // The instanceof checks guard against a tag attached to the wrong fragment class; a
            // mismatch just leaves the screen where it is.
            switch (fragment.getTag()) {
                case FRAGMENT_PERIPHERAL_STEP_1:
                    if (fragment instanceof FragmentPeripheralControlStep1) {
                        mCheckListPeripheral.setStep1(((FragmentPeripheralControlStep1) fragment).getPeripheralControlStep1());
                        if (mFragmentPeripheralControlStep2 == null) {
                            mFragmentPeripheralControlStep2 = new FragmentPeripheralControlStep2();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep2());
                            mFragmentPeripheralControlStep2.setArguments(bundle);
                        }
                        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep2, FRAGMENT_PERIPHERAL_STEP_2, mTokenIstorage);
                    }
                    break;
                case FRAGMENT_PERIPHERAL_STEP_2:
                    if (fragment instanceof FragmentPeripheralControlStep2) {
                        mCheckListPeripheral.setStep2(((FragmentPeripheralControlStep2) fragment).getPeripheralControlStep2());
                        if (mFragmentPeripheralControlStep3 == null) {
                            mFragmentPeripheralControlStep3 = new FragmentPeripheralControlStep3();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep3());
                            mFragmentPeripheralControlStep3.setArguments(bundle);
                        }
                        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep3, FRAGMENT_PERIPHERAL_STEP_3, mTokenIstorage);
                    }
                    break;
                case FRAGMENT_PERIPHERAL_STEP_3:
                    if (fragment instanceof FragmentPeripheralControlStep3) {
                        mCheckListPeripheral.setStep3(((FragmentPeripheralControlStep3) fragment).getPeripheralControlStep3());
                        if (mFragmentPeripheralControlStep4 == null) {
                            mFragmentPeripheralControlStep4 = new FragmentPeripheralControlStep4();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep4());
                            mFragmentPeripheralControlStep4.setArguments(bundle);
                        }
                        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep4, FRAGMENT_PERIPHERAL_STEP_4, mTokenIstorage);
                    }
                    break;
                case FRAGMENT_PERIPHERAL_STEP_4:
                    if (fragment instanceof FragmentPeripheralControlStep4) {
                        mCheckListPeripheral.setStep4(((FragmentPeripheralControlStep4) fragment).getPeripheralControlStep4());
                        if (mFragmentPeripheralControlStep5 == null) {
                            mFragmentPeripheralControlStep5 = new FragmentPeripheralControlStep5();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep5());
                            mFragmentPeripheralControlStep5.setArguments(bundle);
                        }
                        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep5, FRAGMENT_PERIPHERAL_STEP_5, mTokenIstorage);
                    }
                    break;
                case FRAGMENT_PERIPHERAL_STEP_5:
                    if (fragment instanceof FragmentPeripheralControlStep5) {
                        mCheckListPeripheral.setStep5(((FragmentPeripheralControlStep5) fragment).getPeripheralControlStep5());
                        if (mFragmentPeripheralControlStep6 == null) {
                            mFragmentPeripheralControlStep6 = new FragmentPeripheralControlStep6();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep6());
                            mFragmentPeripheralControlStep6.setArguments(bundle);
                        }
                        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep6, FRAGMENT_PERIPHERAL_STEP_6, mTokenIstorage);
                    }
                    break;
                case FRAGMENT_PERIPHERAL_STEP_6:
                    if (fragment instanceof FragmentPeripheralControlStep6) {
                        mCheckListPeripheral.setStep6(((FragmentPeripheralControlStep6) fragment).getPeripheralControlStep6());
                        if (mFragmentPeripheralControlStep7 == null) {
                            mFragmentPeripheralControlStep7 = new FragmentPeripheralControlStep7();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep7());
                            mFragmentPeripheralControlStep7.setArguments(bundle);
                        }
                        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep7, FRAGMENT_PERIPHERAL_STEP_7, mTokenIstorage);
                    }
                    break;
                case FRAGMENT_PERIPHERAL_STEP_7:
                    if (fragment instanceof FragmentPeripheralControlStep7) {
                        mCheckListPeripheral.setStep7(((FragmentPeripheralControlStep7) fragment).getPeripheralControlStep7());
                        if (mFragmentPeripheralControlStep8 == null) {
                            mFragmentPeripheralControlStep8 = new FragmentPeripheralControlStep8();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep8());
                            mFragmentPeripheralControlStep8.setArguments(bundle);
                        }
                        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep8, FRAGMENT_PERIPHERAL_STEP_8, mTokenIstorage);
                    }
                    break;
                case FRAGMENT_PERIPHERAL_STEP_8:
                    if (fragment instanceof FragmentPeripheralControlStep8) {
                        mCheckListPeripheral.setStep8(((FragmentPeripheralControlStep8) fragment).getPeripheralControlStep8());
                        if (mFragmentPeripheralControlStep9 == null) {
                            mFragmentPeripheralControlStep9 = new FragmentPeripheralControlStep9();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep9());
                            mFragmentPeripheralControlStep9.setArguments(bundle);
                        }
                        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep9, FRAGMENT_PERIPHERAL_STEP_9, mTokenIstorage);
                    }
                    break;
                case FRAGMENT_PERIPHERAL_STEP_9:
                    if (fragment instanceof FragmentPeripheralControlStep9) {
                        mCheckListPeripheral.setStep9(((FragmentPeripheralControlStep9) fragment).getPeripheralControlStep9());
                        if (mFragmentPeripheralControlStep10 == null) {
                            mFragmentPeripheralControlStep10 = new FragmentPeripheralControlStep10();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep10());
                            mFragmentPeripheralControlStep10.setArguments(bundle);
                        }
                        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep10, FRAGMENT_PERIPHERAL_STEP_10, mTokenIstorage);
                    }
                    break;
                case FRAGMENT_PERIPHERAL_STEP_10:
                    if (fragment instanceof FragmentPeripheralControlStep10) {
                        mCheckListPeripheral.setStep10(((FragmentPeripheralControlStep10) fragment).getPeripheralControlStep10());
                        if (mFragmentPeripheralControlStep11 == null) {
                            mFragmentPeripheralControlStep11 = new FragmentPeripheralControlStep11();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep11());
                            mFragmentPeripheralControlStep11.setArguments(bundle);
                        }
                        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep11, FRAGMENT_PERIPHERAL_STEP_11, mTokenIstorage);
                    }
                    break;
                case FRAGMENT_PERIPHERAL_STEP_11:
                    if (fragment instanceof FragmentPeripheralControlStep11) {
                        mCheckListPeripheral.setStep11(((FragmentPeripheralControlStep11) fragment).getPeripheralControlStep11());
                        if (mFragmentPeripheralControlStep12 == null) {
                            mFragmentPeripheralControlStep12 = new FragmentPeripheralControlStep12();
                            Bundle bundle = new Bundle();
                            // Step 12 alone also receives the completed flag, and only when it is
                            // first created here.
                            bundle.putBoolean("isUpdateChecklist", mIsCheckListCompleted);
                            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep12());
                            mFragmentPeripheralControlStep12.setArguments(bundle);
                        }
                        // Next is hidden because no step follows 12.
                        mImgNext.setVisibility(View.INVISIBLE);
                        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep12, FRAGMENT_PERIPHERAL_STEP_12, mTokenIstorage);
                        // A leftover sticky ChecklistPop is dropped before the full checklist is
                        // posted sticky, so later subscribers see the current checklist and not an
                        // old popup event.
                        ChecklistPop sticky = EventBus.getDefault().getStickyEvent(ChecklistPop.class);
                        if (sticky != null) {
                            EventBus.getDefault().removeStickyEvent(sticky);
                        }
                        EventBus.getDefault().postSticky(mCheckListPeripheral);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showAlertQuestionFinish(PeripheralControlModel peripheral) {
        // Confirming the exit updates the status of an inactive ("0") record, then returns with
        // selected page -1; cancelling only closes the dialog.
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            if (peripheral.getIsActive().equals("0"))
                mPeripheralControlPresenter.updatePeripheralStatusCheckList(peripheral.getCheckListID());
            goBackMainTab(-1);
            dialog.dismiss();
        };
        DialogInterface.OnClickListener onClickListener2 = (dialog, which) -> dialog.dismiss();
        Common.showDialogTwoButton(this, getString(R.string.msg_cancel_step), getString(R.string.lbl_ok), onClickListener,
                getString(R.string.lbl_cancel), onClickListener2);
    }

    /**
     * Resets the completed flag and enters the create-shifts flow, which later changes how upload
     * is sent and how the screen exits. Step 1 is seeded from mCheckListPeripheral only if it does
     * not exist yet. It opens without checking isGetTokenSuccess, unlike the check-in and load
     * callbacks.
     */
    public void openStepByCreateShifts() {
        mIsCheckListCompleted = false;
        isCreateShifts = true;
        if (mFragmentPeripheralControlStep1 == null) {
            mFragmentPeripheralControlStep1 = new FragmentPeripheralControlStep1();
            Bundle bundle = new Bundle();
            bundle.putParcelable("CheckListData", mCheckListPeripheral.getStep1());
            mFragmentPeripheralControlStep1.setArguments(bundle);
        }
        openFragment(PeripheralControlContainerStepActivity.this, R.id.fragment_container_peripheral_control, mFragmentPeripheralControlStep1, FRAGMENT_PERIPHERAL_STEP_1, mTokenIstorage);
    }

    /**
     * Builds the local record from the checklist ID, the serialized checklist, the current
     * wall-clock time in milliseconds, the username and the whole model.
     */
    private RealmPeripheralControl createRealmPeripheralControl(PeripheralControlModel peripheralControl, String data, String username) {
        RealmPeripheralControl realmPeripheralControl = new RealmPeripheralControl();
        realmPeripheralControl.setCheckListID(peripheralControl.getCheckListID());
        realmPeripheralControl.setData(data);
        realmPeripheralControl.setTimeLine(System.currentTimeMillis());
        realmPeripheralControl.setUsername(username);
        realmPeripheralControl.setPeripheralControlModel(peripheralControl);
        return realmPeripheralControl;
    }

    public PeripheralControlModel getPeripheralControl() {
        return mPeripheralControl;
    }

    /**
     * In the create-shifts flow there is no caller waiting for a result, so
     * PeripheralControlActivity is started with the page. Otherwise the page goes back as
     * RESULT_OK extras. Pages used here are 1 after upload, 2 after save-for-later and -1 on
     * cancel; "peripheralType" is always "tapdiem".
     */
    private void goBackMainTab(int selectedPage) {
        if (isCreateShifts) {
            Bundle bundle = new Bundle();
            bundle.putInt("selected_page", selectedPage);
            bundle.putString("peripheralType", "tapdiem");
            UtilHelper.switchActivity(this, PeripheralControlActivity.class, bundle);
        } else {
            Intent i = new Intent();
            i.putExtra("selected_page", selectedPage);
            i.putExtra("peripheralType", "tapdiem");
            setResult(RESULT_OK, i);
        }
        // The exit transition must be set before finish so the screen slides out to the right.
        overridePendingTransition(R.anim.trans_hold, R.anim.trans_right_out);
        finish();
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        return CoreUtilHelper.getCheckIStorageTime(360);
    }

    @Override
    public String getToolName() {
        // Fixed identifier returned to the base class for this screen.
        return "PeripheralControlObject";
    }
}

/*
 * Runs an eleven-step container maintenance checklist as a sequence of fragments in one frame, and
 * serves as the view for a presenter that checks in, fetches a token, loads voltage data, loads
 * the checklist and uploads it. Sticky EventBus events deliver the maintenance record and
 * checklist model before onCreate picks a start path. An inactive record ("0") goes check-in, then
 * the voltage list, then step 1. Any other record goes token request, then the saved checklist,
 * then step 1. The next arrow walks the steps by copying each fragment's data into
 * mCheckListContainer and opening the next fragment, which is built on first use; step 11 then
 * either uploads through the presenter or saves the checklist to Realm for later, and every
 * request shares one CompositeDisposable.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseActivity;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.service.gps.GpsHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerBase;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerStep1;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerStep10;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerStep11;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerStep2;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerStep3;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerStep4;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerStep5;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerStep6;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerStep7;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerStep8;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerStep9;
import v2.rad.inf.mobimap.listener.OnChecklistActivityListener;
import v2.rad.inf.mobimap.listener.OnUploadChecklistListener;
import v2.rad.inf.mobimap.model.containerModel.ContainerCheckListModel;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.containerModel.RealmContainer;
import v2.rad.inf.mobimap.model.containerModel.VoltageAccu;
import v2.rad.inf.mobimap.model.popModel.ChecklistPop;
import v2.rad.inf.mobimap.presenter.ContCheckListPresenter;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;
import v2.rad.inf.mobimap.view.ICheckInContainerView;
import v2.rad.inf.mobimap.view.IGetContainerCheckListView;
import v2.rad.inf.mobimap.view.IGetVoltageAccuView;
import v2.rad.inf.mobimap.view.IRequestTokenView;
import v2.rad.inf.mobimap.view.IUpdateContainerCheckListView;

/**
 * Implements the presenter's view interfaces so each network stage reports back here, plus the
 * listener interfaces whose callbacks set the title, toggle the next arrow and start, defer or
 * stop an upload.
 */
public class ContainerActivity extends BaseActivity implements View.OnClickListener,
        OnUploadChecklistListener, OnChecklistActivityListener, ICheckInContainerView, IGetVoltageAccuView,
        IUpdateContainerCheckListView, IGetContainerCheckListView, IRequestTokenView {
    /**
     * Tags passed to replace in openFragment; openNextStep switches on the visible fragment's tag
     * and onBackPressed finds step 1 by its tag, so each tag must stay unique and match its step.
     */
    private static final String FRAGMENT_CONTAINER_STEP_1 = "FRAGMENT_CONTAINER_STEP_1";
    private static final String FRAGMENT_CONTAINER_STEP_2 = "FRAGMENT_CONTAINER_STEP_2";
    private static final String FRAGMENT_CONTAINER_STEP_3 = "FRAGMENT_CONTAINER_STEP_3";
    private static final String FRAGMENT_CONTAINER_STEP_4 = "FRAGMENT_CONTAINER_STEP_4";
    private static final String FRAGMENT_CONTAINER_STEP_5 = "FRAGMENT_CONTAINER_STEP_5";
    private static final String FRAGMENT_CONTAINER_STEP_6 = "FRAGMENT_CONTAINER_STEP_6";
    private static final String FRAGMENT_CONTAINER_STEP_7 = "FRAGMENT_CONTAINER_STEP_7";
    private static final String FRAGMENT_CONTAINER_STEP_8 = "FRAGMENT_CONTAINER_STEP_8";
    private static final String FRAGMENT_CONTAINER_STEP_9 = "FRAGMENT_CONTAINER_STEP_9";
    private static final String FRAGMENT_CONTAINER_STEP_10 = "FRAGMENT_CONTAINER_STEP_10";
    private static final String FRAGMENT_CONTAINER_STEP_11 = "FRAGMENT_CONTAINER_STEP_11";

    //Step1
    public FragmentContainerStep1 mFragmentContainerStep1;
    //Step2
    public FragmentContainerStep2 mFragmentContainerStep2;
    //Step3
    public FragmentContainerStep3 mFragmentContainerStep3;
    //Step4
    public FragmentContainerStep4 mFragmentContainerStep4;
    //Step5
    public FragmentContainerStep5 mFragmentContainerStep5;
    //Step6
    public FragmentContainerStep6 mFragmentContainerStep6;
    //Step7
    public FragmentContainerStep7 mFragmentContainerStep7;
    //Step8
    public FragmentContainerStep8 mFragmentContainerStep8;
    //Step9
    public FragmentContainerStep9 mFragmentContainerStep9;
    //Step10
    public FragmentContainerStep10 mFragmentContainerStep10;
    //Step11
    public FragmentContainerStep11 mFragmentContainerStep11;

    /**
     * ButterKnife fills these view fields in bind() during onCreate; they are null before that
     * call.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTvToolbarTitle;

    /**
     * Frame holding the current step fragment; it is hidden while mLinearLoading shows a loading
     * message, and the progress callbacks swap the two.
     */
    @BindView(R.id.fragment_container)
    FrameLayout mFrameContainer;
    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;
    @BindView(R.id.tv_msg_loading)
    TextView mTvMessageLoading;
    /**
     * Prev behaves like the system back button; next starts invisible and is shown only when a
     * step fragment calls showNextButton.
     */
    @BindView(R.id.btn_prev)
    ImageView mImgPrev;
    @BindView(R.id.btn_next)
    ImageView mImgNext;

    /**
     * Logged-in user; its username is stored with an offline checklist in onUploadLater.
     */
    private UserModel mUser;
    /**
     * Set only by the sticky onContMaintenanceEvent; supplies the container name, checklist ID,
     * active flag and maintain code for the presenter calls and dialogs.
     */
    private ContainerMaintenanceModel mContMaintenance;
    /**
     * Starts as an empty model so the setters in openNextStep have a target; it is replaced by the
     * sticky event, the hard-coded JSON or the server checklist.
     */
    private ContainerCheckListModel mCheckListContainer = new ContainerCheckListModel();
    /**
     * Holds the presenter subscriptions; clear() on upload cancel disposes the running work but
     * leaves the container usable, while dispose() in onDestroy ends it for good.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Filled by getVoltageAccuSuccess and handed only to step 8; clear then addAll keeps the same
     * list instance.
     */
    private ArrayList<VoltageAccu> mVoltageAccus;
    /*Variable upload*/
    public static final long THRESHOLD_MILLIS = 300;
    /**
     * Elapsed-realtime time of the last accepted click; onClick drops taps that come within 300 ms
     * of it.
     */
    public long lastClickMillis;
    /**
     * True from onStartUpload until the user cancels the confirm or progress dialog or
     * onStopUpload runs; while true, onClick ignores both prev and next.
     */
    private boolean isUpload = false;
    /**
     * Set when the checklist came from the server; step 11 receives it as "isUpdateChecklist".
     */
    private boolean mIsCheckListCompleted = false;
    private ProgressDialog mProgressDialog;
    private ContCheckListPresenter mContCheckListPresenter;

    /**
     * Holds "Bearer " plus the server token once requestTokenSuccess runs; null until then, and
     * passed as is to each fragment built afterwards.
     */
    private String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Binding must come before any of the view fields below is touched.
        ButterKnife.bind(this);

        // Registering on the main thread delivers pending sticky ContainerMaintenanceModel and
        // ContainerCheckListModel events at once, so mContMaintenance is filled before the branch
        // below reads it.
        EventBus.getDefault().register(this);

        //Add icon to overflow menu item
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_file_upload);
        mToolbar.setOverflowIcon(drawable);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The user is read once here and kept for the offline save; a null result sends the user
        // to logout.
        mUser = UtilHelper.getUserInfo();
        if (mUser == null) {
            Common.logout(this);
        }

        mVoltageAccus = new ArrayList<>();

        // Every one of the presenter's five views points at this activity, so all the view
        // callbacks below run here.
        mContCheckListPresenter = new ContCheckListPresenter();
        mContCheckListPresenter.setCheckInContainerView(this);
        mContCheckListPresenter.setGetVoltageAccuView(this);
        mContCheckListPresenter.setUpdateContCheckListView(this);
        mContCheckListPresenter.setGetContCheckListView(this);
        mContCheckListPresenter.setRequestTokenView(this);

        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        // Invisible until the active step allows progress and calls showNextButton.
        mImgNext.setVisibility(View.INVISIBLE);

        //Set toolbar title
        mTvToolbarTitle.setText(getString(R.string.lbl_container_maintain));

        // Check in container and get token
        if (mContMaintenance != null) {
            // An inactive record ("0") must check in first; checkInContainerSuccess then loads
            // voltage data and opens step 1. Otherwise a token is fetched and requestTokenSuccess
            // loads the saved checklist. If no maintenance event arrived, neither request starts.
            if (mContMaintenance.getIsActive().equals("0")) {
                mContCheckListPresenter.checkInContainer(mContMaintenance.getContainerName(),
                        mContMaintenance.getCheckListID(), disposable);
            } else {
                mContCheckListPresenter.getRequestToken(disposable);
            }
        }

    }

    /**
     * Sticky, so a checklist posted before this activity existed still arrives at registration;
     * the post in openNextStep on reaching step 11 also comes back here and assigns the same
     * object.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChecklistContainerEvent(ContainerCheckListModel checkListModel) {
        mCheckListContainer = checkListModel;
    }

    /**
     * Sticky delivery of the maintenance record; in hard-code mode it also replaces whatever
     * checklist is held with one parsed from a string resource.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onContMaintenanceEvent(ContainerMaintenanceModel maintenanceModel) {
        this.mContMaintenance = maintenanceModel;

        if (Constants.isHardCode()) {
            String json = UtilHelper.getStringRes(R.string.container_check_list_model);
            mCheckListContainer = UtilHelper.getGson().fromJson(json, ContainerCheckListModel.class);
        }
    }

    /**
     * Non-sticky Integer events switch the upload dialog from spinning to a bar; with max 100 set
     * in updateContCheckListShowProgress, a value of 40 fills 40 of 100. Events that arrive with
     * no dialog are ignored.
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
        // removeAllStickyEvents clears every sticky event on the default bus, not only this
        // screen's, so a later activity starts without the old record or checklist.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        // Disposes the requests tracked in the shared container so their callbacks stop once the
        // activity is gone.
        disposable.dispose();
        super.onDestroy();
    }

    /**
     * Returns null and prompts the user to open location settings when GpsHelper cannot get a
     * location, so callers must handle null; the dialog offers settings or cancel and nothing
     * retries.
     */
    @Override
    public Location getLocation() {
        GpsHelper gpsHelper = GpsHelper.getInstance();
        if (!gpsHelper.canGetLocation()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.title_open_gps_settings)
                    .setMessage(R.string.msg_open_location)
                    .setPositiveButton(R.string.lbl_settings, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    })
                    .setNegativeButton(R.string.lbl_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
            AlertDialog dialog = alertDialog.create();
            dialog.show();
            return null;
        } else {
            return gpsHelper.getLocation();
        }
    }

    /**
     * Check-in progress shows the loading panel with the check-in message and hides the step
     * frame; false reverses this.
     */
    @Override
    public void checkInContainerShowProgress(boolean loading) {
        if (loading) {
            mLinearLoading.setVisibility(View.VISIBLE);
            mTvMessageLoading.setText(getString(R.string.msg_waiting_check_in));
            mFrameContainer.setVisibility(View.GONE);
        } else {
            mLinearLoading.setVisibility(View.GONE);
            mFrameContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Second stage of the check-in path: requests voltage data for the container; mContMaintenance
     * is set here because check-in starts only when it was non-null.
     */
    @Override
    public void checkInContainerSuccess() {
        //Load all voltage accu
        mContCheckListPresenter.getVoltageAccu(disposable, mContMaintenance.getContainerName());
    }

    /**
     * Errors at check-in, voltage load, checklist load and token request all show the message and
     * finish the activity on OK, since no step can proceed without that data.
     */
    @Override
    public void checkInContainerError(String msg) {
        DialogInterface.OnClickListener clickListener = (dialog, which) -> finish();
        Common.showDialog(this, msg, getString(R.string.lbl_ok), clickListener);
    }

    @Override
    public void onReLogin(String msg) {
        Common.showDialogReLogin(this, msg);
    }

    /**
     * Only the message changes; the loading panel stays up from check-in until
     * getVoltageAccuCompleted.
     */
    @Override
    public void getVoltageAccuPrepare() {
        mTvMessageLoading.setText(R.string.msg_loading_voltage_accu);
    }

    /**
     * Copies into the held list so the reference later given to step 8 carries these items. Step 1
     * is built once; outside hard-code mode it gets no arguments on this path, while the token
     * path below always gives it checklist data and the token.
     */
    @Override
    public void getVoltageAccuSuccess(List<VoltageAccu> voltageAccus) {
        LogUtil.printLog("Number of voltage accu: " + voltageAccus.size());
        mVoltageAccus.clear();
        mVoltageAccus.addAll(voltageAccus);

        //Open fragment container_check_list_step1
        if (mFragmentContainerStep1 == null) {
            mFragmentContainerStep1 = new FragmentContainerStep1();

            // Hard-code mode feeds step 1 the checklist parsed from the resource in
            // onContMaintenanceEvent.
            if (Constants.isHardCode()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("CheckListData",
                        mCheckListContainer.getStep1());
                bundle.putString("token", mToken);
                mFragmentContainerStep1.setArguments(bundle);
            }
        }

        // openFragment does nothing when step 1 is already added, so a repeated success does not
        // stack it.
        openFragment(this, R.id.fragment_container,
                mFragmentContainerStep1, FRAGMENT_CONTAINER_STEP_1);
    }

    @Override
    public void getVoltageAccuError(String msg) {
        DialogInterface.OnClickListener clickListener = (dialog, which) -> finish();
        Common.showDialog(this, msg, getString(R.string.lbl_ok), clickListener);
    }

    @Override
    public void getVoltageAccuCompleted() {
        // The end of the voltage load hides the panel that has been visible since check-in began.
        mLinearLoading.setVisibility(View.GONE);
        mFrameContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void getContCheckListShowProgress(boolean isLoading) {
        // On true only the text changes, since the loading panel is already showing from
        // requestTokenShowProgress.
        if (isLoading) {
            mTvMessageLoading.setText(R.string.msg_loading_checklist_detail);
        } else {
            mLinearLoading.setVisibility(View.GONE);
            mFrameContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Server path: marks the checklist as existing so step 11 receives isUpdateChecklist true, and
     * replaces the model before step 1 reads its step 1 data.
     */
    @Override
    public void getContCheckListSuccess(ContainerCheckListModel container) {
        //Set flag for checklist was been completed
        mIsCheckListCompleted = true;

        mCheckListContainer = container;

        //Open fragment container_check_list_step1
        if (mFragmentContainerStep1 == null) {
            mFragmentContainerStep1 = new FragmentContainerStep1();

            Bundle bundle = new Bundle();
            bundle.putParcelable("CheckListData", mCheckListContainer.getStep1());
            bundle.putString("token", mToken);
            mFragmentContainerStep1.setArguments(bundle);
        }

        openFragment(this, R.id.fragment_container,
                mFragmentContainerStep1, FRAGMENT_CONTAINER_STEP_1);
    }

    @Override
    public void getContCheckListError(String msg) {
        DialogInterface.OnClickListener clickListener = (dialog, which) -> finish();
        Common.showDialog(this, msg, getString(R.string.lbl_ok), clickListener);
    }

    @Override
    public void updateContCheckListShowProgress(boolean isLoading) {
        if (isLoading) {
            // Builds a new horizontal dialog for each upload, indeterminate until an Integer
            // progress event arrives; it cannot be dismissed by back or outside taps, only by its
            // Cancel button.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMessage(getString(R.string.msg_upload_image));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMax(100);

            // Cancel resets isUpload so navigation works again and clears the disposable, which
            // disposes the running upload while keeping the container usable for later requests.
            DialogInterface.OnClickListener cancelUploadClickListener = (dialogInterface, i) -> {
                isUpload = false;
                //Stop upload
                disposable.clear();
            };
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.lbl_cancel),
                    cancelUploadClickListener);
            mProgressDialog.show();
        } else {
            // Dismisses only a dialog that exists and is showing, since loading may never have
            // started.
            if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void updateContCheckListPrepare() {
        // Posts to the UI thread so the presenter may call it from any thread; it turns the dialog
        // back to spinning with the waiting-update message in place of the image-upload text.
        runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setMessage(getString(R.string.msg_waiting_update_checklist));
                mProgressDialog.setIndeterminate(true);
            }
        });
    }

    @Override
    public void updateContCheckListReLogin(String msg) {
        Common.showDialogReLogin(this, msg);
    }

    @Override
    public void updateContCheckListSuccess(String msg) {
        // On OK sets the global update flag and RESULT_OK so the calling screen can refresh, then
        // finishes.
        DialogInterface.OnClickListener clickListener = (dialog, which) -> {
            Constants.isUpdateContMaintenance = true;
            setResult(RESULT_OK);
            finish();
        };
        Common.showDialog(this, msg, getString(R.string.lbl_ok), clickListener);
    }

    @Override
    public void updateContCheckListError(String msg) {
        // With a null listener the dialog only closes and the user stays on the current step.
        DialogInterface.OnClickListener clickListener = null;
        Common.showDialog(this, msg, getString(R.string.lbl_ok), clickListener);
    }

    @Override
    public void requestTokenShowProgress(boolean isLoading) {
        // Token progress uses the same panel and frame swap as check-in, with its own message.
        if (isLoading) {
            mLinearLoading.setVisibility(View.VISIBLE);
            mTvMessageLoading.setText(R.string.msg_waiting_get_token);
            mFrameContainer.setVisibility(View.GONE);
        } else {
            mLinearLoading.setVisibility(View.GONE);
            mFrameContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestTokenSuccess(String token) {
        // Adds the standard Bearer scheme prefix, so a token abc becomes "Bearer abc", then chains
        // to loading the checklist for this record.
        mToken = "Bearer " + token;
        mContCheckListPresenter.getContainerCheckList(mContMaintenance.getCheckListID(), disposable);
    }

    @Override
    public void requestTokenError(String msg) {
        DialogInterface.OnClickListener clickListener = (dialog, which) -> finish();
        Common.showDialog(this, msg, getString(R.string.lbl_ok), clickListener);
    }

    /**
     * Debounce: a click counts only if more than 300 ms passed since the last accepted one and no
     * upload is running; a last click at 1000 and a new one at 1250 gives 250, which is ignored.
     * Rejected clicks leave lastClickMillis unchanged, so the window always runs from the last
     * accepted click.
     */
    @Override
    public void onClick(View v) {
        //The interval time between two clicks on view.
        final long CLICK_INTERVAL = 300;

        int id = v.getId();
        // elapsedRealtime is monotonic, so changes to the wall clock cannot upset the interval
        // check.
        long currentClickMillis = SystemClock.elapsedRealtime();

        if (((currentClickMillis - lastClickMillis) > CLICK_INTERVAL) && (!isUpload)) {
            if (id == R.id.btn_prev) {
                // Prev goes through onBackPressed so it shares the confirm-on-step-1 behavior.
                onBackPressed();
            } else if (id == R.id.btn_next) {
                //Hide keyboard
                Common.hideSoftKeyboard(this);

                //Open next step check list
                Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
                // Validation and data capture happen in openNextStep, based on whichever fragment
                // is in the frame now.
                openNextStep(fragment);
            }
            lastClickMillis = currentClickMillis;
        }
    }

    /**
     * On step 1, back asks to confirm leaving; on later steps it pops one step, since each
     * openFragment pushed one; with an empty stack it falls through to the default behavior.
     */
    @Override
    public void onBackPressed() {
        Common.hideSoftKeyboard(this);

        // Only FragmentContainerStep1 is ever added under this tag, so the cast holds.
        FragmentContainerStep1 fragment = (FragmentContainerStep1) getFragmentManager()
                .findFragmentByTag(FRAGMENT_CONTAINER_STEP_1);
        if (fragment != null && fragment.isVisible()) {
            // Closes any popup the step shows before the confirm dialog appears.
            fragment.dismissPopup();

            showAlertQuestionFinish(mContMaintenance);

        } else if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A touch that reaches the activity hides the keyboard; returning true marks the event as
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Common.hideSoftKeyboard(this);
        return true;
    }

    /**
     * Maps a step number string to its title; "1" and any unmatched value, such as "12", fall to
     * step 1's title.
     */
    @Override
    public void showTitleToolbar(String step) {
        int stringID;
        switch (step) {
            case "2":
                stringID = R.string.title_container_maintain_step2;
                break;
            case "3":
                stringID = R.string.title_container_maintain_step3;
                break;
            case "4":
                stringID = R.string.title_container_maintain_step4;
                break;
            case "5":
                stringID = R.string.title_container_maintain_step5;
                break;
            case "6":
                stringID = R.string.title_container_maintain_step6;
                break;
            case "7":
                stringID = R.string.title_container_maintain_step7;
                break;
            case "8":
                stringID = R.string.title_container_maintain_step8;
                break;
            case "9":
                stringID = R.string.title_container_maintain_step9;
                break;
            case "10":
                stringID = R.string.title_container_maintain_step10;
                break;
            case "11":
                stringID = R.string.title_container_maintain_step11;
                break;
            default:
                stringID = R.string.title_container_maintain_step1;
                break;
        }
        mTvToolbarTitle.setText(getString(stringID));
    }

    @Override
    public void showNextButton() {
        // Fragments call these to gate the next arrow; INVISIBLE keeps the arrow's layout space,
        // so the toolbar does not shift.
        mImgNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNextButton() {
        mImgNext.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStartUpload() {
        // Sets isUpload at once so prev and next are blocked while the confirm dialog is open;
        // Cancel clears it again.
        isUpload = true;
        DialogInterface.OnClickListener positiveClickListener = (dialog, id) -> {
            if (Common.isNetworkAvailable(this)) {
                // Step 11 has no next arrow, so its data is copied here rather than in
                // openNextStep, then the full step list is uploaded.
                mCheckListContainer.setStep11(mFragmentContainerStep11.getContainerStep11());

                mContCheckListPresenter.updateContainerCheckList(disposable,
                        mCheckListContainer.getStepList(), mContMaintenance.getCheckListID());
            } else {
                // Without a network only a notice appears and nothing is uploaded.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.lbl_notification))
                        .setMessage(getResources().getString(R.string.msg_check_internet))
                        .setCancelable(true)
                        .setPositiveButton("Ok", (dialog1, id1) -> dialog1.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            }
        };
        DialogInterface.OnClickListener negativeClickListener = (dialog, id) -> {
            isUpload = false;
            dialog.dismiss();
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The confirm message embeds the record's maintain code through a format argument.
        builder.setMessage(getString(R.string.msg_confirm_upload, mContMaintenance.getMaintainCode()));
        builder.setTitle(getString(R.string.lbl_notify));
        builder.setPositiveButton(getString(R.string.lbl_ok), positiveClickListener);
        builder.setNegativeButton(getString(R.string.lbl_cancel), negativeClickListener);
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onUploadLater() {
        // Saves the checklist on the device instead of uploading: captures step 11, asks the
        // presenter to update the status of an inactive ("0") record, serializes the model with
        // toString and stores it in Realm before closing.
        mCheckListContainer.setStep11(mFragmentContainerStep11.getContainerStep11());

        //Update status isActive
        if (mContMaintenance.getIsActive().equals("0"))
            mContCheckListPresenter.updateContStatusCheckList(mContMaintenance.getCheckListID());

        String dataChecklist = mCheckListContainer.toString();
        // An empty or whitespace-only serialization shows a fixed error and keeps the user on the
        // screen.
        if (TextUtils.isEmpty(dataChecklist.trim())) {
            DialogInterface.OnClickListener clickListener = null;
            String errorCheckList = "Tạo dữ liệu checklist POP không thành công.";
            Common.showDialog(this, errorCheckList, getString(R.string.lbl_ok), clickListener);
        } else {
            RealmContainer realmContainer = createRealmContainer(mContMaintenance, dataChecklist, mUser.getUsername());

            // The write runs between begin and commit on the calling thread; copyToRealmOrUpdate
            // replaces a stored object with the same primary key rather than adding a second.
            Realm realm = RealmController.with(this).getRealm();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(realmContainer);
            realm.commitTransaction();

            // Same exit as a successful upload, with a slide-out animation.
            Constants.isUpdateContMaintenance = true;
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.trans_hold, R.anim.trans_right_out);
        }
    }

    @Override
    public void onStopUpload() {
        // Lets a fragment re-enable navigation after an upload attempt ends.
        isUpload = false;
    }

    /**
     * One case per step 1 to 10: dismiss the step's popup, and only when the step allows it, copy
     * its data into mCheckListContainer, build the next fragment once with its checklist part and
     * the token, and open it. A step that refuses keeps the user in place; step 11 has no case, so
     * next does nothing there.
     */
    private void openNextStep(Fragment fragment) {
        if ((fragment != null) && fragment.isVisible()) {
            // A switch on a null tag would throw; each fragment here is added by openFragment with
            // a tag.
            switch (fragment.getTag()) {
                case FRAGMENT_CONTAINER_STEP_1:
                    if (fragment instanceof FragmentContainerStep1) {
                        FragmentContainerStep1 currentFragment = (FragmentContainerStep1) fragment;
                        currentFragment.dismissPopup();

                        if (currentFragment.isAllowThroughNextStep()) {
                            //Set data to model
                            mCheckListContainer.setStep1(currentFragment.getContainerStep1());

                            // Built once and reused; its arguments hold the step 2 data and token
                            // from first creation, and later visits reuse that first bundle.
                            if (mFragmentContainerStep2 == null) {
                                mFragmentContainerStep2 = new FragmentContainerStep2();

                                Bundle bundle = new Bundle();
                                bundle.putParcelable("CheckListData", mCheckListContainer.getStep2());
                                bundle.putString("token", mToken);
                                mFragmentContainerStep2.setArguments(bundle);
                            }

                            //Open next fragment
                            openFragment(this, R.id.fragment_container,
                                    mFragmentContainerStep2, FRAGMENT_CONTAINER_STEP_2);
                        }
                    }
                    break;

                case FRAGMENT_CONTAINER_STEP_2:
                    if (fragment instanceof FragmentContainerStep2) {
                        FragmentContainerStep2 currentFragment = (FragmentContainerStep2) fragment;
                        //Close popup if have it
                        currentFragment.dismissPopup();

                        if (currentFragment.isAllowThroughNextStep()) {
                            //Set data to model
                            mCheckListContainer.setStep2(currentFragment.getContainerStep2());

                            if (mFragmentContainerStep3 == null) {
                                mFragmentContainerStep3 = new FragmentContainerStep3();

                                Bundle bundle = new Bundle();
                                bundle.putParcelable("CheckListData", mCheckListContainer.getStep3());
                                bundle.putString("token", mToken);
                                mFragmentContainerStep3.setArguments(bundle);
                            }

                            //Open next fragment
                            openFragment(this, R.id.fragment_container,
                                    mFragmentContainerStep3, FRAGMENT_CONTAINER_STEP_3);
                        }
                    }
                    break;

                case FRAGMENT_CONTAINER_STEP_3:
                    if (fragment instanceof FragmentContainerStep3) {
                        FragmentContainerStep3 currentFragment = (FragmentContainerStep3) fragment;
                        currentFragment.dismissPopup();

                        if (currentFragment.isAllowThroughNextStep()) {
                            //Set data to model
                            mCheckListContainer.setStep3(currentFragment.getContainerStep3());

                            if (mFragmentContainerStep4 == null) {
                                mFragmentContainerStep4 = new FragmentContainerStep4();

                                Bundle bundle = new Bundle();
                                bundle.putParcelable("CheckListData", mCheckListContainer.getStep4());
                                bundle.putString("token", mToken);
                                mFragmentContainerStep4.setArguments(bundle);
                            }

                            //Open next fragment
                            openFragment(this, R.id.fragment_container,
                                    mFragmentContainerStep4, FRAGMENT_CONTAINER_STEP_4);
                        }
                    }
                    break;

                case FRAGMENT_CONTAINER_STEP_4:
                    if (fragment instanceof FragmentContainerStep4) {
                        FragmentContainerStep4 currentFragment = (FragmentContainerStep4) fragment;
                        currentFragment.dismissPopup();

                        if (currentFragment.isAllowThroughNextStep()) {
                            //Set data to model
                            mCheckListContainer.setStep4(currentFragment.getContainerStep4());

                            if (mFragmentContainerStep5 == null) {
                                mFragmentContainerStep5 = new FragmentContainerStep5();

                                Bundle bundle = new Bundle();
                                bundle.putParcelable("CheckListData", mCheckListContainer.getStep5());
                                bundle.putString("token", mToken);
                                mFragmentContainerStep5.setArguments(bundle);
                            }

                            //Open next fragment
                            openFragment(this, R.id.fragment_container,
                                    mFragmentContainerStep5, FRAGMENT_CONTAINER_STEP_5);
                        }
                    }
                    break;

                case FRAGMENT_CONTAINER_STEP_5:
                    if (fragment instanceof FragmentContainerStep5) {
                        FragmentContainerStep5 currentFragment = (FragmentContainerStep5) fragment;
                        currentFragment.dismissPopup();

                        if (currentFragment.isAllowThroughNextStep()) {
                            //Set data to model
                            mCheckListContainer.setStep5(currentFragment.getContainerStep5());

                            if (mFragmentContainerStep6 == null) {
                                mFragmentContainerStep6 = new FragmentContainerStep6();

                                Bundle bundle = new Bundle();
                                bundle.putParcelable("CheckListData", mCheckListContainer.getStep6());
                                bundle.putString("token", mToken);
                                mFragmentContainerStep6.setArguments(bundle);
                            }

                            //Open next fragment
                            openFragment(this, R.id.fragment_container,
                                    mFragmentContainerStep6, FRAGMENT_CONTAINER_STEP_6);
                        }
                    }
                    break;

                case FRAGMENT_CONTAINER_STEP_6:
                    if (fragment instanceof FragmentContainerStep6) {
                        FragmentContainerStep6 currentFragment = (FragmentContainerStep6) fragment;
                        currentFragment.dismissPopup();

                        if (currentFragment.isAllowThroughNextStep()) {
                            //Set data to model
                            mCheckListContainer.setStep6(currentFragment.getContainerStep6());

                            if (mFragmentContainerStep7 == null) {
                                mFragmentContainerStep7 = new FragmentContainerStep7();

                                Bundle bundle = new Bundle();
                                bundle.putParcelable("CheckListData", mCheckListContainer.getStep7());
                                bundle.putString("token", mToken);
                                mFragmentContainerStep7.setArguments(bundle);
                            }

                            //Open next fragment
                            openFragment(this, R.id.fragment_container,
                                    mFragmentContainerStep7, FRAGMENT_CONTAINER_STEP_7);
                        }
                    }
                    break;

                case FRAGMENT_CONTAINER_STEP_7:
                    if (fragment instanceof FragmentContainerStep7) {
                        FragmentContainerStep7 currentFragment = (FragmentContainerStep7) fragment;
                        currentFragment.dismissPopup();

                        if (currentFragment.isAllowThroughNextStep()) {
                            //Set data to model
                            mCheckListContainer.setStep7(currentFragment.getContainerStep7());

                            if (mFragmentContainerStep8 == null) {
                                mFragmentContainerStep8 = new FragmentContainerStep8();

                                Bundle bundle = new Bundle();
                                // Step 8 alone receives the voltage list, alongside its checklist
                                // part and the token.
                                bundle.putParcelableArrayList("VoltageAccus", mVoltageAccus);
                                bundle.putParcelable("CheckListData", mCheckListContainer.getStep8());
                                bundle.putString("token", mToken);
                                mFragmentContainerStep8.setArguments(bundle);
                            }

                            //Open next fragment
                            openFragment(this, R.id.fragment_container,
                                    mFragmentContainerStep8, FRAGMENT_CONTAINER_STEP_8);
                        }
                    }
                    break;

                case FRAGMENT_CONTAINER_STEP_8:
                    if (fragment instanceof FragmentContainerStep8) {
                        FragmentContainerStep8 currentFragment = (FragmentContainerStep8) fragment;
                        currentFragment.dismissPopup();

                        if (currentFragment.isAllowThroughNextStep()) {
                            //Set data to model
                            mCheckListContainer.setStep8(currentFragment.getContainerStep8());

                            if (mFragmentContainerStep9 == null) {
                                mFragmentContainerStep9 = new FragmentContainerStep9();

                                Bundle bundle = new Bundle();
                                bundle.putParcelable("CheckListData", mCheckListContainer.getStep9());
                                bundle.putString("token", mToken);
                                mFragmentContainerStep9.setArguments(bundle);
                            }

                            //Open next fragment
                            openFragment(this, R.id.fragment_container,
                                    mFragmentContainerStep9, FRAGMENT_CONTAINER_STEP_9);
                        }
                    }
                    break;

                case FRAGMENT_CONTAINER_STEP_9:
                    if (fragment instanceof FragmentContainerStep9) {
                        FragmentContainerStep9 currentFragment = (FragmentContainerStep9) fragment;
                        currentFragment.dismissPopup();

                        if (currentFragment.isAllowThroughNextStep()) {
                            //Set data to model
                            mCheckListContainer.setStep9(currentFragment.getContainerStep9());

                            if (mFragmentContainerStep10 == null) {
                                mFragmentContainerStep10 = new FragmentContainerStep10();

                                Bundle bundle = new Bundle();
                                bundle.putParcelable("CheckListData", mCheckListContainer.getStep10());
                                bundle.putString("token", mToken);
                                mFragmentContainerStep10.setArguments(bundle);
                            }

                            //Open next fragment
                            openFragment(this, R.id.fragment_container,
                                    mFragmentContainerStep10, FRAGMENT_CONTAINER_STEP_10);
                        }
                    }
                    break;

                case FRAGMENT_CONTAINER_STEP_10:
                    if (fragment instanceof FragmentContainerStep10) {
                        FragmentContainerStep10 currentFragment = (FragmentContainerStep10) fragment;
                        currentFragment.dismissPopup();

                        if (currentFragment.isAllowThroughNextStep()) {
                            //Set data to model
                            mCheckListContainer.setStep10(currentFragment.getContainerStep10());

                            if (mFragmentContainerStep11 == null) {
                                mFragmentContainerStep11 = new FragmentContainerStep11();

                                Bundle bundle = new Bundle();
                                // Tells step 11 whether the checklist came from the server path.
                                bundle.putBoolean("isUpdateChecklist", mIsCheckListCompleted);
                                bundle.putParcelable("CheckListData", mCheckListContainer.getStep11());
                                bundle.putString("token", mToken);
                                mFragmentContainerStep11.setArguments(bundle);
                            }

                            // Step 11 is the last step, so the next arrow is hidden before it
                            // opens.
                            mImgNext.setVisibility(View.INVISIBLE);

                            //Open next fragment
                            openFragment(this, R.id.fragment_container,
                                    mFragmentContainerStep11, FRAGMENT_CONTAINER_STEP_11);

                            // Drops any sticky ChecklistPop left on the bus and posts the full
                            // checklist as sticky, so a subscriber can read it whenever it
                            // registers; this activity's own subscriber also receives it and
                            // reassigns the same object.
                            ChecklistPop stickyEvent = EventBus.getDefault().getStickyEvent(ChecklistPop.class);
                            // Better check that an event was actually posted before
                            if (stickyEvent != null) {
                                // "Consume" the sticky event
                                EventBus.getDefault().removeStickyEvent(stickyEvent);
                            }
                            EventBus.getDefault().postSticky(mCheckListContainer);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the frame's content and pushes the transaction on the back stack, so back returns
     * to the previous step with the reverse slide; it does nothing when the fragment is already
     * added, which prevents double opens.
     */
    private static void openFragment(final Activity activity, int container, FragmentContainerBase fragment, String tag) {
        if (!fragment.isAdded()) {
            final FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                    R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter,
                    R.animator.fragment_slide_right_exit);
            fragmentTransaction.replace(container, fragment, tag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    /**
     * Confirms leaving from step 1; for an inactive record, OK also updates its status and reports
     * RESULT_OK with the global flag so the caller refreshes, while an active record just
     * finishes.
     */
    private void showAlertQuestionFinish(ContainerMaintenanceModel containerMaintenanceModel) {
        DialogInterface.OnClickListener okClickListener = (dialog, which) -> {
            if (containerMaintenanceModel.getIsActive().equals("0")) {
                mContCheckListPresenter.updateContStatusCheckList(containerMaintenanceModel.getCheckListID());

                Constants.isUpdateContMaintenance = true;
                setResult(RESULT_OK);
            }
            finish();
            overridePendingTransition(R.anim.trans_hold, R.anim.trans_right_out);
            dialog.dismiss();
        };
        DialogInterface.OnClickListener cancelClickListener = (dialog, which) -> dialog.dismiss();

        String message = getString(R.string.msg_cancel_step);
        String okLabel = getString(R.string.lbl_ok);
        String cancelLabel = getString(R.string.lbl_cancel);

        Common.showDialogTwoButton(this, message, okLabel, okClickListener, cancelLabel, cancelClickListener);
    }

    /**
     * Builds the offline record from the checklist ID, the serialized checklist, the creation time
     * in epoch milliseconds, the username and the maintenance model itself.
     */
    private RealmContainer createRealmContainer(ContainerMaintenanceModel containerMaintenanceModel,
                                                String momoContainerCheckList, String username) {
        RealmContainer realmContainer = new RealmContainer();
        realmContainer.setCheckListID(containerMaintenanceModel.getCheckListID());
        realmContainer.setData(momoContainerCheckList);
        realmContainer.setCreateData(System.currentTimeMillis());
        realmContainer.setUsername(username);
        realmContainer.setContainerMaintenanceModel(containerMaintenanceModel);
        return realmContainer;
    }
}

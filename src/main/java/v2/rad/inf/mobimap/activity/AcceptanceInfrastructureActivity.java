/*
 * Runs an acceptance workflow with two tabs, a search tab holding the step-one fragment and an
 * upload-later tab for locally saved records, plus a detail step shown in a separate container
 * over them. Once initializationTokenIstorage receives the storage token, the search tab opens,
 * and the step-one fragment reports the chosen item through the listener callbacks that set
 * codeTDModel, titleToolbar, acceptanceInfrastructureModel and isUpdate. The next button then
 * either builds the detail fragment directly or first asks GetLocationActivity for a location,
 * whose result builds it. currentSelected and currentStep track the visible tab and screen,
 * driving tab switching and back navigation, while uploads run through UploadAcceptanceAsyncTask
 * and delete the local Realm record when they finish.
 */
package v2.rad.inf.mobimap.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.fragment.acceptance.FragmentAcceptanceDetail;
import v2.rad.inf.mobimap.fragment.acceptance.FragmentAcceptanceStep1;
import v2.rad.inf.mobimap.fragment.acceptance.FragmentAcceptanceUploadLater;
import v2.rad.inf.mobimap.listener.OnCheckListAcceptanceActivityListener;
import v2.rad.inf.mobimap.listener.OnUploadCompletedListener;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceInfrastructureModel;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceUploadLaterRealm;
import v2.rad.inf.mobimap.model.acceptanceModel.CodeTDModel;
import v2.rad.inf.mobimap.model.acceptanceModel.uploadAcceptanceAsyncTask.UploadAcceptanceAsyncTask;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class AcceptanceInfrastructureActivity extends BaseGetTokenIStorageActivity implements View.OnClickListener, OnCheckListAcceptanceActivityListener,OnUploadCompletedListener
, FragmentAcceptanceUploadLater.OnDeletedLocalItemListener, FragmentAcceptanceUploadLater.OnUploadLocalSuccessListener
{

    @BindView(R.id.fragment_container)  FrameLayout mFrameContainer;
    @BindView(R.id.btn_prev)    ImageView mImgPrev;
    @BindView(R.id.btn_next)    ImageView mImgNext;
    @BindView(R.id.btn_upload)  ImageView mUploadSubmit;
    @BindView(R.id.toolbar_title)    TextView mTvToolbarTitle;
    @BindView(R.id.linear_loading)  LinearLayout mLinearLoading;
    @BindView(R.id.tv_msg_loading)  TextView mTvMessageLoading;
    /**
     * Separate container for the detail fragment, so it can be shown over the tab content and
     * hidden again without touching the tab fragments; its visibility follows currentStep.
     */
    @BindView(R.id.fragment_container_detail) FrameLayout mFragmentDetail;
    /**
     * Tab bar, hidden whenever currentStep is DETAIL_STEP and shown again on the way back to
     * TAB_STEP.
     */
    @BindView(R.id.tab_host)
    LinearLayout lnTabHost;
    @BindView(R.id.txtTabSearch)
    TextView txtTabSearch;
    @BindView(R.id.txtTabUploadLater) TextView txtTabUploadLater;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Stored record of an existing acceptance, set by sendUpdateAcceptanceModelToActivity and
     * cleared by sendCreateTDModelToActivity; when non-null with isUpdate, openNextStep skips the
     * location screen and reuses its saved latlng.
     */
    private AcceptanceInfrastructureModel acceptanceInfrastructureModel;
    private boolean isUpdate = false;
    /**
     * Last item reported by the step-one fragment; the upload button looks up the local record by
     * its plans and name, so it must be set before that button is tapped.
     */
    public CodeTDModel codeTDModel;
    /**
     * Time of the previous click from SystemClock.elapsedRealtime, used by onClick to drop taps
     * that come within THRESHOLD_MILLIS of the last one.
     */
    public long lastClickMillis;
    public static final long THRESHOLD_MILLIS = 300L;
    /**
     * Fragment tags, used with findFragmentByTag to find the fragments again after they were
     * added, instead of relying on fields alone.
     */
    private static final String FRAGMENT_ACCEPTANCE_UPLOAD_LATER = "FRAGMENT_ACCEPTANCE_UPLOAD_LATER";
    private static final String FRAGMENT_ACCEPTANCE_DETAIL = "FRAGMENT_ACCEPTANCE_DETAIL";
    private static final String FRAGMENT_ACCEPTANCE_STEP_1 = "FRAGMENT_ACCEPTANCE_STEP_1";
    public FragmentAcceptanceStep1 mFragmentAcceptanceStep1;
    private String titleToolbar;
    /**
     * Sent to GetLocationActivity as the "title" extra.
     */
    private static final String TITLE_GET_LOCATION_ACTIVITY = "Chọn vị trí";
    /**
     * Holds titleToolbar as it was when openNextStep last ran, so onActivityResult can compare it
     * with the current selection.
     */
    private String currentTDLoad;
    /**
     * Empty until initializationTokenIstorage runs; copied into the "istorage_token" argument of
     * every fragment and into the upload task.
     */
    private String mTokenIStorage = "";

    /**
     * Tab and step constants share the values 0 and 1 but feed separate state: currentSelected
     * holds a tab, currentStep holds a step.
     */
    private final int SEARCH_TAB = 0;
    private final int UPLOAD_LATER_TAB = 1;
    private final int DETAIL_STEP = 1;
    private final int TAB_STEP = 0;
    private int currentSelected = SEARCH_TAB;
    private int currentStep = TAB_STEP;

    @Override
    protected boolean isCheckNetwork() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_infrastructure);
        ButterKnife.bind(this);
        // The upload drawable is used as the toolbar's overflow icon, and the default title is
        // turned off because mTvToolbarTitle shows the title instead.
        Drawable drawable= ContextCompat.getDrawable(this,R.drawable.ic_file_upload);
        mToolbar.setOverflowIcon(drawable);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        txtTabSearch.setOnClickListener(this);
        txtTabUploadLater.setOnClickListener(this);
        mUploadSubmit.setOnClickListener(this);
        // Next stays hidden until the step-one fragment calls showNextButton after a selection.
        hideNextButton();
        mTvToolbarTitle.setText(getString(R.string.lbl_acceptance));
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_open_gps_settings)
                .setMessage(R.string.msg_open_location)
                .setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                })
                .setNegativeButton(R.string.lbl_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });

    }

    /**
     * Returns the plan code extra, or "" when the intent lacks it, so callers never receive null.
     */
    public String getPlanCode()
    {
        return getIntent().getStringExtra("ACCEPTANCE_INFRASTRUCTURE_PLAN_CODE") == null ? "" : getIntent().getStringExtra
                ("ACCEPTANCE_INFRASTRUCTURE_PLAN_CODE");
    }

    @Override
    protected void initializationTokenIstorage(String tokenIStorage) {
        // The token is stored before the tab opens because onSelectedTab puts it into the fragment
        // arguments. currentSelected already equals SEARCH_TAB at start, so the "selected !=
        // currentSelected" test fails; passing isShow true is what creates the step-one fragment.
        mTokenIStorage = tokenIStorage;
        onSelectedTab(currentSelected, true);
    }

    @Override
    public void getInfoTdError() {
        // Item info could not be loaded, so neither next nor upload is offered.
        mUploadSubmit.setVisibility(View.GONE);
        hideNextButton();
    }

    @Override
    public void uploadTDModelSavedLocal(CodeTDModel codeTDModelInfor) {
        // The chosen item already has a locally saved record, so the upload button replaces next;
        // the title is kept for a later detail step.
        this.codeTDModel = codeTDModelInfor;
        this.titleToolbar = this.codeTDModel.getName();
        mUploadSubmit.setVisibility(View.VISIBLE);
        hideNextButton();
    }

    @Override
    public void showNextButton() {
        // Showing next always hides upload, so these two methods never leave both buttons visible.
        mImgNext.setVisibility(View.VISIBLE);
        mUploadSubmit.setVisibility(View.GONE);
    }

    @Override
    public void hideNextButton() {
        mImgNext.setVisibility(View.GONE);
    }

    @Override
    public void onUploadCompleted() {
        // Restarts the screen with the same intent, finishing this instance first so a fresh one
        // starts.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity resumes step one without a new query.
        if (mFragmentAcceptanceStep1 != null){
            mFragmentAcceptanceStep1.resumeDoNotQuery();
        }
        // A result code of 100 returns to the tab step: tab bar shown, step one refreshed, title
        // reset and currentStep set back to TAB_STEP.
        if (resultCode == 100) {
            lnTabHost.setVisibility(View.VISIBLE);
            if (mFragmentAcceptanceStep1 != null) {
                mFragmentAcceptanceStep1.notifySelectedWhenResume();
            }
            mTvToolbarTitle.setText(UtilHelper.getStringRes(R.string.lbl_acceptance));
            currentStep = TAB_STEP;
        } else if (resultCode == GetLocationActivity.RESULT_LOCATION && data.getStringExtra("Result") != null) {
            FragmentAcceptanceDetail fragmentDetail = (FragmentAcceptanceDetail) getFragmentManager()
                    .findFragmentByTag(FRAGMENT_ACCEPTANCE_DETAIL);
            if (fragmentDetail != null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragmentDetail);
                fragmentTransaction.commit();
            }
            //them doi tuong
            fragmentDetail = new FragmentAcceptanceDetail();

            //neu la chon lai
            if (currentTDLoad.equals(titleToolbar) && !isUpdate) {
                fragmentDetail.mAcceptanceInfrastructureModel = acceptanceInfrastructureModel;
                fragmentDetail.mCodeTDModel = codeTDModel;
                fragmentDetail.isUpdate = isUpdate;
            } else //neu chon item khac
            {
                fragmentDetail.mAcceptanceInfrastructureModel = acceptanceInfrastructureModel;
                fragmentDetail.mCodeTDModel = codeTDModel;
                fragmentDetail.isUpdate = isUpdate;
            }

            String latlng = data.getStringExtra("Result");

            // The token and the returned latlng string go into the fragment arguments under
            // "istorage_token" and "Location".
            Bundle b = new Bundle();
            b.putString("istorage_token", mTokenIStorage);
            b.putString("Location", latlng);
            fragmentDetail.setArguments(b);

            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_detail, fragmentDetail, FRAGMENT_ACCEPTANCE_DETAIL)
                    .commit();
            // Show the detail container and hide the tabs; DETAIL_STEP makes the next back press
            // remove this fragment instead of asking to finish.
            mFragmentDetail.setVisibility(View.VISIBLE);
            lnTabHost.setVisibility(View.GONE);
            currentStep = DETAIL_STEP;
        }
    }

    @Override
    protected void onResume() {
        // GPS checking is enabled before super.onResume, and step one then resumes without
        // querying again.
        enableCheckGPS();
        super.onResume();
        if (mFragmentAcceptanceStep1 != null){
            mFragmentAcceptanceStep1.resumeDoNotQuery();
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        final long clickTime = SystemClock.elapsedRealtime();
        // Debounce: a click counts only when more than 300 ms have passed since the previous one.
        // lastClickMillis is updated even for dropped clicks, so taps at 1000, 1200 and 1400 ms
        // handle only the first, since each gap is 200 ms.
        if (clickTime - lastClickMillis > THRESHOLD_MILLIS) {
            if (viewId == R.id.btn_next) {
                Common.hideSoftKeyboard(this);
                openNextStep();
            } else if (viewId == R.id.btn_prev) {
                onBackPressed();
            } else if (viewId == R.id.btn_upload) {
                // Finds the local record for the chosen item by plans and name; with none found, a
                // message is shown instead of a confirmation dialog.
                RealmController realmController = RealmController.with(this);
                AcceptanceUploadLaterRealm acceptance =
                        realmController.getAcceptanceInfrastructureBy(codeTDModel.getPlans(), codeTDModel.getName());

                if (acceptance != null) {
                    Common.showDialogTwoButton(
                            this, UtilHelper.getStringRes(R.string.msg_confirm_upload_acceptance, codeTDModel.getName()),
                            UtilHelper.getStringRes(R.string.lbl_ok),
                            (dialog, and) -> {
                                // The record's images are wrapped in one PopBase with empty
                                // strings, and its numeric id is passed as a string uid, which
                                // onUploadCompleted(String) parses back to delete the record.
                                List<PopBase> popModels = new ArrayList<>();
                                popModels.add(new PopBase("", "", acceptance.getImages()));
                                startUpload(acceptance.getAcceptanceInfrastructureModel(),
                                        popModels, String.valueOf(acceptance.getId()));
                            },
                            UtilHelper.getStringRes(R.string.lbl_cancel),
                            (dialogInterface, i) -> dialogInterface.dismiss() );
                } else {
                    DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_data_not_availalibity));
                }
            } else if (viewId == txtTabUploadLater.getId()) {
                onSelectedTab(UPLOAD_LATER_TAB, false);
            } else if (viewId == txtTabSearch.getId()) {
                onSelectedTab(SEARCH_TAB, false);
            }
        }
        lastClickMillis = clickTime;
    }

    /**
     * Back marks step one as restored from the back stack. At TAB_STEP it asks before finishing;
     * at DETAIL_STEP it removes the detail fragment and restores the tab screen with next shown,
     * because an item is still selected.
     */
    @Override
    public void onBackPressed() {
        FragmentAcceptanceDetail fragmentDetail;
        if (mFragmentAcceptanceStep1 != null) {
            mFragmentAcceptanceStep1.mIsRestoredFromBackstack = true;
        }
        Common.hideSoftKeyboard(AcceptanceInfrastructureActivity.this);

        switch (currentStep) {
            case TAB_STEP:
                showAlertQuestionFinish(this);
                break;
            case DETAIL_STEP:
                fragmentDetail = (FragmentAcceptanceDetail) getFragmentManager()
                        .findFragmentByTag(FRAGMENT_ACCEPTANCE_DETAIL);
                if(fragmentDetail != null){
                    getFragmentManager().beginTransaction()
                            .remove(fragmentDetail)
                            .commit();
                }
                currentStep = TAB_STEP;
                mTvToolbarTitle.setText(getString(R.string.lbl_acceptance));
                showNextButton();
                lnTabHost.setVisibility(View.VISIBLE);
                mUploadSubmit.setVisibility(View.GONE);
                mFragmentDetail.setVisibility(View.GONE);
                if (mFragmentAcceptanceStep1 != null) {
                    mFragmentAcceptanceStep1.notifySelectedWhenResume();
                }
                break;
        }
    }

    /**
     * Static so any Activity can use it; OK finishes the given activity with the hold and
     * slide-right-out animations, and cancel only closes the dialog.
     */
    public static void showAlertQuestionFinish(final Activity context) {
        DialogInterface.OnClickListener logoutListener = (dialog, id) -> {
            context.finish();
            context.overridePendingTransition(R.anim.trans_hold, R.anim.trans_right_out);
            dialog.dismiss();
        };

        DialogInterface.OnClickListener cancelListener = (dialog, id) -> dialog.dismiss();

        Common.showDialogTwoButton(context, context.getString(R.string.msg_cancel_step),
                context.getString(R.string.lbl_ok), logoutListener,
                context.getString(R.string.lbl_cancel), cancelListener);
    }

    /**
     * Two paths to the detail step. Editing a stored model builds the detail fragment at once from
     * its saved latlng; otherwise GetLocationActivity opens with request code 242, and
     * onActivityResult builds the fragment when a location returns. Both paths set the title,
     * record currentTDLoad, hide next and the tabs, and enter DETAIL_STEP.
     */
    private void openNextStep() {
        FragmentAcceptanceDetail fragmentDetail;
        if (isUpdate && acceptanceInfrastructureModel != null) {
            fragmentDetail = (FragmentAcceptanceDetail) getFragmentManager()
                    .findFragmentByTag(FRAGMENT_ACCEPTANCE_DETAIL);
            if (fragmentDetail != null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragmentDetail);
                fragmentTransaction.commit();
            }
            fragmentDetail = new FragmentAcceptanceDetail();
            fragmentDetail.mAcceptanceInfrastructureModel = acceptanceInfrastructureModel;
            fragmentDetail.mCodeTDModel = codeTDModel;
            fragmentDetail.isUpdate = isUpdate;

            String latlng = acceptanceInfrastructureModel.getLatlng();
            Bundle b = new Bundle();
            b.putString("istorage_token", mTokenIStorage);
            b.putString("Location", latlng);
            fragmentDetail.setArguments(b);

            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_detail, fragmentDetail, FRAGMENT_ACCEPTANCE_DETAIL)
                    .commit();
            mFragmentDetail.setVisibility(View.VISIBLE);
        } else {
            Intent intent = new Intent(AcceptanceInfrastructureActivity.this, GetLocationActivity.class);
            intent.putExtra("title", TITLE_GET_LOCATION_ACTIVITY);
            startActivityForResult(intent, 242);
        }
        mTvToolbarTitle.setText(titleToolbar);
        currentTDLoad = titleToolbar;
        hideNextButton();
        lnTabHost.setVisibility(View.GONE);
        currentStep = DETAIL_STEP;
    }

    /**
     * Does nothing if the fragment is already added. Otherwise it adds or replaces it in the
     * container with slide animations, optionally onto the back stack, and commits with
     * commitAllowingStateLoss so a commit after the state is saved does not throw.
     */
    private void openFragment(@IdRes int container, Fragment fragment, String tag, boolean isAddToBackStack,
                              boolean isReplace) {
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
            if (isReplace) {
                transaction.replace(container, fragment, tag);
            } else {
                transaction.add(container, fragment, tag);
            }
            if (isAddToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void sendCreateTDModelToActivity(CodeTDModel codeTDModelInfor) {
        // A new item with no stored record: clearing the model and isUpdate sends openNextStep
        // down the location-picking path.
        this.codeTDModel = codeTDModelInfor;
        this.titleToolbar = this.codeTDModel.getName();
        acceptanceInfrastructureModel = null;
        isUpdate = false;
    }

    @Override
    public void sendUpdateAcceptanceModelToActivity(AcceptanceInfrastructureModel acceptanceInfrastructureModel) {
        // An existing record is being edited; the title comes from the model's td name, and
        // codeTDModel is left as it was.
        this.acceptanceInfrastructureModel = acceptanceInfrastructureModel;
        this.titleToolbar = this.acceptanceInfrastructureModel.gettdName();
        isUpdate = true;
    }

    /**
     * Both tab fragments are looked up by tag on every call, which also refreshes
     * mFragmentAcceptanceStep1. Colours are always reapplied, but fragments are created or shown
     * only when the tab actually changes, or for the search tab when isShow is true. For example,
     * tapping upload-later twice: the second call only recolours and hides step one again.
     */
    private void onSelectedTab(int selected, boolean isShow) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentAcceptanceUploadLater fragmentAcceptanceUploadLater
                = (FragmentAcceptanceUploadLater) fragmentManager.findFragmentByTag(FRAGMENT_ACCEPTANCE_UPLOAD_LATER);
        mFragmentAcceptanceStep1
                = (FragmentAcceptanceStep1) fragmentManager.findFragmentByTag(FRAGMENT_ACCEPTANCE_STEP_1);

        switch (selected) {
            case UPLOAD_LATER_TAB:
                hideNextButton();
                mUploadSubmit.setVisibility(View.GONE);
                txtTabUploadLater.setBackgroundColor(Color.parseColor("#1BA1E2"));
                txtTabSearch.setBackgroundColor(Color.parseColor("#E6E6E6"));
                txtTabSearch.setTextColor(UtilHelper.getColorRes(R.color.md_black_1000));
                txtTabUploadLater.setTextColor(UtilHelper.getColorRes(R.color.md_white_1000));

                if (mFragmentAcceptanceStep1 != null) {
                    fragmentManager.beginTransaction().hide(mFragmentAcceptanceStep1).commit();
                }

                // The upload-later fragment is created on first use and added over the container,
                // not replacing step one; on later visits its data is refreshed before it is
                // shown.
                if (selected != currentSelected) {
                    if (fragmentAcceptanceUploadLater == null) {
                        fragmentAcceptanceUploadLater = new FragmentAcceptanceUploadLater();
                        Bundle b = new Bundle();
                        b.putString("istorage_token", mTokenIStorage);
                        fragmentAcceptanceUploadLater.setArguments(b);
                        openFragment(R.id.fragment_container, fragmentAcceptanceUploadLater,
                                FRAGMENT_ACCEPTANCE_UPLOAD_LATER, true, false);

                    } else {
                        fragmentAcceptanceUploadLater.refreshData();
                        fragmentManager.beginTransaction().show(fragmentAcceptanceUploadLater).commit();
                    }
                }
                break;

            case SEARCH_TAB:
                txtTabUploadLater.setBackgroundColor(Color.parseColor("#E6E6E6"));
                txtTabSearch.setBackgroundColor(Color.parseColor("#1BA1E2"));
                txtTabSearch.setTextColor(UtilHelper.getColorRes(R.color.md_white_1000));
                txtTabUploadLater.setTextColor(UtilHelper.getColorRes(R.color.md_black_1000));

                // Step one is notified even when it is already visible, so its selection state is
                // re-applied on every switch back to search.
                if (mFragmentAcceptanceStep1 != null) {
                    mFragmentAcceptanceStep1.notifySelectedWhenResume();
                }

                if (fragmentAcceptanceUploadLater != null) {
                    fragmentManager.beginTransaction().hide(fragmentAcceptanceUploadLater).commit();
                }

                if (isShow || selected != currentSelected) {
                    if (mFragmentAcceptanceStep1 == null) {
                        mFragmentAcceptanceStep1 = new FragmentAcceptanceStep1();
                        Bundle b = new Bundle();
                        b.putString("istorage_token", mTokenIStorage);
                        mFragmentAcceptanceStep1.setArguments(b);
                        openFragment(R.id.fragment_container, mFragmentAcceptanceStep1,
                                FRAGMENT_ACCEPTANCE_STEP_1, true, false);
                    } else {
                        fragmentManager.beginTransaction().show(mFragmentAcceptanceStep1).commit();
                    }
                }
                break;
        }

        // Updated last so the comparisons above see the tab that was shown before this call.
        currentSelected = selected;
    }

    /**
     * Uploads only with a network connection, otherwise it shows a dialog; this activity is passed
     * to the task both as context and as the completion listener.
     */
    public void startUpload(AcceptanceInfrastructureModel model, List<PopBase> popModels, String uid) {
        if (Common.isNetworkAvailable(this)) {
            UploadAcceptanceAsyncTask task = new UploadAcceptanceAsyncTask(this, popModels, uid, this, model);
            task.setToken(mTokenIStorage);
            task.execute();
        } else {
            Common.showDialog(this, getString(R.string.msg_check_internet),
                    getString(R.string.lbl_ok), null);
        }
    }

    @Override
    public void onStartUpload() {

    }

    @Override
    public void onUploadCancelled() {

    }

    @Override
    public void onStopUpload() {

    }

    /**
     * uid comes from String.valueOf of the record id in onClick, so Long.parseLong recovers the
     * key of the local record to delete; step one then marks the current item as uploaded.
     */
    @Override
    public void onUploadCompleted(String uid) {
        RealmController realmController = RealmController.with(this);
        realmController.removeAcceptanceInfrastructure(Long.parseLong(uid));
        mFragmentAcceptanceStep1.notifyItemStatusUploadSuccess(codeTDModel);
    }

    /**
     * Acts only while the detail fragment is visible: it restores the tab screen, removes the
     * detail fragment, gives step one a null status update and switches to the upload-later tab so
     * the saved record can be seen.
     */
    @Override
    public void onUploadLater() {
        FragmentAcceptanceDetail fragmentDetail
                = (FragmentAcceptanceDetail) getFragmentManager().findFragmentByTag(FRAGMENT_ACCEPTANCE_DETAIL);
        if (fragmentDetail != null && fragmentDetail.isVisible()) {
            showNextButton();
            lnTabHost.setVisibility(View.VISIBLE);
            mUploadSubmit.setVisibility(View.GONE);
            getFragmentManager().beginTransaction().remove(fragmentDetail).commit();
            mFragmentDetail.setVisibility(View.GONE);
            mFragmentAcceptanceStep1.notifyItemStatusUploadSuccess(null);
            onSelectedTab(UPLOAD_LATER_TAB, false);
            mTvToolbarTitle.setText(UtilHelper.getStringRes(R.string.lbl_acceptance));
        }
    }

    /**
     * Forwards a deletion from the upload-later list to step one by plan and code, if step one
     * exists.
     */
    @Override
    public void onDeletedLocalItem(String plan, String codeTD) {
        if (mFragmentAcceptanceStep1 != null) {
            mFragmentAcceptanceStep1.notifyItemStatusDeleteItem(plan, codeTD);
        }
    }

    /**
     * Forwards a successful upload from the upload-later list to step one, so that item's status
     * changes there as well.
     */
    @Override
    public void onUploadLocalSuccess(String plan, String codeTD) {
        if (mFragmentAcceptanceStep1 != null) {
            mFragmentAcceptanceStep1.notifyItemStatusUploadSuccess(plan, codeTD);
        }
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        return CoreUtilHelper.getCheckIStorageTime(0);
    }

    /**
     * Fixed tool name returned to the base class for this screen.
     */
    @Override
    public String getToolName() {
        return "AcceptanceInfrastructure";
    }
}

/*
 * Hosts a multi-step quality evaluation form that shows one step fragment at a time in
 * R.id.layout_container and moves between them with the toolbar's prev and next buttons. Once the
 * iStorage token arrives, the presenter fetches the record's details. The success callback gathers
 * every scored item for the total and opens the first step. Next builds the following step's
 * fragment from the fetched data and hands it the token, the edit lock, the record code and a step
 * number. Back restores the previous step's title and pops the back stack. Submission and review
 * confirmation go through the presenter, whose start, success, failure and complete callbacks
 * drive one shared progress dialog.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment.BaseEvaluateQualityPopFragment;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment.EvaluateQualityPopStep1Fragment;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment.EvaluateQualityPopStep2Fragment;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment.EvaluateQualityPopStep3Fragment;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment.EvaluateQualityPopStep4Fragment;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment.EvaluateQualityPopStep5Fragment;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityData;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataResult;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataStep1;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataStep5;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataSub;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityItem;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityPopModel;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.presenter.EvaluateQualityPopContainerPresenter;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback.EvaluateQualityPopContainerActivityView;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class EvaluateQualityPopContainerActivity extends BaseGetTokenIStorageActivity implements View.OnClickListener, EvaluateQualityPopContainerActivityView {
    /**
     * Values of the "permission" intent extra; TYPE_DANH_GIA is used when the extra is absent.
     */
    public static final int TYPE_GIAM_SAT_VIEN = 2;
    public static final int TYPE_DANH_GIA = 1;

    /**
     * Fragment tags; navigation picks the next and previous step from the tag of the fragment in
     * the container, so every opened step must carry one of these.
     */
    private static final String FRAGMENT_STEP_1 = "FRAGMENT_STEP_1";
    private static final String FRAGMENT_STEP_2 = "FRAGMENT_STEP_2";
    private static final String FRAGMENT_STEP_2_2 = "FRAGMENT_STEP_2_2";
    private static final String FRAGMENT_STEP_3 = "FRAGMENT_STEP_3";
    private static final String FRAGMENT_STEP_4 = "FRAGMENT_STEP_4";
    private static final String FRAGMENT_STEP_5 = "FRAGMENT_STEP_5";

    /**
     * Step numbers passed to each fragment through setCurrentStep; the second page of step 2 uses
     * 10 rather than a number in sequence.
     */
    private final static int ID_NUMBER_STEP_1 = 1;
    private final static int ID_NUMBER_STEP_2 = 2;
    private final static int ID_NUMBER_STEP_2_2 = 10;
    private final static int ID_NUMBER_STEP_3 = 3;
    private final static int ID_NUMBER_STEP_4 = 4;
    private final static int ID_NUMBER_STEP_5 = 5;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.btn_prev)
    ImageView mImgPrev;
    @BindView(R.id.btn_next)
    ImageView mImgNext;

    private String mTokenIStorage;
    private EvaluateQualityPopModel mEvaluateQualityPop;
    private EvaluateQualityPopContainerPresenter mPresenter;
    /**
     * Changed items keyed by int; fragments receive this same object from
     * setListCacheItemImageChange, and it is sent whole with the submission.
     */
    private SparseArray<EvaluateQualityItem> mListCacheItemChange;
    /**
     * Flat list of the scored items from steps 1 to 5, filled on detail load and summed by
     * getTotalScore.
     */
    private List<EvaluateQualityItem> mListItems;
    private ProgressDialogSafe mProgressDialog;
    /**
     * dataModel is the whole fetched result and is what gets submitted; dataResponse is its inner
     * data, which holds the per-step sections used for navigation and titles.
     */
    private EvaluateQualityDataResult dataModel;
    private EvaluateQualityData dataResponse;
    private int permission;
    /**
     * True for any permission other than TYPE_DANH_GIA; it decides whether next stays visible once
     * step 4 opens.
     */
    private boolean isQualityPermission;
    /**
     * Computed once in onCreate and passed to every step fragment this class creates, to lock
     * editing.
     */
    private boolean isDisableEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_quality_pop_container);
        ButterKnife.bind(this);
        mListCacheItemChange = new SparseArray<>();
        mListItems = new ArrayList<>();
        permission = getIntent().getIntExtra("permission", TYPE_DANH_GIA);
        mEvaluateQualityPop = getIntent().getParcelableExtra("data");
        // Editing is locked when no record was passed, when the record's isActive equals "1"
        // ignoring case, or when the supervisor permission is used. For example, permission 1 with
        // isActive "0" leaves editing on.
        isDisableEdit = mEvaluateQualityPop == null || mEvaluateQualityPop.isActive.equalsIgnoreCase("1") || permission == TYPE_GIAM_SAT_VIEN;
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_file_upload);
        mToolbar.setOverflowIcon(upArrow);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // set listener
        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        isQualityPermission = permission != TYPE_DANH_GIA;
        // Next starts hidden. Within this class only going back from step 4 or step 5 shows it
        // again; the public showNextButton is the other way to reveal it.
        hideNextButton();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initializationTokenIstorage(String tokenIStorage) {
        mTokenIStorage = tokenIStorage;
        dataModel = new EvaluateQualityDataResult();
        mPresenter = new EvaluateQualityPopContainerPresenter(this, mTokenIStorage, initIStorageVersion());
        if (mEvaluateQualityPop != null) {
            mPresenter.getDetailEvaluateQualityPop(mEvaluateQualityPop.code);
        }
    }

    public void showTitleToolbar(String title) {
        mTvToolbarTitle.setText(title);
    }

    public void showNextButton() {
        mImgNext.setVisibility(View.VISIBLE);
    }

    public void hideNextButton() {
        mImgNext.setVisibility(View.INVISIBLE);
    }

    /**
     * Advances from the fragment in the container by its tag. Step 1 opens a step-2 fragment with
     * step2 data, and step 2 opens a second step-2 page with step3 data. That page opens step 3
     * with step4 data, step 3 opens step 4 with step5 data, and step 4 opens step 5 with step6
     * data. Each move replaces the current fragment and is put on the back stack. A null or
     * invisible fragment does nothing, and on step 5 no case matches.
     */
    private void openNextStep(BaseEvaluateQualityPopFragment currentFragment) {
        if (currentFragment != null && currentFragment.isVisible()) {
            switch (currentFragment.getTag()) {
                case FRAGMENT_STEP_1:
                    if (isStepDataAvailable(ID_NUMBER_STEP_1)) {
                        EvaluateQualityPopStep2Fragment fragment = new EvaluateQualityPopStep2Fragment();
                        // dataResponse is set only by onGetDetailSuccess, so next must not be
                        // reachable before the details load.
                        fragment.setData(dataResponse.step2);
                        fragment.setDisableEdit(isDisableEdit);
                        fragment.setToken(mTokenIStorage);
                        fragment.setCodeName(mEvaluateQualityPop.code);
                        fragment.setCurrentStep(ID_NUMBER_STEP_2);
                        openFragment(R.id.layout_container, fragment, FRAGMENT_STEP_2, true, true);
                    } else {
                        showMessageNotAvailable();
                    }
                    break;
                case FRAGMENT_STEP_2:
                    if (isStepDataAvailable(ID_NUMBER_STEP_2)) {
                        EvaluateQualityPopStep2Fragment fragment = new EvaluateQualityPopStep2Fragment();
                        fragment.setData(dataResponse.step3);
                        fragment.setToken(mTokenIStorage);
                        fragment.setDisableEdit(isDisableEdit);
                        fragment.setCodeName(mEvaluateQualityPop.code);
                        fragment.setCurrentStep(ID_NUMBER_STEP_2_2);
                        openFragment(R.id.layout_container, fragment, FRAGMENT_STEP_2_2, true, true);
                    } else {
                        showMessageNotAvailable();
                    }
                    break;
                case FRAGMENT_STEP_2_2:
                    if (isStepDataAvailable(ID_NUMBER_STEP_2_2)) {
                        EvaluateQualityPopStep3Fragment fragment = new EvaluateQualityPopStep3Fragment();
                        fragment.setData(dataResponse.step4);
                        fragment.setToken(mTokenIStorage);
                        fragment.setDisableEdit(isDisableEdit);
                        fragment.setCodeName(mEvaluateQualityPop.code);
                        fragment.setCurrentStep(ID_NUMBER_STEP_3);
                        openFragment(R.id.layout_container, fragment, FRAGMENT_STEP_3, true, true);
                    } else {
                        showMessageNotAvailable();
                    }
                    break;
                case FRAGMENT_STEP_3:
                    if (isStepDataAvailable(ID_NUMBER_STEP_3)) {
                        EvaluateQualityPopStep4Fragment fragment = new EvaluateQualityPopStep4Fragment();
                        fragment.setData(dataResponse.step5);
                        fragment.setToken(mTokenIStorage);
                        fragment.setDisableEdit(isDisableEdit);
                        fragment.setPermission(permission);
                        fragment.setCodeName(mEvaluateQualityPop.code);
                        fragment.setCurrentStep(ID_NUMBER_STEP_4);
                        openFragment(R.id.layout_container, fragment, FRAGMENT_STEP_4, true, true);
                        // For the TYPE_DANH_GIA permission next hides on step 4, so that role
                        // stops there; the other permissions can go on to step 5.
                        if (!isQualityPermission) {
                            hideNextButton();
                        }
                    } else {
                        showMessageNotAvailable();
                    }
                    break;
                case FRAGMENT_STEP_4:
                    EvaluateQualityPopStep5Fragment fragment = new EvaluateQualityPopStep5Fragment();

                    fragment.setData(dataResponse.step6);
                    fragment.setToken(mTokenIStorage);
                    fragment.setDisableEdit(isDisableEdit);
                    fragment.setPermission(permission);
                    fragment.setCurrentStep(ID_NUMBER_STEP_5);
                    openFragment(R.id.layout_container, fragment, FRAGMENT_STEP_5, true, true);
                    break;
            }
        }
    }

    private void showMessageNotAvailable() {
        Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_missing_image_review), Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks whichever fragment now occupies the container whether its data is complete, and returns
     * false when the container is empty.
     */
    private boolean isStepDataAvailable(int idOfStep) {
        BaseEvaluateQualityPopFragment fragment = (BaseEvaluateQualityPopFragment) getFragmentManager().findFragmentById(R.id.layout_container);
        if (fragment != null) {
            return fragment.checkDataAvailable();
        }
        return false;
    }

    private boolean checkKeyMatchOfStep(int idMax, int step) {
        int base = idMax - step * 100;
        int currentStep = (idMax - base) / 100;
        return currentStep == step;
    }

    /**
     * Commits only when the fragment is not already added. The four animations set the slide-left
     * pair for moving forward and the slide-right pair for the pop when going back. isReplace
     * chooses replace, which removes whatever is in the container, over add, which stacks on top.
     * commitAllowingStateLoss lets the commit run even after the activity state was saved, and the
     * change is then absent if that state is restored.
     */
    private void openFragment(int idLayoutFragment, Fragment fragment, String tag, boolean isAddBackStack, boolean isReplace) {
        if (!fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
            if (isReplace)
                fragmentTransaction.replace(idLayoutFragment, fragment, tag);
            else
                fragmentTransaction.add(idLayoutFragment, fragment, tag);
            if (isAddBackStack)
                fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        Common.hideSoftKeyboard(this);
        BaseEvaluateQualityPopFragment currentFragment = (BaseEvaluateQualityPopFragment) getFragmentManager().findFragmentById(R.id.layout_container);
        if (currentFragment != null && currentFragment.getTag() != null) {
            switch (currentFragment.getTag()) {
                case FRAGMENT_STEP_1:
                    showTitleToolbar(dataResponse.step1.title);
                    showAlertQuestionFinish();
                    return;

                case FRAGMENT_STEP_2:
                    showTitleToolbar(dataResponse.step1.title);
                    break;
                case FRAGMENT_STEP_2_2:
                    showTitleToolbar(dataResponse.step2.title);
                    break;
                case FRAGMENT_STEP_3:
                    showTitleToolbar(dataResponse.step3.title);
                    break;

                case FRAGMENT_STEP_4:
                    showTitleToolbar(dataResponse.step4.title);
                    showNextButton();
                    break;

                case FRAGMENT_STEP_5:
                    showTitleToolbar(dataResponse.step5.title);
                    showNextButton();
                    break;

            }
        }
        // Pops one step when the stack has entries; otherwise the default back handling runs,
        // which finishes the activity.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_prev:
                // Prev behaves exactly like the system back key, including the confirmation on
                // step 1.
                onBackPressed();

                break;
            case R.id.btn_next:
                Common.hideSoftKeyboard(this);
                // Next reads the fragment now in the container and leaves the choice of the
                // following step to openNextStep.
                openNextStep((BaseEvaluateQualityPopFragment) getFragmentManager().findFragmentById(R.id.layout_container));
                break;
        }
    }

    /**
     * OK dismisses the dialog and finishes the activity; cancel only dismisses it, leaving step 1
     * on screen.
     */
    private void showAlertQuestionFinish() {
        DialogInterface.OnClickListener confirmTask = (dialog, which) -> {
            dialog.dismiss();
            finish();
        };
        DialogInterface.OnClickListener rejectTask = (dialog, which) -> dialog.dismiss();
        Common.showDialogTwoButton(this, getString(R.string.msg_cancel_step),
                getString(R.string.lbl_ok), confirmTask,
                getString(R.string.lbl_cancel), rejectTask);
    }

    /**
     * Stores the sum of all item scores as a string in the fetched result, then sends that result
     * with the cache of changed items, and the upload callbacks below report progress. The
     * presenter and the item list come from the token and detail callbacks, so the details must be
     * loaded first.
     */
    public void insertSubmitStartPop() {
        dataModel.totalScore = String.valueOf(getTotalScore());
        mPresenter.insertInfoQuality(mTokenIStorage, mListCacheItemChange, dataModel);
    }

    /**
     * Sends the step-5 review under the code of the record passed in the intent, so it needs that
     * record.
     */
    public void confirmReview(EvaluateQualityDataStep5 model) {
        Common.hideSoftKeyboard(this);
        mPresenter.confirmReviewStartPop(mEvaluateQualityPop.code, model);
    }

    /**
     * Returns the live cache field itself, not a copy, so entries that callers put into it are
     * included in what insertSubmitStartPop sends.
     */
    public SparseArray<EvaluateQualityItem> setListCacheItemImageChange() {
        return mListCacheItemChange;
    }

    @Override
    public void onStartGetDetail() {
        mProgressDialog = new ProgressDialogSafe(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(UtilHelper.getStringRes(R.string.lbl_get_data));
        mProgressDialog.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_get_data));
        mProgressDialog.show();
    }

    @Override
    public void onGetDetailSuccess(EvaluateQualityDataResult dataResponse) {
        dataModel = dataResponse;
        this.dataResponse = dataResponse.data;
        for (EvaluateQualityDataSub subData : dataModel.data.step1.data) {
            mListItems.addAll(subData.data1);
        }
        for (EvaluateQualityDataSub subData : dataModel.data.step2.data) {
            mListItems.addAll(subData.data1);
        }
        for (EvaluateQualityDataSub subData : dataModel.data.step3.data) {
            mListItems.addAll(subData.data1);
        }
        mListItems.addAll(dataModel.data.step4.data);
        for (EvaluateQualityDataSub subData : dataModel.data.step5.data) {
            mListItems.addAll(subData.data1);
        }
        EvaluateQualityDataStep1 data = this.dataResponse.step1;
        EvaluateQualityPopStep1Fragment fragment = new EvaluateQualityPopStep1Fragment();
        fragment.setData(data);
        fragment.setDisableEdit(isDisableEdit);
        fragment.setToken(mTokenIStorage);
        fragment.setCodeName(mEvaluateQualityPop.code);
        fragment.setCurrentStep(ID_NUMBER_STEP_1);
        openFragment(R.id.layout_container, fragment, FRAGMENT_STEP_1, true, false);
    }

    @Override
    public void onGetDetailError(String error) {
        Common.showDialog(this, error, "Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EvaluateQualityPopContainerActivity.this.finish();
            }
        });
    }

    @Override
    public void onGetDetailComplete() {
        // The null check keeps a second complete callback from failing after the dialog has been
        // cleared.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onUploadInfoStart() {
        mProgressDialog = new ProgressDialogSafe(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(UtilHelper.getStringRes(R.string.lbl_update_image_data));
        mProgressDialog.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_image));
        mProgressDialog.show();
    }

    @Override
    public void onUploadEachImageFailed(String msgError) {
        LogUtil.printError(msgError);
    }

    @Override
    public void onUploadImageComplete() {
        if (mProgressDialog != null) {
            mProgressDialog.setTitle(UtilHelper.getStringRes(R.string.lbl_update_info));
            mProgressDialog.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_info));
        }
    }

    @Override
    public void onUploadInfoFailed(String msgError) {
        Common.showDialog(this, msgError);
    }

    @Override
    public void onUploadInfoSuccess(String msg) {
        Common.showDialog(this, msg, "ok", (dialog, which) -> finish());
    }

    @Override
    public void onUploadInfoComplete() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onConfirmReviewStart() {
        mProgressDialog = new ProgressDialogSafe(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(UtilHelper.getStringRes(R.string.lbl_update_data));
        mProgressDialog.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_data));
        mProgressDialog.show();
    }

    @Override
    public void onConfirmReviewFailed(String msgError) {
        Common.showDialog(this, msgError);
    }

    @Override
    public void onConfirmReviewSuccess(String msg) {
        Common.showDialog(this, msg, "ok", (dialog, which) -> finish());
    }

    @Override
    public void onConfirmReviewComplete() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Adds getScore for every item gathered in onGetDetailSuccess. For example, items scoring 2, 0
     * and 3 give 5. Before the details load the list is empty and the result is 0.
     */
    public int getTotalScore() {
        int sum = 0;
        for (EvaluateQualityItem item : mListItems) {
            sum += item.getScore();
        }
        return sum;
    }

    @Override
    public String getTimeFileStorage() {
        return CoreUtilHelper.getCheckIStorageTime(360);
    }

    @Override
    public String getToolName() {
        return "StarPop";
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        return super.initIStorageVersion();
    }
}

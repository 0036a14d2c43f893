/*
 * Runs a two-step screen: a list fragment shown first, then an info fragment for the chosen item,
 * with the toolbar's prev, next and upload buttons switched to match each step. currentTag records
 * which step is showing and decides what back, next and the button visibility methods do.
 * sendAcceptanceCableInfo stores the chosen model, which openNextStep passes to a new info
 * fragment. notifyUpdateSuccess flags the list for a reload and steps back. The cable type list is
 * requested once at creation through the presenter, arrives through the listener callbacks and is
 * handed to each new info fragment, and a failed load offers a retry.
 */
package v2.rad.inf.mobimap.import_acceptance_cable;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseActivity;
import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_acceptance_cable.fragment.AcceptanceCableInfoFragment;
import v2.rad.inf.mobimap.import_acceptance_cable.fragment.AcceptanceCableListFragment;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnGetListCabMaterialListener;
import v2.rad.inf.mobimap.import_acceptance_cable.model.AcceptanceCableModel;
import v2.rad.inf.mobimap.import_acceptance_cable.model.AcceptanceCableTypeModel;
import v2.rad.inf.mobimap.import_acceptance_cable.presenter.AcceptanceCableActivityPresenter;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;

public class AcceptanceCableActivity extends BaseActivity implements View.OnClickListener, OnGetListCabMaterialListener {

    /**
     * Each tag names its fragment in the fragment manager and also serves as the step value held
     * in currentTag.
     */
    private static final String FRAGMENT_CABLE_LIST = "FRAGMENT_CABLE_LIST";
    private static final String FRAGMENT_ACCEPTANCE_CABLE_INFO = "FRAGMENT_ACCEPTANCE_CABLE_INFO";
    /**
     * Starts on the list step because onCreate opens the list fragment first.
     */
    private String currentTag = FRAGMENT_CABLE_LIST;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.btn_prev)
    ImageView mImgPrev;
    @BindView(R.id.btn_next)
    ImageView mImgNext;
    @BindView(R.id.btn_upload)
    ImageView mImgUpload;

    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;
    @BindView(R.id.tv_msg_loading)
    TextView mTvMessageLoading;
    @BindView(R.id.fragment_container)
    FrameLayout mFrameContainer;

    /**
     * Kept so back navigation can refresh the list or restore its selection without a lookup by
     * tag.
     */
    private AcceptanceCableListFragment mAcceptanceCableListFragment;
    /**
     * Holds the last item given to sendAcceptanceCableInfo and stays null until that call;
     * openNextStep puts it in the info fragment's arguments under "data_info_TT".
     */
    private AcceptanceCableModel mInfoSendToFragmentInfo;
    /**
     * Filled in place by onGetListCabMaterialSuccess; while it is empty, sendAcceptanceCableInfo
     * treats the types as not loaded.
     */
    private List<AcceptanceCableTypeModel> mListCapType;

    /**
     * Set by notifyUpdateSuccess so the next back from the info step reloads the list instead of
     * restoring its selection; cleared once used.
     */
    private boolean isRefreshData;

    private AcceptanceCableActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_cable);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        String mTitle = getIntent().getStringExtra("title");
        mTvToolbarTitle.setText(mTitle);

        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        mImgUpload.setOnClickListener(this);

        mAcceptanceCableListFragment = new AcceptanceCableListFragment();
        openFragment(R.id.fragment_container, mAcceptanceCableListFragment, FRAGMENT_CABLE_LIST, true, false);
        // Next stays hidden until sendAcceptanceCableInfo reports an item.
        showNextButton(false);

        // get list type cap
        mListCapType = new ArrayList<>();
        // mListCapType is created before this request, so the success callback always has a list
        // to clear and fill.
        presenter = new AcceptanceCableActivityPresenter();
        presenter.getCabTypeList(this);
    }

    /**
     * Falls back to "" when the extra is absent, so callers never receive null.
     */
    public String getPlanCode() {
        return getIntent().getStringExtra("ACCEPTANCE_CABLE_PLAN_CODE") == null
                ? "" : getIntent().getStringExtra("ACCEPTANCE_CABLE_PLAN_CODE");
    }

    /**
     * Does nothing if the fragment is already added, so a repeated call cannot add it twice.
     * commitAllowingStateLoss lets the commit go through even after the activity state has been
     * saved.
     */
    private void openFragment(int container, Fragment fragment, String tag, boolean addToBackstack, boolean isReplace) {
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.animator.fragment_slide_left_enter,
                    R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter,
                    R.animator.fragment_slide_right_exit);

            if (isReplace)
                transaction.replace(container, fragment, tag);
            else
                transaction.add(container, fragment, tag);

            if (addToBackstack)
                transaction.addToBackStack(null);

            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that DoubleClickChecker reports as double clicks are dropped before any case
        // runs.
        if (!DoubleClickChecker.isDoubleClick()) {
            switch (id) {
                case R.id.btn_prev:
                    Common.hideSoftKeyboard(this);
                    onBackPressed();
                    break;

                case R.id.btn_next:
                    Common.hideSoftKeyboard(this);
                    openNextStep();
                    break;

                case R.id.btn_upload:
                    AcceptanceCableInfoFragment acceptanceCableInfoFragment = (AcceptanceCableInfoFragment) getFragmentManager()
                            .findFragmentByTag(FRAGMENT_ACCEPTANCE_CABLE_INFO);
                    // Upload acts only when an info fragment is found under its tag.
                    if (acceptanceCableInfoFragment != null) {
                        Common.hideSoftKeyboard(this);
                        acceptanceCableInfoFragment.submitUploadInfo();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the info step the fragment is removed with a plain transaction instead of a
        // back-stack pop, so currentTag is reset here by hand. If no fragment is found under the
        // tag, nothing happens.
        if (currentTag.equalsIgnoreCase(FRAGMENT_ACCEPTANCE_CABLE_INFO)) {
            AcceptanceCableInfoFragment fragment = (AcceptanceCableInfoFragment) getFragmentManager()
                    .findFragmentByTag(FRAGMENT_ACCEPTANCE_CABLE_INFO);
            if (fragment != null) {
                getFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
                currentTag = FRAGMENT_CABLE_LIST;
                // After a successful update the list reloads and Next is hidden. Otherwise the
                // previous selection is restored and Next is shown again.
                if (isRefreshData) {
                    mAcceptanceCableListFragment.refreshData();
                    isRefreshData = false;
                    showNextButton(false);
                } else {
                    mAcceptanceCableListFragment.notifyItemSelectedWhenResume();
                    showNextButton(true);
                }
            }
        } else if (currentTag.equalsIgnoreCase(FRAGMENT_CABLE_LIST)) {
            // On the list step, back asks for confirmation before the screen closes.
            showAlertQuestionFinish(this);
        } else
            super.onBackPressed();
    }

    /**
     * Acts only on the list step. A new info fragment is built on each call and given the stored
     * item and the type list.
     */
    private void openNextStep() {
        if (currentTag.equalsIgnoreCase(FRAGMENT_CABLE_LIST)) {
            AcceptanceCableInfoFragment mFragment = new AcceptanceCableInfoFragment();
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("data_info_TT", mInfoSendToFragmentInfo);
            mFragment.setArguments(mBundle);
            mFragment.setListCapType(mListCapType);
            openFragment(R.id.fragment_container, mFragment, FRAGMENT_ACCEPTANCE_CABLE_INFO, true, false);
            currentTag = FRAGMENT_ACCEPTANCE_CABLE_INFO;
            showNextButton(false);
            showUploadButton(true);
        }
    }

    /**
     * On the list step with isSelected true, Next is shown and Upload hidden. On the info step,
     * Next is invisible and Upload visible whatever isSelected is.
     */
    public void showNextButton(boolean isSelected) {
        if (isSelected && currentTag.equals(FRAGMENT_CABLE_LIST)) {
            mImgNext.setVisibility(View.VISIBLE);
            mImgUpload.setVisibility(View.GONE);
        } else {
            mImgNext.setVisibility(View.INVISIBLE);
            mImgUpload.setVisibility(currentTag.equals(FRAGMENT_ACCEPTANCE_CABLE_INFO) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike showNextButton this ignores currentTag: true shows only Upload and false shows only
     * Next.
     */
    public void showUploadButton(boolean isShow) {
        if (isShow) {
            mImgUpload.setVisibility(View.VISIBLE);
            mImgNext.setVisibility(View.GONE);
        } else {
            mImgUpload.setVisibility(View.GONE);
            mImgNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so it works for any Activity. OK finishes the activity with a slide-out transition,
     * and Cancel only dismisses the dialog.
     */
    public static void showAlertQuestionFinish(Activity activity) {
        DialogInterface.OnClickListener okClick = (dialog, which) -> {
            activity.finish();
            activity.overridePendingTransition(R.anim.trans_hold, R.anim.trans_right_out);
            dialog.dismiss();
        };

        DialogInterface.OnClickListener cancelClick = (dialog, which) -> {
            dialog.dismiss();
        };

        Common.showDialogTwoButton(activity,
                activity.getString(R.string.msg_cancel_step),
                activity.getString(R.string.lbl_ok), okClick,
                activity.getString(R.string.lbl_cancel), cancelClick);
    }

    public void sendAcceptanceCableInfo(AcceptanceCableModel info, boolean isSelect) {
        this.mInfoSendToFragmentInfo = info;

        // If the types have not loaded, a message is shown whose callback requests them again.
        // Next is still shown below either way.
        if (mListCapType.isEmpty()) {
            DialogUtil.showMessage(this,
                    CoreUtilHelper.getStringRes(R.string.get_list_cabtype_failed),
                    () -> {
                        presenter.getCabTypeList(this);
                    });
        }

        showNextButton(true);
    }

    public void showLoading(boolean isShown) {
        if (isShown) {
            mLinearLoading.setVisibility(View.VISIBLE);
        } else {
            mLinearLoading.setVisibility(View.GONE);
        }
    }

    public void notifyUpdateSuccess() {
        // Must be set before onBackPressed, which reads it to choose between reload and reselect.
        isRefreshData = true;
        onBackPressed();
    }

    @Override
    public void onGetListCabMaterialSuccess(List<AcceptanceCableTypeModel> list) {
        // Clearing before addAll makes each success replace the contents rather than append to
        // them.
        mListCapType.clear();
        mListCapType.addAll(list);
    }

    @Override
    public void onGetListCabMaterialError(String msgError) {
        // Retry requests the types again and the other choice finishes the activity. Both lambdas
        // return null to satisfy a callback type that returns a value.
        DialogUtil.showRetry(this, msgError, () -> {
            presenter.getCabTypeList(this);
            return null;
        }, () -> {
            finish();
            return null;
        });
    }
}

/*
 * Two-tab screen that first checks the user's role through GetRoleUserPresenter, and shows the tab
 * bar only after a non-null role arrives, opening the Advanced tab by default. The presenter
 * reports through the OnGetUserRoleListener callbacks: start shows a progress dialog that cannot
 * be cancelled, complete dismisses it, and an error or a null role shows a dialog whose OK
 * finishes the activity. Each tab's fragment lives in the FragmentManager under a fixed tag. It is
 * created once with the fetched role, then shown or hidden on later switches. Back, from the
 * toolbar button or the system, asks for confirmation before finishing.
 */
package v2.rad.inf.mobimap.import_supplies.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseActivity;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.import_supplies.callback.OnGetUserRoleListener;
import v2.rad.inf.mobimap.import_supplies.fragment.HanNoiAdvancedFragment;
import v2.rad.inf.mobimap.import_supplies.fragment.HanNoiDeploymentFragment;
import v2.rad.inf.mobimap.import_supplies.presenter.GetRoleUserPresenter;
import v2.rad.inf.mobimap.model.PermissionRoleUser;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.UtilHelper;

/*Tabhost co 2 tab: Trien khai va Advanced*/
public class HanNoiActivity extends BaseActivity implements View.OnClickListener, OnGetUserRoleListener {
    @BindView(R.id.toolbar_title)
    TextView txtTitle;
    @BindView(R.id.btn_upload)
    ImageView btnUpload;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.fragment_container)
    FrameLayout mFrameContainer;

    @BindView(R.id.txtTabAdvanced)
    TextView txtTabAdvanced;

    @BindView(R.id.txtTabTK)
    TextView txtTabTK;
    /**
     * Hidden in onCreate and made visible only in onGetUserRoleSuccess, so the tabs cannot be used
     * before userRole is set.
     */
    @BindView(R.id.tab_host)
    LinearLayout tabHost;

    /**
     * Created in onGetUserRoleStart and set back to null when dismissed, so the null checks in the
     * completion and re-login callbacks never dismiss it twice.
     */
    private ProgressDialogSafe progressBar;

    private GetRoleUserPresenter mPresenter;
    /**
     * Stays null until onGetUserRoleSuccess. Tab listeners are attached only after it is set, so
     * every fragment created in onSelectedTab receives a non-null role.
     */
    private PermissionRoleUser userRole;

    /*TK: Trien khai*/
    private static final String FRAGMENT_HAN_NOI_DEPLOYMENT = "FRAGMENT_HAN_NOI_DEPLOYMENT";
    /*AD: Advanced*/
    private static final String FRAGMENT_HAN_NOI_ADVANCED = "FRAGMENT_HAN_NOI_ADVANCED";
    /**
     * Tab indices compared against currentSelected. Its starting value of -1 matches no tab, so
     * the first selection never hits the repeat guard.
     */
    private static final int HAN_NOI_DEPLOYMENT_TAB = 0;
    private static final int HAN_NOI_ADVANCED_TAB = 1;
    private int currentSelected = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_han_noi);
        ButterKnife.bind(this);
        btnUpload.setVisibility(View.GONE);
        tabHost.setVisibility(View.GONE);
        String title = getIntent().getStringExtra("title");
        txtTitle.setText(title);

        btnBack.setOnClickListener(this);

        // The role request starts at once, and the presenter's callbacks drive the rest of setup.
        mPresenter = new GetRoleUserPresenter(this);
        mPresenter.getPermissionUser();
    }

    /**
     * Returns the ACCEPTANCE_WELDING_PLAN_CODE extra, or an empty string when the intent lacks it,
     * so callers need no null check.
     */
    public String getPlanCode() {
        return getIntent().getStringExtra("ACCEPTANCE_WELDING_PLAN_CODE") == null ? "" : getIntent().getStringExtra("ACCEPTANCE_WELDING_PLAN_CODE");
    }


    @Override
    public void onClick(View v) {
        // The tab views reach here only after their listeners are set in onGetUserRoleSuccess.
        // btn_back goes through the confirmation in onBackPressed.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.txtTabTK:
                onSelectedTab(HAN_NOI_DEPLOYMENT_TAB, false);
                break;
            case R.id.txtTabAdvanced:
                onSelectedTab(HAN_NOI_ADVANCED_TAB, false);
                break;
        }
    }

    public PermissionRoleUser getUserRole() {
        return this.userRole;
    }

    /**
     * Highlights the chosen tab, then shows its fragment and hides the other. For example, the
     * first call from onGetUserRoleSuccess with tab 1 finds neither tag, so it creates and adds
     * the Advanced fragment. A later tap on the deployment tab finds no deployment fragment, hides
     * Advanced and adds a new one.
     */
    private void onSelectedTab(int tab, boolean forceSelect) {
        // Only a repeat tap on the tab already selected can be ignored, and only when
        // DoubleClickChecker.isDoubleClick() returns true. A different tab always proceeds.
        if (currentSelected == tab && DoubleClickChecker.isDoubleClick()) return;

        FragmentManager fragmentManager = getFragmentManager();
        // Fragments are found by tag rather than kept in fields, so either lookup can be null
        // before that tab is first opened. showFragment skips null.
        HanNoiAdvancedFragment hanNoIAdvancedFragment = (HanNoiAdvancedFragment) fragmentManager.findFragmentByTag(FRAGMENT_HAN_NOI_ADVANCED);
        HanNoiDeploymentFragment TK = (HanNoiDeploymentFragment) fragmentManager.findFragmentByTag(FRAGMENT_HAN_NOI_DEPLOYMENT);

        switch (tab) {
            case HAN_NOI_DEPLOYMENT_TAB:
                txtTabAdvanced.setBackgroundColor(Color.parseColor("#E6E6E6"));
                txtTabTK.setBackgroundColor(Color.parseColor("#1BA1E2"));
                txtTabTK.setTextColor(UtilHelper.getColorRes(R.color.md_white_1000));
                txtTabAdvanced.setTextColor(UtilHelper.getColorRes(R.color.md_black_1000));
                // An existing fragment is only toggled, which keeps its state. A new one gets the
                // role before it is added.
                if (TK != null) {
                    showFragment(TK, true);
                    showFragment(hanNoIAdvancedFragment, false);
                } else {
                    TK = new HanNoiDeploymentFragment();
                    TK.setRoleUser(userRole);
                    showFragment(hanNoIAdvancedFragment, false);
                    // This call puts the add on the back stack and adds rather than replaces. The
                    // other fragment stays in the container, which is why it is hidden separately.
                    openFragment(R.id.fragment_container, TK, FRAGMENT_HAN_NOI_DEPLOYMENT, true, false);
                }
                break;
            case HAN_NOI_ADVANCED_TAB:
                txtTabAdvanced.setBackgroundColor(Color.parseColor("#1BA1E2"));
                txtTabTK.setBackgroundColor(Color.parseColor("#E6E6E6"));
                txtTabTK.setTextColor(UtilHelper.getColorRes(R.color.md_black_1000));
                txtTabAdvanced.setTextColor(UtilHelper.getColorRes(R.color.md_white_1000));
                if (hanNoIAdvancedFragment != null) {
                    showFragment(hanNoIAdvancedFragment, true);
                    showFragment(TK, false);
                } else {
                    hanNoIAdvancedFragment = new HanNoiAdvancedFragment();
                    hanNoIAdvancedFragment.setRoleUser(userRole);
                    openFragment(R.id.fragment_container, hanNoIAdvancedFragment, FRAGMENT_HAN_NOI_ADVANCED, true, false);
                }
                break;
            default:
                break;
        }

        // Recorded after the switch, so the next call's repeat guard compares against this tab.
        currentSelected = tab;
    }

    /**
     * Does nothing if the fragment is already added, so the same instance is never added twice.
     * commitAllowingStateLoss lets the commit run even after the activity's state has been saved,
     * though the change may then be lost on restore.
     */
    private void openFragment(int containerViewId, Fragment fragment, String fragmentTag, boolean isAdd, boolean isTransaction) {
        if (!fragment.isAdded()) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
            if (isTransaction)
                fragmentTransaction.replace(containerViewId, fragment, fragmentTag);
            else
                fragmentTransaction.add(containerViewId, fragment, fragmentTag);
            if (isAdd)
                fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Each show or hide is its own committed transaction. A null fragment, as when the other tab
     * has never been opened, is skipped.
     */
    private void showFragment(Fragment fragment, boolean isShow) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragment != null) {
            if (isShow) {
                fragmentManager.beginTransaction().show(fragment).commit();
            } else {
                fragmentManager.beginTransaction().hide(fragment).commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the dialog appears. The activity finishes only if the user
        // confirms.
        Common.hideSoftKeyboard(this);
        showAlertQuestionFinish(this);
    }

    public void showAlertQuestionFinish(final Activity activity) {
        // overridePendingTransition comes right after finish so the hold and slide-out animations
        // apply to this exit.
        DialogInterface.OnClickListener okListener = (dialog, which) -> {
            activity.finish();
            activity.overridePendingTransition(R.anim.trans_hold, R.anim.trans_right_out);
            dialog.dismiss();
        };

        DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.dismiss();

        Common.showDialogTwoButton(activity,
                activity.getString(R.string.msg_cancel_step),
                activity.getString(R.string.lbl_ok),
                okListener,
                activity.getString(R.string.lbl_cancel),
                cancelListener
        );
    }

    @Override
    public void onGetUserRoleStart() {
        // A new dialog is built on each start. It cannot be cancelled, so the user cannot dismiss
        // it while the role check runs.
        progressBar = new ProgressDialogSafe(this);
        progressBar.setCancelable(false);
        progressBar.setTitle("Kiểm tra quyền");
        progressBar.setMessage(UtilHelper.getStringRes(R.string.msg_check_role_user));
        progressBar.show();
    }

    @Override
    public void onGetUserRoleSuccess(PermissionRoleUser role) {
        // A null role counts as a failure. The dialog's OK closes the activity, and the tabs are
        // never shown.
        if (role == null) {
            Common.showDialog(this, UtilHelper.getStringRes(R.string.msg_get_user_role_fail), "Ok", (dialog, which) -> {
                finish();
            });
            return;
        }
        this.userRole = role;
        tabHost.setVisibility(View.VISIBLE);
        txtTabTK.setOnClickListener(this);
        txtTabAdvanced.setOnClickListener(this);
        // Advanced is the default tab. currentSelected is still -1 here, so the repeat guard
        // cannot block it.
        onSelectedTab(HAN_NOI_ADVANCED_TAB, true);
    }

    @Override
    public void onGetUserRoleError(String msg) {
        Common.showDialog(this, msg, "Ok", (dialog, which) -> {
            finish();
        });
    }

    @Override
    public void onGetUserRoleComplete() {
        // The null check covers a completion with no earlier start, or one that follows onReLogin
        // after it already dismissed the dialog.
        if (progressBar != null) {
            progressBar.dismiss();
            progressBar = null;
        }
    }

    @Override
    public void onReLogin(String msg) {
        // Dismisses the progress dialog first so it does not stay open under the re-login dialog.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
            progressBar = null;
        }
        Common.showDialogReLogin(this, msg);
    }
}

/*
 * Runs a six-step building checklist as a wizard in one fragment container, driven by the
 * toolbar's previous and next buttons. onCreate builds the toolbar and registers with EventBus,
 * which delivers the sticky ChecklistPop and POPMaintainModel events the activity stores.
 * initializationTokenIstorage opens step 1. Each accepted next click finds the visible step
 * fragment, lets it decide whether to advance, copies its data into the shared checklist model and
 * opens the following step. Reaching step 6 posts that model as a sticky event, and the fragments
 * switch clicks off during uploads through the listener callbacks.
 */
package v2.rad.inf.mobimap.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.util.CoreUtilHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopBuildingStep1;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopBuildingStep2;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopBuildingStep3;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopBuildingStep4;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopBuildingStep5;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopBuildingStep6;
import v2.rad.inf.mobimap.listener.OnChecklistPopActivityListener;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.popModel.CheckListPopBuildingModel;
import v2.rad.inf.mobimap.model.popModel.ChecklistPop;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.PopMaintainUtils;

public class PopBuildingActivity extends BaseGetTokenIStorageActivity implements View.OnClickListener, OnChecklistPopActivityListener {

    private ImageView mImgNext, mImgPrev;
    public TextView mTvToolbarTitle;
    /**
     * Elapsed-realtime timestamp of the last accepted toolbar click, used by onClick to drop
     * presses that come within 500 ms of it.
     */
    private long lastClickMillis;
    private POPMaintainModel mPopMaintainModel;
    /**
     * Starts as an empty model so the step setters in onClick always have a target, even when no
     * sticky checklist event has been delivered.
     */
    private CheckListPopBuildingModel mChecklistPop = new CheckListPopBuildingModel();

    /**
     * Step fragments are kept in fields and created only once, so moving forward again reuses the
     * same instance rather than a fresh one.
     */
    public FragmentPopBuildingStep1 mFragmentPopBuildingStep1;
    public FragmentPopBuildingStep2 mFragmentPopBuildingStep2;
    public FragmentPopBuildingStep3 mFragmentPopBuildingStep3;
    public FragmentPopBuildingStep4 mFragmentPopBuildingStep4;
    public FragmentPopBuildingStep5 mFragmentPopBuildingStep5;
    public FragmentPopBuildingStep6 mFragmentPopBuildingStep6;

    /**
     * Each tag is used both when opening its step and in findFragmentByTag, so onClick can tell
     * which step is currently shown.
     */
    private static final String FRAGMENT_POP_BUILDING_STEP_1 = "FRAGMENT_POP_BUILDING_STEP_1";
    private static final String FRAGMENT_POP_BUILDING_STEP_2 = "FRAGMENT_POP_BUILDING_STEP_2";
    private static final String FRAGMENT_POP_BUILDING_STEP_3 = "FRAGMENT_POP_BUILDING_STEP_3";
    private static final String FRAGMENT_POP_BUILDING_STEP_4 = "FRAGMENT_POP_BUILDING_STEP_4";
    private static final String FRAGMENT_POP_BUILDING_STEP_5 = "FRAGMENT_POP_BUILDING_STEP_5";
    private static final String FRAGMENT_POP_BUILDING_STEP_6 = "FRAGMENT_POP_BUILDING_STEP_6";

    /**
     * Cleared by onStartUpload and set again by onStopUpload; while false, onClick ignores both
     * toolbar buttons.
     */
    private boolean isClickable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_base);
        initView();
        // EventBus delivers matching sticky events to the subscriber methods as part of this
        // registration, so stored checklist and maintain data arrive here.
        EventBus.getDefault().register(this);
        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Pop Building step 1
        if (mFragmentPopBuildingStep1 == null) {
            mFragmentPopBuildingStep1 = new FragmentPopBuildingStep1();
        }
    }

    @Override
    protected void initializationTokenIstorage(String token) {
        // Opens step 1 with the mTokenIstorage field; the token argument itself is not read.
        PopMaintainUtils.openFragment(PopBuildingActivity.this, R.id.fragment_container, mFragmentPopBuildingStep1, FRAGMENT_POP_BUILDING_STEP_1, mTokenIstorage);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChecklistPopEvent(ChecklistPop checkListPopBuilding) {
        // Other ChecklistPop subtypes are ignored and the current model is kept.
        if (checkListPopBuilding instanceof CheckListPopBuildingModel)
            this.mChecklistPop = (CheckListPopBuildingModel) checkListPopBuilding;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPopMaintainModelEvent(POPMaintainModel popMaintainModel) {
        this.mPopMaintainModel = popMaintainModel;
    }

    private void initView() {
        RelativeLayout mToolBar = findViewById(R.id.layout_tool_bar);
        Toolbar toolbar = mToolBar.findViewById(R.id.toolbar);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_file_upload));
        mTvToolbarTitle = mToolBar.findViewById(R.id.toolbar_title);
        mImgPrev = mToolBar.findViewById(R.id.btn_prev);
        mImgNext = mToolBar.findViewById(R.id.btn_next);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, including the checklist posted by onClick,
        // so later subscribers do not receive this session's data.
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        long timePressed = SystemClock.elapsedRealtime();
        // Example: an accepted click at 10,000 ms followed by one at 10,300 ms gives 300, which is
        // not above 500, so the second is dropped and lastClickMillis stays 10,000.
        if ((timePressed - lastClickMillis) > 500 && isClickable) {
            if (viewID == R.id.btn_prev) {
                onBackPressed();
            } else if (viewID == R.id.btn_next) {
                Common.hideSoftKeyboard(this);
                // Only steps 1 to 5 are looked up, because next has no action on step 6; the first
                // visible one in this order decides the branch.
                FragmentPopBuildingStep1 fragmentStep1 = (FragmentPopBuildingStep1) getFragmentManager().findFragmentByTag(FRAGMENT_POP_BUILDING_STEP_1);
                FragmentPopBuildingStep2 fragmentStep2 = (FragmentPopBuildingStep2) getFragmentManager().findFragmentByTag(FRAGMENT_POP_BUILDING_STEP_2);
                FragmentPopBuildingStep3 fragmentStep3 = (FragmentPopBuildingStep3) getFragmentManager().findFragmentByTag(FRAGMENT_POP_BUILDING_STEP_3);
                FragmentPopBuildingStep4 fragmentStep4 = (FragmentPopBuildingStep4) getFragmentManager().findFragmentByTag(FRAGMENT_POP_BUILDING_STEP_4);
                FragmentPopBuildingStep5 fragmentStep5 = (FragmentPopBuildingStep5) getFragmentManager().findFragmentByTag(FRAGMENT_POP_BUILDING_STEP_5);
                if (fragmentStep1 != null && fragmentStep1.isVisible()) {
                    fragmentStep1.dismissPopup();
                    // The step's data is saved and the wizard moves on only when the fragment
                    // allows it; otherwise the click still counts for the 500 ms window.
                    if (fragmentStep1.isAllowNextStep()) {
                        mChecklistPop.setPopBuildingStep1(fragmentStep1.getPopBuildingStep1());
                        if (mFragmentPopBuildingStep2 == null) {
                            mFragmentPopBuildingStep2 = new FragmentPopBuildingStep2();
                        }
                        PopMaintainUtils.openFragment(PopBuildingActivity.this, R.id.fragment_container, mFragmentPopBuildingStep2, FRAGMENT_POP_BUILDING_STEP_2, mTokenIstorage);
                    }
                } else if (fragmentStep2 != null && fragmentStep2.isVisible()) {
                    fragmentStep2.dismissPopup();
                    if (fragmentStep2.isAllowNextStep()) {
                        mChecklistPop.setPopBuildingStep2(fragmentStep2.getPopBuildingStep2());
                        if (mFragmentPopBuildingStep3 == null) {
                            mFragmentPopBuildingStep3 = new FragmentPopBuildingStep3();
                        }
                        PopMaintainUtils.openFragment(PopBuildingActivity.this, R.id.fragment_container, mFragmentPopBuildingStep3, FRAGMENT_POP_BUILDING_STEP_3, mTokenIstorage);
                    }
                } else if (fragmentStep3 != null && fragmentStep3.isVisible()) {
                    fragmentStep3.dismissPopup();
                    if (fragmentStep3.isAllowNextStep()) {
                        mChecklistPop.setPopBuildingStep3(fragmentStep3.getPopBuildingStep3());
                        if (mFragmentPopBuildingStep4 == null) {
                            mFragmentPopBuildingStep4 = new FragmentPopBuildingStep4();
                        }
                        PopMaintainUtils.openFragment(PopBuildingActivity.this, R.id.fragment_container, mFragmentPopBuildingStep4, FRAGMENT_POP_BUILDING_STEP_4, mTokenIstorage);
                    }
                } else if (fragmentStep4 != null && fragmentStep4.isVisible()) {
                    fragmentStep4.dismissPopup();
                    // Steps 4 and 5 may also advance when marked as skipped; this early return
                    // leaves lastClickMillis unchanged, so the 500 ms window does not restart.
                    if (!fragmentStep4.isSkipStep4() && !fragmentStep4.isAllowNextStep()) {
                        return;
                    }
                    mChecklistPop.setPopBuildingStep4(fragmentStep4.getPopBuildingStep4());
                    if (mFragmentPopBuildingStep5 == null) {
                        mFragmentPopBuildingStep5 = new FragmentPopBuildingStep5();
                    }
                    PopMaintainUtils.openFragment(PopBuildingActivity.this, R.id.fragment_container, mFragmentPopBuildingStep5, FRAGMENT_POP_BUILDING_STEP_5, mTokenIstorage);
                } else if (fragmentStep5 != null && fragmentStep5.isVisible()) {
                    fragmentStep5.dismissPopup();
                    if (!fragmentStep5.isSkipStep5() && !fragmentStep5.isAllowNextStep()) {
                        return;
                    }
                    mChecklistPop.setPopBuildingStep5(fragmentStep5.getPopBuildingStep5());
                    // Arguments are attached only when step 6 is first created, so the
                    // isUpdateChecklist flag is read from the intent once, defaulting to false
                    // when the extra is absent.
                    if (mFragmentPopBuildingStep6 == null) {
                        mFragmentPopBuildingStep6 = new FragmentPopBuildingStep6();
                        Bundle args = new Bundle();
                        if (getIntent() != null) {
                            args.putBoolean("isUpdateChecklist", getIntent().getBooleanExtra("isUpdateChecklist", false));
                        }
                        mFragmentPopBuildingStep6.setArguments(args);
                    }
                    PopMaintainUtils.openFragment(PopBuildingActivity.this, R.id.fragment_container, mFragmentPopBuildingStep6, FRAGMENT_POP_BUILDING_STEP_6, mTokenIstorage);
                    // Removes any sticky event stored as ChecklistPop before posting the assembled
                    // model as sticky, so subscribers that register later, including step 6,
                    // receive the combined data.
                    ChecklistPop old = EventBus.getDefault().getStickyEvent(ChecklistPop.class);
                    if (old != null) {
                        EventBus.getDefault().removeStickyEvent(old);
                    }
                    EventBus.getDefault().postSticky(mChecklistPop);
                }
            }
            // Updated for every accepted click, including prev and a next that did not advance.
            lastClickMillis = timePressed;
        }
    }

    @Override
    public void onBackPressed() {
        Common.hideSoftKeyboard(this);
        FragmentPopBuildingStep1 fragmentPopBuildingStep1 = (FragmentPopBuildingStep1) getFragmentManager().findFragmentByTag(FRAGMENT_POP_BUILDING_STEP_1);
        // On step 1, back only asks through a dialog whether to finish instead of closing the
        // activity directly.
        if (fragmentPopBuildingStep1 != null && fragmentPopBuildingStep1.isVisible()) {
            fragmentPopBuildingStep1.dismissPopup();
            PopMaintainUtils.showAlertQuestionFinish(PopBuildingActivity.this, mPopMaintainModel);
        } else if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Common.hideSoftKeyboard(this);
        return true;
    }

    @Override
    public void showTitleToolbar(String titleToolBar) {
        // The step title is placed into the lbl_maintenance_steps format string.
        mTvToolbarTitle.setText(getString(R.string.lbl_maintenance_steps, titleToolBar));
    }

    @Override
    public void showNextButton() {
        mImgNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNextButton() {
        // INVISIBLE keeps the button's space, so the toolbar layout does not shift between steps.
        mImgNext.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStartUpload() {
        // Only the toolbar buttons are gated this way; the system back key reaches onBackPressed
        // directly.
        this.isClickable = false;
    }

    @Override
    public void onStopUpload() {
        this.isClickable = true;
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        // Delegates unchanged to the base activity.
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        // Passes the fixed value 360 to the shared time helper.
        return CoreUtilHelper.getCheckIStorageTime(360);
    }

    @Override
    public String getToolName() {
        // Returns a fixed tool name to the base activity.
        return "BTPop";
    }
}

/*
 * Runs a nine-step POP room checklist as a wizard inside a single fragment container. The
 * toolbar's next button finds the visible step fragment by its tag and asks whether the user may
 * go on. If so, it copies that step's data into the shared mChecklistPop and opens the next step.
 * mChecklistPop and mPopMaintainModel both arrive as sticky EventBus events. After step 8, the
 * filled checklist is reposted as a sticky event before step 9 is shown. Step 1 is opened from the
 * token callback initializationTokenIstorage rather than in onCreate, and fragments call back
 * through the listener methods to set the title, toggle the next button and block clicks during an
 * upload.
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
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopRoomStep1;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopRoomStep2;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopRoomStep3;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopRoomStep4;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopRoomStep5;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopRoomStep6;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopRoomStep7;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopRoomStep8;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopRoomStep9;
import v2.rad.inf.mobimap.listener.OnChecklistPopActivityListener;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.popModel.CheckListPopRoomModel;
import v2.rad.inf.mobimap.model.popModel.ChecklistPop;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.PopMaintainUtils;

public class PopRoomActivity extends BaseGetTokenIStorageActivity implements View.OnClickListener, OnChecklistPopActivityListener {
    public TextView mTvToolbarTitle;
    private ImageView mImgPrev, mImgNext;
    public FragmentPopRoomStep1 mFragmentPopRoomStep1;
    public FragmentPopRoomStep2 mFragmentPopRoomStep2;
    public FragmentPopRoomStep3 mFragmentPopRoomStep3;
    public FragmentPopRoomStep4 mFragmentPopRoomStep4;
    public FragmentPopRoomStep5 mFragmentPopRoomStep5;
    public FragmentPopRoomStep6 mFragmentPopRoomStep6;
    public FragmentPopRoomStep7 mFragmentPopRoomStep7;
    public FragmentPopRoomStep8 mFragmentPopRoomStep8;
    public FragmentPopRoomStep9 mFragmentPopRoomStep9;
    private POPMaintainModel mPopMaintainModel;
    /**
     * Starts as an empty model so the step setters in onClick work even if no sticky room
     * checklist was ever posted; a sticky CheckListPopRoomModel replaces it when the activity
     * registers with EventBus.
     */
    private CheckListPopRoomModel mChecklistPop = new CheckListPopRoomModel();

    /**
     * Each tag is used both when a step is opened and when onClick looks up which step is visible,
     * so the two must stay identical for navigation to find the fragment.
     */
    private static final String FRAGMENT_POP_ROOM_STEP_1 = "FRAGMENT_POP_ROOM_STEP_1";
    private static final String FRAGMENT_POP_ROOM_STEP_2 = "FRAGMENT_POP_ROOM_STEP_2";
    private static final String FRAGMENT_POP_ROOM_STEP_3 = "FRAGMENT_POP_ROOM_STEP_3";
    private static final String FRAGMENT_POP_ROOM_STEP_4 = "FRAGMENT_POP_ROOM_STEP_4";
    private static final String FRAGMENT_POP_ROOM_STEP_5 = "FRAGMENT_POP_ROOM_STEP_5";
    private static final String FRAGMENT_POP_ROOM_STEP_6 = "FRAGMENT_POP_ROOM_STEP_6";
    private static final String FRAGMENT_POP_ROOM_STEP_7 = "FRAGMENT_POP_ROOM_STEP_7";
    private static final String FRAGMENT_POP_ROOM_STEP_8 = "FRAGMENT_POP_ROOM_STEP_8";
    private static final String FRAGMENT_POP_ROOM_STEP_9 = "FRAGMENT_POP_ROOM_STEP_9";
    /**
     * Time of the last accepted toolbar click, measured on the elapsedRealtime clock so wall-clock
     * changes do not affect the 500 ms gate in onClick.
     */
    private long lastClickMillis;
    /**
     * Cleared between onStartUpload and onStopUpload so toolbar clicks are ignored while an upload
     * runs.
     */
    private boolean isClickable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_base);
        initView();
        // Registering delivers any already-posted sticky ChecklistPop and POPMaintainModel on the
        // main thread, so both fields can be filled before the first click.
        EventBus.getDefault().register(this);
        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Only created here; it is shown later, once initializationTokenIstorage runs.
        if (mFragmentPopRoomStep1 == null) {
            mFragmentPopRoomStep1 = new FragmentPopRoomStep1();
        }
    }

    @Override
    protected void initializationTokenIstorage(String token) {
        // The step fragments receive mTokenIstorage through openFragment, so later steps reuse the
        // same token passed here.
        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopRoomStep1, FRAGMENT_POP_ROOM_STEP_1, mTokenIstorage);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChecklistPopEvent(ChecklistPop event) {
        // Subscribes to the base ChecklistPop type but keeps only the room variant; any other
        // ChecklistPop kind is ignored and mChecklistPop is left as it was.
        if (event instanceof CheckListPopRoomModel) {
            mChecklistPop = (CheckListPopRoomModel) event;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPopMaintainModelEvent(POPMaintainModel event) {
        this.mPopMaintainModel = event;
    }

    private void initView() {
        RelativeLayout layoutToolBar = findViewById(R.id.layout_tool_bar);
        Toolbar toolbar = layoutToolBar.findViewById(R.id.toolbar);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_file_upload));
        mTvToolbarTitle = layoutToolBar.findViewById(R.id.toolbar_title);
        mImgPrev = layoutToolBar.findViewById(R.id.btn_prev);
        mImgNext = layoutToolBar.findViewById(R.id.btn_next);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, not only this activity's, so the next
        // screen does not receive this checklist or maintain model again.
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        long now = SystemClock.elapsedRealtime();
        // A click counts only if more than 500 ms have passed since the last accepted one. For
        // example, with the last accepted click at 700 ms, a click at 1000 ms gives 300 and is
        // dropped. Because lastClickMillis is set only inside this block, a dropped click does not
        // restart the window.
        if (now - lastClickMillis > 500 && isClickable) {
            if (id == R.id.btn_prev) {
                onBackPressed();
            } else if (id == R.id.btn_next) {
                Common.hideSoftKeyboard(this);
                // Only steps 1 to 8 are looked up because step 9 has no next step and the next
                // button is hidden there.
                FragmentPopRoomStep1 fragmentPopRoomStep1 = (FragmentPopRoomStep1) getFragmentManager().findFragmentByTag(FRAGMENT_POP_ROOM_STEP_1);
                FragmentPopRoomStep2 fragmentPopRoomStep2 = (FragmentPopRoomStep2) getFragmentManager().findFragmentByTag(FRAGMENT_POP_ROOM_STEP_2);
                FragmentPopRoomStep3 fragmentPopRoomStep3 = (FragmentPopRoomStep3) getFragmentManager().findFragmentByTag(FRAGMENT_POP_ROOM_STEP_3);
                FragmentPopRoomStep4 fragmentPopRoomStep4 = (FragmentPopRoomStep4) getFragmentManager().findFragmentByTag(FRAGMENT_POP_ROOM_STEP_4);
                FragmentPopRoomStep5 fragmentPopRoomStep5 = (FragmentPopRoomStep5) getFragmentManager().findFragmentByTag(FRAGMENT_POP_ROOM_STEP_5);
                FragmentPopRoomStep6 fragmentPopRoomStep6 = (FragmentPopRoomStep6) getFragmentManager().findFragmentByTag(FRAGMENT_POP_ROOM_STEP_6);
                FragmentPopRoomStep7 fragmentPopRoomStep7 = (FragmentPopRoomStep7) getFragmentManager().findFragmentByTag(FRAGMENT_POP_ROOM_STEP_7);
                FragmentPopRoomStep8 fragmentPopRoomStep8 = (FragmentPopRoomStep8) getFragmentManager().findFragmentByTag(FRAGMENT_POP_ROOM_STEP_8);
                // Branches are tried in step order and the first visible fragment wins. The popup
                // is dismissed either way. When isAllowNextStep is false, the user stays on the
                // step and nothing is saved into mChecklistPop.
                if (fragmentPopRoomStep1 != null && fragmentPopRoomStep1.isVisible()) {
                    fragmentPopRoomStep1.dismissPopup();
                    if (fragmentPopRoomStep1.isAllowNextStep()) {
                        mChecklistPop.setPopRoomStep1(fragmentPopRoomStep1.getPopRoomStep1());
                        // Each later step is created once and reused, so going back and forward
                        // again reopens the same instance.
                        if (mFragmentPopRoomStep2 == null) {
                            mFragmentPopRoomStep2 = new FragmentPopRoomStep2();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopRoomStep2, FRAGMENT_POP_ROOM_STEP_2, mTokenIstorage);
                    }
                } else if (fragmentPopRoomStep2 != null && fragmentPopRoomStep2.isVisible()) {
                    fragmentPopRoomStep2.dismissPopup();
                    if (fragmentPopRoomStep2.isAllowNextStep()) {
                        mChecklistPop.setPopRoomStep2(fragmentPopRoomStep2.getPopRoomStep2());
                        if (mFragmentPopRoomStep3 == null) {
                            mFragmentPopRoomStep3 = new FragmentPopRoomStep3();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopRoomStep3, FRAGMENT_POP_ROOM_STEP_3, mTokenIstorage);
                    }
                } else if (fragmentPopRoomStep3 != null && fragmentPopRoomStep3.isVisible()) {
                    fragmentPopRoomStep3.dismissPopup();
                    if (fragmentPopRoomStep3.isAllowNextStep()) {
                        mChecklistPop.setPopRoomStep3(fragmentPopRoomStep3.getPopRoomStep3());
                        if (mFragmentPopRoomStep4 == null) {
                            mFragmentPopRoomStep4 = new FragmentPopRoomStep4();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopRoomStep4, FRAGMENT_POP_ROOM_STEP_4, mTokenIstorage);
                    }
                } else if (fragmentPopRoomStep4 != null && fragmentPopRoomStep4.isVisible()) {
                    fragmentPopRoomStep4.dismissPopup();
                    if (fragmentPopRoomStep4.isAllowNextStep()) {
                        mChecklistPop.setPopRoomStep4(fragmentPopRoomStep4.getPopRoomStep4());
                        if (mFragmentPopRoomStep5 == null) {
                            mFragmentPopRoomStep5 = new FragmentPopRoomStep5();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopRoomStep5, FRAGMENT_POP_ROOM_STEP_5, mTokenIstorage);
                    }
                } else if (fragmentPopRoomStep5 != null && fragmentPopRoomStep5.isVisible()) {
                    fragmentPopRoomStep5.dismissPopup();
                    if (fragmentPopRoomStep5.isAllowNextStep()) {
                        mChecklistPop.setPopRoomStep5(fragmentPopRoomStep5.getPopRoomStep5());
                        if (mFragmentPopRoomStep6 == null) {
                            mFragmentPopRoomStep6 = new FragmentPopRoomStep6();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopRoomStep6, FRAGMENT_POP_ROOM_STEP_6, mTokenIstorage);
                    }
                } else if (fragmentPopRoomStep6 != null && fragmentPopRoomStep6.isVisible()) {
                    fragmentPopRoomStep6.dismissPopup();
                    if (fragmentPopRoomStep6.isAllowNextStep()) {
                        mChecklistPop.setPopRoomStep6(fragmentPopRoomStep6.getPopRoomStep6());
                        if (mFragmentPopRoomStep7 == null) {
                            mFragmentPopRoomStep7 = new FragmentPopRoomStep7();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopRoomStep7, FRAGMENT_POP_ROOM_STEP_7, mTokenIstorage);
                    }
                } else if (fragmentPopRoomStep7 != null && fragmentPopRoomStep7.isVisible()) {
                    fragmentPopRoomStep7.dismissPopup();
                    if (fragmentPopRoomStep7.isAllowNextStep()) {
                        mChecklistPop.setPopRoomStep7(fragmentPopRoomStep7.getPopRoomStep7());
                        if (mFragmentPopRoomStep8 == null) {
                            mFragmentPopRoomStep8 = new FragmentPopRoomStep8();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopRoomStep8, FRAGMENT_POP_ROOM_STEP_8, mTokenIstorage);
                    }
                } else if (fragmentPopRoomStep8 != null && fragmentPopRoomStep8.isVisible()) {
                    fragmentPopRoomStep8.dismissPopup();
                    if (fragmentPopRoomStep8.isAllowNextStep()) {
                        mChecklistPop.setPopRoomStep8(fragmentPopRoomStep8.getPopRoomStep8());
                        // Arguments are set only when step 9 is first created. isUpdateChecklist
                        // is copied from the launching intent and defaults to false when the extra
                        // is absent.
                        if (mFragmentPopRoomStep9 == null) {
                            mFragmentPopRoomStep9 = new FragmentPopRoomStep9();
                            Bundle arguments = new Bundle();
                            if (getIntent() != null) {
                                arguments.putBoolean("isUpdateChecklist", getIntent().getBooleanExtra("isUpdateChecklist", false));
                            }
                            mFragmentPopRoomStep9.setArguments(arguments);
                        }
                        // Hidden before step 9 opens because the last step has no following step
                        // for the next button to reach.
                        mImgNext.setVisibility(View.INVISIBLE);
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopRoomStep9, FRAGMENT_POP_ROOM_STEP_9, mTokenIstorage);
                        // Any sticky event stored under ChecklistPop is removed first, so only the
                        // filled room checklist stays posted for step 9 and later readers. Posting
                        // it also reaches this activity's own sticky subscriber, which simply
                        // reassigns the same object.
                        ChecklistPop checklistPop = EventBus.getDefault().getStickyEvent(ChecklistPop.class);
                        if (checklistPop != null) {
                            EventBus.getDefault().removeStickyEvent(checklistPop);
                        }
                        EventBus.getDefault().postSticky(mChecklistPop);
                    }
                }
            }
            // Updated for every accepted click, including prev and a next that was refused, so the
            // 500 ms gate applies to both buttons.
            lastClickMillis = now;
        }
    }

    @Override
    public void onBackPressed() {
        Common.hideSoftKeyboard(this);
        FragmentPopRoomStep1 fragmentPopRoomStep1 = (FragmentPopRoomStep1) getFragmentManager().findFragmentByTag(FRAGMENT_POP_ROOM_STEP_1);
        // On step 1, back does not pop anything; it asks whether to finish, passing
        // mPopMaintainModel, which stays null if no sticky model was ever received.
        if (fragmentPopRoomStep1 != null && fragmentPopRoomStep1.isVisible()) {
            fragmentPopRoomStep1.dismissPopup();
            PopMaintainUtils.showAlertQuestionFinish(this, mPopMaintainModel);
        } else if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true to consume touches that no child view handled, so tapping outside an input
        // just hides the keyboard.
        Common.hideSoftKeyboard(this);
        return true;
    }

    @Override
    public void showTitleToolbar(String msg) {
        // The step label from the fragment is inserted into the formatted lbl_maintenance_steps
        // string.
        mTvToolbarTitle.setText(getString(R.string.lbl_maintenance_steps, msg));
    }

    @Override
    public void showNextButton() {
        mImgNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNextButton() {
        // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does not
        // shift between steps.
        mImgNext.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStartUpload() {
        // Only onClick checks this flag, so it blocks both toolbar buttons while onBackPressed
        // stays reachable through the system back action.
        isClickable = false;
    }

    @Override
    public void onStopUpload() {
        isClickable = true;
    }

    @Override
    public String getToolName() {
        return "BTPop";
    }

    @Override
    public String getTimeFileStorage() {
        return CoreUtilHelper.getCheckIStorageTime(360);
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        // call super
        return super.initIStorageVersion();
    }
}

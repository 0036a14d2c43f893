/*
 * Runs an eight-step outdoor POP maintenance checklist as a wizard inside one activity, swapping
 * each step fragment into a single container. Step 1 opens only when the base class calls
 * initializationTokenIstorage with a storage token. The Next button validates the visible step,
 * copies its data into a shared checklist model and opens the following step. Prev and Back either
 * pop the fragment back stack or, on step 1, ask whether to finish. The checklist and the
 * maintenance model arrive as sticky EventBus events, and the filled checklist is posted sticky
 * again when step 8 opens.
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
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopOutDoorStep1;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopOutDoorStep2;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopOutDoorStep3;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopOutDoorStep4;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopOutDoorStep5;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopOutDoorStep6;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopOutDoorStep7;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopOutDoorStep8;
import v2.rad.inf.mobimap.listener.OnChecklistPopActivityListener;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.popModel.CheckListPopOutDoorModel;
import v2.rad.inf.mobimap.model.popModel.ChecklistPop;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.PopMaintainUtils;

public class PopOutDoorActivity extends BaseGetTokenIStorageActivity implements View.OnClickListener, OnChecklistPopActivityListener {

    /**
     * Tags under which each step is opened and later looked up with findFragmentByTag, so they
     * must match the tags passed to PopMaintainUtils.openFragment.
     */
    private static final String FRAGMENT_OUT_DOOR_STEP_1 = "FRAGMENT_OUT_DOOR_STEP_1";
    private static final String FRAGMENT_OUT_DOOR_STEP_2 = "FRAGMENT_OUT_DOOR_STEP_2";
    private static final String FRAGMENT_OUT_DOOR_STEP_3 = "FRAGMENT_OUT_DOOR_STEP_3";
    private static final String FRAGMENT_OUT_DOOR_STEP_4 = "FRAGMENT_OUT_DOOR_STEP_4";
    private static final String FRAGMENT_OUT_DOOR_STEP_5 = "FRAGMENT_OUT_DOOR_STEP_5";
    private static final String FRAGMENT_OUT_DOOR_STEP_6 = "FRAGMENT_OUT_DOOR_STEP_6";
    private static final String FRAGMENT_OUT_DOOR_STEP_7 = "FRAGMENT_OUT_DOOR_STEP_7";
    private static final String FRAGMENT_OUT_DOOR_STEP_8 = "FRAGMENT_OUT_DOOR_STEP_8";

    /**
     * Elapsed-realtime of the last accepted click, used for the 500 ms debounce in onClick; it
     * starts at 0.
     */
    private long lastClickMillis;
    /**
     * Step fragments are created lazily on first use and then reused, so reopening a step reuses
     * the same instance and its state.
     */
    public FragmentPopOutDoorStep1 mFragmentPopOutDoorStep1;
    public FragmentPopOutDoorStep2 mFragmentPopOutDoorStep2;
    public FragmentPopOutDoorStep3 mFragmentPopOutDoorStep3;
    public FragmentPopOutDoorStep4 mFragmentPopOutDoorStep4;
    public FragmentPopOutDoorStep5 mFragmentPopOutDoorStep5;
    public FragmentPopOutDoorStep6 mFragmentPopOutDoorStep6;
    public FragmentPopOutDoorStep7 mFragmentPopOutDoorStep7;
    public FragmentPopOutDoorStep8 mFragmentPopOutDoorStep8;
    /**
     * Collects each step's result as Next is pressed. It starts empty but is replaced if a sticky
     * CheckListPopOutDoorModel is delivered.
     */
    private CheckListPopOutDoorModel mChecklistPop;
    private POPMaintainModel mPopMaintainModel;
    private ImageView mImgPrev;
    private ImageView mImgNext;
    private TextView mTvToolbarTitle;
    /**
     * Set to false by onStartUpload and back to true by onStopUpload; while false, both toolbar
     * buttons are ignored.
     */
    private boolean isClickable = true;


    public PopOutDoorActivity() {
        mChecklistPop = new CheckListPopOutDoorModel();
    }

    @Override
    protected void initializationTokenIstorage(String tokenIstorage) {
        // Depends on onCreate having already created mFragmentPopOutDoorStep1; otherwise a null
        // fragment would be passed to openFragment.
        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopOutDoorStep1, FRAGMENT_OUT_DOOR_STEP_1, mTokenIstorage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_base);

        initView();
        // Sticky subscribers get any stored event as soon as they register, so mChecklistPop and
        // mPopMaintainModel may already be set when this returns.
        EventBus.getDefault().register(this);

        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);

        // Non-null only because initView has already called setSupportActionBar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if (mFragmentPopOutDoorStep1 == null) {
            mFragmentPopOutDoorStep1 = new FragmentPopOutDoorStep1();
        }

    }

    /**
     * Any ChecklistPop that is not the outdoor subtype is ignored, which keeps the empty model
     * from the constructor.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChecklistPopEvent(ChecklistPop checklistPop) {
        if (checklistPop instanceof CheckListPopOutDoorModel) {
            mChecklistPop = (CheckListPopOutDoorModel) checklistPop;
        }
    }

    /**
     * Later passed to the finish-confirmation dialog shown when Back is pressed on step 1. It
     * stays null if no such event was ever posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPopMaintainModelEvent(POPMaintainModel event) {
        mPopMaintainModel = event;
    }

    private void initView() {
        RelativeLayout toolbar = findViewById(R.id.layout_tool_bar);
        Toolbar vToolbar = toolbar.findViewById(R.id.toolbar);
        // Replaces the toolbar overflow icon with the upload drawable.
        vToolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_file_upload));
        mTvToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        mImgPrev = toolbar.findViewById(R.id.btn_prev);
        mImgNext = toolbar.findViewById(R.id.btn_next);
        setSupportActionBar(vToolbar);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, not just this screen's, so the next launch
        // starts from an empty checklist unless the events are posted again.
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        final long timeNowInMillis = SystemClock.elapsedRealtime();
        // Example: if the last accepted click was at 10,000 ms and a new one comes at 10,400 ms,
        // the gap of 400 is not over 500, so it is dropped. lastClickMillis is not updated for it,
        // so the window counts from the last accepted click.
        if (((timeNowInMillis - lastClickMillis) > 500) && isClickable) {
            if (id == R.id.btn_next) {
                Common.hideSoftKeyboard(this);
                // Looks up every step by tag; the if/else chain below acts on the first visible
                // step in order 1 to 7. Step 8 has no branch, so Next does nothing there.
                FragmentPopOutDoorStep1 fragment1 = (FragmentPopOutDoorStep1) getFragmentManager().findFragmentByTag(FRAGMENT_OUT_DOOR_STEP_1);
                FragmentPopOutDoorStep2 fragment2 = (FragmentPopOutDoorStep2) getFragmentManager().findFragmentByTag(FRAGMENT_OUT_DOOR_STEP_2);
                FragmentPopOutDoorStep3 fragment3 = (FragmentPopOutDoorStep3) getFragmentManager().findFragmentByTag(FRAGMENT_OUT_DOOR_STEP_3);
                FragmentPopOutDoorStep4 fragment4 = (FragmentPopOutDoorStep4) getFragmentManager().findFragmentByTag(FRAGMENT_OUT_DOOR_STEP_4);
                FragmentPopOutDoorStep5 fragment5 = (FragmentPopOutDoorStep5) getFragmentManager().findFragmentByTag(FRAGMENT_OUT_DOOR_STEP_5);
                FragmentPopOutDoorStep6 fragment6 = (FragmentPopOutDoorStep6) getFragmentManager().findFragmentByTag(FRAGMENT_OUT_DOOR_STEP_6);
                FragmentPopOutDoorStep7 fragment7 = (FragmentPopOutDoorStep7) getFragmentManager().findFragmentByTag(FRAGMENT_OUT_DOOR_STEP_7);


                if (fragment1 != null && fragment1.isVisible()) {
                    // The popup is dismissed before validation. If isAllowNextStep is false, the
                    // user stays on this step and nothing is copied into the checklist.
                    fragment1.dismissPopup();
                    if (fragment1.isAllowNextStep()) {
                        mChecklistPop.setPopOutDoorStep1(fragment1.getPopOutDoorStep1());
                        if (mFragmentPopOutDoorStep2 == null) {
                            mFragmentPopOutDoorStep2 = new FragmentPopOutDoorStep2();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopOutDoorStep2, FRAGMENT_OUT_DOOR_STEP_2, mTokenIstorage);
                    }
                } else if (fragment2 != null && fragment2.isVisible()) {
                    fragment2.dismissPopup();
                    if (fragment2.isAllowNextStep()) {
                        mChecklistPop.setPopOutDoorStep2(fragment2.getPopOutDoorStep2());
                        if (mFragmentPopOutDoorStep3 == null) {
                            mFragmentPopOutDoorStep3 = new FragmentPopOutDoorStep3();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopOutDoorStep3, FRAGMENT_OUT_DOOR_STEP_3, mTokenIstorage);

                    }
                } else if (fragment3 != null && fragment3.isVisible()) {
                    fragment3.dismissPopup();
                    if (fragment3.isAllowNextStep()) {
                        mChecklistPop.setPopOutDoorStep3(fragment3.getPopOutDoorStep3());
                        if (mFragmentPopOutDoorStep4 == null) {
                            mFragmentPopOutDoorStep4 = new FragmentPopOutDoorStep4();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopOutDoorStep4, FRAGMENT_OUT_DOOR_STEP_4, mTokenIstorage);
                    }
                } else if (fragment4 != null && fragment4.isVisible()) {
                    fragment4.dismissPopup();
                    if (fragment4.isAllowNextStep()) {
                        mChecklistPop.setPopOutDoorStep4(fragment4.getPopOutDoorStep4());
                        if (mFragmentPopOutDoorStep5 == null) {
                            mFragmentPopOutDoorStep5 = new FragmentPopOutDoorStep5();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopOutDoorStep5, FRAGMENT_OUT_DOOR_STEP_5, mTokenIstorage);
                    }
                } else if (fragment5 != null && fragment5.isVisible()) {
                    fragment5.dismissPopup();
                    if (fragment5.isAllowNextStep()) {
                        mChecklistPop.setPopOutDoorStep5(fragment5.getPopOutDoorStep5());
                        if (mFragmentPopOutDoorStep6 == null) {
                            mFragmentPopOutDoorStep6 = new FragmentPopOutDoorStep6();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopOutDoorStep6, FRAGMENT_OUT_DOOR_STEP_6, mTokenIstorage);
                    }
                } else if (fragment6 != null && fragment6.isVisible()) {
                    fragment6.dismissPopup();
                    if (fragment6.isAllowNextStep()) {
                        mChecklistPop.setPopOutDoorStep6(fragment6.getPopOutDoorStep6());
                        if (mFragmentPopOutDoorStep7 == null) {
                            mFragmentPopOutDoorStep7 = new FragmentPopOutDoorStep7();
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopOutDoorStep7, FRAGMENT_OUT_DOOR_STEP_7, mTokenIstorage);
                    }
                } else if (fragment7 != null && fragment7.isVisible()) {
                    fragment7.dismissPopup();
                    if (fragment7.isAllowNextStep()) {
                        mChecklistPop.setPopOutDoorStep7(fragment7.getPopOutDoorStep7());
                        // Arguments are attached only when step 8 is first created, so the
                        // isUpdateChecklist flag is read from the intent once and then kept.
                        if (mFragmentPopOutDoorStep8 == null) {
                            mFragmentPopOutDoorStep8 = new FragmentPopOutDoorStep8();
                            Bundle bundle = new Bundle();
                            if (getIntent() != null) {
                                // Defaults to false when the launching intent has no such extra.
                                boolean isUpdateChecklist = getIntent().getBooleanExtra("isUpdateChecklist", false);
                                bundle.putBoolean("isUpdateChecklist", isUpdateChecklist);
                            }
                            mFragmentPopOutDoorStep8.setArguments(bundle);
                        }
                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopOutDoorStep8, FRAGMENT_OUT_DOOR_STEP_8, mTokenIstorage);
                        // Drops any stored ChecklistPop sticky event, then posts the filled
                        // checklist so that step 8 and other subscribers can read it. This
                        // activity receives its own instance back.
                        final ChecklistPop stickyEvent = EventBus.getDefault().getStickyEvent(ChecklistPop.class);
                        if (stickyEvent != null) {
                            // Better check that an event was actually posted before
                            EventBus.getDefault().removeStickyEvent(stickyEvent);
                        }
                        EventBus.getDefault().postSticky(mChecklistPop);
                    }
                }
            } else if (id == R.id.btn_prev) {
                // Prev uses the same logic as the system Back key.
                onBackPressed();
            }
            // Reached by any accepted click on either button, which starts a new 500 ms window.
            lastClickMillis = timeNowInMillis;
        }
    }

    @Override
    public void onBackPressed() {
        Common.hideSoftKeyboard(PopOutDoorActivity.this);
        FragmentPopOutDoorStep1 fragment1 = (FragmentPopOutDoorStep1) getFragmentManager().findFragmentByTag(FRAGMENT_OUT_DOOR_STEP_1);
        // On step 1, Back does not close the activity directly; it shows a finish question built
        // with the maintenance model. On later steps it pops one fragment. With an empty back
        // stack nothing happens, because super.onBackPressed is never called.
        if (fragment1 != null && fragment1.isVisible()) {
            fragment1.dismissPopup();
            PopMaintainUtils.showAlertQuestionFinish(this, mPopMaintainModel);
        } else if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Common.hideSoftKeyboard(PopOutDoorActivity.this);
        // Consumes every touch that reaches the activity, only to hide the soft keyboard.
        return true;
    }

    @Override
    public void showTitleToolbar(String nameFragment) {
        // The step name supplied by the current fragment is formatted into the maintenance-steps
        // string resource.
        String title = getString(R.string.lbl_maintenance_steps, nameFragment);
        mTvToolbarTitle.setText(title);
    }

    @Override
    public void showNextButton() {
        mImgNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNextButton() {
        // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does not
        // shift when steps toggle it.
        mImgNext.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStartUpload() {
        // Blocks both toolbar buttons until onStopUpload is called. If that call never comes,
        // navigation by the buttons stays locked.
        isClickable = false;
    }

    @Override
    public void onStopUpload() {
        isClickable = true;
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        // The storage time string reported to the base class comes from CoreUtilHelper for the
        // fixed argument 360.
        return CoreUtilHelper.getCheckIStorageTime(360);
    }

    @Override
    public String getToolName() {
        // Tool name reported to the base class for this screen.
        return "BTPop";
    }

}

/*
 * Runs a three-step maintenance checklist inside one activity, with the toolbar's next and
 * previous buttons moving between step fragments. Step 1 opens only after the base class delivers
 * a storage token. After that, each accepted next click checks the visible step, copies its data
 * into the shared mChecklistPop model and opens the following step. Moving from step 2 to step 3
 * re-posts that model as a sticky EventBus event. Fragments drive the toolbar title and the next
 * button through the listener methods, and uploads block navigation through isClickable. Sticky
 * events delivered at registration seed the checklist and maintenance models, and onDestroy drops
 * every sticky event on the default bus.
 */
package v2.rad.inf.mobimap.activity;

import android.graphics.drawable.Drawable;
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
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopTuDauNhayStep1;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopTuDauNhayStep2;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopTuDauNhayStep3;
import v2.rad.inf.mobimap.listener.OnChecklistPopActivityListener;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.popModel.CheckListPopTuDauNhayModel;
import v2.rad.inf.mobimap.model.popModel.ChecklistPop;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.PopMaintainUtils;

public class PopTuDauNhayActivity extends BaseGetTokenIStorageActivity implements
        View.OnClickListener, OnChecklistPopActivityListener {
    private static final String FRAGMENT_TU_DAU_NHAY_STEP_1 = "FRAGMENT_TU_DAU_NHAY_STEP_1";
    private static final String FRAGMENT_TU_DAU_NHAY_STEP_2 = "FRAGMENT_TU_DAU_NHAY_STEP_2";
    private static final String FRAGMENT_TU_DAU_NHAY_STEP_3 = "FRAGMENT_TU_DAU_NHAY_STEP_3";
    public FragmentPopTuDauNhayStep1 mFragmentPopTuDauNhayStep1;
    public FragmentPopTuDauNhayStep2 mFragmentPopTuDauNhayStep2;
    public FragmentPopTuDauNhayStep3 mFragmentPopTuDauNhayStep3;
    /**
     * Time of the last accepted click from SystemClock.elapsedRealtime. A click that comes within
     * 500 ms of it is ignored.
     */
    private long lastClickMillis;
    private ImageView mImgPrev;
    private ImageView mImgNext;
    private TextView mTvToolbarTitle;

    private POPMaintainModel mPopMaintainModel;
    /**
     * Starts as an empty model and is replaced when a sticky CheckListPopTuDauNhayModel is
     * delivered.
     */
    private CheckListPopTuDauNhayModel mChecklistPop = new CheckListPopTuDauNhayModel();
    /**
     * Set false by onStartUpload and back to true by onStopUpload. While false, neither toolbar
     * button does anything.
     */
    private boolean isClickable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_base);
        initView();
        // Registration comes after initView, and sticky subscribers are delivered on register. So
        // mChecklistPop and mPopMaintainModel can already be filled when onCreate returns.
        EventBus.getDefault().register(this);
        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);

        if (null != this.getSupportActionBar())
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The step 1 instance is only created here. It is shown later, in
        // initializationTokenIstorage, once a token exists.
        if (null == mFragmentPopTuDauNhayStep1) {
            mFragmentPopTuDauNhayStep1 = new FragmentPopTuDauNhayStep1();
        }
    }

    @Override
    protected void initializationTokenIstorage(String token) {
        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopTuDauNhayStep1, FRAGMENT_TU_DAU_NHAY_STEP_1, mTokenIstorage);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChecklistPopEvent(ChecklistPop event) {
        // Only the TuDauNhay subtype is kept. Other ChecklistPop subtypes leave the current model
        // unchanged.
        if (event instanceof CheckListPopTuDauNhayModel) {
            mChecklistPop = (CheckListPopTuDauNhayModel) event;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPopMaintainModelEvent(POPMaintainModel event) {
        mPopMaintainModel = event;
    }

    private void initView() {
        RelativeLayout relativeLayout = findViewById(R.id.layout_tool_bar);

        Toolbar toolbar = relativeLayout.findViewById(R.id.toolbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_file_upload);
        toolbar.setOverflowIcon(drawable);
        mTvToolbarTitle = relativeLayout.findViewById(R.id.toolbar_title);
        mImgPrev = relativeLayout.findViewById(R.id.btn_prev);
        mImgNext = relativeLayout.findViewById(R.id.btn_next);

        setSupportActionBar(toolbar);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // This clears sticky events of every type on the default bus, not only those this activity
        // posted. The next screen therefore receives no leftover checklist or maintenance model.
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        long currentClickMillis = SystemClock.elapsedRealtime();
        long elapsedMillis = currentClickMillis - lastClickMillis;
        // Debounce example: if the last accepted click was at 10,000 ms, a click at 10,400 gives
        // 400 and is dropped without moving lastClickMillis. A click at 10,600 is accepted.
        if (elapsedMillis > 500 && isClickable) {
            if (id == R.id.btn_next) {
                Common.hideSoftKeyboard(this);

                // These tag lookups use the framework fragment manager. They only find fragments
                // opened under the same tag strings.
                FragmentPopTuDauNhayStep1 fragment1 = (FragmentPopTuDauNhayStep1) getFragmentManager().findFragmentByTag(FRAGMENT_TU_DAU_NHAY_STEP_1);
                FragmentPopTuDauNhayStep2 fragment2 = (FragmentPopTuDauNhayStep2) getFragmentManager().findFragmentByTag(FRAGMENT_TU_DAU_NHAY_STEP_2);

                // Only the visible step is acted on. When step 3 is showing, next does nothing in
                // this method.
                if (fragment1 != null && fragment1.isVisible()) {
                    fragment1.dismissPopup();
                    // If the step's own check fails, the user stays on it. Its popup is dismissed
                    // either way.
                    if (fragment1.isAllowNextStep()) {
                        mChecklistPop.setPopTuDauNhayStep1(fragment1.getPopTuDauNhayStep1());

                        // The instance is kept in a field, so returning to step 2 reuses the same
                        // fragment.
                        if (mFragmentPopTuDauNhayStep2 == null)
                            mFragmentPopTuDauNhayStep2 = new FragmentPopTuDauNhayStep2();

                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopTuDauNhayStep2, FRAGMENT_TU_DAU_NHAY_STEP_2, mTokenIstorage);
                    }
                } else if (fragment2 != null && fragment2.isVisible()) {
                    fragment2.dismissPopup();
                    if (fragment2.isAllowNextStep()) {
                        mChecklistPop.setPopTuDauNhayStep2(fragment2.getPopTuDauNhayStep2());

                        // Arguments are set only when the fragment is first created.
                        // isUpdateChecklist is copied from the launching intent and defaults to
                        // false.
                        if (mFragmentPopTuDauNhayStep3 == null) {
                            mFragmentPopTuDauNhayStep3 = new FragmentPopTuDauNhayStep3();
                            Bundle bundle = new Bundle();
                            if (null != this.getIntent()) {
                                bundle.putBoolean("isUpdateChecklist", this.getIntent().getBooleanExtra("isUpdateChecklist", false));
                            }
                            mFragmentPopTuDauNhayStep3.setArguments(bundle);
                        }

                        PopMaintainUtils.openFragment(this, R.id.fragment_container, mFragmentPopTuDauNhayStep3, FRAGMENT_TU_DAU_NHAY_STEP_3, mTokenIstorage);

                        // This removes any sticky stored under the exact ChecklistPop class, then
                        // posts the combined model. This activity is registered too, so it
                        // receives the post and reassigns the same object.
                        ChecklistPop relevantStickyEvent = EventBus.getDefault().getStickyEvent(ChecklistPop.class);
                        if (null != relevantStickyEvent) {
                            EventBus.getDefault().removeStickyEvent(relevantStickyEvent);
                        }
                        EventBus.getDefault().postSticky(mChecklistPop);
                    }
                }

            } else if (id == R.id.btn_prev) {
                onBackPressed();
            }
            // Only accepted clicks update the timestamp, so a burst of fast taps counts from the
            // first accepted one.
            lastClickMillis = currentClickMillis;
        }
    }

    @Override
    public void onBackPressed() {
        Common.hideSoftKeyboard(this);
        FragmentPopTuDauNhayStep1 fragment = (FragmentPopTuDauNhayStep1) getFragmentManager().findFragmentByTag(FRAGMENT_TU_DAU_NHAY_STEP_1);
        // On step 1, back asks for confirmation through showAlertQuestionFinish instead of
        // leaving. On later steps it pops one back-stack entry, and with an empty back stack
        // nothing happens.
        if (fragment != null && fragment.isVisible()) {
            fragment.dismissPopup();
            PopMaintainUtils.showAlertQuestionFinish(this, mPopMaintainModel);
        } else {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Common.hideSoftKeyboard(this);
        // Any touch that reaches the activity hides the keyboard and is reported as consumed.
        return true;
    }

    @Override
    public void showTitleToolbar(String title) {
        // The step label from the fragment is formatted into the lbl_maintenance_steps string.
        mTvToolbarTitle.setText(getString(R.string.lbl_maintenance_steps, title));
    }

    @Override
    public void showNextButton() {
        mImgNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNextButton() {
        // INVISIBLE keeps the button's space in the toolbar, so the layout does not shift.
        mImgNext.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStartUpload() {
        isClickable = false;
    }

    @Override
    public void onStopUpload() {
        isClickable = true;
    }

    //--------------------------------
    // IStorage Version 2
    //--------------------------------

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
        return "BTPop";
    }
}

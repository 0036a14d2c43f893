/*
 * Runs a POP diary flow. The user picks a POP in a chooser screen and then sees that POP's diary
 * list. From there the user either adds a diary with the toolbar add button or edits one by
 * tapping a list entry. Both paths go through two input steps and end on a completion screen. All
 * screens share one container and are swapped by openFragment, and only the chooser-to-list move
 * is put on the back stack. The mode flag, current diary, POP name and cached step fragments are
 * kept here, read on the step-2 Next to build the PopDiary sent through GetPopDiaryService, and
 * reset by clearStepPopDiary.
 */
package v2.rad.inf.mobimap.activity;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import fpt.inf.rad.core.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetPopDiaryService;
import v2.rad.inf.mobimap.fragment.popDiary.FragmentAddPopDiaryComplete;
import v2.rad.inf.mobimap.fragment.popDiary.FragmentAddPopDiaryStep1;
import v2.rad.inf.mobimap.fragment.popDiary.FragmentAddPopDiaryStep2;
import v2.rad.inf.mobimap.fragment.popDiary.FragmentChoicePop;
import v2.rad.inf.mobimap.fragment.popDiary.FragmentPopDiaryList;
import v2.rad.inf.mobimap.model.popDiary.Partner;
import v2.rad.inf.mobimap.model.popDiary.Pop;
import v2.rad.inf.mobimap.model.popDiary.PopDiary;
import v2.rad.inf.mobimap.model.popDiary.PopDiaryData;
import v2.rad.inf.mobimap.utils.Common;

/**
 * Implements the fragments' listener interfaces so selection and completion events come back here,
 * and handles all toolbar buttons in one onClick.
 */
public class PopDiaryActivity extends BaseActivity
        implements FragmentChoicePop.OnPOPSelectedListener,
        FragmentPopDiaryList.OnPopDiaryListListener,
        FragmentAddPopDiaryComplete.OnCompleteListener,
        View.OnClickListener{

    /**
     * Each tag is used when replacing the container content and again with findFragmentByTag to
     * tell which step is currently visible.
     */
    private static final String FRAGMENT_CHOICE_POP = "FRAGMENT_CHOICE_POP";
    private static final String FRAGMENT_POP_DIARY_LIST = "FRAGMENT_POP_DIARY_LIST";
    private static final String ADD_POP_DIARY_STEP_1_TAG = "ADD_POP_DIARY_STEP_1";
    private static final String ADD_POP_DIARY_STEP_2_TAG = "ADD_POP_DIARY_STEP_2";
    private static final String ADD_POP_DIARY_COMPLETE_TAG = "ADD_POP_DIARY_COMPLETE";

    /**
     * Toolbar controls filled by initView. The success path hides prev and next, and onComplete
     * makes only prev visible again.
     */
    public ImageView mImgPrev;
    public ImageView mImgNext;
    public TextView mTvToolbarTitle;
    public ImageView mImgAdd;

    private FragmentChoicePop mFragmentChoicePop;
    private FragmentPopDiaryList mFragmentPopDiaryList;
    /**
     * Step fragments are cached so their input survives moving between step 1 and step 2. They are
     * read on submit and nulled by clearStepPopDiary, so a new flow gets fresh ones.
     */
    private FragmentAddPopDiaryStep1 mFragmentAddPopDiaryStep1;
    private FragmentAddPopDiaryStep2 mFragmentAddPopDiaryStep2;
    private GetPopDiaryService mGetPopDiaryService;
    /**
     * Set when a POP is chosen and used as the name of newly added diaries.
     */
    private String mPopName;
    /**
     * The diary being edited, or the one built on submit in add mode.
     */
    private PopDiary mPopDiary;
    /**
     * On the step-2 Next, any value other than 1 or 2 returns without submitting.
     */
    private int mStatePopDiary = 0; // 0: none, 1: add pop diary , 2: edit pop diary

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_base);
        // initView must run before the listeners are attached, because it assigns the view fields
        // they use.
        initView();
        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        mImgAdd.setOnClickListener(this);
        mGetPopDiaryService = new GetPopDiaryService();

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The chooser is opened without a back stack entry, so pressing back while it is shown
        // finishes the activity.
        if (mFragmentChoicePop == null) {
            mFragmentChoicePop = new FragmentChoicePop();
        }
        openFragment(mFragmentChoicePop, FRAGMENT_CHOICE_POP);
    }

    private void initView() {
        RelativeLayout toolbar = findViewById(R.id.layout_tool_bar);
        Toolbar toolbar_action = toolbar.findViewById(R.id.toolbar);
        mTvToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        mImgPrev = toolbar.findViewById(R.id.btn_prev);
        mImgNext = toolbar.findViewById(R.id.btn_next);
        mImgAdd = toolbar.findViewById(R.id.btn_add_pop_diary);
        setSupportActionBar(toolbar_action);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The keyboard is hidden for every toolbar button before dispatching on the view id.
        Common.hideSoftKeyboard(PopDiaryActivity.this);
        if(id == R.id.btn_add_pop_diary) {
            // Add mode gets a new step-1 fragment with no arguments, so no earlier input carries
            // over.
            mStatePopDiary = 1;
            mFragmentAddPopDiaryStep1 = new FragmentAddPopDiaryStep1();
            openFragment(mFragmentAddPopDiaryStep1, ADD_POP_DIARY_STEP_1_TAG);

        } else if(id == R.id.btn_prev) {
            onBackPressed();

         // NEXT STEP
        } else if(id == R.id.btn_next) {
            // Lookups by tag decide which step is on screen. Both return null before any step has
            // been opened, and then Next does nothing.
            FragmentAddPopDiaryStep1 mStep1Fragment = (FragmentAddPopDiaryStep1) getFragmentManager().findFragmentByTag(ADD_POP_DIARY_STEP_1_TAG);
            FragmentAddPopDiaryStep2 mStep2Fragment = (FragmentAddPopDiaryStep2) getFragmentManager().findFragmentByTag(ADD_POP_DIARY_STEP_2_TAG);
            if(mStep1Fragment != null && mStep1Fragment.isVisible()) {
                // missing input description
                if(TextUtils.isEmpty(mFragmentAddPopDiaryStep1.getDescription())) {
                    Common.showDialog(PopDiaryActivity.this, getString(R.string.msg_missing_input_description),
                            getString(R.string.lbl_ok), null);
                } else {
                    // check input value in view
                    if(!mFragmentAddPopDiaryStep1.checkInputPartnerInfo()) {
                        return;
                    }
                    // next to step2
                    if(mFragmentAddPopDiaryStep2 == null) {
                        mFragmentAddPopDiaryStep2 = new FragmentAddPopDiaryStep2();
                        if(mPopDiary != null) {
                            PopDiaryData popDiaryData = mPopDiary.getPopDiaryData();
                            Bundle args = new Bundle();
                            args.putParcelable("PopDiaryData", popDiaryData);
                            mFragmentAddPopDiaryStep2.setArguments(args);
                        }
                    }
                    openFragment(mFragmentAddPopDiaryStep2, ADD_POP_DIARY_STEP_2_TAG);
                }
            } else if(mStep2Fragment != null && mStep2Fragment.isVisible()) {
                if(!mFragmentAddPopDiaryStep2.checkInputMaterials()) {
                    Common.showDialog(PopDiaryActivity.this, getString(R.string.msg_missing_input_materials),
                            getString(R.string.lbl_ok), null);
                } else if(!mFragmentAddPopDiaryStep2.checkInputPopChange()) {
                                Common.showDialog(PopDiaryActivity.this, getString(R.string.msg_missing_input_pop_change),
                                        getString(R.string.lbl_ok), null);
                }else {
                    // Connectivity is checked only after both steps have passed validation.
                    if (!Common.isNetworkAvailable(PopDiaryActivity.this)) {
                        Common.showDialog(PopDiaryActivity.this, getString(R.string.msg_check_internet),
                                getString(R.string.lbl_ok), null);
                        return;
                    }

                    String auditId;
                    String popDiaryId;
                    String popName;
                    PopDiaryData popDiaryData;

                    // add pop diary
                    if(mStatePopDiary == 1) {
                        popDiaryId = "0";
                        auditId = mFragmentChoicePop.getBranchId();
                        popName = mPopName;
                        popDiaryData = new PopDiaryData();
                        mPopDiary = new PopDiary();
                    // edit pop diary
                    } else if(mStatePopDiary == 2) {
                        popDiaryId = mPopDiary.getPopDiaryId();
                        popName = mPopDiary.getPopName();
                        auditId = mPopDiary.getBranchId();
                        popDiaryData = mPopDiary.getPopDiaryData();
                    } else {
                        return;
                    }

                    popDiaryData.setPurposeToPop(mFragmentAddPopDiaryStep1.getPurposeToPop());
                    popDiaryData.setDescription(mFragmentAddPopDiaryStep1.getDescription());
                    // Partner entries with an empty key or an empty value are dropped, so
                    // {"A":"1","":"2"} yields one Partner. The list follows HashMap iteration
                    // order.
                    HashMap<String, String> mPartnerInfo = mFragmentAddPopDiaryStep1.getMapPartnerInfo();
                    ArrayList<Partner> listPartner = new ArrayList<Partner>();
                    for (String s : mPartnerInfo.keySet()) {
                        String value = mPartnerInfo.get(s);
                        if (!s.isEmpty() && !value.isEmpty()){
                            listPartner.add(new Partner(s, value));
                        }
                    }
                    popDiaryData.setListPartner(listPartner);
                    // set data step2
                    popDiaryData.setMaterialState(mFragmentAddPopDiaryStep2.getStateMaterials());
                    popDiaryData.setMaterialsContent(mFragmentAddPopDiaryStep2.getContentMaterials());
                    popDiaryData.setPopChangeState(mFragmentAddPopDiaryStep2.getStatePopChange());
                    popDiaryData.setPopChangeContent(mFragmentAddPopDiaryStep2.getContentPopChange());

                    // The identity is set after the data is filled, so add and edit share the same
                    // filling code.
                    mPopDiary.setPopDiaryId(popDiaryId);
                    mPopDiary.setBranchId(auditId);
                    mPopDiary.setPopName(popName);
                    mPopDiary.setPopDiaryData(popDiaryData);
                    mGetPopDiaryService.addPopDiary(mPopDiary, new GetPopDiaryService.OnUpdateCompletedListener() {
                        @Override
                        public void onCompleted(String resp, int statusCode) {
                            // Status 0 means success. Prev and next are hidden so the completion
                            // screen cannot be stepped away from with the toolbar, and the mode is
                            // passed so that screen can tell add from edit.
                            if(statusCode == 0) {
                                mImgNext.setVisibility(View.INVISIBLE);
                                mImgPrev.setVisibility(View.INVISIBLE);
                                FragmentAddPopDiaryComplete fragmentAddPopDiaryComplete = new FragmentAddPopDiaryComplete();
                                Bundle bundle = new Bundle();
                                bundle.putInt("statePopDiary", mStatePopDiary);
                                fragmentAddPopDiaryComplete.setArguments(bundle);
                                openFragment(fragmentAddPopDiaryComplete, ADD_POP_DIARY_COMPLETE_TAG);
                            } else if(statusCode == 3) {
                                Common.showDialogReLogin(PopDiaryActivity.this, resp);
                            } else {
                                Common.showDialog(PopDiaryActivity.this, resp, getString(R.string.lbl_ok),
                                        null);
                            }
                        }

                        @Override
                        public void onFailed() {
                            Common.checkConnectFailure(PopDiaryActivity.this,"Tạo/Cập nhật Nhật ký POP thất bại!!!");
                        }
                    });

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // onBackPressed serves both the system back key and the toolbar prev button, walking the
        // flow backwards step by step.
        Common.hideSoftKeyboard(PopDiaryActivity.this);
        FragmentAddPopDiaryStep1 mStep1Fragment =
                (FragmentAddPopDiaryStep1) getFragmentManager().findFragmentByTag(ADD_POP_DIARY_STEP_1_TAG);
        FragmentAddPopDiaryStep2 mStep2Fragment =
                (FragmentAddPopDiaryStep2) getFragmentManager().findFragmentByTag(ADD_POP_DIARY_STEP_2_TAG);
        FragmentAddPopDiaryComplete mCompleteFragment =
                (FragmentAddPopDiaryComplete) getFragmentManager().findFragmentByTag(ADD_POP_DIARY_COMPLETE_TAG);

        if(mStep1Fragment != null && mStep1Fragment.isVisible()) {
            // Leaving step 1 asks for confirmation, because confirming discards the whole entry.
            showAlertQuestionFinish();
        } else if(mStep2Fragment != null && mStep2Fragment.isVisible()) {
            // Going back from step 2 reopens the cached step 1, so the text already entered is
            // still there.
            if(mFragmentAddPopDiaryStep1 == null)
                mFragmentAddPopDiaryStep1 = new FragmentAddPopDiaryStep1();
            openFragment(mFragmentAddPopDiaryStep1, ADD_POP_DIARY_STEP_1_TAG);
        } else if(mCompleteFragment != null && mCompleteFragment.isVisible()) {
            // Back on the completion screen behaves like finishing it: state is cleared and the
            // list is shown.
            onComplete();
        } else if(getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            finish();
            overridePendingTransition(R.anim.trans_hold, R.anim.trans_up_out);
        }
    }

    /**
     * A new list fragment is made for each chosen POP, with PopId and PopName as arguments. It is
     * added to the back stack so back returns to the chooser.
     */
    @Override
    public void onPOPSelected(Pop pop) {
        Common.hideSoftKeyboard(PopDiaryActivity.this);
        Bundle bundle = new Bundle();
        bundle.putString("PopId", pop.getPopId());
        bundle.putString("PopName", pop.getPopName());
        mPopName = pop.getPopName();
        mFragmentPopDiaryList = new FragmentPopDiaryList();
        mFragmentPopDiaryList.setArguments(bundle);
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, mFragmentPopDiaryList, FRAGMENT_POP_DIARY_LIST)
                .addToBackStack(FRAGMENT_POP_DIARY_LIST)
                .commitAllowingStateLoss();
    }

    @Override
    public void onPopDiaryListSelected(PopDiary popDiary) {
        // Edit mode: step 1 is preloaded with the tapped diary's data, and step 2 later receives
        // the same data from mPopDiary.
        mStatePopDiary = 2;
        mPopDiary = popDiary;
        PopDiaryData popDiaryData = popDiary.getPopDiaryData();
        mFragmentAddPopDiaryStep1 = new FragmentAddPopDiaryStep1();
        Bundle args = new Bundle();
        args.putParcelable("PopDiaryData", popDiaryData);
        mFragmentAddPopDiaryStep1.setArguments(args);
        openFragment(mFragmentAddPopDiaryStep1, ADD_POP_DIARY_STEP_1_TAG);
    }

    @Override
    public void onComplete() {
        // onComplete clears the flow state, refreshes the list and restores prev, while next stays
        // hidden.
        clearStepPopDiary();
        if(mFragmentPopDiaryList == null)
            mFragmentPopDiaryList = new FragmentPopDiaryList();
        mFragmentPopDiaryList.updateListView();
        mImgPrev.setVisibility(View.VISIBLE);
        openFragment(mFragmentPopDiaryList, FRAGMENT_POP_DIARY_LIST);
    }

    private void showAlertQuestionFinish() {
        // OK discards the flow and shows the diary list. Cancel only closes the dialog and leaves
        // step 1 as it is.
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            clearStepPopDiary();
            if(mFragmentPopDiaryList == null) {
                mFragmentPopDiaryList = new FragmentPopDiaryList();
            }
            openFragment(mFragmentPopDiaryList, FRAGMENT_POP_DIARY_LIST);
            dialog.dismiss();
        };
        DialogInterface.OnClickListener dialogClickNoListener = (dialog, which) -> dialog.dismiss();

        Common.showDialogTwoButton(PopDiaryActivity.this,getString(R.string.msg_cancel_step),
                getString(R.string.lbl_ok),dialogClickListener,	getString(R.string.lbl_cancel),dialogClickNoListener);
    }

    /**
     * Replaces the container without adding a back stack entry, so step screens never pile up.
     * commitAllowingStateLoss lets the commit go through even after the activity state was saved.
     */
    private void openFragment(Fragment fr, String tagName) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,fr, tagName)
                .commitAllowingStateLoss();
    }

    /**
     * Resets everything a flow collected, so the next add or edit starts with no mode, no diary
     * and new step fragments.
     */
    private void clearStepPopDiary() {
        mFragmentAddPopDiaryStep1 = null;
        mFragmentAddPopDiaryStep2 = null;
        mStatePopDiary = 0;
        mPopDiary = null;
    }
}

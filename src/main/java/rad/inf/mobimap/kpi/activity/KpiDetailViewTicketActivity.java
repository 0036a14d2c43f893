/*
 * Runs a two-step screen that creates, edits or displays a KPI ticket, with the mode read from the
 * KPI_DETAIL_TYPE extra. Two step fragments are located by their class-name tags. They share the
 * activity's request model, loaded detail and selected unit job. One bottom button advances from
 * step 1 after validation, and on step 2 it confirms and submits a create or update through the
 * presenter. The presenter callbacks report results and close the screen on success. Back returns
 * from step 2 to step 1, or asks before exiting on step 1.
 */
package rad.inf.mobimap.kpi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import rad.inf.mobimap.kpi.BaseKpiActivity;
import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.animation.TransactionAnimationType;
import rad.inf.mobimap.kpi.dialog.DialogUtil;
import rad.inf.mobimap.kpi.fragment.BaseKpiDetailStepFragment;
import rad.inf.mobimap.kpi.fragment.KpiDetailStep1Fragment;
import rad.inf.mobimap.kpi.fragment.KpiDetailStep2Fragment;
import rad.inf.mobimap.kpi.model.KpiListTicketModel;
import rad.inf.mobimap.kpi.model.KpiOptionModel;
import rad.inf.mobimap.kpi.model.KpiProfileModel;
import rad.inf.mobimap.kpi.model.KpiTicketDetailModel;
import rad.inf.mobimap.kpi.model.KpiUpdateOrInsertRequestModel;
import rad.inf.mobimap.kpi.presenter.KpiDetailViewTicketActivityPresenter;
import rad.inf.mobimap.kpi.utils.UtilHelper;
import rad.inf.mobimap.kpi.view.KpiDetailViewTicketActivityView;

public class KpiDetailViewTicketActivity extends BaseKpiActivity implements KpiDetailViewTicketActivityView {
    private Button btnKpiDetailTicketNextOrAction;
    /**
     * Takes the value 1 or 2; actionClick increments it and onBackPressed decrements it.
     */
    private int step = 1;

    private int typeDetail;
    /**
     * Set to true while step 2 is shown, which switches the button from advancing to submitting.
     */
    private boolean actionUpdateInfo;
    private KpiTicketDetailModel detail;
    private KpiOptionModel optionUnitJob;
    private KpiProfileModel profile;
    private KpiUpdateOrInsertRequestModel requestInfo;
    private KpiDetailViewTicketActivityPresenter presenter;


    /**
     * These are the accepted values of the KPI_DETAIL_TYPE extra.
     */
    public static final int CREATE_TYPE = 1;
    public static final int EDIT_TYPE = 2;
    public static final int READ_ONLY_TYPE = 3;

    private KpiListTicketModel mTicketModel;

    @Override
    protected int getResLayout() {
        return R.layout.activity_kpi_detail_view_ticket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initValue runs after super.onCreate, so initView has already bound the button and the
        // toolbar title exists before initValue uses them.
        initValue();
    }

    @Override
    protected void initView(View view) {
        btnKpiDetailTicketNextOrAction = view.findViewById(R.id.btnKpiDetailTicketNextOrAction);
        btnKpiDetailTicketNextOrAction.setOnClickListener(v -> {
            UtilHelper.hideSoftKeyboard(KpiDetailViewTicketActivity.this);
            // For example, a tap on step 1 calls actionClick and moves to step 2, and the next tap
            // calls updateInfoAction.
            if (!actionUpdateInfo)
                actionClick();
            else
                updateInfoAction();
        });
    }

    private void initValue() {
        presenter = new KpiDetailViewTicketActivityPresenter(this);
        // Without the extra, the screen opens read-only.
        typeDetail = getIntent().getIntExtra("KPI_DETAIL_TYPE", READ_ONLY_TYPE);
        if (typeDetail == READ_ONLY_TYPE)
            getTextTitleToolBar().setText(R.string.lbl_kpi_detail_ticket_job);
        else if (typeDetail == EDIT_TYPE)
            getTextTitleToolBar().setText(R.string.lbl_kpi_detail_update_job);
        else
            getTextTitleToolBar().setText(R.string.lbl_kpi_create_job);

        mTicketModel = (KpiListTicketModel) getIntent().getSerializableExtra("data");
        profile = (KpiProfileModel) getIntent().getSerializableExtra("data_profile");
        requestInfo = new KpiUpdateOrInsertRequestModel();
        // For edit or read-only with a ticket, step 1 is added only when the detail arrives in
        // getDetailTicketSuccess. Create mode, or no ticket, shows an empty step 1 at once.
        if (mTicketModel != null && typeDetail != CREATE_TYPE) {
            //Lay chi tiet
            presenter.getDetailTicket(mTicketModel.getId());
        } else {
            notifyChangeStep(step);
        }
    }

    private void updateInfoAction() {
        // Both fragments push their inputs into the shared request, but only step 2 is validated
        // here; step 1 was validated in actionClick before advancing.
        KpiDetailStep1Fragment step1Fragment = (KpiDetailStep1Fragment) getSupportFragmentManager().findFragmentByTag(KpiDetailStep1Fragment.class.getCanonicalName());
        if (step1Fragment != null) {
            step1Fragment.notifySetupData();
        }

        KpiDetailStep2Fragment step2Fragment = (KpiDetailStep2Fragment) getSupportFragmentManager().findFragmentByTag(KpiDetailStep2Fragment.class.getCanonicalName());
        if (step2Fragment != null) {
            step2Fragment.notifySetupData();
            if (!step2Fragment.checkAvailableData()) {
                return;
            }
        }

        // The confirm text depends on whether a detail was loaded, while the OK action branches on
        // typeDetail.
        DialogUtil.showMessage(KpiDetailViewTicketActivity.this, detail != null ? UtilHelper.getStringRes(R.string.lbl_kpi_msg_confirm_update) : UtilHelper.getStringRes(R.string.lbl_kpi_msg_confirm_create), UtilHelper.getStringRes(R.string.lbl_kpi_ok), () ->
        {
            if (typeDetail == CREATE_TYPE)
                presenter.createTicket(requestInfo);
            else {
                // In edit mode without a loaded detail, a message is shown and nothing is sent.
                if (detail == null) {
                    DialogUtil.showMessage(KpiDetailViewTicketActivity.this, UtilHelper.getStringRes(R.string.msg_kpi_data_not_available));
                    return;
                }
                // The loaded detail's id is copied so the update targets that ticket.
                requestInfo.id = detail.id;
                presenter.updateTicket(requestInfo);
            }
        }, UtilHelper.getStringRes(R.string.lbl_kpi_cancel), () ->

        {
        });
    }

    @Override
    public void getDetailTicketSuccess(KpiTicketDetailModel model) {
        // The detail is stored before any step 2 is built, so notifyChangeStep can pass it on.
        detail = model;
        KpiDetailStep1Fragment step1Fragment = KpiDetailStep1Fragment.newInstance();
        step1Fragment.setDataTicketModel(mTicketModel);
        step1Fragment.setTypeDetail(typeDetail);
        // A null model still adds step 1, after showing the not-available message.
        if (detail != null)
            step1Fragment.notifyGetDetailSuccess(detail);
        else
            DialogUtil.showMessage(KpiDetailViewTicketActivity.this, UtilHelper.getStringRes(R.string.msg_kpi_data_not_available));
        addFragment(step1Fragment, R.id.layoutContentFragment, true);
    }

    @Override
    public void getDetailTicketFailed(String msg) {
        // finish is passed as the dialog's callback, so the screen closes from the message.
        DialogUtil.showMessage(KpiDetailViewTicketActivity.this, msg, this::finish);
    }

    @Override
    public void onCreateTicketSuccess(String msg) {
        DialogUtil.showMessage(KpiDetailViewTicketActivity.this, msg, this::finish);
    }

    @Override
    public void onCreateTicketFailed(String msg) {
        DialogUtil.showMessage(this, msg);
    }

    @Override
    public void onUpdateTicketSuccess(String msg) {
        DialogUtil.showMessage(KpiDetailViewTicketActivity.this, msg, this::finish);
    }

    @Override
    public void onUpdateTicketFailed(String msg) {
        DialogUtil.showMessage(this, msg);
    }

    @Override
    public void onBackPressed() {
        UtilHelper.hideSoftKeyboard(this);
        // On step 1 back asks for confirmation instead of calling super; on step 2 it moves back
        // by hiding and showing, not by popping the back stack.
        if (step == 1) {
            DialogUtil.showMessage(KpiDetailViewTicketActivity.this, UtilHelper.getStringRes(R.string.mgs_kpi_are_u_sure_exit), UtilHelper.getStringRes(R.string.lbl_kpi_ok), this::finish, UtilHelper.getStringRes(R.string.lbl_kpi_cancel), () -> {
            });
        } else {
            step--;
            notifyChangeStep(step);
        }
    }

    //region [State View]
    private void notifyChangeStep(int pos) {
        KpiDetailStep1Fragment step1Fragment = (KpiDetailStep1Fragment) getSupportFragmentManager().findFragmentByTag(KpiDetailStep1Fragment.class.getCanonicalName());
        KpiDetailStep2Fragment step2Fragment = (KpiDetailStep2Fragment) getSupportFragmentManager().findFragmentByTag(KpiDetailStep2Fragment.class.getCanonicalName());
        // An existing fragment is shown again rather than re-added, so its entered data is kept.
        if (pos == 1) {
            if (step1Fragment == null) {
                KpiDetailStep1Fragment stepOneFragment = KpiDetailStep1Fragment.newInstance();
                stepOneFragment.setDataTicketModel(mTicketModel);
                stepOneFragment.setTypeDetail(typeDetail);
                addFragment(stepOneFragment, R.id.layoutContentFragment, true);
            } else {
                showOrHideFragment(step1Fragment, step2Fragment);
            }
            btnKpiDetailTicketNextOrAction.setVisibility(View.VISIBLE);
            btnKpiDetailTicketNextOrAction.setText(UtilHelper.getStringRes(R.string.lbl_kpi_next));
            actionUpdateInfo = false;
            showClose(false);
        } else {
            if (step2Fragment == null) {
                KpiDetailStep2Fragment stepTwoFragment = KpiDetailStep2Fragment.newInstance();
                // Step 2 needs the unit job stored by notifyJobTitleChangeToStep2; without it a
                // toast is shown instead of adding the fragment.
                if (optionUnitJob == null) {
                    Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_kpi_data_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    stepTwoFragment.setUnitJob(optionUnitJob);
                    stepTwoFragment.setDataTicketModel(mTicketModel);
                    stepTwoFragment.setTypeDetail(typeDetail);
                    if (detail != null) {
                        stepTwoFragment.notifyGetDetailSuccess(detail);
                    }
                    addFragment(stepTwoFragment, R.id.layoutContentFragment, true);
                }
            } else {
                // An existing step 2 receives the current job, so a selection changed on step 1 is
                // reflected.
                step2Fragment.notifyJobTitleChange(optionUnitJob);
                showOrHideFragment(step2Fragment, step1Fragment);
            }
            // Read-only hides the button on step 2; create mode labels it create, and edit mode
            // labels it update.
            btnKpiDetailTicketNextOrAction.setVisibility(typeDetail == READ_ONLY_TYPE ? View.GONE : View.VISIBLE);
            btnKpiDetailTicketNextOrAction.setText(typeDetail == CREATE_TYPE ? UtilHelper.getStringRes(R.string.lbl_kpi_button_create_new) : UtilHelper.getStringRes(R.string.lbl_kpi_update));
            actionUpdateInfo = true;
            showClose(true);
        }
    }

    private void actionClick() {
        KpiDetailStep1Fragment step1Fragment = (KpiDetailStep1Fragment) getSupportFragmentManager().findFragmentByTag(KpiDetailStep1Fragment.class.getCanonicalName());

        if (step1Fragment != null) {
            // The step advances only when step 1 reports valid data.
            if (step1Fragment.checkAvailableData()) {
                step++;
                onNextStep(step1Fragment);
            }
        }
    }

    /**
     * The step view changes only when the fragment's tag matches the step 1 class name.
     */
    private void onNextStep(BaseKpiDetailStepFragment step1Fragment) {
        if (step1Fragment != null) {
            String tag = step1Fragment.getTag();
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equalsIgnoreCase(KpiDetailStep1Fragment.class.getCanonicalName())) {
                    notifyChangeStep(step);
                }
            }
        }
    }


    //endregion

    public KpiUpdateOrInsertRequestModel getRequestInfo() {
        return requestInfo;
    }

    public KpiProfileModel getProfileUser() {
        return profile;
    }

    public KpiListTicketModel getTicketData() {
        return mTicketModel;
    }

    /**
     * Only stores the option; step 2 reads it the next time notifyChangeStep shows step 2.
     */
    public void notifyJobTitleChangeToStep2(KpiOptionModel model) {
        optionUnitJob = model;
    }

    public void showClose(boolean isShow) {
        // The close button appears only on step 2 in read-only mode, with its background cleared
        // before the close icon is set.
        if (isShow && typeDetail == READ_ONLY_TYPE) {
            getBtnToolBarRight().setBackgroundResource(0);
            getBtnToolBarRight().setBackgroundResource(R.drawable.ic_close);
            getBtnToolBarRight().setVisibility(View.VISIBLE);
            getBtnToolBarRight().setOnClickListener(v -> finish());
        } else
            getBtnToolBarRight().setVisibility(View.GONE);
    }

    /**
     * Hiding one fragment and showing the other happen in a single animated transaction; null
     * arguments are skipped.
     */
    protected void showOrHideFragment(Fragment fragment, Fragment hideFragment) {
        FragmentTransaction transaction = getFragmentTransaction(TransactionAnimationType.SILE_RIGHT_TO_LEFT);
        if (hideFragment != null)
            transaction.hide(hideFragment);
        if (fragment != null) {
            transaction.show(fragment);
        }

        transaction.commit();
    }

    public KpiTicketDetailModel getDetailModel() {
        return detail;
    }
}

/*
 * First step of the ticket detail form, with pickers for group, job group, job title and method of
 * receipt, a pair of job mode radios, an assign-by label and the ticket code. initData asks the
 * presenter for three option lists, and getOptionDetailTicketSuccess fills each picker. It
 * preselects the saved detail's value when a detail exists, else the first item. Choosing a job
 * group triggers a job title request, and each choice writes its id into the shared request model.
 * Job mode filters the method options: mode "1" offers only id "3", and other modes offer
 * everything but "3".
 */
package rad.inf.mobimap.kpi.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.custom.spinnersnack.SpinnerSnackBar;
import rad.inf.mobimap.kpi.custom.spinnersnack.SpinnerSnackBarHandler;
import rad.inf.mobimap.kpi.dialog.DialogUtil;
import rad.inf.mobimap.kpi.model.KpiOptionModel;
import rad.inf.mobimap.kpi.presenter.KpiDetailFragmentPresenter;
import rad.inf.mobimap.kpi.utils.UtilHelper;

public class KpiDetailStep1Fragment extends BaseKpiDetailStepFragment implements SpinnerSnackBar.OnItemSelectedChange<KpiOptionModel, String> {
    private TextView textDetailTicketCode;
    private LinearLayout kpiDetailStep1_lnAssignBy;
    private RadioGroup kpiDetailStep1_rdGroupJobMode;
    private RadioButton kpiDetailStep1_rdBtnJobModeProactively;
    private RadioButton kpiDetailStep1_rdBtnJobModePassive;
    private TextView textDetailStep1AssignBy;
    private SpinnerSnackBar<KpiOptionModel, String> spSnackDetailOptionGroupName;
    private SpinnerSnackBar<KpiOptionModel, String> spSnackDetailOptionJobGroup;
    private SpinnerSnackBar<KpiOptionModel, String> spSnackDetailOptionJobTitle;
    private SpinnerSnackBar<KpiOptionModel, String> spSnackDetailOptionMethodReceive;
    private SpinnerSnackBarHandler<KpiOptionModel> spinnerHandlerGroupName;
    private SpinnerSnackBarHandler<KpiOptionModel> spinnerHandlerJobGroup;
    private SpinnerSnackBarHandler<KpiOptionModel> spinnerHandlerJobTitle;
    private SpinnerSnackBarHandler<KpiOptionModel> spinnerHandlerAssignBy;
    private SpinnerSnackBarHandler<KpiOptionModel> spinnerHandlerMethodReceive;
    private ArrayList<KpiOptionModel> spinnerOptionGroupName;
    private ArrayList<KpiOptionModel> spinnerOptionJobGroup;
    private ArrayList<KpiOptionModel> spinnerOptionJobTitle;
    private ArrayList<KpiOptionModel> spinnerOptionAssignBy;
    private ArrayList<KpiOptionModel> spinnerOptionMethodReceive;
    /**
     * Unfiltered method options are kept so the list can be filtered again each time the job mode
     * changes.
     */
    private List<KpiOptionModel> optionTempMethodReceive;
    /**
     * Becomes true once an option matching detail.methodReceive has been found; being a field, it
     * stays true across later rebuilds.
     */
    private boolean isSelectedMethodReceiveDetail;

    public static KpiDetailStep1Fragment newInstance() {
        KpiDetailStep1Fragment fragment = new KpiDetailStep1Fragment();
        return fragment;
    }


    @Override
    protected int layoutRes() {
        return R.layout.fragment_kpi_detail_step1;
    }



    @Override
    protected void initView(View view) {
        spSnackDetailOptionGroupName = view.findViewById(R.id.spSnackDetailOptionGroupName);
        spSnackDetailOptionJobGroup = view.findViewById(R.id.spSnackDetailOptionJobGroup);
        spSnackDetailOptionJobTitle = view.findViewById(R.id.spSnackDetailOptionJobTitle);
        textDetailStep1AssignBy = view.findViewById(R.id.textDetailStep1AssignBy);
        spSnackDetailOptionMethodReceive = view.findViewById(R.id.spSnackDetailOptionMethodReceive);
        kpiDetailStep1_rdGroupJobMode = view.findViewById(R.id.kpiDetailStep1_rdGroupJobMode);
        kpiDetailStep1_lnAssignBy = view.findViewById(R.id.kpiDetailStep1_lnAssignBy);
        textDetailTicketCode = view.findViewById(R.id.textDetailTicketCode);
        kpiDetailStep1_rdBtnJobModeProactively = view.findViewById(R.id.kpiDetailStep1_rdBtnJobModeProactively);
        kpiDetailStep1_rdBtnJobModePassive = view.findViewById(R.id.kpiDetailStep1_rdBtnJobModePassive);
    }

    @Override
    public void notifySetupData() {

    }

    @Override
    protected void initData() {
        presenter = new KpiDetailFragmentPresenter();
        // Answers come back through getOptionDetailTicketSuccess under the same option name; job
        // titles are requested only after a job group is chosen.
        presenter.getOptionDetailTicket("groupName", "0", this);
        presenter.getOptionDetailTicket("jobGroup", "0", this);
        presenter.getOptionDetailTicket("methodReceive", "0", this);

        spinnerOptionGroupName = new ArrayList<>();
        spinnerOptionJobGroup = new ArrayList<>();
        spinnerOptionJobTitle = new ArrayList<>();
        spinnerOptionAssignBy = new ArrayList<>();
        spinnerOptionMethodReceive = new ArrayList<>();

        spinnerHandlerGroupName = new SpinnerSnackBarHandler<>(getContext(), spinnerOptionGroupName);
        spinnerHandlerJobGroup = new SpinnerSnackBarHandler<>(getContext(), spinnerOptionJobGroup);
        spinnerHandlerJobTitle = new SpinnerSnackBarHandler<>(getContext(), spinnerOptionJobTitle);
        spinnerHandlerAssignBy = new SpinnerSnackBarHandler<>(getContext(), spinnerOptionAssignBy);
        spinnerHandlerMethodReceive = new SpinnerSnackBarHandler<>(getContext(), spinnerOptionMethodReceive);


        spSnackDetailOptionGroupName.setSpinnerSnackBarHandler(spinnerHandlerGroupName);
        spSnackDetailOptionGroupName.setOnItemSelectedChange(this, "groupName");

        spSnackDetailOptionJobGroup.setSpinnerSnackBarHandler(spinnerHandlerJobGroup);
        spSnackDetailOptionJobGroup.setOnItemSelectedChange(this, "jobGroup");

        spSnackDetailOptionJobTitle.setSpinnerSnackBarHandler(spinnerHandlerJobTitle);
        // The tag "jobTilte" is spelled the same in onItemSelectedChange,
        // getOptionDetailTicketSuccess and the presenter request, so all four must change
        // together.
        spSnackDetailOptionJobTitle.setOnItemSelectedChange(this, "jobTilte");

        spSnackDetailOptionMethodReceive.setSpinnerSnackBarHandler(spinnerHandlerMethodReceive);
        spSnackDetailOptionMethodReceive.setOnItemSelectedChange(this, "methodReceive");


        // Because the listener is attached before the radios are checked below, setChecked fires
        // jobModeChange, which sets jobMode and rebuilds the method list.
        kpiDetailStep1_rdGroupJobMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               jobModeChange();
            }
        });
        if(parentActivity.getProfileUser() != null){
            textDetailStep1AssignBy.setText(parentActivity.getProfileUser().managerBy);
            // assignBy is always taken from the profile's manager, whatever the job mode.
            requestInfoModel.assignBy = parentActivity.getProfileUser().managerBy;
        }
        if(parentActivity.getTicketData() != null){
            textDetailTicketCode.setText(parentActivity.getTicketData().getTicketCode());
        }
        // The method picker is left out here; jobModeChange sets its state, since proactive mode
        // locks it even when editing.
        spSnackDetailOptionGroupName.setEnable(!isReadOnly());
        spSnackDetailOptionJobGroup.setEnable(!isReadOnly());
        spSnackDetailOptionJobTitle.setEnable(!isReadOnly());
        kpiDetailStep1_rdBtnJobModeProactively.setEnabled(!isReadOnly());
        kpiDetailStep1_rdBtnJobModePassive.setEnabled(!isReadOnly());
        if(detail != null){
            // "1" selects proactive and any other saved value selects passive.
            if(detail.jobMode.equalsIgnoreCase("1")){
                kpiDetailStep1_rdBtnJobModeProactively.setChecked(true);
            } else {
                kpiDetailStep1_rdBtnJobModePassive.setChecked(true);
            }
        } else {
            // With no detail, proactive is the default; the explicit call makes sure jobMode is
            // written even if the listener did not fire.
            kpiDetailStep1_rdBtnJobModeProactively.setChecked(true);
            jobModeChange();
        }
    }

    private void jobModeChange() {
        // If neither radio is checked, jobMode keeps its old value, and setDataMethodReceive then
        // defaults an empty value to "3".
        int checkId = kpiDetailStep1_rdGroupJobMode.getCheckedRadioButtonId();
        if (checkId == R.id.kpiDetailStep1_rdBtnJobModeProactively) {
            spSnackDetailOptionMethodReceive.setEnable(false);
            kpiDetailStep1_lnAssignBy.setVisibility(View.GONE);
            requestInfoModel.jobMode = "1";
        } else if (checkId == R.id.kpiDetailStep1_rdBtnJobModePassive) {
            spSnackDetailOptionMethodReceive.setEnable(!isReadOnly());
            kpiDetailStep1_lnAssignBy.setVisibility(View.VISIBLE);
            requestInfoModel.jobMode = "2";
        }
        setDataMethodReceive();
    }

    @Override
    public void onItemSelectedChange(KpiOptionModel t, int position, String tag) {
        // A null selection is ignored, so the previously stored id stays in the request.
        if (t == null) {
            return;
        }
        switch (tag) {
            case "groupName":
                requestInfoModel.group = t.getId();
                break;
            case "jobGroup":
                requestInfoModel.jobGroup = t.getId();
                // The chosen group id becomes the parent for the job title request, whose result
                // replaces the title list.
                presenter.getOptionDetailTicket("jobTilte", t.getId(), this);
                break;
            case "jobTilte":
                // The parent activity is told about the new title so the second step can react to
                // it.
                parentActivity.notifyJobTitleChangeToStep2(t);
                requestInfoModel.jobID = t.getId();
                break;
            case "methodReceive":
                requestInfoModel.methodReceive = t.getId();
                break;
        }
    }

    @Override
    public void getOptionDetailTicketFailed(String message, String errorCode) {
        DialogUtil.showMessage(parentActivity, message);
    }

    @Override
    public void getOptionDetailTicketSuccess(List<KpiOptionModel> dataChange, String optionName) {
        switch (optionName) {
            case "jobTilte":
                spinnerHandlerJobTitle.setDataChange(dataChange);
                // With a detail, the saved id is searched for; without one, the first option is
                // chosen.
                if(detail != null){
                    findSelectedPosition(spinnerHandlerJobTitle, detail.jobID);
                } else {
                    spinnerHandlerJobTitle.setSelectedAt(0);
                }
                break;
            case "jobGroup":
                spinnerHandlerJobGroup.setDataChange(dataChange);
                if(detail != null){
                    findSelectedPosition(spinnerHandlerJobGroup, detail.jobGroup);
                } else {
                    spinnerHandlerJobGroup.setSelectedAt(0);
                }
                break;
            case "groupName":
                spinnerHandlerGroupName.setDataChange(dataChange);
                if(detail != null){
                    findSelectedPosition(spinnerHandlerGroupName, detail.group);
                } else {
                    spinnerHandlerGroupName.setSelectedAt(0);
                }
                break;
            case "email":
                spinnerHandlerAssignBy.setDataChange(dataChange);
                if(detail != null){
                    findSelectedPosition(spinnerHandlerAssignBy, detail.assignBy);
                } else {
                    spinnerHandlerAssignBy.setSelectedAt(0);
                }
                break;
            case "methodReceive":
                // Only the raw list is stored; jobModeChange filters it for the current mode and
                // fills the picker.
                this.optionTempMethodReceive = dataChange;
                jobModeChange();
                break;
        }
    }

    /**
     * Linear search comparing ids while ignoring case and skipping empty ids; for ids ["5","7"]
     * and value "7" it selects index 1, and with no match the selection is left unchanged.
     */
    private void findSelectedPosition(SpinnerSnackBarHandler<KpiOptionModel> spinnerHandler, String valueToCompare){
        int position = 0;
        for (KpiOptionModel display: spinnerHandler.getListData()){
            if(!TextUtils.isEmpty(display.getId()) && display.getId().equalsIgnoreCase(valueToCompare)){
                spinnerHandler.setSelectedAt(position);
                break;
            }
            position ++;
        }
    }

    public boolean checkAvailableData(){
        // All five request fields must be non-empty; if any is empty, a message dialog is shown
        // and false is returned.
        if(TextUtils.isEmpty(requestInfoModel.group) || TextUtils.isEmpty(requestInfoModel.methodReceive)
        || TextUtils.isEmpty(requestInfoModel.jobGroup) || TextUtils.isEmpty(requestInfoModel.jobID) ||
        TextUtils.isEmpty(requestInfoModel.jobMode)) {
            DialogUtil.showMessage(parentActivity, UtilHelper.getStringRes(R.string.msg_kpi_data_not_available));
            //Kiểm tra các item có data hay không
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the method picker from the stored options. In mode "1" it shows only the first
     * option with id "3" and returns early. In other modes it shows every option except "3" and
     * picks the saved detail's method if present.
     */
    public void setDataMethodReceive(){
        int position = 0;
        List<KpiOptionModel> dataSetup = new ArrayList<>();
        if(TextUtils.isEmpty(requestInfoModel.jobMode))
            requestInfoModel.jobMode = "3";
        if(optionTempMethodReceive != null){
            for (int i = 0 ; i < optionTempMethodReceive.size(); i++) {
                KpiOptionModel optionTemp = optionTempMethodReceive.get(i);
                if(requestInfoModel.jobMode.equalsIgnoreCase("1")){
                    if(optionTemp.getId().equalsIgnoreCase("3")){
                        dataSetup.add(optionTemp);
                        position = 0;
                        spinnerHandlerMethodReceive.setDataChange(dataSetup);
                        spinnerHandlerMethodReceive.setSelectedAt(position);
                        return;
                    }
                } else {
                    if(!optionTemp.getId().equalsIgnoreCase("3")){
                        dataSetup.add(optionTemp);
                        if(detail != null && !isSelectedMethodReceiveDetail){
                            // Example: ids [1,2,3,4], detail "2", mode "2". Item 1 gives position
                            // 0 and no match; item 2 gives position 1 and sets the flag; "3" is
                            // skipped; item 4 keeps 1. The result is three items with index 1
                            // selected.
                            position = optionTemp.getId().equalsIgnoreCase(detail.methodReceive) ? dataSetup.size() - 1 : 0;
                            isSelectedMethodReceiveDetail = optionTemp.getId().equalsIgnoreCase(detail.methodReceive);
                        } else {
                            // On later calls the flag is already true, so the detail branch is
                            // skipped and position stays at its starting 0.
                            position = isSelectedMethodReceiveDetail ? position : 0;
                        }
                    }
                }
            }
        }

        // Reached for modes other than "1", and also for mode "1" when no option has id "3"; in
        // that case the picker gets an empty list with selection 0.
        spinnerHandlerMethodReceive.setDataChange(dataSetup);
        spinnerHandlerMethodReceive.setSelectedAt(position);
    }
}

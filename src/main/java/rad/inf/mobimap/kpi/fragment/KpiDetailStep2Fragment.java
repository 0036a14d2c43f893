/*
 * Second step of a KPI detail form. It binds fields for work count, workload, execution time,
 * distance and a note, a from/to date pair and a progress seek bar, then fills them from the
 * inherited detail model. It overrides hooks of BaseKpiDetailStepFragment. initView sets
 * enablement and the review label, and initData wires listeners and loads values. notifySetupData
 * copies widget values into the shared requestInfoModel and derives a status, and
 * checkAvailableData validates that model. Full progress flips the status label and tightens
 * validation so that the numeric fields become required.
 */
package rad.inf.mobimap.kpi.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.custom.SeekBarThumbProgress;
import rad.inf.mobimap.kpi.custom.calendar.CalenderCustomView;
import rad.inf.mobimap.kpi.dialog.DialogUtil;
import rad.inf.mobimap.kpi.model.KpiOptionModel;
import rad.inf.mobimap.kpi.utils.TimeUtil;
import rad.inf.mobimap.kpi.utils.UtilHelper;

public class KpiDetailStep2Fragment extends BaseKpiDetailStepFragment {

    private EditText kpiDetailStep2_edtValueNumWork, kpiDetailStep2_edtValueWorkloadNum, kpiDetailStep2_edtValueExecTime,
            kpiDetailStep2_edtValueDistance, kpiDetailStep2_edtNote;
    private CalenderCustomView kpiDetailStep2_calCusViewDateFrom, kpiDetailStep2_calCusViewDateTo;
    private TextView textDetailTicketWorkloadUnit, textDetailTicketNumWork,
            detailTicket_textWorkProgress, kpiDetailStep2_textStatusReview;
    private SeekBarThumbProgress detailTicket_sbWorkProgress;
    /**
     * Job unit option whose titles label the work-count and workload fields. It is read only in
     * initData, so it must be set through setUnitJob before initData runs.
     */
    private KpiOptionModel optionUnitJob;
    /**
     * Used both as the seek bar maximum and as the completion threshold. Progress equal to it
     * counts as complete in the label, in the derived status and in validation.
     */
    private int maxProgress = 100;

    public static KpiDetailStep2Fragment newInstance() {
        return new KpiDetailStep2Fragment();
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_kpi_detail_step2;
    }

    @Override
    protected void initView(View view) {
        kpiDetailStep2_edtValueNumWork = view.findViewById(R.id.kpiDetailStep2_edtValueNumWork);
        kpiDetailStep2_edtValueWorkloadNum = view.findViewById(R.id.kpiDetailStep2_edtValueWorkloadNum);
        kpiDetailStep2_edtValueExecTime = view.findViewById(R.id.kpiDetailStep2_edtValueExecTime);
        kpiDetailStep2_edtValueDistance = view.findViewById(R.id.kpiDetailStep2_edtValueDistance);
        kpiDetailStep2_edtNote = view.findViewById(R.id.kpiDetailStep2_edtNote);
        kpiDetailStep2_calCusViewDateFrom = view.findViewById(R.id.kpiDetailStep2_calCusViewDateFrom);
        kpiDetailStep2_calCusViewDateTo = view.findViewById(R.id.kpiDetailStep2_calCusViewDateTo);
        textDetailTicketNumWork = view.findViewById(R.id.textDetailTicketNumWork);
        textDetailTicketWorkloadUnit = view.findViewById(R.id.textDetailTicketWorkloadUnit);
        detailTicket_textWorkProgress = view.findViewById(R.id.detailTicket_textWorkProgress);
        detailTicket_sbWorkProgress = view.findViewById(R.id.kpiDetailStep2_sBThumbWorkProgress);
        kpiDetailStep2_textStatusReview = view.findViewById(R.id.kpiDetailStep2_textStatusReview);
        // Every input, both calendars and the seek bar are disabled together when isReadOnly() is
        // true, so a read-only detail can be viewed but not edited.
        kpiDetailStep2_edtValueNumWork.setEnabled(!isReadOnly());
        kpiDetailStep2_edtValueWorkloadNum.setEnabled(!isReadOnly());
        kpiDetailStep2_edtValueExecTime.setEnabled(!isReadOnly());
        kpiDetailStep2_edtValueDistance.setEnabled(!isReadOnly());
        kpiDetailStep2_edtNote.setEnabled(!isReadOnly());
        kpiDetailStep2_calCusViewDateFrom.setEnable(!isReadOnly());
        kpiDetailStep2_calCusViewDateTo.setEnable(!isReadOnly());
        detailTicket_sbWorkProgress.setEnabled(!isReadOnly());
        if (parentActivity.getDetailModel() != null) {
            String status = parentActivity.getDetailModel().status;
            // Status "4" or "5" shows the review-complete label. Any other status, or no detail
            // model at all, shows not-yet-reviewed.
            boolean isStatusReview = status.equalsIgnoreCase("5") ||
                    status.equalsIgnoreCase("4");
            kpiDetailStep2_textStatusReview.setText(isStatusReview ?
                    UtilHelper.getStringRes(R.string.lbl_kpi_review_complete) : UtilHelper.getStringRes(R.string.lbl_kpi_not_yet_review));
        } else {
            kpiDetailStep2_textStatusReview.setText(UtilHelper.getStringRes(R.string.lbl_kpi_not_yet_review));
        }
    }

    /**
     * Restyles the progress label. Complete uses the success background colour with black text;
     * otherwise it uses a drawable background with the detail text colour.
     */
    private void statusProgressChange(boolean isComplete) {
        if (isComplete) {
            detailTicket_textWorkProgress.setText(UtilHelper.getStringRes(R.string.lbl_kpi_complete));
            detailTicket_textWorkProgress.setBackgroundColor(UtilHelper.getColorRes(R.color.text_kpi_success));
            detailTicket_textWorkProgress.setTextColor(UtilHelper.getColorRes(R.color.md_black_1000));
        } else {
            detailTicket_textWorkProgress.setText(UtilHelper.getStringRes(R.string.lbl_kpi_working));
            detailTicket_textWorkProgress.setBackground(UtilHelper.getDrawableRes(R.drawable.kpi_background_border_solid_blue_10));
            detailTicket_textWorkProgress.setTextColor(UtilHelper.getColorRes(R.color.text_value_detail_ticket));
        }
    }

    @Override
    protected void initData() {
        detailTicket_sbWorkProgress.setMax(maxProgress);
        // fromUser is ignored, so the label follows every reported change, including the value
        // loaded from detail further down. For example, 100 shows complete and 99 shows working.
        detailTicket_sbWorkProgress.setOnSeekBarChangeListener((seekBar, progress, fromUser) ->
                statusProgressChange(progress == maxProgress));
        if (optionUnitJob != null) {
            textDetailTicketNumWork.setText(optionUnitJob.workNumTitle);
            textDetailTicketWorkloadUnit.setText(optionUnitJob.workloadNumTitle);
        }
        kpiDetailStep2_calCusViewDateFrom.setOnKpiCalendarViewListener((startDateStringSelected, selectedDateString, isHasEvent) -> {
            // When isHasEvent is set, the selection is not written to requestInfoModel. The
            // message shown depends on whether the picked date is later than the to calendar's
            // current date.
            if (isHasEvent) {
                boolean isErrorFromLess = startDateStringSelected.getTime() > kpiDetailStep2_calCusViewDateTo
                        .getSelectedDate().getTime();
                if (isErrorFromLess) {
                    DialogUtil.showMessage(parentActivity, UtilHelper.getStringRes(R.string.msg_kpi_to_date_less_end_date));
                } else {
                    DialogUtil.showMessage(parentActivity, UtilHelper.getStringRes(R.string.msg_kpi_rule_start_date));
                }
            } else {
                // Accepted picks go straight into requestInfoModel, though notifySetupData writes
                // fromDate again from the calendar.
                requestInfoModel.fromDate = selectedDateString;
            }
        });
        // Both rules read the other calendar's current selection each time they run, so the two
        // calendars constrain each other live rather than against values fixed at setup.
        kpiDetailStep2_calCusViewDateFrom.addRuleCalendar(dateSelect -> {
            // from date not older than 7 days & from date <= to date
            return dateSelect.getTime() >= TimeUtil.getTimeOfDay(-7).getTime()
                    && dateSelect.getTime() <= kpiDetailStep2_calCusViewDateTo.getSelectedDate().getTime();
        });
        kpiDetailStep2_calCusViewDateTo.addRuleCalendar(dateSelect ->
                // from date <= to date
                kpiDetailStep2_calCusViewDateFrom.getSelectedDate().getTime() <= dateSelect.getTime());
        kpiDetailStep2_calCusViewDateTo.setOnKpiCalendarViewListener((endDateStringSelected, selectedDateString, isHasEvent) -> {
            if (isHasEvent) {
                DialogUtil.showMessage(parentActivity, UtilHelper.getStringRes(R.string.msg_kpi_rule_end_date));
            } else {
                requestInfoModel.toDate = selectedDateString;
            }
        });
        // detail is the inherited model being edited. With none, the fields stay blank and
        // progress keeps its initial value.
        if (detail != null) {
            kpiDetailStep2_edtValueNumWork.setText(detail.workNum);
            kpiDetailStep2_edtValueWorkloadNum.setText(detail.workloadNum);
            kpiDetailStep2_edtValueExecTime.setText(detail.execTime);
            kpiDetailStep2_edtValueDistance.setText(detail.distance);
            kpiDetailStep2_edtNote.setText(detail.note);
            kpiDetailStep2_calCusViewDateFrom.setSelectedDateNonChange(detail.fromDate);
            kpiDetailStep2_calCusViewDateTo.setSelectedDateNonChange(detail.toDate);
            // Empty progress becomes 0; otherwise the text must parse as an integer. For example,
            // "60" sets 60 and the label shows working.
            detailTicket_sbWorkProgress.setProgress(TextUtils.isEmpty(detail.workProgress) ? 0 : Integer.parseInt(detail.workProgress));
        }
    }

    @Override
    public void notifySetupData() {
        // Copies widget values into the shared requestInfoModel. checkAvailableData later reads
        // that model rather than the widgets, except for progress.
        requestInfoModel.workNum = kpiDetailStep2_edtValueNumWork.getText().toString();
        requestInfoModel.workloadNum = kpiDetailStep2_edtValueWorkloadNum.getText().toString();
        requestInfoModel.execTime = TextUtils.isEmpty(kpiDetailStep2_edtValueExecTime.getText().toString()) ? "" :
                kpiDetailStep2_edtValueExecTime.getText().toString();
        String distance = kpiDetailStep2_edtValueDistance.getText().toString();
        // Distance is passed through float parsing, so "5" is sent as "5.0" and "2.50" as "2.5".
        // Unparsable text is kept as typed so that checkAvailableData can reject it.
        try {
            requestInfoModel.distance = !TextUtils.isEmpty(distance) ? String.valueOf(Float.parseFloat(distance)) : "";
        } catch (NumberFormatException e) {
            requestInfoModel.distance = distance;
        }
        requestInfoModel.note = kpiDetailStep2_edtNote.getText().toString();
        requestInfoModel.fromDate = kpiDetailStep2_calCusViewDateFrom.getSelectedStringDate();
        requestInfoModel.toDate = kpiDetailStep2_calCusViewDateTo.getSelectedStringDate();
        requestInfoModel.workProgress = String.valueOf(detailTicket_sbWorkProgress.getProgress());
        // current status "4" or "2": "2" when progress is complete, else "1"
        // any other status: "3" when progress is complete, else "1"
        if (detail != null) {
            // An empty detail status is treated as "1" and so falls into the general branch. For
            // example, status "2" with progress 100 gives "2", status "3" with progress 100 gives
            // "3", and any status with progress 40 gives "1".
            String statusCurrent = TextUtils.isEmpty(detail.status) ? "1" : detail.status;
            if (statusCurrent.equalsIgnoreCase("4") ||
                    statusCurrent.equalsIgnoreCase("2")) {
                requestInfoModel.status = detailTicket_sbWorkProgress.getProgress() >= maxProgress ?
                        "2" : "1";
            } else {
                requestInfoModel.status = detailTicket_sbWorkProgress.getProgress() < maxProgress ?
                        "1" : "3";
            }
        } else {
            // Without a detail the general rule applies: full progress gives "3" and anything less
            // gives "1".
            requestInfoModel.status = detailTicket_sbWorkProgress.getProgress() < maxProgress ?
                    "1" : "3";
        }
    }

    @Override
    public void getOptionDetailTicketFailed(String code, String message) {
        // A failure only shows the supplied message in a dialog; no field or model value is
        // changed.
        DialogUtil.showMessage(parentActivity, message);
    }

    /**
     * Only stores the option, which takes effect when initData runs afterwards. Once the view is
     * set up, notifyJobTitleChange relabels the fields instead.
     */
    public void setUnitJob(KpiOptionModel optionUnitJob) {
        this.optionUnitJob = optionUnitJob;
    }

    @Override
    public boolean checkAvailableData() {
        // Progress comes from the seek bar, but every other value comes from requestInfoModel, so
        // notifySetupData must run first for the check to see current input. Both branches show
        // the same message and return false.
        if (detailTicket_sbWorkProgress.getProgress() == maxProgress) {
            // if workProgress == 100%: check all request data is filled in
            if (!isAvailable(requestInfoModel.workNum) ||
                    !isAvailable(requestInfoModel.workloadNum) ||
                    !isAvailable(requestInfoModel.execTime) ||
                    !isAvailableDistance(requestInfoModel.distance) ||
                    TextUtils.isEmpty(requestInfoModel.fromDate) ||
                    TextUtils.isEmpty(requestInfoModel.toDate)) {
                DialogUtil.showMessage(parentActivity, UtilHelper.getStringRes(R.string.msg_kpi_data_not_available));
                return false;
            }
        } else {
            // if workProgress < 100% : check start/end dates are set
            if (TextUtils.isEmpty(requestInfoModel.fromDate) ||
                    TextUtils.isEmpty(requestInfoModel.toDate)) {
                DialogUtil.showMessage(parentActivity, UtilHelper.getStringRes(R.string.msg_kpi_data_not_available));
                return false;
            }
        }
        return true;
    }

    /**
     * Empty counts as 0 and passes, so distance is optional even at full progress. "2.5" passes,
     * while "-1" and unparsable text fail.
     */
    private boolean isAvailableDistance(String value) {
        try {
            float d = Float.parseFloat(TextUtils.isEmpty(value) ? "0" : value);
            return d >= 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Requires a strictly positive integer. "3" passes, while "", "0", "-2" and "1.5" fail, the
     * last through the caught parse error.
     */
    private boolean isAvailable(String value) {
        try {
            return !TextUtils.isEmpty(value) && Integer.parseInt(value) > 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void getOptionDetailTicketSuccess(List<KpiOptionModel> data, String message) {
    }

    /**
     * Relabels the work-count and workload fields after setup; a null model leaves the labels as
     * they were.
     */
    public void notifyJobTitleChange(KpiOptionModel model) {
        if (model != null) {
            textDetailTicketNumWork.setText(model.workNumTitle);
            textDetailTicketWorkloadUnit.setText(model.workloadNumTitle);
        }
    }
}

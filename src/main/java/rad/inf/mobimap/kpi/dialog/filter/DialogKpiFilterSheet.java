/*
 * Bottom action sheet that collects an email, a status and a from/to date range into one
 * DialogKpiRequestingModel as the user edits each widget. Confirm checks that all four values are
 * present and shows a notice if any is missing; otherwise it hands the model to the
 * OnDialogFilterListener and dismisses. The close button reports a cancel and resets the widgets
 * and the model, while tapping the outer container cancels without resetting. The same model
 * instance is reused and passed to the listener on every confirm, so later edits change the object
 * the listener received.
 */
package rad.inf.mobimap.kpi.dialog.filter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.custom.SeekBarSearch;
import rad.inf.mobimap.kpi.custom.calendar.CalenderCustomView;
import rad.inf.mobimap.kpi.custom.calendar.callback.OnKpiCalendarChangeListener;
import rad.inf.mobimap.kpi.custom.spinnersnack.SpinnerSnackBar;
import rad.inf.mobimap.kpi.custom.spinnersnack.SpinnerSnackBarHandler;
import rad.inf.mobimap.kpi.dialog.DialogUtil;
import rad.inf.mobimap.kpi.model.KpiOptionModel;
import rad.inf.mobimap.kpi.utils.UtilHelper;

public class DialogKpiFilterSheet extends Dialog {
    private CalenderCustomView calCusViewFromDateSelect, calCusViewToDateSelect;
    private SeekBarSearch<KpiOptionModel> sbSearchEmail;
    private SpinnerSnackBar<KpiOptionModel, String> spSnackKPIStatus;
    private SpinnerSnackBarHandler<KpiOptionModel> spinnerHandlerStatus;

    private boolean isCancelable = true, isCustomTheme;
    private Context mContext;
    private OnDialogFilterListener listener;
    /**
     * Single shared instance that every widget listener writes into.
     */
    private DialogKpiRequestingModel currentDataRequesting = new DialogKpiRequestingModel();

    public DialogKpiFilterSheet(Context context) {
        super(context, R.style.DialogActionSheetTheme);
        mContext = context;
        // The layout is set before initView because initView looks up its views.
        setContentView(R.layout.dialog_kpi_filter_action_sheet);
        Window window = getWindow();
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(window).getAttributes().windowAnimations = R.style.DialogAnimation;
        initView();
    }

    public DialogKpiFilterSheet(Context context, boolean isCustomTheme) {
        // isCustomTheme picks the full-parent sheet theme; besides that the flag is only stored.
        super(context, isCustomTheme ? R.style.DialogActionSheetThemeFullParent : R.style.DialogActionSheetTheme);
        this.isCustomTheme = isCustomTheme;
        mContext = context;
        setContentView(R.layout.dialog_kpi_filter_action_sheet);
        Window window = getWindow();
        Objects.requireNonNull(window).getAttributes().windowAnimations = R.style.DialogAnimation;
        initView();
    }

    public void setOnDialogFilterListener(OnDialogFilterListener listener) {
        this.listener = listener;
    }

    public void initView() {
        // get component
        calCusViewFromDateSelect = findViewById(R.id.dlgKpiFilter_CalCusViewFromDateSelect);
        calCusViewToDateSelect = findViewById(R.id.dlgKpiFilter_CalCusViewToDateSelect);
        // Seeds the model with the dates the calendars start with, so the range can count as
        // present before the user touches either calendar.
        currentDataRequesting.setToDate(calCusViewToDateSelect.getSelectedDate());
        currentDataRequesting.setFromDate(calCusViewFromDateSelect.getSelectedDate());

        sbSearchEmail = findViewById(R.id.dlgKpiFilter_sbSearchEmail);
        sbSearchEmail.setHint(UtilHelper.getStringRes(R.string.lbl_kpi_select_email));
        // Email and status listeners store the whole option model, not just its text.
        sbSearchEmail.setOnSheetSearchListener(model -> currentDataRequesting.setEmail(model));


        spSnackKPIStatus = findViewById(R.id.dlgKpiFilter_ssbStatus);
        spSnackKPIStatus.setHint(UtilHelper.getStringRes(R.string.lbl_kpi_select_status));
        // Starts with an empty list; setStatusOptionList fills it later.
        spinnerHandlerStatus = new SpinnerSnackBarHandler<>(getContext(), new ArrayList<>());
        spinnerHandlerStatus.setTitle(UtilHelper.getStringRes(R.string.lbl_kpi_select_status));
        spSnackKPIStatus.setSpinnerSnackBarHandler(spinnerHandlerStatus);
        spSnackKPIStatus.setOnItemSelectedChange((model, position, text) -> currentDataRequesting.setStatus(model));


        // setup Listener
        calCusViewFromDateSelect.setOnKpiCalendarViewListener((selectedDate, selectedText, isBack) -> currentDataRequesting.setFromDate(selectedDate));
        calCusViewToDateSelect.setOnKpiCalendarViewListener(new OnKpiCalendarChangeListener() {
            @Override
            public void onKpiCalendarChange(Date selectedDate, String selectedText, boolean isBack) {
                currentDataRequesting.setToDate(selectedDate);
            }
        });


        // The close button cancels and clears; refreshData runs after onFilterCancel returns and
        // before dismiss.
        findViewById(R.id.dialogActionSheet_btnClose).setOnClickListener(v -> {
            if (listener != null) listener.onFilterCancel();
            refreshData();
            dismiss();
        });

        // Tapping the surrounding container cancels but keeps the current selections for the next
        // opening.
        findViewById(R.id.dialogActionSheet_rlMainContain).setOnClickListener(v -> {
            if (listener != null) listener.onFilterCancel();
            dismiss();
        });

        findViewById(R.id.dialogActionSheet_btnConfirm).setOnClickListener(v -> {
            // Missing any of email, status, from date or to date shows the notice and keeps the
            // sheet open.
            if (!isValidData()) {
                DialogUtil.showMessage(mContext, UtilHelper.getStringRes(R.string.mgs_kpi_filter_not_enought_into));
                return;
            }
            if (listener != null) listener.onFilterChange(currentDataRequesting);
            dismiss();
        });

    }

    private boolean isValidData() {
        if (currentDataRequesting.isValid()) return true;
        return false;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        Button button = findViewById(R.id.dialogActionSheet_btnConfirm);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        // This replaces the confirm listener set in initView, so validation and onFilterChange no
        // longer run for that button.
        button.setOnClickListener(listener);
    }

    @Override
    public void setCancelable(boolean flag) {
        this.isCancelable = flag;
        super.setCancelable(flag);
    }

    public void setStatusOptionList(List<KpiOptionModel> statusList) {
        spinnerHandlerStatus.setDataChange(statusList);
    }

    public void setEmailOptionList(List<KpiOptionModel> emailList) {
        sbSearchEmail.setData(emailList);
    }

    void refreshData() {
        // When the email search is clickable the email is cleared with everything else; when
        // onSetEmailValue has locked it, the model keeps that email.
        if (sbSearchEmail.getEnableClick()) {
            currentDataRequesting.cleanData();
            sbSearchEmail.resetData();
        } else {
            currentDataRequesting.cleanDataWithoutEmail();
        }
        calCusViewFromDateSelect.resetData();
        calCusViewToDateSelect.resetData();
        spSnackKPIStatus.clear();
    }

    public void onSetEmailValue(String email) {
        sbSearchEmail.setValue(email);
        setEnableEmail(false);
        // The option carries only the name; other fields of KpiOptionModel are left unset.
        KpiOptionModel emailOption = new KpiOptionModel();
        emailOption.setName(email);
        currentDataRequesting.setEmail(emailOption);

    }

    void setEnableEmail(boolean isEnable) {
        sbSearchEmail.setEnableClick(isEnable);
    }
}

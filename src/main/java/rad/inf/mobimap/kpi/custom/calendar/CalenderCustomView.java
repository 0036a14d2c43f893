/*
 * A compound view that shows a date as text and opens a calendar sheet dialog when tapped. The
 * dialog reports each picked date through the callback field below. The view checks that date
 * against a replaceable RuleCalendar predicate. If the rule accepts it, the view updates its text,
 * stored Date and string, notifies its own listener and closes the dialog. If not, it rolls the
 * dialog back to the last accepted date and notifies with overFilter set. Constructors must run
 * initView before initData, because initData reads from the dialog that initView creates.
 */
package rad.inf.mobimap.kpi.custom.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.custom.calendar.callback.OnKpiCalendarChangeListener;
import rad.inf.mobimap.kpi.custom.calendar.callback.OnSheetDialogKpiCalendarListener;

public class CalenderCustomView extends RelativeLayout {

    private DialogKpiCalendarSheet dialogKpiToDateCalendarSheet;
    private RuleCalendar ruleCalendar;
    private TextView calCusView_textDateValue;
    private ImageView calCusView_imgDateIcon;
    /**
     * Gates all three click handlers; while false, taps do nothing and the dialog is not shown.
     */
    private boolean enable;
    /**
     * selectedDate and dateString change together only on accepted picks; setSelectedDateNonChange
     * and setRefreshDate update selectedDate alone.
     */
    private Date selectedDate;
    private OnKpiCalendarChangeListener onKpiCalendarViewListener;
    private String dateString;

    public CalenderCustomView(Context context) {
        super(context);
        initView();
        initData();
    }

    public CalenderCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
    }

    public CalenderCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }

    private void initData() {
        enable = true;
        // The default rule accepts every date until addRuleCalendar replaces it.
        ruleCalendar = date -> true;
        // On a freshly built dialog getCurrentDate yields today at midnight, so both fields start
        // there.
        selectedDate = dialogKpiToDateCalendarSheet.getCurrentDate();
        dateString = dialogKpiToDateCalendarSheet.getDateFormat(dialogKpiToDateCalendarSheet.getCurrentDate());
    }

    /**
     * Listener set giá trị date từ dialog về view chính
     */
    private OnSheetDialogKpiCalendarListener onDialogToDateKpiFilterListener = new OnSheetDialogKpiCalendarListener() {
        @Override
        public void onSheetDialogKpiCalendarChange(Date date, String dateString) {
            // Accepted path: this is the only place the dateString field is written after
            // initData.
            if (ruleCalendar.rules(date)) {
                CalenderCustomView.this.dateString = dateString;
                selectedDate = date;
                if (calCusView_textDateValue != null) calCusView_textDateValue.setText(dateString);
                if (onKpiCalendarViewListener != null) {
                    onKpiCalendarViewListener.onKpiCalendarChange(date, dateString, false);
                }
                // Runs also when the change came from a setter rather than a tap.
                dialogKpiToDateCalendarSheet.dismiss();
            } else {
                // The calendar moves back to the last accepted date with update false, so this
                // callback is not fired again.
                dialogKpiToDateCalendarSheet.setDefaultDate(selectedDate, false);
                // Here dateString is the parameter, so the listener receives the rejected date's
                // text, not the stored one.
                if (onKpiCalendarViewListener != null)
                    onKpiCalendarViewListener.onKpiCalendarChange(date, dateString, true);
            }
        }
    };

    public void initView() {
        // The callback field is already set here, because field initializers run before the
        // constructor body.
        dialogKpiToDateCalendarSheet = new DialogKpiCalendarSheet(getContext(), true,
                onDialogToDateKpiFilterListener);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_calendar_component, this, true);

        calCusView_textDateValue = findViewById(R.id.calCusView_textDateValue);
        calCusView_imgDateIcon = findViewById(R.id.calCusView_imgDateIcon);

        setOnClickListener(view -> {
            if (enable) dialogKpiToDateCalendarSheet.show();
        });
        calCusView_textDateValue.setOnClickListener(view -> {
            if (enable) dialogKpiToDateCalendarSheet.show();
        });
        calCusView_imgDateIcon.setOnClickListener(view -> {
            if (enable) dialogKpiToDateCalendarSheet.show();
        });
        calCusView_textDateValue.setText(dialogKpiToDateCalendarSheet.getDateFormat(dialogKpiToDateCalendarSheet.getCurrentDate()));
    }

    public void setOnKpiCalendarViewListener(OnKpiCalendarChangeListener onKpiCalendarViewListener) {
        this.onKpiCalendarViewListener = onKpiCalendarViewListener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getSelectedStringDate() {
        return dateString;
    }

    public void setSelectedDate(Date selectedDate) {
        // Stores the date only if the rule accepts it, but always pushes it to the dialog with
        // update true, which re-enters the callback. For example, a rejected date makes the dialog
        // snap back to the previous selectedDate and reach the listener with overFilter true.
        if (ruleCalendar.rules(selectedDate)) this.selectedDate = selectedDate;
        dialogKpiToDateCalendarSheet.setDefaultDate(selectedDate, true);
    }

    /**
     * Parses with the dialog's current pattern and updates the stored date, text and dialog
     * silently. There is no rule check and no listener call, and dateString is left as is. An
     * unparsable string changes nothing.
     */
    public void setSelectedDateNonChange(String date) {
        try {
            selectedDate = new SimpleDateFormat(dialogKpiToDateCalendarSheet.getDateFormat())
                    .parse(date);
            calCusView_textDateValue.setText(date);
            dialogKpiToDateCalendarSheet.setDefaultDate(selectedDate, false);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setSelectedDate(String date) {
        try {
            // Unlike setSelectedDateNonChange, the parsed date goes through the callback, so the
            // rule and the listener both apply. Parse failures are only logged.
            Date dateCalendar = new SimpleDateFormat(dialogKpiToDateCalendarSheet.getDateFormat())
                    .parse(date);
            dialogKpiToDateCalendarSheet.setDefaultDate(dateCalendar, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void addRuleCalendar(RuleCalendar ruleCalendar) {
        this.ruleCalendar = ruleCalendar;
    }

    public void setRefreshDate() {
        // Copies the dialog's current date without touching the text, dateString or listeners.
        selectedDate = dialogKpiToDateCalendarSheet.getCurrentDate();
    }

    public void resetData() {
        // The text changes only if the rule accepts the dialog's current date. resetDate then
        // fires the callback with the present time, which the rule checks again.
        if (ruleCalendar.rules(dialogKpiToDateCalendarSheet.getCurrentDate()))
            calCusView_textDateValue.setText(dialogKpiToDateCalendarSheet.getDateFormat(dialogKpiToDateCalendarSheet.getCurrentDate()));
        dialogKpiToDateCalendarSheet.resetDate();
    }

    /**
     * Predicate deciding whether a date may be selected; false sends a pick down the rollback
     * path.
     */
    public interface RuleCalendar {
        boolean rules(Date date);
    }
}

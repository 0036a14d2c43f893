/*
 * A dialog wrapping a CalendarView that turns each tapped day into a Date plus a string.
 * setDefaultDate does the same for programmatic changes made with update set. The string is
 * formatted with a configurable pattern, and both values go to a single
 * OnSheetDialogKpiCalendarListener. The dialog also holds a current date that starts as today at
 * midnight and is replaced by setDefaultDate. Every constructor sets the content view before
 * initView, since initView looks up views in that layout. The fullParent flag selects the window
 * style and is kept in isCustomTheme.
 */
package rad.inf.mobimap.kpi.custom.calendar;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.custom.calendar.callback.OnSheetDialogKpiCalendarListener;
import rad.inf.mobimap.kpi.utils.TimeUtil;

public class DialogKpiCalendarSheet extends Dialog {

    private Button btnClose;
    private OnSheetDialogKpiCalendarListener onDialogKpiFilterListener;
    /**
     * Used by getDateFormat(Date) and returned to callers for parsing; getCurrentDate ignores it.
     */
    private String dateFormat = "dd-MM-yyyy";
    private CalendarView cv;
    /**
     * Null until getCurrentDate caches today or setDefaultDate assigns a date; the date-change
     * handler uses a local of the same name and never writes this field.
     */
    private Date currentDate;
    private boolean isCustomTheme;

    public DialogKpiCalendarSheet(Context context) {
        super(context, R.style.DialogActionSheetTheme);
        this.setContentView(R.layout.dialog_kpi_calendar);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        initView();
    }


    public DialogKpiCalendarSheet(Context context, OnSheetDialogKpiCalendarListener onDialogKpiFilterListener) {
        super(context, R.style.DialogActionSheetTheme);
        this.setContentView(R.layout.dialog_kpi_calendar);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.onDialogKpiFilterListener = onDialogKpiFilterListener;
        initView();
    }

    public DialogKpiCalendarSheet(Context context, boolean fullParent) {
        super(context, fullParent ? R.style.DialogActionSheetThemeFullParent : R.style.DialogActionSheetTheme);
        isCustomTheme = fullParent;
        this.setContentView(R.layout.dialog_kpi_calendar);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        initView();
    }

    public DialogKpiCalendarSheet(Context context, boolean fullParent, OnSheetDialogKpiCalendarListener onDialogKpiFilterListener) {
        super(context, fullParent ? R.style.DialogActionSheetThemeFullParent : R.style.DialogActionSheetTheme);
        isCustomTheme = fullParent;
        this.setContentView(R.layout.dialog_kpi_calendar);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.onDialogKpiFilterListener = onDialogKpiFilterListener;
        initView();
    }


    public void resetDate() {
        if (cv != null) {
            // Moves the calendar to now but leaves currentDate unchanged. The callback receives
            // the current time of day, not midnight.
            cv.setDate(new Date().getTime());
            if (onDialogKpiFilterListener != null) {
                onDialogKpiFilterListener.onSheetDialogKpiCalendarChange(new Date(), getDateFormat(new Date()));
            }
        }
    }

    public void setOnDialogKpiFilterListener(OnSheetDialogKpiCalendarListener onDialogKpiFilterListener) {
        this.onDialogKpiFilterListener = onDialogKpiFilterListener;
    }

    public void initView() {
        // Back presses don't close the dialog; only the close button or a tap on the root
        // container does.
        this.setCancelable(false);

        btnClose = findViewById(R.id.dialogActionSheet_btnClose);
        btnClose.setOnClickListener(view -> dismiss());

        findViewById(R.id.dialogActionSheet_rlMainContain).setOnClickListener(view -> dismiss());

        cv = findViewById(R.id.dlgKpiCalendar_calendar);
        cv.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            // Without a listener, taps on days are dropped and nothing is recorded.
            if (onDialogKpiFilterListener != null) {
                Date currentDate = TimeUtil.getDate(year, month, dayOfMonth);
                onDialogKpiFilterListener.onSheetDialogKpiCalendarChange(currentDate, getDateFormat(currentDate));
            }
        });
    }

    public void setDateFormat(String dateFormat) {
        // Null or empty input keeps the previous pattern. A malformed pattern is not checked here
        // and fails only when SimpleDateFormat is built from it.
        if (!TextUtils.isEmpty(dateFormat))
        this.dateFormat = dateFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * Lấy giá trị date truyền vào dưới dạng string
     *
     * @param v date
     * @return string
     */
    public String getDateFormat(Date v) {
        // Builds a new formatter on each call using the default locale. With the default pattern
        // the output is day, month and four-digit year joined by hyphens.
        return new SimpleDateFormat(dateFormat).format(v);
    }

    public void setPositiveButton(String title, View.OnClickListener clicked) {
        // Makes the confirm button visible; each call replaces its title and click handler.
        Button btnConfirm = findViewById(R.id.dialogActionSheet_btnConfirm);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText(title);
        btnConfirm.setOnClickListener(clicked);
    }

    public Date getCurrentDate() {
        // Cached today at midnight. Formatting with "dd-MM-yyyy" and parsing back drops the time,
        // so 14:35 becomes 00:00 of the same day. Both steps use that pattern, whatever dateFormat
        // is. On a parse failure the current time is returned untruncated and nothing is
        // cached.
        if (currentDate == null) {
            try {
                Date d = Calendar.getInstance().getTime();
                SimpleDateFormat getDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                currentDate = getDateFormat.parse(getDateFormat.format(d));
                return currentDate;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return new Date();
        } else {
            return currentDate;
        }
    }

    public void setDefaultDate(Date currentDate, boolean update) {
        // The date must not be null, since getTime is called on it. The cached date and the
        // calendar move even when update is false; update only decides whether the listener is
        // told.
        this.currentDate = currentDate;
        cv.setDate(currentDate.getTime());

        if (onDialogKpiFilterListener != null && update) {
            onDialogKpiFilterListener.onSheetDialogKpiCalendarChange(this.currentDate, getDateFormat(this.currentDate));
        }
    }
}

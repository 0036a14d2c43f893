/*
 * Delivers a calendar date with text formatted by the dialog's pattern.
 */
package rad.inf.mobimap.kpi.custom.calendar.callback;

import java.util.Date;

public interface OnSheetDialogKpiCalendarListener {
    void onSheetDialogKpiCalendarChange(Date v, String textV);
}

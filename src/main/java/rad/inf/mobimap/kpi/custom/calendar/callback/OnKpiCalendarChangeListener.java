/*
 * Reports a chosen date and text; overFilter marks rule rejection.
 */
package rad.inf.mobimap.kpi.custom.calendar.callback;

import java.util.Date;

public interface OnKpiCalendarChangeListener {
    void onKpiCalendarChange(Date v, String textV, boolean overFilter);
}

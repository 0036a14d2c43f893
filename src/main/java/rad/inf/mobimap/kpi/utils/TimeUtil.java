package rad.inf.mobimap.kpi.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    /**
     * Midnight of today plus the given number of days (negative for past days).
     */
    public static Date getTimeOfDay(int days) {
        Calendar calendar = startOfDay(Calendar.getInstance());
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Midnight of the given day; month counts from 0, as CalendarView reports it.
     */
    public static Date getDate(int year, int month, int dayOfMonth) {
        Calendar calendar = startOfDay(Calendar.getInstance());
        calendar.set(year, month, dayOfMonth);
        return calendar.getTime();
    }

    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}

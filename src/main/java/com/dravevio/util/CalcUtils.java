package com.dravevio.util;

import android.content.Context;

import com.app.entity.MyLifeModel;

import java.util.Calendar;

/**
 * Works out the time lived and the time left from the "MyLife" prefs at the current time. Birth
 * is local midnight of the saved date; the end is birth plus the forecast age in years.
 * Every figure counts whole units only; a date already passed gives negative figures.
 */
public final class CalcUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    // 最近一次计算的结果，calc 每次都重新填写，reset 后重新创建
    private static MyLifeModel model;

    private CalcUtils() {
    }

    public static synchronized MyLifeModel calc(Context context) {
        SpUtils spUtils = new SpUtils(context, "MyLife");
        int forecastAge = spUtils.getInt("forecast_age", 0);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar birth = Calendar.getInstance();
        birth.clear();
        birth.set(spUtils.getInt("birthday_year", 0), spUtils.getInt("birthday_month", 1) - 1, spUtils.getInt("birthday_day", 1));
        Calendar end = (Calendar) birth.clone();
        end.add(Calendar.YEAR, forecastAge);

        if (model == null) {
            model = new MyLifeModel();
        }
        model.setBirthday(spUtils.getValue("birthday", ""));

        long months = fullMonths(birth, now);
        long millis = wallClock(now) - wallClock(birth);
        model.setAge((int) (months / 12));
        model.setLifeYear(months / 12);
        model.setLifeMonth(months);
        model.setLifeWeek(millis / DAY / 7);
        model.setLifeDay(millis / DAY);
        model.setLifeHour(millis / HOUR);
        model.setLifeMinute(millis / MINUTE);

        months = fullMonths(now, end);
        millis = wallClock(end) - wallClock(now);
        model.setSurplusAge(forecastAge - model.getAge());
        model.setSurplusYear(months / 12);
        model.setSurplusMonth(months);
        model.setSurplusWeek(millis / DAY / 7);
        model.setSurplusDay(millis / DAY);
        model.setSurplusHour(millis / HOUR);
        model.setSurplusMinute(millis / MINUTE);
        return model;
    }

    /**
     * Drops the shared model, so the next calc starts with a fresh one.
     */
    public static synchronized void reset() {
        model = null;
    }

    /**
     * Whole months from start to end: the largest n with start + n months (Calendar.add, which
     * keeps the day or takes the month's last day) not after end. Negative when end is earlier.
     */
    private static long fullMonths(Calendar start, Calendar end) {
        if (end.before(start)) {
            return -fullMonths(end, start);
        }
        int months = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        Calendar calendar = (Calendar) start.clone();
        calendar.add(Calendar.MONTH, months);
        return calendar.after(end) ? months - 1 : months;
    }

    /**
     * Local wall-clock time in ms, so a daylight saving change does not shift whole days.
     */
    private static long wallClock(Calendar calendar) {
        return calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    }
}

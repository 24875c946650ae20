/*
 * Helpers that classify and format message timestamps relative to the current time in the default
 * Calendar. They answer within N days, same year, today or yesterday, give a weekday label, and
 * format through TimeFormatter.
 */
package message;

import app.util.TimeFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 消息时间格式化
 *
 */
public final class DateUtils {

    @NotNull
    public static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Round-trips both times through "yyyy-MM-dd" to drop the time of day, then divides the gap by
     * one day's milliseconds.
     */
    public static final boolean isWithinDays(final long timestamp, final int days) {
        boolean result = false;
        try {
            final var format = new SimpleDateFormat("yyyy-MM-dd");
            final var cal = Calendar.getInstance();
            final var today = format.parse(format.format(cal.getTime()));
            final var oldTime = format.parse(format.format(new Date(timestamp)));
            cal.setTime(today);
            final var todayMs = cal.getTimeInMillis();
            cal.setTime(oldTime);
            final var oldMs = cal.getTimeInMillis();
            // Example: now is 08:00 today and the timestamp is 23:00 yesterday. Both become
            // midnight, so diff is 1 and the result is true for days ≥ 1.
            final var diff = (todayMs - oldMs) / 86400000L;
            // Future dates give a negative diff and return false.
            result = diff >= 0 && diff <= days;
        } catch (ParseException e) {
            // A parse failure leaves result false.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compares only the calendar year, so Dec 31 and Jan 1 of the next year differ.
     */
    public static final boolean isSameYear(final long timestamp) {
        final var cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        final var today = Calendar.getInstance();
        return cal.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    public static final boolean isToday(final long timestamp) {
        final var cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        final var today = Calendar.getInstance();
        return cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && cal.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.add rolls over month and year, so on Jan 1 this matches Dec 31 of the previous
     * year.
     */
    public static final boolean isYesterday(final long timestamp) {
        final var cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        final var yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return cal.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && cal.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH);
    }

    @NotNull
    public static final String getWeekDay(final long timestamp) {
        final var calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 indexes the Sunday-first array;
        // Wednesday (4) gives index 3.
        final int index = Math.max(calendar.get(Calendar.DAY_OF_WEEK) - 1, 0);
        return WEEK_DAYS[index];
    }

    /**
     * Only flag bit 2 is read; when it is set, 8 replaces maxDuration.
     */
    public static String formatTime(final long timestamp, final String pattern, final int maxDuration,
                                          final int flags) {
        // 默认参数掩码：第2位置位时使用默认值8
        boolean useDefault = (flags & 2) != 0;
        return TimeFormatter.formatTimestamp(timestamp, pattern, useDefault ? 8 : maxDuration);
    }

    /** {@link #formatTime(long, String, int, int)} in the default time zone (UTC+8). */
    public static String formatTime(final long timestamp, final String pattern) {
        // Flags 2 sets the default bit, so the 0 passed as maxDuration is ignored and 8 is used.
        return formatTime(timestamp, pattern, 0, 2);
    }
}

/*
 * Turns second counts and millisecond values into zero-padded clock strings, and converts between
 * timestamps, UTC ISO-8601 text and custom patterns. formatDuration hands values under an hour to
 * formatMinutesSeconds. The millisecond formatters build a SimpleDateFormat pattern in GMT+0, so a
 * duration prints as a time of day. Parse failures are printed and give an empty string or 0.
 */
package app.util;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 常用的应用时间格式化
 */
public final class TimeFormatter {

    /**
     * Example: 3725 seconds gives hour 1, minute 2 and second 5, so with ":" the result is
     * "01:02:05"; 125 seconds stays under an hour and becomes "02:05".
     */
    public static String formatDuration(int totalSeconds, String separator) {
        if (totalSeconds < 3600) {
            return formatMinutesSeconds(totalSeconds, separator);
        }

        StringBuilder builder = new StringBuilder();
        long hour, minute, second;

        hour = totalSeconds / 3600;

        // Hours are padded to two digits but never cut, so 360000 seconds prints "100" for the
        // hour.
        if (hour < 10) {
            builder.append("0").append(hour).append(separator);
        } else {
            builder.append(hour).append(separator);
        }

        // What remains is the seconds within the hour, 0 to 3599, for the minute and second steps.
        totalSeconds -= hour * 3600;
        minute = totalSeconds / 60;
        if (minute == 0) {
            builder.append("00").append(separator);
        } else {
            if (minute < 10) {
                builder.append("0").append(minute).append(separator);
            } else {
                builder.append(minute).append(separator);
            }
        }

        second = (totalSeconds - minute * 60);
        if (second == 0) {
            builder.append("00");
        } else {
            if (second < 10) {
                builder.append("0").append(second);
            } else {
                builder.append(second);
            }
        }

        return builder.toString();
    }

    /**
     * Always includes the hour field, even when it is zero, so 125 seconds with ":" gives
     * "00:02:05".
     */
    public static String formatDurationFixed(int totalSeconds, String separator) {
        StringBuilder builder = new StringBuilder();
        long hour, minute, second;

        hour = totalSeconds / 3600;
        if (hour <= 0) {
            builder.append("00").append(separator);
        } else {
            if (hour < 10) {
                builder.append("0").append(hour).append(separator);
            } else {
                builder.append(hour).append(separator);
            }
        }

        totalSeconds -= hour * 3600;
        minute = totalSeconds / 60;
        if (minute == 0) {
            builder.append("00").append(separator);
        } else {
            if (minute < 10) {
                builder.append("0").append(minute).append(separator);
            } else {
                builder.append(minute).append(separator);
            }
        }

        second = (totalSeconds - minute * 60);
        if (second == 0) {
            builder.append("00");
        } else {
            if (second < 10) {
                builder.append("0").append(second);
            } else {
                builder.append(second);
            }
        }

        return builder.toString();
    }

    /**
     * 时间切换
     */
    public static String convertDateFormat(String time, String format) {
        // The input must match this exact UTC pattern with milliseconds and a literal Z. sf2 keeps
        // the default time zone, so the output is in local time, and a parse failure returns "".
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA);
        sf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sf2 = new SimpleDateFormat(format, Locale.CHINA);
        String string = "";
        try {
            Date date = sf1.parse(time);
            string = sf2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * 格式化为分钟：秒
     */
    public static String formatMinutesSeconds(int totalSeconds, String separator) {
        StringBuilder builder = new StringBuilder();
        // Negative input is shown as zero instead of with minus signs.
        if (totalSeconds < 0) {
            return builder
                    .append("00")
                    .append(separator)
                    .append("00").toString();
        }

        long minutes, seconds;
        // Minutes are not capped at 59, so 6000 seconds gives "100:00".
        minutes = totalSeconds / 60;
        if (minutes == 0) {
            builder.append("00").append(separator);
        } else if (minutes < 10) {
            builder.append("0").append(minutes)
                    .append(separator);
        } else {
            builder.append(minutes).append(separator);
        }

        seconds = (totalSeconds - minutes * 60);
        if (seconds == 0) {
            builder.append("00");
        } else if (seconds < 10) {
            builder.append("0").append(seconds);
        } else {
            builder.append(seconds);
        }

        return builder.toString();
    }

    /**
     * 分秒毫秒 返回  00:00.00
     */
    public static String formatMillis(long millis, int decimalSize) {
        StringBuilder builder = new StringBuilder();
        // The hour field appears only once millis reaches one hour.
        boolean hasHour = millis >= DateUtils.HOUR_IN_MILLIS;
        builder.append(hasHour ? "HH:mm:ss" : "mm:ss");
        int index = 0;
        // decimalSize adds "." and that many digits of the second's fraction, as literal digits in
        // the pattern. For example, 2 gives ".05" for 50 ms and ".50" for 500 ms.
        long fraction = millis % 1000;
        while (index < decimalSize) {
            if (index == 0) {
                builder.append(".");
            }
            fraction *= 10;
            builder.append(fraction / 1000 % 10);
            index++;
        }
        // In GMT+0 millis counts from the epoch, so it prints as elapsed time, and HH wraps after
        // 24 hours. Example: 3,723,450 ms with decimalSize 1 gives "01:02:03.4".
        SimpleDateFormat formatter = new SimpleDateFormat(builder.toString(), Locale.ROOT);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return formatter.format(new Date(millis));
    }

    /**
     * 分秒毫秒 返回  00:00.00
     */
    public static String formatTime(long millis, boolean hasHour, int decimalSize) {
        StringBuilder builder = new StringBuilder();
        // The caller decides whether the hour field appears: 90,000 ms with decimalSize 0 gives
        // "01:30" with hasHour false and "00:01:30" with hasHour true.
        builder.append(hasHour ? "HH:mm:ss" : "mm:ss");
        int index = 0;
        long fraction = millis % 1000;
        while (index < decimalSize) {
            if (index == 0) {
                builder.append(".");
            }
            fraction *= 10;
            builder.append(fraction / 1000 % 10);
            index++;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(builder.toString(), Locale.ROOT);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return formatter.format(new Date(millis));
    }

    /**
     * 格式化时间戳
     *
     * @param timestamp 时间戳
     * @param formatter 格式例如yyyy-MM-dd HH:mm:ss
     * @param timezone  时区，例如8
     */
    public static String formatTimestamp(long timestamp, @NonNull String formatter, int timezone) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatter, Locale.ROOT);
        // A negative timezone leaves the formatter in the device's default zone, while 8 gives
        // "GMT+8"; only offsets of zero or east of GMT can be chosen this way.
        if (timezone >= 0) {
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+" + timezone));
        }
        try {
            // The long is passed as a Number, which DateFormat takes as epoch milliseconds.
            return sdf.format(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 时间字符串转时间戳
     */
    public static long parseIsoToMillis(@NonNull String date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date ret = null;
        try {
            ret = fmt.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure returns 0, the same value as the epoch itself.
        return ret != null ? ret.getTime() : 0;
    }
}

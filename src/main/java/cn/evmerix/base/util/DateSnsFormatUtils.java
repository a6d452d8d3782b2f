/*
 * Turns a Date into a feed-style relative time, measured against the device clock and default
 * calendar.
 */
package cn.evmerix.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as a feed shows them: 刚刚, N分钟前, N小时前 (today), 昨天 HH:mm, MM-dd HH:mm (this year), yyyy-MM-dd.
 */
public class DateSnsFormatUtils {

    public static String getTimestampString(Date date) {
        // A negative diff is a future time; it skips every relative branch and is shown as a date.
        long diff = System.currentTimeMillis() - date.getTime();
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        // This counts calendar days, not 24-hour periods, so 23:50 yesterday seen at 00:10 is 1.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (diff >= 0 && diff < 60 * 1000L) return "刚刚";
        // Minutes truncate: 59,999 ms is 刚刚 and 90,000 ms is 1分钟前.
        if (diff >= 0 && diff < 60 * 60 * 1000L) return diff / 60000 + "分钟前";
        // Past the first hour but the same calendar day, 3.5 hours ago shows 3小时前.
        if (diff >= 0 && sameYear && dayDiff == 0) return diff / 3600000 + "小时前";
        if (diff >= 0 && sameYear && dayDiff == 1) return "昨天 " + format("HH:mm", date);
        return format(sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd", date);
    }

    private static String format(String pattern, Date date) {
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}

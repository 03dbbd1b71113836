/*
 * Converts between Date, milliseconds and text using a pattern or a DateFormat. The parsing
 * methods report failure as null or -1 instead of throwing.
 */
package cn.com.norronix.library.tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String date2String(Date date, String pattern) {
        // Makes a new SimpleDateFormat on each call, using the device's default locale and time
        // zone.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getNowString(DateFormat format) {
        return millis2String(System.currentTimeMillis(), format);
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * @return null when the text does not match the format
     */
    public static Date string2Date(String time, DateFormat format) {
        try {
            // parse(String) reads from the start of the text and may stop early, so trailing
            // characters after a match are ignored.
            return format.parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * @return -1 when the text does not match the pattern
     */
    public static long string2Millis(String time, String pattern) {
        // Makes a fresh SimpleDateFormat for each call, so no format is shared between calls.
        Date date = string2Date(time, new SimpleDateFormat(pattern));
        return date == null ? -1 : date.getTime();
    }
}

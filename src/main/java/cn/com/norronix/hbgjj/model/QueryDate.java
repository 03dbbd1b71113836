package cn.com.norronix.hbgjj.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date range to query, from start to end (yyyy-MM-dd).
 */
public class QueryDate implements Parcelable {
    private static final String PATTERN = "yyyy-MM-dd";

    public String start;
    public String end;

    public QueryDate(String start, String end) {
        this.start = start;
        this.end = end;
    }

    /**
     * The months up to today, or with a negative number the months from today.
     */
    public static QueryDate recentlyMonthDayByToday(int months) {
        // A new format on each call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        Calendar other = Calendar.getInstance();
        // When the target month lacks the day, Calendar clamps to that month's last day.
        other.add(Calendar.MONTH, -months);
        String today = format.format(Calendar.getInstance().getTime());
        // A negative count swaps the ends, so start is never after end.
        return months >= 0 ? new QueryDate(format.format(other.getTime()), today) : new QueryDate(today, format.format(other.getTime()));
    }

    /**
     * The whole months from start to end, negative for a range that starts after today (the
     * plan ahead); -1 when a date cannot be read.
     */
    public int getMonthMinus() {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        try {
            from.setTime(format.parse(start));
            to.setTime(format.parse(end));
        } catch (ParseException | NullPointerException e) {
            // NullPointerException covers a null start or end.
            return -1;
        }
        // For example, from month 1 day 20 to month 4 day 10 gives 3, then 2 after the day check.
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) months--;
        // Comparing as text works because yyyy-MM-dd sorts in date order. A start of today counts
        // as ahead.
        return start.compareTo(format.format(Calendar.getInstance().getTime())) >= 0 ? -months : months;
    }

    protected QueryDate(Parcel in) {
        // Read in the order writeToParcel writes.
        start = in.readString();
        end = in.readString();
    }

    public static final Creator<QueryDate> CREATOR = new Creator<QueryDate>() {
        @Override
        public QueryDate createFromParcel(Parcel in) {
            return new QueryDate(in);
        }

        @Override
        public QueryDate[] newArray(int size) {
            return new QueryDate[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(start);
        dest.writeString(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

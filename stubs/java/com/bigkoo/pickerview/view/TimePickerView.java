/*
 * Builds one platform NumberPicker per date field. Only the year wheel is bounded by the range,
 * and the other wheels span their field's full range. A choice past either end snaps to start or
 * end after the change, where the library narrows the month and day wheels themselves near the
 * range's ends.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for the Android-PickerView library: a wheel for each part of the date its type shows
 * (year, month, day, hour, minute, second), within the range it is given.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          boolean[] type, Calendar date, Calendar start, Calendar end) {
        super(context, layoutRes, customListener);
        this.listener = listener;
        this.start = start;
        this.end = end;
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setVisibility(type == null || type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> setDate(chosen()));
        }
        setDate(date == null ? Calendar.getInstance() : date);
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(clamp(date).getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            int min = FIELDS[i] == Calendar.YEAR && start != null ? start.get(Calendar.YEAR) : this.date.getActualMinimum(FIELDS[i]);
            int max = FIELDS[i] == Calendar.YEAR && end != null ? end.get(Calendar.YEAR) : this.date.getActualMaximum(FIELDS[i]);
            wheel.setMinValue(Math.min(min, this.date.get(FIELDS[i])));
            wheel.setMaxValue(Math.max(max, this.date.get(FIELDS[i])));
            wheel.setFormatter(FIELDS[i] == Calendar.MONTH ? value -> String.valueOf(value + 1) : null);
            wheel.setValue(this.date.get(FIELDS[i]));
        }
    }

    /**
     * The date the wheels show, a day past the month's end taken as its last day, kept within
     * the range.
     */
    private Calendar chosen() {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] != Calendar.DAY_OF_MONTH) chosen.set(FIELDS[i], wheels[i].getValue());
        }
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return clamp(chosen);
    }

    private Calendar clamp(Calendar date) {
        if (start != null && date.before(start)) return start;
        if (end != null && date.after(end)) return end;
        return date;
    }

    @Override
    public void returnData() {
        listener.onTimeSelect(chosen().getTime(), root);
    }
}

package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the Android-PickerView library: told the date when a time picker's choice is
 * confirmed.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

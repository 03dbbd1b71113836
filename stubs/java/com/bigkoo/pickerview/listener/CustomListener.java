package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the Android-PickerView library: given the picker's own layout once it is inflated,
 * to wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}

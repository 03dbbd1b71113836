// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): hands a picker's own
// layout to its caller once inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

/*
 * Extends TimePickerBuilder only to hold a TimePickerView that callers store and read back.
 * getView returns null until setView is called.
 */
package cn.com.norronix.hbgjj.util.picker;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class CTimePickerBuilder extends TimePickerBuilder {
    TimePickerView view;

    public CTimePickerBuilder(Context context, OnTimeSelectListener l) {
        super(context, l);
    }

    public void setView(TimePickerView view) {
        this.view = view;
    }

    public TimePickerView getView() {
        return view;
    }
}

/*
 * Extends OptionsPickerBuilder only to carry an OptionsPickerView reference that callers store and
 * read back. getView returns null until setView has been called.
 */
package cn.com.norronix.hbgjj.util.picker;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class COptionsPickerBuilder extends OptionsPickerBuilder {
    OptionsPickerView view;


    public COptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }

    public void setView(OptionsPickerView view) {
        this.view = view;
    }

    public OptionsPickerView getView() {
        return view;
    }
}

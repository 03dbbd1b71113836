/*
 * Builds at most two linked wheels from the platform's NumberPicker, unlike the library, whose own
 * wheel views take up to three linked option lists.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Stand-in for the Android-PickerView library: one wheel of options, or two where the second
 * holds the options under the first one's choice.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> options1;
    private List<? extends List<T>> options2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener) {
        super(context, layoutRes, customListener);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> showOptions2());
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
        setItems(wheel1, texts(options1));
        wheel2.setVisibility(options2 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        showOptions2();
    }

    public void setSelectOptions(int option1) {
        wheel1.setValue(option1);
        showOptions2();
    }

    private void showOptions2() {
        if (options2 == null) return;
        wheel2.setValue(0);
        setItems(wheel2, texts(options2.get(wheel1.getValue())));
    }

    @Override
    public void returnData() {
        int option1 = wheel1.getValue();
        int option2 = 0;
        if (options2 != null) option2 = Math.min(wheel2.getValue(), options2.get(option1).size() - 1);
        // The third position is always 0, since this stub has no third wheel.
        listener.onOptionsSelect(option1, option2, 0, root);
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }
}

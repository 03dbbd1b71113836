package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Stand-in for the Android-PickerView library: a picker shown in a dialog at the bottom of the
 * screen, its wheels below a bar. The bar is the caller's layout when one is given (it wires its
 * own buttons), otherwise a cancel and a confirm button; confirming reports the wheels' choice.
 */
public abstract class BasePickerView {
    final Dialog dialog;
    final LinearLayout wheels;
    final View root;

    BasePickerView(Context context, int layoutRes, CustomListener customListener) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        if (layoutRes != 0) {
            // The library's custom layout holds the wheels too; here it is only the bar above
            // them.
            View bar = LayoutInflater.from(context).inflate(layoutRes, content, false);
            content.addView(bar);
            if (customListener != null) customListener.customLayout(bar);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.addView(button(context, android.R.string.cancel, v -> dismiss()));
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(button(context, android.R.string.ok, v -> {
                returnData();
                dismiss();
            }));
            content.addView(bar);
        }
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        content.addView(wheels);
        root = content;
        // Always a dialog here; by default the library lays the picker over the activity's decor
        // view instead.
        dialog = new Dialog(context);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private static TextView button(Context context, int text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(wheels.getContext());
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Shows a wheel's items by their texts, keeping its position within them.
     */
    static void setItems(NumberPicker wheel, String[] texts) {
        int value = Math.min(wheel.getValue(), Math.max(texts.length - 1, 0));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(texts.length - 1, 0));
        wheel.setDisplayedValues(texts.length == 0 ? new String[]{""} : texts);
        wheel.setValue(value);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Reports the wheels' current choice to the select listener.
     */
    public abstract void returnData();
}

// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): one or two columns of
// options, each a single-choice list; returnData reports the chosen positions.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final ListView column1;
    private final ListView column2;
    private List<? extends List<T>> options2;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener, OnOptionsSelectListener listener) {
        super(context, layoutRes, customListener);
        this.listener = listener;
        LinearLayout columns = new LinearLayout(context);
        column1 = column(columns);
        column2 = column(columns);
        column2.setVisibility(ListView.GONE);
        column1.setOnItemClickListener((parent, view, position, id) -> showOptions2(position));
        root.addView(columns);
    }

    private ListView column(LinearLayout columns) {
        ListView column = new ListView(context);
        column.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        columns.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return column;
    }

    private void fill(ListView column, List<T> items) {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        column.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, texts));
        column.setItemChecked(0, !items.isEmpty());
    }

    private void showOptions2(int option1) {
        if (options2 == null) return;
        fill(column2, options2.get(option1));
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2) {
        this.options2 = options2;
        fill(column1, options1);
        column2.setVisibility(options2 == null ? ListView.GONE : ListView.VISIBLE);
        showOptions2(0);
    }

    public void setSelectOptions(int option1) {
        column1.setItemChecked(option1, true);
        showOptions2(option1);
    }

    @Override
    public void returnData() {
        int option1 = Math.max(column1.getCheckedItemPosition(), 0);
        int option2 = options2 == null ? 0 : Math.max(column2.getCheckedItemPosition(), 0);
        listener.onOptionsSelect(option1, option2, 0, null);
    }
}

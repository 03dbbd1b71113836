/*
 * Factory methods that build option and date wheel pickers bound to a TextView. When the user
 * picks, the chosen item or date is written into the view's tag and text, and any optional
 * callback is told. Option pickers go through buildDataView, which hides the soft keyboard first.
 * Date pickers go through the four- and five-argument buildTimeView, and the shorter overloads
 * only compute a date range. Overloads taking a Consumer<Boolean> use a custom layout whose
 * confirm and cancel buttons only report true or false to the caller; the others use the
 * C-prefixed builders.
 */
package cn.com.norronix.hbgjj.util;

import android.support.v4.util.Consumer;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.util.picker.COptionsPickerBuilder;
import cn.com.norronix.hbgjj.util.picker.CTimePickerBuilder;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.KeyboardUtils;
import cn.com.norronix.library.tools.TimeUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.List;

public class PickerUtils {

    public static OptionsPickerView buildDataView(TextView tv,
                                                  OnOptionsSelectListener optionsSelectListener,
                                                  Consumer<Boolean> onSelectListener) {
        KeyboardUtils.hideSoftInput(ActivitiesManager.getInstance().currentActivity());

        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(tv.getContext(),
                optionsSelectListener)
                .setLineSpacingMultiplier(1.4f); //行距是行高的倍数

        pickerBuilder.setLayoutRes(R.layout.wheel_single_data,
                v -> {
                    // These clicks neither dismiss the picker nor commit a choice here; they only
                    // pass true for sureTv and false for cancelTv.
                    v.findViewById(R.id.sureTv).setOnClickListener(v1 -> onSelectListener.accept(true));
                    v.findViewById(R.id.cancelTv).setOnClickListener(v1 -> onSelectListener.accept(false));
                });

        OptionsPickerView pickerView = (pickerBuilder.build());

        return pickerView;
    }

    public static OptionsPickerView buildDataView(TextView tv,
                                                  OnOptionsSelectListener optionsSelectListener) {
        KeyboardUtils.hideSoftInput(ActivitiesManager.getInstance().currentActivity());

        COptionsPickerBuilder pickerBuilder = new COptionsPickerBuilder(tv.getContext(),
                optionsSelectListener);
        pickerBuilder.setLineSpacingMultiplier(1.4f); //行距是行高的倍数

        OptionsPickerView pickerView = pickerBuilder.build();

        // setView can only run after build(), because it passes the built view back to the
        // builder.
        pickerBuilder.setView(pickerView);

        return pickerView;
    }

    public static OptionsPickerView buildPicker(TextView tv, List<BaseValue> opt1) {
        // The cast selects this overload. A bare null would match both three-argument buildPicker
        // methods (Consumer or List<List<BaseValue>>) and would not compile.
        return buildPicker(tv, opt1, (io.reactivex.functions.Consumer<BaseValue>) null);
    }

    public static OptionsPickerView buildPicker(TextView tv,
                                                List<BaseValue> opt1,
                                                io.reactivex.functions.Consumer<BaseValue> onChanged) {
        KeyboardUtils.hideSoftInput(ActivitiesManager.getInstance().currentActivity());
        OptionsPickerView pvOption = buildDataView(tv, (options1, options2, options3, v) -> {
            BaseValue baseValue = opt1.get(options1);
            // Here the tag holds only the code, while the two-level picker stores the whole
            // BaseValue, so code that reads getTag() must expect the type its overload sets.
            tv.setTag(baseValue.code);
            tv.setText(baseValue.getPickerViewText());

            if (onChanged != null) {
                // A failing callback is logged and swallowed, so the text and tag already set stay
                // in place.
                try {
                    onChanged.accept(baseValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pvOption.setPicker(opt1);
        return pvOption;
    }

    public static OptionsPickerView buildPicker(TextView et,
                                                List<BaseValue> opt1,
                                                List<List<BaseValue>> opt2) {
        return buildPicker(et, opt1, opt2, null);
    }

    public static OptionsPickerView buildPicker(TextView et,
                                                List<BaseValue> opt1,
                                                List<List<BaseValue>> opt2,
                                                io.reactivex.functions.Consumer<BaseValue> onChanged) {
        KeyboardUtils.hideSoftInput(ActivitiesManager.getInstance().currentActivity());
        OptionsPickerView pvOption = buildDataView(et, (options1, options2, options3, v) -> {
            BaseValue baseValue = opt1.get(options1);
            // opt2 needs one inner list per opt1 entry, in the same order; for example, options1 =
            // 2 and options2 = 0 pick opt2.get(2).get(0).
            BaseValue child = opt2.get(options1).get(options2);
            // This mutates the element inside opt1, so that list keeps the last chosen child
            // across selections.
            baseValue.child = child;

            et.setTag(baseValue);
            et.setText(baseValue.getPickerViewText() + " " + child.getPickerViewText());

            if (onChanged != null) {
                try {
                    onChanged.accept(baseValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        pvOption.setPicker(opt1, opt2);
        return pvOption;
    }

    public static TimePickerView buildTimeView(TextView tv, String pattern,
                                               Consumer<Boolean> onSelectListener) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so 1 means February: the range runs from 23 Feb 2014 to 28
        // Mar 2027 and keeps the current time of day.
        startDate.set(2014, 1, 23);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        return buildTimeView(tv, pattern, startDate, endDate, onSelectListener);
    }

    public static TimePickerView buildTimeView(TextView tv, String pattern, Calendar startDate) {
        Calendar endDate = Calendar.getInstance();
        // The range ends 30 years from now; the start is whatever the caller passes.
        endDate.add(Calendar.YEAR, 30);

        return buildTimeView(tv, pattern, startDate, endDate);
    }

    public static TimePickerView buildTimeView(TextView tv, String pattern) {
        Calendar startDate = Calendar.getInstance();
        // Default window: three years back to ten years ahead of now.
        startDate.add(Calendar.YEAR, -3);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 10);

        return buildTimeView(tv, pattern, startDate, endDate);
    }

    public static TimePickerView buildTimeView(TextView tv, String pattern, Calendar startDate, Calendar endDate) {
        // On a pick, the Date object goes into the tag and the text is formatted with the same
        // pattern that chose the wheels.
        CTimePickerBuilder timePickerBuilder = new CTimePickerBuilder(tv.getContext(), (date, v) -> {
            tv.setTag(date);
            tv.setText(TimeUtils.date2String(date, pattern));
        });

        timePickerBuilder.setType(getTypeByFormat(pattern)) //t1-年,t2-月,t3-日,t4-时,t5-分,t6-秒
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .setLineSpacingMultiplier(1.4f);

        TimePickerView timePicker = timePickerBuilder.build();
        // As in buildDataView, setView must follow build().
        timePickerBuilder.setView(timePicker);

        return timePicker;
    }

    public static TimePickerView buildTimeView(TextView tv, String pattern, Calendar startDate, Calendar endDate,
                                               Consumer<Boolean> onSelectListener) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(tv.getContext(), (date, v) -> {
            tv.setTag(date);
            tv.setText(TimeUtils.date2String(date, pattern));
        });

        // Same layout contract as the options variant: the two buttons only report true or false.
        timePickerBuilder.setLayoutRes(R.layout.wheel_single_time,
                v -> {
                    v.findViewById(R.id.sureTv).setOnClickListener(v1 -> onSelectListener.accept(true));
                    v.findViewById(R.id.cancelTv).setOnClickListener(v1 -> onSelectListener.accept(false));
                })
                .setType(getTypeByFormat(pattern)) //t1-年,t2-月,t3-日,t4-时,t5-分,t6-秒
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .setLineSpacingMultiplier(1.4f);

        TimePickerView timePicker = timePickerBuilder.build();

        return timePicker;
    }

    /**
     * 根据日期格式决定显示的滚轮：年 / 年月 / 年月日
     */
    private static boolean[] getTypeByFormat(String pattern) {
        // Exactly "yyyy" gives the year wheel only.
        if ("yyyy".equals(pattern)) {
            return new boolean[]{true, false, false, false, false, false};
        }
        // Anything other than the two month patterns, including "yyyy-MM-dd" or null, falls
        // through to year, month and day wheels.
        if (!"yyyyMM".equals(pattern) && !"yyyy-MM".equals(pattern)) {
            return new boolean[]{true, true, true, false, false, false};
        }
        // "yyyyMM" or "yyyy-MM" gives year and month wheels.
        return new boolean[]{true, true, false, false, false, false};
    }
}

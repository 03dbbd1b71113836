/*
 * Date range picker screen, reached through /public/filterDate, that hands a chosen range back to
 * the activity that opened it. The user either taps a preset, 12, 24 or 36 months counted from
 * today, or picks the start and end dates in lazily built wheel pickers. Confirm checks the two
 * text fields and returns a QueryDate in the activity result. The "future" argument, injected by
 * ARouter after view binding, sets the sign of the preset month counts.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.QueryDate;
import cn.com.norronix.hbgjj.util.PickerUtils;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.tools.TimeUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

@Route(path = "/public/filterDate")
public class FilterDateFragment extends ToolbarFragment {

    /**
     * Filled from the "future" argument. The value "1" makes the presets pass negative month
     * counts. Any other value, including null, keeps them positive.
     */
    @Autowired String future;

    @BindView(R.id.startTimeEt) TextView startTimeEt;
    @BindView(R.id.endTimeEt) TextView endTimeEt;

    private TimePickerView startPv;
    private TimePickerView endPv;

    /**
     * Binding comes first so the text fields exist, and injection then fills future from the
     * arguments. Both steps finish before any click can reach the handlers.
     */
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable
            Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_filter_date, container, false);
        initToolbarView(view, "明细筛选");
        ButterKnife.bind(this, view);
        ARouter.getInstance().inject(this);
        return view;
    }

    /**
     * One handler serves three buttons and chooses the month count by view id. Example: tapping
     * time2Tv with future unset calls recentlyMonthDayByToday(24), and with future "1" it calls
     * recentlyMonthDayByToday(-24). Any id other than the first two falls to 36.
     */
    @OnClick({R.id.time1Tv, R.id.time2Tv, R.id.time3Tv})
    void onTimeClick(View view) {
        QueryDate date;
        if (view.getId() == R.id.time1Tv) {
            date = QueryDate.recentlyMonthDayByToday("1".equals(future) ? -12 : 12);
        } else if (view.getId() == R.id.time2Tv) {
            date = QueryDate.recentlyMonthDayByToday("1".equals(future) ? -24 : 24);
        } else {
            date = QueryDate.recentlyMonthDayByToday("1".equals(future) ? -36 : 36);
        }
        // Writes the range into the visible fields, and onConfirmClick later reads it back from
        // there.
        startTimeEt.setText(date.start);
        endTimeEt.setText(date.end);
    }

    @OnClick(R.id.startTimeEt)
    void onStartClick(TextView view) {
        // Builds the picker once and reuses it. On later opens, if the field's tag holds a Date,
        // the picker is reset to that date. The tag is cast to Date, so any other tag type would
        // throw.
        if (startPv == null) {
            // The callback reads startPv, which is assigned before the picker can call back. With
            // isWheel true, returnData delivers the selection before the dialog closes. Otherwise
            // the dialog just closes.
            startPv = PickerUtils.buildTimeView(view, "yyyy-MM-dd", isWheel -> {
                if (isWheel) startPv.returnData();
                startPv.dismiss();
            });
        } else if (view.getTag() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) view.getTag());
            startPv.setDate(calendar);
        }
        startPv.show();
    }

    @OnClick(R.id.endTimeEt)
    void onEndClick(TextView view) {
        // Mirrors the start picker for the end field. It has its own instance, so each field keeps
        // its own wheel position.
        if (endPv == null) {
            endPv = PickerUtils.buildTimeView(view, "yyyy-MM-dd", isWheel -> {
                if (isWheel) endPv.returnData();
                endPv.dismiss();
            });
        } else if (view.getTag() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) view.getTag());
            endPv.setDate(calendar);
        }
        endPv.show();
    }

    /**
     * Validates in order: both fields must hold text, and then the end must not come before the
     * start. Both are parsed as yyyy-MM-dd to milliseconds. Equal dates pass. An end one day
     * before the start gives a smaller millisecond value and shows the tip.
     */
    @OnClick(R.id.confirmBtn)
    void onConfirmClick() {
        String startTime = startTimeEt.getText().toString();
        String endTime = endTimeEt.getText().toString();
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            showTips(TipDialog.TYPE_INFO, "请选择筛选时间");
            return;
        }

        if (TimeUtils.string2Millis(endTime, "yyyy-MM-dd") < TimeUtils.string2Millis(startTime, "yyyy-MM-dd")) {
            showTips(TipDialog.TYPE_INFO, "结束时间不能小于开始时间");
            return;
        }

        // Returns the range as a QueryDate under the "queryDate" extra with RESULT_OK, then closes
        // this screen through onBackPressed.
        Intent intent = new Intent();
        QueryDate date = new QueryDate(startTime, endTime);
        intent.putExtra("queryDate", date);
        getActivity().setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * No delegate or binder: onCreateView inflates the layout and ButterKnife wires it directly.
     */
    @Override
    protected Class getViewDelegateClass() {
        return null;
    }

    @Override
    protected Class getDataBinderClass() {
        return null;
    }

}

/*
 * ButterKnife binding for FilterDateFragment. The constructor fills the fragment's two date fields
 * and attaches click listeners to six views: the two fields, three presets and the confirm button.
 * It keeps each view so that unbind can detach its listener, clear the fragment's fields and drop
 * all references.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class FilterDateFragment_ViewBinding implements Unbinder {
    private FilterDateFragment target;

    private View startClickView;
    private View endClickView;
    private View time1View;
    private View time2View;
    private View time3View;
    private View confirmView;

    @UiThread
    public FilterDateFragment_ViewBinding(final FilterDateFragment target, View source) {
        this.target = target;

        View view;
        // The start field is both an injected field and a click target. One lookup serves both,
        // and the description names both uses for the error that is thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.startTimeEt, "field 'startTimeEt' and method 'onStartClick'");
        // castView checks that the found view is a TextView before it is stored in the fragment,
        // and fails with the field name otherwise.
        target.startTimeEt = Utils.castView(view, R.id.startTimeEt, "field 'startTimeEt'", TextView.class);
        startClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam converts the clicked View to the TextView that onStartClick declares,
                // so the handler gets the field itself and can read its tag.
                target.onStartClick(Utils.castParam(p0, "doClick", 0, "onStartClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.endTimeEt, "field 'endTimeEt' and method 'onEndClick'");
        target.endTimeEt = Utils.castView(view, R.id.endTimeEt, "field 'endTimeEt'", TextView.class);
        endClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndClick(Utils.castParam(p0, "doClick", 0, "onEndClick", 0, TextView.class));
            }
        });
        // The three preset views share onTimeClick and pass the clicked view through, so that
        // handler tells them apart by id.
        view = Utils.findRequiredView(source, R.id.time1Tv, "method 'onTimeClick'");
        time1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.time2Tv, "method 'onTimeClick'");
        time2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.time3Tv, "method 'onTimeClick'");
        time3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeClick(p0);
            }
        });
        // Confirm has a listener only, because the fragment holds no field for this button.
        view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onConfirmClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local first so that this.target can be cleared before the
        // fragment's fields are nulled. A second call throws because target is already null.
        FilterDateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's bound fields so they no longer point at views of a destroyed
        // layout.
        target.startTimeEt = null;
        target.endTimeEt = null;

        startClickView.setOnClickListener(null);
        startClickView = null;
        endClickView.setOnClickListener(null);
        endClickView = null;
        time1View.setOnClickListener(null);
        time1View = null;
        time2View.setOnClickListener(null);
        time2View = null;
        time3View.setOnClickListener(null);
        time3View = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}

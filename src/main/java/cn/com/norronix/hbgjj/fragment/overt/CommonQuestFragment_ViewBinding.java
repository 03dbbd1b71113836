/*
 * ButterKnife binding for CommonQuestFragment. The constructor finds both link views in the
 * inflated layout and routes their clicks to the fragment's handlers. It keeps the views so that
 * unbind can detach the listeners and drop every reference.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class CommonQuestFragment_ViewBinding implements Unbinder {
    private CommonQuestFragment target;

    private View jcView;
    private View tqView;

    @UiThread
    public CommonQuestFragment_ViewBinding(final CommonQuestFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id. The description string names the
        // handler in that error.
        view = Utils.findRequiredView(source, R.id.gjjjcTv, "method 'onJcClick'");
        jcView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the first one has
        // been handled, so a double tap opens only one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onJcClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gjjtqTv, "method 'onTqClick'");
        tqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTqClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once. A second call finds target already null and throws. Clearing
        // the listeners releases the fragment that they capture.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        jcView.setOnClickListener(null);
        jcView = null;
        tqView.setOnClickListener(null);
        tqView = null;
    }
}

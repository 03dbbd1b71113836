/*
 * Wires FilePreviewViewDelegate to its layout. The constructor looks up nameTv and the open button
 * in the source view, failing if either is missing, and forwards debounced clicks to onOpenClick.
 * unbind clears the field and the listener and may run only once.
 */
package cn.com.norronix.hbgjj.presenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class FilePreviewViewDelegate_ViewBinding implements Unbinder {
    private FilePreviewViewDelegate target;

    /**
     * Kept only so unbind can remove the open button's click listener.
     */
    private View view7f0901b3;

    @UiThread
    public FilePreviewViewDelegate_ViewBinding(final FilePreviewViewDelegate target, View source) {
        this.target = target;

        View view;
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.openBtn, "method 'onOpenClick'");
        view7f0901b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FilePreviewViewDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call hit the exception above.
        this.target = null;

        target.nameTv = null;

        view7f0901b3.setOnClickListener(null);
        view7f0901b3 = null;
    }
}

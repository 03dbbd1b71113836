/*
 * Connects RevokeFragment's annotated fields and click methods to the views of an inflated layout,
 * and undoes that on unbind. The constructor runs when ButterKnife.bind is called in onCreateView.
 * Each required lookup throws if the layout lacks the id or holds a view of another type.
 */
package cn.com.norronix.hbgjj.fragment.service.deduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.PureRowTextView;

public class RevokeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared at the end of unbind, which is how a second unbind is detected and rejected.
     */
    private RevokeFragment target;
    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131296564;
    private View view2131296874;

    @UiThread
    public RevokeFragment_ViewBinding(final RevokeFragment target, View source) {
        this.target = target;

        target.grzhRtv = Utils.findRequiredViewAsType(source, R.id.grzhRtv, "field 'grzhRtv'", PureRowTextView.class);
        target.hkrxmRtv = Utils.findRequiredViewAsType(source, R.id.hkrxmRtv, "field 'hkrxmRtv'", PureRowTextView.class);
        target.hkrzjhRtv = Utils.findRequiredViewAsType(source, R.id.hkrzjhRtv, "field 'hkrzjhRtv'", PureRowTextView.class);
        target.reasonEt = Utils.findRequiredViewAsType(source, R.id.reasonEt, "field 'reasonEt'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.idcardRtv, "field 'idcardRtv' and method 'onIdcardClick'");
        target.idcardRtv = Utils.castView(view, R.id.idcardRtv, "field 'idcardRtv'", PureRowTextView.class);
        view2131296564 = view;
        // A DebouncingOnClickListener drops further clicks until the main thread runs the
        // re-enable step it posts, so a fast double tap starts the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam hands the clicked view to onIdcardClick as a TextView, which is why
                // that method can write to the row it received.
                target.onIdcardClick(Utils.castParam(p0, "doClick", 0, "onIdcardClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
        view2131296874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RevokeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.grzhRtv = null;
        target.hkrxmRtv = null;
        target.hkrzjhRtv = null;
        target.reasonEt = null;
        target.idcardRtv = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into a fragment whose fields are now null.
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
        view2131296874.setOnClickListener(null);
        view2131296874 = null;

        this.target = null;
    }
}

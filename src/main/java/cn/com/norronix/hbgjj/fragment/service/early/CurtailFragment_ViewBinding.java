/*
 * Connects CurtailFragment's six annotated fields to the inflated layout. It forwards text changes
 * of hkrqRtv to onHkrqChanged, and clicks on the verify-code view and the submit button to their
 * methods. The constructor runs from ButterKnife.bind in onCreateView, before that method sets the
 * initial date, so the initial date already reaches the watcher. unbind clears the fields,
 * detaches the watcher and both click listeners, and forgets the target.
 */
package cn.com.norronix.hbgjj.fragment.service.early;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.InputEditText;
import cn.com.norronix.library.widget.VerifyCodeView;

public class CurtailFragment_ViewBinding implements Unbinder {
    private CurtailFragment target;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added.
     */
    private TextWatcher view2131296539TextWatcher;
    private View view2131296539;
    private View view2131296513;
    private View view2131296874;

    @UiThread
    public CurtailFragment_ViewBinding(final CurtailFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.hkrqRtv, "field 'hkrqRtv' and method 'onHkrqChanged'");
        target.hkrqRtv = Utils.castView(view, R.id.hkrqRtv, "field 'hkrqRtv'", TextView.class);
        view2131296539 = view;
        // Only onTextChanged forwards. It fires for a programmatic setText as well as for typing,
        // with the new full text as p0.
        view2131296539TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onHkrqChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296539TextWatcher);
        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // type.
        target.bfhkjeEt = Utils.findRequiredViewAsType(source, R.id.bfhkjeEt, "field 'bfhkjeEt'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The field phoneTv is bound to the view with id phoneEt, as a plain TextView.
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'getVerifyCodeClick'");
        target.getVerifyCodeTv = Utils.castView(view, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
        view2131296513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerifyCodeClick();
            }
        });
        target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verifyCodeEt, "field 'verifyCodeEt'", InputEditText.class);
        // submitBtn is looked up only to attach the click, and no field receives it.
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
        CurtailFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.hkrqRtv = null;
        target.bfhkjeEt = null;
        target.recyclerView = null;
        target.phoneTv = null;
        target.getVerifyCodeTv = null;
        target.verifyCodeEt = null;

        ((TextView) view2131296539).removeTextChangedListener(view2131296539TextWatcher);
        view2131296539TextWatcher = null;
        view2131296539 = null;
        view2131296513.setOnClickListener(null);
        view2131296513 = null;
        view2131296874.setOnClickListener(null);
        view2131296874 = null;

        this.target = null;
    }
}

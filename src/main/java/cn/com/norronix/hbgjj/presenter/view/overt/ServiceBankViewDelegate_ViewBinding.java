/*
 * Fills a ServiceBankViewDelegate's recyclerView field from the inflated root when built, and
 * nulls it on unbind, which may run only once.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class ServiceBankViewDelegate_ViewBinding implements Unbinder {
    private ServiceBankViewDelegate target;

    @UiThread
    public ServiceBankViewDelegate_ViewBinding(ServiceBankViewDelegate target, View source) {
        this.target = target;

        // Fails while binding if the layout has no such id or the view there is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceBankViewDelegate target = this.target;
        // A repeat unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}

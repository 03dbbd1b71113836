/*
 * Shows the fixed frag_loan_mate layout and nothing more; it binds no views and, by returning null
 * from both class hooks, asks BaseFragment for neither a data binder nor a view delegate.
 */
package cn.com.norronix.hbgjj.fragment.service.loan;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.BaseFragment;

public class LoanMateFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_loan_mate, container, false);
    }

    @Override
    protected Class getDataBinderClass() {
        return null;
    }

    @Override
    protected Class getViewDelegateClass() {
        return null;
    }
}

/*
 * Hosts fragments on a stack inside a toolbar layout: initWidget creates the FragmentStack on the
 * frame container and then calls the presenter's load with null.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.presenter.ILoadPresenter;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.tools.util.FragmentStack;

public class FragmentStackViewDelegate extends AbstractViewDelegate<ILoadPresenter> {
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Created in initWidget, so putFragment and back work only after the widget is initialized.
     */
    FragmentStack mStackes;


    public FragmentStackViewDelegate(ILoadPresenter presenter) {
        super(presenter);

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_framelayout;
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // Uses the host activity's support fragment manager, and pushed fragments are placed in
        // R.id.frameLayout.
        mStackes = new FragmentStack(presenter.context().getSupportFragmentManager(), R.id.frameLayout);
        presenter.load(null);
    }
    public void putFragment(Class<?> clazz){
        mStackes.push(clazz);
    }
    public boolean back(){
        // Returns whatever FragmentStack.back reports, so callers can tell whether the stack
        // handled the back step.
        return mStackes.back();
    }
}

/*
 * Supplies the layout for the interest-query screen and asks InterestQueryFragment to load once
 * the widgets are initialized. The fragment is reached through the inherited presenter field that
 * the constructor sets.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.view.View;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.overt.InterestQueryFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;

public class InterestQueryViewDelegate extends AbstractViewDelegate<InterestQueryFragment> {

    public InterestQueryViewDelegate(InterestQueryFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        presenter.load(response -> {

        });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_interest_query;
    }

}

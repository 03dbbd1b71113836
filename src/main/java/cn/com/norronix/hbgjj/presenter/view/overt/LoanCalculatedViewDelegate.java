/*
 * Hosts two calculator pages in a ViewPager with matching tabs, and creates the page fragments in
 * the presenter's child fragment manager. FragmentStatePagerAdapter can bring back saved fragments
 * without calling getItem, so instantiateItem writes the instance it receives into fragments. Tab
 * titles come from titles by position, so both arrays must keep the same length and order.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.overt.LoanCalculatedFragment;
import cn.com.norronix.hbgjj.fragment.overt.calculate.LoanFormFragment;
import cn.com.norronix.hbgjj.fragment.overt.calculate.RepayFormFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;

public class LoanCalculatedViewDelegate extends AbstractViewDelegate<LoanCalculatedFragment> {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Created once per delegate and handed back by getItem; entries track the pages the pager holds.
     */
    final Fragment[] fragments = {
            new LoanFormFragment(),
            new RepayFormFragment()
    };

    final String[] titles = {
            "贷款计算",
            "还款计算"
    };

    public LoanCalculatedViewDelegate(LoanCalculatedFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(presenter.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments[i];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a state restore, super may return a restored fragment instead of the one
                // from getItem. Storing that fragment keeps getCurrentFragment pointing at the
                // fragment actually on screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so both pages stay created while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.length);
        // setupWithViewPager builds one tab per page and labels it with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    public Fragment getCurrentFragment() {
        // Returns the fragments entry at the pager's current position. For example, position 1
        // gives whatever instance instantiateItem last stored for the second page.
        if (viewPager.getCurrentItem() >= 0 ) {
            return fragments[viewPager.getCurrentItem()];
        }
        return null;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_viewpager;
    }

}

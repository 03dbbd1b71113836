/*
 * Builds a tabbed pager with one page per news type code in TYPES, each page a NewsItemFragment
 * for that code, and labels the tabs with the Chinese name that News.typeToCn gives each code.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.overt.NewsTabFragment;
import cn.com.norronix.hbgjj.fragment.overt.news.NewsItemFragment;
import cn.com.norronix.hbgjj.model.News;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;

/**
 * One tab per news type, each a paged list of that type's news.
 */
public class NewsTabViewDelegate extends AbstractViewDelegate<NewsTabFragment> {
    /**
     * The order here is the tab order, and adding a code adds a tab, since getCount, getItem and
     * getPageTitle all read this array.
     */
    static final String[] TYPES = {"01", "02", "03"};

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public NewsTabViewDelegate(NewsTabFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // The child fragment manager is used because the pages live inside the presenter fragment;
        // a state pager adapter may destroy off-screen pages and rebuild them from saved state.
        viewPager.setAdapter(new FragmentStatePagerAdapter(presenter.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return NewsItemFragment.newFragment(TYPES[i]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return News.typeToCn(TYPES[position]);
            }
        });
        // Runs after setAdapter so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_viewpager;
    }
}

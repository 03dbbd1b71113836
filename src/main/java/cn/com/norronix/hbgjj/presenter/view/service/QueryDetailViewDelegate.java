/*
 * Shows a tabbed pager of QueryDetailPageFragment pages, one per title the presenter supplies. The
 * constructor fixes the titles and sizes the fragments array, and initWidget fills that array with
 * new pages and wires up the pager and tabs. The adapter writes the fragment it actually holds at
 * each position back into the array, so refreshCurrent can reach the visible page by index.
 * enableLoadMore only affects pages the adapter builds after it is called.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.service.AbstractQueryDetailFragment;
import cn.com.norronix.hbgjj.fragment.service.QueryDetailPageFragment;
import cn.com.norronix.hbgjj.model.QueryDate;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;

public class QueryDetailViewDelegate extends AbstractViewDelegate<AbstractQueryDetailFragment> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    String[] titles;
    final QueryDetailPageFragment[] fragments;
    public QueryDetailViewDelegate(AbstractQueryDetailFragment presenter) {
        super(presenter);
        titles = presenter.getTitles();
        // With no titles a single blank title is used, so there is always at least one page, and
        // the tab strip is hidden further down.
        if (titles.length<1) {
            titles = new String[]{""};
        }
        fragments = new QueryDetailPageFragment[titles.length];
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // Fresh fragments are created on every initWidget and replace the entries in the array.
        // refreshCurrent uses this same array, which instantiateItem updates with the page the pager holds.
        Fragment[] fragments = getFragments();
        viewPager.setAdapter(new FragmentStatePagerAdapter(presenter.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragments[position];
                // The loadMore flag is copied into the arguments at the moment the pager asks for
                // the page; a page without arguments never gets it.
                if (fragment.getArguments() != null) {
                    fragment.getArguments().putBoolean("loadMore",mLoadMore);
                }
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                QueryDetailViewDelegate.this.fragments[position] = (QueryDetailPageFragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // A limit equal to the page count keeps every page alive, so the array entries keep
        // pointing at live fragments.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
        // A single tab is hidden because there is nothing to switch to.
        if (titles.length <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    boolean mLoadMore = false;
    public void enableLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    private Fragment[] getFragments() {
        for (int i = 0; i<titles.length; i++) {
            fragments[i] = QueryDetailPageFragment.newFragment(i);
        }
        return fragments;
    }

    /**
     * Reloads only the visible page by calling load(1) on it; for example, with the pager on its
     * second tab, fragments[1].load(1) runs.
     */
    public void refreshCurrent(QueryDate date) {
        int currentItem = viewPager.getCurrentItem();
        fragments[currentItem].load(1);
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.frag_query_detail;
    }


}

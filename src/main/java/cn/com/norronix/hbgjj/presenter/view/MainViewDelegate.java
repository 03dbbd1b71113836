/*
 * Hosts the main screen's four pages (home, service, news, me) in a ViewPager linked to a
 * TabLayout. initWidget installs a pager adapter over a fixed fragment array, keeps every page
 * alive off-screen, and links the tabs to the pager. It then gives each tab an icon-over-text
 * label and selects the first. getCurrentFragment and setCurrentItem let other code read or change
 * the page, both indexing the same array.
 */
package cn.com.norronix.hbgjj.presenter.view;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.activity.MainActivity;
import cn.com.norronix.hbgjj.fragment.HomeFragment;
import cn.com.norronix.hbgjj.fragment.MeFragment;
import cn.com.norronix.hbgjj.fragment.NewsFragment;
import cn.com.norronix.hbgjj.fragment.ServiceFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;

public class MainViewDelegate extends AbstractViewDelegate<MainActivity> {
    /**
     * Created once per delegate, and the adapter returns these same instances. Indices 0 to 3
     * therefore match the tab order and getCurrentFragment.
     */
    private final Fragment[] fragments = {
            new HomeFragment(),
            new ServiceFragment(),
            new NewsFragment(),
            new MeFragment()
    };
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public MainViewDelegate(MainActivity presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(presenter.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        };
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(fragments.length);
        // setupWithViewPager creates one tab per adapter page, so it must follow setAdapter for
        // getTabAt(0..3) below to return tabs.
        tabLayout.setupWithViewPager(viewPager);
        createTab(tabLayout.getTabAt(0), R.string.nav_home, R.drawable.sel_nav_home)
                .select();
        createTab(tabLayout.getTabAt(1), R.string.nav_service, R.drawable.sel_nav_service);
        createTab(tabLayout.getTabAt(2), R.string.nav_news, R.drawable.sel_nav_news);
        createTab(tabLayout.getTabAt(3), R.string.nav_me, R.drawable.sel_nav_me);
    }

    /**
     * Builds a centered 12sp label with the drawable above the text. Its color comes from a
     * state-list resource, so the selected tab's color can change without extra code.
     */
    private TabLayout.Tab createTab(TabLayout.Tab tab,
                                    @StringRes int title,
                                    @DrawableRes int drawable) {
        TextView tv = new TextView(presenter);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ContextCompat.getColorStateList(presenter, R.color.sel_nav_color));
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        tv.setText(title);
        tab.setCustomView(tv);
        return tab;
    }

    public Fragment getCurrentFragment() {
        if (viewPager.getCurrentItem() >= 0) {
            return fragments[viewPager.getCurrentItem()];
        }
        return null;
    }

    public void setCurrentItem(int index) {
        // Guards calls made before the views are bound.
        if (null != viewPager) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.act_main;
    }
}

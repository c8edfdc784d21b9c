/*
 * Pager adapter that returns the fragment and tab title at each position from two lists supplied
 * by the caller. The page count comes from the fragment list, so the title list needs at least
 * that many entries, or getPageTitle throws IndexOutOfBoundsException.
 */
package app.zalletix.a15509.view.customer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 账户明细页的ViewPager适配器，标题与fragment按下标一一对应
 */
public class AccountDetailFragmentAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public AccountDetailFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        // Both lists are stored as given, not copied.
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

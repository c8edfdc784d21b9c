/*
 * Serves a ViewPager its pages from two parallel lists held by reference: position i maps to
 * fragments[i] and titles[i], and the page count comes from the fragment list alone.
 */
package app.zalletix.a15509.view.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的券页面的"当前"/"历史"两页，标题和页面按下标一一对应
 */
public class NewCouponFragmentAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<Fragment> mFragments;

    public NewCouponFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or List.get throws for the last
        // pages.
        return mTitles.get(position);
    }
}

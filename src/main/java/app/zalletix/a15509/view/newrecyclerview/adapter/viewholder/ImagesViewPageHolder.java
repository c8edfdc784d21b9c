/*
 * Drives an auto-scrolling banner pager with a line indicator for a list of BannerAdBean items.
 * bindBanners builds a new AdPagerAdapter on each call, sets the pager's height, stops auto
 * scrolling and resets its counter, then installs the adapter and attaches the indicator.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.view.customizedView.AdPagerAdapter;
import app.zalletix.a15509.view.customizedView.AutoScrollViewPager;
import app.zalletix.a15509.view.customizedView.ScaleInTransformer;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.viewpagerindicator.LinePageIndicator;

import java.util.List;

public class ImagesViewPageHolder {
    @Bind(R.id.auto_scroll_view_pager)
    AutoScrollViewPager mAutoScrollViewPager;
    @Bind(R.id.page_line)
    LinePageIndicator mLinePageIndicator;

    private AdPagerAdapter pagerAdapter;
    private Context context;

    public ImagesViewPageHolder(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
    }

    public void bindBanners(BaseDataBean<List<BannerAdBean>> baseDataBean, int pageSizeType, int width) {
        pagerAdapter = new AdPagerAdapter(baseDataBean.getData(), pageSizeType, width,context);
        ViewGroup.LayoutParams layoutParams = mAutoScrollViewPager.getLayoutParams();
        // The height is half the width after the width is converted from dp to px. A width of 360
        // at density 3 is 1080 px, which gives 540 px.
        layoutParams.height = DensityUtils.dip2px(context, width) / 2;
        mAutoScrollViewPager.setLayoutParams(layoutParams);
        mAutoScrollViewPager.invalidate();

        mAutoScrollViewPager.stop();
        mAutoScrollViewPager.setAutoIncreaseCount(0);
        mAutoScrollViewPager.setPageTransformer(true, new ScaleInTransformer());
        mAutoScrollViewPager.setAdapter(pagerAdapter);
        // The indicator is attached after setAdapter, because LinePageIndicator requires the pager
        // to already have an adapter.
        mLinePageIndicator.setViewPager(mAutoScrollViewPager);
    }
}

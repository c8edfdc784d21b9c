/*
 * Renders one home-page promotion module: a header with icon, title and an optional more label,
 * above a paged carousel of promotion items with a line indicator. createView inflates or reuses
 * the root view and binds the fields, so it must be called before setData or bindPromotion.
 * bindPromotion stores the bean, empties the page cache and installs a fresh inner adapter. That
 * adapter reads the stored bean for its page count and items and fills pageViews lazily. Tapping
 * the header opens NationalPavilionActivity for the module's id, and destoryView releases the
 * bound fields.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.customizedView.PromotionpBean;
import app.zalletix.a15509.view.customView.PromotionCountDownView;
import app.zalletix.a15509.view.homepage.NationalPavilionActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.request.LogUtil;
import com.viewpagerindicator.LinePageIndicator;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 自定义首页-模板-优惠大图轮播
 */

public class PromotionWithSinglePicCarouselView implements ICustomPageView {

    @Bind(R.id.module_icon_iv)
    ImageView mModuleIconIv;
    @Bind(R.id.module_title_tv)
    TextView mModuleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView mModuleMoreTv;
    @Bind(R.id.module_head_rl)
    LinearLayout mModuleHeadRl;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.indicator)
    LinePageIndicator mIndicator;

    private View rootView;

    private LayoutInflater inflater;
    /**
     * Caches one inflated page per position for the promotion last bound; bindPromotion empties it.
     */
    private final SparseArray<View> pageViews = new SparseArray<>();
    private Context context;

    private PromotionpBean promotion;
    private String modularType;


    public PromotionWithSinglePicCarouselView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /** 列表里的条目：用已填充的条目视图 */
    public PromotionWithSinglePicCarouselView(View itemView) {
        // Takes the context from the given item view. Setting rootView makes createView bind to
        // that view instead of inflating a new layout.
        this(itemView.getContext());
        rootView = itemView;
    }

    @Override
    public View createView() {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_custom_page_promotion_with_single_pic_carousel, null);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void setData(Object object) {
        // The cast throws ClassCastException for anything but a PromotionpBean.
        PromotionpBean promotion = (PromotionpBean) object;
        bindPromotion(promotion);
    }

    @Override
    public void setParams(Map params) {
    }

    public void bindPromotion(final PromotionpBean promotion) {
        LogUtil.error(promotion.toString());
        this.promotion = promotion;
        // Pages built for an earlier promotion must not be shown for this one, so the cache is
        // emptied before the new adapter asks for pages.
        pageViews.clear();

        // Fixes the pager height at 130 dp, converted to pixels for the current screen density,
        // before the adapter is attached.
        mViewPager.getLayoutParams().height = DensityUtils.dpToPx(context, 130);
        PromotionWithSinglePicCarouselPagerAdapter adapter = new PromotionWithSinglePicCarouselPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mIndicator.setViewPager(mViewPager);

        if (!StringUtils2.isEmpty(promotion.getModularIcon())) {
            ImageLoader.getInstance().displayImage(promotion.getModularIcon(), R.drawable.list_loading_special_banner, mModuleIconIv);
        }

        if (!StringUtils2.isEmpty(promotion.getModularTitle())) {
            mModuleTitleTv.setText(promotion.getModularTitle());
        }

        // A value of 1 shows the more label and 0 hides it. Any other value leaves the label and
        // the header's clickability as the previous bind set them.
        if (promotion.getIsShowMore() == 1) {
            mModuleMoreTv.setVisibility(View.VISIBLE);
            mModuleHeadRl.setClickable(false);
        } else if (promotion.getIsShowMore() == 0) {
            mModuleMoreTv.setVisibility(View.GONE);
            mModuleHeadRl.setClickable(true);
        }

        // With zero or one item there is nothing to page through, so the indicator is hidden; two
        // or more items show it.
        if (promotion.getItemTotal() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
        }

        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap opens the activity once.
        RxView.clicks(mModuleHeadRl).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("ModularId", promotion.getModularId());
                intent.putExtra("modularType", IdParser.parse(modularType));
                LogUtil.error("" + promotion.getModularId());
                intent.setClass(context, NationalPavilionActivity.class);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public void destoryView() {
        ButterKnife.unbind(this);
    }

    /**
     * Each method reads the promotion field when it runs, not a copy, so the adapter follows the
     * bean that was bound last.
     */
    class PromotionWithSinglePicCarouselPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // getItemTotal must not exceed the size of getModularDataList, because instantiateItem
            // indexes that list with each position below this count.
            return promotion.getItemTotal();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison matches them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page is inflated and filled only the first time its position is requested after a
            // bind. Later requests reuse the cached view.
            if (pageViews.get(position) == null) {
                View pagerView = inflater.inflate(R.layout.item_promotion_with_single_pic, null);
                TextView titleTv = ButterKnife.findById(pagerView, R.id.title_tv);
                PromotionCountDownView countPdv = ButterKnife.findById(pagerView, R.id.count_down_pcdv);
                TextView memberPriceTv = ButterKnife.findById(pagerView, R.id.member_price_tv);
                TextView priceTv = ButterKnife.findById(pagerView, R.id.price_tv);

                PromotionpBean.PromotionpItemBean promotionpItem = promotion.getModularDataList().get(position);
                if (!StringUtils2.isEmpty(promotionpItem.getTitle()))
                    titleTv.setText(promotionpItem.getTitle());

                // Prices get a yuan sign prefix, so a member price of 99 shows as ￥99. Empty
                // fields keep the layout's default text.
                if (!StringUtils2.isEmpty(promotionpItem.getMemberPrice()))
                    memberPriceTv.setText("￥" + promotionpItem.getMemberPrice());

                if (!StringUtils2.isEmpty(promotionpItem.getPrice()))
                    priceTv.setText("￥" + promotionpItem.getPrice());

                pageViews.put(position, pagerView);
            }

            // A cached page may still be in the container, and adding a view that already has a
            // parent throws, so the page is added only when it is absent.
            if (container.indexOfChild(pageViews.get(position)) == -1)
                container.addView(pageViews.get(position));

            return pageViews.get(position);
        }

        // 换数据或翻过的页移出容器；翻过的页留在缓存里再用，换数据时bindPromotion清空缓存
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}

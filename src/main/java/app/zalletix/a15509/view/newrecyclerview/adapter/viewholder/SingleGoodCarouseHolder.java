/*
 * Shows one home-page goods module as a horizontally paged carousel, one product per page, with a
 * module header, a "more" row and a line indicator. The constructor binds the views, fixes the
 * pager height, and attaches an inner PagerAdapter and the indicator. bindData has to run before
 * the pager shows pages or the more row is tapped, because both read goodsModules. bindData fills
 * the header, clears the page cache and notifies the adapter. The adapter then inflates and fills
 * each page from getModularDataList on first request and reuses the cached view after that.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.homepage.HomeGoodsModulesBean;
import app.zalletix.a15509.model.modelWork.goods.GoodsTagModelWork;
import app.zalletix.a15509.utils.DiscountFormatter;
import app.zalletix.a15509.view.homepage.NationalPavilionActivity;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.LinePageIndicator;

import java.text.DecimalFormat;

/**
 * SingleGoodCarouseHolder  单个商品轮播，无其他
 */
public class SingleGoodCarouseHolder {
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    LinePageIndicator indicator;
    @Bind(R.id.modular_icon)
    ImageView modularIcon;
    @Bind(R.id.modular_title)
    TextView modularTitle;
    @Bind(R.id.more_btn)
    TextView moreBtn;
    @Bind(R.id.goods_more)
    RelativeLayout goodsMore;

    /**
     * Page views are cached per position, so each page is inflated and filled only once per
     * bindData. A later bindData clears the cache so pages are rebuilt from the new data.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    /**
     * Always two decimal places, so 12.5 formats as "12.50" and 3 as "3.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    private Context context;
    private LayoutInflater inflater;
    private SingleGoodsCarouselPagerAdapter pagerAdapter;
    private HomeGoodsModulesBean goodsModules;
    /**
     * Not used for layout; it is only passed on as an intent extra when the more row is tapped.
     */
    private int modularType;
    /**
     * Supplies the icon urls and icon sizes for the trade-type tag on each page.
     */
    private GoodsTagModelWork itemTagHelper;

    /**
     * The buy click casts this context to Activity, so the item view must belong to an Activity
     * context.
     */
    public SingleGoodCarouseHolder(View itemView, int modularType) {
        this.modularType = modularType;
        ButterKnife.bind(this, itemView);

        context = itemView.getContext();
        inflater = LayoutInflater.from(context);
        itemTagHelper = new GoodsTagModelWork(context);
        // The pager height is set to DensityUtils.dipToPx of 130 before the adapter is attached.
        viewPager.getLayoutParams().height = DensityUtils.dipToPx(context, 130.0F);
        pagerAdapter = new SingleGoodsCarouselPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The adapter is set first because LinePageIndicator.setViewPager needs a pager that
        // already has an adapter.
        indicator.setViewPager(viewPager);
    }

    /**
     * Page count comes from getItemTotal, while pages are filled from getModularDataList by
     * position. The item total therefore must not exceed that list's size. Before bindData the
     * count is 0.
     */
    class SingleGoodsCarouselPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return goodsModules != null ? goodsModules.getItemTotal() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop every existing page, so
            // visible pages are rebuilt from the cache that bindData has just cleared.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A cache miss inflates and fills a new page; a hit skips straight to attaching the
            // cached view.
            if (itemViews.get(position) == null) {
                // With a null parent, the root's layout attributes are not applied; addView below
                // gives the page the container's default params.
                View itemView = inflater.inflate(R.layout.item_single_goods_carousel, null);
                TextView memberPrice = (TextView) itemView.findViewById(R.id.member_price);
                TextView price = (TextView) itemView.findViewById(R.id.price);
                ImageView picUrl = (ImageView) itemView.findViewById(R.id.goods_pic);
                TextView title = (TextView) itemView.findViewById(R.id.title);
                TextView buy = (TextView) itemView.findViewById(R.id.buy_btn);
                TextView discountView = (TextView) itemView.findViewById(R.id.discount);
                TextView isPreSale = (TextView) itemView.findViewById(R.id.is_pre_sale);
                ImageView goodsAttribute = (ImageView) itemView.findViewById(R.id.goods_attribute);
                ImageView goodsState = (ImageView) itemView.findViewById(R.id.goods_state);
                // Kept final so the buy click handler reads the product of this page.
                final HomeGoodsModulesBean.ModularData modularData = goodsModules.getModularDataList().get(position);
                buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "CustomHomePageCarouselForGoodsClickEvent");
                        Navigator.openProDetailWithCurrentStore((Activity)context,String.valueOf(modularData.getLocalItemId()));
                    }
                });
                // An empty picture url skips the load and leaves the image as inflated; otherwise
                // the url is resized with a 400 argument.
                if (!StringUtils2.isEmpty(modularData.getPicUrl())) {
                    String url = ImageUrlUtils.getResizedUrl(context, modularData
                            .getPicUrl(), 400);
                    ImageLoader.getInstance().displayImage(url, picUrl);
                }
                if (!StringUtils2.isEmpty(modularData.getTitle())) {
                    // A pre-sale value of 1 starts the title with three full-width spaces, 0 shows
                    // it plain, and any other value leaves the title unset.
                    if (modularData.getIsPreSale() == 1) {
                        title.setText("　　　" + modularData.getTitle());
                    } else if (modularData.getIsPreSale() == 0) {
                        title.setText(modularData.getTitle());
                    }
                }

                // A missing member price leaves the text unset.
                if (modularData.getMemberPrice() != null) {
                    memberPrice.setText("￥" + priceFormat
                            .format(modularData.getMemberPrice()));
                }
                // The list price is struck through only when both prices exist and differ. For
                // example, price 99 and member price 79 shows "¥99.00" struck through. If either
                // is null or they are equal, the view is made INVISIBLE, which keeps its space.
                if (modularData.getPrice() != null && modularData.getMemberPrice() != null
                        && modularData.getPrice().compareTo(modularData
                        .getMemberPrice()) != 0) {
                    price.setText("¥" + priceFormat.format
                            (modularData.getPrice()));
                    // setFlags replaces all paint flags with just strike-through and anti-alias.
                    price.getPaint().setFlags(Paint
                            .STRIKE_THRU_TEXT_FLAG
                            | Paint.ANTI_ALIAS_FLAG);
                    price.setVisibility(View.VISIBLE);
                } else if (modularData.getPrice() == null
                        || modularData.getMemberPrice() == null || modularData.getPrice()
                        .compareTo(modularData
                                .getMemberPrice()) == 0) {
                    price.setVisibility(View.INVISIBLE);
                }
                // An empty source discount leaves the view as inflated. A formatter result that is
                // empty hides it with GONE.
                if (!StringUtils2.isEmpty(modularData.getDiscount())) {
                    String discount = DiscountFormatter.format
                            (modularData
                                    .getDiscount());
                    if (!StringUtils2.isEmpty(discount)) {
                        discountView.setText(discount + "折");
                        discountView.setVisibility(View.VISIBLE);
                    } else {
                        discountView.setVisibility(View.GONE);
                    }
                }
                // Only the values 1 and 0 change the pre-sale label; any other value leaves it as
                // inflated.
                if (!StringUtils2.isEmpty(modularData.getIsPreSale() +
                        "")) {
                    if (modularData.getIsPreSale() == 1) {
                        isPreSale.setVisibility(View.VISIBLE);
                    } else if (modularData.getIsPreSale() == 0) {
                        isPreSale.setVisibility(View.GONE);
                    }
                }

                // Trade type 1 shows the bonded icon and 2 shows the direct-mail icon, each sized
                // through itemTagHelper before loading with a placeholder. Any other type hides
                // the tag.
                if (!StringUtils2.isEmpty(modularData.getItemTradeType()
                        + "")) {
                    String bondedUrl = itemTagHelper
                            .getBondedIconUrl();
                    String directUrl = itemTagHelper
                            .getDirectMailIconUrl();
                    if (modularData.getItemTradeType() == 1) {
                        goodsAttribute.setVisibility(View.VISIBLE);
                        itemTagHelper.applyBondedIconSize(goodsAttribute
                                .getLayoutParams());
                        ImageLoader.getInstance().displayImage(bondedUrl,
                                R.drawable.list_loading_goods2,
                                goodsAttribute);
                    } else if (modularData.getItemTradeType() == 2) {
                        goodsAttribute.setVisibility(View.VISIBLE);
                        itemTagHelper.applyDirectMailIconSize
                                (goodsAttribute.getLayoutParams());
                        ImageLoader.getInstance().displayImage(directUrl,
                                R.drawable.list_loading_goods2,
                                goodsAttribute);
                    } else {
                        goodsAttribute.setVisibility(View.GONE);
                    }
                }
                // Item status 1 shows ic_yixiajia and 2 shows the sold-out icon; any other status
                // hides the state image.
                if (!StringUtils2.isEmpty(modularData.getItemStatus() +
                        "")) {
                    if (modularData.getItemStatus() == 1) {
                        goodsState.setImageResource(R.drawable
                                .ic_yixiajia);
                        goodsState.setVisibility(View.VISIBLE);
                    } else if (modularData.getItemStatus() == 2) {
                        goodsState.setImageResource(R.drawable.ic_sale_out);
                        goodsState.setVisibility(View.VISIBLE);
                    } else {
                        goodsState.setVisibility(View.GONE);
                    }
                }

                // Cached only after it is fully filled, so later requests for this position reuse
                // it unchanged until bindData clears the cache.
                itemViews.put(position, itemView);
            }
            // A cached view may still be a child of the container, and adding it again would
            // throw, so it is added only when absent.
            if (container.indexOfChild(itemViews.get(position)) == -1) {
                container.addView(itemViews.get(position));
            }
            // The view itself is the page key; isViewFromObject matches it by identity.
            return itemViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object
                object) {
            // Removes the page view passed in. If it is not a view, the fallback removes the child
            // at that index, which may not be the page being destroyed.
            if (object instanceof View) {
                container.removeView((View) object);
            } else if (container.getChildAt(position) != null)
                container.removeViewAt(position);

        }
    }

    /**
     * Reads goodsModules, so bindData must have run first. When getIsShowMore is 0, bindData makes
     * goods_more non-clickable, so taps on the row do nothing.
     */
    @OnClick(R.id.goods_more)
    public void onViewClicked() {
        MobclickAgent.onEvent(context, "CustomHomePageCarouselForMoreClickEvent");
        Intent intent = new Intent();
        // The receiving activity has to read these exact, case-sensitive extra keys.
        intent.putExtra("ModularId", goodsModules.getModularId());//精品模块id
        intent.putExtra("modularType", modularType);
        LogUtil.error(goodsModules.getModularId() + "");
        intent.setClass(context, NationalPavilionActivity.class);
        context.startActivity(intent);

    }

    /**
     * bean.getData() must not be null, because it is dereferenced right away. Header values are
     * changed only when present, so a reused holder keeps the previous icon or title when the new
     * one is empty.
     */
    public void bindData(BaseDataBean<HomeGoodsModulesBean> bean) {
        goodsMore.setTag(R.id.senTag,bean.getData());//神策tag
        goodsModules = bean.getData();
        // A show-more value of 1 shows the button and enables taps, 0 hides and disables them, and
        // any other value keeps the previous state.
        if (goodsModules.getIsShowMore() == 1) {
            moreBtn.setVisibility(View.VISIBLE);
            goodsMore.setClickable(true);
        } else if (goodsModules.getIsShowMore() == 0) {
            moreBtn.setVisibility(View.GONE);
            goodsMore.setClickable(false);
        }
        // The indicator shows only for two or more items. A single item makes it INVISIBLE, so its
        // space stays and the layout does not shift.
        if (goodsModules.getItemTotal() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils2.isEmpty(goodsModules.getModularIcon())) {
            ImageLoader.getInstance().displayImage(goodsModules.getModularIcon(), modularIcon);
        }
        if (!StringUtils2.isEmpty(goodsModules.getModularTitle())) {
            modularTitle.setText(goodsModules.getModularTitle());
        }
        // Refreshes the page count and rebuilds the pages from the new data.
        itemViews.clear();
        pagerAdapter.notifyDataSetChanged();
    }
}

/*
 * Renders a horizontally paged carousel of single goods cards with a line indicator, a module
 * title and icon, and a more area that opens the module's full list. createView inflates the root,
 * works out an item width and clears the page cache. bindData must follow, because it looks up
 * children through that root and installs a fresh pager adapter. The adapter builds each page once
 * from the bound module's data list, keeps it in pageViews by position, and on later visits only
 * reattaches it to the pager.
 */
package app.zalletix.a15509.view.customizedView;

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

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.LinePageIndicator;

import java.text.DecimalFormat;

/**
 * 单列商品滚动（左右滑动单列商品）（自定义店铺首页实用）
 */
public class SingleGoodsCarouselView {

    /**
     * 视图加载器
     */
    private LayoutInflater inflater;
    /**
     * 当前的根视图
     */
    private View rootView;
    /**
     * 来自首页的模块信息
     */
    private HomeGoodsModulesBean modularBean;
    /**
     * 当前模块的名称(区别各模块的点击事件)
     */
    private String modularTypeName;
    /**
     * 标签项
     */
    private GoodsTagModelWork tradeIconHelper;
    /**
     * 价格格式转换
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");


    /**
     * Keeps the context for inflation, sizing and navigation; the tag helper supplies the
     * trade-type icon URLs and sizes.
     */
    public SingleGoodsCarouselView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        tradeIconHelper = new GoodsTagModelWork(context);

    }

    /**
     * Built pages keyed by position; destroyItem detaches them from the pager but leaves them
     * here, so scrolling back reuses the view without rebuilding it.
     */
    private final SparseArray<View> pageViews = new SparseArray<>();
    private Context context;
    private int itemWidth;

    /**
     * 创建视图
     *
     * @return 渲染后的视图
     */
    public View createView() {
        rootView = inflater.inflate(R.layout.item_custom_page_single_goods_carousel, null);
        // Half of the screen width after three 10 dp gaps: on a 1080 px screen at density 3, 30 dp
        // is 90 px, giving (1080 - 90) / 2 = 495 px.
        itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 10 * 3)) / 2;
        // Clearing here makes a newly inflated root start without pages built for an earlier one.
        pageViews.clear();
        return rootView;
    }

    private SingleGoodsCarouselPagerAdapter pagerAdapter;

    /**
     * 绑定（渲染）数据
     *
     * @param modularBean     模块数据
     * @param modularTypeName 模块类型名称
     */
    public void bindData(final HomeGoodsModulesBean modularBean, String modularTypeName) {
        this.modularBean = modularBean;
        this.modularTypeName = modularTypeName;
        RelativeLayout moreRl = (RelativeLayout) rootView.findViewById(R.id.goods_more);
        TextView moreBtn = (TextView) rootView.findViewById(R.id.more_btn);
        final ImageView goodsIcon = (ImageView) rootView.findViewById(R.id.modular_icon);
        final TextView goodsTitle = (TextView) rootView.findViewById(R.id.modular_title);

        final LinePageIndicator moduleIndicator = (LinePageIndicator) rootView.findViewById(R.id.indicator);
        final ViewPager module = (ViewPager) rootView.findViewById(R.id.view_pager);

        // Fixed 130 dp pager height, set through the existing layout params before the adapter
        // fills it.
        module.getLayoutParams().height = DensityUtils.dip2px(context, 130);

        // Each bind installs a new adapter whose page count and content come from the fields just
        // stored above.
        pagerAdapter = new SingleGoodsCarouselPagerAdapter();
        module.setAdapter(pagerAdapter);
        module.setCurrentItem(0);
        moduleIndicator.setViewPager(module);

        // Flag 1 shows the more button and 0 hides it; any other value leaves both the button and
        // the area's clickability as the layout set them.
        if (modularBean.getIsShowMore() == 1) {
            moreBtn.setVisibility(View.VISIBLE);
            moreRl.setClickable(false);
        } else if (modularBean.getIsShowMore() == 0) {
            moreBtn.setVisibility(View.GONE);
            moreRl.setClickable(true);
        }
        // With one item or none the indicator is made invisible, not gone, so it still takes its
        // space in the layout.
        if (modularBean.getItemTotal() > 1) {
            moduleIndicator.setVisibility(View.VISIBLE);
        } else {
            moduleIndicator.setVisibility(View.INVISIBLE);
        }

        // Icon and title are only set when non-empty; otherwise the layout's own content stays.
        if (!StringUtils2.isEmpty(modularBean.getModularIcon())) {
            ImageLoader.getInstance().displayImage(modularBean.getModularIcon(), R.drawable.list_loading_special_banner, goodsIcon);
        }
        if (!StringUtils2.isEmpty(modularBean.getModularTitle())) {
            goodsTitle.setText(modularBean.getModularTitle());
        }
        moreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "CustomHomePageCarouselForMoreClickEvent");
                Intent intent = new Intent();
                // Reads through the outer instance so the extras come from the most recent
                // bindData; the type name is converted to a number by the id parser before being
                // passed on.
                intent.putExtra("ModularId", SingleGoodsCarouselView.this.modularBean.getModularId());
                intent.putExtra("modularType", IdParser.parse(SingleGoodsCarouselView.this.modularTypeName));
                LogUtil.error(SingleGoodsCarouselView.this.modularBean.getModularId() + "");
                intent.setClass(context, NationalPavilionActivity.class);
                context.startActivity(intent);
            }
        });
    }

    class SingleGoodsCarouselPagerAdapter extends PagerAdapter {

        /**
         * The page count is the module's item total, and instantiateItem indexes the data list by
         * position, so the list must hold at least that many entries.
         */
        @Override
        public int getCount() {
            return modularBean.getItemTotal();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only the first request for a position builds the page; later calls skip straight to
            // reattaching the cached view.
            if (pageViews.get(position) == null) {
                View goodsView = inflater.inflate(R.layout.item_single_goods_carousel, null);
                TextView memberPrice = (TextView) goodsView.findViewById(R.id.member_price);
                TextView price = (TextView) goodsView.findViewById(R.id.price);
                ImageView goodsImg = (ImageView) goodsView.findViewById(R.id.goods_pic);
                TextView title = (TextView) goodsView.findViewById(R.id.title);
                TextView nowBuy = (TextView) goodsView.findViewById(R.id.buy_btn);
                TextView discount = (TextView) goodsView.findViewById(R.id.discount);
                TextView isPresaleTv = (TextView) goodsView.findViewById(R.id.is_pre_sale);
                ImageView goodsAttributeIv = (ImageView) goodsView.findViewById(R.id.goods_attribute);
                ImageView goodsStateIv = (ImageView) goodsView.findViewById(R.id.goods_state);

                final HomeGoodsModulesBean.ModularData goodsBean = modularBean.getModularDataList().get(position);

                // Only the buy button opens the detail page, with the local item id as a string;
                // the context must be a BaseActivity for the cast.
                nowBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(context, "CustomHomePageCarouselForGoodsClickEvent");
                        Navigator.openProDetailWithCurrentStore((BaseActivity) context, String.valueOf(goodsBean.getLocalItemId()));
                    }
                });

                if (!StringUtils2.isEmpty(goodsBean.getPicUrl())) {
                    String imgUrl = ImageUrlUtils.getResizedUrl(context, goodsBean.getPicUrl(), 400);
                    ImageLoader.getInstance().displayImage(imgUrl, R.drawable.list_loading_special_banner, goodsImg);
                }
                if (!StringUtils2.isEmpty(goodsBean.getTitle())) {
                    // Pre-sale 1 prefixes the title with three full-width spaces and 0 sets it
                    // plain; other values leave the title unset.
                    if (goodsBean.getIsPreSale() == 1) {
                        title.setText("　　　" + goodsBean.getTitle());
                    } else if (goodsBean.getIsPreSale() == 0) {
                        title.setText(goodsBean.getTitle());
                    }
                }
                if (!StringUtils2.isEmpty("" + goodsBean.getMemberPrice())) {
                    // Formatted with two decimals, so 12.5 shows as ￥12.50.
                    memberPrice.setText("￥" + priceFormat.format(goodsBean.getMemberPrice()));
                }
                // The struck-through original price shows only when compareTo finds it different
                // from the member price; equal prices make it invisible, so its space is kept.
                if (!StringUtils2.isEmpty("" + goodsBean.getPrice()) && goodsBean.getPrice().compareTo(goodsBean.getMemberPrice()) != 0) {
                    price.setText("¥" + priceFormat.format(goodsBean.getPrice()));
                    price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    price.setVisibility(View.VISIBLE);
                } else if (StringUtils2.isEmpty("" + goodsBean.getPrice()) || goodsBean.getPrice().compareTo(goodsBean.getMemberPrice()) == 0) {
                    price.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils2.isEmpty(goodsBean.getDiscount())) {
                    // The raw discount goes through the formatter and gets the 折 suffix; an empty
                    // result hides the tag, while an empty raw value leaves it as the layout set
                    // it.
                    String discountInfo = DiscountFormatter.format(goodsBean.getDiscount());
                    if (!StringUtils2.isEmpty(discountInfo)) {
                        discount.setText(discountInfo + "折");
                        discount.setVisibility(View.VISIBLE);
                    } else {
                        discount.setVisibility(View.GONE);
                    }

                }

                if (!StringUtils2.isEmpty("" + goodsBean.getIsPreSale())) {
                    // Pre-sale 1 shows the tag and 0 hides it, matching the title indent above.
                    if (goodsBean.getIsPreSale() == 1) {
                        isPresaleTv.setVisibility(View.VISIBLE);
                    } else if (goodsBean.getIsPreSale() == 0) {
                        isPresaleTv.setVisibility(View.GONE);
                    }
                }
                //商品属性 无保税商品和直邮商品
                if (!StringUtils2.isEmpty("" + goodsBean.getItemTradeType())) {
                    String bondedIconUrl = tradeIconHelper.getBondedIconUrl();
                    String directIconUrl = tradeIconHelper.getDirectMailIconUrl();
                    // Type 1 loads the bonded tag and type 2 the direct-mail tag, each after the
                    // helper resizes the view's layout params; other types hide the icon.
                    if (goodsBean.getItemTradeType() == 1) {
                        goodsAttributeIv.setVisibility(View.VISIBLE);
                        tradeIconHelper.applyBondedIconSize(goodsAttributeIv.getLayoutParams());
                        ImageLoader.getInstance().displayImage(bondedIconUrl, goodsAttributeIv);
                    } else if (goodsBean.getItemTradeType() == 2) {
                        goodsAttributeIv.setVisibility(View.VISIBLE);
                        tradeIconHelper.applyDirectMailIconSize(goodsAttributeIv.getLayoutParams());
                        ImageLoader.getInstance().displayImage(directIconUrl, goodsAttributeIv);
                    } else {
                        goodsAttributeIv.setVisibility(View.GONE);
                    }
                }
                if (!StringUtils2.isEmpty("" + goodsBean.getItemStatus())) {
                    // Status 1 and 2 each select their own badge drawable; any other status hides
                    // it.
                    if (goodsBean.getItemStatus() == 1) {
                        goodsStateIv.setImageResource(R.drawable.ic_yixiajia);
                        goodsStateIv.setVisibility(View.VISIBLE);
                    } else if (goodsBean.getItemStatus() == 2) {
                        goodsStateIv.setImageResource(R.drawable.ic_sale_out);
                        goodsStateIv.setVisibility(View.VISIBLE);
                    } else {
                        goodsStateIv.setVisibility(View.GONE);
                    }
                }
                pageViews.put(position, goodsView);
            }
            // A cached page may still be a child of the pager when requested again, so it is only
            // added when absent, since adding a view that already has a parent throws.
            if (container.indexOfChild(pageViews.get(position)) == -1) {
                container.addView(pageViews.get(position));
            }
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // When pageViews holds more entries than the position and has a view for it, that view
            // is removed from the pager but kept in the cache; otherwise the child at that index
            // is removed.
            if (pageViews.size() > position && pageViews.get(position) != null) {
                container.removeView(pageViews.get(position));
            } else if (container.getChildAt(position) != null) {
                container.removeViewAt(position);
            }
        }
    }


}

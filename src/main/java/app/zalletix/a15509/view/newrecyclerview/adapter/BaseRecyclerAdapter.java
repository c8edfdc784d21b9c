/*
 * Maps each item's view-type number to a layout and, at bind time, to one binding method on
 * CustomViewHolder. The constructor registers type-to-layout pairs with BaseMultiItemQuickAdapter,
 * which inflates the registered layout for each item's type. convert then switches on the holder's
 * view type and calls the matching holder method, passing the adapter's context, pageType or
 * isCache where that method takes them. pageType and isCache are shared by every row and are read
 * again on each bind. Type 0, and any type with no case of its own, is bound by the default
 * branch.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.newrecyclerview.adapter.viewholder.CustomViewHolder;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * 调用BaseRecyclerAdapter类构造函数时，第一个参数为adapter中数据存放的listbean集合，（必须是BaseDataBean子类），第二个参数为context上下文
 * 然后类中，根据不同类型集合中不同类型的item，调用addItemType()函数
 */
public class BaseRecyclerAdapter extends BaseMultiItemQuickAdapter<BaseDataBean, CustomViewHolder> {
    /**
     * Context passed to most holder methods; the default branch casts it to Activity, so rows
     * reaching that branch need an Activity here. Types 12, 107, 1001 and 2001 use the base
     * class's mContext instead.
     */
    private Context context;
    /**
     * Stays 0 until setPageType is called; it is read only for types 3 and 5.
     */
    private int pageType;
    /**
     * Starts true and is read only when binding type 300.
     */
    private boolean isCache = true;
    /**
     * The list is handed straight to the base adapter as its data, so each bean's item type picks
     * the layout registered below.
     */
    public BaseRecyclerAdapter(List<? extends BaseDataBean> dataBeanList, Context context) {
        super(dataBeanList);
        this.context = context;
        addItemType(100, R.layout.item_singleimg);
        // Types 102 and 103 share one layout; convert tells them apart by the column count it
        // passes (2 or 3).
        addItemType(102, R.layout.item_divide);
        addItemType(103, R.layout.item_divide);
        addItemType(3, R.layout.item_recy);
        addItemType(13, R.layout.view_pager);
        addItemType(5, R.layout.item_custom_page_single_goods_carousel);
        addItemType(6, R.layout.item_custom_page_multitude_goods);
        addItemType(7, R.layout.item_custom_page_live_show);
        addItemType(70, R.layout.item_custom_page_all_branch);
        addItemType(12, R.layout.layout_dymatic_item);
        addItemType(10, R.layout.modular_space_decoration);
        // Type 0 has no case in convert, so it is bound by the default branch through unKnowView.
        addItemType(0, R.layout.item_modular_unknow);
        addItemType(40, R.layout.layout_store_news);
        addItemType(101, R.layout.item_banner_viewpage);
        // Types 41, 42 and 43 share one layout but are each filled by a different holder method.
        addItemType(43, R.layout.item_custom_page_info);
        addItemType(41, R.layout.item_custom_page_info);
        addItemType(42, R.layout.item_custom_page_info);
        addItemType(106, R.layout.item_banner_images_viewpage);
        addItemType(104, R.layout.item_banner_more_ad_recycle);
        addItemType(105, R.layout.item_banner_four_pic);
        addItemType(108, R.layout.left_and_right_banner);
        addItemType(107, R.layout.banner_top_bottom);
        addItemType(302, R.layout.item_custom_page_promotion_with_single_pic_carousel);
        // Types 300 and 301 share one layout; only 300 receives isCache, and 301 goes through the
        // big-picture variant.
        addItemType(300, R.layout.item_custom_page_promotion_with_left_slide);
        addItemType(301, R.layout.item_custom_page_promotion_with_left_slide);
        // 模块化新品首发
        addItemType(1001,R.layout.layout_news_arrival);
        //微商新品入店
        addItemType(2001,R.layout.item_main_ad);
    }

    //设置页面类型
    public void setPageType(int pageType) {
        // No refresh is triggered, so the new value applies only to rows bound after this call.
        this.pageType = pageType;
    }

    /**
     * Like setPageType, this takes effect only when type-300 rows are next bound.
     */
    public void setCache(boolean cache) {
        isCache = cache;
    }

    public boolean isCache() {
        return isCache;
    }

    /**
     * Appends to the existing data rather than replacing it. The raw List cast lets a list of any
     * BaseDataBean subclass pass addData's parameter type. A full notifyDataSetChanged then
     * redraws every row.
     */
    public void setData(@NonNull List<? extends BaseDataBean> data) {
        addData((List) data);
        notifyDataSetChanged();
    }


    @Override
    protected void convert(CustomViewHolder holder, BaseDataBean baseDataBean) {
        switch (holder.getItemViewType()) {
            case 100://单图显示
                holder.setSingleView(context, baseDataBean, holder.getAdapterPosition());
                break;
            case 13://滑动显示
                holder.viewPagerHolder(baseDataBean);
                break;
            case 3://横向滚动
                holder.horizontalViewHolder(context, baseDataBean, pageType);
                break;
            case 103:
                // Same divider layout: type 103 passes 3 here and type 102 passes 2.
                holder.divideImageHolder(context, baseDataBean, 3);
                break;
            case 102:
                holder.divideImageHolder(context, baseDataBean, 2);
                break;
            case 5:
                holder.setSingleGoodCarouseHolder(baseDataBean, pageType);
                break;
            case 6:
                // Passes the fixed string "0" as the second argument.
                holder.gridViewHolder(baseDataBean, "0");
                break;
            case 7:
                holder.liveShowListViewHolder(baseDataBean);
                break;
            case 70:
                holder.allBranceViewHolder(baseDataBean);
                break;
            case 12:
                // Uses the base adapter's mContext rather than the context field.
                holder.guiderInfoHolder(baseDataBean, mContext);
                break;
            case 10:
                holder.spaceItemHolder(baseDataBean);
                break;
            case 40:
                holder.setStoreHotNewsHolder(baseDataBean, context);
                break;
            case 41:
                holder.setStoreNewsWithTitleHolder(baseDataBean);
                break;
            case 42:
                holder.setStoreNewsWithSmallPicHolder(baseDataBean);
                break;
            case 43:
                holder.setStoreNewsWithGoodsHolder(baseDataBean);
                break;
            case 101:
                holder.setViewPageBannerHolder(baseDataBean);
                break;
            case 106://多图广告
                holder.imagesViewPageHolder(baseDataBean, baseDataBean.getModularWidth(), baseDataBean.getModularHeight());
                break;
            case 104://单图通栏
                holder.setMoreAdRecycyleViewHolder(baseDataBean);
                break;
            case 105://两排两个通栏
                holder.setBannerByStyleFiveHolder(baseDataBean);
                break;
            case 108://左右滚动图
                holder.setBannerByStyleEightHolder(baseDataBean);
                break;
            case 107://上下滚动图
                holder.setBannerStyleServenHolder(baseDataBean, mContext);
                break;
            case 302:
                holder.setPromotionWithSinglePicCarouselViewHolder(baseDataBean);
                break;
            case 300:
                holder.setPromotionWithLeftSlideHolder(baseDataBean, context, isCache);
                break;
            case 301:
                holder.setPromotionWithBigPicLeftSlideHolder(baseDataBean, context);
                break;
            case 1001:
                //新品首发模块化
                holder.initNewsArrival(baseDataBean, mContext);
                break;
            case 2001:
                //微商新品入店
                holder.initSpecialSale(baseDataBean, mContext);
                break;
            default:
                // Covers type 0 and any type with no case above; a context that is not an Activity
                // makes this cast throw ClassCastException.
                holder.unKnowView((Activity) context);
                break;
        }
    }

}

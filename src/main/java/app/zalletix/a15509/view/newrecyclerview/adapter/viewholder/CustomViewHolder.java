/*
 * Acts as one recycler item holder that can render any of many home-page module types, each
 * handled by a helper holder stored in its own field. Most bind methods create their helper on the
 * first call and reuse it on later binds of the same item view, then pass the new data;
 * setSingleView, imagesViewPageHolder and gridViewHolder instead build a new helper every time.
 * The left-slide promotion bind also consults beanCache, keyed by adapter position, to skip
 * rebinding positions already drawn. initNewsArrival and initSpecialSale bind their views directly
 * through getView without a helper.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.customizedView.SpaceItemBean;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.model.javabean.homepage.HomeContentBean;
import app.zalletix.a15509.model.javabean.homepage.HomeGoodsModulesBean;
import app.zalletix.a15509.model.javabean.homepage.HomeHeadBean;
import app.zalletix.a15509.model.javabean.homepage.NewArrivalBean;
import app.zalletix.a15509.view.homepage.NewsArrivalPagerAdapter;
import app.zalletix.a15509.view.newrecyclerview.adapter.listener.SingleViewClick;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.BaseActivity;
import com.viewpagerindicator.LinePageIndicator;

import java.util.List;

public class CustomViewHolder extends BaseViewHolder {
    //单个横幅广告
    private SingleImageHolder singleImageHolder;
    //占位图
    private SpaceViewHolder itemHolder;
    //错误数据
    private UnknowTypeHolder unknowTypeHolder;
    private Activity activity;
    private GuiderInfoHolder guiderInfoHolder;
    //跑马灯
    private ViewPageBannerHolder viewPageBannerHolder;
    //单张轮播自定义模板
    private PromotionWithSinglePicCarouselViewHolder promotionWithSinglePicCarouselViewHolder;
    //多张(自定义模块)
    private MoreAdRecycyleViewHolder moreAdRecycyleViewHolder;
    //三分广告
    private ThreeBannerHolder divideImageHolder;
    //全部分类
    private AllBranceViewHolder allBranceViewHolder;
    //viewpager广告
    private ImagesViewPageHolder imagesViewPageHolder;
    //小店头条
    private StoreHotNewsHolder storeHotNewsHolder;
    //小店资讯
    private StoreNewsWithGoodsHolder storeNewsWithGoodsHolder;
    //小店资讯2
    private StoreNewsWithSmallPicHolder storeNewsWithSmallPicHolder;
    //小店资讯1
    private StoreNewsWithTitleHolder storeNewsWithTitleHolder;
    //多商品网格
    private GridViewHolder gridViewHolder;
    //多商品横滑
    private HorizontalViewHolder horizontalViewHolder;
    //多商品viewpager
    private ViewPagerHolder viewPagerHolder;
    private LiveShowListViewHolder liveShowListViewHolder;
    private SingleGoodCarouseHolder singleGoodCarouseHolder;
    private BannerByStyleFiveHolder bannerByStyleFiveHolder;
    private BannerByStyleEightHolder bannerByStyleEightHolder;
    private BannerStyleServen styleServen;
    private PromotionWithLeftSlideHolder mPromotionWithLeftSlideHolder;
    private PromotionWithBigPicLeftSlideHolder mPromotionWithBigPicLeftSlideHolder;
    /**
     * 滑动模块刷新问题
     */
    private SparseArray<BaseDataBean> beanCache = new SparseArray<>();

    public CustomViewHolder(View view) {
        super(view);
    }

    public void setSingleView(final Context context, final BaseDataBean<List<BannerAdBean>> baseBean, int height) {
        // A new holder with a click listener that does nothing is built on every call, replacing
        // any earlier one.
        singleImageHolder = new SingleImageHolder(context, itemView, new SingleViewClick() {
            @Override
            public void onClick(int position) {
            }
        });
        singleImageHolder.setPosition(context, baseBean, height);
    }

    public void unKnowView(Activity activity) {
        // The activity is stored on each call, but the error holder is built only once, with the
        // activity from the first call.
        this.activity = activity;
        if (unknowTypeHolder == null) {
            unknowTypeHolder = new UnknowTypeHolder(itemView, activity);
        }
    }

    public void horizontalViewHolder(Context context, BaseDataBean<HomeGoodsModulesBean> baseBean, int width) {
        if (horizontalViewHolder == null) {
            horizontalViewHolder = new HorizontalViewHolder(itemView, width);
        }
        // The width is used only when the helper is first built; widths passed on later binds are
        // ignored.
        horizontalViewHolder.bindData(baseBean);
    }

    public void spaceItemHolder(BaseDataBean<SpaceItemBean> baseDataBean) {
        if (itemHolder == null) {
            // This passes the whole holder rather than itemView.
            itemHolder = new SpaceViewHolder(this);
        }
        itemHolder.bindData(baseDataBean);
    }

    public void guiderInfoHolder(BaseDataBean<HomeHeadBean> baseDataBean, Context activity) {
        if (guiderInfoHolder == null) {
            guiderInfoHolder = new GuiderInfoHolder(itemView, activity);
        }
        guiderInfoHolder.bindData(baseDataBean, App.getContext().distance);
    }

    public void divideImageHolder(Context context, BaseDataBean baseBean, int height) {
        if (divideImageHolder == null) {
            divideImageHolder = new ThreeBannerHolder(context, itemView);
        }
        // The height is passed on every bind, unlike the constructor arguments fixed on first
        // creation.
        divideImageHolder.bindData(baseBean, height);
    }

    public void allBranceViewHolder(BaseDataBean baseBean) {
        if (allBranceViewHolder == null) {
            allBranceViewHolder = new AllBranceViewHolder(itemView);
        }
        allBranceViewHolder.bindData(baseBean);
    }

    public void imagesViewPageHolder(BaseDataBean baseBean, int width, int height) {
        // Created anew on every bind rather than reused.
        imagesViewPageHolder = new ImagesViewPageHolder(itemView);
        imagesViewPageHolder.bindBanners(baseBean, width, height);
    }

    public void gridViewHolder(BaseDataBean baseBean, String title) {
        // Rebuilt each time, then given the title along with the data.
        gridViewHolder = new GridViewHolder(itemView);
        gridViewHolder.setData(baseBean, title);
    }

    public void viewPagerHolder(BaseDataBean baseBean) {
        if (viewPagerHolder == null) {
            viewPagerHolder = new ViewPagerHolder(itemView);
        }
        viewPagerHolder.bindData(baseBean);
    }

    public void liveShowListViewHolder(BaseDataBean baseBean) {
        if (liveShowListViewHolder == null) {
            liveShowListViewHolder = new LiveShowListViewHolder(itemView);
        }
        liveShowListViewHolder.bindData(baseBean);
    }

    public void setPromotionWithSinglePicCarouselViewHolder(BaseDataBean baseBean) {
        if (promotionWithSinglePicCarouselViewHolder == null) {
            promotionWithSinglePicCarouselViewHolder = new PromotionWithSinglePicCarouselViewHolder(itemView);
        }
        promotionWithSinglePicCarouselViewHolder.bind(baseBean);
    }

    public void setViewPageBannerHolder(BaseDataBean baseBean) {
        if (viewPageBannerHolder == null) {
            viewPageBannerHolder = new ViewPageBannerHolder(itemView);
        }
        viewPageBannerHolder.bindData(baseBean, baseBean.getModularHeight());
    }

    public void setStoreHotNewsHolder(BaseDataBean baseBean, Context context) {
        if (storeHotNewsHolder == null) {
            // The context is kept from the first call only; later contexts are not passed to the
            // existing helper.
            storeHotNewsHolder = new StoreHotNewsHolder(itemView, context);
        }
        storeHotNewsHolder.bindData(baseBean);
    }

    public void setMoreAdRecycyleViewHolder(BaseDataBean baseBean) {
        if (moreAdRecycyleViewHolder == null) {
            moreAdRecycyleViewHolder = new MoreAdRecycyleViewHolder(itemView);
        }
        moreAdRecycyleViewHolder.bindAds(baseBean, baseBean.getModularWidth(), baseBean.getModularHeight());
    }

    public void setStoreNewsWithSmallPicHolder(BaseDataBean baseBean) {
        if (storeNewsWithSmallPicHolder == null) {
            storeNewsWithSmallPicHolder = new StoreNewsWithSmallPicHolder(itemView);
        }
        storeNewsWithSmallPicHolder.bindData(baseBean);
    }

    public void setStoreNewsWithTitleHolder(BaseDataBean baseBean) {
        if (storeNewsWithTitleHolder == null) {
            storeNewsWithTitleHolder = new StoreNewsWithTitleHolder(itemView);
        }
        storeNewsWithTitleHolder.bindData(baseBean);
    }

    public void setStoreNewsWithGoodsHolder(BaseDataBean baseBean) {
        if (storeNewsWithGoodsHolder == null) {
            storeNewsWithGoodsHolder = new StoreNewsWithGoodsHolder(itemView);
        }
        storeNewsWithGoodsHolder.bindData(baseBean);
    }

    public void setSingleGoodCarouseHolder(BaseDataBean baseBean, int position) {
        if (singleGoodCarouseHolder == null) {
            // The position is captured only when the helper is first made; later binds at other
            // positions keep that first value.
            singleGoodCarouseHolder = new SingleGoodCarouseHolder(itemView, position);
        }
        singleGoodCarouseHolder.bindData(baseBean);
    }

    /**
     * 自定义广告或商品双行大图
     */
    public void setBannerByStyleFiveHolder(BaseDataBean baseBean) {
        // The bean's data must be a List of BannerAdBean, which is how setData reads it.
        if (bannerByStyleFiveHolder == null) {
            bannerByStyleFiveHolder = new BannerByStyleFiveHolder(itemView);
        }
        bannerByStyleFiveHolder.setData(baseBean);
    }


    /**
     * 自定义广告或商品捆绑自定义样式
     */
    public void setBannerByStyleEightHolder(BaseDataBean baseBean) {
        if (bannerByStyleEightHolder == null) {
            bannerByStyleEightHolder = new BannerByStyleEightHolder(itemView);
        }
        bannerByStyleEightHolder.setData(baseBean);
    }

    /**
     * 1图+多图滑动
     */
    public void setBannerStyleServenHolder(BaseDataBean baseBean, Context context) {
        if (styleServen == null) {
            styleServen = new BannerStyleServen();
        }
        // Passing this lets BannerStyleServen look up its views inside this item through getView.
        styleServen.bindData(this, baseBean, context);
    }

    /**
     * 推广点赞样式(滑动商品推广)
     * 该位置尚无缓存数据时才绑定数据，非点赞状态改变的刷新会写入缓存
     *
     * @param baseBean 首页数据
     * @param isChange 是否是点赞状态改变的刷新
     */
    public void setPromotionWithLeftSlideHolder(BaseDataBean baseBean, Context context, boolean isChange) {
        if (mPromotionWithLeftSlideHolder == null) {
            mPromotionWithLeftSlideHolder = new PromotionWithLeftSlideHolder(context, itemView);
        }
        // Example: the first normal bind at position 5 caches the bean and binds; any later call
        // at 5, even with isChange true, is skipped. A change bind with no cache entry binds
        // without caching, so it repeats on the next call. getAdapterPosition gives -1 while the
        // holder has no position, and that key is cached like any other.
        if (beanCache.get(getAdapterPosition()) == null) {
            if (!isChange) {
                beanCache.put(getAdapterPosition(), baseBean);
            }
            mPromotionWithLeftSlideHolder.bindData(baseBean, isChange);
        }
    }

    /**
     * 大图推广点赞样式(滑动商品推广)
     */
    public void setPromotionWithBigPicLeftSlideHolder(BaseDataBean baseBean, Context context) {
        if (mPromotionWithBigPicLeftSlideHolder == null) {
            // Unlike the others, this helper gets only the context, not itemView.
            mPromotionWithBigPicLeftSlideHolder = new PromotionWithBigPicLeftSlideHolder(context);
        }
        mPromotionWithBigPicLeftSlideHolder.bindPromotion(baseBean);
    }

    /**
     * 新品到港
     */
    public void initNewsArrival(BaseDataBean bean, Context context) {
        // The bean's data must be a HomeContentBean whose new-item list is non-null, since its
        // size is read below.
        HomeContentBean homeContentBean = (HomeContentBean) bean.getData();
        LinearLayout mMoreNewArrivalLayout = getView(R.id.layout_news_arrival_ll);
        TextView moreTv = getView(R.id.tv_news_arrival_more);
        // The more link shows only when the new-product flag equals 1; any other value hides it
        // with GONE.
        if (homeContentBean.getIsNewProduct() == 1) {
            mMoreNewArrivalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            moreTv.setVisibility(View.VISIBLE);
        } else {
            moreTv.setVisibility(View.GONE);
        }
        // The cast requires the view with this id to be a LinePageIndicator.
        LinePageIndicator pageIndicator = (LinePageIndicator) getView(R.id.layout_news_arrival_indicator);

        //新品到港
        NewsArrivalPagerAdapter mNewsArrivalPagerAdapter = new NewsArrivalPagerAdapter((BaseActivity) context);
        ViewPager mViewPager = (ViewPager) getView(R.id.layout_news_arrival_viewpager);
        // Height is the screen width less 30dp, scaled by 35/69: a 1080-pixel screen at density 3,
        // where 30dp is 90 pixels, gives (1080-90)*35/69 = 502 pixels after integer division.
        mViewPager.getLayoutParams().height = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 30)) * 35 / 69;
        mViewPager.setAdapter(mNewsArrivalPagerAdapter);

        // The whole section shows only when there is at least one new item.
        if (homeContentBean.getNewLocalItems().size() > 0) {
            mMoreNewArrivalLayout.setVisibility(View.VISIBLE);
            mNewsArrivalPagerAdapter.setNewArrivalBeen(homeContentBean.getNewLocalItems());
            // The adapter is set again after its data is filled, and the indicator is attached
            // only once the pager has data.
            mViewPager.setAdapter(mNewsArrivalPagerAdapter);
            mViewPager.setCurrentItem(0);
            pageIndicator.setViewPager(mViewPager);
        } else {
            mMoreNewArrivalLayout.setVisibility(View.GONE);
        }
        // The indicator appears only for two or more pages; INVISIBLE keeps its space in the
        // layout, unlike GONE.
        if (homeContentBean.getNewLocalItems().size() > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            pageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void initSpecialSale(BaseDataBean bean, Context context) {
        // Data must be a list of NewArrivalBean; only its first entry is shown.
        List<NewArrivalBean> specialSalesBeanList = (List<NewArrivalBean>) bean.getData();
        LinearLayout mAdLayout = getView(R.id.llyt_ad);
        // Hidden first so the section stays collapsed unless the list check below finds an entry.
        mAdLayout.setVisibility(View.GONE);
        ImageView mAdIv = getView(R.id.head_home_fragment_special_sales_banner_iv);
        // Banner height is a third of the screen width, for example 360 pixels on a 1080-pixel
        // screen.
        mAdIv.getLayoutParams().height = DensityUtils.getScreenWidth(context) / 3;
        mAdIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        if (specialSalesBeanList.size() > 0) {
            NewArrivalBean specialSalesBean = specialSalesBeanList.get(0);
            mAdLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(specialSalesBean.getBannerUrl(), R.drawable.list_loading_special_banner, mAdIv);
        } else {
            mAdLayout.setVisibility(View.GONE);
        }
    }

}

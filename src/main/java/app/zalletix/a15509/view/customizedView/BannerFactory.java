/*
 * Builds standalone views for ad module styles 0 and 4 through 8, and scales design sizes to the
 * screen width. Each create method inflates the layout that the matching home-list holder uses,
 * wraps the ads in a BaseDataBean through wrap, and binds them with that holder. The height
 * helpers use integer arithmetic and multiply before dividing, and any width of 0 or less falls
 * back to 750.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.view.newrecyclerview.adapter.listener.SingleViewClick;
import app.zalletix.a15509.view.newrecyclerview.adapter.viewholder.BannerByStyleEightHolder;
import app.zalletix.a15509.view.newrecyclerview.adapter.viewholder.BannerByStyleFiveHolder;
import app.zalletix.a15509.view.newrecyclerview.adapter.viewholder.BannerStyleServen;
import app.zalletix.a15509.view.newrecyclerview.adapter.viewholder.ImagesViewPageHolder;
import app.zalletix.a15509.view.newrecyclerview.adapter.viewholder.MoreAdRecycyleViewHolder;
import app.zalletix.a15509.view.newrecyclerview.adapter.viewholder.SingleImageHolder;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告模块(modularType 0)的视图工厂：按样式造出首页广告视图，并换算设计图高度到屏幕高度。
 * 各样式复用首页列表里同样式的Holder和布局，所以两处显示一致。
 */
public class BannerFactory {

    /** 设计图宽度 */
    private static final int DESIGN_WIDTH = 750;

    private static BannerFactory instance;

    private BannerFactory() {
    }

    /**
     * The context is not used. The single instance is created lazily and is not synchronized.
     */
    public static BannerFactory getInstance(Context context) {
        if (instance == null) {
            instance = new BannerFactory();
        }
        return instance;
    }

    /**
     * 设计图上宽w、高h的图，铺满屏幕宽时的高度，如750宽的设计里高300，1080px的屏上为432px
     */
    public static int calculateHeight(Context context, int w, int h) {
        if (w <= 0) {
            w = DESIGN_WIDTH;
        }
        // Multiplying before dividing keeps precision in integer math. The result is rounded down,
        // e.g. h=100, w=0 (so 750), screen 720 gives 72000/750 = 96.
        return h * DensityUtils.getScreenWidth(context) / w;
    }

    public static int getScaledHeight(Context context, int w, int h) {
        return calculateHeight(context, w, h);
    }

    /**
     * 轮播页里的图宽为屏幕宽减80px，高按模块宽高比换算
     */
    public static int calculateBannerHeight(Context context, int modularWidth, int bannerHeight) {
        if (modularWidth <= 0) {
            modularWidth = DESIGN_WIDTH;
        }
        // For example modularWidth 670, bannerHeight 300 on a 1080px screen gives 300*1000/670 =
        // 447 after truncation.
        return bannerHeight * (DensityUtils.getScreenWidth(context) - 80) / modularWidth;
    }

    public static void handleBannerClick(Context context, BannerAdBean bannerAdBean) {
        BannerClickHandler.handleClick(context, bannerAdBean);
    }

    /**
     * 样式0：单图通栏
     */
    public View createSingleBannerView(Context context, int height, BannerAdBean bannerAdBean) {
        // Inflated with no parent, so the caller supplies layout params when it adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_singleimg, null);
        List<BannerAdBean> list = new ArrayList<>();
        list.add(bannerAdBean);
        SingleImageHolder holder = new SingleImageHolder(context, view, new SingleViewClick() {
            @Override
            public void onClick(int position) {
            }
        });
        // The single ad is wrapped as a one-element list with width 0. The holder binds it at
        // position 0.
        holder.setPosition(context, wrap(list, 0, height), 0);
        return view;
    }

    /**
     * 样式4：多图横滑，每张图按自身宽度
     */
    public View createWidthBannerView(Context context, int height, int width, List<BannerAdBean> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_more_ad_recycle, null);
        MoreAdRecycyleViewHolder holder = new MoreAdRecycyleViewHolder(view);
        holder.bindAds(wrap(list, width, height), width, height);
        return view;
    }

    /**
     * 样式5：两列网格
     */
    public View createStyledBannerView(Context context, int height, List<BannerAdBean> list, int style) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_four_pic, null);
        BannerByStyleFiveHolder holder = new BannerByStyleFiveHolder(view);
        // Width is passed as 0 here, so only the height reaches the holder.
        holder.setData(wrap(list, 0, height));
        return view;
    }

    /**
     * 样式6：自动轮播的多图广告
     */
    public static View createStyledSizedBannerView(Context context, int width, int height, List<BannerAdBean> list, int style) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_images_viewpage, null);
        ImagesViewPageHolder holder = new ImagesViewPageHolder(view);
        holder.bindBanners(wrap(list, width, height), width, height);
        return view;
    }

    /**
     * 样式7：上面一张大图，下面多图横滑
     */
    public View createSizedBannerView(Context context, int width, int height, List<BannerAdBean> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_top_bottom, null);
        // The holder's bindData is handed a fresh BaseViewHolder around the inflated view.
        new BannerStyleServen().bindData(new BaseViewHolder(view), wrap(list, width, height), context);
        return view;
    }

    /**
     * 样式8：左右滚动图
     */
    public static View createHeightBannerView(Context context, int height, List<BannerAdBean> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.left_and_right_banner, null);
        BannerByStyleEightHolder holder = new BannerByStyleEightHolder(view);
        holder.setData(wrap(list, 0, height));
        return view;
    }

    /**
     * Every wrapped bean is marked modularType "0" (ad). Width and height are stored as strings,
     * with 0 meaning the caller gave no width.
     */
    private static BaseDataBean<List<BannerAdBean>> wrap(List<BannerAdBean> list, int width, int height) {
        BaseDataBean<List<BannerAdBean>> bean = new BaseDataBean<>();
        bean.setModularType("0");
        bean.setData(list);
        bean.setModularWidth(String.valueOf(width));
        bean.setModularHeight(String.valueOf(height));
        return bean;
    }
}

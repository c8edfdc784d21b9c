/*
 * Builds one Android view per home-page module from its JSON, choosing a view class by module
 * style and falling back to a placeholder view for styles it does not handle. Each builder parses
 * the module data into a bean, creates the view, binds the bean and returns the root.
 * Quick-navigation and spacing modules also post their parsed data as a BaseDataBean on the
 * default EventBus. The quick builder also hands its header bean to the CustomViewListFace. Banner
 * styles 1 to 3 and the placeholder view cast the Context to Activity, so callers must pass an
 * Activity.
 */
package app.zalletix.a15509.presenter.customizedView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.customizedView.BrandStoreBean;
import app.zalletix.a15509.model.javabean.customizedView.CustomModularBean;
import app.zalletix.a15509.model.javabean.customizedView.InfoBean;
import app.zalletix.a15509.model.javabean.customizedView.PromotionpBean;
import app.zalletix.a15509.model.javabean.customizedView.SpaceItemBean;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.model.javabean.homepage.HomeGoodsModulesBean;
import app.zalletix.a15509.model.javabean.homepage.HomeHeadBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveShowBean;
import app.zalletix.a15509.view.customizedView.AllBranceView;
import app.zalletix.a15509.view.customizedView.BannerFactory;
import app.zalletix.a15509.view.customizedView.BannerView;
import app.zalletix.a15509.view.customizedView.DefaultGoodsView;
import app.zalletix.a15509.view.customizedView.InfoWithGoodsView;
import app.zalletix.a15509.view.customizedView.InfoWithSmallPicView;
import app.zalletix.a15509.view.customizedView.InfoWithTitleView;
import app.zalletix.a15509.view.customizedView.LiveShowView;
import app.zalletix.a15509.view.customizedView.MultitudeGoodsView;
import app.zalletix.a15509.view.customizedView.PromotionWithBigPicLeftSlideView;
import app.zalletix.a15509.view.customizedView.PromotionWithLeftSlideView;
import app.zalletix.a15509.view.customizedView.PromotionWithSinglePicCarouselView;
import app.zalletix.a15509.view.customizedView.QuickDefaultView;
import app.zalletix.a15509.view.customizedView.QuickGridView;
import app.zalletix.a15509.view.customizedView.SingleGoodsCarouselView;
import app.zalletix.a15509.view.newrecyclerview.adapter.viewholder.StoreHotNewsHolder;
import app.zalletix.a15509.view.newrecyclerview.adapter.viewholder.UnknowTypeHolder;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless set of static builders; CustomViewListManager calls them by module type, and
 * createBannerView and createQuickView are also public.
 */
public class CustomViewFactory {
    /**
     * Builds a banner module: the data list is parsed into BannerAdBean items and the integer
     * modularStyle chooses the layout. Styles 0 to 8 are handled, and any other style returns the
     * placeholder from createUnknownView.
     */
    public static View createBannerView(Context context, CustomModularBean customModularBean) {
        JsonConverter<BannerAdBean> jsonConverter = new JsonConverter<>();
        List<BannerAdBean> list = jsonConverter.fromJsonList(customModularBean.getModularDataList(), BannerAdBean.class);
        int modularStyle = customModularBean.getModularStyle();
        switch (modularStyle) {
            case 0:
                // Style 0 shows only the first banner; an empty data list falls back to the unknown view.
                if (list == null || list.isEmpty()) {
                    break;
                }
                return BannerFactory.getInstance(context).createSingleBannerView(context, customModularBean.getModularHeight(), list.get(0));
            case 1:
            case 2:
            case 3:
                BannerView bannerView = new BannerView(context);
                // Styles 1, 2 and 3 share BannerView, which is given the style itself to tell them
                // apart; the cast needs an Activity context, otherwise a ClassCastException is
                // thrown.
                bannerView.setBannerData((Activity) context, customModularBean.getModularStyle(), list, customModularBean.getModularHeight());
                return bannerView;
            case 4:
                // Styles 4, 6 and 7 also use the width, which is stored as a string and converted
                // with IdParser.toInt.
                return BannerFactory.getInstance(context).createWidthBannerView(context, customModularBean.getModularHeight(), IdParser.toInt(customModularBean.getModularWidth()), list);
            case 5:
                return BannerFactory.getInstance(context).createStyledBannerView(context, customModularBean.getModularHeight(), list, customModularBean.getModularStyle());
            case 6:
                // Styles 6 and 8 call static BannerFactory methods, while the other factory styles
                // go through the BannerFactory instance obtained for this context.
                return BannerFactory.createStyledSizedBannerView(context, IdParser.toInt(customModularBean.getModularWidth()), customModularBean.getModularHeight(), list, customModularBean.getModularStyle());
            case 7:
                return BannerFactory.getInstance(context).createSizedBannerView(context, IdParser.toInt(customModularBean.getModularWidth()), customModularBean.getModularHeight(), list);
            case 8:
                return BannerFactory.createHeightBannerView(context, customModularBean.getModularHeight(), list);
        }

        // Reached for any style outside 0 to 8, and for style 0 when there are no banners.
        return createUnknownView(context);
    }

    /**
     * Builds a goods module by re-serializing the raw module JSON and parsing it into
     * HomeGoodsModulesBean; comeSource is passed on to the goods view when binding.
     */
    static View createGoodsView(Context context, JSONObject jsonObject, String comeSource) {
        HomeGoodsModulesBean homeGoodsModulesBean = JSON.parseObject(jsonObject.toJSONString(), HomeGoodsModulesBean.class);

        // Only modularType 1 is accepted: styles 0 and 3 share the default goods view, style 1
        // gets the multi-goods view, and style 2 the single-goods carousel. For example, type 1
        // with style 3 gives DefaultGoodsView, while type 1 with style 4, or any other type, gives
        // the placeholder.
        if (homeGoodsModulesBean.getModularType() == 1 && (homeGoodsModulesBean.getModularStyle() == 0 || homeGoodsModulesBean.getModularStyle() == 3)) {
            DefaultGoodsView instance = new DefaultGoodsView(context);
            // Each branch creates the view before binding the bean to the same instance, then
            // returns the view it created.
            View view = instance.createView();
            instance.bindData(homeGoodsModulesBean, comeSource);
            return view;
        } else if (homeGoodsModulesBean.getModularType() == 1 && homeGoodsModulesBean.getModularStyle() == 1) {
            MultitudeGoodsView multitudeGoodsView = new MultitudeGoodsView(context);
            View view = multitudeGoodsView.createView();
            multitudeGoodsView.bindData(homeGoodsModulesBean, comeSource);
            return view;
        } else if (homeGoodsModulesBean.getModularType() == 1 && homeGoodsModulesBean.getModularStyle() == 2) {
            SingleGoodsCarouselView singleGoodsCarouselView = new SingleGoodsCarouselView(context);
            View view = singleGoodsCarouselView.createView();
            singleGoodsCarouselView.bindData(homeGoodsModulesBean, comeSource);
            return view;
        } else {
            return createUnknownView(context);
        }

    }

    /**
     * Builds the news layout used for information modules of style 0. It returns null when the
     * serialized JSON is empty, and CustomViewListManager adds that null to its list as is.
     */
    static View createNewsView(Context context, JSONObject jsonObject) {
        if(StringUtils2.isEmpty(jsonObject.toJSONString()))return null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root gets no layout params from a container here.
        View view = inflater.inflate(R.layout.layout_store_news,null);
        StoreHotNewsHolder newHolder = new StoreHotNewsHolder(view, context);
        JsonConverter<InfoBean> jsonConverter = new JsonConverter<InfoBean>();
        InfoBean infoBean = jsonConverter.fromJson(jsonObject.toJSONString(), InfoBean.class);
        // The holder binds a BaseDataBean, so the InfoBean is wrapped and its style and type are
        // copied onto the wrapper.
        BaseDataBean<InfoBean> dataBean = new BaseDataBean<>();
        dataBean.setModularStyle(infoBean.getModularStyle());
        dataBean.setModularType(infoBean.getModularType());
        dataBean.setData(infoBean);
        newHolder.bindData(dataBean);
        return newHolder.getRootView();
    }

    /**
     * Builds an information module of style 1, 2 or 3; like createNewsView, it returns null for
     * empty JSON.
     */
    static View createInfoView(Context context, JSONObject jsonObject) {

        if (StringUtils2.isEmpty(jsonObject.toJSONString())) return null;
        JsonConverter<InfoBean> jsonConverter = new JsonConverter<InfoBean>();
        InfoBean infoBean = jsonConverter.fromJson(jsonObject.toJSONString(), InfoBean.class);

        // The style is a string in InfoBean and is converted with IdParser.toInt.
        // CustomViewListManager sends style 0 to createNewsView, so only non-zero styles arrive
        // here from it, and anything other than 1, 2 or 3 yields the placeholder.
        switch (IdParser.toInt(infoBean.getModularStyle())){
            case 1:
                InfoWithTitleView infoWithTitleView = new InfoWithTitleView(context);
                View view = infoWithTitleView.createView();
                infoWithTitleView.bindInfo(infoBean);
                // Each branch releases its helper with destoryView after binding and still returns
                // the view it created.
                infoWithTitleView.destoryView();
                return view;
            case 2:
                InfoWithSmallPicView infoWithSmallPicView = new InfoWithSmallPicView(context);
                view = infoWithSmallPicView.createView();
                infoWithSmallPicView.bindInfo(infoBean);
                infoWithSmallPicView.destoryView();

                return view;
            case 3:
                InfoWithGoodsView infoWithGoodsView = new InfoWithGoodsView(context);
                view = infoWithGoodsView.createView();
                infoWithGoodsView.bindInfo(infoBean);
                infoWithGoodsView.destoryView();
                return view;
            default:
                return createUnknownView(context);
        }

    }

    /**
     * Builds a promotion module. It returns null for empty JSON and otherwise chooses the view by
     * the parsed string style 0, 1 or 2.
     */
    static View createPromotionView(Context context, JSONObject jsonObject) {
        if (StringUtils2.isEmpty(jsonObject.toJSONString())) return null;
        View view;
        JsonConverter<PromotionpBean> jsonConverter = new JsonConverter<PromotionpBean>();
        PromotionpBean infoBean = jsonConverter.fromJson(jsonObject.toJSONString(), PromotionpBean.class);

        int style = IdParser.toInt(infoBean.getModularStyle());
        switch (style) {
            case 0:
                PromotionWithLeftSlideView promotionWithLeftSlideView = new PromotionWithLeftSlideView(context);
                view = promotionWithLeftSlideView.createView();
                promotionWithLeftSlideView.bindData(infoBean);
                promotionWithLeftSlideView.destoryView();
                return view;
            case 1:
                PromotionWithBigPicLeftSlideView promotionWithBigPicLeftSlideView = new PromotionWithBigPicLeftSlideView(context);
                view = promotionWithBigPicLeftSlideView.createView();
                promotionWithBigPicLeftSlideView.bindData(infoBean);
                promotionWithBigPicLeftSlideView.destoryView();
                return view;
            case 2:
                PromotionWithSinglePicCarouselView promotionWithSinglePicCarouselView = new PromotionWithSinglePicCarouselView(context);
                view = promotionWithSinglePicCarouselView.createView();
                // Style 2 binds through bindPromotion, while styles 0 and 1 use bindData with the
                // same PromotionpBean.
                promotionWithSinglePicCarouselView.bindPromotion(infoBean);
                promotionWithSinglePicCarouselView.destoryView();
                return view;
            // For example, a style of 5 reaches here and yields the placeholder view.
            default:
                return createUnknownView(context);
        }
    }

    /**
     * Builds a quick-navigation module from one inflated layout that holds both a grid and a
     * default quick view, and shows one of them according to the style.
     */
    public static View createQuickView(Context context, CustomModularBean customModularBean, CustomViewListFace listFace) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_dymatic_item, null);

        QuickGridView quickGridView = (QuickGridView) view.findViewById(R.id.quick_grid_view);
        QuickDefaultView defaultView = (QuickDefaultView) view.findViewById(R.id.default_quick_view);

        // A null bean or an empty data list returns the layout as inflated, without clearing the
        // grid, posting an event or calling listFace.
        if (customModularBean == null || StringUtils2.isEmpty(customModularBean.getModularDataList())) {
            return view;
        }
        // The grid is cleared before any new data is set; an empty JSON array still returns right
        // after this step.
        quickGridView.clean();
        JSONArray jsonArray = JSONArray.parseArray(customModularBean.getModularDataList());
        if (jsonArray.size() == 0) {
            return view;
        }

        // Only the first array element is used, and any further entries are ignored.
        String itemStr = jsonArray.getString(0);
        HomeHeadBean homeHeadBean = JSON.parseObject(itemStr, HomeHeadBean.class);

        //通过EventBus发送模块数据
        BaseDataBean<HomeHeadBean> baseDataBean = new BaseDataBean();
        baseDataBean.setData(homeHeadBean);
        // Type and style are stored as strings on the event bean; for example, style 1 becomes
        // "1".
        baseDataBean.setModularType(customModularBean.getModularType()+"");
        baseDataBean.setModularStyle(customModularBean.getModularStyle()+"");
        EventBus.getDefault().post(baseDataBean);
        // Style 1 shows the grid and gives it the header bean. Every other style shows the default
        // quick view, which receives no data from this method.
        if (customModularBean.getModularStyle() == 1) {
            quickGridView.setVisibility(View.VISIBLE);
            quickGridView.setData(1, homeHeadBean);
            defaultView.setVisibility(View.GONE);
        } else {
            defaultView.setVisibility(View.VISIBLE);
            quickGridView.setVisibility(View.GONE);
        }

        // listFace is called only when header data was parsed, so it must be non-null in that
        // case; it receives the root layout along with the bean.
        listFace.showGuiderTabs(homeHeadBean, view);
        // The dymatic_item_view child is hidden after the tabs callback, on every path that
        // reaches this line.
        view.findViewById(R.id.dymatic_item_view).setVisibility(View.GONE);
        return view;
    }

    /**
     * Builds a spacer module. Without data it uses a height of 10 and the color #f4f4f4, and posts
     * nothing.
     */
    static View createSpaceView(Context context, CustomModularBean customModularBean) {
        String color = "#f4f4f4";
        int height = 10;
        if (!StringUtils2.isEmpty(customModularBean.getModularDataList())) {
            JSONArray jsonArray = JSONArray.parseArray(customModularBean.getModularDataList());
            if (jsonArray.size() != 0) {
                JSONObject jsonObject = JSONObject.parseObject(jsonArray.getString(0));
                // getIntValue yields 0 when spacingHeight is missing, so a data entry without that
                // field gives a zero-height spacer.
                height = jsonObject.getIntValue("spacingHeight");
                // Once data is present the color comes from the JSON; if "spacingColor" is
                // absent or empty, the default color is kept.
                String spacingColor = jsonObject.getString("spacingColor");
                if (!StringUtils2.isEmpty(spacingColor)) {
                    color = spacingColor;
                }
                // The resolved color and height are posted as a SpaceItemBean, with the height as
                // a string, and only when data was present.
                SpaceItemBean spaceItemBean = new SpaceItemBean();
                spaceItemBean.setSpacingColor(color);
                spaceItemBean.setSpacingHeight(""+height);
                BaseDataBean homeHeadBean = new BaseDataBean();
                homeHeadBean.setData(spaceItemBean);
                homeHeadBean.setModularType(customModularBean.getModularType()+"");
                homeHeadBean.setModularStyle(customModularBean.getModularStyle()+"");
                EventBus.getDefault().post(homeHeadBean);
            }
        }

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The height is halved with integer division before the dp-to-pixel conversion; for
        // example, spacingHeight 15 passes 7 to dip2px.
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, height/2)));
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse, and
        // the JSON color is passed to it unchanged.
        linearLayout.setBackgroundColor(Color.parseColor(color));

        // A one-pixel line in the border color is added as the spacer's first child, so it sits at
        // the top.
        View lightLine = new View(context);
        lightLine.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        lightLine.setBackgroundColor(context.getResources().getColor(R.color.ordinary_border_color));
        linearLayout.addView(lightLine);

        return linearLayout;
    }

    /**
     * Builds a live-show module: it parses the JSON into LiveShowBean, binds it, and calls
     * destoryView before returning the created view.
     */
    static View createLiveShowView(Context context, JSONObject jsonObject) {
        JsonConverter<LiveShowBean> jsonConverter = new JsonConverter<LiveShowBean>();
        LiveShowBean brandStoreBean = jsonConverter.fromJson(jsonObject.toJSONString(), LiveShowBean.class);
        LiveShowView brandView = new LiveShowView(context);
        View view = brandView.createView();
        brandView.bindData(brandStoreBean);
        brandView.destoryView();
        return view;
    }

    /**
     * Follows the same flow as createLiveShowView, but binds a BrandStoreBean to AllBranceView.
     */
    static View createBrandStoreView(Context context, JSONObject jsonObject) {
        JsonConverter<BrandStoreBean> jsonConverter = new JsonConverter<BrandStoreBean>();
        BrandStoreBean brandStoreBean = jsonConverter.fromJson(jsonObject.toJSONString(), BrandStoreBean.class);
        AllBranceView brandView = new AllBranceView(context);
        View view = brandView.createView();
        brandView.bindBrandStore(brandStoreBean);
        brandView.destoryView();
        return view;
    }

    /**
     * Placeholder for unhandled types and styles. The holder takes the context cast to Activity,
     * so a non-Activity context fails here.
     */
    static View createUnknownView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_modular_unknow, null);
        UnknowTypeHolder unknowHolder = new UnknowTypeHolder(view, (Activity) context);
        return unknowHolder.getRootView();
    }

}

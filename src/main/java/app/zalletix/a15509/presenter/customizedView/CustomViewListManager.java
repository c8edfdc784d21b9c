/*
 * Turns a JSON array of home-page modules into an ordered list of views and hands it to the
 * CustomViewListFace. Each element's modularType chooses a CustomViewFactory builder, and the
 * views are added in array order. The same internal list instance is refilled on every build and
 * passed to the callback each time.
 */
package app.zalletix.a15509.presenter.customizedView;

import android.content.Context;
import android.view.View;

import app.zalletix.a15509.model.javabean.customizedView.CustomModularBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.JsonConverter;

import java.util.ArrayList;
import java.util.List;

public class CustomViewListManager {
    /**
     * Module type codes read from each element's modularType field; any other value gets the
     * placeholder view.
     */
    public static final int TYPE_BANNER = 0;//广告横幅
    public static final int TYPE_GOODS = 1;//商品模块
    public static final int TYPE_QUICK = 2;//快捷导航模块
    public static final int TYPE_PROMOTION = 3;//促销活动模块
    public static final int TYPE_INFO = 4;//资讯模块
    public static final int TYPE_SPACE = 5;//模块分割间距
    public static final int TYPE_LIVE_SHOW = 6;//直播模块
    public static final int TYPE_BRAND_STORE = 7;//品牌馆

    private Context context;
    private CustomViewListFace listFace;
    /**
     * Reused across builds and cleared at the start of each non-empty build, so a listener that
     * keeps this reference sees it change.
     */
    private List<View> views = new ArrayList<>();

    public CustomViewListManager(Context context, CustomViewListFace customViewListFace){
        this.context = context;
        this.listFace = customViewListFace;
    }

    /**
     * An empty or null JSON string skips parsing and passes the current list, which still holds
     * the previous build's views, if any.
     */
    public void buildViewList(String modularListJson, String comeSource){
        if (StringUtils2.isEmpty(modularListJson)){
            listFace.getTemplateViewList(views);
        }else {
            views.clear();//清除视图数据
            CustomModularBean customModularBean = null;
            List<CustomModularBean> modularBeanList = new ArrayList<>();
            JSONArray jsonArray = JSON.parseArray(modularListJson);
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getIntValue gives 0 for a missing modularType, so such an element is built
                    // as a banner.
                    int modularType = jsonObject.getIntValue("modularType");
                    JsonConverter<CustomModularBean> jsonConverter = new JsonConverter<>();
                    // A new converter with parser type 1 is made for each element, and the full
                    // element is converted to CustomModularBean.
                    jsonConverter.setParserType(1);
                    customModularBean = jsonConverter.fromJson(jsonObject.toString(), CustomModularBean.class);
                    // A null bean ends the loop, and views built from earlier elements are still
                    // delivered below.
                    if (customModularBean == null) break;
                    View view = null;
                    switch (modularType) {
                        case TYPE_BANNER:
                            view = CustomViewFactory.createBannerView(context, customModularBean);
                            break;
                        case TYPE_GOODS:
                            view = CustomViewFactory.createGoodsView(context, jsonObject, comeSource);
                            break;
                        case TYPE_QUICK:
                            view = CustomViewFactory.createQuickView(context, customModularBean, listFace);
                            break;
                        case TYPE_PROMOTION:
                            view = CustomViewFactory.createPromotionView(context, jsonObject);
                            break;
                        case TYPE_INFO:
                            // Information modules with style 0 use the news layout, and any other
                            // style uses the info views.
                            if (customModularBean.getModularStyle() == 0) {
                                view = CustomViewFactory.createNewsView(context, jsonObject);
                            } else {
                                view = CustomViewFactory.createInfoView(context, jsonObject);
                            }
                            break;
                        case TYPE_SPACE:
                            view = CustomViewFactory.createSpaceView(context, customModularBean);
                            break;
                        case TYPE_LIVE_SHOW:
                            view = CustomViewFactory.createLiveShowView(context, jsonObject);
                            break;
                        case TYPE_BRAND_STORE:
                            view = CustomViewFactory.createBrandStoreView(context, jsonObject);
                            break;
                        default:
                            view = CustomViewFactory.createUnknownView(context);
                    }
                    // The view is added even if a builder returned null, which keeps one entry per
                    // element processed.
                    views.add(view);
                }
            }
            // Called once per non-empty build, after all elements are processed.
            listFace.getTemplateViewList(views);
        }

    }
}

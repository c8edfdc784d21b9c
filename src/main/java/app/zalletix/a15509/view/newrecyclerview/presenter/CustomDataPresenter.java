/*
 * Turns server JSON into flat lists of BaseDataBean items for a recycler list, each tagged with
 * string modular type and style codes plus a payload. parseModularData walks a JSON array of
 * modules, switches on each object's modularType, converts it into a typed bean and reports the
 * result through the CustomDataCallback; an empty response reports requestError instead.
 * buildHomeModules and buildHomeContentModules take an ApiResponse and return new lists in a fixed
 * order, with spacer entries added by addSpacingItem. Only parseModularData touches the shared
 * dataList field, and it clears that field on each non-empty call.
 */
package app.zalletix.a15509.view.newrecyclerview.presenter;

import android.content.Context;

import app.zalletix.a15509.model.javabean.customizedView.BrandStoreBean;
import app.zalletix.a15509.model.javabean.customizedView.CustomModularBean;
import app.zalletix.a15509.model.javabean.customizedView.InfoBean;
import app.zalletix.a15509.model.javabean.customizedView.InfoItemBean;
import app.zalletix.a15509.model.javabean.customizedView.PromotionpBean;
import app.zalletix.a15509.model.javabean.customizedView.SpaceItemBean;
import app.zalletix.a15509.model.javabean.homepage.ArticleInfoBean;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.model.javabean.homepage.HomeContentBean;
import app.zalletix.a15509.model.javabean.homepage.HomeGoodsModulesBean;
import app.zalletix.a15509.model.javabean.homepage.HomeHeadBean;
import app.zalletix.a15509.model.javabean.homepage.NewArrivalBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveShowBean;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.request.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CustomDataPresenter {
    /**
     * Reused across parseModularData calls, and the callback receives this same instance, so a
     * later parse clears and refills the list that an earlier requestSuccess handed out.
     */
    private List<BaseDataBean> dataList;
    private Context context;
    /**
     * Only parseModularData reports to it; the build methods return their lists and never call it.
     */
    private CustomDataCallback callback;

    /*模块类型*/
    //轮播
    static final int TYPE_BANNER = 0;
    //单行商品
    static final int TYPE_GOODS = 1;
    //头部模块
    static final int TYPE_HEAD = 2;
    //主推活动
    static final int TYPE_PROMOTION = 3;
    //爆米花
    static final int TYPE_INFO = 4;
    //空白项
    static final int TYPE_SPACE = 5;
    //直播
    static final int TYPE_LIVE_SHOW = 6;
    //品牌店铺
    static final int TYPE_BRAND_STORE = 7;

    public CustomDataPresenter(Context context, CustomDataCallback callback) {
        this.dataList = new ArrayList<>();
        this.context = context;
        this.callback = callback;
    }

    /**
     * 解析自定义模块数据
     */
    public void parseModularData(String resultString, String url){
        // An empty response ends here with requestError and leaves dataList untouched.
        if(StringUtils2.isEmpty(resultString)){
            callback.requestError();
            return;
        }
        // Cleared only after the empty check, so an empty response keeps the previous items.
        dataList.clear();
        JSONArray array = JSON.parseArray(resultString);
        // An empty array skips the loop and still reaches requestSuccess with an empty list.
        if (array.size()>0){
            for (int i=0; i<array.size(); i++){
                JSONObject object = array.getJSONObject(i);
                // fastjson's getIntValue yields 0 when the key is absent, so such an object falls
                // into the TYPE_BANNER branch.
                int modularType = object.getIntValue("modularType");
                // A fresh converter per module; the banner, head, space and default branches use
                // it, while the other branches build their own converter or call fastjson
                // directly.
                JsonConverter converter = new JsonConverter();
                converter.setParserType(1);
                switch (modularType){
                    case TYPE_BANNER:       //轮播
                        CustomModularBean bannerModularBean = (CustomModularBean) converter.fromJson(object.toString(), CustomModularBean.class);
                        BaseDataBean customBannerItem = new BaseDataBean();
                        // Type, style, height and width are copied as strings; the payload is the
                        // modularDataList string parsed into BannerAdBean objects by a second
                        // converter that gets no setParserType call.
                        customBannerItem.setModularType(String.valueOf(bannerModularBean.getModularType()));
                        customBannerItem.setModularStyle(String.valueOf(bannerModularBean.getModularStyle()));
                        customBannerItem.setModularHeight(String.valueOf(bannerModularBean.getModularHeight()));
                        customBannerItem.setModularWidth(String.valueOf(bannerModularBean.getModularWidth()));
                        JsonConverter converterData = new JsonConverter();
                        List<BannerAdBean> slidePicEntities = converterData.fromJsonList(bannerModularBean.getModularDataList(), BannerAdBean.class);
                        customBannerItem.setData(slidePicEntities);
                        dataList.add(customBannerItem);
                        break;
                    case TYPE_GOODS:      //单行商品
                        // Parsed straight with fastjson; only type and style are copied, and the
                        // whole HomeGoodsModulesBean becomes the payload.
                        HomeGoodsModulesBean goodsModulesBean = JSON.parseObject(object.toJSONString(), HomeGoodsModulesBean.class);
                        BaseDataBean customGoodsItem = new BaseDataBean();
                        customGoodsItem.setModularType(String.valueOf(goodsModulesBean.getModularType()));
                        customGoodsItem.setModularStyle(String.valueOf(goodsModulesBean.getModularStyle()));
                        customGoodsItem.setData(goodsModulesBean);
                        dataList.add(customGoodsItem);
                        break;
                    case TYPE_HEAD:
                        CustomModularBean headModularBean = (CustomModularBean) converter.fromJson(object.toString(), CustomModularBean.class);
                        // The head module adds nothing when the bean is null, its data string is
                        // empty or the parsed array has no elements; only element 0 becomes the
                        // HomeHeadBean payload, so a three-element list still yields one item.
                        if(headModularBean!=null && !StringUtils2.isEmpty(headModularBean.getModularDataList())){
                            JSONArray headJSonArray = JSONArray.parseArray(headModularBean.getModularDataList());
                            if(headJSonArray.size()!=0){
                                HomeHeadBean headBean = JSON.parseObject(headJSonArray.getString(0),HomeHeadBean.class);
                                BaseDataBean customHeadItem = new BaseDataBean();
                                customHeadItem.setData(headBean);
                                customHeadItem.setModularType(String.valueOf(headModularBean.getModularType()));
                                customHeadItem.setModularStyle(String.valueOf(headModularBean.getModularStyle()));
                                dataList.add(customHeadItem);
                            }
                        }
                        break;
                    case TYPE_PROMOTION:    //主推活动
                        JsonConverter promotionConverter = new JsonConverter();
                        PromotionpBean promotionBean = (PromotionpBean)promotionConverter.fromJson(object.toJSONString(), PromotionpBean.class);
                        BaseDataBean customPromotionItem = new BaseDataBean();
                        // Unlike most branches these values are passed through without
                        // String.valueOf, and the whole PromotionpBean is the payload.
                        customPromotionItem.setModularType(promotionBean.getModularType());
                        customPromotionItem.setModularStyle(promotionBean.getModularStyle());
                        customPromotionItem.setModularHeight(promotionBean.getModularHeight());
                        customPromotionItem.setModularWidth(promotionBean.getModularWidth());
                        customPromotionItem.setData(promotionBean);
                        dataList.add(customPromotionItem);
                        break;

                    case TYPE_INFO:     //爆米花
                        // InfoBean supplies type and style unchanged and is kept whole as the
                        // payload.
                        InfoBean infoBean = JSON.parseObject(object.toJSONString(), InfoBean.class);
                        BaseDataBean customInfoItem = new BaseDataBean();
                        customInfoItem.setModularStyle(infoBean.getModularStyle());
                        customInfoItem.setModularType(infoBean.getModularType());
                        customInfoItem.setData(infoBean);
                        dataList.add(customInfoItem);
                        break;

                    case TYPE_SPACE:    //空白
                        CustomModularBean spaceModularBean = (CustomModularBean) converter.fromJson(object.toString(), CustomModularBean.class);
                        // Same first-element rule as the head case: only spacingHeight and
                        // spacingColor from element 0 go into a SpaceItemBean, and an empty data
                        // list adds no spacer.
                        if(!StringUtils2.isEmpty(spaceModularBean.getModularDataList())) {
                            JSONArray spaceJSonArray = JSONArray.parseArray(spaceModularBean.getModularDataList());
                            if (spaceJSonArray.size() != 0) {
                                JSONObject spaceObject = JSONObject.parseObject(spaceJSonArray.getString(0));
                                String spacingHeight = spaceObject.getString("spacingHeight");
                                String spacingColor = spaceObject.getString("spacingColor");
                                SpaceItemBean spaceItemBean = new SpaceItemBean();

                                spaceItemBean.setSpacingColor(spacingColor);
                                spaceItemBean.setSpacingHeight(spacingHeight + "");
                                BaseDataBean customSpaceItem = new BaseDataBean();
                                customSpaceItem.setData(spaceItemBean);
                                customSpaceItem.setModularType(String.valueOf(spaceModularBean.getModularType()));
                                customSpaceItem.setModularStyle(String.valueOf(spaceModularBean.getModularStyle()));
                                dataList.add(customSpaceItem);
                            }
                        }

                        break;
                    case TYPE_LIVE_SHOW:    //直播
                        JsonConverter liveShowConverter = new JsonConverter();
                        // Live show and brand store modules are each parsed whole by their own
                        // converter and kept as the payload, with type and style copied as
                        // strings.
                        LiveShowBean liveShowBean = (LiveShowBean)liveShowConverter.fromJson(object.toJSONString(), LiveShowBean.class);
                        BaseDataBean liveItem = new BaseDataBean();
                        liveItem.setModularType(String.valueOf(liveShowBean.getModularType()));
                        liveItem.setModularStyle(String.valueOf(liveShowBean.getModularStyle()));
                        liveItem.setData(liveShowBean);
                        dataList.add(liveItem);
                        break;

                    case TYPE_BRAND_STORE:      //品牌店铺
                        JsonConverter brandStoreConverter = new JsonConverter();
                        BrandStoreBean brandStoreBean = (BrandStoreBean) brandStoreConverter.fromJson(object.toJSONString(), BrandStoreBean.class);
                        BaseDataBean brandStoreItem = new BaseDataBean();
                        brandStoreItem.setModularType(String. valueOf(brandStoreBean.getModularType()));
                        brandStoreItem.setModularStyle(String. valueOf(brandStoreBean.getModularStyle()));
                        brandStoreItem.setData(brandStoreBean);
                        dataList.add(brandStoreItem);
                        break;


                    default:
                        // Unknown codes still add an entry with type and style but no payload; an
                        // object with modularType 9 yields type "9" and no data, so only skipped
                        // head and space modules leave no entry.
                        CustomModularBean typeItemBean = (CustomModularBean) converter.fromJson(object.toString(), CustomModularBean.class);
                        BaseDataBean baseItem = new BaseDataBean();
                        baseItem.setModularType(typeItemBean.getModularType()+"");
                        baseItem.setModularStyle(typeItemBean.getModularStyle()+"");
                        dataList.add(baseItem);
                        break;
                }

            }
        }

        // Reached on every non-empty response, even when no module produced an entry.
        callback.requestSuccess(dataList);
    }


    /**
     * 首页模块
     */
    public List<BaseDataBean> buildHomeModules(ApiResponse response) {
        // Builds six entries in this order: banner, spacer, info, spacer, head, spacer.
        List<BaseDataBean> list = new ArrayList<>();
        JsonConverter converter = new JsonConverter();
        converter.setParserType(1);
        // The whole result is read as a HomeHeadBean, which supplies both the hot activity list
        // for the info entry and the head entry's payload.
        HomeHeadBean headBean = (HomeHeadBean) converter.fromJson(response.getResult(), HomeHeadBean.class);
        JsonConverter converterData = new JsonConverter();
        List<BannerAdBean> slidePicEntities = null;
        try {
            // If reading storeBannerListModel throws JSONException, the trace is printed and
            // slidePicEntities stays null, so the banner entry carries null data.
            slidePicEntities = converterData.fromJsonList(response.getResultString("storeBannerListModel"), BannerAdBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logs the first banner URL, or a fixed placeholder string when there are no banners.
        LogUtil.info(CollectionUtils.isEmpty(slidePicEntities)?"000000000000":slidePicEntities.get(0).getBannerUrl());

        BaseDataBean advertisementItem = new BaseDataBean();
        // The banner entry uses type 0, the TYPE_BANNER code, with style 1 and a fixed height of
        // 480.
        advertisementItem.setModularStyle("1");
        advertisementItem.setModularType("0");
        advertisementItem.setData(slidePicEntities);
        advertisementItem.setModularHeight("480");
        list.add(advertisementItem);
        addSpacingItem(list);

        BaseDataBean info = new BaseDataBean();
        info.setModularType("4");
        info.setModularStyle("0");
        InfoBean infoBean = new InfoBean();
        List<InfoItemBean> hotActiveLists = new ArrayList<>();
        // Each hot activity is copied field by field into an InfoItemBean; activeStatus becomes a
        // string, type maps to itemWikipediaType and the picture ratio is fixed at 1.
        for (ArticleInfoBean articleInfoBean : headBean.getHotStoreActiveList()){
            InfoItemBean infoItemBean = new InfoItemBean();
            infoItemBean.setActiveStatus(articleInfoBean.getActiveStatus()+"");
            infoItemBean.setCreated(articleInfoBean.getCreated());
            infoItemBean.setEndTime(articleInfoBean.getEndTime());
            infoItemBean.setItemWikipediaId(articleInfoBean.getItemWikipediaId());
            infoItemBean.setItemWikipediaType(articleInfoBean.getType());
            infoItemBean.setPicUrl(articleInfoBean.getPicUrl());
            infoItemBean.setStartTime(articleInfoBean.getStartTime());
            infoItemBean.setSummary(articleInfoBean.getSummary());
            infoItemBean.setPicAspectRatio("1");
            LogUtil.info(infoItemBean.toString());
            hotActiveLists.add(infoItemBean);
        }
        // Type 4 and style 0 are set both on the wrapper and on the InfoBean itself, the same
        // TYPE_INFO shape that parseModularData produces.
        infoBean.setModularType("4");
        infoBean.setModularStyle("0");
        infoBean.setModularDataList(hotActiveLists);
        info.setData(infoBean);
        list.add(info);

        addSpacingItem(list);


        BaseDataBean headItem = new BaseDataBean();
        headItem.setData(headBean);
        // The head entry uses TYPE_HEAD with style 0 and the whole HomeHeadBean as payload.
        headItem.setModularType(String.valueOf(TYPE_HEAD));
        headItem.setModularStyle(String.valueOf(0));
        list.add(headItem);
        addSpacingItem(list);
        return list;
    }

    /**
     * 首页内容
     */
    public List<BaseDataBean> buildHomeContentModules(ApiResponse response){
        // Returns three entries: head content, spacer, then new arrivals.
        List<BaseDataBean> list = new ArrayList<>();
        JsonConverter converter = new JsonConverter();
        HomeContentBean headBean = (HomeContentBean) converter.fromJson(response.getResult(), HomeContentBean.class);

        /**添加首页头部模块*/
        BaseDataBean headItem = new BaseDataBean();
        // Codes 1000/1001 and 2000/2001 lie outside the TYPE_ constants 0 to 7, so
        // parseModularData never produces them.
        headItem.setModularType(String.valueOf(1000));
        headItem.setModularStyle(String.valueOf(1001));
        headItem.setData(headBean);
        list.add(headItem);
        addSpacingItem(list);

        // The new-arrival list comes from getBannerUrlList of the same HomeContentBean that forms
        // the head payload.
        List<NewArrivalBean> newArrivalList = headBean.getBannerUrlList();
        BaseDataBean goods = new BaseDataBean();
        goods.setModularType("2000");
        goods.setModularStyle("2001");
        goods.setData(newArrivalList);
        list.add(goods);

        return list;
    }

    /**
     * 添加空白栏
     */
    private void addSpacingItem(List<BaseDataBean> list){
        // Appends a spacer with the same type 5 and style 0 codes and SpaceItemBean shape that the
        // TYPE_SPACE branch builds, fixed at color #F4F4F4 and height 20.
        SpaceItemBean spaceItemBean = new SpaceItemBean();
        spaceItemBean.setSpacingColor("#F4F4F4");
        spaceItemBean.setSpacingHeight("20");
        BaseDataBean spaceItem = new BaseDataBean();
        spaceItem.setData(spaceItemBean);
        spaceItem.setModularType(String.valueOf(TYPE_SPACE));
        spaceItem.setModularStyle(String.valueOf(0));
        list.add(spaceItem);
    }
}

/*
 * Part of the stand-in for the shop's server (see ShopServer): the home page and found page
 * endpoints, built from the data's modules ("page": "home" / "found") for a store and a place.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the home page and found page JSON responses from the rows that ShopData holds. homeData
 * and getCustomerHomeData first settle a Place: the store, a customer when one is known, and a
 * location whose latitude and longitude are swapped back when the latitude is beyond ±90. modules
 * then keeps module rows whose page matches and whose minVersion is not above the requested
 * version, and module builds each one by modularType; a module with no content comes back null and
 * is dropped. The kept list is paged with ShopData.page. loadModularGoods pages one module's goods
 * that are on sale, and lookups that find nothing raise ApiFailure.
 */
public class HomeEndpoints {

    /** 不带版本号的首页接口按这个版本给模块 */
    static final String BASE_VERSION = "1.0.0";

    private final ShopData data;

    public HomeEndpoints(ShopData data) {
        this.data = data;
    }

    /** 请求所在：门店、顾客(可能没有)和位置(可能未知) */
    private static class Place {
        JSONObject store;
        JSONObject customer;
        double lat = Double.NaN;
        double lng = Double.NaN;
    }

    /** 首页配置：是否新版首页(模版首页)、刷新间隔等 */
    public JSONObject getHomeConfig(Params p) {
        return Shapes.config(data, data.customer(p.requiredLong("CustomerId")));
    }

    /**
     * 首页是否用新模版：Type是应用支持的最高模版版本
     */
    public JSONObject getIsNewHome(Params p) {
        long supported = p.requiredLong("Type");
        int homeType = data.business().getIntValue("isNewHome");
        JSONObject json = new JSONObject(true);
        json.put("isNewHome", homeType <= supported ? homeType : 0);
        return json;
    }

    /**
     * 模版首页的模块。首页(MainFragment经CustomViewPresenter)在StoreId里送顾客id，在
     * ScreenWidth/ScreenHeight里送页码和每页条数，经度纬度的次序也对调，这里都照此读
     */
    public JSONObject getHomeData(Params p) {
        return homeData(p, BASE_VERSION);
    }

    public JSONObject getHomeDataByVersion(Params p) {
        return homeData(p, p.required("Version"));
    }

    private JSONObject homeData(Params p, String version) {
        Place place = place(p.requiredLong("StoreId"), p.getDouble("Latitude"), p.getDouble("Longitude"));
        List<JSONObject> modules = modules("home", version, place, "", 0);
        JSONObject json = new JSONObject(true);
        json.put("storeId", place.store.getLongValue("storeId"));
        json.put("storeName", place.store.getString("storeName"));
        json.put("distance", ShopData.distanceMetres(place.store, place.lat, place.lng));
        json.put("total", modules.size());
        json.put("homeDataList", new JSONArray(new ArrayList<Object>(
                ShopData.page(modules, p.getInt("ScreenWidth", 1), p.getInt("ScreenHeight", 0)))));
        return json;
    }

    /**
     * 首页模块的"更多"：模块里的商品，分页。ModularType里送的是页面类型(首页0、发现页1，横滑模块总送0)，不是模块类型
     */
    public JSONObject loadModularGoods(Params p) {
        JSONObject module = data.need("modules", "modularId", p.requiredLong("ModularId"), "模块");
        if (!module.containsKey("itemIds") && !module.containsKey("promotionId")) {
            throw new ApiFailure("该模块没有商品: " + p.get("ModularId"));
        }
        long customerId = p.getId("CustomerId");
        JSONObject store = customerId > 0 ? data.storeOf(data.customer(customerId)) : null;
        List<JSONObject> goods = moduleGoods(module, store);
        List<Object> items = new ArrayList<>();
        for (JSONObject item : ShopData.page(goods, p.getInt("IndexPage", 1), p.getInt("PageSize", 0))) {
            items.add(Shapes.goods(data, item, customerId));
        }
        JSONObject json = new JSONObject(true);
        json.put("modularId", module.getLongValue("modularId"));
        json.put("modularTitle", module.getString("modularTitle"));
        json.put("modularBannerUrl", module.getString("modularBannerUrl"));
        json.put("advertisementHeight", module.getIntValue("advertisementHeight"));
        json.put("total", goods.size());
        json.put("modularItemList", new JSONArray(items));
        return json;
    }

    /**
     * 发现页的模块(按版本)，分页；品牌门店按离顾客的远近排
     */
    public JSONObject getCustomerHomeData(Params p) {
        Place place = new Place();
        place.customer = data.customer(p.requiredLong("CustomerId"));
        place.store = data.storeOf(place.customer);
        setLocation(place, p.getDouble("Latitude"), p.getDouble("Longitude"));
        String version = p.has("Version") ? p.get("Version") : BASE_VERSION;
        List<JSONObject> modules = modules("found", version, place, "", 0);
        JSONObject json = new JSONObject(true);
        json.put("total", modules.size());
        json.put("homeDataList", new JSONArray(new ArrayList<Object>(
                ShopData.page(modules, p.getInt("PageIndex", 1), p.getInt("PageSize", 0)))));
        return json;
    }

    // ---- 模块 ----

    /** id是门店id，或顾客id(取顾客所在门店) */
    private Place place(long id, double lat, double lng) {
        Place place = new Place();
        place.store = data.find("stores", "storeId", id);
        if (place.store == null) {
            place.customer = data.find("customers", "customerId", id);
            if (place.customer == null) {
                throw new ApiFailure("门店不存在: " + id);
            }
            place.store = data.storeOf(place.customer);
        }
        setLocation(place, lat, lng);
        return place;
    }

    /** 纬度超出±90时是经纬度送反了 */
    private static void setLocation(Place place, double lat, double lng) {
        if (Math.abs(lat) > 90 && Math.abs(lng) <= 90) {
            double swap = lat;
            lat = lng;
            lng = swap;
        }
        place.lat = lat;
        place.lng = lng;
    }

    private List<JSONObject> modules(String page, String version, Place place, String keyword, long cityId) {
        List<JSONObject> modules = new ArrayList<>();
        for (Object row : data.list("modules")) {
            JSONObject module = (JSONObject) row;
            if (!page.equals(module.getString("page"))
                    || ShopData.compareVersion(module.getString("minVersion"), version) > 0) {
                continue;
            }
            JSONObject json = module(module, place, cityId);
            if (json != null && (keyword.isEmpty() || titles(json).contains(keyword))) {
                modules.add(json);
            }
        }
        return modules;
    }

    /** 按模块类型组装一个模块，没有内容时为null */
    private JSONObject module(JSONObject module, Place place, long cityId) {
        int type = module.getIntValue("modularType");
        JSONObject json = new JSONObject(true);
        json.put("modularId", module.getLongValue("modularId"));
        json.put("modularType", type);
        json.put("modularStyle", module.getIntValue("modularStyle"));
        json.put("modularTitle", module.getString("modularTitle") == null ? "" : module.getString("modularTitle"));
        json.put("modularIcon", module.getString("modularIcon") == null ? "" : module.getString("modularIcon"));
        if (module.containsKey("modularHeight")) {
            json.put("modularHeight", module.getIntValue("modularHeight"));
            json.put("modularWidth", module.getIntValue("modularWidth"));
        }
        JSONArray list = new JSONArray();
        switch (type) {
            case 0: // 轮播
                for (Object id : module.getJSONArray("bannerIds")) {
                    list.add(data.need("banners", "advertisementId", ((Number) id).longValue(), "广告"));
                }
                break;
            case 1: // 商品
                List<JSONObject> goods = moduleGoods(module, place.store);
                for (JSONObject item : goods) {
                    list.add(Shapes.moduleGoods(item));
                }
                json.put("itemTotal", goods.size());
                json.put("isShowMore", goods.size() > 3 ? "1" : "0");
                json.put("advertisementPicUrl", module.getString("modularBannerUrl") == null ? "" : module.getString("modularBannerUrl"));
                json.put("advertisementHeight", module.getIntValue("advertisementHeight"));
                break;
            case 2: // 头部：导购、门店和快捷入口
                list.add(head(place));
                break;
            case 3: // 主推活动
                return promotion(json, module, place);
            case 4: // 资讯
                for (JSONObject article : articles(place.store)) {
                    list.add(infoItem(article));
                }
                break;
            case 5: // 空白
                JSONObject space = new JSONObject(true);
                space.put("spacingHeight", module.getIntValue("spacingHeight"));
                space.put("spacingColor", module.getString("spacingColor"));
                list.add(space);
                break;
            case 6: // 直播
                for (Object id : module.getJSONArray("liveIds")) {
                    list.add(live(data.need("liveShows", "liveId", ((Number) id).longValue(), "直播")));
                }
                break;
            case 7: // 品牌门店
                for (JSONObject store : stores(module, place, cityId)) {
                    list.add(brandStore(store, place));
                }
                break;
            default:
                break;
        }
        if (list.isEmpty()) {
            return null;
        }
        json.put("modularDataList", list);
        return json;
    }

    /** 模块里在售的商品；store不为null时只要该门店有的 */
    private List<JSONObject> moduleGoods(JSONObject module, JSONObject store) {
        List<JSONObject> goods = new ArrayList<>();
        // 主推活动模块的商品是其活动的商品
        JSONArray itemIds = module.containsKey("itemIds") ? module.getJSONArray("itemIds")
                : data.need("promotions", "promotionId", module.getLongValue("promotionId"), "活动").getJSONArray("itemIds");
        for (Object id : itemIds) {
            JSONObject item = data.goods(((Number) id).longValue());
            if (item.getIntValue("itemStatus") == 1 && (store == null || item.getJSONArray("storeIds").contains(store.getIntValue("storeId")))) {
                goods.add(item);
            }
        }
        return goods;
    }

    /** 首页头部(HomeHeadBean) */
    private JSONObject head(Place place) {
        JSONObject business = data.business();
        JSONObject store = place.store;
        JSONObject guider = place.customer == null ? null : data.guiderOf(place.customer);
        if (guider == null) {
            guider = data.guiderOfStore(store);
        }
        List<JSONObject> articles = articles(store);
        JSONObject json = new JSONObject(true);
        json.put("guiderId", guider == null ? 0 : guider.getLongValue("guiderId"));
        json.put("guiderLogo", guider == null ? "" : guider.getString("guiderLogo"));
        json.put("guiderNick", guider == null ? "" : guider.getString("guiderNick"));
        json.put("guiderBack", guider == null ? "" : guider.getString("guiderBack"));
        json.put("businessId", business.getLongValue("businessId"));
        json.put("businessName", business.getString("businessName"));
        json.put("businessLogo", business.getString("businessLogo"));
        json.put("storeId", store.getLongValue("storeId"));
        json.put("storeName", store.getString("storeName"));
        json.put("distance", ShopData.distanceMetres(store, place.lat, place.lng));
        int active = 0;
        for (JSONObject article : articles) {
            if (ShopData.activeStatus(article.getString("startTime"), article.getString("endTime")) == 1) {
                active++;
            }
        }
        json.put("shopActiveNum", active);
        // -1表示今天已签到
        long customerId = place.customer == null ? 0 : place.customer.getLongValue("customerId");
        json.put("signPointNum", customerId > 0 && data.signedToday(customerId) ? -1 : business.getIntValue("signInPoints"));
        json.put("couponNum", takeableCoupons(store.getLongValue("storeId"), customerId));
        json.put("dynmaicNum", articles.size());
        json.put("eachLineIcon", 6);
        json.put("iconList", data.list("quickIcons"));
        JSONArray hot = new JSONArray();
        for (JSONObject article : articles) {
            if (ShopData.activeStatus(article.getString("startTime"), article.getString("endTime")) == 1) {
                hot.add(infoItem(article));
            }
        }
        json.put("hotStoreActiveList", hot);
        return json;
    }

    /** 门店的资讯(门店id为0的各店都有) */
    private List<JSONObject> articles(JSONObject store) {
        List<JSONObject> articles = new ArrayList<>();
        for (Object row : data.list("articles")) {
            JSONObject article = (JSONObject) row;
            long storeId = article.getLongValue("storeId");
            if (storeId == 0 || storeId == store.getLongValue("storeId")) {
                articles.add(article);
            }
        }
        return articles;
    }

    /** 资讯(InfoItemBean / ArticleInfoBean) */
    private JSONObject infoItem(JSONObject article) {
        JSONObject json = new JSONObject(true);
        json.put("itemWikipediaId", article.getLongValue("itemWikipediaId"));
        json.put("title", article.getString("title"));
        json.put("summary", article.getString("summary"));
        json.put("picUrl", article.getString("picUrl"));
        json.put("type", article.getIntValue("type"));
        json.put("itemWikipediaType", article.getIntValue("type"));
        json.put("activeStatus", ShopData.activeStatus(article.getString("startTime"), article.getString("endTime")));
        json.put("startTime", article.getString("startTime"));
        json.put("endTime", article.getString("endTime"));
        json.put("created", article.getString("created"));
        json.put("picAspectRatio", "1");
        JSONArray items = new JSONArray();
        for (Object id : article.getJSONArray("itemIds")) {
            JSONObject goods = data.goods(((Number) id).longValue());
            JSONObject item = new JSONObject(true);
            item.put("localItemId", goods.getLongValue("localItemId"));
            item.put("title", goods.getString("title"));
            item.put("picUrl", goods.getString("picUrl"));
            items.add(item);
        }
        json.put("itemList", items);
        return json;
    }

    /** 主推活动模块(PromotionpBean)：活动价按活动折扣算 */
    private JSONObject promotion(JSONObject json, JSONObject module, Place place) {
        JSONObject promotion = data.need("promotions", "promotionId", module.getLongValue("promotionId"), "活动");
        String start = promotion.getString("startTime");
        String end = promotion.getString("endTime");
        String now = ShopData.now();
        List<JSONObject> goods = moduleGoods(module, place.store);
        if (goods.isEmpty()) {
            return null;
        }
        json.put("promotionId", promotion.getLongValue("promotionId"));
        json.put("promotionStatus", ShopData.activeStatus(start, end));
        json.put("promotionStatusInfo", promotion.getString("promotionStatusInfo"));
        json.put("endTime", end);
        json.put("serverTime", now);
        json.put("itemTotal", goods.size());
        json.put("isShowMore", goods.size() > 3 ? "1" : "0");
        JSONArray list = new JSONArray();
        int discount = promotion.getIntValue("discount");
        for (JSONObject item : goods) {
            JSONObject row = Shapes.moduleGoods(item);
            row.put("itemType", item.getIntValue("itemType"));
            if (discount > 0) {
                row.put("memberPrice", item.getBigDecimal("price").multiply(BigDecimal.valueOf(discount))
                        .divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP));
                row.put("discount", String.valueOf(discount));
            }
            row.put("endTime", end);
            row.put("serverTime", now);
            list.add(row);
        }
        json.put("modularDataList", list);
        return json;
    }

    /** 直播(LiveShowBean的一项) */
    private static JSONObject live(JSONObject live) {
        JSONObject json = new JSONObject(true);
        for (String key : new String[]{"liveId", "liveStatus", "liveTitle", "livePicUrl", "anchorNick", "anchorLogoUrl", "audienceNum", "startTime", "liveHour"}) {
            json.put(key, live.get(key));
        }
        return json;
    }

    /** 品牌门店模块的门店：可按城市筛选，位置已知时由近到远 */
    private List<JSONObject> stores(JSONObject module, final Place place, long cityId) {
        List<JSONObject> stores = new ArrayList<>();
        for (Object id : module.getJSONArray("storeIds")) {
            JSONObject store = data.store(((Number) id).longValue());
            if (cityId == 0 || store.getLongValue("cityId") == cityId) {
                stores.add(store);
            }
        }
        if (!Double.isNaN(place.lat) && !Double.isNaN(place.lng)) {
            Collections.sort(stores, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(ShopData.distanceKm(place.lat, place.lng, a.getDoubleValue("lat"), a.getDoubleValue("lng")),
                            ShopData.distanceKm(place.lat, place.lng, b.getDoubleValue("lat"), b.getDoubleValue("lng")));
                }
            });
        }
        return stores;
    }

    private static JSONObject brandStore(JSONObject store, Place place) {
        JSONObject json = new JSONObject(true);
        for (String key : new String[]{"storeId", "storeName", "tmallShopId", "city", "address", "telephone", "bannerUrl", "lat", "lng"}) {
            json.put(key, store.get(key));
        }
        json.put("distance", ShopData.distanceMetres(store, place.lat, place.lng));
        return json;
    }

    /** 门店现在可领、还有余量、顾客还没领过的券 */
    private int takeableCoupons(long storeId, long customerId) {
        int count = 0;
        for (Object row : data.list("coupons")) {
            JSONObject coupon = (JSONObject) row;
            if (!ShopData.isNowBetween(coupon.getString("startTime"), coupon.getString("endTime"))
                    || coupon.getIntValue("taken") >= coupon.getIntValue("total")
                    || !SessionEndpoints.inStores(coupon, storeId)) {
                continue;
            }
            boolean taken = false;
            for (JSONObject record : data.where("customerCoupons", "customerId", customerId)) {
                taken |= record.getLongValue("couponId") == coupon.getLongValue("couponId");
            }
            if (!taken) {
                count++;
            }
        }
        return count;
    }

    /** 模块标题和各项标题(关键字搜索用) */
    private static String titles(JSONObject module) {
        StringBuilder text = new StringBuilder(module.getString("modularTitle"));
        for (Object row : module.getJSONArray("modularDataList")) {
            JSONObject item = (JSONObject) row;
            for (String key : new String[]{"title", "liveTitle", "storeName", "guiderNick"}) {
                if (item.containsKey(key)) {
                    text.append('\n').append(item.getString(key));
                }
            }
        }
        return text.toString();
    }
}

/*
 * Part of the stand-in for the shop's server (see ShopServer): live shows, web pages' reads and the guider station.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveWebGuiderEndpoints implements Endpoints {

    /** 直播状态(应用的取值)：2预告 3直播中 4回放 */
    private static final int LIVE_TRAILER = 2;
    private static final int LIVE_ON = 3;
    private static final int LIVE_VOD = 4;
    /** 直播频道和导购动态每页条数(应用不传页大小，与它列表的页大小相同) */
    private static final int PAGE_SIZE = 10;

    private final ShopData data;

    public LiveWebGuiderEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getLiveChannelList": return getLiveChannelList(p);
            case "getLiveTrailerList": return getLiveTrailerList(p);
            case "setLiveNotice": return setLiveNotice(p);
            // 直播间和回放读的接口：应用借这些名字发请求，ItemId/Date/Json字段里是直播id
            case "addFavorite": return livePlayUrl(p.required("ItemId"), LIVE_ON, "rtmpPlayUrl");
            case "cancelFavorite": return livePlayUrl(p.required("ItemId"), LIVE_VOD, "vodPlayUrl");
            case "queryCustomerRecord": return liveBean(live(p.required("Date")));
            case "submitCustomerRecord": return liveGoods(p);
            case "queryRecordList": return watchLive(p);
            case "getNearbyStoreInfo": return getNearbyStoreInfo(p);
            case "getWayStationDynamics": return getWayStationDynamics(p);
            case "submitDynamicPraise": return submitDynamicPraise(p);
            case "getDynamicDetail": return dynamic(data.need("guiderDynamics", "themeId", p.requiredLong("DynamicId"), "动态"), p.requiredLong("CustomerId"));
            case "getRelatedGoods": return getRelatedGoods(p);
            default: return null;
        }
    }

    // ---- 直播 ----

    private JSONObject live(String liveId) {
        return data.need("liveShows", "liveId", ShopData.parseIntOr(liveId, 0), "直播");
    }

    /** 直播(LiveBean)：liveType/itemType 1直播中 2回放 */
    private static JSONObject liveBean(JSONObject live) {
        JSONObject json = new JSONObject(true);
        int status = live.getIntValue("liveStatus");
        for (String key : new String[]{"liveId", "liveStatus", "liveTitle", "anchorNick", "anchorLogoUrl", "livePicUrl", "startTime", "liveHour", "isOpenTips"}) {
            json.put(key, live.get(key));
        }
        json.put("liveType", status == LIVE_ON ? 1 : status == LIVE_VOD ? 2 : 0);
        json.put("itemType", json.get("liveType"));
        json.put("num", live.getIntValue("audienceNum"));
        return json;
    }

    /** 直播频道：直播中在前、回放在后(按IndexPage分页)，预告另列 */
    private JSONObject getLiveChannelList(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        List<JSONObject> shows = new ArrayList<>();
        JSONArray notices = new JSONArray();
        for (int status : new int[]{LIVE_ON, LIVE_VOD, LIVE_TRAILER}) {
            for (JSONObject live : data.where("liveShows", "liveStatus", status)) {
                if (status == LIVE_TRAILER) {
                    notices.add(liveBean(live));
                } else {
                    shows.add(liveBean(live));
                }
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("total", shows.size());
        json.put("liveList", new JSONArray(new ArrayList<Object>(ShopData.page(shows, p.getInt("IndexPage", 1), PAGE_SIZE))));
        json.put("liveAdvanceNoticeList", notices);
        return json;
    }

    /** 直播预告(LiveTrailerBean)：按开播时间，分开日期和时刻 */
    private JSONObject getLiveTrailerList(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject live : data.where("liveShows", "liveStatus", LIVE_TRAILER)) {
            JSONObject json = liveBean(live);
            json.put("liveDate", live.getString("startTime").substring(0, 10));
            json.put("liveTime", live.getString("startTime").substring(11, 16));
            rows.add(json);
        }
        rows.sort((a, b) -> a.getString("startTime").compareTo(b.getString("startTime")));
        JSONObject json = new JSONObject(true);
        json.put("total", rows.size());
        json.put("list", new JSONArray(new ArrayList<Object>(ShopData.page(rows, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)))));
        return json;
    }

    /** 开播提醒：NoticeType 1打开 2关闭(请求不带顾客，提醒记在直播上) */
    private JSONObject setLiveNotice(Params p) {
        JSONObject live = live(p.required("LiveId"));
        int type = p.getInt("NoticeType", 0);
        if (type != 1 && type != 2) {
            throw new ApiFailure("提醒类型不对: " + type);
        }
        live.put("isOpenTips", type == 1 ? 1 : 0);
        return new JSONObject();
    }

    /** 直播中/回放的播放地址 */
    private JSONObject livePlayUrl(String liveId, int status, String key) {
        JSONObject live = live(liveId);
        if (live.getIntValue("liveStatus") != status) {
            throw new ApiFailure(status == LIVE_ON ? "直播未开始或已结束" : "暂无回放");
        }
        JSONObject json = new JSONObject(true);
        json.put(key, live.getString("playUrl"));
        return json;
    }

    /** 直播商品(itemList)和同门店的推荐商品(recommItemList) */
    private JSONObject liveGoods(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONObject live = live(p.required("Json"));
        JSONArray items = new JSONArray();
        JSONArray recommend = new JSONArray();
        for (Object row : data.list("goods")) {
            JSONObject goods = (JSONObject) row;
            boolean inLive = live.getJSONArray("itemIds").contains(goods.getIntValue("localItemId"));
            if (inLive || goods.getJSONArray("storeIds").contains(live.getIntValue("storeId"))) {
                (inLive ? items : recommend).add(Shapes.goods(data, goods, 0));
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("itemList", items);
        json.put("recommItemList", recommend);
        return json;
    }

    /** 观看一次，观看人数加一 */
    private JSONObject watchLive(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONObject live = live(p.required("Date"));
        live.put("audienceNum", live.getIntValue("audienceNum") + 1);
        return new JSONObject();
    }

    // ---- 网页 ----

    /** 文章(ArticleId)的相关商品：文章所列的商品 */
    private JSONArray getRelatedGoods(Params p) {
        JSONArray goods = new JSONArray();
        for (Object id : data.need("articles", "itemWikipediaId", p.requiredLong("ArticleId"), "文章").getJSONArray("itemIds")) {
            goods.add(Shapes.goods(data, data.goods(((Number) id).longValue()), 0));
        }
        return goods;
    }

    // ---- 导购驿站 ----

    /** 门店信息(tmallShopStoreModel)，带到所给位置的距离 */
    private JSONObject getNearbyStoreInfo(Params p) {
        JSONObject store = data.store(p.requiredLong("StoreId"));
        JSONObject model = new JSONObject(true);
        for (String key : new String[]{"storeId", "storeName", "address", "lng", "lat", "tmallShopId", "storeNo", "areaCode", "telephone", "city", "saleActivity", "picUrl"}) {
            model.put(key, store.get(key));
        }
        model.put("distance", ShopData.distanceMetres(store, p.getDouble("Latitude"), p.getDouble("Longitude")));
        JSONObject json = new JSONObject(true);
        json.put("tmallShopStoreModel", model);
        return json;
    }

    /** 导购的动态(新的在前，按PageIndex分页)、相册(按日期分组)、可抢的福利券 */
    private JSONObject getWayStationDynamics(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject guider = data.guider(p.requiredLong("GuiderId"));
        List<JSONObject> dynamics = new ArrayList<>();
        Map<String, JSONArray> albums = new LinkedHashMap<>();
        for (JSONObject dynamic : data.where("guiderDynamics", "guiderId", guider.getLongValue("guiderId"))) {
            dynamics.add(0, dynamic(dynamic, customerId));
        }
        for (JSONObject dynamic : dynamics) {
            String date = dynamic.getString("created").substring(0, 10);
            for (Object pic : dynamic.getJSONArray("picUrlList")) {
                JSONObject photo = new JSONObject(true);
                photo.put("url", ((JSONObject) pic).getString("halfUrl"));
                photo.put("halfUrl", ((JSONObject) pic).getString("halfUrl"));
                albums.computeIfAbsent(date, d -> new JSONArray()).add(photo);
            }
        }
        JSONArray photoList = new JSONArray();
        for (Map.Entry<String, JSONArray> album : albums.entrySet()) {
            JSONObject json = new JSONObject(true);
            json.put("albumDate", album.getKey());
            json.put("total", album.getValue().size());
            json.put("albumList", album.getValue());
            photoList.add(json);
        }
        JSONObject json = new JSONObject(true);
        json.put("guiderInfo", Shapes.guider(data, guider));
        json.put("welfareList", new JSONArray(new ArrayList<Object>(PointsCouponEndpoints.welfareCoupons(data, customerId, guider))));
        json.put("isShowStickBar", 0);
        json.put("total", dynamics.size());
        json.put("dynamicList", new JSONArray(new ArrayList<Object>(ShopData.page(dynamics, p.getInt("PageIndex", 1), PAGE_SIZE))));
        json.put("photoList", photoList);
        return json;
    }

    /** 一条动态(DarenDynamicBean)：图片、商品、评论、点赞数和这位顾客是否赞过 */
    private JSONObject dynamic(JSONObject dynamic, long customerId) {
        JSONObject json = new JSONObject(true);
        json.put("themeId", dynamic.getLongValue("themeId"));
        json.put("dynamicContents", dynamic.getString("dynamicContents"));
        json.put("created", dynamic.getString("created"));
        JSONArray pics = new JSONArray();
        for (Object url : dynamic.getJSONArray("picUrls")) {
            pics.add(new JSONObject(true).fluentPut("halfUrl", url));
        }
        json.put("picUrlList", pics);
        JSONArray goods = new JSONArray();
        for (Object id : dynamic.getJSONArray("itemIds")) {
            goods.add(Shapes.goods(data, data.goods(((Number) id).longValue()), customerId));
        }
        json.put("goodsModels", goods);
        json.put("commentContentList", dynamic.getJSONArray("comments"));
        json.put("commentTotal", dynamic.getJSONArray("comments").size());
        json.put("praiseNum", dynamic.getIntValue("praiseNum"));
        json.put("isPraised", dynamic.getJSONArray("praisedBy").contains((int) customerId) ? 1 : 0);
        return json;
    }

    /** 点赞(IsLiked 1)或取消(0)，记下顾客并改点赞数 */
    private JSONObject submitDynamicPraise(Params p) {
        int customerId = (int) data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject dynamic = data.need("guiderDynamics", "themeId", p.requiredLong("ThemeId"), "动态");
        JSONArray praisedBy = dynamic.getJSONArray("praisedBy");
        boolean like = p.getInt("IsLiked", 1) == 1;
        if (like != praisedBy.contains(customerId)) {
            if (like) {
                praisedBy.add(customerId);
            } else {
                praisedBy.remove(Integer.valueOf(customerId));
            }
            dynamic.put("praiseNum", dynamic.getIntValue("praiseNum") + (like ? 1 : -1));
        }
        return new JSONObject();
    }
}

/*
 * Part of the stand-in for the shop's server (see ShopServer): the found tab, stores and group buying.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FoundEndpoints implements Endpoints {

    private final ShopData data;

    public FoundEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getFoundStores": return getFoundStores(p);
            case "searchNearbyList": return foundStores(p.requiredLong("FullName"), p);
            case "getSubbranchSaleList": return getSubbranchSaleList(p);
            case "getGroupActivityList": return getGroupActivityList(p);
            case "getGroupDetail": return getGroupDetail(p);
            case "getGroupOrderList": return getGroupOrderList(p);
            default: return null;
        }
    }

    /**
     * 发现页的门店(FoundBean)：全部门店由近到远，顾客添加(收藏)的门店(全部)，其余为推荐门店；
     * 推荐门店按PageIndex/PageSize分页，total是推荐门店数
     */
    public JSONObject getFoundStores(Params p) {
        return foundStores(p.requiredLong("CustomerId"), p);
    }

    /** 发现页的门店；新发现页(searchNearbyList)把顾客id放在FullName里 */
    private JSONObject foundStores(long customerId, Params p) {
        double lat = p.getDouble("Latitude");
        double lng = p.getDouble("Longitude");
        List<JSONObject> all = ShopData.nearestFirst(castList(data.list("stores")), lat, lng);
        List<Object> stores = new ArrayList<>();
        List<Object> added = new ArrayList<>();
        List<JSONObject> recommended = new ArrayList<>();
        for (JSONObject store : all) {
            stores.add(Shapes.store(store, lat, lng));
            if (isCollected(customerId, store.getLongValue("storeId"))) {
                added.add(Shapes.store(store, lat, lng));
            } else {
                recommended.add(store);
            }
        }
        List<Object> favor = new ArrayList<>();
        for (JSONObject store : ShopData.page(recommended, p.getInt("PageIndex", 1), p.getInt("PageSize", 0))) {
            favor.add(recommendedStore(store, lat, lng));
        }
        JSONObject json = new JSONObject(true);
        json.put("total", recommended.size());
        json.put("storeList", new JSONArray(stores));
        json.put("myAddStoreList", new JSONArray(added));
        json.put("myStoreTotal", String.valueOf(added.size()));
        json.put("myFavorStoreList", new JSONArray(favor));
        return json;
    }

    /** 推荐门店(RecommendStoreBean)：门店连同店里几件商品的图片 */
    private JSONObject recommendedStore(JSONObject store, double lat, double lng) {
        JSONObject json = Shapes.store(store, lat, lng);
        json.put("tmallShopName", store.getString("storeName"));
        json.put("tmallShopLogo", store.getString("bannerUrl"));
        JSONArray pictures = new JSONArray();
        for (Object row : data.list("goods")) {
            JSONObject goods = (JSONObject) row;
            if (goods.getJSONArray("storeIds").contains(store.getIntValue("storeId"))) {
                pictures.add(goods.getString("picUrl"));
            }
        }
        json.put("localItemUrl", pictures);
        return json;
    }

    /** 分店的活动(SaleActivityBean)：该店的活动资讯，新的在前，IndexPage分页，每页10条 */
    public JSONObject getSubbranchSaleList(Params p) {
        long storeId = data.store(p.requiredLong("StoreId")).getLongValue("storeId");
        List<JSONObject> sales = new ArrayList<>();
        for (JSONObject article : data.where("articles", "storeId", storeId)) {
            if (article.getIntValue("type") == 1) {
                JSONObject json = new JSONObject(true);
                json.put("itemWikipediaId", article.getLongValue("itemWikipediaId"));
                json.put("itemWikipediaTitle", article.getString("title"));
                json.put("itemWikipediaUrl", article.getString("picUrl"));
                json.put("startTime", article.getString("startTime"));
                json.put("endTime", article.getString("endTime"));
                sales.add(0, json);
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("total", sales.size());
        json.put("itemWikipediaModels", new JSONArray(new ArrayList<Object>(ShopData.page(sales, p.getInt("IndexPage", 1), 10))));
        return json;
    }

    // ---- 拼团 ----

    /** 顾客所在门店进行中的拼团活动(GroupOnBean)；门店没有活动时失败 */
    public JSONObject getGroupActivityList(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        long storeId = data.storeOf(customer).getLongValue("storeId");
        List<JSONObject> activities = new ArrayList<>();
        for (JSONObject activity : data.where("groupBuys", "storeId", storeId)) {
            if (ShopData.isNowBetween(activity.getString("startTime"), activity.getString("endTime"))) {
                JSONObject json = new JSONObject(true);
                json.put("groupActivityId", activity.getLongValue("groupActivityId"));
                json.put("groupPrice", activity.getBigDecimal("groupPrice"));
                json.put("groupNum", activity.getIntValue("groupSize"));
                JSONArray items = new JSONArray();
                items.add(Shapes.goods(data, data.goods(activity.getLongValue("localItemId")), customer.getLongValue("customerId")));
                json.put("itemList", items);
                activities.add(json);
            }
        }
        if (activities.isEmpty()) {
            throw new ApiFailure("您所在的门店暂时不参与该活动");
        }
        JSONObject json = new JSONObject(true);
        json.put("total", activities.size());
        json.put("groupActivityList", new JSONArray(new ArrayList<Object>(
                ShopData.page(activities, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)))));
        return json;
    }

    /** 一个团的详情(GroupOnDetailBean)：商品、团价、成员、还差几人 */
    public JSONObject getGroupDetail(Params p) {
        long groupDetailId = p.requiredLong("GroupDetailId");
        JSONObject activity = activityOfGroup(groupDetailId);
        JSONObject group = groupOf(activity, groupDetailId);
        JSONObject goods = data.goods(activity.getLongValue("localItemId"));
        JSONArray memberIds = group.getJSONArray("memberIds");
        JSONObject json = new JSONObject(true);
        json.put("groupStauts", ShopData.isNowBetween(activity.getString("startTime"), activity.getString("endTime")) ? "1" : "3");
        json.put("groupDetailStatus", String.valueOf(groupStatus(activity, group)));
        json.put("groupActivityId", activity.getString("groupActivityId"));
        json.put("groupDetailId", String.valueOf(groupDetailId));
        json.put("itemId", goods.getString("localItemId"));
        json.put("itemType", goods.getString("itemType"));
        json.put("storeId", activity.getString("storeId"));
        json.put("title", goods.getString("title"));
        json.put("picUrl", goods.getString("picUrl"));
        json.put("groupPrice", activity.getString("groupPrice"));
        json.put("marketPrice", goods.getString("price"));
        json.put("groupNum", activity.getString("groupSize"));
        json.put("surplusNum", String.valueOf(Math.max(0, activity.getIntValue("groupSize") - memberIds.size())));
        json.put("endTime", activity.getString("endTime"));
        JSONArray members = new JSONArray();
        for (Object id : memberIds) {
            JSONObject customer = data.customer(((Number) id).longValue());
            JSONObject member = new JSONObject(true);
            member.put("logo", customer.getString("customerLogo"));
            member.put("nickName", customer.getString("nickName"));
            member.put("isLeader", customer.getLongValue("customerId") == group.getLongValue("leaderId") ? "1" : "0");
            members.add(member);
        }
        json.put("memberList", members);
        return json;
    }

    /** 我的拼团(GroupOnItemBean)：顾客参加的团，Type 0全部 1待成团 2已成团 3拼团失败 */
    public JSONObject getGroupOrderList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        int type = p.getInt("Type", 0);
        String[] labels = {"", "待成团", "已成团", "拼团失败"};
        List<JSONObject> orders = new ArrayList<>();
        for (Object row : data.list("groupBuys")) {
            JSONObject activity = (JSONObject) row;
            JSONObject goods = data.goods(activity.getLongValue("localItemId"));
            for (Object g : activity.getJSONArray("groups")) {
                JSONObject group = (JSONObject) g;
                int status = groupStatus(activity, group);
                if (!isMember(group, customerId) || (type != 0 && type != status)) {
                    continue;
                }
                JSONObject json = new JSONObject(true);
                json.put("groupDetailId", group.getString("groupDetailId"));
                json.put("title", goods.getString("title"));
                json.put("picUrl", goods.getString("picUrl"));
                json.put("groupPrice", activity.getString("groupPrice"));
                json.put("groupNum", activity.getString("groupSize"));
                json.put("joinedNum", String.valueOf(group.getJSONArray("memberIds").size()));
                json.put("groupStatus", String.valueOf(status));
                json.put("groupStatusLabel", labels[status]);
                orders.add(json);
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("total", orders.size());
        json.put("groupOrderList", new JSONArray(new ArrayList<Object>(
                ShopData.page(orders, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)))));
        return json;
    }

    /**
     * 拼团下单时参团：加入团号为groupDetailId的团(没有团号时开一个新团，顾客为团长)；
     * 人满的团、已参加的团拒绝；团满员后不再列为可参加(status 1)
     */
    static void joinGroup(ShopData data, long groupActivityId, long groupDetailId, long customerId) {
        JSONObject activity = data.need("groupBuys", "groupActivityId", groupActivityId, "拼团活动");
        JSONObject group = groupDetailId > 0 ? groupOf(activity, groupDetailId) : null;
        if (group == null) {
            if (groupDetailId > 0) {
                throw new ApiFailure("拼团不存在: " + groupDetailId);
            }
            long id = groupActivityId * 10 + activity.getJSONArray("groups").size() + 1;
            group = new JSONObject(true);
            group.put("groupDetailId", id);
            group.put("leaderId", customerId);
            group.put("memberIds", new JSONArray());
            group.put("status", 0);
            group.put("created", ShopData.now());
            activity.getJSONArray("groups").add(group);
        }
        if (isMember(group, customerId)) {
            throw new ApiFailure("您已参团或已开团");
        }
        if (groupStatus(activity, group) != 1) {
            throw new ApiFailure("该团已成团或已结束");
        }
        group.getJSONArray("memberIds").add(customerId);
        if (group.getJSONArray("memberIds").size() >= activity.getIntValue("groupSize")) {
            group.put("status", 1);
        }
    }

    /** 团的状态：1待成团，2已成团(人满)，3拼团失败(活动结束时人未满) */
    private static int groupStatus(JSONObject activity, JSONObject group) {
        if (group.getJSONArray("memberIds").size() >= activity.getIntValue("groupSize")) {
            return 2;
        }
        return ShopData.isNowBetween(activity.getString("startTime"), activity.getString("endTime")) ? 1 : 3;
    }

    private static boolean isMember(JSONObject group, long customerId) {
        for (Object id : group.getJSONArray("memberIds")) {
            if (((Number) id).longValue() == customerId) {
                return true;
            }
        }
        return false;
    }

    private JSONObject activityOfGroup(long groupDetailId) {
        for (Object row : data.list("groupBuys")) {
            JSONObject activity = (JSONObject) row;
            if (groupOf(activity, groupDetailId) != null) {
                return activity;
            }
        }
        throw new ApiFailure("拼团不存在: " + groupDetailId);
    }

    private static JSONObject groupOf(JSONObject activity, long groupDetailId) {
        for (Object g : activity.getJSONArray("groups")) {
            if (((JSONObject) g).getLongValue("groupDetailId") == groupDetailId) {
                return (JSONObject) g;
            }
        }
        return null;
    }

    private boolean isCollected(long customerId, long storeId) {
        for (JSONObject row : data.where("storeCollections", "customerId", customerId)) {
            if (row.getLongValue("storeId") == storeId) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> castList(JSONArray rows) {
        List<JSONObject> list = new ArrayList<>();
        for (Object row : rows) {
            list.add((JSONObject) row);
        }
        return list;
    }
}

/*
 * Part of the stand-in for the shop's server (see ShopServer): its data set, read from
 * shop-data.json on the classpath at each start and changed in memory by the requests.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShopData {

    public static final String RESOURCE = "shop-data.json";

    private final JSONObject root;

    private ShopData(JSONObject root) {
        this.root = root;
    }

    public static ShopData load() throws IOException {
        InputStream in = ShopData.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IOException(RESOURCE + " is not on the classpath (stubs/com/shop/serverstub)");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            return new ShopData(JSON.parseObject(text, Feature.OrderedField));
        } finally {
            in.close();
        }
    }

    public JSONObject app() {
        return root.getJSONObject("app");
    }

    public JSONObject business() {
        return root.getJSONObject("business");
    }

    /** 一张数据表(数组)，没有时新建 */
    public JSONArray list(String name) {
        JSONArray list = root.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            root.put(name, list);
        }
        return list;
    }

    /** 按id查一条，没有时为null */
    public JSONObject find(String list, String key, long id) {
        for (Object row : list(list)) {
            JSONObject item = (JSONObject) row;
            if (item.containsKey(key) && item.getLongValue(key) == id) {
                return item;
            }
        }
        return null;
    }

    /** 按id查一条，没有时请求失败 */
    public JSONObject need(String list, String key, long id, String what) {
        JSONObject item = find(list, key, id);
        if (item == null) {
            throw new ApiFailure(what + "不存在: " + id);
        }
        return item;
    }

    public List<JSONObject> where(String list, String key, long id) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : list(list)) {
            JSONObject item = (JSONObject) row;
            if (item.containsKey(key) && item.getLongValue(key) == id) {
                rows.add(item);
            }
        }
        return rows;
    }

    public long nextId(String list, String key) {
        long max = 0;
        for (Object row : list(list)) {
            max = Math.max(max, ((JSONObject) row).getLongValue(key));
        }
        return max + 1;
    }

    public JSONObject customer(long customerId) {
        return need("customers", "customerId", customerId, "顾客");
    }

    public JSONObject guider(long guiderId) {
        return need("guiders", "guiderId", guiderId, "导购");
    }

    public JSONObject store(long storeId) {
        return need("stores", "storeId", storeId, "门店");
    }

    public JSONObject goods(long localItemId) {
        return need("goods", "localItemId", localItemId, "商品");
    }

    /** 顾客的导购，未绑定导购时为null */
    public JSONObject guiderOf(JSONObject customer) {
        return find("guiders", "guiderId", customer.getLongValue("guiderId"));
    }

    /** 顾客所在门店：导购的门店，没有导购时为第一家门店 */
    public JSONObject storeOf(JSONObject customer) {
        JSONObject guider = customer == null ? null : guiderOf(customer);
        JSONObject store = guider == null ? null : find("stores", "storeId", guider.getLongValue("storeId"));
        return store != null ? store : list("stores").getJSONObject(0);
    }

    /** 门店的导购(第一位)，没有时为null */
    public JSONObject guiderOfStore(JSONObject store) {
        List<JSONObject> guiders = where("guiders", "storeId", store.getLongValue("storeId"));
        return guiders.isEmpty() ? null : guiders.get(0);
    }

    /** 顾客在某门店购物车里某规格的一行，没有时新建一行(数量0，已勾选) */
    public JSONObject cartLine(long customerId, long storeId, long localItemId, long skuId) {
        for (JSONObject row : where("cart", "customerId", customerId)) {
            if (row.getLongValue("storeId") == storeId && row.getLongValue("skuId") == skuId) {
                return row;
            }
        }
        JSONObject line = new JSONObject(true);
        line.put("itemCartId", nextId("cart", "itemCartId"));
        line.put("customerId", customerId);
        line.put("storeId", storeId);
        line.put("localItemId", localItemId);
        line.put("skuId", skuId);
        line.put("itemNum", 0);
        line.put("isSelected", 1);
        line.put("created", now());
        list("cart").add(line);
        return line;
    }

    /** 顾客的默认收货地址，没有默认时为第一个，没有地址时为null */
    public JSONObject defaultAddress(long customerId) {
        List<JSONObject> addresses = where("addresses", "customerId", customerId);
        for (JSONObject address : addresses) {
            if (address.getIntValue("isDefault") == 1) {
                return address;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    /** 地址全文：省市区加详细地址 */
    public static String addressText(JSONObject address) {
        return address.getString("provinceName") + address.getString("cityName") + address.getString("regionName")
                + address.getString("detailAddress");
    }

    /** 顾客的积分：积分记录之和 */
    public int pointsOf(long customerId) {
        int points = 0;
        for (JSONObject record : where("pointRecords", "customerId", customerId)) {
            points += record.getIntValue("num");
        }
        return points;
    }

    /** 顾客今天是否已签到 */
    public boolean signedToday(long customerId) {
        String today = now().substring(0, 10);
        for (JSONObject record : where("pointRecords", "customerId", customerId)) {
            if ("签到".equals(record.getString("remark")) && record.getString("created").startsWith(today)) {
                return true;
            }
        }
        return false;
    }

    /** 顾客的会员等级：积分够得上的最高一级 */
    public JSONObject vipLevelOf(long customerId) {
        int points = pointsOf(customerId);
        JSONObject level = null;
        for (Object row : business().getJSONArray("vipLevels")) {
            JSONObject item = (JSONObject) row;
            if (points >= item.getIntValue("minPoints")) {
                level = item;
            }
        }
        return level;
    }

    // ---- 时间、距离、分页、版本 ----

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /** 当前是否在[start, end]之内；空的一端不限 */
    public static boolean isNowBetween(String start, String end) {
        String now = now();
        return (isEmpty(start) || start.compareTo(now) <= 0) && (isEmpty(end) || now.compareTo(end) <= 0);
    }

    /** 活动状态：0未开始 1进行中 2已结束 */
    public static int activeStatus(String start, String end) {
        String now = now();
        if (!isEmpty(start) && now.compareTo(start) < 0) {
            return 0;
        }
        return !isEmpty(end) && now.compareTo(end) > 0 ? 2 : 1;
    }

    public static long toMillis(String time) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 两点间的距离(公里) */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** 位置已知：经纬度都有，且不是(0,0) */
    public static boolean located(double lat, double lng) {
        return !Double.isNaN(lat) && !Double.isNaN(lng) && !(lat == 0 && lng == 0);
    }

    /** 门店到某位置的米数，位置未知时为"" */
    public static String distanceMetres(JSONObject store, double lat, double lng) {
        return located(lat, lng) ? String.valueOf(Math.round(1000 * distanceKm(lat, lng, store.getDoubleValue("lat"), store.getDoubleValue("lng")))) : "";
    }

    /** 门店到某位置的距离文字，位置未知时为"" */
    public static String distanceText(JSONObject store, double lat, double lng) {
        if (!located(lat, lng)) {
            return "";
        }
        double km = distanceKm(lat, lng, store.getDoubleValue("lat"), store.getDoubleValue("lng"));
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km);
    }

    /** 门店按到(lat,lng)的距离由近到远排，位置未知时保持原序 */
    public static List<JSONObject> nearestFirst(List<JSONObject> stores, final double lat, final double lng) {
        List<JSONObject> sorted = new ArrayList<>(stores);
        if (located(lat, lng)) {
            Collections.sort(sorted, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(distanceKm(lat, lng, a.getDoubleValue("lat"), a.getDoubleValue("lng")),
                            distanceKm(lat, lng, b.getDoubleValue("lat"), b.getDoubleValue("lng")));
                }
            });
        }
        return sorted;
    }

    /** 第pageIndex页(从1起)，pageSize不大于0时不分页 */
    public static <T> List<T> page(List<T> rows, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            return rows;
        }
        int from = Math.max(0, (Math.max(pageIndex, 1) - 1) * pageSize);
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    /** 比较"1.2.0"这样的版本号 */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr(x[i], 0) : 0;
            int q = i < y.length ? parseIntOr(y[i], 0) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    public static int parseIntOr(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}

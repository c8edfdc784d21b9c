/*
 * SQLite store with three tables: saved customers as JSON keyed by id, page caches as JSON keyed
 * by a string, and search history per customer. The current customer is the row with the newest
 * updateTime, so each saveCustomer makes that customer current. Page caches are overwritten on
 * every save; reads parse them back to JSONObject and return null for missing or malformed data.
 * Search history is deduplicated and trimmed to the ten newest entries per customer on each save.
 */
package app.zalletix.a15509.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import app.zalletix.a15509.model.javabean.BaseBean;
import app.zalletix.a15509.model.javabean.login.CustomerBean;
import app.zalletix.a15509.model.javabean.login.GuideBean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地数据缓存：登录的顾客(含导购)、页面数据缓存、搜索历史
 */
public class AppDataCache extends SQLiteOpenHelper {

    private static final String DB_NAME = "app_data_cache.db";
    private static final int DB_VERSION = 1;
    // 每个顾客最多保存的搜索历史条数
    private static final int MAX_SEARCH_HISTORY = 10;

    private static final String CACHE_NEAR_BY_STORE = "found_near_by_store";
    private static final String CACHE_ALL_STORE = "found_all_store";
    private static final String CACHE_HOME_HEAD = "home_head";
    private static final String CACHE_HOME_INFO = "home_info";
    private static final String CACHE_MINE_INFO = "mine_info";

    private static AppDataCache instance;

    public static synchronized AppDataCache getInstance(Context context) {
        if (instance == null) {
            // Holds the application context so the shared instance does not keep an activity
            // alive.
            instance = new AppDataCache(context.getApplicationContext());
        }
        return instance;
    }

    private AppDataCache(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This class writes only customerId, json and updateTime; name, mobile, gender and
        // customerLogo are left null.
        db.execSQL("create table customerinfo (customerId text primary key, json text, updateTime integer, name text, mobile text, gender text, customerLogo text)");
        db.execSQL("create table datacache (cacheKey text primary key, json text)");
        db.execSQL("create table searchhistory (customerId text, content text, searchTime integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /**
     * 保存(登录的)顾客，最近保存的即当前顾客
     */
    public void saveCustomer(CustomerBean customer) {
        ContentValues values = new ContentValues();
        values.put("customerId", String.valueOf(customer.getCustomerId()));
        values.put("json", JSON.toJSONString(customer));
        values.put("updateTime", System.currentTimeMillis());
        // replace inserts or overwrites on the customerId primary key, so saving an existing
        // customer replaces its row and refreshes updateTime.
        getDatabase().replace("customerinfo", null, values);
    }

    /**
     * 读取最近保存的顾客，没有时返回null
     */
    public CustomerBean loadCustomer() {
        // Newest updateTime first with limit "1" selects the current customer.
        Cursor cursor = getDatabase().query("customerinfo", new String[]{"json"}, null, null, null, null, "updateTime desc", "1");
        try {
            // Returns null when the table is empty.
            return cursor.moveToFirst() ? JSON.parseObject(cursor.getString(0), CustomerBean.class) : null;
        } finally {
            cursor.close();
        }
    }

    public void deleteCustomer(int customerId) {
        getDatabase().delete("customerinfo", "customerId = ?", new String[]{String.valueOf(customerId)});
    }

    /**
     * 更新当前顾客的导购信息(之后用AppSession.loadConfig读取)
     */
    public void saveGuideBean(GuideBean guideBean) {
        // Read, change, then save the current customer, which also refreshes its updateTime.
        // Nothing happens when no customer is stored.
        CustomerBean customer = loadCustomer();
        if (customer != null) {
            customer.setGuideBean(guideBean);
            saveCustomer(customer);
        }
    }

    /**
     * 缓存发现页的门店数据：true为全部门店，false为附近门店
     */
    public void saveJson(JSONObject json, boolean allStore) {
        // Each flag maps to one fixed key, so each call overwrites the previous snapshot for that
        // flag.
        putCache(allStore ? CACHE_ALL_STORE : CACHE_NEAR_BY_STORE, json);
    }

    /**
     * Both keys are always present; a value is null when nothing is cached for it.
     */
    public Map<Boolean, JSONObject> getCache() {
        Map<Boolean, JSONObject> cache = new HashMap<>();
        cache.put(true, getCache(CACHE_ALL_STORE));
        cache.put(false, getCache(CACHE_NEAR_BY_STORE));
        return cache;
    }

    /**
     * 缓存首页：0为头部数据，1为信息墙数据
     */
    public void saveHomeCache(JSONObject customerCache, JSONObject customerInfoCache) {
        // putCache skips a null argument, so the cached value for that half stays as it was.
        putCache(CACHE_HOME_HEAD, customerCache);
        putCache(CACHE_HOME_INFO, customerInfoCache);
    }

    public SparseArray<JSONObject> getHomeCache() {
        SparseArray<JSONObject> cache = new SparseArray<>();
        JSONObject head = getCache(CACHE_HOME_HEAD);
        JSONObject info = getCache(CACHE_HOME_INFO);
        // Missing entries are left out rather than stored as null; SparseArray.get then returns
        // null for that index.
        if (head != null) cache.put(0, head);
        if (info != null) cache.put(1, info);
        return cache;
    }

    public void saveMineInfo(JSONObject json) {
        putCache(CACHE_MINE_INFO, json);
    }

    public JSONObject getMineInfo() {
        return getCache(CACHE_MINE_INFO);
    }

    /**
     * 保存一条搜索记录，相同内容只保留最新的一条
     */
    public void saveSearchHistory(String content, int customerId) {
        String id = String.valueOf(customerId);
        SQLiteDatabase db = getDatabase();
        // Deleting the same text first keeps one row per search, e.g. searching "shoes" twice
        // leaves a single row with the newer time.
        db.delete("searchhistory", "customerId = ? and content = ?", new String[]{id, content});
        ContentValues values = new ContentValues();
        values.put("customerId", id);
        values.put("content", content);
        values.put("searchTime", System.currentTimeMillis());
        db.insert("searchhistory", null, values);
        // Keeps only the ten newest rows of this customer, matched by rowid; with eleven rows the
        // oldest one is deleted.
        db.execSQL("delete from searchhistory where customerId = ? and rowid not in (select rowid from searchhistory where customerId = ? order by searchTime desc limit " + MAX_SEARCH_HISTORY + ")",
                new Object[]{id, id});
    }

    /**
     * 搜索历史，最新的在前
     */
    public ArrayList<BaseBean> getSearchHistory(int customerId) {
        ArrayList<BaseBean> beans = new ArrayList<>();
        Cursor cursor = getDatabase().query("searchhistory", new String[]{"content"}, "customerId = ?", new String[]{String.valueOf(customerId)}, null, null, "searchTime desc");
        try {
            while (cursor.moveToNext()) {
                BaseBean bean = new BaseBean();
                bean.setContent(cursor.getString(0));
                beans.add(bean);
            }
        } finally {
            cursor.close();
        }
        return beans;
    }

    public void clearSearchHistory(int customerId) {
        getDatabase().delete("searchhistory", "customerId = ?", new String[]{String.valueOf(customerId)});
    }

    /**
     * A null json leaves any existing entry for the key unchanged.
     */
    private void putCache(String key, JSONObject json) {
        if (json == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("cacheKey", key);
        values.put("json", json.toString());
        getDatabase().replace("datacache", null, values);
    }

    private JSONObject getCache(String key) {
        Cursor cursor = getDatabase().query("datacache", new String[]{"json"}, "cacheKey = ?", new String[]{key}, null, null, null);
        try {
            // Text that cannot be parsed is reported as null, the same as a missing key.
            return cursor.moveToFirst() ? new JSONObject(cursor.getString(0)) : null;
        } catch (JSONException e) {
            return null;
        } finally {
            cursor.close();
        }
    }
}

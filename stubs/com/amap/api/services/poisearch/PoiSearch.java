// Stand-in for AMap search (com.amap.api.services.poisearch.PoiSearch). No AMap server: a search is
// answered from the places of PlaceTable, filtered by keyword, city and the search bound (nearest
// first when asked), paged by the query (page numbers from 0), and delivered to the listener on the
// main thread with AMap's success code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        /**
         * The type is ignored here, while AMap's Query narrows results to the given POI
         * categories.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** The page the query asks for, from the local places. */
    public PoiResult searchPOI() {
        // Declares no AMapException here, unlike AMap's searchPOI, which does.
        String city = query.getCityLimit() ? query.getCity() : null;
        List<PlaceTable.Place> places = bound == null
                ? PlaceTable.search(query.getQueryString(), city, null, 0, false)
                : PlaceTable.search(query.getQueryString(), city, bound.getCenter(), bound.getRange(), bound.isDistanceSort());
        int size = Math.max(1, query.getPageSize());
        int from = Math.max(0, query.getPageNum()) * size;
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = from; i < places.size() && i < from + size; i++) {
            pois.add(new PoiItem(places.get(i)));
        }
        return new PoiResult(query, pois);
    }

    public void searchPOIAsyn() {
        // The search runs at once on the calling thread and only the callback is posted, with no
        // error code ever sent; AMap's runs the search on a worker thread and can report failure
        // codes.
        final PoiResult result = searchPOI();
        final OnPoiSearchListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }
}

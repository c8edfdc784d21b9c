/*
 * Runs an AMap keyword search for points of interest within 50 km of a given point and turns the
 * first page of up to 15 hits into MapInfoBean rows for a result view. searchAround stores the
 * center and keyword and calls doSearch, which builds a new Query and sends an asynchronous
 * request with this object as listener. onPoiSearched acts only on the success code and on a
 * result whose query equals the current one, then builds one bean per hit. The first hit alone is
 * tested against the delivery polygons, and that test sets the location label's text. The empty
 * view shows when a matching result has no items or when the result or its query is null.
 */
package app.zalletix.a15509.view.found;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.found.MapInfoBean;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class NearbyPoiSearcher implements PoiSearch.OnPoiSearchListener {
    /**
     * Result code treated as success; with any other code onPoiSearched leaves every view
     * unchanged.
     */
    private static final int SUCCESS_CODE = 1000;
    private Context context;
    private GetMapCategoryView resultView;
    private TextView locationTextView;
    private double latitude, longitude;

    private MapInfoBean mapInfo;
    /**
     * Delivery areas tested against the first hit only; when null the test is skipped and the
     * location label is left as it was.
     */
    private List<Polygon> deliveryPolygons;
    private View emptyView;

    /**
     * 查询条件
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    /**
     * doSearch always resets this to 0, so only the first page is requested.
     */
    private int pageNum = 0;

    /**
     * Stays null until searchAround runs; doSearch sends no request while it is null.
     */
    private LatLonPoint centerPoint = null;

    private String keyword = "";

    public NearbyPoiSearcher(GetMapAddressesActivity context, GetMapCategoryView resultView, MapInfoBean mapInfo, List<Polygon> deliveryPolygons, TextView locationTextView) {
        this.context = context;
        this.locationTextView = locationTextView;
        this.deliveryPolygons = deliveryPolygons;
        emptyView = context.findViewById(R.id.bottom_empty_view);
        this.resultView = resultView;
        this.mapInfo = mapInfo;
    }

    /**
     * Replaces the stored center and keyword, then starts a new search from page 0.
     */
    public void searchAround(double latitude, double longitude, String keyword) {
        this.latitude = latitude;
        this.longitude = longitude;
        centerPoint = new LatLonPoint(latitude, longitude);
        this.keyword = keyword;
        doSearch();
    }

    protected void doSearch() {
        pageNum = 0;
        // A new Query on each search; onPoiSearched shows a result only when its query equals this
        // field, so responses for an earlier query are dropped.
        query = new PoiSearch.Query(keyword, "", "");
        //设置每页最多返回多少条 poiItem。
        query.setPageSize(15);

        query.setPageNum(pageNum);
        if (centerPoint != null) {
            poiSearch = new PoiSearch(context.getApplicationContext(), query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置查询区域，在请求时，只能够设置一种查询类型。或者设置中心点和半径，或者设置多边形范围。
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 50000, true));

            //调用 PoiSearch 的 searchPOIAsyn() 方法发送请求。
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode == SUCCESS_CODE) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // A result for any other query is ignored without touching the views.
                if (poiResult.getQuery().equals(query)) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        List<MapInfoBean> lists = new ArrayList<>();
                        for (int i = 0; i < poiItems.size(); i++) {
                            // Only the first hit decides whether the current position is shown as
                            // inside the delivery area.
                            if (i == 0 && deliveryPolygons != null) {
                                boolean isInPolygon = false;
                                // 判断是否在配送范围
                                for (Polygon polygon : deliveryPolygons) {
                                    // Stops at the first polygon that contains the hit's
                                    // coordinates.
                                    if (polygon.contains(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude()))) {
                                        isInPolygon = true;
                                        break;
                                    }
                                }
                                if (isInPolygon) {
                                    locationTextView.setText("当前位置");
                                } else {
                                    // Outside every polygon the label gets an underlined, colored
                                    // note, rendered as styled text by Html.fromHtml.
                                    String text = "当前位置" + "<u><font color=\"#2294fe\">(不在配送范围)</font></u>";
                                    locationTextView.setText(Html.fromHtml(text));
                                }
                                locationTextView.setVisibility(View.VISIBLE);
                            }
                            LatLonPoint point = poiItems.get(i).getLatLonPoint();

                            MapInfoBean bean = new MapInfoBean();
                            PoiItem poiItem = poiItems.get(i);

                            bean.setLatitude(point.getLatitude());
                            bean.setLongitude(point.getLongitude());
                            bean.setLocationAddress(poiItem.getTitle());
                            // Every row carries the polygon coordinates from the MapInfoBean
                            // passed to the constructor.
                            bean.setLatLngs(mapInfo.getLatLngs());

                            bean.setProvince(poiItem.getProvinceName());
                            bean.setProvinceCode(poiItem.getProvinceCode());
                            bean.setCurrentCity(poiItem.getCityName());
                            bean.setCityCode(poiItem.getCityCode());
                            bean.setRegionCode(poiItem.getAdCode());
                            bean.setSelectedRegionName(poiItem.getAdName());
                            bean.setLocationDetailAddress(poiItem.getSnippet());

                            lists.add(bean);
                        }
                        // Hides the empty view and hands the full list of beans to the result
                        // view.
                        emptyView.setVisibility(View.GONE);
                        resultView.setData(lists);

                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A null result or null query shows the empty view.
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}

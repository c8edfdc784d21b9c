/*
 * Lets the user pick a delivery address from places around a center point. The center is the
 * editing coordinate in the "mapInfo" extra when one is set, otherwise the first location fix.
 * Setting the center starts a nearby search through NearbyPoiSearcher, which is built with the
 * category view. Lists delivered by the category view's data listener go to showList, which feeds
 * MapsFragment or holds them until the fragment has a view. Category taps and the keyboard search
 * key start new searches. A picked address is returned as "mapList"; when the screen was not
 * opened from the address editor, it is also posted as a sticky AddressBean.
 */
package app.zalletix.a15509.view.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.customer.AddressBean;
import app.zalletix.a15509.model.javabean.found.MapInfoBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Polygon;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图选址：定位(或正在编辑的坐标)周边的地址，按分类或关键字搜索，标出是否在配送范围
 * extras: mapInfo(MapInfoBean) 城市、编辑坐标和配送范围；fromDetail 是否从收货地址编辑页进入
 * 选中的地址以"mapList"返回；不是从编辑页进入时，还以AddressBean(定位地址)发给购物车
 */
public class GetMapAddressesActivity extends MapScreenActivity implements
        GetMapLocationView.GetMapInfoData, MapAdapter.OnAddressClickListener {

    private TextView locationTv;
    private EditText searchEt;
    private GetMapCategoryView categoryView;
    private MapsFragment mapsFragment;
    private NearbyPoiSearcher poiSearcher;

    private MapInfoBean mapInfoBean;
    private boolean fromDetail;
    private List<Polygon> polygons;
    /**
     * These are meaningful only once hasCenter is true.
     */
    private double centerLatitude, centerLongitude;
    private boolean hasCenter;
    /**
     * The latest results that arrived before MapsFragment had a view. onResume shows them.
     */
    private List<MapInfoBean> pendingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_get_map_addresses);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("选择收货地址");

        mapInfoBean = (MapInfoBean) getIntent().getSerializableExtra("mapInfo");
        if (mapInfoBean == null) {
            // A missing extra becomes an empty bean, so the later reads on it need no null checks.
            mapInfoBean = new MapInfoBean();
        }
        fromDetail = getIntent().getBooleanExtra("fromDetail", false);

        mapView = (MapView) findViewById(R.id.get_map_top_map_mv);
        locationTv = (TextView) findViewById(R.id.get_map_location_tv);
        searchEt = (EditText) findViewById(R.id.get_map_search_et);
        categoryView = (GetMapCategoryView) findViewById(R.id.get_map_category_view);

        // 配送范围画在地图上(隐藏)，只用来判断地址是否在范围内
        mapLocationView = new GetMapLocationView(this, false, mapView, 0, null, mapInfoBean, savedInstanceState)
                .setGetMapInfoData(this);
        // Polygons are passed on only when there are delivery areas. null makes
        // MapAdapter.isInDeliveryArea count every address as in range.
        boolean hasArea = mapInfoBean.getLatLngs() != null && !mapInfoBean.getLatLngs().isEmpty();
        polygons = hasArea ? mapLocationView.getPolygons() : null;

        mapsFragment = new MapsFragment();
        mapsFragment.setData(polygons, fromDetail, this);
        // commitNow runs the transaction at once rather than posting it. showList still checks for
        // the fragment's view before using it.
        getSupportFragmentManager().beginTransaction().replace(R.id.get_map_list_fl, mapsFragment).commitNow();

        poiSearcher = new NearbyPoiSearcher(this, categoryView, mapInfoBean, polygons, locationTv);
        categoryView.setOnDataListener(new GetMapCategoryView.OnDataListener() {
            @Override
            public void onData(List<MapInfoBean> list) {
                showList(list);
            }
        });
        categoryView.setOnCategoryChangeListener(new GetMapCategoryView.OnCategoryChangeListener() {
            @Override
            public void onCategoryChange(String keyword) {
                // The typed text is cleared, so the search uses only the category keyword.
                searchEt.setText("");
                search(keyword);
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search key and the done key trigger a search. Returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search(searchEt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        // 编辑中的地址有坐标时以它为中心，否则等定位结果
        if (mapInfoBean.getEditingLatitude() != 0 || mapInfoBean.getEditingLongitude() != 0) {
            // A nonzero value in either coordinate counts as set. (0,0) is treated as no
            // coordinate, so the screen waits for the location fix instead.
            setCenter(mapInfoBean.getEditingLatitude(), mapInfoBean.getEditingLongitude());
        }
    }

    private void setCenter(double latitude, double longitude) {
        centerLatitude = latitude;
        centerLongitude = longitude;
        hasCenter = true;
        // Searches at once with the current category keyword, which is "" for the first tab.
        search(categoryView.getKeyword());
    }

    private void search(String keyword) {
        // Until a center is known, searches are dropped, not queued. setCenter later repeats the
        // search for the current category.
        if (hasCenter) {
            poiSearcher.searchAround(centerLatitude, centerLongitude, keyword);
        }
    }

    /**
     * 列表页建好视图后才能显示，之前到的结果先留着
     */
    private void showList(List<MapInfoBean> list) {
        // Each call replaces any held list, so only the newest results are kept.
        if (mapsFragment.getView() != null) {
            pendingList = null;
            mapsFragment.onRefresh(list);
        } else {
            pendingList = list;
        }
    }

    @Override
    public void getMapInfo(AMapLocation aMapLocation) {
        // The city from the extra wins; the fix only fills it when it is absent.
        if (mapInfoBean.getCurrentCity() == null) {
            mapInfoBean.setCurrentCity(aMapLocation.getCity());
        }
        // If an editing coordinate already set the center, the fix does not move it.
        if (!hasCenter) {
            setCenter(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }
    }

    @Override
    public void onAddressClick(MapInfoBean bean) {
        if (!fromDetail) {
            // 购物车/极速达：选中的定位地址作为收货地址(尚未保存，deliveryId为0)
            AddressBean addressBean = new AddressBean();
            addressBean.setDeliveryId("0");
            addressBean.setIsDefault("0");
            addressBean.setLocationAdress(bean.getLocationAddress());
            addressBean.setDetailAdress(bean.getLocationDetailAddress());
            // Coordinates are stored as strings by concatenation, for example "30.27".
            addressBean.setLatitude(bean.getLatitude() + "");
            addressBean.setLongitude(bean.getLongitude() + "");
            addressBean.setProvinceName(bean.getProvince());
            addressBean.setProvinceCode(bean.getProvinceCode());
            addressBean.setCityName(bean.getCurrentCity());
            addressBean.setCityCode(bean.getCityCode());
            addressBean.setRegionName(bean.getSelectedRegionName());
            addressBean.setRegionCode(bean.getRegionCode());
            // Posted sticky, so a subscriber that registers later still receives the address.
            EventBus.getDefault().postSticky(addressBean);
        }
        Intent intent = new Intent();
        // The picked bean is returned in both cases, whether or not the AddressBean was posted.
        intent.putExtra("mapList", bean);
        setResult(RESULT_OK, intent);
        finishAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays results held while the fragment had no view.
        if (pendingList != null) {
            showList(pendingList);
        }
    }
}

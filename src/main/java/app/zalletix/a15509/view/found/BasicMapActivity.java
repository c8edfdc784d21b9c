/*
 * Shows the user's current position as a text line under a map. initView binds the views and
 * creates a GetMapLocationView, which starts a single location fix. When the fix arrives,
 * getMapInfo replaces the "locating" placeholder text.
 */
package app.zalletix.a15509.view.found;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 基础地图：显示我的当前位置
 */
public class BasicMapActivity extends MapScreenActivity implements GetMapLocationView.GetMapInfoData {

    private TextView addressTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_basic_map);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("我的位置");

        mapView = (MapView) findViewById(R.id.basic_map_mv);
        addressTv = (TextView) findViewById(R.id.basic_map_address_tv);
        addressTv.setText("正在定位...");
        // false and null mean no delivery polygons are shown and no fixed center is given, so the
        // map centers on the fix.
        mapLocationView = new GetMapLocationView(this, false, mapView, 0, null, null, savedInstanceState)
                .setGetMapInfoData(this);
    }

    @Override
    public void getMapInfo(AMapLocation aMapLocation) {
        String address = aMapLocation.getAddress();
        // When reverse geocoding gives no address, the label shows "latitude,longitude" instead,
        // for example "30.27,120.15".
        if (StringUtils2.isEmpty(address)) {
            address = aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();
        }
        addressTv.setText(address);
    }
}

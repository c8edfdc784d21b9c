package app.zalletix.a15509.view.found;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.RealBaseActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 基础地图：显示我的当前位置
 */
public class BasicMapActivity extends RealBaseActivity implements View.OnClickListener,
        GetMapLocationView.GetMapInfoData {

    private MapView mapView;
    private GetMapLocationView mapLocationView;
    private TextView addressTv;
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState, R.layout.activity_basic_map, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("我的位置");
        title.setTextSize(20);
        ImageButton back = (ImageButton) findViewById(R.id.ibt_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.basic_map_mv);
        addressTv = (TextView) findViewById(R.id.basic_map_address_tv);
        addressTv.setText("正在定位...");
        mapLocationView = new GetMapLocationView(this, false, mapView, 0, null, null, savedInstanceState)
                .setGetMapInfoData(this);
    }

    @Override
    public void getMapInfo(AMapLocation aMapLocation) {
        String address = aMapLocation.getAddress();
        if (StringUtils2.isEmpty(address)) {
            address = aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();
        }
        addressTv.setText(address);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapLocationView.destroy();
        mapView.onDestroy();
    }
}

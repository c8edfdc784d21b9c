/*
 * Shows one store on a map, with its name, address and straight-line distance from the customer.
 * The store arrives as a serializable extra; without it the map still appears but the texts are
 * not filled. The distance uses the customer coordinates held in the app context.
 */
package app.zalletix.a15509.view.found;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.format.FormatUtil;

/**
 * 门店位置：地图上显示门店，下方是门店名、地址和离我的距离
 * extras: detail_subbranch_info(SubbranchInfoBean) 门店名、地址、lat、lng
 */
public class SubbranchMapActivity extends MapScreenActivity {

    private SubbranchInfoBean subbranchInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_subbranch_map);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("门店位置");

        // The map must be assigned and created here, because the base class forwards lifecycle
        // calls to mapView.
        mapView = (MapView) findViewById(R.id.subbranch_map_mv);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        subbranchInfoBean = (SubbranchInfoBean) getIntent().getSerializableExtra("detail_subbranch_info");
        if (subbranchInfoBean == null) {
            return;
        }
        StringUtils2.setText((TextView) findViewById(R.id.subbranch_map_name_tv), subbranchInfoBean.getStoreName());
        StringUtils2.setText((TextView) findViewById(R.id.subbranch_map_address_tv), subbranchInfoBean.getAddress());

        TextView distanceTv = (TextView) findViewById(R.id.subbranch_map_distance_tv);
        double lat = IdParser.parseDouble(subbranchInfoBean.getLat());
        double lng = IdParser.parseDouble(subbranchInfoBean.getLng());
        double myLat = App.getContext().customerLat;
        double myLng = App.getContext().customerLng;
        // 门店或我的位置未知时不显示距离
        if ((lat != 0 || lng != 0) && (myLat != 0 || myLng != 0)) {
            // AMapUtils returns the distance in metres, which FormatUtil turns into the text after
            // "距您".
            float distance = AMapUtils.calculateLineDistance(new LatLng(myLat, myLng), new LatLng(lat, lng));
            distanceTv.setText("距您" + FormatUtil.formatDistance(distance));
            distanceTv.setVisibility(View.VISIBLE);
        } else {
            distanceTv.setVisibility(View.GONE);
        }
    }
}

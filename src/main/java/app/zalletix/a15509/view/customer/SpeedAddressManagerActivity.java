/*
 * Lets the user pick a delivery address for fast or same-city delivery. The list shows the current
 * location first, then the in-range addresses, then the out-of-range ones. The delivery region
 * comes from the "region" extra as either a DeliveryTypeBean or a SpeedinessBean, and the adapter
 * is configured from it. initView shows the cached address and coordinates, and initData then
 * loads the address list and starts a fresh one-shot location. The location fields are shared by
 * the location callback, the cached values and onLocationSubmit. The address list reloads on the
 * refresh broadcast.
 */
package app.zalletix.a15509.view.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.AddressBean;
import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import welrevio.amapcenter.LocationInfo;
import welrevio.amapcenter.OnceLocationBusiness;

/**
 * 极速达/同城配送的收货地址选择：首行为当前定位，其下为配送范围内的地址，再下为超出范围的地址。
 * 选中地址后设为默认地址；不从购物车进入时把所选地址作为结果(resultCode 1)返回
 */
public class SpeedAddressManagerActivity extends RealBaseActivity implements View.OnClickListener,
        SpeedAddressAdapter.OnRePositionClickListener {

    private SpeedAddressAdapter adapter;
    private TextView tvEmpty;
    /**
     * True when the caller passed "fromCar". In that case choosing the current location returns no
     * result data.
     */
    private boolean fromCar;
    /**
     * At most one of deliveryTypeBean and speedinessBean is set, depending on the type of the
     * region extra. Both stay null when there is no region.
     */
    private DeliveryTypeBean deliveryTypeBean;
    private SpeedinessBean speedinessBean;

    // 当前定位
    private double locLatitude, locLongitude;
    /**
     * Empty until either the cached address or a located address is known. onLocationSubmit does
     * nothing while it is empty.
     */
    private String locAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_speed_address_manager, R.layout.title_default);
        // 地址详情页保存后发出此广播，列表重新加载
        setIntentFilter(new IntentFilter("ACTION_REFRESH_DELIVERYLIST"));
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("选择收货地址");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.btn_add_address).setOnClickListener(this);
        tvEmpty = (TextView) findViewById(R.id.tv_address_empty);

        fromCar = getIntent().getBooleanExtra("fromCar", false);
        // region可能是购物车的DeliveryTypeBean，也可能是极速达的SpeedinessBean
        Serializable region = getIntent().getSerializableExtra("region");
        adapter = new SpeedAddressAdapter(this, this);
        // Any other or missing region leaves the adapter without a delivery region.
        if (region instanceof DeliveryTypeBean) {
            deliveryTypeBean = (DeliveryTypeBean) region;
            adapter.inCar(deliveryTypeBean);
        } else if (region instanceof SpeedinessBean) {
            speedinessBean = (SpeedinessBean) region;
            adapter.inCar(speedinessBean);
        }
        adapter.setDefault(getIntent().getBooleanExtra("isDefault", false));
        ((ListView) findViewById(R.id.lv_address)).setAdapter(adapter);

        // 先显示上次定位的地址，再重新定位
        String cached = AppPrefs.getSpeedinessAddress();
        if (!StringUtils2.isEmpty(cached)) {
            locAddress = cached;
            adapter.setLocation(cached);
        }
        String loc = AppPrefs.getCacheLocation();
        // The cache is expected as "latitude,longitude". If the text is missing, has no comma or a
        // part does not parse, the coordinates stay 0 until a fresh location arrives.
        if (!StringUtils2.isEmpty(loc) && loc.contains(",")) {
            try {
                locLatitude = Double.parseDouble(loc.split(",")[0]);
                locLongitude = Double.parseDouble(loc.split(",")[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        loadAddresses();
        // Address loading and location run in parallel. The location row is refreshed whenever the
        // one-shot location returns.
        onRePositionClick();
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        loadAddresses();
    }

    private void loadAddresses() {
        // Without a DeliveryTypeBean the list is requested with an empty store id. This includes
        // the SpeedinessBean case.
        String storeId = deliveryTypeBean != null ? deliveryTypeBean.getStoreId() : "";
        ApiClient.getInstance().getAddressList(AppSession.getToken(this), storeId, new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                List<AddressBean> list = new JsonConverter<AddressBean>()
                        .fromJsonList(response.getResultString("addressList"), AddressBean.class);
                // 适配器要求范围内的地址排在超出范围的地址之前
                List<AddressBean> sorted = new ArrayList<>();
                List<AddressBean> outside = new ArrayList<>();
                if (list != null) {
                    for (AddressBean bean : list) {
                        // Only inRange == 0 counts as out of range; any other value is treated as
                        // in range. Both groups keep the server's order, e.g. [A(1), B(0), C(1)]
                        // becomes [A, C, B].
                        if (bean.getInRange() == 0) {
                            outside.add(bean);
                        } else {
                            sorted.add(bean);
                        }
                    }
                }
                sorted.addAll(outside);
                adapter.setModels(sorted);
                // A null or empty server list shows the empty hint.
                tvEmpty.setVisibility(sorted.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int type) {
            }
        });
    }

    /**
     * 使用当前定位作为配送地址
     */
    @Override
    public void onLocationSubmit() {
        if (StringUtils2.isEmpty(locAddress)) {
            return;
        }
        // The location choice is stored as address type 1 together with the address text, so other
        // screens read this location as the selected delivery address.
        AppPrefs.setSpeedinessAddressType(1);
        AppPrefs.setSpeedinessAddress(locAddress);
        if (!fromCar) {
            Intent i = new Intent();
            i.putExtra("Latitude", locLatitude);
            i.putExtra("Longitude", locLongitude);
            i.putExtra("LocationAdress", locAddress);
            i.putExtra("isCompleteAddress", false);
            // Result code 1 carries the coordinates and address text. isCompleteAddress false
            // marks it as a located address rather than a saved one.
            setResult(1, i);
        }
        finishAnimation();
    }

    /**
     * 重新定位
     */
    @Override
    public void onRePositionClick() {
        new OnceLocationBusiness(this, new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationInfo locationInfo) {
                // The coordinates and their cache are always updated. The address text changes
                // only when the location has one, so a result without an address keeps the
                // previous text with the new coordinates.
                locLatitude = locationInfo.getLatitude();
                locLongitude = locationInfo.getLongitude();
                AppPrefs.setCacheLocation(locLatitude, locLongitude);
                if (!StringUtils2.isEmpty(locationInfo.getAddress())) {
                    locAddress = locationInfo.getAddress();
                    adapter.setLocation(locAddress);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.btn_add_address:
                Intent intent = new Intent(this, AddressDetailActivity.class);
                intent.putExtra("quick", true);
                // 详情页在fromCar时按region画配送范围，没有region时按普通新增地址打开
                if (deliveryTypeBean != null || speedinessBean != null) {
                    intent.putExtra("fromCar", true);
                    intent.putExtra("fromManage", true);
                    intent.putExtra("region", deliveryTypeBean != null ? deliveryTypeBean : speedinessBean);
                }
                // Request code 1. A saved address shows up in the list through the refresh
                // broadcast, not through the activity result.
                startActivityForResult(intent, 1, false);
                break;
            default:
                break;
        }
    }
}

/*
 * Screen for creating or editing one delivery address. It validates the receiver, phone, region
 * and detail fields, then submits them with map coordinates to the server. The AddressBean in
 * addressBean is the shared state. The region picker, the map-picker result, the reverse geocoder,
 * the ID-card photo uploads and the save request all write into it. initData loads the province
 * list behind the region picker and creates the geocoder that onActivityResult later uses. Saving
 * runs in two passes: saveAddress(true) validates and starts a POI search on the detail text, then
 * onPoiSearched checks the hit against the stored coordinates before saveAddress(false) submits.
 */
package app.zalletix.a15509.view.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.AddressBean;
import app.zalletix.a15509.model.javabean.customer.ProvinceBean;
import app.zalletix.a15509.model.javabean.found.MapInfoBean;
import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.utils.DeliveryAreaUtils;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.customView.PaddingDataCityChoose;
import app.zalletix.a15509.view.found.BasicMapActivity;
import app.zalletix.a15509.view.found.GetMapAddressesActivity;
import app.zalletix.a15509.view.found.GetMapLocationView;
import app.zalletix.a15509.view.found.GetMapLocationView.GetMapInfoData;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.bitmap.util.BitmapUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.PhoneValidator;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.text.TextInputFilter;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.dialog.LoadingDialog;
import com.sylarix.businessframe.Component.pictureTaker.PictureTakeDialog;
import com.sylarix.businessframe.Component.pictureTaker.PictureTaker;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.request.ResponseCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for every registered view, receives the device location from GetMapLocationView
 * and listens for the asynchronous POI search results.
 */
public class AddressDetailActivity extends RealBaseActivity implements
        OnClickListener, GetMapInfoData, OnPoiSearchListener {

    /**
     * Result code that both the POI and reverse-geocode callbacks treat as success; the geocode
     * callback ignores any other code, and onPoiSearched then skips reading coordinates from the
     * reply.
     */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /**
     * Page index passed to every POI query; only this first page of up to 20 items is requested,
     * and only its first item is used.
     */
    private static final int FIRST_PAGE = 0;
    private LoadingDialog loadingDialog;
    private EditText etReceiverName, etAddressDetail, etIdNumber, etRealname;
    private EditText etTelNum;
    private MapView mMap;
    private TextView mOutsideTv;
    /**
     * Set from the "OutSide" extra only in the cart flow; true shows the out-of-delivery-range
     * banner at the end of initView.
     */
    private boolean isOutSide;
    private TextView title;
    /**
     * Region picker dialog, built once after the area list loads; it stays null if that request
     * fails, so the region row does nothing and map results skip the region sync.
     */
    PaddingDataCityChoose paddingDataCityChoose;
    private ImageView ivDefaultSwitcher, ivIdCardPositive, ivIdCardNegative;
    /**
     * Guards the region row so a tap that isFastClick reports as too fast does not open the
     * picker.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    /* 城市选择的省的集合 */
    private List<ProvinceBean> provinceBeen = new ArrayList<>();
    private TextView tvArea, rightBtn;
    private TextView location_tv;
    /* 选中的省市区*/
    private String selectedCity;
    private String selectedRegionName;
    private AddressBean addressBean;
    /**
     * Toast text shown after a successful save, set to an edit or a create message depending on
     * how the screen was opened.
     */
    private String saveTip;
    /**
     * City of the device location, filled only by getMapInfo; compared with selectedCity to tell
     * the map picker whether the chosen city is the current one.
     */
    private String currentCity;
    /**
     * 1 marks a cross-border address, which shows the real-name and ID-card section and sends the
     * card fields on save; taken from the edited bean or the "isCrossBorder" extra.
     */
    private int isCrossBorder;
    /**
     * Request code for the map address picker; onActivityResult reads the "mapList" result only
     * under this code.
     */
    private static final int GET_MAP_ADD_ACTIVITY = 0x00;
    private RelativeLayout rlSaveDefault;
    private PictureTakeDialog pictureTakeDialog;
    private PictureTaker pictureTaker;
    /**
     * Which ID-card side the next photo is for: 1 front, 0 back; set by the two image taps before
     * the picture dialog opens, and read when the upload reply arrives.
     */
    private int picType;
    /**
     * True when the cart flow passes a temporary location to complete; the saved address is then
     * forced to be the default.
     */
    private boolean isTempAddress;
    /**
     * Kept from onCreate so it can be handed to GetMapLocationView, which is built later from
     * initView.
     */
    private Bundle savedInstanceState;
    /**
     * 地图信息表
     */
    private MapInfoBean mapInfoBean = null;
    /**
     * Delivery areas from the "region" extra in the cart flow; used for the in-range check and
     * passed to the map picker when not null.
     */
    private DeliveryTypeBean delivery;
    /**
     * Set from the "fromCar" extra; enables the map view, the delivery-range check and the result
     * or event sent back after saving.
     */
    private boolean fromCar = false;
    /**
     * Set only when the "region" extra is a SpeedinessBean rather than a DeliveryTypeBean; it
     * takes priority over delivery in the range check after a map pick.
     */
    private SpeedinessBean speedinessBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_address_detail,
                R.layout.title_default);

        this.savedInstanceState = savedInstanceState;
    }

    /**
     * Wires the form, then fills it in one of two modes. Edit mode applies when a
     * "key_addressInfo" bean is passed and copies every field into the views. Create mode starts
     * from an empty bean with delivery id "0" that is not the default. The cart-flow setup and the
     * out-of-range banner run last because they read flags and may replace addressBean.
     */
    @Override
    public void initView() {
        // Created before fromShopCarInit, which may fill its delivery coordinates and hand it to
        // the map view.
        mapInfoBean = new MapInfoBean();
        mapInfoBean.setLatLngs(delivery);
        mMap = (MapView) findViewById(R.id.get_map_top_map_mv);

        mOutsideTv = (TextView) findViewById(R.id.tv_outside);
        etReceiverName = (EditText) findViewById(R.id.et_receiver_name);
        // Receiver name is capped at 15 characters and passed through TextInputFilter; saveAddress
        // also requires letters or CJK characters only.
        etReceiverName.setFilters(new InputFilter[]{new TextInputFilter(), new InputFilter.LengthFilter(15)});
        etAddressDetail = (EditText) findViewById(R.id.et_address_detail);
        // Detail address is capped at 50 characters; the map result and the reverse geocoder also
        // write into this field.
        etAddressDetail.setFilters(new InputFilter[]{new TextInputFilter(), new InputFilter.LengthFilter(50)});
        tvArea = (TextView) findViewById(R.id.tv_area);
        location_tv = (TextView) findViewById(R.id.location_tv);
        etTelNum = (EditText) findViewById(R.id.et_tel_num);
        rlSaveDefault = (RelativeLayout) findViewById(R.id.rl_save_default);
        ivDefaultSwitcher = (ImageView) findViewById(R.id.iv_default_switcher);
        etRealname = (EditText) findViewById(R.id.et_real_name);
        etIdNumber = (EditText) findViewById(R.id.et_idnumber);
        ivIdCardPositive = (ImageView) findViewById(R.id.iv_idcard_positive);
        ivIdCardNegative = (ImageView) findViewById(R.id.iv_idcard_negative);
        ivDefaultSwitcher.setOnClickListener(this);
        findViewById(R.id.location_rl).setOnClickListener(this);
        findViewById(R.id.rl_area).setOnClickListener(this);
        findViewById(R.id.tv_location).setOnClickListener(this);
        initTitle();
        // A serialized AddressBean under "key_addressInfo" switches the page into edit mode.
        if (getIntent().getSerializableExtra("key_addressInfo") != null) {
            title.setText("编辑收货地址");
            saveTip = "修改成功!";
            addressBean = (AddressBean) getIntent().getSerializableExtra(
                    "key_addressInfo");
            etReceiverName.setText(addressBean.getReceiverName());
            etTelNum.setText(addressBean.getReceiverMobile());
            tvArea.setText(addressBean.getProvinceName() + " "
                    + addressBean.getCityName() + " " + addressBean.getRegionName());
            // Seeded from the bean so the map picker and the city stripping in onActivityResult
            // work before the region picker is ever used.
            selectedCity = addressBean.getCityName();
            selectedRegionName = addressBean.getRegionName();
            etAddressDetail.setText(addressBean.getDetailAdress());
            //判断后台传递是不是保税仓商品。
            isCrossBorder = addressBean.getIsCrossBorderBusiness();
            // An empty saved location shows the placeholder prompt instead of blank text.
            if (StringUtils2.isEmpty(addressBean.getLocationAdress())) {
                location_tv.setText("选择小区/写字楼/学校");
            } else {
                StringUtils2.setText(location_tv, addressBean.getLocationAdress());
            }
            // An address that is already the default hides the set-default row.
            if (addressBean.getIsDefault() == 0) {
                ivDefaultSwitcher.setSelected(false);
            } else {
                ivDefaultSwitcher.setSelected(true);
                rlSaveDefault.setVisibility(View.GONE);
            }
        } else {
            title.setText("新增收货地址");
            saveTip = "保存成功!";
            addressBean = new AddressBean();
            // For a new address the cross-border flag comes from the caller, defaulting to 0,
            // which keeps the ID section hidden.
            isCrossBorder = getIntent().getIntExtra("isCrossBorder", 0);
            addressBean.setDeliveryId("0");
            addressBean.setIsDefault("0");
            // Callers passing "default" force the new address to be the default and lock the
            // toggle.
            if ("default".equals(getIntent().getStringExtra("addressDefault"))) {
                ivDefaultSwitcher.setSelected(true);
                addressBean.setIsDefault("1");
                ivDefaultSwitcher.setEnabled(false);
            }
        }
        // The ID-card section appears only for cross-border addresses, and not when the "quick"
        // extra is true.
        if (isCrossBorder == 1&&!getIntent().getBooleanExtra("quick",false)) {
            showCrossBorder();
        }
        fromCar = getIntent().getBooleanExtra("fromCar", false);
        // Runs after the edit/create setup because, for a temporary address, it replaces
        // addressBean, the title and the save tip.
        fromShopCarInit();
        // The banner shows the out-of-range message when isOutSide. Otherwise it is hidden, except
        // for a temporary address, whose completion message from fromShopCarInit stays visible.
        if (isOutSide) {
            mOutsideTv.setText("当前地址不在配送范围，修改地址以确保商品顺利送达");
            mOutsideTv.setVisibility(View.VISIBLE);
        } else {
            if (!isTempAddress) {
                mOutsideTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only in the cart flow: reads the delivery areas from the "region" extra and uses the first
     * location of the first city as the map centre. It also applies the temporary-address extras
     * and creates the map view, which reports the device location back through getMapInfo.
     */
    private void fromShopCarInit() {
        if (fromCar) {
            LatLng latLng = null;
            try {
                // The cast throws when "region" holds a SpeedinessBean, and a null extra makes the
                // next line throw; either way the catch below tries the SpeedinessBean form.
                delivery = (DeliveryTypeBean) getIntent().getSerializableExtra("region");

                // Each list level is checked for null and emptiness, so latLng stays null instead
                // of failing when no area location exists. The coordinates are parsed from
                // strings, so a malformed number also lands in the catch.
                if (delivery.getCityDeliveryList() != null && delivery.getCityDeliveryList().size() > 0
                        && delivery.getCityDeliveryList().get(0).getDeliveryAreaLocationList() != null
                        && delivery.getCityDeliveryList().get(0).getDeliveryAreaLocationList().size() > 0)
                    latLng = new LatLng(Double.valueOf(delivery.getCityDeliveryList().get(0).getDeliveryAreaLocationList().get(0).getLatitude()), Double.valueOf(delivery.getCityDeliveryList().get(0).getDeliveryAreaLocationList().get(0).getLongitude()));
            } catch (Exception e) {
                Object region = getIntent().getSerializableExtra("region");
                // If region is not a SpeedinessBean either, latLng stays null and speedinessBean
                // is not set.
                if (region instanceof SpeedinessBean) {
                    speedinessBean = (SpeedinessBean) region;
                    // The SpeedinessBean areas also go into mapInfoBean so the map view built
                    // below receives them.
                    mapInfoBean.setLatLngs(speedinessBean);
                    if (speedinessBean.getCityDeliveryList() != null && speedinessBean.getCityDeliveryList().size() > 0
                            && speedinessBean.getCityDeliveryList().get(0).getDeliveryAreaLocationList() != null
                            && speedinessBean.getCityDeliveryList().get(0).getDeliveryAreaLocationList().size() > 0)
                        latLng = new LatLng(Double.valueOf(speedinessBean.getCityDeliveryList().get(0).getDeliveryAreaLocationList().get(0).getLatitude()), Double.valueOf(speedinessBean.getCityDeliveryList().get(0).getDeliveryAreaLocationList().get(0).getLongitude()));
                }
            }

            isOutSide = getIntent().getBooleanExtra("OutSide", false);
            isTempAddress = getIntent().getBooleanExtra("TempAddress", false);
            mTempAddressStr = getIntent().getStringExtra("TempAddressStr");
            mTemplatitude = getIntent().getStringExtra("TempLatitude");
            mTemplongitude = getIntent().getStringExtra("TempLongitude");
            // A temporary address turns the page into an edit of a fresh bean that holds only the
            // passed location text and coordinates. The region and receiver fields still have to
            // be filled before saving.
            if (isTempAddress) {
                mOutsideTv.setText("完善该地址后将自动保存为默认地址");
                mOutsideTv.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_save_default).setVisibility(View.GONE);
                title.setText("编辑收货地址");
                saveTip = "修改成功!";
                StringUtils2.setText(location_tv, mTempAddressStr);
                addressBean = new AddressBean();
                addressBean.setLocationAdress(mTempAddressStr);
                addressBean.setLongitude(mTemplongitude);
                addressBean.setLatitude(mTemplatitude);
            }

            // If the default toggle is already on, it is locked so the cart flow cannot turn it
            // off.
            if(ivDefaultSwitcher.isSelected()){
                ivDefaultSwitcher.setEnabled(false);
            }

            // latLng may be null here when no area location was found; this activity is registered
            // for the getMapInfo callback.
            new GetMapLocationView(this, false, mMap, 0, latLng, mapInfoBean, savedInstanceState).setGetMapInfoData(this);
        }
    }

    /**
     * 初始化导航栏
     */
    private void initTitle() {
        title = (TextView) findViewById(R.id.tv_title);
        title.setTextSize(20);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
        // The title bar's right button becomes the save button; it is also passed to the submit
        // callback through withView.
        rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setText("保存");
        rightBtn.setTextSize(16);
        rightBtn.setTextColor(getResources().getColor(R.color.main_color));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

    }

    /**
     * Fetches the province/city/region tree for the picker and creates the geocoder. The picker
     * dialog is built only when this request succeeds, because onFailed does nothing.
     */
    @Override
    public void initData() {
        super.initData();
        ApiClient.getInstance().getAreaList(AppSession.getToken(this), new ApiCallback(this) {

            @Override
            public void onFailed(int errorNo) {
            }

            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // The result is a JSON object whose "areaList" field holds the tree; optString
                // gives an empty string if that field is missing.
                String json = response.getResult();
                JSONObject jsonObject = new JSONObject(json);
                String areaList = jsonObject.optString("areaList");
                AppPrefs.setSpeedinessAddress(areaList);
                JsonConverter<ProvinceBean> converter = new JsonConverter<>();
                provinceBeen = converter.fromJsonList(
                        areaList, ProvinceBean.class);
                // Builds the picker dialog but does not show it; the region row's click opens it.
                showCityChooseDialog(provinceBeen);
                stopLoading();
            }
        });

        // doSearchQuery2 depends on this having run before a map-picker result arrives.
        geocoderSearch = new GeocodeSearch(this);
        setGeocoderSearch();
    }

    /**
     * Returns true only when the whole name is one or more ASCII letters or characters in the CJK
     * range U+4E00 to U+9FA5. For example "Tom" passes, "Tom Li" fails on the space, "Tom1" fails
     * on the digit, and an empty string fails because at least one character is required.
     */
    public static boolean filterChineseLetter(String inputedAddrName) {

        Pattern filterPattern = Pattern.compile("^[A-Za-z\u4E00-\u9FA5]+$");
        Matcher matcher = filterPattern.matcher(inputedAddrName);
        return matcher.matches();
    }

    /**
     * Runs in two passes. With isFirst true it validates the form and, instead of submitting,
     * starts a POI search on the detail text. onPoiSearched then calls back with isFirst false,
     * which skips the search and submits. Validation stops at the first failing field with a
     * toast: name, name characters, phone, phone format, region, then detail.
     */
    private void saveAddress(boolean isFirst) {
        String receiverMobile = etTelNum.getText().toString().trim();
        String receiverName = etReceiverName.getText().toString().trim();
        String province_cty_area = tvArea.getText().toString();
        String detailAdress = etAddressDetail.getText().toString().trim();
        // The ID number is upper-cased before validation and storage, so a lowercase x is sent as
        // X; the real name is not trimmed.
        String idCard = etIdNumber.getText().toString().toUpperCase();
        String realName = etRealname.getText().toString();

        if (StringUtils2.isEmpty(receiverName.trim())) {
            ToastUtil.showToast(this, "请填写收货人信息！");
        } else if (!filterChineseLetter(receiverName.trim())) {
            ToastUtil.showToast(this, "收货人姓名只能输入中文和字母！");
        } else if (StringUtils2.isNullOrEmpty(receiverMobile)) {
            ToastUtil.showToast(this, "请填写手机号码！");
        } else if (!PhoneValidator.isMobile(receiverMobile)) {
            ToastUtil.showToast(this, "手机号码格式不正确！");
        } else if (StringUtils2.isEmpty(province_cty_area)) {
            ToastUtil.showToast(this, "请选择省市区！");
        } else if (StringUtils2.isEmpty(detailAdress.trim())) {
            ToastUtil.showToast(this, "请填写详细地址！");
        } else {
            // Detail address is stored before the cross-border check, so it stays in the bean even
            // when the ID validation below returns early.
            addressBean.setDetailAdress(detailAdress);
            if (isCrossBorder == 1) {
                // An empty ID number is allowed and saved as empty; only a non-empty one must pass
                // AppPrefs.isValidIdCard.
                if (!StringUtils2.isEmpty(idCard) && !AppPrefs.isValidIdCard(idCard)) {
                    ToastUtil.showToast(this, "请填写正确的身份证号码！");
                    return;
                }
                addressBean.setCardNo(idCard);
                addressBean.setRealName(realName);
            }

            // The checks above already guarantee a non-empty detail address, so isFirst alone
            // decides between searching and submitting.
            if (!StringUtils2.isEmpty(detailAdress.trim()) && isFirst) {
                doSearchQuery(detailAdress);
            } else {

                // Receiver name and mobile are copied into the bean only on the submitting pass.
                addressBean.setReceiverMobile(receiverMobile);
                addressBean.setReceiverName(receiverName);
                LogUtil.info(TAG, addressBean.toString());
                // A completed temporary address is always saved as the default.
                if (isTempAddress) {
                    addressBean.setIsDefault("1");
                }
                // Sends every bean field; coordinates and location text may be unset when neither
                // a map point nor a POI hit supplied them. The trailing "0" is a fixed argument.
                ApiClient.getInstance().submitAddress(
                        AppSession.getToken(this),
                        addressBean.getProvinceName(),
                        addressBean.getCityName(), addressBean.getRegionName(),
                        addressBean.getProvinceCode(),
                        addressBean.getCityCode(), addressBean.getRegionCode(),
                        addressBean.getDetailAdress(),
                        addressBean.getIsDefault(),
                        addressBean.getDeliveryId(),
                        addressBean.getReceiverName(),
                        addressBean.getReceiverMobile(),
                        addressBean.getRealName(), addressBean.getCardNo(),
                        addressBean.getCardPositivePic(),
                        addressBean.getCardNativePic(),
                        addressBean.getLocationAdress(),
                        addressBean.getLongitude(),
                        addressBean.getLatitude(), "0", new ApiCallback(this) {

                            @Override
                            public void onFailed(int errorNo) {
                            }

                            @Override
                            public void handleSuccess(ApiResponse response)
                                    throws Exception {
                                // Asks listeners of the delivery list to refresh; this is sent in
                                // every flow.
                                sendBroadcast(new Intent(
                                        "ACTION_REFRESH_DELIVERYLIST"));
                                // In the cart flow the saved bean goes back to the caller. It
                                // returns as result code 1 with an "address" extra when opened
                                // from address management, otherwise as an EventBus event.
                                if (fromCar) {
                                    if (getIntent().getBooleanExtra("fromManage", false)) {
                                        Intent intent = new Intent();
                                        intent.putExtra("address", addressBean);
                                        setResult(1, intent);
                                    } else {
                                        EventBus.getDefault().post(addressBean);
                                    }
                                }
                                ToastUtil.showToast(AddressDetailActivity.this,
                                        saveTip);
                                finishAnimation();
                            }

                            // Business failures are only logged; no toast is shown and the page
                            // stays open.
                            @Override
                            public void onBusinessFailure(ApiResponse response) {
                                LogUtil.info(BaseActivity.TAG, response.getString(
                                        "Message").toString());
                            }
                        }.withView(rightBtn));
            }

        }
    }

    /**
     * Builds the region picker once from the loaded provinces and sets its window to a full-width,
     * content-high sheet at the bottom with no padding. Later calls do nothing while a picker
     * already exists.
     */
    private void showCityChooseDialog(List<ProvinceBean> provinceBeen) {
        if (paddingDataCityChoose == null) {
            paddingDataCityChoose = new PaddingDataCityChoose(
                    AddressDetailActivity.this, R.style.FullScreenDialog, null,
                    provinceBeen);

            paddingDataCityChoose
                    .setCityChooseListener(new PaddingDataCityChoose.CityChooseListener() {

                        @Override
                        public void onConfirm(String province, String city,
                                              String region, String provinceCode, String cityCode,
                                              String regionCode) {
                            tvArea.setText(province + " " + city + " " + region);
                            selectedCity = city;
                            selectedRegionName = region;
                            // When a province is already stored, a region change clears the detail
                            // and location texts. The test uses contains, so a pick that is a
                            // substring of the saved name counts as unchanged: saved city "深圳市"
                            // with picked "深圳" keeps the texts.
                            if (addressBean != null && !StringUtils2.isEmpty(addressBean.getProvinceName())
                                    && (!addressBean.getProvinceName().contains(province) ||
                                    (!addressBean.getCityName().contains(city)) ||
                                    (!addressBean.getRegionName().contains(region)))) {
                                etAddressDetail.setText("");
                                location_tv.setText("选择小区/写字楼/学校");
                            }
                            // The bean always takes the picked names and codes, whether or not the
                            // texts were cleared.
                            addressBean.setCityName(city);
                            addressBean.setCityCode(cityCode);
                            addressBean.setProvinceName(province);
                            addressBean.setProvinceCode(provinceCode);
                            addressBean.setRegionName(region);
                            addressBean.setRegionCode(regionCode);
                            paddingDataCityChoose.dismiss();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

            Window win = paddingDataCityChoose.getWindow();
            win.setWindowAnimations(R.style.PopupAnimation);
            win.setGravity(Gravity.BOTTOM);

            // Zero decor padding lets the MATCH_PARENT width set below reach the screen edges.
            View decorView = win.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
        }

    }

    /**
     * Shows the cross-border section and enables the two ID-card image taps. It also prepares the
     * picture taker and fills the name, the number and any card images already uploaded from the
     * bean.
     */
    private void showCrossBorder() {
        findViewById(R.id.ll_crossborder).setVisibility(View.VISIBLE);
        ivIdCardPositive.setOnClickListener(this);
        ivIdCardNegative.setOnClickListener(this);
        initPicTakerConfig();
        etRealname.setText(addressBean.getRealName());
        etIdNumber.setText(addressBean.getCardNo());
        String positivePic = addressBean.getCardPositivePic();
        if (!StringUtils2.isEmpty(positivePic)) {
            ImageLoader.getInstance().displayImage(positivePic,
                    ivIdCardPositive);
        }
        String nativePic = addressBean.getCardNativePic();
        if (!StringUtils2.isEmpty(nativePic)) {
            ImageLoader.getInstance().displayImage(nativePic,
                    ivIdCardNegative);
        }
    }

    /**
     * Photos are limited by setMaxSize(800), and each non-null picture is uploaded at once. The
     * picture taker must exist before an image tap creates the PictureTakeDialog around it.
     */
    private void initPicTakerConfig() {
        pictureTaker = new PictureTaker(AddressDetailActivity.this, "/LDY");
        pictureTaker.setMaxSize(800);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {

            @Override
            public void onPictureTaked(final Bitmap bitmap) {
                if (null != bitmap) {
                    postImage(bitmap);
                }
            }
        });
    }

    /**
     * One loading dialog is reused for every upload.
     */
    private void showLoadingDialog() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Uploads one ID-card photo. On success it stores the returned "all" string in the front or
     * back field chosen by picType and shows the bitmap. The file name is the account mobile, the
     * current time in milliseconds and a side suffix.
     */
    private void postImage(final Bitmap bitmap) {
        AppSession.loadConfig(this);
        // Any pending request tagged with this activity is cancelled before the upload starts.
        ApiClient.getInstance().cancelRequests(this);
        String filePathName;
        // Any picType other than 1 or 0 gets the generic suffix; the two image taps only ever set
        // 1 or 0.
        if (picType == 1) {
            filePathName = AppSession.AppConfig.getMobile()
                    + "_" + new Date().getTime()
                    + "_idCard_positivephoto.jpg";
        } else if (picType == 0) {
            filePathName = AppSession.AppConfig.getMobile()
                    + "_" + new Date().getTime()
                    + "_idCard_negativephoto.jpg";
        } else {
            filePathName = AppSession.AppConfig.getMobile()
                    + "_" + new Date().getTime() + "_idCard_photo.jpg";
        }
        showLoadingDialog();
        // The bitmap goes through BitmapUtils.compress with 70 before upload, while the original
        // bitmap is the one displayed on success.
        ApiClient.getInstance().uploadImage(BitmapUtils.compress(bitmap, 70), filePathName,
                new ResponseCallback(this) {
                    @Override
                    public void onSuccess2(final JSONObject jsonObject) {
                        loadingDialog.dismiss();
                        final ApiResponse response = new ApiResponse(jsonObject);
                        LogUtil.debug(BaseActivity.TAG, "response:" + jsonObject);

                        if (response.isSuccess()) {
                            ToastUtil.showSuccessToast(AddressDetailActivity.this, "上传成功");
                            try {
                                // picType is read when the response arrives, not when the upload
                                // started, so a later tap on the other side changes where this
                                // result is stored.
                                if (picType == 1) {
                                    addressBean.setCardPositivePic(response.getResultString("all"));
                                    ivIdCardPositive.setImageBitmap(bitmap);
                                } else if (picType == 0) {
                                    addressBean.setCardNativePic(response.getResultString("all"));
                                    ivIdCardNegative.setImageBitmap(bitmap);
                                }
                                LogUtil.info(BaseActivity.TAG, response.getResultString("all"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(AddressDetailActivity.this, "上传失败，请重试");
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // The error path uses showSuccessToast with the failure text.
                        loadingDialog.dismiss();
                        ToastUtil.showSuccessToast(AddressDetailActivity.this, "上传失败，请重试");
                    }
                });
    }

    /**
     * 旋转图片
     *
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // Rotates by angle degrees; createBitmap over the full source with filtering returns a new
        // bitmap whose sides swap for a quarter turn, so 800x600 rotated by 90 comes back 600x800.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the picture taker first so the picture dialog's results reach it;
        // it tells them apart by requestCode.
        if (pictureTaker != null) {
            pictureTaker.handleActivityResult(data, requestCode);
        }
        LogUtil.debug(TAG, "nPoiSearched requestCode==>" + requestCode + ";resultCode=" + resultCode + ";data=" + data);
        // Only the map picker's request code is handled; when no data comes back nothing changes.
        switch (requestCode) {
            case GET_MAP_ADD_ACTIVITY:
                if (data != null) {
                    MapInfoBean mapInfoBean = (MapInfoBean) data.getSerializableExtra("mapList");
                    if (StringUtils2.isEmpty(mapInfoBean.getLocationAddress())) {
                        location_tv.setText("选择小区/写字楼/学校");
                    } else {
                        StringUtils2.setText(location_tv, mapInfoBean.getLocationAddress());
                    }

                    String locationDetailAddress = mapInfoBean.getLocationDetailAddress();
                    // The chosen city is cut out of the picked address: with selectedCity "深圳市",
                    // "深圳市南山区科技园" becomes "南山区科技园".
                    if (!StringUtils2.isEmpty(locationDetailAddress) && locationDetailAddress.contains(selectedCity))
                        locationDetailAddress = locationDetailAddress.replace(selectedCity, "");

                    // Starts an asynchronous reverse geocode of the picked point; when it returns,
                    // onRegeocodeSearched overwrites the detail text and bean field set just
                    // below.
                    doSearchQuery2(new LatLng(mapInfoBean.getLatitude(), mapInfoBean.getLongitude()));
                    etAddressDetail.setText(locationDetailAddress);
                    addressBean.setLatitude(mapInfoBean.getLatitude() + "");
                    addressBean.setLongitude(mapInfoBean.getLongitude() + "");
                    addressBean.setLocationAdress(mapInfoBean.getLocationAddress());

                    addressBean.setDetailAdress(locationDetailAddress);

                    // The out-of-range banner follows the picked point. SpeedinessBean areas are
                    // checked when present, otherwise the DeliveryTypeBean areas; with neither,
                    // the banner is left as it is.
                    if (speedinessBean != null) {
                        if (DeliveryAreaUtils.isInSpeedinessDelivery(mMap, new LatLng(mapInfoBean.getLatitude(), mapInfoBean.getLongitude()),
                                speedinessBean)) {
                            mOutsideTv.setVisibility(View.GONE);
                        } else {
                            mOutsideTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (delivery != null) {
                            if (DeliveryAreaUtils.isInDeliveryArea(mMap, new LatLng(mapInfoBean.getLatitude(), mapInfoBean.getLongitude()),
                                    delivery)) {
                                mOutsideTv.setVisibility(View.GONE);
                            } else {
                                mOutsideTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Without a picker, when the area list did not load, the region sync is
                    // skipped, but the location and coordinates above are already stored.
                    if (paddingDataCityChoose == null) break;
                    paddingDataCityChoose.currentCity = mapInfoBean.getCurrentCity();
                    paddingDataCityChoose.currentProvince = mapInfoBean.getProvince();
                    paddingDataCityChoose.currentRegion = mapInfoBean.getSelectedRegionName();
                    paddingDataCityChoose.currentProvinceCode = mapInfoBean.getProvinceCode();
                    paddingDataCityChoose.currentCityCode = mapInfoBean.getCityCode();
                    paddingDataCityChoose.currentRegionCode = mapInfoBean.getRegionCode();
                    // The picker is moved to the province, city and region of the picked point.
                    // The same values then replace the area text, the selected city and region,
                    // and the bean's names and codes.
                    paddingDataCityChoose.update();

                    tvArea.setText(paddingDataCityChoose.currentProvince + " " + paddingDataCityChoose.currentCity + " " + paddingDataCityChoose.getCurrentRegion());
                    selectedCity = paddingDataCityChoose.currentCity;
                    selectedRegionName = paddingDataCityChoose.currentRegion;


                    addressBean.setCityName(paddingDataCityChoose.currentCity);
                    addressBean.setCityCode(paddingDataCityChoose.currentCityCode);
                    addressBean.setProvinceName(paddingDataCityChoose.currentProvince);
                    addressBean.setProvinceCode(paddingDataCityChoose.currentProvinceCode);
                    addressBean.setRegionName(paddingDataCityChoose.currentRegion);
                    addressBean.setRegionCode(paddingDataCityChoose.currentRegionCode);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Called by GetMapLocationView with the device location. It keeps the city for the
     * location-row comparison and the coordinates in mapInfoBean for the map picker.
     */
    @Override
    public void getMapInfo(AMapLocation aMapLocation) {
        currentCity = aMapLocation.getCity();
        mapInfoBean.setLatitude(aMapLocation.getLatitude());
        mapInfoBean.setLongitude(aMapLocation.getLongitude());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_area:
                // The picker exists only after the area list has loaded, so taps before that are
                // ignored.
                if (!fastClickAvoider.isFastClick() && paddingDataCityChoose != null) {
                    paddingDataCityChoose.show();
                }
                break;
            case R.id.location_rl:
                // Opening the map picker requires a region first; the selected city, region, area
                // text and device city are passed to it in mapInfoBean.
                String areaTextTop = tvArea.getText().toString().trim();
                if (StringUtils2.isEmpty(areaTextTop)) {
                    ToastUtil.showToast(getApplicationContext(), "请选择省市区！");
                } else {
                    // selectedCity is set whenever the area text is, by the edit setup, the picker
                    // or a map result; a null currentCity just gives false.
                    if (selectedCity.equals(currentCity)) {//当前城市
                        mapInfoBean.setCurrentCity(true);
                    } else {//选择城市
                        mapInfoBean.setCurrentCity(false);
                    }
                    mapInfoBean.setCurrentCity(currentCity);//当前城市
                    mapInfoBean.setSelectedCity(selectedCity);//城市
                    mapInfoBean.setSelectedRegionName(selectedRegionName);
                    mapInfoBean.setSelectedAddress(areaTextTop);
                    // Zero coordinates are sent when the location text is empty; otherwise the
                    // bean's stored coordinates are passed as the editing position.
                    if (StringUtils2.isEmpty(location_tv.getText().toString())) {
                        mapInfoBean.setEditingLatitude(0);//编辑纬度地址
                        mapInfoBean.setEditingLongitude(0);//编辑经度地址
                    } else {
                        mapInfoBean.setEditingLatitude(addressBean.getLatitude());//编辑纬度地址
                        mapInfoBean.setEditingLongitude(addressBean.getLongitude());//编辑经度地址
                    }

                    // Delivery areas are preferred over SpeedinessBean areas here, the reverse of
                    // the order used for the range check in onActivityResult.
                    if (delivery != null) {
                        mapInfoBean.setLatLngs(delivery);
                    } else {
                        if (speedinessBean != null) {
                            mapInfoBean.setLatLngs(speedinessBean);
                        }
                    }

                    LogUtil.debug(TAG, "nPoiSearched detailAddress=2=>" + addressBean.getLatitude() + ";=" + addressBean.getLongitude());

                    Intent mapList = new Intent(this, GetMapAddressesActivity.class);
                    mapList.putExtra("mapInfo", mapInfoBean);
                    mapList.putExtra("fromDetail", true);
                    startActivityForResult(mapList, GET_MAP_ADD_ACTIVITY, false);
                }

                break;
            case R.id.iv_idcard_positive:
                // Both card taps share one PictureTakeDialog; picType tells the upload which side
                // the picture belongs to.
                picType = 1;
                if (null == pictureTakeDialog) {
                    pictureTakeDialog = new PictureTakeDialog(
                            AddressDetailActivity.this, pictureTaker);
                }
                pictureTakeDialog.show();
                break;
            case R.id.iv_idcard_negative:
                picType = 0;
                if (null == pictureTakeDialog) {
                    pictureTakeDialog = new PictureTakeDialog(
                            AddressDetailActivity.this, pictureTaker);
                }
                pictureTakeDialog.show();
                break;
            case R.id.iv_default_switcher:
                // The toggle reads the bean's default flag rather than the view state, and writes
                // both together so they stay in step.
                if (addressBean.getIsDefault() == 1) {
                    ivDefaultSwitcher.setSelected(false);
                    addressBean.setIsDefault("0");
                } else {
                    ivDefaultSwitcher.setSelected(true);
                    addressBean.setIsDefault("1");
                }
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_location:
                startActivity(new Intent(this, BasicMapActivity.class), false);
                break;
            case R.id.tv_rightBtn:
                // Save starts the first pass, which ends in a POI search rather than a direct
                // submit.
                saveAddress(true);
                break;
            default:
                break;

        }
    }

    /**
     * Temporary location text and coordinates from the cart flow's extras, copied into the new
     * bean when isTempAddress.
     */
    private String mTempAddressStr, mTemplatitude, mTemplongitude;

    private PoiResult poiResult; // poi返回的结果
    private PoiSearch poiSearch;
    /**
     * The query last sent; onPoiSearched ignores results whose query does not equal it, so a reply
     * to an older search cannot change the coordinates.
     */
    private PoiSearch.Query query;
    /**
     * Not reset between searches, so after a failed search the coordinate from the last successful
     * one is still used; it stays null until a search returns an item.
     */
    private LatLng mTempLatLng;//查询后的坐标
    /**
     * Created once and reused for every distance warning.
     */
    private AlertDialog mDialog;

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String adress) {
        // Searches the detail text as a keyword of any type, limited to the bean's city, asking
        // for 20 items on the first page; the reply arrives in onPoiSearched.
        query = new PoiSearch.Query(adress, "", addressBean.getCityName());
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(FIRST_PAGE);// 设置查第一页
        query.setCityLimit(true);

        poiSearch = new PoiSearch(getApplicationContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Distance above which the POI hit and the stored location count as too far apart, so the user
     * must confirm the save.
     */
    private final static int DISTANCE = 3000;//单位米

    /**
     * The reply goes to the listener set in setGeocoderSearch, so geocoderSearch must already have
     * been created in initData.
     */
    protected void doSearchQuery2(LatLng currentLatLng) {
        /*以坐标为圆心、半径 200 米的范围进行逆地理编码查询*/
        LatLonPoint currentLatLonPoint = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
        RegeocodeQuery currentQuery = new RegeocodeQuery(currentLatLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(currentQuery);
    }

    GeocodeSearch geocoderSearch;

    /**
     * Registers the only geocode listener used here; only reverse-geocode results are handled.
     */
    private void setGeocoderSearch() {
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Non-success codes and empty results leave the detail text unchanged.
                if (rCode != CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                String str = regeocodeAddress.getFormatAddress();
                // Province, city and district are removed from the formatted address so the detail
                // field keeps only the street part: "广东省深圳市南山区粤海街道" becomes "粤海街道".
                str = str.replace(regeocodeAddress.getProvince(), "");
                str = str.replace(regeocodeAddress.getCity(), "");
                str = str.replace(regeocodeAddress.getDistrict(), "");

                etAddressDetail.setText(str);
                addressBean.setDetailAdress(str);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * Second step of saving. A successful reply to the current query supplies the first POI's
     * coordinates. With no coordinate at all, the form is saved as it is. With no stored location,
     * the POI coordinates become the address's. Otherwise the straight-line distance between the
     * POI and the stored location decides. Above 3000 metres a confirm dialog asks before saving;
     * at or below it the save goes ahead.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    if (poiItems != null && poiItems.size() > 0 && poiItems.size() > 0) {
                        PoiItem poiItem = poiItems.get(0);
                        LatLonPoint lp = poiItem.getLatLonPoint();
                        mTempLatLng = new LatLng(
                                lp.getLatitude(), lp.getLongitude());
                    }
                }

            }
        }

        if (mTempLatLng != null) {
            // An empty location text means no point was picked on the map, so the POI coordinates
            // are stored before submitting.
            if (StringUtils2.isEmpty(addressBean.getLocationAdress())) {
                addressBean.setLatitude(String.valueOf(mTempLatLng.latitude));
                addressBean.setLongitude(String.valueOf(mTempLatLng.longitude));
                saveAddress(false);
            } else {
                // The stored coordinates are strings parsed back to doubles; the distance is in
                // metres, so 3500 triggers the dialog and 2800 saves directly.
                float distance = AMapUtils.calculateLineDistance(mTempLatLng, new LatLng(Double.valueOf(addressBean.getLatitude()), Double.valueOf(addressBean.getLongitude())));
                if (distance > DISTANCE) {
                    if (mDialog == null)
                        mDialog = new AlertDialog.Builder(this).create();
                    // The content is replaced after show(), so the custom confirm layout is
                    // installed and its buttons are bound again each time the dialog appears.
                    mDialog.show();
                    mDialog.setCanceledOnTouchOutside(false);
                    Window window = mDialog.getWindow();
                    window.setContentView(R.layout.dialog_confirm_and_cancel);
                    TextView contentTv = (TextView) window.findViewById(R.id.content_tv);
                    contentTv.setText("您填写的详细地址：" + etAddressDetail.getText().toString() + "与您选择的定位地点坐标差异较大，可能会影响配送，是否确认该地址无误并继续保存");
                    TextView confirmTv = (TextView) window.findViewById(R.id.confirm_tv);
                    TextView cancelTv = (TextView) window.findViewById(R.id.cancel_tv);
                    // Confirm submits without another search; cancel only closes the dialog and
                    // leaves the form open for editing.
                    confirmTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveAddress(false);
                            if (mDialog.isShowing())
                                mDialog.dismiss();
                        }
                    });
                    cancelTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog.isShowing())
                                mDialog.dismiss();
                        }
                    });
                } else {
                    saveAddress(false);
                }
            }
        } else
            saveAddress(false);

    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

}

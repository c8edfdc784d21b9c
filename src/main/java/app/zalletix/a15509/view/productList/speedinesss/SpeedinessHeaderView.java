/*
 * Builds the list header for the quick-delivery goods screen: it inflates the header layout, fills
 * in the banner and address rows, and sets up the sort tabs. It also hands the inflated view and
 * the RecyclerView to SpeedinessGoodsView, which renders the goods. Tab choices reach the host
 * only through SpeedinessHeaderEvent as (tabPosition, index) pairs, and reselecting the price tab
 * flips its direction. Address taps start other activities for results with request codes 12 and
 * 11. Those intents carry whatever bean setSpeedinessBean last stored, so the host should set it
 * before the header can be tapped.
 */
package app.zalletix.a15509.view.productList.speedinesss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.found.MapInfoBean;
import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.model.javabean.productList.TakeAwayGoodsBean;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.customer.SpeedAddressManagerActivity;
import app.zalletix.a15509.view.found.GetMapAddressesActivity;

import com.amap.api.maps2d.MapView;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;

import java.util.List;

import org.json.JSONException;

public class SpeedinessHeaderView implements View.OnClickListener {
    private static final String TAG = "SpeedinessHeaderView";
    private TabLayout tabLayout;

    private MapView mapView;
    private int crossBorderBusiness;
    private LinearLayout hasAddressLayout, noAddressLayout;
    private ImageView bannerImage, arrowIcon;
    private SpeedinessGoodsView goodsView;
    private TextView addressTitle, otherTitle, addressSubTitle;

    /**
     * Tab text by position. Index 3 is drawn in the price tab's custom view, and index 4 is only
     * added when the brand filter is on.
     */
    private String[] tabTitles = new String[]{"默认", "销量", "喜欢", "价格", "分类"};
    private RecyclerView recyclerView;
    private ImageView priceSortIcon;
    /**
     * Starts false, so the first time the price tab is selected it sends index 0 and shows the
     * falling icon.
     */
    private boolean priceAscending;//价格升降降序---->默认为降序
    /**
     * Nothing here assigns this after its initializer, so tabs 0 to 2 always dispatch index 0.
     */
    private int sortIndex = 0;
    private final LayoutInflater inflater;
    private Activity activity;
    private SpeedinessBean speedinessBean;
    private SpeedinessHeaderEvent event;


    /**
     * The fields are assigned before initView runs because initView needs the inflater, the
     * activity and recyclerView.
     */
    public SpeedinessHeaderView(Activity activity, RecyclerView recyclerView, SpeedinessHeaderEvent event, MapView mapView) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.recyclerView = recyclerView;
        this.event = event;
        this.mapView = mapView;
        initView();
    }

    private void initView() {
        // This class keeps no reference to the inflated root; it lives on through the child views
        // found here and through SpeedinessGoodsView.
        View view = inflater.inflate(R.layout.header_speediness, null);
        noAddressLayout = (LinearLayout) view.findViewById(R.id.llyt_speediness_no_address);
        hasAddressLayout = (LinearLayout) view.findViewById(R.id.llyt_speediness_has_address);
        hasAddressLayout.setOnClickListener(this);
        tabLayout = (TabLayout) view.findViewById(R.id.speediness_tabs);
        bannerImage = (ImageView) view.findViewById(R.id.header_speediness_iv);
        addressTitle = (TextView) view.findViewById(R.id.address_title_tv);
        otherTitle = (TextView) view.findViewById(R.id.other_title_tv);
        otherTitle.setOnClickListener(this);
        addressSubTitle = (TextView) view.findViewById(R.id.address_sub_title_tv);
        arrowIcon = (ImageView) view.findViewById(R.id.temp_to);
        // This must run before any tab callback, because it is the first buildPriceTabView call
        // that sets priceSortIcon.
        setupTabs(tabLayout);
        goodsView = new SpeedinessGoodsView(activity, view, recyclerView);
    }

    /**
     * Hides the banner when its URL is empty and loads the image otherwise. It picks the plain
     * location or the customer location by the flag. deliverTemplateId is used as an index into
     * the city delivery list: with two entries, id 1 shows the second entry's fee tips, while id 2
     * or -1 leaves the subtitle as it was.
     */
    public void updateHeader(SpeedinessBean bean, boolean isNoUseDefaultAddress, int deliverTemplateId) {
        if (StringUtils2.isEmpty(bean.getQuickDeliveryBannerUrl())) {
            bannerImage.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(bean.getQuickDeliveryBannerUrl(), bannerImage);
        }

        hasAddressLayout.setVisibility(View.VISIBLE);
        if (isNoUseDefaultAddress) {
            StringUtils2.setText(addressTitle, bean.getLocationAdress());
        } else {
            StringUtils2.setText(addressTitle, bean.getCustomerLocationAdress());
        }
        if (deliverTemplateId != -1 && bean.getCityDeliveryList().size() > deliverTemplateId) {
            addressSubTitle.setText(bean.getCityDeliveryList().get(deliverTemplateId).getDeliveryFeeTips());
        }
    }

    public void setSpeedinessBean(SpeedinessBean bean) {
        this.speedinessBean = bean;
    }

    /**
     * Forwards the new goods list to SpeedinessGoodsView, which does the rendering.
     */
    public void updateGoods(List<TakeAwayGoodsBean> list, boolean isNoUseDefaultAddress, int deliverTemplateId) {
        goodsView.refreshGoods(list, isNoUseDefaultAddress, deliverTemplateId);
    }


    private void setupTabs(TabLayout tabs) {
        tabs.addTab(tabs.newTab().setText(tabTitles[0]));
        tabs.addTab(tabs.newTab().setText(tabTitles[1]));
        tabs.addTab(tabs.newTab().setText(tabTitles[2]));

        // With a null tab, buildPriceTabView inflates a fresh view and dispatches nothing. This
        // view becomes the price tab's custom view and the source of priceSortIcon from then on.
        View view = buildPriceTabView(false, false, null, Color.parseColor("#666666"));
        tabs.addTab(tabs.newTab().setCustomView(view));

        if (AppPrefs.isBrandFilterOpen()) {
            tabs.addTab(tabs.newTab().setText(tabTitles[4]));
        }
        tabs.setTabMode(TabLayout.MODE_FIXED);

        // The listener is attached after the tabs are added, so the selection TabLayout gives the
        // first added tab is never passed to onTabChanged.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.debug(TAG, "onTabSelected-->" + tab);
                onTabChanged(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.debug(TAG, "onTabSelected onTabUnselected");

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.debug(TAG, "onTabSelected onTabReselected");
                int position = tab.getPosition();
                if (position == 3) {
                    LogUtil.debug(TAG, "onTabSelected-4->" + priceAscending);
                    priceAscending = !priceAscending;
                    buildPriceTabView(true, priceAscending, tab, Color.parseColor("#f25d56"));
                } else if (position == 4) {
                    event.setDrawerLayout();
                }
            }
        });
    }

    /**
     * Dispatches the sort for the chosen tab, then restyles the price tab. It is red with the
     * stored direction when selected, and grey with the falling icon otherwise. priceAscending is
     * not reset, so after ascending then sales then price again, the screen gets (3, 1) and the
     * ascending arrow.
     */
    private void onTabChanged(TabLayout.Tab tab) {
        if (tab != null) {
            LogUtil.debug(TAG, "SelectPosition-3-->;tab=" + tab.getPosition());
            //除去当前位置是第4个选项，其他选项都重置
            switch (tab.getPosition()) {
                case 0:
                    priceSortIcon.setVisibility(View.GONE);
                    dispatchTabEvent(0, sortIndex);
                    break;
                case 1:
                    priceSortIcon.setVisibility(View.GONE);
                    dispatchTabEvent(1, sortIndex);
                    break;
                case 2:
                    priceSortIcon.setVisibility(View.GONE);
                    dispatchTabEvent(2, sortIndex);
                    break;
                case 3:
                    priceSortIcon.setVisibility(View.VISIBLE);
                    // This sends (3, 0 or 1) once, matching the current price direction; the
                    // buildPriceTabView call below only updates the tab view.
                    dispatchTabEvent(3, priceAscending ? 1 : 0);
                    break;
                case 4:
                    priceSortIcon.setVisibility(View.GONE);
                    event.setDrawerLayout();
                    break;
                default:
                    break;
            }

            if (tab.getPosition() == 3) {
                buildPriceTabView(false, priceAscending, tab, Color.parseColor("#f25d56"));
            } else {
                // Only the look is reset here; priceAscending keeps its value for the next time
                // the price tab is selected.
                buildPriceTabView(false, false, tabLayout.getTabAt(3), Color.parseColor("#666666"));
            }
        }
    }

    private void dispatchTabEvent(int tabPosition, int index) {
        event.tabEvent(tabPosition, index);
    }

    /**
     * Reuses the tab's existing custom view when a tab is given and inflates a new one only for
     * null. It repoints priceSortIcon at that view's icon each time. A sort event is sent only
     * when isNeedSortRecyclerView is true and a tab exists, with 1 for ascending and 0 for
     * descending.
     */
    private View buildPriceTabView(boolean isNeedSortRecyclerView, boolean ascendingState, TabLayout.Tab tab, final int selectedTextColor) {
        View view;
        if (tab == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.tab_goods_second, null);
        } else {
            view = tab.getCustomView();
        }

        TextView textView = (TextView) view.findViewById(R.id.head_search_price_sort_btn);
        priceSortIcon = (ImageView) view.findViewById(R.id.head_search_price_sort_drawable_iv);
        textView.setText(tabTitles[3]);
        textView.setTextColor(selectedTextColor);
        if (ascendingState) {
            if (isNeedSortRecyclerView && tab != null) {
                dispatchTabEvent(3, 1);
            }
            priceSortIcon.setImageResource(R.drawable.btn_ascending);
        } else {//false-->降序
            if (isNeedSortRecyclerView && tab != null) {
                dispatchTabEvent(3, 0);
            }
            priceSortIcon.setImageResource(R.drawable.btn_falling);
        }
        return view;
    }

    /**
     * Asks for business info for the current customer and stores the isCrossBorderBusiness flag.
     * When that key is missing, the JSONException is passed to onBusinessFailure, whose body here
     * is empty.
     */
    private void requestCrossBorderStatus() {
        ApiClient.getInstance().getBusinessInfo(AppSession.getCustomerId(activity), 1, 1, new ApiCallback(activity) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                try {
                    crossBorderBusiness = response.getInt("isCrossBorderBusiness");
                } catch (JSONException e) {
                    onBusinessFailure(response);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode) {

            }

            @Override
            public void onBusinessFailure(ApiResponse errorResponse) {

            }
        });
    }


    //抽出接口，用于tab切换等
    public interface SpeedinessHeaderEvent {

        void tabEvent(int tabPosition, int index);

        void setDrawerLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_speediness_has_address://重定位
                Intent speedManager = new Intent(activity, SpeedAddressManagerActivity.class);
                speedManager.putExtra("fromCar", false);
                speedManager.putExtra("region", speedinessBean);
                activity.startActivityForResult(speedManager, 12);
                break;
            case R.id.other_title_tv://选择地址
                MapInfoBean mapInfoBean = new MapInfoBean();
                mapInfoBean.setCurrentCity(App.getContext().customerCity);
                mapInfoBean.setSelectedCity(App.getContext().customerCity);
                mapInfoBean.setCurrentCity(true);

                // The cached location is read as "latitude,longitude": index 0 becomes the editing
                // latitude and index 1 the longitude. An empty cache leaves both unset on the
                // bean.
                String location = AppPrefs.getCacheLocation();
                if (!StringUtils2.isEmpty(location)) {
                    double longitude = IdParser.parseDouble(location.split(",")[1]);
                    mapInfoBean.setEditingLatitude(IdParser.parseDouble(location.split(",")[0]));
                    mapInfoBean.setEditingLongitude(longitude);
                }

                mapInfoBean.setLatLngs(speedinessBean);
                Intent intent = new Intent(activity, GetMapAddressesActivity.class);
                intent.putExtra("mapInfo", mapInfoBean);
                activity.startActivityForResult(intent, 11);
                break;
        }
    }
}

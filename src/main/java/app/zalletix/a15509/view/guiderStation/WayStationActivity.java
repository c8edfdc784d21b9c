/*
 * Runs the guide station screen: a pull-to-refresh list whose header shows the guide's profile,
 * store, welfare count and IM badge, and whose rows switch between a dynamics feed and a photo
 * album by tab. WayStationCallBack receives the dynamics request and holds the lists, the guide
 * bean and the load state. DataLoader pushes those lists into WayStationAdapter, and handledView
 * then picks the footer or empty layout. initView must run its steps in order, because the loader
 * needs the list view and the header views before onDataPrepare and setPage use them. Broadcasts,
 * an IM EventBus event and click handlers re-enter the same loader with the callback's cached
 * lists, and tabTag decides which row layout and empty view apply.
 */
package app.zalletix.a15509.view.guiderStation;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.SharePlatformHelper;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.callback.station.WayStationCallBack;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.javabean.comment.CommentBean;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15509.model.javabean.guiderStation.DarenDynamicBean;
import app.zalletix.a15509.model.javabean.guiderStation.NewphotosBean;
import app.zalletix.a15509.model.javabean.guiderStation.PhotosBean;
import app.zalletix.a15509.model.javabean.guiderStation.ShopGuideImageBean;
import app.zalletix.a15509.model.javabean.login.GuideBean;
import app.zalletix.a15509.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15509.sdk.IM.CustomerServiceConfig;
import app.zalletix.a15509.sdk.IM.IMManager;
import app.zalletix.a15509.sdk.IM.IMRefreshEvent;
import app.zalletix.a15509.sdk.IM.ImUnreadBadgeCallback;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.coupon.RobWelfareActivity;
import app.zalletix.a15509.view.found.SubbranchInfoActivity;

import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.businessframe.Component.emojimaster.EmojiconTextView;
import com.sylarix.businessframe.Component.pictureSaver.MagnifyImageSaveTool;
import com.sylarix.businessframe.Component.pictureSaver.ShopGuideDialog;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.businessframe.framework.model.image.ImageViewBitmapListener;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.pulltorefresh.DataLoader;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.util.ViewFinder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import welrevio.amapcenter.LocationCenter;
import welrevio.amapcenter.LocationInfo;
import welrevio.amapcenter.OnceLocationBusiness;
import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.engine.ShareEngineText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导购小站的主界面
 */
public class WayStationActivity extends RealBaseActivity implements View.OnClickListener,ShopGuideDialog.DialogShopGuide,DataLoader.ViewHandler{
    private static final String TAG = "WayStationActivity";

    /**
     * Values of tabTag. The adapter, handledView, setNotNet and toggleIndicator compare against
     * these, some against the literal 0, so TAB_DYNAMIC must stay 0.
     */
    private static final int TAB_DYNAMIC = 0;
    private static final int TAB_PHOTOS = 1;

    private View headView;
    /**
     * Read from the launching intent. When true, setHeadDatas broadcasts a refresh to the customer
     * home once guide data has been applied.
     */
    private boolean hasToCallRefresh = false;
    /**
     * Guide logo URL, set in setHeadDatas and reused as the avatar dialog content, the image to
     * save and the share image, so it stays null until guide data has been shown.
     */
    private String url;
    private ImageView guideV;
    private GuideBean guideBean;
    private MagnifyImageSaveTool imageSaveTool;
    private ImageView headBackgroundIv, headBackgroundOverlayIv;
    private ImageView photoIv;
    private TextView nameTv;
    private RelativeLayout dynamicRl;
    private RelativeLayout photosRl;
    /**
     * Whether the callback asked for the stick bar. setPage consults it, so switching back to the
     * dynamics tab restores the bar only when it was enabled.
     */
    private boolean isRlIn;
    private RelativeLayout isTopRl ;
    /**
     * Coordinates and city start from the app-wide cached values and are overwritten by the
     * one-shot location listener; getLocation sends whatever they hold when it is called.
     */
    private double latitude ;
    private double longitude ;
    private String city;
    private TextView shopNameTv;
    private PullToRefreshListView mListView;
    private LayoutInflater layoutInflater;
    private WayStationAdapter adapter;
    private ImageView backIv;
    private TextView tvTitle;
    private ImageView sharesIv;

    private TextView dynamicTv;
    private TextView photosTv;
    private WayStationCallBack wayStationCallBack;
    private DataLoader wayStationDataLoader1;
    /**
     * Current tab. The adapter reads it on every getView, so it must be set before setPage reloads
     * the list.
     */
    private int tabTag = TAB_DYNAMIC;

    private TextView welfareNumberTv;
    /**
     * Set once the store request returns a non-empty name; while it is false, getLocation falls
     * back to the name stored in preferences.
     */
    private boolean textTag;
    /**
     * Store details parsed in getLocation and passed to SubbranchInfoActivity; it is null until
     * that request has parsed a store.
     */
    private SubbranchInfoBean model;

    private View unReadTv;
    /**
     * Flat list of every photo across all albums, rebuilt by each StickyGridAdapter constructor
     * and used to turn a tapped photo into its index for the full-screen viewer.
     */
    private List<PhotosBean> photoList = new ArrayList<>();
    /**
     * One instance is shared by all photo-grid clicks, so rapid taps across different grids are
     * throttled together.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class takes the content layout and the title overlay layout; views from both
        // are looked up later in initView.
        super.onCreate(savedInstanceState, R.layout.activity_waystation, R.layout.title_shopguide_new_overlay);

        // Declares the actions handled in onReceiveBroadCast.
        setFilter();

        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to false when absent, so the home refresh broadcast is sent only
            // when a caller sets it.
            hasToCallRefresh = intent.getBooleanExtra("EXTRA_HAS_TO_CALL_REFREASH", false);
        }
        // Paired with unregister in onDestroy; needed for onEvent to receive IMRefreshEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * 添加filter
     */
    private void setFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_FOR_ROB_WELFARE");
        filter.addAction("ACTION_REFRESH_DYNAMIC_WELFARE");
        filter.addAction("ACTION_REFRESH_PHOTOS_WELFARE");
        filter.addAction("UPDATE_LIKE_NUM");
        filter.addAction("UPDATE_FIRST_COMMENT");
        setIntentFilter(filter);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        // Each branch reuses lists already cached in wayStationCallBack rather than issuing a
        // request, except the welfare action, which reinstalls the data source through
        // onDataPrepare.
        if ("ACTION_REFRESH_FOR_ROB_WELFARE".equals(action)) {
            onDataPrepare(true);
        } else if ("ACTION_REFRESH_DYNAMIC_WELFARE".equals(action)) {
            // Header data and the dynamics page are both redrawn from the callback's current
            // state; isReset() is passed back so the loader keeps its own reset mode.
            setHeadDatas();
            wayStationDataLoader1.onLoadSuccess(wayStationCallBack.getDynamicList(), wayStationCallBack.getDynamicTotal(), wayStationDataLoader1.isReset());
        } else if ("ACTION_REFRESH_PHOTOS_WELFARE".equals(action)) {
            wayStationDataLoader1.onLoadSuccess(wayStationCallBack.getPhotoList(), wayStationCallBack.getPhotoTotal(),wayStationDataLoader1.isReset());
        } else if ("UPDATE_LIKE_NUM".equals(action)) {
        } else if("UPDATE_FIRST_COMMENT".equals(action)){
        }
        // Forwarded after local handling so the base class also sees every action.
        super.onReceiveBroadCast(context, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMRefreshEvent event) {
        // A refresh-needed event hides the unread marker and any other event shows it.
        if (event.isNeedRefresh()) {
            unReadTv.setVisibility(View.GONE);
        } else {
            unReadTv.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void initView() {
        super.initView();

        // Must be found before initHeadView and initDataLoader, which attach the header and the
        // loader to this list.
        mListView=(PullToRefreshListView)findViewById(R.id.pull_to_refresh_adapter_view);
        // One saver serves the avatar dialog callbacks and the photo-grid clicks.
        imageSaveTool = new MagnifyImageSaveTool();
        //初始化标题属性
        initTitle();
        //定位
        initLocation();
        //HeadView的初始化和点击事件
        initHeadView();
        //初始化dataloader
        initDataLoader();
        // Installs the dynamics data source. It needs wayStationDataLoader1 from initDataLoader,
        // which is why it comes after it.
        onDataPrepare(true);
        // Applies the initial tab, dynamics. This also calls toggleIndicator, which reads views
        // from headView.
        setPage(tabTag);
    }

    @Override
    public void initData() {
        super.initData();
        // Requests the nearest store info. The result is written into shopNameTv, so headView must
        // already be inflated.
        getLocation();

    }

    private void getLocation() {

        // Asks for the first page of 20 nearby-store entries for the session guide's store, using
        // the coordinates the fields hold at this moment.
        ApiClient.getInstance().getNearbyStoreInfo(AppSession.AppConfig.getGuideBean().getStoreId(), "1", "20", longitude, latitude, city, new ApiCallback(this, false, false) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {

                if (response.isSuccess()){

                    try {
                        // The result is parsed again as a JSON object, and only its nested
                        // tmallShopStoreModel object is read.
                        JSONObject resultObj = new JSONObject(response.getResult().toString());
                        JSONObject tmallShopStoreModel = (JSONObject) resultObj.opt("tmallShopStoreModel");
                        model = new SubbranchInfoBean();
                        String storeName = tmallShopStoreModel.optString("storeName");
                        model.setStoreName(storeName);
                        // A non-empty name is cached in preferences under storeName, so a later
                        // response without a name can still show the last one.
                        if (!StringUtils2.isEmpty(storeName)) {
                            textTag = true;
                            PrefsHelper.putString(WayStationActivity.this, "storeName", storeName);
                            shopNameTv.setText(storeName);
                        } else {
                            shopNameTv.setText(PrefsHelper.getString(WayStationActivity.this, "storeName"));
                        }
                        model.setAddress(tmallShopStoreModel.optString("address"));
                        model.setLng(tmallShopStoreModel.optString("lng"));
                        model.setLat(tmallShopStoreModel.optString("lat"));
                        model.setDistance(tmallShopStoreModel.optString("distance"));
                        // getString throws JSONException when a key is absent, unlike the
                        // optString calls above. The catch below then stops parsing and leaves
                        // model with only the fields set so far.
                        model.setStoreId(tmallShopStoreModel.getString("storeId"));
                        model.setTmallShopId(tmallShopStoreModel.getString("tmallShopId"));
                        model.setStoreNo(tmallShopStoreModel.getString("storeNo"));
                        model.setAreaCode(tmallShopStoreModel.getString("areaCode"));
                        model.setTelephone(tmallShopStoreModel.getString("telephone"));
                        model.setCity(tmallShopStoreModel.optString("city"));
                        // saleActivity and picUrl are copied only when their string form is
                        // non-empty.
                        if (!StringUtils2.isEmpty(tmallShopStoreModel.getString("saleActivity"))) {
                            model.setSaleActivity(tmallShopStoreModel.getString("saleActivity"));
                        }
                        if (!StringUtils2.isEmpty(tmallShopStoreModel.getString("picUrl"))) {
                            //封装好picUrl并且保存到对象中
                            JSONArray jsonArray = tmallShopStoreModel.getJSONArray("picUrl");
                            // Copies the JSON array into a plain String[] of the same length for
                            // the bean.
                            String[] picUrlArray = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                picUrlArray[i] = (String) jsonArray.get(i);
                            }
                            model.setPicUrl(picUrlArray);
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailed(int errorType) {

            }
        });
        // Evaluated right after the request is issued. If no store name has been received yet, the
        // value saved in preferences is shown instead.
        if (!textTag) {
            shopNameTv.setText(PrefsHelper.getString(this,"storeName"));
        }
    }

    private void onDataPrepare(final boolean isCanReset){
        // Without a login no data source is set, so the loader has nothing to fetch.
        if (AppSession.isLoggedIn()){
            wayStationDataLoader1.setDataSource(new DataLoader.DataSource() {
                @Override
                public void onDataPrepare(boolean isCanReset) {
                    // Requests the dynamics page at the loader's current page index. Results go to
                    // wayStationCallBack, which holds the loader and pushes the lists into it.
                    ApiClient.getInstance().getWayStationDynamics(AppSession.AppConfig.getCustomerId(), AppSession.AppConfig.getGuideBean().getGuiderId(),wayStationDataLoader1.getPageIndex(),wayStationCallBack);

                }
            });
        }
    }

    /**
     * 初始化dataloader
     */
    private void initDataLoader() {
        // The callback and the loader reference each other: the callback gets the loader at the
        // end. The activity is the view handler, so handledView runs after loads.
        wayStationCallBack = new WayStationCallBack(this);
        wayStationDataLoader1 = new DataLoader(this, mListView);
        wayStationDataLoader1.setViewHandler(this);
        adapter = new WayStationAdapter();
        wayStationDataLoader1.setAdapter(adapter);
        wayStationCallBack.setTabType(0);//传值,用于初始化加载动态
        wayStationCallBack.setDataLoader(wayStationDataLoader1);
    }

    /**
     *
     * 动态数据加载器
     */
    private void dynamicDataLoader(){
        // Switches the callback back to dynamics, then redraws from its cached dynamics list and
        // total; no request is made here.
        wayStationCallBack.setTabType(0);
        wayStationDataLoader1.onLoadSuccess(wayStationCallBack.getDynamicList(), wayStationCallBack.getDynamicTotal(), wayStationDataLoader1.isReset());

    }

    private void initTitle(){
        backIv = (ImageView) findViewById(R.id.ibt_back);
        backIv.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTextColor(getResources().getColor(R.color.dark_text_color));
        tvTitle.setTextSize(20);
        // The title is the guider alias from preferences followed by a fixed suffix.
        tvTitle.setText(AppPrefs.getGuiderAlias(this) + "说");
        //顶部的titleBar按钮
        sharesIv = (ImageView) findViewById(R.id.unread_share_iv);
        sharesIv.setOnClickListener(this);
        setTitleIcon(R.drawable.ic_black_return,R.drawable.ic_black_wangwang,R.drawable.ic_black_share_it);
    }

    // 获取顶部headView的所有空间
    private void initHeadView() {
        layoutInflater = getLayoutInflater();
        // Inflated without a parent. Every header lookup below goes through headView, not the
        // activity layout.
        headView = layoutInflater.inflate(R.layout.head_shop_guide, null);
        //动态按钮组
        dynamicTv = (TextView) headView.findViewById(R.id.head_shop_guide_dynamic_tv);
        photosTv = (TextView) headView.findViewById(R.id.head_shop_guide_photos_tv);
        //多少米
        TextView pathTv = (TextView) headView.findViewById(R.id.head_shop_guide_path_tv);
        pathTv.setOnClickListener(this);
        // The distance text comes from preferences and is empty when nothing has been stored.
        pathTv.setText(PrefsHelper.getStringOrDefault(this, "distance", ""));
        //页面跳转
        headView.findViewById(R.id.center_rl).setOnClickListener(this);
        //更新在外部的部分
        headBackgroundIv = (ImageView) headView.findViewById(R.id.head_shop_guide_background_iv);
        headBackgroundOverlayIv = (ImageView) headView.findViewById(R.id.head_shop_guide_background_overlay_iv);
        //导购头像
        photoIv = (ImageView) headView.findViewById(R.id.head_shop_guide_photo_riv);
        photoIv.setOnClickListener(this);
        //导购姓名
        nameTv = (TextView) headView.findViewById(R.id.head_shop_guide_title_tv);
        nameTv.setOnClickListener(this);
        //外部的分割线
        headView.findViewById(R.id.center_v).setOnClickListener(this);
        //联系导购
        TextView contentTv = (TextView) headView.findViewById(R.id.head_shop_guide_content_tv);
        contentTv.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the contact entry's space in the header layout.
        if (CustomerServiceConfig.isUnionServiceOnly()) {
            contentTv.setVisibility(View.INVISIBLE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
        }
        //显示商店名
        shopNameTv = (TextView) headView.findViewById(R.id.head_shop_name_tv);

        //抢福利入口
        guideV = (ImageView) headView.findViewById(R.id.head_shop_guide_top_iv);
        guideV.setOnClickListener(this);
        welfareNumberTv = (TextView) headView.findViewById(R.id.head_shop_guide_number_tv);
        //im消息提醒
        unReadTv = headView.findViewById(R.id.head_shop_guide_im_note_tv);
        // The initial badge state comes from the stored unread count. onEvent updates it
        // afterwards, and the chat launcher also receives this view.
        if (PrefsHelper.getInt(this, "UN_READ_COUNT") > 0) {
            unReadTv.setVisibility(View.VISIBLE);
        } else {
            unReadTv.setVisibility(View.GONE);
        }
        //滚到顶时的头布局
        isTopRl = (RelativeLayout) headView.findViewById(R.id.head_shop_guide_stick_ll);
        //动态和相册按钮
        dynamicRl = (RelativeLayout) headView.findViewById(R.id.head_shop_guide_dynamic_rl);
        dynamicRl.setOnClickListener(this);
        photosRl = (RelativeLayout) headView.findViewById(R.id.head_shop_guide_photos_rl);
        photosRl.setOnClickListener(this);

        // Added before initDataLoader sets the adapter; on older platform levels ListView rejects
        // headers added after setAdapter.
        mListView.getRefreshableView().addHeaderView(headView);

    }

    //各种位置的添加
    private void initLocation() {
        // Cached app-wide values are used first so requests have coordinates before a fix arrives.
        // The listener only updates the fields and triggers no reload.
        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        city = App.getContext().customerCity;
        //先取全局保存的经纬度，定位成功后再更新
        LocationCenter.getInstance().startLocation(this, new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationInfo mapLocation) {
                latitude = mapLocation.getLatitude();
                longitude = mapLocation.getLongitude();
                city = mapLocation.getCity();
            }
        });
    }

    private void setTitleIcon(int back, int wangwang, int share) {
        backIv.setImageResource(back);
        sharesIv.setImageResource(share);
    }

    private void setPage(int tabTag){
        switch (tabTag){
            case TAB_DYNAMIC:
                // On the dynamics tab the stick bar returns only when setHeadDatas enabled it; the
                // photos tab always hides it.
                if (isRlIn) {
                    isTopRl.setVisibility(View.VISIBLE);
                }
                dynamic();
                break;
            case TAB_PHOTOS:
                isTopRl.setVisibility(View.GONE);
                photos();
                break;
        }
    }

    private void dynamic(){
        // Being offline only swaps the empty layout; the cached list is still redrawn below.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            setNotNet();
        }
        toggleIndicator(tabTag);
        dynamicDataLoader();
    }

    private void photos(){
        if (!NetworkUtils.isNetworkAvailable(this)) {//没网
            setNotNet();
        }
        toggleIndicator(tabTag);
        // refresh() runs before the tab type switches. The cached photo list and its total are
        // then pushed in without a request.
        wayStationDataLoader1.refresh();
        wayStationCallBack.setTabType(1);
        wayStationDataLoader1.onLoadSuccess(wayStationCallBack.getPhotoList(), wayStationCallBack.getPhotoTotal(), wayStationDataLoader1.isReset());
    }

    //设置头部的导购不变信息
    private void setHeadDatas() {
        // Resets the tab labels to the dynamics style, since this runs on each dynamics refresh
        // broadcast.
        setDynamicsTextColor();
        guideBean = wayStationCallBack.getGuideBean();
        String url1 = guideBean.getGuiderBack();
        if (!StringUtils2.isEmpty(url1)) {
            // A non-empty background URL is loaded as a bitmap through the listener and covered
            // with one overlay shape; without a URL a different overlay shape is shown.
            ImageViewBitmapListener imageViewBitmapListener = new ImageViewBitmapListener(this, headBackgroundIv, 20);
            ImageLoader.getInstance().loadBitmap(this, url1, imageViewBitmapListener);
            headBackgroundOverlayIv.setImageResource(R.drawable.shape_shop_guider_head_back);
        } else {
            //更改背景
            headBackgroundOverlayIv.setImageResource(R.drawable.shape_red_guider_head_back);
        }

        url = guideBean.getGuiderLogo();
        // Circle avatar with the default guide image as placeholder. url is kept for the avatar
        // dialog, saving and sharing.
        ImageLoader.getInstance().displayCircleImage(url, R.drawable.img_default_guider, photoIv);

        // An empty nick leaves the previous name text in place.
        if (!StringUtils2.isEmpty(guideBean.getGuiderNick())) {
            nameTv.setText(guideBean.getGuiderNick());
        }
        // The welfare entry appears only when the callback's list is non-empty. For example, size
        // 3 gives "3" plus the coupon suffix, with characters 0 to 1 highlighted.
        int size = wayStationCallBack.getWelfareList().size();
        if (size > 0) {
            guideV.setVisibility(View.VISIBLE);
            welfareNumberTv.setText(SpanUtils.highlightByHex(size + "张券可抢", "#ff0000", 0, 1));
        } else {
            guideV.setVisibility(View.GONE);
            welfareNumberTv.setText("");
        }
        // Saved first and the session config reloaded next, so later
        // AppSession.AppConfig.getGuideBean() calls, in sharing and requests, see this guide.
        AppDataCache.getInstance(this).saveGuideBean(guideBean);
        AppSession.loadConfig(this);// 更新config对象里的guideBean对象

        if (hasToCallRefresh) {
            sendBroadcast(new Intent("ACTION_REFRESH_CUSTOMER_HOME"));// 广播通知首页刷新
        }
        if (wayStationCallBack.isShowStickBar()) {//判断是否显示置顶栏

            // Remembered for setPage, so tab switches keep this stick-bar choice.
            isRlIn = true;
            isTopRl.setVisibility(View.VISIBLE);

        } else {
            isTopRl.setVisibility(View.GONE);
            isRlIn = false;
        }
    }

    private void toggleIndicator(int tag) {
        View indicatorDynamic = headView.findViewById(R.id.head_shop_guide_dynamic_indicator_view);
        View indicatorPhotos = headView.findViewById(R.id.head_shop_guide_photos_indicator_view);
        // Tag 0 styles dynamics and any other value styles photos. The unselected indicator is
        // INVISIBLE, so it keeps its space.
        if (tag == 0) {
            setDynamicsTextColor();
            indicatorDynamic.setVisibility(View.VISIBLE);
            indicatorPhotos.setVisibility(View.INVISIBLE);
        } else {
            //将动态字体颜色改成灰色
            dynamicTv.setTextColor(Color.parseColor("#848484"));
            dynamicTv.setText("动态");
            photosTv.setTextColor(getResources().getColor(R.color.main_color));
            photosTv.setText("相册");
            indicatorPhotos.setVisibility(View.VISIBLE);
            indicatorDynamic.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 选中动态时的文字样式
     */
    private void setDynamicsTextColor() {
        // Same styling that toggleIndicator applies for tag 0; setHeadDatas also uses it.
        dynamicTv.setTextColor(getResources().getColor(R.color.main_color));
        dynamicTv.setText("动态");
        photosTv.setTextColor(Color.parseColor("#848484"));
        photosTv.setText("相册");
    }


    @Override
    public void handledView() {
        // Does nothing offline; setNotNet covers that case when a tab is opened.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (adapter.getCount() > 0) {

                if (tabTag == 0) {
                    // On dynamics, the no-more footer appears once the loaded pages cover the
                    // total. For example, total 25, page index 3 and page size 10 give 25 <= 30.
                    if(wayStationDataLoader1.getTotal() <= wayStationDataLoader1.getPageIndex() * wayStationDataLoader1.getPageSize()) {

                        wayStationDataLoader1.setNoneDataLayout(R.layout.footer_adapterview_none_data);//没有更多数据
                        wayStationDataLoader1.setFooterState(0);
                    }
                } else {
                    {
                        // The photo tab has no page check here, so any non-empty album list ends
                        // with the no-more footer.
                        wayStationDataLoader1.setNoneDataLayout(R.layout.footer_adapterview_none_data);//没有更多数据
                        wayStationDataLoader1.setFooterState(0);
                    }
                }
            } else {
                if (tabTag == 0) {
                    // An empty list gets a tab-specific empty layout. The footer state is reset
                    // when the callback reports end or error and is left as it is otherwise.
                    wayStationDataLoader1.setNoneDataLayout(R.layout.way_dynamic_none_date);
                } else {
                    wayStationDataLoader1.setNoneDataLayout(R.layout.way_photos_none_date);
                }
                if (wayStationCallBack != null) {
                    // loadState is compared by calling equals on the callback's field, so that
                    // field must not be null here.
                    if (wayStationCallBack.loadState.equals("end")) {
                        wayStationDataLoader1.setFooterState(0);
                    } else if (wayStationCallBack.loadState.equals("error")) {
                        wayStationDataLoader1.setFooterState(0);
                    }
                }
            }
        }
    }

    private void setNotNet() {
        // Chooses the offline layout by tab and resets the footer; dynamic() and photos() call it
        // before they redraw.
        if (tabTag == 0) {
            wayStationDataLoader1.setNoneDataLayout(R.layout.empty_view_dynamic);
        } else {
            wayStationDataLoader1.setNoneDataLayout(R.layout.empty_view_photos);
        }
        wayStationDataLoader1.setFooterState(0);
    }

    private void setDynamicDetail(DarenDynamicBean arrows, int position) {
        // Row and first-comment taps pass position -1 and the comment button passes 1; Navigator
        // decides what these mean.
        Navigator.openDynamicDetail(this, arrows.getThemeId(), position);
    }


    @Override
    public void settings(ShopGuideDialog dialog) {
        // Both dialog callbacks open the save dialog for the current avatar URL.
        imageSaveTool.setSaveDialog(WayStationActivity.this, url);
    }

    @Override
    public void longClick(ShopGuideDialog dialog) {
        imageSaveTool.setSaveDialog(WayStationActivity.this, url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page tracking started in onResume under the same page name.
        MobclickAgent.onPause(this);
        StatService.onPageEnd(this, "导购小站");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so their callbacks stop touching the
        // destroyed views.
        ApiClient.getInstance().cancelRequests(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        StatService.onPageStart(this, "导购小站");
        // Reloads the session config when it is null, since the share, praise and request code
        // dereference AppSession.AppConfig without checks.
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
    }

    private void startSubbranchInfoActivity() {
        MobclickAgent.onEvent(this, "guiderBranchDetailEvent");
        Intent intent = new Intent(this, SubbranchInfoActivity.class);
        // model is null until getLocation's request has parsed a store.
        intent.putExtra("subbranchInfo", model);
        startActivity(intent, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list after any returned activity, whatever the request or result code.
        wayStationDataLoader1.refresh();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ibt_back://返回
                finishAnimation();
                break;

            case R.id.head_shop_guide_top_iv://抢福利
                MobclickAgent.onEvent(this, "guiderWelfareEvent");
                startActivity(new Intent(this, RobWelfareActivity.class));
                break;

            case R.id.head_shop_guide_photo_riv://导购头像
                MobclickAgent.onEvent(this, "guiderHeaderEvent");
                // The avatar dialog opens only once setHeadDatas has set a non-empty logo URL.
                if (!StringUtils2.isEmpty(url)) {
                    new ShopGuideDialog(this).setShopGuideDialog(this).setQRString(url).show();
                }

                break;

            case R.id.head_shop_guide_title_tv://三级页面导购名字
                startSubbranchInfoActivity();
                break;

            case R.id.center_rl://三级页面导购门店
                startSubbranchInfoActivity();
                break;

            case R.id.head_shop_guide_content_tv://进入聊天
                MobclickAgent.onEvent(this, "guiderContactEvent");
                // The unread badge view is handed to the chat launcher's callback.
                IMManager.getInstance().openSellerChatWithNotice(WayStationActivity.this, new ImUnreadBadgeCallback(unReadTv), false);
                break;

            case R.id.center_v:
                startSubbranchInfoActivity();
                break;

            case R.id.head_shop_guide_path_tv://头部开始导航
                startSubbranchInfoActivity();
                break;

            case R.id.head_shop_guide_dynamic_rl://动态
                MobclickAgent.onEvent(this, "guiderTabDynamicEvent");
                // tabTag is updated before setPage because the adapter and the footer logic read
                // the field.
                tabTag = TAB_DYNAMIC;
                setPage(tabTag);
                break;

            case R.id.head_shop_guide_photos_rl://相册
                MobclickAgent.onEvent(this, "guiderTabPhotosEvent");

                tabTag = TAB_PHOTOS;
                setPage(tabTag);

                break;

            case R.id.unread_share_iv://分享
                // Sharing does nothing until setHeadDatas has stored guideBean, although the
                // content itself is read from AppSession.AppConfig's guide bean.
                if (guideBean != null) {
                    MobclickAgent.onEvent(this, "guiderShareEvent");
                    ShareContent content = new ShareContent();
                    content.setTitle("快来认领一个24小时为你服务的专属" + AppPrefs.getGuiderAlias(WayStationActivity.this) + "吧~");
                    if (!StringUtils2.isEmpty(url)) {
                        content.setImageUrl(url);
                    } else {
                        content.setImageUrl(AppSession.getDefaultShareImageUrl());
                    }
                    // The share link is the base URL plus the exclusive-guide path with the guide
                    // id and the sharing customer id, passed through ShareUrlBuilder.
                    content.setUrl(ShareUrlBuilder.build(AppSession.getBaseUrl() + "/shoppingExclusiveGuide?guideId=" + AppSession.AppConfig.getGuideBean().getGuiderId() + "&shareAgentId=" + AppSession.AppConfig.getCustomerId()));
                    String br = "";
                    br = AppSession.AppConfig.getGuideBean().getBusinessName();
                    // The body is the guide nick when present, otherwise a newline followed by the
                    // business name.
                    if (!StringUtils2.isEmpty(AppSession.AppConfig.getGuideBean().getGuiderNick())) {
                        content.setContent(AppSession.AppConfig.getGuideBean().getGuiderNick());
                    } else {
                        content.setContent("\n" + br);
                    }
                    ShareEngineText text = new ShareEngineText();
                    text.setText("扫码认领专属" + AppPrefs.getGuiderAlias(WayStationActivity.this));
                    content.setEngineText(text);
                    Platform[] platforms = SharePlatformHelper.getPlatforms(content);
                    ShareManager.getInstance().share(WayStationActivity.this, content, platforms, null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves both tabs: each getView branches on tabTag, so the loader must supply
     * DarenDynamicBean items on dynamics and NewphotosBean albums on photos.
     */
    class WayStationAdapter extends U1CityAdapter {

        /**
         * The position is read from the view tag set in getView and the bean is fetched again from
         * the adapter, so the tag must match the current list.
         */
        private View.OnClickListener onDynmicClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.tag_position);
                DarenDynamicBean dynamicBean = (DarenDynamicBean) getItem(position);
                setDynamicDetail(dynamicBean, -1);
            }
        };

        private View.OnClickListener onCommentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag(R.id.tag_position);
                DarenDynamicBean dynamicBean = (DarenDynamicBean) getItem(position);
                setDynamicDetail(dynamicBean, 1);
            }
        };

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (tabTag == TAB_DYNAMIC) {
                // The bean is cast to DarenDynamicBean. A new row is inflated on every call below,
                // so the nested grids always start without adapters and get fresh ones.
                final DarenDynamicBean dynamicBean = (DarenDynamicBean) getItem(position);
                //每次都重新创建条目视图，不复用convertView
                convertView = layoutInflater.inflate(R.layout.item_shop_guide, null);

                LinearLayout shopLl = (LinearLayout) ViewFinder.find(convertView, R.id.item_shop_guide_ll);
                ImageView oneImageIv = (ImageView) ViewFinder.find(convertView, R.id.item_shop_guide_one_image_iv);
                View twoImageLayout = ViewFinder.find(convertView, R.id.item_shop_guide_two_image_layout);
                ImageView twoImageAIv = (ImageView) ViewFinder.find(convertView, R.id.item_shop_guide_two_image_a_iv);
                ImageView twoImageBIv = (ImageView) ViewFinder.find(convertView, R.id.item_shop_guide_two_image_b_iv);
                TextView dateTv = (TextView) ViewFinder.find(convertView, R.id.item_shop_guide_date_tv);//日期 时间
                TextView shareTv = (TextView) ViewFinder.find(convertView, R.id.item_shop_guide_share_tv);//分享
                ExactlyGridView exactlyGridViewTow = (ExactlyGridView) ViewFinder.find(convertView,R.id.item_shop_guide_egv);//简单多功能内容区
                TextView dynamicContentTv = (TextView) ViewFinder.find(convertView,R.id.item_shop_guide_content_tv);//动态内容
                TextView liknTv = (TextView) ViewFinder.find(convertView, R.id.item_shop_guide_like_tv);//喜欢
                TextView commentTv = (TextView) ViewFinder.find(convertView,R.id.item_shop_guide_comment_tv);//评论
                EmojiconTextView firstCommentTv = (EmojiconTextView) ViewFinder.find(convertView,R.id.item_shop_guide_first_comment_tv);//第一条评论
                ExactlyGridView exactlyGridViewThree = (ExactlyGridView) ViewFinder.find(convertView,R.id.item_shop_guide_goods_egv);//商品多于一个的表格
                ExactlyListView exactlyListView = (ExactlyListView) ViewFinder.find(convertView,R.id.item_shop_one_goods_lv);//商品只有一个的表格

                // Share and like carry the bean itself as their tag; comment, first comment and
                // the row carry the position under tag_position.
                shareTv.setTag(dynamicBean);
                shareTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startShare(v);
                    }
                });

                liknTv.setTag(dynamicBean);
                liknTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSubmitDynamicFavor(v);
                    }
                });

                commentTv.setTag(R.id.tag_position, position);
                commentTv.setOnClickListener(onCommentClickListener);

                //评论数的第一条
                firstCommentTv.setUseSystemDefault(false);
                firstCommentTv.setTag(R.id.tag_position, position);
                firstCommentTv.setOnClickListener(onDynmicClickListener);


                // 0 shows the comment label, above 999 shows 999+, and anything else shows the
                // number: 42 shows 42 and 1500 shows 999+.
                if (dynamicBean.getCommentTotal() == 0) {
                    commentTv.setText("评论");
                } else if (dynamicBean.getCommentTotal() > 999) {
                    commentTv.setText("999+");
                } else {
                    int commentTotal = dynamicBean.getCommentTotal();
                    StringUtils2.setText(commentTv, commentTotal + "");
                }

                ArrayList<CommentBean> commentContentList = dynamicBean.getCommentContentList();
                // When the list is non-empty but the first comment has an empty name, the
                // first-comment view stays at its layout default.
                if (commentContentList != null && commentContentList.size() > 0) {
                    CommentBean bean = commentContentList.get(0);
                    // The colored span covers the name plus the colon: for name abc the title is
                    // "abc:  text" and characters 0 to 4 are colored.
                    if (bean != null && !StringUtils2.isEmpty(bean.getCommentName())) {
                        String title = bean.getCommentName() + ":  " + bean.getCommentContent();
                        firstCommentTv.setVisibility(View.VISIBLE);
                        firstCommentTv.setText(SpanUtils.highlightByColor(title, getResources().getColor(R.color.normal_text_color), 0, bean.getCommentName().length() + 1));
                    }
                } else {
                    firstCommentTv.setVisibility(View.GONE);
                }

                int praiseNum = dynamicBean.getPraiseNum();
                StringUtils2.setText(liknTv, praiseNum + "");

                if (exactlyGridViewTow.getAdapter() == null) {
                    exactlyGridViewTow.setAdapter(new ShopGuideImageAdapter(WayStationActivity.this));
                }

                if(exactlyGridViewThree.getAdapter() == null){
                    exactlyGridViewThree.setAdapter(new ShopGuideGoodsAdapter(WayStationActivity.this));
                }

                if(exactlyListView.getAdapter() == null){
                    exactlyListView.setAdapter(new ShopGuideGoodsAdapter(WayStationActivity.this));
                }
                //日期,时间
                String created = dynamicBean.getCreated();
                if (!StringUtils2.isEmpty(created)) {
                    // Length 19 fits yyyy-MM-dd HH:mm:ss. substring(0,10) gives the date and
                    // substring(10,16) the space plus HH:mm, so seconds are dropped; other lengths
                    // are shown unchanged.
                    if (created.length() == 19) {
                        dateTv.setText(created.substring(0, 10) + "   " + created.substring(10, 16));
                    } else {
                        dateTv.setText(created);
                    }
                }
                //动态内容
                if (!StringUtils2.isEmpty(dynamicBean.getDynamicContents())) {
                    dynamicContentTv.setText(dynamicBean.getDynamicContents());
                }

                ArrayList<ShopGuideImageBean> picUrlList = dynamicBean.getPicUrlList();
                // Picture layout by count: 1 uses the single image view, 5 shows two large images
                // plus a 3-column grid of the rest, 2 and 4 use 2 columns, and any other count
                // uses 3 columns.
                if (picUrlList != null) {
                    ViewGroup.LayoutParams layoutParams = exactlyGridViewTow.getLayoutParams();
                    if(picUrlList.size() == 1){
                        oneImageIv.setVisibility(View.VISIBLE);
                        exactlyGridViewTow.setVisibility(View.GONE);
                        String halfUrl = picUrlList.get(0).getHalfUrl();
                        ImageLoader.getInstance().displayImage(halfUrl, R.drawable.list_loading_goods2, oneImageIv);
                    }else if (picUrlList.size() == 5) {
                        twoImageLayout.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(picUrlList.get(0).getHalfUrl(), R.drawable.list_loading_goods2, twoImageAIv);
                        ImageLoader.getInstance().displayImage(picUrlList.get(1).getHalfUrl(), R.drawable.list_loading_goods2, twoImageBIv);
                        //去掉已在上方显示的前两张
                        picUrlList = new ArrayList<>(picUrlList.subList(2, 5));
                        layoutParams.width = DensityUtils.getScreenWidth(WayStationActivity.this) - DensityUtils.dpToPx(WayStationActivity.this,44) + DensityUtils.dipToPx(WayStationActivity.this, 20.0F);
                        exactlyGridViewTow.setNumColumns(3);
                    } else if (picUrlList.size() == 2){
                        layoutParams.width = DensityUtils.getScreenWidth(WayStationActivity.this);
                        exactlyGridViewTow.setNumColumns(2);
                    } else if(picUrlList.size()==4){
                        // Width for four pictures is two thirds of (screen width minus 44dp), plus
                        // 130dp.
                        layoutParams.width = 2*(DensityUtils.getScreenWidth(WayStationActivity.this) - DensityUtils.dpToPx(WayStationActivity.this,44))/3 + DensityUtils.dipToPx(WayStationActivity.this, 130.0F);
                        exactlyGridViewTow.setNumColumns(2);
                    }else {
                        exactlyGridViewTow.setNumColumns(3);
                        layoutParams.width = DensityUtils.getScreenWidth(WayStationActivity.this) - DensityUtils.dpToPx(WayStationActivity.this,44) + DensityUtils.dipToPx(WayStationActivity.this, 20.0F);
                    }

                    exactlyGridViewTow.setLayoutParams(layoutParams);
                    ShopGuideImageAdapter shopGuideImageAdapter = (ShopGuideImageAdapter) exactlyGridViewTow.getAdapter();
                    // The grid adapter gets the possibly trimmed list and the theme id.
                    shopGuideImageAdapter.setData(picUrlList);
                    shopGuideImageAdapter.setDynamicId(dynamicBean.getThemeId());
                }

                //大于一件商品隐藏单一商品,显示多商品并设数值
                ArrayList<GoodsBean> goodsModelses = dynamicBean.getGoodsModels();
                // One good uses the list view and more goods use the grid. With none, only the
                // grid is hidden and the list stays at its layout default.
                if(goodsModelses.size() > 0){
                    if(goodsModelses.size() == 1){
                        exactlyListView.setVisibility(View.VISIBLE);
                        exactlyGridViewThree.setVisibility(View.GONE);
                        ShopGuideGoodsAdapter shopGuideGoodsAdapter = (ShopGuideGoodsAdapter) exactlyListView.getAdapter();
                        shopGuideGoodsAdapter.setData(goodsModelses);
                    }else {
                        exactlyGridViewThree.setVisibility(View.VISIBLE);
                        exactlyListView.setVisibility(View.GONE);
                        ShopGuideGoodsAdapter shopGuideGoodsAdapter = (ShopGuideGoodsAdapter) exactlyGridViewThree.getAdapter();
                        shopGuideGoodsAdapter.setData(goodsModelses);
                    }
                }else {
                    exactlyGridViewThree.setVisibility(View.GONE);
                }
                // A row tap opens the dynamic detail, like a first-comment tap.
                shopLl.setTag(R.id.tag_position, position);
                shopLl.setOnClickListener(onDynmicClickListener);

            } else {

                // Photo tab items are NewphotosBean albums, and each row is also freshly inflated.
                final NewphotosBean newphotosBean = (NewphotosBean) getItem(position);
                //每次都重新创建条目视图，不复用convertView
                convertView = layoutInflater.inflate(R.layout.item_newphotos_myphotos, null);

                ExactlyGridView gvData = (ExactlyGridView) ViewFinder.find(convertView,R.id.gv_data);
                TextView tvDateNewphotos = (TextView) ViewFinder.find(convertView,R.id.tv_date_newphotos);
                TextView tvNumShopguidenew = (TextView) ViewFinder.find(convertView,R.id.tv_num_shopguidenew);

                // Shows the album's photo count with a unit suffix and its date, then a grid of
                // that album's photos.
                tvNumShopguidenew.setText(newphotosBean.getTotal()+" 张");

                tvDateNewphotos.setText(newphotosBean.getAlbumDate());

                ArrayList<PhotosBean> albumList = newphotosBean.getAlbumList();

                // Always null here because the row is new; each new StickyGridAdapter also
                // rebuilds photoList.
                if(gvData.getAdapter() == null){
                    gvData.setAdapter(new StickyGridAdapter(WayStationActivity.this, albumList));
                }
            }
            return convertView;
        }
        /**
         * 设置点赞点击
         */
        private void setSubmitDynamicFavor(View v) {
            final DarenDynamicBean dynamic = (DarenDynamicBean) v.getTag();
            // The requested state is the opposite of the current one: 0 sends 1 and any other
            // value sends 0.
            int isLiked = dynamic.getIsPraised() == 0 ? 1 : 0;
            ApiClient.getInstance().submitDynamicPraise(AppSession.AppConfig.getCustomerId() + "", dynamic.getThemeId(), isLiked, new ApiCallback(WayStationActivity.this) {
                @Override
                public void handleSuccess(ApiResponse response) throws Exception {
                    if (response.isSuccess()) {
                        // Local state flips only after a successful response and the count moves
                        // by one, so liked with 10 becomes unliked with 9; the setters take
                        // strings.
                        if(dynamic.getIsPraised()==1){
                            dynamic.setIsPraised("0");
                            int i = dynamic.getPraiseNum() - 1;
                            dynamic.setPraiseNum(i + "");
                        }else {
                            dynamic.setIsPraised("1");
                            int i = dynamic.getPraiseNum() + 1;
                            dynamic.setPraiseNum(i + "");
                        }
                        WayStationAdapter.this.notifyDataSetChanged();
                        // Flags the loader as changed after this local edit.
                        wayStationDataLoader1.setDataChanged(true);
                    }
                }

                @Override
                public void onFailed(int errorType) {

                }
            });
        }

        /**
         * 分享
         */
        private void startShare(View v) {
            DarenDynamicBean dynamicBean = (DarenDynamicBean) v.getTag();
            if(dynamicBean != null){
                String themeId = dynamicBean.getThemeId();
                // The link is the base URL plus dynamicDetail with the theme id; the sharing
                // customer id is appended before ShareUrlBuilder runs.
                String shareUrl = String.format("%s/dynamicDetail?id=%s&version=new", AppSession.getBaseUrl(), themeId);
                String picUrl = "";
                // The image is the first picture's half URL, or empty when the dynamic has no
                // pictures.
                if(dynamicBean.getPicUrlList() == null  || dynamicBean.getPicUrlList().size() <= 0){
                    picUrl = "";
                }else {
                    picUrl = dynamicBean.getPicUrlList().get(0).getHalfUrl();
                }
                ShareContent content = new ShareContent();
                content.setTitle("很有意思哟，你也看看~");
                content.setContent(dynamicBean.getDynamicContents());
                content.setImageUrl(picUrl);
                content.setUrl(ShareUrlBuilder.build(shareUrl + "&shareAgentId=" + AppSession.AppConfig.getCustomerId()));
                ShareEngineText text = new ShareEngineText();
                text.setText("扫码查看更多动态信息");
                content.setEngineText(text);
                content.setDescriptionAsTitle(true);
                Platform[] platforms = SharePlatformHelper.getPlatforms(content);
                ShareManager.getInstance().share(WayStationActivity.this, content, platforms, null, null);
            }
        }

    }

    /**
     * Grid for one album in the photo tab. Cells show only its own list, while clicks index into
     * the activity-wide photoList so the viewer can page across all albums.
     */
    public class StickyGridAdapter extends BaseAdapter{

        private List<PhotosBean> list; //根据真实数据列表取出的自定义模型列表

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!fastClickAvoider.isFastClick()){

                    List<BaseModel> imageList = new ArrayList<>();

                    PhotosBean photosBean = (PhotosBean) view.getTag(R.id.tag_position);
                    // Example: album A holds 3 photos and album B 2; tapping B's second photo
                    // gives index 4 in the five-entry list. indexOf returns -1 if the bean is
                    // absent.
                    int indexOf = photoList.indexOf(photosBean);

                    // Builds the viewer list from every photo, not only this album's.
                    for (PhotosBean photosBean1 : photoList) {
                        BaseModel baseModel = new BaseModel();
                        baseModel.setPicUrl(photosBean1.getUrl());
                        imageList.add(baseModel);
                    }

                    if (list != null) {
                        imageSaveTool.setDatas(WayStationActivity.this, imageList,indexOf);
                        imageSaveTool.setShowDown(view);
                    }
                }
            }
        };

        public StickyGridAdapter(Context context, ArrayList<PhotosBean> alumList) {
            // Clears and refills the shared list from all albums in the callback on each
            // construction, so it follows the latest photo data.
            if (!photoList.isEmpty()) {
                photoList.clear();
            }

            for (NewphotosBean photos : wayStationCallBack.getPhotoList()){
                photoList.addAll(photos.getAlbumList());
            }
            // The grid shows only this album's list, kept by reference.
            this.list = alumList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public PhotosBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotosBean alumModel = getItem(position);
            String gridViewUrl=alumModel.getHalfUrl();
            // Unlike the outer adapter, this one reuses convertView when given one.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_photos_grida, parent, false);
            }

            ImageView image = (ImageView) ViewFinder.find(convertView, R.id.item_grida_image);

            image.setTag(R.id.tag_position, alumModel);
            image.setOnClickListener(listener);
            // Displays a resized version of the half URL rather than the half URL itself.
            String dynamicImageUrl = ImageUrlUtils.getResizedUrl(WayStationActivity.this,gridViewUrl, 200);
            ImageLoader.getInstance().displayImage(dynamicImageUrl, R.drawable.list_loading_goods2, image);

            return convertView;
        }
    }
}

/*
 * Shows a paged grid of goods for either a module or a country store, chosen by whether the
 * launching intent carries a store id. initView reads the intent extras, wires the title bar, adds
 * a banner header only in module mode, and hooks up the grid and the scroll-to-top button.
 * onDataPrepare then requests each page. With no store id, the module request fills the banner,
 * title and goods; with one, the country request fills the title, goods and share icon. startShare
 * reuses the countryTitle that the country request stored.
 */
package app.zalletix.a15509.view.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.SharePlatformHelper;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15509.view.GoodsAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.widget.HeadableGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * 国家馆列表
 */
public class NationalPavilionActivity extends BaseAbsActivity<PullToRefreshHeadableGridView> implements View.OnClickListener {

    /**
     * Intent extra key for the module type, which is read in initView and passed to the module
     * goods request.
     */
    public static final String MODULARTYOE = "modularType";
    private static final String TAG = "NationalPavilionActivity";
    private View bannerView;
    private ImageView iv, shareIv;
    private TextView titleTv;
    /**
     * These are set from the intent in initView, and an empty storeId selects module mode
     * throughout the class. countryTitle is only filled by the country request.
     */
    private String countryId, storeId, countryTitle;
    private int modularId, modularType;

    @Bind(R.id.image_nogoods)
    ImageView imageNogoods;
    @Bind(R.id.textNoneData)
    TextView textNoneData;
    @Bind(R.id.custom_empty_view)
    RelativeLayout listNone;
    /**
     * Grid taken from the pull-to-refresh wrapper after initAdapter; the scroll-to-top click
     * handler depends on it.
     */
    HeadableGridView mHgv;
    @Bind(R.id.scroll_top_iv)
    ImageView mScrollTopIv;

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        // Hands the content layout and the title bar layout to the base activity.
        super.onCreate(savedInstanceState, R.layout.activity_national_pavilion, R.layout.title_default);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the two analytics pages opened in onResume; the page names must match those start
        // calls.
        StatService.onPageEnd(NationalPavilionActivity.this,"国家馆");
        StatService.onPageEnd(NationalPavilionActivity.this,"商品列表");
    }

    @Override
    public void initView() {
        super.initView();
        // Binding comes first because the empty-view fields styled at the end of this method are
        // null until then.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Missing int extras default to -1, and a missing string extra gives null.
        modularId = intent.getIntExtra("ModularId", -1);  //模块代号
        countryId = intent.getStringExtra("CountryId");  //国家id
        storeId = intent.getStringExtra("storeId");  //区域id
        modularType = intent.getIntExtra(MODULARTYOE, -1);  //模块使用

        adapter = new GoodsAdapter(this);

        initTitle();

        ((GoodsAdapter) adapter).setGoodsType(2);
        // The banner header exists only in module mode, and setBanner runs only from the module
        // request, so bannerView and iv are set whenever it uses them.
        if (StringUtils2.isEmpty(storeId)){
            initHeadView();
        }
        // The banner header, when present, has already been added by the time this call attaches
        // the adapter.
        initAdapter(adapter);
        setFooterViewBgColor(R.color.white);
        mHgv = pullToRefreshAdapterViewBase.getRefreshableView();
        Navigator.bindScrollTopListener(pullToRefreshAdapterViewBase,mScrollTopIv);
        // Must follow the line that assigns mHgv, because the click handler it installs scrolls
        // that grid.
        bindEvent();

        // Styles the shared empty view with this screen's picture and message.
        listNone.setBackgroundColor(Color.WHITE);
        imageNogoods.setImageResource(R.drawable.empty_image_product_list);
        textNoneData.setTextSize(12);
        textNoneData.setText("暂无相关商品,先去别的地方逛逛吧~");
    }

    private void bindEvent() {
        // throttleFirst passes the first tap and drops the others within one second, so rapid taps
        // start only one scroll.
        RxView.clicks(mScrollTopIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mHgv.smoothScrollToPosition(0);
                // After the smooth scroll starts, setSelection jumps straight to the first item.
                mHgv.setSelection(0);
                mScrollTopIv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置banner图片
     */
    private void setBanner(int advertisementHeight, String modularBannerUrl) {

        //求banner的高
        int width = DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(NationalPavilionActivity.this,20);
        // Treats advertisementHeight as the height for a width of 750 and scales it to the screen
        // width less 20dp. For example, a 1080px screen at density 3 gives 1080 - 60 = 1020, and
        // an advertisementHeight of 300 gives 1020 * 300 / 750 = 408 after integer division.
        int height = width * advertisementHeight / 750;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A zero or negative height, or an empty URL, hides the whole header; the image load below
        // still runs in both cases.
        if (height <= 0 || StringUtils2.isEmpty(modularBannerUrl)) {
            bannerView.setVisibility(View.GONE);
        } else {
            iv.setLayoutParams(lp);
            bannerView.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(modularBannerUrl, R.drawable.list_loading_goods2, iv);
    }

    /**
     * 设置headView
     */
    private void initHeadView() {
        bannerView = LayoutInflater.from(this).inflate(R.layout.header_national, null);
        // Only the image view is kept, for later banner updates.
        iv = (ImageView) bannerView.findViewById(R.id.header_top_iv);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(bannerView);
    }

    /**
     * 设置标题
     */
    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.tv_title);
        shareIv = (ImageView) findViewById(R.id.iv_share);
        // Title bar views come from the title layout given in onCreate. The share icon is set up
        // here, but only the country request changes its visibility.
        shareIv.setImageResource(R.drawable.ic_black_share_it);
        shareIv.setOnClickListener(this);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
        ApiClient.getInstance().cancelRequests(this);//取消网络请求
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "国家馆");
        StatService.onPageStart(this, "商品列表");
        MobclickAgent.onResume(NationalPavilionActivity.this);
        // The config can be lost after the process is recreated. Later calls read
        // AppSession.AppConfig.getCustomerId, so it is reloaded here.
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Nothing is requested while logged out, so the list stays as it was.
        if (AppSession.isLoggedIn()){
            // Callback for module mode; it is built on every call but used only when storeId is
            // empty.
            ApiCallback callback = new ApiCallback(this) {
                @Override
                public void handleSuccess(ApiResponse response) {
                    JsonConverter<GoodsBean> jc = new JsonConverter<>();
                    try {
                        String modularTitle = response.getResultString("modularTitle");
                        String modularBannerUrl = response.getResultString("modularBannerUrl");
                        int advertisementHeight = response.getInt("advertisementHeight");
                        // The banner and title are updated on every page of the module response,
                        // not only the first.
                        setBanner(advertisementHeight, modularBannerUrl);
                        StringUtils2.setText(titleTv, modularTitle);
                        List<GoodsBean> specialGoodBeens = jc.fromJsonList(response.getResultString("modularItemList"), GoodsBean.class);
                        // Hands the parsed page, the server's total count and isRefresh to the
                        // base activity's paging logic.
                        executeOnLoadDataSuccess(specialGoodBeens, response.getTotal(), isRefresh);

                    } catch (JSONException e) {
                        // A parse error only prints the stack trace, so executeOnLoadDataSuccess
                        // is skipped for that page.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(int errorCode) {
                    // Both the module and the country request end the refresh spinner on failure.
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            };
            if (StringUtils2.isEmpty(storeId)) {
                // Module mode sends the ids and paging values as strings: the customer id from the
                // loaded config, plus the current page index and page size.
                ApiClient.getInstance().loadModularGoods(modularType, AppSession.AppConfig.getCustomerId() + "", modularId + "", getIndexPage() + "", getPageSize() + "", callback);
            } else {
                // Country mode uses its own inline callback instead of the one built above.
                ApiClient.getInstance().loadCountryGoods(AppSession.AppConfig.getCustomerId() + "", countryId, storeId, getIndexPage() + "", getPageSize() + "", new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        JsonConverter<GoodsBean> jc = new JsonConverter<>();
                        try {
                            countryTitle = response.getResultString("countryTitle");
                            // Appends the pavilion suffix unless it is already present. For
                            // example, "日本" becomes "日本馆", while "日本馆" stays unchanged.
                            if (!StringUtils2.isEmpty(countryTitle) && !countryTitle.contains("馆")) {
                                countryTitle += "馆";
                            }
                            StringUtils2.setText(titleTv, countryTitle);
                            List<GoodsBean> specialGoodBeens = jc.fromJsonList(response.getResultString("countryItemList"), GoodsBean.class);
                            executeOnLoadDataSuccess(specialGoodBeens, response.getTotal(), isRefresh);
                            // Sharing is offered only when the country has at least one item in
                            // total.
                            if (response.getTotal()>0){
                                shareIv.setVisibility(View.VISIBLE);
                            }else {
                                shareIv.setVisibility(View.GONE);
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }
                });
            }
        }
    }

    /**
     * 分享
     */
    private void startShare(View view) {
        // Taps while logged out do nothing.
        if (AppSession.isLoggedIn()){
            ShareContent content = new ShareContent();
            // The title and text combine the business name from the guide config with the
            // countryTitle stored by the last country response.
            content.setTitle(AppSession.AppConfig.getGuideBean().getBusinessName() + countryTitle);
            String businessLogo = AppSession.AppConfig.getGuideBean().getBusinessLogo();
            if (!StringUtils2.isEmpty(businessLogo)) {
                content.setImageUrl(businessLogo);
            }
            // The share link points to the H5 national pavilion page with the agent, store and
            // country ids and an empty location parameter. It then goes through ShareUrlBuilder.
            String shareUrl = AppSession.getH5BaseUrl() + "/nationalPavilionList?shareAgentId="
                    + AppSession.AppConfig.getCustomerId() + "&storeId=" + storeId + "&countryId=" + countryId + "&location=";
            content.setUrl(ShareUrlBuilder.build(shareUrl));
            content.setContent(AppSession.AppConfig.getGuideBean().getBusinessName() + countryTitle + "，更多好货等你来抢~");
            Platform[] sharePlatforms = SharePlatformHelper.getPlatforms(content);

            ShareManager.getInstance().share(NationalPavilionActivity.this, content, sharePlatforms, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ibt_back:
                // The back button closes the screen through finishAnimation.
                finishAnimation();
                break;
            case R.id.iv_share:
                startShare(view);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows one product's detail page and runs the buying actions started from it. Each onResume calls
 * iniProData, which asks ProductDetailPresenter for the product, its live shows, evaluations and
 * coupons. The presenter answers through the contract built in initPresenter: the product arrives
 * as a ProDetailBean, is kept in proDetailModel and drawn by showProData, which then asks
 * ProSkuPresenter for SKU data that itemSkuInfo merges into that same bean before handing it to
 * ProSkuDialog. Buttons open ProSkuDialog in a mode given by the PROSELECTDIALOGCOMEFROM*
 * constants, and the dialog calls back addCart or buyNow, which go to ProSkuPresenter. A touch
 * listener with titleHandler restyles the title bar on scroll, EventBus events and one broadcast
 * refresh badges or reload data, and one shared CountDownUtil runs the promotion, presale and
 * group countdowns.
 */
package app.zalletix.a15509.view.productDetail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.CartCenterManager;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.SharePlatformHelper;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.cartcount.CartBadgeHelper;
import app.zalletix.a15509.model.javabean.StoreBean;
import app.zalletix.a15509.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15509.model.javabean.evaluate.ProEvaluationBean;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveEventBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a15509.model.javabean.productDetail.CloseProductDetailEvent;
import app.zalletix.a15509.model.javabean.productDetail.ItemLabelBean;
import app.zalletix.a15509.model.javabean.productDetail.ItemServiceTipsBean;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15509.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.a15509.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a15509.model.javabean.share.ShareBusinessConfigBean;
import app.zalletix.a15509.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15509.presenter.H5.CouponH5Presenter;
import app.zalletix.a15509.presenter.productDetail.ProSkuContract;
import app.zalletix.a15509.presenter.productDetail.ProSkuDialogContract;
import app.zalletix.a15509.presenter.productDetail.ProSkuPresenter;
import app.zalletix.a15509.presenter.productDetail.ProductDetailContract;
import app.zalletix.a15509.presenter.productDetail.ProductDetailPresenter;
import app.zalletix.a15509.sdk.IM.CustomerServiceConfig;
import app.zalletix.a15509.sdk.IM.IMManager;
import app.zalletix.a15509.sdk.IM.IMRefreshEvent;
import app.zalletix.a15509.sdk.IM.ImProductMessageBuilder;
import app.zalletix.a15509.sdk.IM.ImUnreadBadgeCallback;
import app.zalletix.a15509.sdk.IM.LatestVisitGoodsStore;
import app.zalletix.a15509.sdk.share.ShareResultHandler;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.utils.CountDownUtil;
import app.zalletix.a15509.utils.DiscountFormatter;
import app.zalletix.a15509.utils.LocationPermissionUtil;
import app.zalletix.a15509.view.BannerAdapter;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.customView.ShareIntegralTipsPopup;
import app.zalletix.a15509.view.found.ApplyStoreActivity;
import app.zalletix.a15509.view.found.SubbranchMapActivity;
import app.zalletix.a15509.view.groupOn.GroupOnActivity;
import app.zalletix.a15509.view.groupOn.GroupTipsDialog;
import app.zalletix.a15509.view.productDetail.widget.ProLiveInfoItemView;
import app.zalletix.a15509.view.shoppingcart.ShoppingCartActivity;
import app.zalletix.a15509.view.shoppingcart.CartStateHolders.SelectedFlag;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.businessframe.Component.pictureSaver.MagnifyImageSaveTool;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.engine.ShareEngineText;
import welrevio.umengcenter.share.view.ShareIntegralView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity for the product page. It is the banner's page listener, which keeps the "n/total"
 * counter current, and the click listener for nearly every tappable view, with onClick choosing
 * the action by view id. It also takes the SKU presenter's callbacks through ProSkuContract and
 * ProSkuDialogContract, and the SKU dialog's add-to-cart and buy buttons through
 * IProSkuOperatorListener.
 */
public class ProDetailActivity extends RealBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, ProSkuContract,
        ProSkuDialogContract, ProSkuDialog.IProSkuOperatorListener {
    private ImageView ivBack;
    private ImageView ivLove;
    private RelativeLayout rlTitle;
    private ViewPager bvpProductDetail;
    private BannerAdapter bannerAdapter;
    private WebView wvProductDetail;
    private RelativeLayout rlProductSpecification;
    private TextView tvPageCount, tvProName, tvCurrentPrice, tvOriginalPrice,
            tvLevelName;
    private ImageView rivShopImage;
    private TextView tvShopName, tvNearShop, tvCartProCount, tvNoExistProEvaluateTip,
            tvCrossBorderNation;
    private TextView tvPresellLable;
    private Button btnAddcart, btnCannotOperation, btnBuyNow;
    private RelativeLayout rlAddCart;
    private LinearLayout llCannotOperation;
    /**
     * Read only by setSalesPromotionInfo. While it is false, that method first makes
     * tvPromotionLable visible, and the product's isPromotion flag may hide it again afterwards.
     */
    private boolean isShowPromotionInfo = false;
    private TextView tvPromotionLable;
    private LinearLayout llDiscountnfo, llPinkageInfo;
    private LinearLayout llytBrand;
    private TextView tvBrandName, tvTitle;
    private RelativeLayout rlContactGuider;
    private NestedScrollView svProDetrail;
    private TextView tvStoreName, tvStoreDistance, tvStoreAddress;
    private LinearLayout llytOperation, llPresellTip;
    private TextView tvPresellTipText;
    private LinearLayout llProDetailContent;
    private TextView tvPinkageArrow;
    private TextView tvNearShopArrowRight;
    private TextView tvProEvaluateNum, tvEvaluateCustomerName,
            tvEvaluateCustomerLevel, tvEvaluationContent, tvEvaluationTime,
            tvEvaluationSku;
    private TextView tvCountdownTime, tvSellPointTips;
    private ExactlyGridView gvEvaluationPicList;
    private RelativeLayout rlytNoExistProEvaluate, marketPriceLayout;
    private LinearLayout llytExistProEvaluate;
    private LinearLayout llytProEvaluate;
    private ProgressBar loadingBar;
    private ImageView ivShare;
    private ImageView rivEvaluateCustomer;
    private TextView unReadTv;
    private TextView countDownTypeView;
    private LinearLayout groupIntroduceLayout;
    private LinearLayout groupBiaoqianLayout;
    private ProDetailGroupItemView firstGroupItemView;
    private ProDetailGroupItemView secondGroupItemView;
    private TextView groupTotalNumView;
    private TextView hasMarketSaleNumView;
    private LinearLayout emptyLayout;
    private ImageView rivBrand;
    private TextView tvSameOriginalprice;
    private LinearLayout llytCrossBorderProductTips;
    private TextView tvCrossBorderProductTips;
    private TextView tvBusinessShopNotice;
    private TextView tvBrandProCount;
    private ImageView ivFlagIconUrl;
    private TextView tvContactGuider;
    private Button groupJoinBtn;
    private Button buyDirectBtn;
    private LinearLayout proDetailOtherGroupLayout;
    private MagnifyImageSaveTool imageSaveTool;
    private ServiceDescriptionDialog descriptionDialog;
    private ProDetailCouponListDialog couponListDialog;
    private CommodityDescriptionDialog commodityDescDialog;
    private TextView saleNumLabelView;
    private TextView groupTipsView;
    private TextView marketPriceView;
    private LinearLayout layout;
    /**
     * Bound by ButterKnife rather than findViewById, so it is only usable after ButterKnife.bind
     * in initView. showGroupInfo shows it when stock is smaller than one group's size.
     */
    @Bind(R.id.group_limit_tips_tv)
    TextView groupLimitTipsTv;
    /**
     * Both coupon lists start empty, so initPrePro and the coupon dialog can read their sizes
     * before the coupon response arrives. itemCouponList replaces them with whatever the presenter
     * returns.
     */
    private List<CashCouponBean> availableCouponList = new ArrayList<>();
    private List<CashCouponBean> inAvailableCouponList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout to the base class's three-argument onCreate, then registers with
        // EventBus so the @Subscribe methods get events. The two sticky subscribers also receive
        // the latest sticky SelectedFlag or CloseProductDetailEvent at registration, so a sticky
        // close event already posted makes the page finish at once. onDestroy unregisters.
        super.onCreate(savedInstanceState, R.layout.activity_product_detail,
                0);
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        super.init();
        // Attaches listeners to views that initView looks up and to the SKU dialog it creates, so
        // those fields must be set before this runs.
        setListener();
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before any @Bind field is touched. groupLimitTipsTv below, and proCouponLl,
        // promotionExplainRl and productSupplierRl in setListener, are filled only by this call.
        ButterKnife.bind(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setEms(10);
        tvTitle.setTextSize(20);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivLove = (ImageView) findViewById(R.id.iv_love);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        bvpProductDetail = (ViewPager) findViewById(R.id.bvp_product_detail);
        bvpProductDetail.setOnPageChangeListener(this);
        rlProductSpecification = (RelativeLayout) findViewById(R.id.rl_productspecification);
        tvPageCount = (TextView) findViewById(R.id.tv_pagecount);
        tvProName = (TextView) findViewById(R.id.tv_proname);
        tvCurrentPrice = (TextView) findViewById(R.id.tv_currentprice);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_originalprice);
        tvLevelName = (TextView) findViewById(R.id.tv_levename);
        rivShopImage = (ImageView) findViewById(R.id.riv_shop_image);
        tvShopName = (TextView) findViewById(R.id.tv_shopname);
        tvStoreName = (TextView) findViewById(R.id.tv_storename);
        tvStoreDistance = (TextView) findViewById(R.id.tv_storedistance);
        tvStoreAddress = (TextView) findViewById(R.id.tv_storeaddress);
        llytOperation = (LinearLayout) findViewById(R.id.llytOperation);
        llPresellTip = (LinearLayout) findViewById(R.id.ll_preselltip);
        tvPresellTipText = (TextView) findViewById(R.id.tv_preselltiptext);
        llProDetailContent = (LinearLayout) findViewById(R.id.ll_prodetailcontent);
        wvProductDetail = (WebView) findViewById(R.id.wv_productdetail);
        llCannotOperation = (LinearLayout) findViewById(R.id.ll_CannotOperation);
        // The SKU dialog is created once per page and reused for every mode. setListener registers
        // this activity as its operator listener, and onDestroy unregisters its broadcast.
        proSelectSkuDialog = new ProSkuDialog(this);
        tvCartProCount = (TextView) findViewById(R.id.tv_cart_proCount);
        btnCannotOperation = (Button) findViewById(R.id.btn_CannotOperation);
        tvPromotionLable = (TextView) findViewById(R.id.tvPromotionLable);
        layout = (LinearLayout) findViewById(R.id.promotion_label_contain_ll);
        llDiscountnfo = (LinearLayout) findViewById(R.id.llDiscountnfo);
        llPinkageInfo = (LinearLayout) findViewById(R.id.llPinkageInfo);
        llytCrossBorderProductTips = (LinearLayout) findViewById(R.id.llytCrossBorderProductTips);
        tvCrossBorderProductTips = (TextView) findViewById(R.id.tvCrossBorderProductTips);
        rivBrand = (ImageView) findViewById(R.id.rivBrand);
        tvBrandName = (TextView) findViewById(R.id.tvBrandName);
        rlContactGuider = (RelativeLayout) findViewById(R.id.rlContactGuider);
        svProDetrail = (NestedScrollView) findViewById(R.id.svProDetrail);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llytBrand = (LinearLayout) findViewById(R.id.llytBrand);
        tvPinkageArrow = (TextView) findViewById(R.id.tvPinkageArrow);
        tvNearShop = (TextView) findViewById(R.id.tvNearShop);
        tvPresellLable = (TextView) findViewById(R.id.tvPresellLable);
        btnAddcart = (Button) findViewById(R.id.btn_addcart);
        btnBuyNow = (Button) findViewById(R.id.btn_bugnow);
        rlAddCart = (RelativeLayout) findViewById(R.id.rlAddCart);
        tvNearShopArrowRight = (TextView) findViewById(R.id.tvNearShopArrowRight);
        unReadTv = (TextView) findViewById(R.id.product_detail_im_notice_tv);
        llytExistProEvaluate = (LinearLayout) findViewById(R.id.llytExistProEvaluate);
        rlytNoExistProEvaluate = (RelativeLayout) findViewById(R.id.rlytNoExistProEvaluate);
        tvProEvaluateNum = (TextView) findViewById(R.id.tvProEvaluateNum);
        rivEvaluateCustomer = (ImageView) findViewById(R.id.rivEvaluateCustomer);
        tvEvaluateCustomerName = (TextView) findViewById(R.id.tvEvaluateCustomerName);
        tvEvaluateCustomerLevel = (TextView) findViewById(R.id.tvEvaluateCustomerLevel);
        tvEvaluationContent = (TextView) findViewById(R.id.tvEvaluationContent);
        tvEvaluationTime = (TextView) findViewById(R.id.tvEvaluationTime);
        tvEvaluationSku = (TextView) findViewById(R.id.tvEvaluationSku);
        gvEvaluationPicList = (ExactlyGridView) findViewById(R.id.gvEvaluationPicList);
        tvNoExistProEvaluateTip = (TextView) findViewById(R.id.tvNoExistProEvaluateTip);
        llytProEvaluate = (LinearLayout) findViewById(R.id.llytProEvaluate);
        tvCountdownTime = (TextView) findViewById(R.id.tvCountdownTime);
        tvSellPointTips = (TextView) findViewById(R.id.tvSellPointTips);
        tvBusinessShopNotice = (TextView) findViewById(R.id.tvBusinessShopNotice);
        tvBrandProCount = (TextView) findViewById(R.id.tvBrandProCount);
        tvSameOriginalprice = (TextView) findViewById(R.id.tvSameOriginalprice);
        ivFlagIconUrl = (ImageView) findViewById(R.id.ivFlagIconUrl);
        tvCrossBorderNation = (TextView) findViewById(R.id.tvCrossBorderNation);
        tvContactGuider = (TextView) findViewById(R.id.tvContactGuider);
        // The same two conditions are checked again in onClick for rlContactGuider. When either
        // holds, the row reads as general customer service and opens the e-service chat. Otherwise
        // it shows the guider alias saved in AppPrefs and opens the seller chat.
        if (CustomerServiceConfig.isUnionServiceOnly() || CustomerServiceConfig.isSellerContactDefault()) {
            tvContactGuider.setText("客服");
        } else {
            tvContactGuider.setText("联系" + AppPrefs.getGuiderAlias(this));
        }
        imageSaveTool = new MagnifyImageSaveTool();
        // Seeds the unread badge from the count stored in preferences. A stored count of zero or
        // less hides it. Later changes come through onEvent(IMRefreshEvent).
        int i = PrefsHelper.getInt(this, "UN_READ_COUNT");
        if (i > 0) {
            unReadTv.setVisibility(View.VISIBLE);
        } else {
            unReadTv.setVisibility(View.GONE);
        }
        // The shop row and the nearby-store block start hidden. Nothing in this class shows them
        // again, though initStoreInfo still fills the store texts.
        findViewById(R.id.rl_shop).setVisibility(View.GONE);
        findViewById(R.id.near_store_info_ll).setVisibility(View.GONE);
        saleNumLabelView = (TextView) findViewById(R.id.sale_num_label_tv);
        groupTipsView = (TextView) findViewById(R.id.pro_group_tips_info_tv);
        countDownTypeView = (TextView) findViewById(R.id.pro_count_down_type_tv);
        groupIntroduceLayout = (LinearLayout) findViewById(R.id.pro_group_introduce_ll);
        groupBiaoqianLayout = (LinearLayout) findViewById(R.id.pro_group_biaoqian_ll);
        groupTotalNumView = (TextView) findViewById(R.id.pro_groups_total_tv);
        groupJoinBtn = (Button) findViewById(R.id.btn_join_group);
        buyDirectBtn = (Button) findViewById(R.id.btn_buy_direct);
        // The tag of groupJoinBtn holds its state, and onClick reads it back with an (int) cast.
        // It must therefore always be one of the Integer constants SHARE_GROUP_STATE or
        // WAIT_GROUP_STATE. WAIT_GROUP_STATE is the start value.
        groupJoinBtn.setTag(WAIT_GROUP_STATE);
        emptyLayout = (LinearLayout) findViewById(R.id.pro_empty_ll);
        proDetailOtherGroupLayout = (LinearLayout) findViewById(R.id.pro_group_other_ll);
        firstGroupItemView = (ProDetailGroupItemView) findViewById(R.id.group_one_view);
        secondGroupItemView = (ProDetailGroupItemView) findViewById(R.id.group_two_view);
        marketPriceLayout = (RelativeLayout) findViewById(R.id.market_price_ll);
        marketPriceView = (TextView) findViewById(R.id.market_price_tv);
        hasMarketSaleNumView = (TextView) findViewById(R.id.has_market_sale_num_tv);
        // Drawable alpha runs from 0 to 255, so 95 makes the tip background about 37% opaque (95 /
        // 255 ≈ 0.37).
        groupLimitTipsTv.getBackground().setAlpha(95);
        initProDescriptionDialog();
        initCommodityDescDialog();
        initShareGetIntegralIcon(true);
        initPresenter();
    }

    private void initPresenter() {
        // A single ProSkuPresenter serves as both the dialog contract and the SKU contract, since
        // this activity implements both. liveId and liveType are copied in as they are when this
        // runs; initData is where they are read from the intent.
        skuDialogPresenter = new ProSkuPresenter(this);
        skuDialogPresenter.setDialogContract((ProSkuDialogContract) this);
        skuDialogPresenter.setSkuContract((ProSkuContract) this);
        skuDialogPresenter.setLiveId(liveId);
        skuDialogPresenter.setLiveWatchType(liveType);
        productPresenter = new ProductDetailPresenter(this);
        productPresenter.setContract(new ProductDetailContract() {

            @Override
            public void getProductDetailBean(ProDetailBean result) {
                // Keeps the bean, draws it in normal state 0, and only then asks for SKU data.
                // itemSkuInfo writes the SKU fields into proDetailModel, so the bean has to be
                // stored before that response can arrive.
                proDetailModel = result;
                showProData(0);
                skuDialogPresenter.loadSkuInfo(AppSession.AppConfig.getCustomerId(), proId, StockType);
            }

            @Override
            public void itemLiveInfo(List<LiveInfoBean> liveInfoBeans) {
                // A null or empty list hides the whole live block. Otherwise showLiveInfo rebuilds
                // one item view for each live show.
                if (liveInfoBeans == null || liveInfoBeans.size() == 0) {
                    proDetailLiveUiLl.setVisibility(View.GONE);
                } else {
                    proDetailLiveUiLl.setVisibility(View.VISIBLE);
                    showLiveInfo(liveInfoBeans);
                }
            }

            @Override
            public void itemEvaluationInfo(ProEvaluationInfoBean result) {
                initEvaluationInfo(result);
            }

            @Override
            public void itemCouponList(List<CashCouponBean> availableList, List<CashCouponBean> inAvailableList) {
                // The page updates only when at least one list is non-null; if just one of them is
                // null, it is kept as an empty list.
                if (availableList != null || inAvailableList != null) {
                    availableCouponList = availableList != null ? availableList : new ArrayList<CashCouponBean>();
                    inAvailableCouponList = inAvailableList != null ? inAvailableList : new ArrayList<CashCouponBean>();
                    if (availableCouponList.size() == 0 && inAvailableCouponList.size() == 0) {
                        getProCouponRl.setVisibility(View.GONE);
                    } else {
                        getProCouponRl.setVisibility(View.VISIBLE);
                        showCouponList();
                    }
                }
            }

            @Override
            public void error(ApiResponse apiResponse) {
                // Dispatches on the server code. "003" swaps the page for the empty layout and
                // puts the server message in its TextView, which sits at child index 1 (index 0 is
                // the ImageView). "002" still carries a product in its result, which is parsed and
                // drawn with state 1 so the bottom bar shows it as unavailable. "006" shows the
                // empty layout with its current text. "009" sets the empty layout's image and a
                // fixed group-failure text. Any other code only shows a toast with the message.
                switch (apiResponse.getCode()) {
                    case "003":
                        loadingBar.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        svProDetrail.setVisibility(View.GONE);
                        ((TextView) emptyLayout.getChildAt(1)).setText(apiResponse.getMessage());
                        break;
                    case "002":
                        // Parses the raw result into a ProDetailBean by hand, because this path
                        // bypasses getProductDetailBean. It does not start the SKU load that
                        // getProductDetailBean starts.
                        JsonConverter jsonConverter = new JsonConverter<>();
                        proDetailModel = (ProDetailBean) jsonConverter.fromJson(apiResponse.getResult(), ProDetailBean.class);
                        showProData(1);
                        break;
                    case "006":
                        loadingBar.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        svProDetrail.setVisibility(View.GONE);
                        break;
                    case "009":
                        loadingBar.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        svProDetrail.setVisibility(View.GONE);
                        ((ImageView) emptyLayout.getChildAt(0)).setImageResource(R.drawable.emty_image_message);
                        ((TextView) emptyLayout.getChildAt(1)).setText("啊哦~获取商品拼团信息失败~");
                        break;
                    default:
                        ToastUtil.show(ProDetailActivity.this, apiResponse.getMessage());
                        break;
                }
            }
        });
    }

    private void showLiveInfo(List<LiveInfoBean> liveInfoBeans) {
        // Clears the old items first. iniProData runs on every onResume, so without this each
        // return to the page would add the live items again.
        proDetailLiveContentLl.removeAllViews();
        for (LiveInfoBean liveInfoBean : liveInfoBeans) {
            ProLiveInfoItemView proLiveInfoItemView = new ProLiveInfoItemView(this);
            proLiveInfoItemView.initViewData(liveInfoBean);
            proDetailLiveContentLl.addView(proLiveInfoItemView);
        }
    }

    private void initShareGetIntegralTipsPopupWindow() {
        // Waits 500 ms after the data is drawn and checks the share-integral setting only when the
        // delay ends. It then anchors the tips popup on the share icon. The popup shows on every
        // showProData, and so after every reload while the setting is on.
        ivShare.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppPrefs.getShareConfig().isOpenShareItemSendIntegral()) {
                    new ShareIntegralTipsPopup().show(ivShare);
                }
            }
        }, 500);
    }

    private void initShareGetIntegralIcon(boolean isTop) {
        if (AppPrefs.getShareConfig().isOpenShareItemSendIntegral()) {
            // Picks one of four icons. isTop true means the title bar is transparent over the
            // banner, so white icons are used. false means the bar is solid, so dark ones are
            // used. The integral flag picks between the share icon with the integral badge and the
            // plain share icon.
            ivShare.setImageResource(isTop ? R.drawable.ic_share_get_integral_w : R.drawable.ic_share_get_integral_b);
        } else {
            ivShare.setImageResource(isTop ? R.drawable.ic_share_white : R.drawable.ic_title_share);
        }
    }

    private void initProDescriptionDialog() {
        descriptionDialog = new ServiceDescriptionDialog(this);
    }

    private void setListener() {
        // Nearly every row and button sends its clicks to onClick(View), which tells them apart by
        // view id. Views missing from that switch fall into its empty default.
        rlProductSpecification.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
        findViewById(R.id.rl_showallstore).setOnClickListener(this);
        findViewById(R.id.rl_shop).setOnClickListener(this);
        findViewById(R.id.rl_store).setOnClickListener(this);
        btnCannotOperation.setOnClickListener(this);
        llCannotOperation.setOnClickListener(this);
        rlAddCart.setOnClickListener(this);
        rlContactGuider.setOnClickListener(this);
        ivLove.setOnClickListener(this);
        btnAddcart.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llytOperation.setOnClickListener(this);
        proSelectSkuDialog.setIProSkuOperatorListener(this);
        // Returning false from shouldOverrideUrlLoading keeps link navigation inside the WebView
        // instead of handing it to another app.
        wvProductDetail.setWebViewClient(new PageFinishWebViewClient());
        llytBrand.setOnClickListener(this);
        rlContactGuider.setOnClickListener(this);
        // The touch listener only watches scroll position to restyle the title. It returns false
        // so the NestedScrollView still scrolls normally.
        svProDetrail.setOnTouchListener(new TitleScrollTouchListener());
        llPinkageInfo.setOnClickListener(this);
        findViewById(R.id.rlTitle).setOnClickListener(this);
        findViewById(R.id.rlytProEvaluateNum).setOnClickListener(this);
        findViewById(R.id.btn_buy_direct).setOnClickListener(this);
        findViewById(R.id.btn_join_group).setOnClickListener(this);
        findViewById(R.id.pro_group_introduce_info_rl).setOnClickListener(this);
        findViewById(R.id.more_group_rl).setOnClickListener(this);
        findViewById(R.id.rlCountdown).setOnClickListener(this);
        firstGroupItemView.setOnClickListener(this);
        secondGroupItemView.setOnClickListener(this);
        findViewById(R.id.rlMoreGroup).setOnClickListener(this);

        // Wide viewport with overview mode scales the detail page to the screen width, and
        // SINGLE_COLUMN lays text out in one column. Zoom stays available with built-in gestures,
        // while setDisplayZoomControls(false) hides the on-screen zoom buttons. JavaScript is on
        // for the page loaded in showProData.
        WebSettings webSettings = wvProductDetail.getSettings();
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // The promotion label container and the info icon both open the service description
        // dialog, because they share one case in onClick.
        layout.setOnClickListener(this);
        findViewById(R.id.pro_info_iv).setOnClickListener(this);
        proCouponLl.setOnClickListener(this);
        promotionExplainRl.setOnClickListener(this);
        productSupplierRl.setOnClickListener(this);
    }

    private void initCommodityDescDialog() {
        commodityDescDialog = new CommodityDescriptionDialog(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the product id, type, store and live data from the launch extras. When the bundle
        // is null, every one of these stays null and no refresh filter is registered. proType
        // defaults to "1", which setHasLikeStatus later parses with Integer.parseInt. An empty
        // storeId falls back to the current guide's store.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            proId = bundle.getString("itemId");
            proType = bundle.getString("ItemType");
            storeId = bundle.getString("storeId");
            if (StringUtils2.isEmpty(proType)) {
                proType = "1";
            }
            if (StringUtils2.isEmpty(storeId)) {
                storeId = AppSession.AppConfig.getGuideBean().getStoreId();
            }
            liveId = bundle.getString("liveId");
            liveType = bundle.getString("liveType");
            StockType = bundle.getString("StockType");
            // Hands the refresh action to the base class's filter. onReceiveBroadCast then reloads
            // the page when that action arrives.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_REFRESH_PRODETAILINFO");
            setIntentFilter(intentFilter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMRefreshEvent refreshEvent) {
        if (refreshEvent.getUnreadCount() == 0) {
            unReadTv.setVisibility(View.GONE);
        } else {
            unReadTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        // Sets the flag from the action and resets it at once, so the reload started here runs
        // with it false. showProData then keeps the SKU dialog's option views rather than clearing
        // them.
        refreshProDetailInfo = intent.getAction().equals("ACTION_REFRESH_PRODETAILINFO");
        if (refreshProDetailInfo) {
            refreshProDetailInfo = false;
            iniProData();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedFlag flag) {
        // Only a selected flag triggers the badge refresh. setShopCarNum does nothing until
        // proDetailModel has loaded, so a sticky event that arrives during onCreate has no effect.
        if (flag.selected) {
            setShopCarNum();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CloseProductDetailEvent event) {
        // Sticky delivery means a close event posted before this page registered still closes it.
        finish();
    }

    @OnClick(R.id.pro_coupon_detail_ll)
    public void onClick() {
        showProCouponDialog();
    }

    private void showProCouponDialog() {
        // The dialog is built on first use and then reused. Its data is set again before every
        // show, so it always lists the coupons from the latest itemCouponList callback.
        if (couponListDialog == null) {
            couponListDialog = new ProDetailCouponListDialog(this, R.layout.dialog_pro_detail_coupon_list);
        }
        couponListDialog.setCouponListData(availableCouponList, inAvailableCouponList, proId, storeId);
        couponListDialog.show();
    }

    @Override
    public void addCartSuccess(int source) {
        ToastUtil.show(this, "添加购物车成功");
        CartCenterManager.getInstance().refreshCartCount();
        CartCenterManager.getInstance().refreshCartList();
        EventBus.getDefault().post(new LiveEventBean(0, "LIVE_ADD_CART"));
    }

    @Override
    public void takeAwayCartResult(String tradesId, int shoppingCartId, int amount) {

    }

    @Override
    public void buyResult(String orderId) {
        MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailBuyEvent");
        Navigator.openH5Content(ProDetailActivity.this, orderId);
    }

    /**
     * Watches drag movement only, and on each ACTION_MOVE reads the scroll offset of the touched
     * view. At offset 0 it sets isTop and sends arg1 0 on every move event. Leaving the top sends
     * arg1 1 only once, because isTop is cleared at the same moment, which keeps the handler from
     * restyling the bar on every pixel.
     */
    private class TitleScrollTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int scrollY = v.getScrollY();
                    int height = v.getHeight();
                    int scrollViewMeasuredHeight = svProDetrail.getChildAt(0)
                            .getMeasuredHeight();
                    if (scrollY == 0) {
                        isTop = true;
                        // obtainMessage takes a Message from the shared pool and binds it to
                        // titleHandler. Only arg1 is filled, and handleMessage switches on it.
                        Message msg = titleHandler.obtainMessage();
                        msg.arg1 = 0;
                        titleHandler.sendMessage(msg);
                    } else if (scrollY > 0 && isTop) {
                        isTop = false;
                        Message msg = titleHandler.obtainMessage();
                        msg.arg1 = 1;
                        titleHandler.sendMessage(msg);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    @Override
    public void contractError(int source, ApiResponse apiResponse, String type) {
        switch (source) {
            case 1:
                switch (apiResponse.getCode()) {
                    case "007":
                        new GroupTipsDialog(ProDetailActivity.this)
                                .setProData(proDetailModel, 1, type, apiResponse.getResult());
                        break;
                    case "008":
                        new GroupTipsDialog(ProDetailActivity.this)
                                .setProData(proDetailModel, 3, type, apiResponse.getResult());
                        break;
                    case "005":
                        new GroupTipsDialog(ProDetailActivity.this)
                                .setProData(proDetailModel, 0, type, apiResponse.getResult());
                        break;
                    case "006":
                        new GroupTipsDialog(ProDetailActivity.this)
                                .setProData(proDetailModel, 2, type, apiResponse.getResult());
                        break;
                    case "004":
                    case "001":
                        refreshProDetailInfo = true;
                        iniProData();
                        ToastUtil.showCenter(ProDetailActivity.this, apiResponse.getString("Message"));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void itemSkuInfo(ProSkuInfoBean proSkuInfoBean) {
        proDetailModel.setPpathIdMap(proSkuInfoBean.getPpathIdMap());
        proDetailModel.setSkuProps(proSkuInfoBean.getSkuProps());
        proDetailModel.setItemInfoList(proSkuInfoBean.getItemInfoList());
        proSelectSkuDialog.setProData(proDetailModel, PROSELECTDIALOGCOMEFROMDETAIL);

    }


    /**
     * Two-decimal pattern used by priceFormat. For example, 12.5 becomes "12.50" and 9 becomes
     * "9.00".
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    /**
     * 0 or 1 mirror of the product's liked state. showProData sets it from the bean, and
     * setHasLikeStatus flips it only after the server accepts the change.
     */
    private int hasLike;
    /**
     * Created while the activity object is built, so it is tied to the main thread's looper and
     * handleMessage can touch views. arg1 1 gives the solid title bar with dark icons and a title
     * text. Any other value restores the gradient, white icons and an empty title. The love icon
     * changes only while the bean says the item is not liked, because the liked icon looks the
     * same in both styles.
     */
    private Handler titleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    rlTitle.setBackgroundColor(ProDetailActivity.this
                            .getResources().getColor(R.color.background_color));
                    ivBack.setImageResource(R.drawable.ic_back);
                    if (proDetailModel.getHasLike() == 0) {
                        ivLove.setImageResource(R.drawable.ic_love);
                    }
                    initShareGetIntegralIcon(false);
                    tvTitle.setText("商品详情");
                    break;
                default:
                    rlTitle.setBackgroundResource(R.drawable.bg_gradient_uptodown);
                    if (proDetailModel.getHasLike() == 0) {
                        ivLove.setImageResource(R.drawable.ic_collection_white);
                    }
                    initShareGetIntegralIcon(true);
                    ivBack.setImageResource(R.drawable.ic_back_white);
                    tvTitle.setText("");
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_showallstore:
                // Opens the store list with business type 1 and source 2. String.valueOf turns a
                // null storeId into the text "null" here.
                MobclickAgent.onEvent(this, "goodsDetailAllStoreEvent");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("APPLYSTOREBUSINESSTYPE", 1);
                bundle.putString("storeId", String.valueOf(storeId));
                bundle.putString("businessId", String.valueOf(proDetailModel.getBusinessId()));
                bundle.putInt("typeFrom", 2);
                intent.setClass(ProDetailActivity.this, ApplyStoreActivity.class);
                intent.putExtras(bundle);
                startActivity(intent, false);
                break;
            case R.id.rl_productspecification:
                MobclickAgent.onEvent(this, "goodsDetailSKUEvent");
                proSelectSkuDialog.setBtnState(PROSELECTDIALOGCOMEFROMDETAIL);
                proSelectSkuDialog.show();
                break;
            case R.id.rl_shop:
                MobclickAgent.onEvent(this, "goodsDetailStoreEvent");
                Navigator.toShop(ProDetailActivity.this, proDetailModel.getBusinessId() + "", storeId, false);
                break;
            case R.id.rl_store:
                // Opens the map for the first store only. An empty or null store array does
                // nothing.
                StoreBean[] storeBeanList = proDetailModel.getStoreList();
                if (!CollectionUtils.isEmpty(storeBeanList)) {
                    MobclickAgent.onEvent(this, "goodsDetailStoreAddressEvent");
                    Intent intentStore = new Intent();
                    intentStore.setClass(ProDetailActivity.this,
                            SubbranchMapActivity.class);
                    Bundle bundleStore = new Bundle();
                    SubbranchInfoBean sBean = new SubbranchInfoBean();
                    StoreBean storeBean = storeBeanList[0];
                    sBean.address = storeBean.getAddress();
                    sBean.storeName = storeBean.getStoreName();
                    sBean.lat = storeBean.getLat() + "";
                    sBean.lng = storeBean.getLng() + "";
                    bundleStore.putSerializable("detail_subbranch_info", sBean);
                    intentStore.putExtras(bundleStore);
                    startActivity(intentStore, false);
                }

                break;
            case R.id.btn_CannotOperation:
                // proStatus is set to "1" or "2" by showProData when the bar becomes inoperable,
                // so these toasts match the button text chosen there. Status 3 has its own text,
                // and other values show nothing.
                switch (proDetailModel.getProStatus()) {
                    case 1:
                        ToastUtil.showCenter(this, "抱歉，您来晚啦，您心仪的宝贝已下架");
                        break;
                    case 2:
                        ToastUtil.showCenter(this, "抱歉，您来晚啦，您心仪的宝贝已售罄");
                        break;
                    case 3:
                        ToastUtil.showCenter(this, "抱歉，您来晚啦，您心仪的宝贝预售已结束");
                        break;
                }
                break;
            case R.id.iv_back:
            case R.id.rlBack:
                finishAnimation();
                break;
            case R.id.iv_love:
                setHasLikeStatus();
                break;
            case R.id.iv_share:
                // Sharing needs a title; without one the tap does nothing. The link joins the base
                // URL, local item id, item type, the customer id as share agent and the store id.
                // When the product belongs to another business than the guide's, "&fromFound=1" is
                // appended before ShareUrlBuilder wraps it. With the integral setting on, a result
                // handler of type 1 and an integral view go along with the share; otherwise both
                // are null.
                if (!StringUtils2.isEmpty(proDetailModel.getTitle())) {
                    MobclickAgent.onEvent(this, "goodsDetailShareEvent");
                    String shareTitle = proDetailModel.getTitle();
                    String shareText = proDetailModel.getBusinessName();
                    String shareTargetUrl = String.format("%s/businessItemDetail?businessItemId=%s&itemType=%s&shareAgentId=%s&app=1&storeId=%s",
                            AppSession.getBaseUrl(), proDetailModel.getLocalItemId(), proDetailModel.getItemType(), AppSession.AppConfig.getCustomerId(), storeId);
                    String shareImgUri = StringUtils2.isEmpty(proDetailModel.getPicUrl()) ? "" : proDetailModel.getPicUrl();

                    ShareContent shareContent = new ShareContent();
                    shareContent.setTitle(shareTitle);
                    shareContent.setContent(shareText);
                    shareContent.setImageUrl(shareImgUri);

                    ShareEngineText engineText = new ShareEngineText();
                    engineText.setText("扫码查看更多商品信息");
                    shareContent.setEngineText(engineText);

                    if (proDetailModel.getBusinessId() == IdParser.parseInt(AppSession.AppConfig.getGuideBean().getBusinessId())) {
                        shareContent.setUrl(ShareUrlBuilder.build(shareTargetUrl));
                    } else {
                        shareContent.setUrl(ShareUrlBuilder.build(shareTargetUrl + "&fromFound=1"));
                    }

                    Platform[] platforms = SharePlatformHelper.getPlatforms(shareContent);

                    ShareBusinessConfigBean shareBusinessConfigBean = AppPrefs.getShareConfig();
                    if (shareBusinessConfigBean.isOpenShareItemSendIntegral()) {
                        ShareResultHandler shareSendIntegralHandler = new ShareResultHandler(ProDetailActivity.this);
                        shareSendIntegralHandler.setShareType(1);
                        shareSendIntegralHandler.setShareId(proDetailModel.getLocalItemId());
                        ShareIntegralView shareIntegralView = new ShareIntegralView(ProDetailActivity.this);
                        shareIntegralView.setIntegralInfo(shareBusinessConfigBean.getShareItemIntegralNum(), shareBusinessConfigBean.getMaxItemIntegralNum(), 1);
                        ShareManager.getInstance().share(ProDetailActivity.this, shareContent, platforms, shareIntegralView, shareSendIntegralHandler);
                    } else {
                        ShareManager.getInstance().share(ProDetailActivity.this, shareContent, platforms, null, null);
                    }
                }
                break;
            case R.id.rlAddCart:
                MobclickAgent.onEvent(this, "goodsDetailCartEvent");
                Intent cartIntent = new Intent();
                cartIntent.setClass(ProDetailActivity.this, ShoppingCartActivity.class);
                cartIntent.putExtra("businessId", String.valueOf(proDetailModel.getBusinessId()));
                cartIntent.putExtra("storeId", storeId);
                cartIntent.putExtra("sortType", 0);
                startActivity(cartIntent, false);
                break;
            case R.id.rlContactGuider:
                // Saves this product as the latest visited goods so the chat can show it, and
                // marks the visit as coming from a product page. It then opens either general
                // e-service or the seller chat, which updates unReadTv through the callback.
                LatestVisitGoodsStore.saveLatestVisitGoods(ImProductMessageBuilder.build(proDetailModel));
                LatestVisitGoodsStore.setFromProduct(true);
                MobclickAgent.onEvent(this, "goodsDetailContactEvent");
                if (CustomerServiceConfig.isUnionServiceOnly() || CustomerServiceConfig.isSellerContactDefault()) {
                    IMManager.getInstance().openEService(this);
                } else {
                    IMManager.getInstance().showLatestGoodsNoticeWithSeller(this, new ImUnreadBadgeCallback(unReadTv));
                }
                break;
            case R.id.btn_bugnow:
                // The dialog's mode decides which operator callback its confirm button fires: buy
                // mode 2 ends in buyNow, and add-cart mode 1 in addCart.
                proSelectSkuDialog.setBtnState(PROSELECTDIALOGCOMEFROMBUY);
                proSelectSkuDialog.show();
                break;
            case R.id.btn_addcart:
                proSelectSkuDialog.setBtnState(PROSELECTDIALOGCOMEFROMADDCART);
                proSelectSkuDialog.show();
                break;
            case R.id.llPinkageInfo:
                // Acts only when the product lists free-shipping regions. The dialog is built
                // once, and its by-item title is set only at that time, while the region data is
                // set again on every tap.
                if (proDetailModel.getFreeShippingRegionList() != null && proDetailModel.getFreeShippingRegionList().length > 0) {
                    if (proFreeShippingRegionDiaolog == null) {
                        proFreeShippingRegionDiaolog = new ProFreeShippingRegionDiaolog(this);
                        if (proDetailModel.getIsFreeShippingByItem() == 1) {
                            proFreeShippingRegionDiaolog.setTitle("满件包邮指定区域：");
                        }
                    }
                    proFreeShippingRegionDiaolog.setData(proDetailModel.getFreeShippingRegionList());
                    proFreeShippingRegionDiaolog.show();
                }
                break;
            case R.id.group_one_view:
                // Group item views use list positions 0 and 1. showGroupInfo shows the second view
                // only when the list has more than one group.
                Navigator.openGroupOnDetail(ProDetailActivity.this, proDetailModel.getGroupList().get(0).getGroupId(), false, false);
                break;
            case R.id.group_two_view:
                Navigator.openGroupOnDetail(ProDetailActivity.this, proDetailModel.getGroupList().get(1).getGroupId(), false, false);
                break;
            case R.id.btn_join_group:
                // Reads the state stored in the tag. In WAIT state the dialog is needed when the
                // item has SKU properties or a group limit other than 1. For example, no skuProps
                // and a limit of 1 skips the dialog and buys one unit at once with limitOneNoSku.
                // SHARE state shares the user's group with its surplus count. Any other tag opens
                // the dialog in buy mode.
                int btnStates = (int) groupJoinBtn.getTag();
                switch (btnStates) {
                    case WAIT_GROUP_STATE:
                        proSelectSkuDialog.setBtnState(PROSELECTDIALOGCOMEFROMGROUP);
                        if ((proDetailModel.getSkuProps() != null && proDetailModel.getSkuProps().length != 0) || proDetailModel.getGroupLimitQuantity() != 1) {
                            proSelectSkuDialog.show();
                        } else {
                            buy(limitOneNoSku(), groupJoinBtn);
                        }
                        break;
                    case SHARE_GROUP_STATE:
                        Navigator.shareGroupOn(ProDetailActivity.this, proDetailModel.getGroupDetailId(),
                                proDetailModel.getSurplusNum() + "", "", AppSession.AppConfig.getGuideBean().getStoreId(),
                                proDetailModel.getTitle(), proDetailModel.getPicUrl());
                        break;
                  default:
                      proSelectSkuDialog.setBtnState(PROSELECTDIALOGCOMEFROMBUY);
                      proSelectSkuDialog.show();
                      break;
                }
                break;
            case R.id.btn_buy_direct:
                // Tells the state from the button text that showGroupInfo set. The default group
                // status writes the direct-buy text, which opens the dialog in promotion mode.
                // Status 1 writes another text, and a tap then opens the group detail by detail
                // id, or by activity id when the detail id is empty.
                if (buyDirectBtn.getText().equals("直接购买")) {
                    proSelectSkuDialog.setBtnState(PROSELECTDIALOGCOMEFROMPROMOTION);
                    proSelectSkuDialog.show();
                } else {
                    Navigator.openGroupOnDetailByType(this, StringUtils2.isEmpty(proDetailModel.getGroupDetailId()) ?
                            proDetailModel.getGroupActivityId() : proDetailModel.getGroupDetailId(), proDetailModel.getGroupStauts());
                }
                break;
            case R.id.more_group_rl:
                proSelectSkuDialog.setBtnState(PROSELECTDIALOGCOMEFROMPROMOTION);
                proSelectSkuDialog.show();
                break;
            case R.id.rlMoreGroup:
                startActivity(new Intent(this, GroupOnActivity.class), false);
                break;
            case R.id.pro_group_introduce_info_rl:
                new CouponH5Presenter(this).startGroupIntroduce();
                break;
            case R.id.rlCountdown:
                // The countdown row leads somewhere only for a promotion-page item that is not a
                // group activity; otherwise the tap is ignored.
                if (StringUtils2.isEmpty(proDetailModel.getGroupActivityId())
                        && proDetailModel.getIsPromotionPage() == 1) {
                    Navigator.openPromotionItem(this, proDetailModel.getPromotionId() + "", storeId);
                }
                break;
            case R.id.rlytProEvaluateNum:
                Navigator.openProEvaluation(this, IdParser.parseInt(proDetailModel.getLocalItemId()));
                break;
            case R.id.llytBrand:
                Navigator.openBrandPrefecture(ProDetailActivity.this, proDetailModel.getBrandId(),
                        IdParser.parseInt(storeId));
                break;
            case R.id.top_pro_coupon_ll:
                showProCouponDialog();
                break;
            case R.id.promotion_label_contain_ll:
            case R.id.pro_info_iv:
                // The description dialog gets the current bean on every tap, so it reflects the
                // latest reload.
                descriptionDialog.setProDetailBean(proDetailModel);
                descriptionDialog.show();
                break;
            case R.id.promotion_explain_rl:
                commodityDescDialog.show();
                break;
            case R.id.product_supplier_rl:
                Navigator.openSupplierZone(this, proDetailModel.getSupplierId() + "", storeId);
                break;
            default:
                break;
        }
    }

    /**
     * Starts four independent requests whose answers come back through the contract callbacks in
     * no fixed order. The live list is skipped when the page was opened from a live show (liveId
     * set). Location comes from the app context and may be 0,0 when unknown.
     */
    private void iniProData() {
        productPresenter.loadProductDetailByLocation(AppSession.AppConfig.getCustomerId() + "", proId, App.getContext().customerLng,
                App.getContext().customerLat, storeId + "", StockType);
        if (StringUtils2.isEmpty(liveId)) {
            productPresenter.loadLiveList(AppSession.AppConfig.getCustomerId(), proId);
        }
        productPresenter.loadEvaluations(AppSession.AppConfig.getCustomerId(), proId);
        productPresenter.loadCouponList(proId, AppSession.AppConfig.getCustomerId() + "", storeId);
    }

    private void showProData(int state) {
        // Resets the countdown row and the other-groups list on every render. The group or
        // promotion paths below turn them back on when they apply.
        findViewById(R.id.rlCountdown).setVisibility(View.GONE);
        proDetailOtherGroupLayout.setVisibility(View.GONE);
        skuDialogPresenter.setProductDetail(proDetailModel);
        if (proDetailModel != null) {
            // The contact row is shown only when the product's business matches the guide's
            // business, and nothing here hides it again.
            if (proDetailModel.getBusinessId()
                    == IdParser.parseInt(AppSession.AppConfig.getGuideBean().getBusinessId())) {
                rlContactGuider.setVisibility(View.VISIBLE);
            }
            // For presale items the tip text is the delivery line, then "|" and the sell points
            // when present, with the delivery part coloured. The "+1" also colours the "|". For
            // example, a 15-character delivery line colours positions 0 to 16.
            String preselltip = "预计发货时间:" + proDetailModel.getExpectDeliverGoodsTime();
            if(proDetailModel.getIsPreSale() == 1) {
                StringBuilder sellPointTipsTexts = new StringBuilder(preselltip);
                if(!StringUtils2.isEmpty(proDetailModel.getSellPointTips())) {
                    sellPointTipsTexts.append("|").append(proDetailModel.getSellPointTips());
                    tvSellPointTips.setText(SpanUtils.colorSpan(sellPointTipsTexts.toString(),getResources().getColor(R.color.main_color),0,preselltip.length()+1));
                } else {
                    tvSellPointTips.setText(SpanUtils.colorSpan(sellPointTipsTexts.toString(),getResources().getColor(R.color.main_color),0,preselltip.length()));
                }
                tvSellPointTips.setVisibility(View.VISIBLE);
            } else {
                if(!StringUtils2.isEmpty(proDetailModel.getSellPointTips())) {
                    tvSellPointTips.setText(proDetailModel.getSellPointTips());
                    tvSellPointTips.setVisibility(View.VISIBLE);
                }
            }

            if(!StringUtils2.isEmpty(proDetailModel.getBusinessShopNotice())) {
                tvBusinessShopNotice.setText(proDetailModel.getBusinessShopNotice());
                tvBusinessShopNotice.setVisibility(View.VISIBLE);
            }

            // Colours just the number inside the brand count text. For example, 25 items give
            // "共有商品25件": "25" is found at index 4, so positions 4 to 6 are coloured.
            String brandFormat = String.format("共有商品%s件", proDetailModel.getBrandItemNum());
            int brandSpannableIndex  =brandFormat.indexOf(String.valueOf(proDetailModel.getBrandItemNum()));
            if(brandSpannableIndex != -1) {
                int brandandEndIndex = brandSpannableIndex + String.valueOf(proDetailModel.getBrandItemNum()).length();
                SpannableStringBuilder brandNums = SpanUtils.colorSpan(brandFormat,getResources().getColor(R.color.main_color),brandSpannableIndex,brandandEndIndex);
                tvBrandProCount.setText(brandNums);
            }
            initBannerData();
            // After a refresh that expects changed SKU data, the dialog's old option views are
            // removed before new SKU info is set.
            if (refreshProDetailInfo) {
                proSelectSkuDialog.removeAllProSkuView();
            }
            // With no market price, the plain sales label is shown. Otherwise the market price row
            // shows both the market price and the sold count.
            if (StringUtils2.isEmpty(proDetailModel.getMarketPrice())) {
                marketPriceLayout.setVisibility(View.GONE);
                saleNumLabelView.setVisibility(View.VISIBLE);
            } else {
                saleNumLabelView.setVisibility(View.GONE);
                marketPriceLayout.setVisibility(View.VISIBLE);
                marketPriceView.setText("市场价: ¥" + proDetailModel.getMarketPrice());
                hasMarketSaleNumView.setText("已售" + proDetailModel.getSaleNum());
            }
            // When the member price differs from the list price, the member price becomes the
            // current price and the list price is struck through. A range such as "99~199" goes to
            // tvOriginalPrice, and a single price to tvSameOriginalprice. Equal prices show only
            // the list price.
            if (!StringUtils2.isEqual(proDetailModel.getMemberPrice(), proDetailModel.getPrice())) {
                StringUtils2.setText(tvCurrentPrice, proDetailModel.getMemberPrice());
                if (proDetailModel.getPrice().contains("~")) {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    StringUtils2.setText(tvOriginalPrice, "¥" + proDetailModel.getPrice());
                    tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 加删除线

                } else {
                    tvSameOriginalprice.setVisibility(View.VISIBLE);
                    StringUtils2.setText(tvSameOriginalprice, "¥" + proDetailModel.getPrice());
                    tvSameOriginalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 加删除线
                }
            } else {
                StringUtils2.setText(tvCurrentPrice, proDetailModel.getPrice());
            }
            setLevelInfo();
            StringUtils2.setText(tvProName, proDetailModel.getTitle());
            StringUtils2.setText(tvShopName, proDetailModel.getBusinessName());
            ImageLoader.getInstance().displayRoundImage(proDetailModel.getBusinessLogo(), rivShopImage);
            // The brand row appears only for a positive brand id. It is never hidden here, so a
            // reload of a product without a brand keeps an earlier brand row visible.
            if(proDetailModel.getBrandId() > 0) {
                llytBrand.setVisibility(View.VISIBLE);
                StringUtils2.setText(tvBrandName, proDetailModel.getBrandName());
                ImageLoader.getInstance().displayRoundImage(proDetailModel.getBrandLogo(),rivBrand);
            }
            initProvideInfo();
            initStoreInfo();
            initPrePro();
            initCrossBorderInfo();
            // Syncs the liked state from the fresh bean before the icon is drawn, so a like made
            // elsewhere shows on return.
            hasLike = proDetailModel.getHasLike();
            setHasLikeDrawable();
            String url = String.format("%s/pageDetail?itemId=%s&itemType=%s",
                    AppSession.getBaseUrl(),
                    proDetailModel.getLocalItemId(),
                    proDetailModel.getItemType());
            wvProductDetail.loadUrl(url);
            llProDetailContent.setVisibility(View.VISIBLE);
            svProDetrail.setVisibility(View.VISIBLE);

            ivShare.setVisibility(View.VISIBLE);
            ivLove.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            setShopCarNum();
            setSalesPromotionInfo();
            initProductLabelInfo();
            initServiceTips();
            // Presale items always get the buy bar and their own presale setup. Other items are
            // operable only with stock above 0 and normal state 0. Otherwise proStatus becomes "2"
            // (sold out) when stock is 0 or less, or "1" (off the shelf) for the error state 1
            // that still has stock, and the disabled bar replaces the buy bar. The group layout is
            // used only when a group activity id is present.
            if(proDetailModel.getIsPreSale() == 1) {
                llCannotOperation.setVisibility(View.GONE);
                llytOperation.setVisibility(View.VISIBLE);
                setPresellInfo();
                showGroupInfo(false);
            } else {
                if ((proDetailModel.getStoreCount() > 0) && (state != 1)) {
                    llCannotOperation.setVisibility(View.GONE);
                    llytOperation.setVisibility(View.VISIBLE);
                } else {
                    if(proDetailModel.getStoreCount() <=0) {
                        proDetailModel.setProStatus("2");
                        btnCannotOperation.setText("商品已售罄");
                    } else {
                        proDetailModel.setProStatus("1");
                        btnCannotOperation.setText("商品已下架");
                    }
                    llCannotOperation.setVisibility(View.VISIBLE);
                    llytOperation.setVisibility(View.GONE);
                }
                if (StringUtils2.isEmpty(proDetailModel.getGroupActivityId())) {
                    showGroupInfo(false);
                    groupBorderLineIv.setVisibility(View.GONE);
                } else {
                    groupBorderLineIv.setVisibility(View.VISIBLE);
                    showGroupInfo(true);
                }
            }
        }
        initShareGetIntegralTipsPopupWindow();
    }

    private void initProvideInfo() {
        // The supplier row needs both the zone flag and a supplier id. The name is appended to ""
        // before formatting, so a null name shows as "null", and only the name part of the text is
        // coloured.
        if(proDetailModel.getIsShowSupplierZone() == 0) {
            productSupplierRl.setVisibility(View.GONE);
        } else {
            if(StringUtils2.isEmpty(proDetailModel.getSupplierId())){
                productSupplierRl.setVisibility(View.GONE);
            } else {
                productSupplierRl.setVisibility(View.VISIBLE);
                String systemName = proDetailModel.getSupplierName()+"";
                String provideInfo = String.format("商家：%s",systemName);
                int brandSpannableIndex  =provideInfo.indexOf(String.valueOf(systemName));
                if(brandSpannableIndex != -1) {
                    int brandandEndIndex = brandSpannableIndex + String.valueOf(systemName).length();
                    SpannableStringBuilder supplierInfo = SpanUtils.colorSpan(provideInfo,getResources().getColor(R.color.dark_text_color),brandSpannableIndex,brandandEndIndex);
                    productProvideTv.setText(supplierInfo);
                }

            }

        }
    }

    private void initProductLabelInfo() {
        // Each label becomes a SparseArray with the icon URL at key 0 and the name at key 1, the
        // shape that MultiLineTextView.addAll takes. The view is emptied first so reloads replace
        // rather than add labels.
        if(proDetailModel.getItemLabelList() == null || proDetailModel.getItemLabelList().size() == 0) {
            productLabelInfoLl.setVisibility(View.GONE);
        } else {
            productLabelInfoLl.setVisibility(View.VISIBLE);
            List<SparseArray> sparseArrays = new ArrayList<>();
            for (ItemLabelBean itemLabelBean : proDetailModel.getItemLabelList()) {
                SparseArray array = new SparseArray();
                array.put(0,itemLabelBean.getItemLabelIconUrl());
                array.put(1,itemLabelBean.getItemLabelName());
                sparseArrays.add(array);
            }
            multiLineProductLabel.cleanAll();
            multiLineProductLabel.removeAllViews();
            multiLineProductLabel.addAll(sparseArrays);
        }
    }

    /**
     * 初始化优惠信息
     */
    private void initPrePro() {
        // Decides how much of the promotion block to show. The whole block hides only when there
        // are no promotion flags, no service tips and no coupons. With service tips but no
        // promotions or coupons, only the coupon and promotion part hides. The coupon lists are
        // read as last received, so when the coupon response comes after the detail this uses the
        // older lists.
        layout.removeAllViews();
        //活动展示模块是否展示
        boolean isShowPromotionMain = false;
        if(proDetailModel.getIsFullReduce() == 1 || proDetailModel.getIsFreeShipping() == 1 || proDetailModel.getIsFreeShippingByItem() == 1
                || proDetailModel.getCouponList().length != 0) {
            isShowPromotionMain = true;
        }
        //如果所有活动模块都不展示的话活动优惠展示主体也不展示
        if(!isShowPromotionMain && (proDetailModel.getItemServiceTipsList() == null || proDetailModel.getItemServiceTipsList().size() == 0)
             && availableCouponList.size() == 0 && inAvailableCouponList.size() == 0) {
            couponLabelMainLl.setVisibility(View.GONE);
            return;
        } else if (availableCouponList.size() == 0 && inAvailableCouponList.size() == 0 && !isShowPromotionMain) {
            //优惠活动展示模块不展示
            findViewById(R.id.coupon_promotion_ll).setVisibility(View.GONE);
        }
        if(isShowPromotionMain) {
            //活动展示模块
            findViewById(R.id.promotion_label_main_rl).setVisibility(View.VISIBLE);
        }

        //满减
        if (proDetailModel.getIsFullReduce() == 1) {
            // Full-reduce tips are joined with ";" after each item, and the last separator is then
            // dropped. For example, ["a", "b"] gives "a;b;", which becomes "a;b".
            PromotionLabelTextView promotionInfoView = new PromotionLabelTextView(this);
            promotionInfoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_promotion01, 0, 0, 0);
            StringBuilder sb = new StringBuilder();
            for (String str : proDetailModel.getFullReduceTipsList()) {
                sb.append(str).append(";");
            }
            // Joins the tips with ";" and drops the last one; an empty tips list gives an empty
            // text.
            promotionInfoView.setText(sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "");
            layout.addView(promotionInfoView);
        }
        //满额包邮
        if (proDetailModel.getIsFreeShipping() == 1) {
            PromotionLabelTextView promotionInfoView00 = new PromotionLabelTextView(this);
            promotionInfoView00.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_promotion02, 0, 0, 0);
            // Uses the server's free-shipping tip when present, else a fixed fallback text. The
            // by-item branch below uses the same tip field with its own fallback.
            promotionInfoView00.setText(StringUtils2.isEmpty(proDetailModel.getFreeShippingTips()) ? "满额包邮" : proDetailModel.getFreeShippingTips());
            layout.addView(promotionInfoView00);
        }
        //满件包邮
        if (proDetailModel.getIsFreeShippingByItem() == 1) {
            PromotionLabelTextView promotionInfoView01 = new PromotionLabelTextView(this);
            promotionInfoView01.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_promotion02, 0, 0, 0);
            promotionInfoView01.setText(StringUtils2.isEmpty(proDetailModel.getFreeShippingTips()) ? "满件包邮" : proDetailModel.getFreeShippingTips());
            layout.addView(promotionInfoView01);
        }
        //送券
        if (proDetailModel.getCouponList().length > 0) {
            // The gifted-coupon label shows the first coupon's name, or a fixed text when that
            // name is empty.
            PromotionLabelTextView promotionInfoView02 = new PromotionLabelTextView(this);
            promotionInfoView02.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_promotion03, 0, 0, 0);
            promotionInfoView02.setText(StringUtils2.isEmpty(proDetailModel.getCouponList()[0].getCouponName()) ? "送券" : proDetailModel.getCouponList()[0].getCouponName());
            layout.addView(promotionInfoView02);
        }
    }

    private void initServiceTips() {
        // Service tips are drawn through the same MultiLineTextView path as product labels, with a
        // null icon at key 0 and the title at key 1. The description dialog gets the list even
        // when it is null or empty.
        if (proDetailModel.getItemServiceTipsList() == null || proDetailModel.getItemServiceTipsList().size() == 0) {
            promotionExplainRl.setVisibility(View.GONE);
        } else {
            promotionExplainRl.setVisibility(View.VISIBLE);
            List<SparseArray> sparseArrays = new ArrayList<>();
            for (ItemServiceTipsBean itemServiceTipsBean : proDetailModel.getItemServiceTipsList()) {
                SparseArray array = new SparseArray();
                array.put(0, null);
                array.put(1, itemServiceTipsBean.getItemServiceTtile());
                sparseArrays.add(array);
            }
            promotionLabelInfoView.cleanAll();
            promotionLabelInfoView.removeAllViews();
            promotionLabelInfoView.addAll(sparseArrays);
        }
        commodityDescDialog.setTipsData(proDetailModel.getItemServiceTipsList());
    }

    private void showCouponList() {
        // Shows at most three available coupons as chips. For example, five coupons give three
        // chips. Unavailable coupons appear only in the dialog. Type 1 shows the value cut to an
        // int plus a suffix (20.5 shows as 20), types 3 and 5 show their title, type 4 a fixed
        // text, and any other type an empty chip.
        proCouponLl.removeAllViews();
        if(availableCouponList.size() != 0) {
            int showMaxNum = 3;
            int realNum = availableCouponList.size() <= showMaxNum ? availableCouponList.size() : showMaxNum;
            for(int i =0; i<realNum; i++) {
                CashCouponBean couponBean = availableCouponList.get(i);
                ProCouponItemView couponItemView = new ProCouponItemView(this);
                couponItemView.getLayoutParams().width = DensityUtils.dip2px(this,80f);
                couponItemView.setGravity(Gravity.CENTER);
                if(couponBean.getCouponType() == 1) {
                    //代金券
                    couponItemView.setText((int)couponBean.getCouponValue() + "元代金券");
                } else if(couponBean.getCouponType() == 3) {
                    couponItemView.setText(couponBean.getCouponTitle());
                } else if(couponBean.getCouponType() == 4) {
                    //礼品券
                    couponItemView.setText("礼品券");
                } else if(couponBean.getCouponType() == 5) {
                    couponItemView.setText(couponBean.getCouponTitle());
                }
                proCouponLl.addView(couponItemView);
            }
        }
    }

    /**
     * Switches the page between group-buy and normal layouts. The group branch also sets prices,
     * the join button state, the invite text and up to two other groups.
     */
    private void showGroupInfo(boolean isGroup) {
        String nowStr = null;
        String designedStr = null;


        if (isGroup) {
            findViewById(R.id.more_group_rl).setVisibility(View.GONE);
            findViewById(R.id.rlMoreGroup).setVisibility(View.VISIBLE);
            findViewById(R.id.normal_pro_detail_ll).setVisibility(View.GONE);
            findViewById(R.id.group_pro_detail_ll).setVisibility(View.VISIBLE);
            groupTipsView.setVisibility(View.VISIBLE);
            groupIntroduceLayout.setVisibility(View.VISIBLE);
            groupBiaoqianLayout.setVisibility(View.VISIBLE);
            tvLevelName.setVisibility(View.GONE);
            findViewById(R.id.rlCountdown).setVisibility(View.VISIBLE);
            //倒计时文案
            Drawable groupIcon = getResources().getDrawable(R.drawable.ic_pintuan);
            groupIcon.setBounds(0, 0, groupIcon.getMinimumWidth(), groupIcon.getMinimumHeight());
            countDownTypeView.setCompoundDrawables(groupIcon, null, null, null);

            // A group countdown (source 2) starts only when both times are present and the group
            // status is not 3.
            String endTime = proDetailModel.getGroupEndTime();
            String currentTime = proDetailModel.getServerTime();
            if (StringUtils2.isEmpty(endTime) || StringUtils2.isEmpty(currentTime) || proDetailModel.getGroupStauts() == 3) {
            } else {
                setCountDownTime(endTime, currentTime, 2);
            }

            groupTotalNumView.setText(proDetailModel.getGroupNum() + "人");

            //判断库存是否不足一个团的份数
            if(proDetailModel.getStoreCount() < IdParser.parseInt(proDetailModel.getGroupNum())) {
                //如果库存不足一个团的份数，展示信息
                groupLimitTipsTv.setVisibility(View.VISIBLE);
                groupLimitTipsTv.setText("商品库存不足" + proDetailModel.getGroupNum() + "件");
            } else {
                groupLimitTipsTv.setVisibility(View.GONE);
            }

            // Only the group price goes through priceFormat for two decimals. The struck-through
            // list price follows the same range or single split as in showProData.
            if (!StringUtils2.isEmpty(proDetailModel.getGroupPrice())) {
                if (!StringUtils2.isEqual(proDetailModel.getGroupPrice(), proDetailModel.getPrice())) {
                    priceFormat(proDetailModel.getGroupPrice());
                    if (proDetailModel.getPrice().contains("~")) {
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        StringUtils2.setText(tvOriginalPrice, "¥" + proDetailModel.getPrice());
                        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 加删除线
                    } else {
                        tvSameOriginalprice.setVisibility(View.VISIBLE);
                        StringUtils2.setText(tvSameOriginalprice, "¥" + proDetailModel.getPrice());
                        tvSameOriginalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 加删除线
                    }
                } else {
                    StringUtils2.setText(tvCurrentPrice, proDetailModel.getPrice());
                }
            }

            //判断按钮状态
            switch (proDetailModel.getGroupStauts()) {
                case 1:
                    groupJoinBtn.setText("邀请好友");
                    groupJoinBtn.setTag(SHARE_GROUP_STATE);
                    buyDirectBtn.setText("查看我的团");
                    findViewById(R.id.more_group_rl).setVisibility(View.VISIBLE);
                    findViewById(R.id.rlMoreGroup).setVisibility(View.GONE);
                    //我的团
                    break;
                default:
                    if(proDetailModel.getStoreCount() < IdParser.parseInt(proDetailModel.getGroupNum())) {
                        groupJoinBtn.setBackgroundColor(Color.parseColor("#666666"));
                        groupJoinBtn.setClickable(false);
                    } else {
                        groupJoinBtn.setBackgroundColor(Color.parseColor("#ff5000"));
                        groupJoinBtn.setClickable(true);
                    }
                    groupJoinBtn.setText("立即开团");
                    groupJoinBtn.setTag(WAIT_GROUP_STATE);
                    buyDirectBtn.setText("直接购买");
                    findViewById(R.id.more_group_rl).setVisibility(View.GONE);
                    findViewById(R.id.rlMoreGroup).setVisibility(View.VISIBLE);
                    //立即开团
                    break;
            }
            saleNumLabelView.setText("已售：" + proDetailModel.getSaleNum() + " 件");

            // Takes the text between the two markers as the highlighted group size. The count
            // still needed is also cut from the tips when surplus is 0; otherwise it is the
            // surplus plus a suffix, for example 2 gives "2人".
            String groupTipsText = proDetailModel.getGroupTips();
            if (!StringUtils2.isEmpty(groupTipsText)) {
                designedStr = DiscountFormatter.substringBetween("支付成功后", "邀请", groupTipsText);
                if (proDetailModel.getSurplusNum() == 0) {
                    nowStr = DiscountFormatter.substringBetween("邀请", "参团", groupTipsText);
                } else {
                    nowStr = proDetailModel.getSurplusNum() + "人";
                }
            }


            // The EDITABLE buffer lets the appends below add coloured spans to the same text.
            groupTipsView.setText("支付成功后", TextView.BufferType.EDITABLE);
            // If the group tips are empty or lack the markers, designedStr and nowStr stay null
            // and their coloured parts are left out.
            groupTipsView.append(StringUtils2.isEmpty(designedStr) ? (CharSequence) "" : SpanUtils.colorSpan(designedStr, this.getResources().getColor(R.color.main_color), 0, designedStr.length()));
            groupTipsView.append("邀请");
            groupTipsView.append(StringUtils2.isEmpty(nowStr) ? (CharSequence) "" : SpanUtils.colorSpan(nowStr, this.getResources().getColor(R.color.main_color), 0, nowStr.length()));
            groupTipsView.append("参团，人数不足将退款");

            // Shows up to two of the other open groups. Both use the server time, so their
            // countdowns match the page's.
            if (proDetailModel.getGroupList() == null || proDetailModel.getGroupList().size() == 0) {
                proDetailOtherGroupLayout.setVisibility(View.GONE);
            } else {
                proDetailOtherGroupLayout.setVisibility(View.VISIBLE);
                firstGroupItemView.setData(proDetailModel.getGroupList().get(0), proDetailModel.getServerTime());
                if (proDetailModel.getGroupList().size() > 1) {
                    secondGroupItemView.setVisibility(View.VISIBLE);
                    secondGroupItemView.setData(proDetailModel.getGroupList().get(1), proDetailModel.getServerTime());
                } else {
                    secondGroupItemView.setVisibility(View.GONE);
                }
            }
        } else {
            // Normal layout: cart entry on, group rows off, and the countdown row uses the clock
            // icon with no arrow.
            findViewById(R.id.rlAddCart).setVisibility(View.VISIBLE);
            findViewById(R.id.more_group_rl).setVisibility(View.GONE);
            findViewById(R.id.rlMoreGroup).setVisibility(View.GONE);
            findViewById(R.id.normal_pro_detail_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.group_pro_detail_ll).setVisibility(View.GONE);
            groupTipsView.setVisibility(View.GONE);
            groupIntroduceLayout.setVisibility(View.GONE);
            groupBiaoqianLayout.setVisibility(View.GONE);
            Drawable groupIcon = getResources().getDrawable(R.drawable.ic_clock);
            groupIcon.setBounds(0, 0, groupIcon.getMinimumWidth(), groupIcon.getMinimumHeight());
            countDownTypeView.setCompoundDrawables(groupIcon, null, null, null);
            findViewById(R.id.tvCountdownArrow).setVisibility(View.GONE);
            saleNumLabelView.setText("已售：" + proDetailModel.getSaleNum() + " 件");
        }
    }

    /**
     * 初始化跨境商品信息
     */
    private void initCrossBorderInfo() {
        //如果不是跨境商品根本不展示商品跨境信息
        if (proDetailModel.getIsCrossBorderBusiness() == 1) {
            if (!StringUtils2.isEmpty(proDetailModel.getItemTaxTips())) {
                if(!StringUtils2.isEmpty(proDetailModel.getFlagIconUrl())) {
                    ImageLoader.getInstance().displayImage(proDetailModel.getFlagIconUrl(), R.drawable.ic_no_picture, ivFlagIconUrl);
                }

                TextView tvCrossBorderTips_two = (TextView) findViewById(R.id.tvCrossBorderProductTips_Two);

                if(!StringUtils2.isEmpty(proDetailModel.getCountry())) {
                    StringUtils2.setText(tvCrossBorderNation,proDetailModel.getCountry());
                    if(proDetailModel.getCountry().length() > 6 ) {
                        tvCrossBorderTips_two.setVisibility(View.VISIBLE);
                        tvCrossBorderProductTips.setVisibility(View.GONE);
                    } else {
                        tvCrossBorderTips_two.setVisibility(View.GONE);
                        tvCrossBorderProductTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvCrossBorderTips_two.setVisibility(View.GONE);
                    tvCrossBorderProductTips.setVisibility(View.VISIBLE);
                }

                llytCrossBorderProductTips.setVisibility(View.VISIBLE);
                // An unparsable tax fee counts as 0. A positive fee found inside the tips is
                // coloured together with the one character after it. For example, fee "3.50" at
                // index 5 colours positions 5 to 10.
                double tempTaxFloat = IdParser.parseDoubleOrDefault(0.0,proDetailModel.getTaxFee());
                if(tempTaxFloat > 0.0) {
                    String taxText = proDetailModel.getTaxFee();
                    int taxIndex = proDetailModel.getItemTaxTips().indexOf(taxText);
                    if(taxIndex != -1) {
                        int taxEndIndex = taxIndex + taxText.length() + 1;
                        SpannableStringBuilder crossBorderTexts = SpanUtils.colorSpan(proDetailModel.getItemTaxTips(),
                                getResources().getColor(R.color.main_color),taxIndex,taxEndIndex);
                        tvCrossBorderProductTips.setText(crossBorderTexts);
                        tvCrossBorderTips_two.setText(crossBorderTexts);

                     } else {
                        StringUtils2.setText(tvCrossBorderProductTips,proDetailModel.getItemTaxTips());
                        StringUtils2.setText(tvCrossBorderTips_two,proDetailModel.getItemTaxTips());
                    }
                } else {
                    StringUtils2.setText(tvCrossBorderProductTips,proDetailModel.getItemTaxTips());
                    StringUtils2.setText(tvCrossBorderTips_two,proDetailModel.getItemTaxTips());
                }
            }
        } else {
            llytCrossBorderProductTips.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化门店信息
     */
    private void initStoreInfo() {
        // Only the first store is shown, with the total store count in the header. Without
        // location permission, or with coordinates exactly 0,0, the nearest-store row is hidden
        // and a fixed distance text is used.
        StoreBean[] storeBeanList = proDetailModel.getStoreList();
        if (storeBeanList == null || storeBeanList.length <= 0) {
        } else {
            tvNearShop.setText("线下门店(" + proDetailModel.getTotalStoreCount() + ")");
            findViewById(R.id.llyt_storeInfo).setVisibility(View.VISIBLE);
            StoreBean storeBean = storeBeanList[0];
            StringUtils2.setText(tvStoreName, storeBean.getStoreName());
            if (!LocationPermissionUtil.hasLocationPermission(this) || (App.getContext().customerLng == 0.0 && App.getContext()
                    .customerLat == 0.0)) {
                findViewById(R.id.llytLatestStoreInfo).setVisibility(View.GONE);
                findViewById(R.id.tv_ClosestDistance).setVisibility(View.GONE);
                StringUtils2.setText(tvStoreDistance, "大于0米");

            } else {
                Drawable locationimage = getResources().getDrawable(R.drawable.ic_location_orange);
                Drawable arrowPic = getResources().getDrawable(R.drawable.ic_arrow_right);
                locationimage.setBounds(0, 0, locationimage.getMinimumWidth(),
                        locationimage.getMinimumHeight());
                arrowPic.setBounds(0, 0, arrowPic.getMinimumWidth(),
                        arrowPic.getMinimumHeight());
                tvNearShopArrowRight.setCompoundDrawables(locationimage, null, arrowPic, null);
                // The distance arrives in metres. For example, "850" gives 0.85, below 1, so it
                // shows "850.00米", and "2500" gives 2.5, so it shows "2.50公里".
                double i = IdParser.parseDouble(storeBean.getDistance()) / 1000;
                DecimalFormat df = new DecimalFormat("0.00");
                if (i < 1) {
                    tvNearShopArrowRight.setText(String.format(
                            "最近门店距您%s以内", df.format(IdParser.parseDouble(storeBean.getDistance())) + "米"));
                    StringUtils2.setText(tvStoreDistance, df.format(IdParser.parseDouble(storeBean.getDistance())) + "米");
                } else {
                    tvNearShopArrowRight.setText(String.format(
                            "最近门店距您%s以内", df.format(i) + "公里"));
                    StringUtils2.setText(tvStoreDistance, df.format(i) + "公里");
                }

            }
            StringUtils2.setText(tvStoreAddress, storeBean.getAddress());
        }
    }

    private void setSalesPromotionInfo() {
        // Runs after setLevelInfo, so its visibility choices for tvLevelName replace the ones made
        // there.
        if (isShowPromotionInfo) {
            tvPromotionLable.setVisibility(View.GONE);
        } else {
            tvPromotionLable.setVisibility(View.VISIBLE);
        }
        llDiscountnfo.setVisibility(View.VISIBLE);
        //设置优惠信息
        if (proDetailModel.getIsPromotion() == 0) {
            tvPromotionLable.setVisibility(View.GONE);
            llDiscountnfo.setVisibility(View.GONE);

            if (StringUtils2.isEmpty(proDetailModel.getLevelName())) {
                tvLevelName.setVisibility(View.GONE);
            } else {
                if (!StringUtils2.isEmpty(proDetailModel.getGroupActivityId())) {
                    tvLevelName.setVisibility(View.VISIBLE);
                    StringUtils2.setText(tvLevelName, proDetailModel.getLevelName());
                } else {
                    tvLevelName.setVisibility(View.VISIBLE);
                    StringUtils2.setText(tvLevelName, proDetailModel.getLevelName());
                }
            }
        } else {

            // Presale items with a level name show it and keep the countdown row hidden, because
            // their countdown goes to the presale tip.
            if(proDetailModel.getIsPreSale() == 1 && !StringUtils2.isEmpty(proDetailModel.getLevelName())) {
                tvLevelName.setVisibility(View.VISIBLE);
                StringUtils2.setText(tvLevelName, proDetailModel.getLevelName());
                //预售的商品隐藏倒计时
                findViewById(R.id.rlCountdown).setVisibility(View.GONE);
            }else if(StringUtils2.isEmpty(proDetailModel.getGroupActivityId())){
                if(proDetailModel.getIsFullReduce() == 1) {
                    tvLevelName.setVisibility(View.VISIBLE);
                    StringUtils2.setText(tvLevelName, proDetailModel.getLevelName());
                }else {
                    if(StringUtils2.isEmpty(proDetailModel.getLevelName())) {
                        tvLevelName.setVisibility(View.GONE);
                    } else {
                        tvLevelName.setVisibility(View.VISIBLE);
                        StringUtils2.setText(tvLevelName, proDetailModel.getLevelName());
                    }
                }
            } else {
                tvLevelName.setVisibility(View.GONE);
            }
        }
        //展示倒计时
        String promotionStartTime = proDetailModel.getPromotionEndTime();
        String currentTime = proDetailModel.getServerTime();
        if (StringUtils2.isEmpty(promotionStartTime)
                || StringUtils2.isEmpty(currentTime)
                || proDetailModel.getPromotionStatus() != 2
                || (proDetailModel.getIsPreSale() == 1 && proDetailModel.getPreSaleStatus() != 2)
                || !StringUtils2.isEmpty(proDetailModel.getGroupActivityId())) {
        } else {
            setCountDownTime(promotionStartTime, currentTime, 1);
        }

    }

    /**
     * One timer shared by promotion, presale and group countdowns. setCountDownTime cancels the
     * running one before each start, so only the latest countdown ticks. onDestroy cancels it as
     * well.
     */
    private CountDownUtil countDownUtil = new CountDownUtil();

    /**
     * Parses both times with the same pattern and time zone and counts down their difference in
     * 1-second steps. For example, an end 90 seconds after the server time starts a 90000 ms
     * countdown. A parse failure is caught and printed, and the countdown row then stays hidden.
     * When the countdown finishes, all data is reloaded so the page shows the new state.
     */
    private void setCountDownTime(String endtimestr, String currentTimestr, int source) {
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        countDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
            @Override
            public void onTick(CharSequence text) {
                // Ticks go to the presale tip for presale items and to the countdown row for
                // everything else.
                if (proDetailModel.getIsPreSale() == 1) {
                    tvPresellTipText.setText("活动剩余：" + text);
                } else {
                    tvCountdownTime.setText(text);
                }

            }

            @Override
            public void onFinish() {
                iniProData();
            }
        });
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endtimeDate = sdf.parse(endtimestr);
            Date currentTimeDate = sdf.parse(currentTimestr);
            long cutDownTime = endtimeDate.getTime() - currentTimeDate.getTime();
            countDownUtil.start(cutDownTime, 1000, 1);
            RelativeLayout countDownRl = (RelativeLayout) findViewById(R.id.rlCountdown);
            // Presale items keep the row hidden, since their ticks are written to
            // tvPresellTipText.
            if (proDetailModel.getIsPreSale() != 1) {
                findViewById(R.id.rlCountdown).setVisibility(View.VISIBLE);
            }
            // Source 1 (promotion) gets the arrow and a click listener only on promotion-page
            // items. Source 2 (group) never shows the arrow.
            switch (source) {
                case 1:
                    //促销商品
                    if(proDetailModel.getIsPromotionPage() == 1) {
                        findViewById(R.id.tvCountdownArrow).setVisibility(View.VISIBLE);
                        countDownRl.setOnClickListener(this);
                    }
                    break;
                case 2:
                    //开团商品
                    findViewById(R.id.tvCountdownArrow).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户等级信息
     */
    private void setLevelInfo() {
        // The member level shows only for the guide's own business, a member price different from
        // the list price, item type 1 and a non-empty level name.
        if ((proDetailModel.getBusinessId() ==  IdParser.parseInt(AppSession.AppConfig.getGuideBean().getBusinessId())) && !(StringUtils2.isEqual(proDetailModel.getMemberPrice(),
                proDetailModel.getPrice()))) {
            //显示会员等级
            if (proDetailModel.getItemType() == 1) {
                if (!StringUtils2.isEmpty(proDetailModel.getLevelName())) {
                    tvLevelName.setVisibility(View.VISIBLE);
                    StringUtils2.setText(tvLevelName, proDetailModel.getLevelName());
                }
            }
        }
    }


    private void setPresellInfo() {
        // Presale hides the cart entries. Status 1 disables buying and shows the start time,
        // status 2 starts a source-1 countdown to the presale end, and status 3 disables buying
        // and shows the end time. The stock check comes last, so zero stock disables buying
        // whatever the status.
        llPresellTip.setVisibility(View.VISIBLE);
        btnAddcart.setVisibility(View.GONE);
        rlAddCart.setVisibility(View.GONE);
        switch (proDetailModel.getPreSaleStatus()) {
            case 1:
                btnBuyNow.setText("敬请期待");
                btnBuyNow.setEnabled(false);
                btnBuyNow.setBackgroundColor(Color.parseColor("#38a4ee"));
                tvPresellLable.setText("预售");
                tvPresellTipText.setText(StringUtils2.formatTime(proDetailModel.getPreSaleStartTime()) + " 开始");
                break;
            case 2:
                tvPresellLable.setText("预售");
                btnBuyNow.setBackgroundColor(getResources().getColor(R.color.main_color));
                setCountDownTime(proDetailModel.getPreSaleEndTime(), proDetailModel.getServerTime(), 1);
                break;
            case 3:
                btnBuyNow.setText("预售结束");
                btnBuyNow.setEnabled(false);
                btnBuyNow.setBackgroundColor(getResources().getColor(R.color.light_text_color));
                tvPresellTipText.setText(StringUtils2.formatTime(proDetailModel.getPreSaleEndTime()) + " 结束");
                break;
        }
        if(proDetailModel.getStoreCount() == 0 ) {
            btnBuyNow.setText("已售罄");
            btnBuyNow.setEnabled(false);
            btnBuyNow.setBackgroundColor(getResources().getColor(R.color.light_text_color));
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions start at 0, so the first page of three shows "1/3".
        tvPageCount.setText((position + 1) + "/" + bannerAdapter.getCount());
    }

    @Override
    public void addCart(Map<String, String> params, Button btn) {
        addCartData(params, btn);
    }

    @Override
    public void buyNow(Map<String, String> params, Button btn) {
        buy(params, btn);
    }


    private void initBannerData() {
        // The main picture always comes first, followed by the gallery pictures that differ from
        // it. For example, main A with gallery [A, B, C] gives [A, B, C] and the counter "1/3".
        String[] picturesPathList = proDetailModel.getPicsPathList();
        ArrayList<BaseModel> bannerList = new ArrayList<>();
        BaseModel baseModel = new BaseModel();
        baseModel.setPicUrl(proDetailModel.getPicUrl());
        bannerList.add(baseModel);
        if (picturesPathList != null && picturesPathList.length > 0) {
            for (int i = 0; i < picturesPathList.length; i++) {
                if (!StringUtils2.isEqual((picturesPathList[i]), proDetailModel.getPicUrl())) {
                    BaseModel model = new BaseModel();
                    model.setPicUrl(picturesPathList[i]);
                    bannerList.add(model);
                }
            }
        }
        // Banner pages are 350 dp tall, converted to pixels for the adapter.
        int height = DensityUtils.dip2px(ProDetailActivity.this, 350);
        bannerAdapter = new BannerAdapter(ProDetailActivity.this, bannerList,
                height, ImageView.ScaleType.CENTER_CROP, 1);
        bvpProductDetail.setAdapter(bannerAdapter);
        tvPageCount.setText("1/" + bannerAdapter.getCount());
    }


    private void initEvaluationInfo(ProEvaluationInfoBean itemEvaluationInfo) {
        // A null result hides the evaluation section. No evaluations, or a total of 0, show the
        // server tip when there is one and hide the section otherwise. Otherwise only the first
        // evaluation is shown, with the total coloured and styled. For example, "已有12人评价" has
        // length 7, so positions 2 to 4 cover "12".
        if (itemEvaluationInfo != null) {
            if (itemEvaluationInfo.getEvaluationList() == null || itemEvaluationInfo.getEvaluationList().size() == 0
                    || itemEvaluationInfo.getEvaluationTotal() == 0) {
                if (!StringUtils2.isEmpty(itemEvaluationInfo.getEvaluationTips())) {
                    //无评价
                    llytExistProEvaluate.setVisibility(View.GONE);
                    rlytNoExistProEvaluate.setVisibility(View.VISIBLE);
                    tvNoExistProEvaluateTip.setText(itemEvaluationInfo.getEvaluationTips());
                } else {
                    llytProEvaluate.setVisibility(View.GONE);
                }
            } else {
                //有评价
                llytExistProEvaluate.setVisibility(View.VISIBLE);
                rlytNoExistProEvaluate.setVisibility(View.GONE);
                ProEvaluationBean proEvaluationBean = itemEvaluationInfo.getEvaluationList().get(0);//只取第一条评价
                String proEvaluationTipsStr = String.format("已有%s人评价", itemEvaluationInfo.getEvaluationTotal());
                SpannableStringBuilder evalutationTipsSpannableStr = SpanUtils.colorSpan(proEvaluationTipsStr, getResources().getColor(R.color.main_color), 2, proEvaluationTipsStr.length() - 3);
                tvProEvaluateNum.setText(SpanUtils.styleSpan(evalutationTipsSpannableStr, 2, proEvaluationTipsStr.length() - 3));
                ImageLoader.getInstance().displayRoundImage(proEvaluationBean.getCustomerLogo(), R.drawable.img_default_customer, rivEvaluateCustomer);
                StringUtils2.setText(tvEvaluateCustomerName, proEvaluationBean.getCustomerName());
                if (!StringUtils2.isEmpty(proEvaluationBean.getVipLevel())) {
                    tvEvaluateCustomerLevel.setVisibility(View.VISIBLE);
                    StringUtils2.setText(tvEvaluateCustomerLevel, "Lv." + proEvaluationBean.getVipLevel());
                }
                StringUtils2.setText(tvEvaluationContent, proEvaluationBean.getEvaluationContent());
                // Keeps the first 16 characters, the date and the hours and minutes, dropping the
                // seconds.
                StringUtils2.setText(tvEvaluationTime, proEvaluationBean.getEvaluationTime().substring(0, 16));
                if (!StringUtils2.isEmpty(proEvaluationBean.getSku())) {
                    StringUtils2.setText(tvEvaluationSku, proEvaluationBean.getSku());
                }
                if (!CollectionUtils.isEmpty(proEvaluationBean.getPicUrlList())) {
                    gvEvaluationPicList.setVisibility(View.VISIBLE);
                    final List<BaseModel> picModels = new ArrayList<>();
                    List<String> picSrcList = Arrays.asList(proEvaluationBean.getPicUrlList());
                    for (int i = 0; i < picSrcList.size(); i++) {
                        BaseModel baseModel = new BaseModel();
                        baseModel.setPicUrl(picSrcList.get(i));
                        picModels.add(baseModel);
                    }
                    // The adapter holds the URL strings for the grid, while picModels holds the
                    // same URLs as BaseModel items for the image viewer.
                    final U1CityAdapter<String> adapter = new U1CityAdapter<>();
                    adapter.addData(Arrays.asList(proEvaluationBean.getPicUrlList()));
                    gvEvaluationPicList.setAdapter(adapter);
                    adapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
                        @Override
                        public View onGetView(final int position, View convertView,
                                              ViewGroup parent) {
                            if (convertView == null) {
                                convertView = LayoutInflater.from(ProDetailActivity.this).inflate(
                                        R.layout.item_proevaluationpic, null);
                            }
                            final ImageView picView = (ImageView) ViewFinder.get(convertView,
                                    R.id.ivProEvaluation);
                            ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
                            // Each thumbnail is a quarter of the screen width minus 95 dp. For
                            // example, a 1080 px screen at density 3 gives (1080 − 285) / 4 = 198
                            // px.
                            layoutParams.height = (DensityUtils.getScreenWidth((Context) ProDetailActivity.this) - DensityUtils.dip2px(ProDetailActivity.this, 95f)) / 4;
                            picView.setLayoutParams(layoutParams);
                            String url = (String) adapter.getItem(position);
                            ImageLoader.getInstance().displayImage(url, R.drawable.ic_no_picture, picView);
                            picView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Opens the viewer at the tapped picture's position, using the
                                    // full list so the user can swipe through the others.
                                    imageSaveTool.setDatas(ProDetailActivity.this, picModels, position);
                                    imageSaveTool
                                            .setShowDown(picView);
                                }
                            });
                            return convertView;
                        }
                    });
                }
            }

        } else {
            llytProEvaluate.setVisibility(View.GONE);
        }
    }


    private void setShopCarNum() {
        // Needs the loaded bean for its business id. The store id is parsed with IdParser.
        if (proDetailModel != null) {
            new CartBadgeHelper().showCartBadge(this, tvCartProCount, proDetailModel.getBusinessId(), IdParser.parseInt(storeId));
        }
    }

    private void addCartData(Map<String, String> params, Button btn) {
        // Sends the dialog's current operation type, the store number, the group activity id and
        // the live data so the cart add is linked to the right activity and live show.
        skuDialogPresenter.addToCartWithLive(btn,
                String.valueOf(AppSession.AppConfig.getCustomerId()), proId, proType, params, storeId, proSelectSkuDialog.getOperatottpeType(), proDetailModel.getStoreNo(), proDetailModel.getGroupActivityId(), liveId, liveType, null);
    }

    private void buy(Map<String, String> params, Button btn) {

        // Same as addCartData without the store number. The result returns through buyResult or
        // contractError.
        skuDialogPresenter.buyNow(btn,
                AppSession.AppConfig.getCustomerId() + "", proId, proType, params, storeId, proSelectSkuDialog.getOperatottpeType(),
                proDetailModel.getGroupActivityId(), liveId, liveType, null);
    }

    private void setHasLikeStatus() {
        // Sends the opposite of the current state. Local state, the bean and the icon change only
        // in handleSuccess, so a failed request leaves the page as it was. Success also broadcasts
        // ACTION_REFRESH_FAVOR_NUM so other screens can update their favourite counts.
        int tempHasLike = hasLike == 0 ? 1 : 0;
        ApiCallback callback = new ApiCallback(this) {

            @Override
            public void handleSuccess(ApiResponse apiResponse) {
                hasLike = hasLike == 0 ? 1
                        : 0;
                if (hasLike == 1) {
                    MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailLikeEvent");
                    ToastUtil.show(activity, "成功喜欢该宝贝~");
                } else {
                    MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailCancelLikeEvent");
                    ToastUtil.show(activity, "不再喜欢该宝贝~");
                }
                proDetailModel.setHasLike(hasLike + "");
                setHasLikeDrawable();
                Intent intent = new Intent();
                intent.setAction("ACTION_REFRESH_FAVOR_NUM");
                activity.sendBroadcast(intent);
            }

            @Override
            public void onFailed(int i) {
            }
        }.withView(ivLove);
        ApiClient.getInstance().submitItemFavor(Integer.parseInt(proType),
                String.valueOf(AppSession.AppConfig.getCustomerId()), proId, tempHasLike,
                IdParser.parseInt(storeId), callback);
    }

    private void setHasLikeDrawable() {
        // Not liked uses the white outline at the top and the dark outline once scrolled. Liked
        // always uses the filled icon.
        Drawable drawable = hasLike == 0 ? isTop ? getResources().getDrawable(
                R.drawable.ic_collection_white) : getResources().getDrawable(
                R.drawable.ic_love) : getResources().getDrawable(R.drawable.ic_loved);
        ivLove.setImageDrawable(drawable);
    }

    /**
     * Keeps every link inside the WebView and logs each finished page URL.
     */
    class PageFinishWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.debug(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the dialog's broadcast, cancels the countdown so onFinish cannot reload a
        // destroyed page, cancels pending requests tied to this activity, and leaves EventBus.
        super.onDestroy();
        if (proSelectSkuDialog != null) {
            proSelectSkuDialog.unRegisterBroadCast();
        }
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }

        ApiClient.getInstance().cancelRequests(this);

        EventBus.getDefault().unregister(this);
    }

    private Map<String, String> limitOneNoSku(){
        // Builds the parameters the dialog would send for quantity 1 with no SKU: id "0" and an
        // empty name group. The price is the group price inside a group activity and the member
        // price otherwise, plus the promotion flag.
        Map<String,String> mapParams = new HashMap<>();
        mapParams.put("PRONNUM","1");
        mapParams.put("SELECTSKUID","0");
        mapParams.put("SELECTSKUNAMEGROUP","");
        if (!StringUtils2.isEmpty(proDetailModel.getGroupActivityId())) {
            mapParams.put("SELECTSKUPRICE", proDetailModel.getGroupPrice());
        } else {
            mapParams.put("SELECTSKUPRICE", proDetailModel.getMemberPrice());
        }
        mapParams.put("SELECTSKUIDGRISPROMOTION", String.valueOf(proDetailModel.getIsPromotion()));
        return mapParams;
    }

    private void priceFormat(String price) {
        // A range is split on "~" and each end is formatted. For example, "9.9~19" becomes
        // "9.90~19.00", and a single price "9.9" becomes "9.90".
        if (price.contains("~")) {
            String[] prices = price.split("~");
            StringUtils2.setText(tvCurrentPrice,
                    format.format(IdParser.parseDouble(prices[0])) + "~"
                    + format.format(IdParser.parseDouble(prices[1])));
        } else {
            StringUtils2.setText(tvCurrentPrice, format.format(IdParser.parseDouble(price)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads everything on every return, so price, stock and group state stay current after
        // checkout or login. This starts the page-timing statistic, which onPause ends.
        iniProData();
        StatService.onPageStart(this, "商品详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "商品详情");
    }

    private ProSkuDialog proSelectSkuDialog;
    private ProFreeShippingRegionDiaolog proFreeShippingRegionDiaolog;

    private ProSkuPresenter skuDialogPresenter;
    private String proId;
    private String proType;
    private String storeId;
    private ProDetailBean proDetailModel;
    /**
     * When true, showProData clears the SKU dialog's option views before drawing. contractError
     * sets it for codes "004" and "001".
     */
    private boolean refreshProDetailInfo = false;
    /**
     * True while the scroll view is at the top. It is set by the touch listener and read by
     * setHasLikeDrawable to pick the icon colour.
     */
    private boolean isTop = true;
    private ProductDetailPresenter productPresenter;

    /**
     * Modes passed to ProSkuDialog's setBtnState and setProData. The chosen mode decides what the
     * dialog's confirm button does.
     */
    private static final int PROSELECTDIALOGCOMEFROMADDCART = 1;
    private static final int PROSELECTDIALOGCOMEFROMBUY = 2;
    private static final int PROSELECTDIALOGCOMEFROMDETAIL = 0;
    private static final int PROSELECTDIALOGCOMEFROMGROUP = 3;
    private static final int PROSELECTDIALOGCOMEFROMPROMOTION = 4;
    /**
     * Values stored in groupJoinBtn's tag by initView and showGroupInfo, and read in onClick.
     */
    private static final int SHARE_GROUP_STATE = 1;
    private static final int WAIT_GROUP_STATE = 2 ;
    /**
     * These fields are filled by ButterKnife.bind in initView and stay null until then.
     */
    @Bind(R.id.get_pro_coupon_rl)
    RelativeLayout getProCouponRl;
    @Bind(R.id.pro_detail_live_ui_ll)
    LinearLayout proDetailLiveUiLl;
    @Bind(R.id.pro_detail_live_content_ll)
    LinearLayout proDetailLiveContentLl;
    @Bind(R.id.top_pro_coupon_ll)
    LinearLayout proCouponLl;

    private String liveId;
    private String liveType;
    /**
     * Stock type from the launch intent, sent with both the detail load and the SKU load.
     */
    private String StockType;

    @Bind(R.id.product_label_info_ll)
    LinearLayout productLabelInfoLl;
    @Bind(R.id.multi_line_product_label)
    MultiLineTextView multiLineProductLabel;
    @Bind(R.id.product_provide_tv)
    TextView productProvideTv;
    @Bind(R.id.promotion_label_info_view)
    MultiLineTextView promotionLabelInfoView;
    @Bind(R.id.promotion_explain_rl)
    RelativeLayout promotionExplainRl;
    @Bind(R.id.product_supplier_rl)
    RelativeLayout productSupplierRl;
    @Bind(R.id.iv_group_border_line)
    ImageView groupBorderLineIv;
    @Bind(R.id.coupon_label_main_ll)
    LinearLayout couponLabelMainLl;
    @Bind(R.id.supplier_icon)
    ImageView supplierIcon;

}

/*
 * Shows the customer's shopping cart and lets them select, edit, delete and check out items under
 * a chosen delivery mode and address. onDataPrepare asks the presenter for the delivery types.
 * showDeliveryBusinessList stores the reply in mDeliveryTypeBean, works out the minimum-order and
 * free-delivery thresholds and the address line, and then requests the cart, which
 * showShoppingCartList binds to the list and the settle bar. The current selection lives in
 * mItemCartIdsList and is sent as JSON with every cart request, so each check-box change triggers
 * a new request whose isSelected flags redraw the rows. Edit mode is switched through an EventBus
 * ChosenFlag, and address or pickup-store choices made on other screens arrive as sticky events.
 */
package app.zalletix.a15509.view.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.CartCenterManager;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.AddressBean;
import app.zalletix.a15509.model.javabean.found.MapInfoBean;
import app.zalletix.a15509.model.javabean.homepage.AvailableGoodsBean;
import app.zalletix.a15509.model.javabean.logstics.StoreSelfPickUpBean;
import app.zalletix.a15509.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15509.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15509.model.javabean.shoppingCart.NewShoppingCartBean;
import app.zalletix.a15509.presenter.shoppingCart.ShoppingCartContract;
import app.zalletix.a15509.presenter.shoppingCart.ShoppingCartPresenter;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.utils.DeliveryAreaUtils;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.customView.ConfirmDialog2;
import app.zalletix.a15509.view.customView.EditNumEditText;
import app.zalletix.a15509.view.customView.ShoppingCartDeliveryTypeView;
import app.zalletix.a15509.view.customer.AddressDetailActivity;
import app.zalletix.a15509.view.customer.SpeedAddressManagerActivity;
import app.zalletix.a15509.view.found.GetMapAddressesActivity;
import app.zalletix.a15509.view.homepage.ProFullCutActivity;
import app.zalletix.a15509.view.logistics.SelfPickupActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.androidframe.customView.dialog.ConfirmDialog;
import com.sylarix.androidframe.customView.dialog.EditTextDialog;
import com.sylarix.androidframe.customView.dialog.LoadingDialog;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.util.ListUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import welrevio.amapcenter.LocationCenter;
import welrevio.amapcenter.LocationInfo;
import welrevio.amapcenter.OnceLocationBusiness;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

/**
 * The base fragment owns the pull-to-refresh list and its adapter, and it builds each row by
 * calling onGetView. The presenter calls back through the ShoppingCartContract.View methods
 * implemented here.
 */
public class NewShoppingCartFragment extends BaseAbsFragment<PullToRefreshListView>
        implements ShoppingCartContract.View {
    /**
     * Bound by ButterKnife in initView. It is used only as the map argument to the
     * DeliveryAreaUtils area checks in calMinDeliveryAmount and checkHasAddressContains.
     */
    @Bind(R.id.map)
    MapView map;
    /**
     * Taken from the intent extra, or else from the current store id in AppPrefs. It is sent with
     * cart refreshes, count changes, full-reduction links and the order-check parameters.
     */
    private String storeId;
    /**
     * Taken from the intent extra, or else from the guide bean in the app config. It becomes the
     * tmallShopId order parameter and is sent with the settlement request.
     */
    private String businessId;
    /**
     * Holds the selected cart lines, each as a one-entry map under the key "itemCartId".
     * generateSelectIdList adds entries without checking for an existing one and removes every
     * matching entry. The delivery-type switch and EnabledFlag events clear the list.
     */
    private List<Map<String, String>> mItemCartIdsList = new ArrayList<>();
    /**
     * Holds the items marked selected at settle time. It is rebuilt by generateSelectCartItemList
     * and read by generateOrderCheckH5Params.
     */
    private List<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean> mSelectCartItemList = new ArrayList<>();
    /**
     * True while the top-right button is in its "完成" (Done) state. Only the ChosenFlag event
     * handler sets it, and it turns the settle buttons into delete buttons.
     */
    private boolean mEditStatus = false;
    private DisplayImageOptions mDisplayImageOptions = DisplayOptions.buildOptions(R.drawable.list_loading_goods2);
    private boolean mIsCrossBorderBusiness = false;
    /**
     * Index of the current delivery type, used both in mDeliveryTypeBean.getDeliveryTypeList() and
     * in the child views of mDeliveryTypeContainerLl. It starts at 0 and changes only when a
     * delivery-type view is clicked.
     */
    private int mDeliveryTypePosition = 0;
    private NewShoppingCartBean mNewShoppingCartBean;
    private ShoppingCartContract.Presenter mPresenter;
    private LoadingDialog mLoadingDialog;
    /**
     * Delivery type id of the selected tab. It is sent with cart and settlement requests and
     * becomes the shopCartType order parameter. It stays empty until initDeliveryType or a tab
     * click sets it.
     */
    private String mDeliveryTypeId = "";
    private CommonAdapter<DeliveryTypeBean.DeliveryTypeItemBean> mDeliveryTypeItemAdapter;
    private DecimalFormat df = new DecimalFormat("0.00");
    private CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean> mShoppingCartActivityItemAdapter;
    /**
     * These coordinates start from the customer location cached on App. They are later overwritten
     * by the location callback and by a chosen AddressBean, and are sent with the delivery-type
     * and cart requests.
     */
    private double mLongitude = 0;
    private double mLatitude = 0;
    /**
     * Whether the current address lies inside the delivery area. It is set by
     * checkHasAddressContains or by a chosen address's inRange flag, and it gates speed-delivery
     * checkout.
     */
    private boolean mHasAddressContains = false;
    private View mDeliveryTypeHeadView;

    /**
     * The minimum order amount for speed delivery. calMinDeliveryAmount sets it, and the settle
     * buttons compare the cart total against it.
     */
    private double mMinDeliveryAmount = 0.00;
    TextView mTitleTv;
    private TextView mDeliveryTypeTipsTv;
    private TextView mFreeDeliveryFeeTipsTv;
    LinearLayout mAddressLl;
    LinearLayout mDeliveryTypeLl;
    private boolean mIsDefaultAddress = false;
    private boolean mHasTempAddress = false;
    private String mAddressId;
    private String mSelfPickStoreId;
    private String mSelfPickStoreName;
    CheckedTextView mRightBtn;
    private TextView mAddressTv;
    private TextView mSendTimeTipsTv;
    /**
     * The order total from which the delivery fee is waived. calMinDeliveryAmount sets it, and a
     * value of 0 hides the free-delivery tip.
     */
    private double mMaxFreeDeliveryAmount;
    private DeliveryTypeBean mDeliveryTypeBean;
    LinearLayout mCalResultLl;
    CheckedTextView mNotCrossBorderSettleBtn;
    CheckBox mNotCrossBorderFullCheckedCb;
    /**
     * Set once the user picks an address or pickup store on another screen. From then on, server
     * replies no longer overwrite the store, address and default flags, and the settle bar stops
     * recomputing thresholds from server coordinates.
     */
    private boolean mHasChangeAddress = false;
    private boolean mIsFromFastSendPage = false;
    /**
     * Set when speed delivery has neither a default nor a location address. The address screen
     * then opens with the "addressDefault" extra.
     */
    private boolean mIsAddAddress = false;
    private CheckedTextView mCrossBorderSettleBtn;
    private boolean mHasCrossBorderGoods = false;
    private LinearLayout mDeliveryTypeContainerLl;
    RelativeLayout mNotCrossBorderSettleBarLl;
    private LinearLayout mCartNoGoodsLl;
    private TextView mCartNoGoodsTipsTv;
    private int mSortType;
    /**
     * 1 when the current delivery business type is "2" (speed delivery), otherwise 0. It is sent
     * as the stock type with every item-count change.
     */
    private int mStockType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is delegated to BaseAbsFragment, which is given the cart layout; the two
        // boolean flags are interpreted by the base class.
        return super.onCreateView(inflater, container, R.layout.fragment_shopping_cart_new, false, true);
    }

    @Override
    public void initView() {
        // The presenter receives this view, so its replies come back through the View methods
        // below.
        mPresenter = new ShoppingCartPresenter(this);
        // ButterKnife binds the views before super.initView runs, so the map field is set before
        // any base setup. The manual lookups below then fill the settle-bar fields that initPtr
        // and bindEvent use.
        ButterKnife.bind(this, view);
        super.initView();
        initTopbar();
        initLoaction();

        // The launching activity's extras choose the business, store, default-address mode,
        // whether the user came from the fast-send page, and the sort order sent with requests.
        Intent intent = getActivity().getIntent();
        businessId = intent.getStringExtra("businessId");
        storeId = intent.getStringExtra("storeId");
        mIsDefaultAddress = intent.getBooleanExtra("isDefaultAddress", false);
        mIsFromFastSendPage = intent.getBooleanExtra("isFromFastSendPage", false);
        mSortType = intent.getIntExtra("sortType", 0);

        // Without a businessId extra the back button is hidden and the business id falls back to
        // the guide bean in the app config.
        if (StringUtils2.isEmpty(businessId)) {
            findViewById(R.id.ibt_back).setVisibility(View.GONE);
            businessId = AppSession.AppConfig.getGuideBean().getBusinessId();
        } else {
            findViewById(R.id.ibt_back).setVisibility(View.VISIBLE);
        }

        if (StringUtils2.isEmpty(storeId)) {
            // The numeric store id from AppPrefs is turned into a String by concatenating it with
            // an empty string.
            storeId = AppPrefs.getCurrentStoreId(getActivity()) + "";
        }

        mNotCrossBorderSettleBarLl = (RelativeLayout) findViewById(R.id.not_cross_border_settle_bar);
        mCalResultLl = (LinearLayout) findViewById(R.id.cal_result_ll);
        mNotCrossBorderSettleBtn = (CheckedTextView) findViewById(R.id.not_cross_border_settle_btn);
        mFreeDeliveryFeeTipsTv = (TextView) findViewById(R.id.free_delivery_fee_tips_tv);
        initPtr();
        bindEvent();
        // Registration is paired with unregister in onDestroy. Sticky subscribers below, such as
        // the AddressBean and StoreSelfPickUpBean handlers, receive the last posted event as soon
        // as the fragment registers.
        EventBus.getDefault().register(this);
    }

    /**
     * Seeds the coordinates from the cached customer location, then starts a location request. Its
     * callback later replaces them, so any request made before the callback arrives uses the
     * cached values.
     */
    private void initLoaction() {
        mLongitude = App.getContext().customerLng;
        mLatitude = App.getContext().customerLat;

        LocationCenter.getInstance().startLocation(getActivity(), new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationInfo aLoationInfo) {
                mLongitude = aLoationInfo.getLongitude();
                mLatitude = aLoationInfo.getLatitude();
            }
        });
    }

    @Override
    protected void onDataPrepare(boolean isPrepared) {
        // The cart is requested once the delivery types have answered (showDeliveryBusinessList),
        // since binding the cart reads mDeliveryTypeBean.
        mPresenter.getDeliveryBusinessList(AppSession.AppConfig.getCustomerId() + "", mLongitude + "", mLatitude + "",mSortType+"");
    }

    /**
     * CartCenterManager is refreshed first. The presenter then fetches the cart using the
     * selection JSON, the delivery type, the pickup store, the coordinates and the sort type, and
     * its reply is expected in showShoppingCartList.
     */
    private void requestShoppingCartNetData() {
        CartCenterManager.getInstance().refresh();
        mPresenter.getUpdateCartItemList(AppSession.AppConfig.getCustomerId() + "", storeId, generateItemCartIds(mItemCartIdsList), mDeliveryTypeId, mSelfPickStoreId, mLongitude + "", mLatitude + "",mSortType+"");
    }

    /**
     * The adapter is set up first, then the base footer is removed and pull-to-refresh is
     * disabled, which is why onRefresh does nothing. The delivery header is added last.
     */
    private void initPtr() {
        initAdapter();
        getPullToRefreshAdapterViewBase().getRefreshableView().removeFooterView(getFooterLl());
        getPullToRefreshAdapterViewBase().setMode(PullToRefreshBase.Mode.DISABLED);
        initDeliveryHeadView();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The header is inflated once and added to the list. initDeliveryType and
     * showDeliveryBusinessList remove it again when there are no delivery types or only express
     * delivery.
     */
    private void initDeliveryHeadView() {
        mDeliveryTypeHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shopping_cart_delivery_type_head, null);
        getPullToRefreshAdapterViewBase().getRefreshableView().addHeaderView(mDeliveryTypeHeadView);
        mDeliveryTypeTipsTv = ButterKnife.findById(mDeliveryTypeHeadView, R.id.delivery_type_tips);
        mAddressTv = ButterKnife.findById(mDeliveryTypeHeadView, R.id.address_tv);
        mDeliveryTypeLl = ButterKnife.findById(mDeliveryTypeHeadView, R.id.delivery_type_ll);
        mAddressLl = ButterKnife.findById(mDeliveryTypeHeadView, R.id.address_ll);
        mDeliveryTypeContainerLl = ButterKnife.findById(mDeliveryTypeHeadView, R.id.delivery_type_container_ll);
        mSendTimeTipsTv = ButterKnife.findById(mDeliveryTypeHeadView, R.id.send_time_tips_tv);
        mCartNoGoodsLl = ButterKnife.findById(mDeliveryTypeHeadView, R.id.cart_no_goods_ll);
        mCartNoGoodsTipsTv = ButterKnife.findById(mDeliveryTypeHeadView, R.id.cart_no_goods_tips_tv);
    }

    /**
     * Sets the title to "购物车" (shopping cart) and shows the right button labelled "编辑" (Edit),
     * which the edit-mode click handler relabels.
     */
    private void initTopbar() {
        mTitleTv = ButterKnife.findById(findViewById(R.id.top_bar), R.id.tv_title);
        mTitleTv.setText("购物车");
        mTitleTv.setTextSize(20);
        mRightBtn = ButterKnife.findById(findViewById(R.id.top_bar), R.id.ctv_rightBtn);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("编辑");
    }

    @SuppressWarnings("ConstantConditions")
    private void bindEvent() {
        mNotCrossBorderFullCheckedCb = ButterKnife.findById(findViewById(R.id.not_cross_border_settle_bar), R.id.cb);

        // Toggles the select-all box, then adds every item of the first cart group to the
        // selection list, or removes it. The request that follows returns new isSelected flags,
        // and the rows redraw from them.
        RxView.clicks(ButterKnife.findById(findViewById(R.id.not_cross_border_settle_bar), R.id.full_checked_ll))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mNotCrossBorderFullCheckedCb.setChecked(!mNotCrossBorderFullCheckedCb.isChecked());
                        if (!ListUtils.isEmpty(mNewShoppingCartBean.getShoppingCartList())) {
                            // Select-all walks every activity group of the first cart group.
                            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItemBean : mNewShoppingCartBean.getShoppingCartList().get(0).getCartActivityItemList()) {
                                for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem : cartActivityItemBean.getCartItemList()) {
                                    generateSelectIdList(mNotCrossBorderFullCheckedCb.isChecked(), cartItem);
                                }
                            }
                        }
                        requestShoppingCartNetData();
                    }
                });

        // Flips the checked state and label of the button, then posts a ChosenFlag.
        // onEvent(ChosenFlag) applies the new edit mode, so mEditStatus changes only through that
        // handler.
        RxView.clicks(mRightBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mRightBtn.setChecked(!mRightBtn.isChecked());
                        mRightBtn.setText(mRightBtn.isChecked() ? "完成" : "编辑");
                        EventBus.getDefault().post(new CartStateHolders().new ChosenFlag(mRightBtn.isChecked()));
                    }
                });

        RxView.clicks(findViewById(R.id.ibt_back))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getActivity().finish();
                    }
                });

        // Posts a sticky HomeFlag for whoever handles switching to home. A new MainActivity is
        // started only when the host activity is not already one.
        RxView.clicks(findViewById(R.id.to_go_home))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        EventBus.getDefault().postSticky(new CartStateHolders().new HomeFlag(true));
                        if (!(getActivity() instanceof MainActivity)) {
                            startActivity(new Intent(getActivity(), MainActivity.class), true);
                        }
                    }
                });

        // In edit mode this button deletes the selected items of the first cart group. Otherwise,
        // for speed delivery ("2") with the default-address flag present, checkout first requires
        // an address that exists and lies in range; failing either check opens the matching dialog
        // instead of settling.
        RxView.clicks(mNotCrossBorderSettleBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mEditStatus) {
                            mPresenter.deleteCartItem(AppSession.AppConfig.getCustomerId() + "", generateDeleteItemCartIds(mNewShoppingCartBean.getShoppingCartList().get(0)));
                        } else {
                            //当前点击的是速送
                            if (!ListUtils.isEmpty(mDeliveryTypeBean.getDeliveryTypeList())
                                    && mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType().equals("2")
                                    && !StringUtils2.isEmpty(mDeliveryTypeBean.getIsSetDefaultAddress())) {
                                //是否设置默认地址「0：未添加，1：已添加」 未设置
                                if (mDeliveryTypeBean.getIsSetDefaultAddress().equals("0")) {
                                    showAddDeliveryAddressDialog();
                                    return;
                                } else if (!mHasAddressContains) {
                                    showChangeDeliveryAddressDialog();
                                    return;
                                }
                            }

                            toSettle(mNewShoppingCartBean.getShoppingCartList().get(0));
                        }
                    }
                });

        // Opens an address screen that depends on the current delivery business type: the map
        // picker or the address list for speed delivery ("2"), or the pickup-store picker for self
        // pickup ("3"). Nothing opens when there are no delivery types or the current one lacks an
        // id or business type.
        RxView.clicks(mAddressTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent();
                        //当前收货地址 配送地址
                        if (!ListUtils.isEmpty(mDeliveryTypeBean.getDeliveryTypeList())) {
                            DeliveryTypeBean.DeliveryTypeItemBean delivertTypeBean = mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition);

                            if (delivertTypeBean != null && !StringUtils2.isEmpty(delivertTypeBean.getDeliveryTypeId()) && !StringUtils2.isEmpty(delivertTypeBean.getDeliveryBusinessType())) {
                                if (delivertTypeBean.getDeliveryBusinessType().equals("2")) {
                                    intent.putExtra("fromCar", true);
                                    intent.putExtra("region", mDeliveryTypeBean);
                                    intent.putExtra("OutSide", !mHasAddressContains);
                                    intent.putExtra("TempAddress", !mIsDefaultAddress);
                                    intent.putExtra("isCrossBorder", mIsCrossBorderBusiness ? 1 : 0);
                                    intent.putExtra("TempAddressStr", mDeliveryTypeBean.getCustomerLocationAddress());
                                    intent.putExtra("TempLatitude", mDeliveryTypeBean.getCustomerLatitude());
                                    intent.putExtra("TempLongitude", mDeliveryTypeBean.getCustomerLongitude());
                                    if (mIsAddAddress) {
                                        intent.putExtra("addressDefault", "default");
                                    }

                                    // The map picker is used when the address is not the default
                                    // and no location address is set ("1"). Otherwise the
                                    // speed-delivery address list is opened.
                                    if (!mIsDefaultAddress && !mDeliveryTypeBean.getIsSetLocationAddress().equals("1")) {
                                        //地图界面
                                        MapInfoBean mapInfoBean = new MapInfoBean();
                                        mapInfoBean.setCurrentCity(App.getContext().customerCity);
                                        mapInfoBean.setSelectedCity(App.getContext().customerCity);
                                        mapInfoBean.setCurrentCity(true);

                                        //地址默认值
                                        String loc = AppPrefs.getCacheLocation();
                                        if (!StringUtils2.isEmpty(loc)) {
                                            double longitude = IdParser.toDouble(loc.split(",")[1]);
                                            mapInfoBean.setEditingLatitude(IdParser.toDouble(loc.split(",")[0]));
                                            mapInfoBean.setEditingLongitude(longitude);
                                        }
                                        mapInfoBean.setLatLngs(mDeliveryTypeBean);
                                        intent.putExtra("mapInfo", mapInfoBean);
                                        intent.setClass(getActivity(), GetMapAddressesActivity.class);
                                    } else {
                                        //收货地址列表界面
                                        intent.setClass(getActivity(), SpeedAddressManagerActivity.class);
                                    }
                                } else if (delivertTypeBean.getDeliveryBusinessType().equals("3")) {
                                    //自提门店选择 地址管理界面
                                    intent.putExtra("storeId", mSelfPickStoreId);
                                    intent.setClass(getActivity(), SelfPickupActivity.class);
                                }
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * The selected items are captured before the request because generateOrderCheckH5Params reads
     * mSelectCartItemList when the order page opens. The request itself sends the selection JSON
     * rather than this list.
     */
    private void toSettle(NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        generateSelectCartItemList(shoppingCartBean);
        mPresenter.submitNewShoppingCartCalc(AppSession.AppConfig.getCustomerId() + "", generateItemCartIds(mItemCartIdsList), businessId, storeId, mDeliveryTypeId, mSelfPickStoreId);
    }

    /**
     * A new row view is inflated on every call and convertView is ignored. As a result the header
     * and footer helpers always find an empty inner list and add their views.
     */
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        final NewShoppingCartBean.ShoppingCartBean shoppingCartBean = (NewShoppingCartBean.ShoppingCartBean) getAdapter().getModels().get(position);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_new, null);
        ExactlyListView lv = ButterKnife.findById(view, R.id.shopping_cart_item_elv);
        //根据shopping_cart_item_type 是否展示不同的人header 展示header样式 body数据来源
        if (shoppingCartBean.getCartItemTradeType().equals("4") || shoppingCartBean.getCartItemTradeType().equals("5")) {
            setDisableGoodsHeadView(lv, shoppingCartBean);
            setClearGoodsFootView(lv, shoppingCartBean);
        } else {
            //跨境
            if (mIsCrossBorderBusiness) {
                setCrossBorderHeadView(lv, shoppingCartBean);
                setCrossBorderFooterView(lv, shoppingCartBean);
            } else {
                // The tip shows only for speed delivery ("2") with a non-zero free-delivery
                // threshold. For example, with a threshold of 49, a total of 60 reads "已为您减免配送费"
                // (fee waived) and a total of 30 reads "满49元免配送费" (free delivery over 49 yuan).
                if (mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType().equals("2")
                        && mMaxFreeDeliveryAmount != 0.00) {
                    mFreeDeliveryFeeTipsTv.setVisibility(View.VISIBLE);
                } else {
                    mFreeDeliveryFeeTipsTv.setVisibility(View.GONE);
                }
                if (IdParser.toDouble(shoppingCartBean.getTotalAmount()) >= mMaxFreeDeliveryAmount) {
                    mFreeDeliveryFeeTipsTv.setText("已为您减免配送费");
                } else {
                    mFreeDeliveryFeeTipsTv.setText("满" + StringUtils2.formatAmount(mMaxFreeDeliveryAmount) + "元免配送费");
                }
            }
        }

        // Each activity group is drawn with the same item_shopping_cart_new layout, whose own
        // shopping_cart_item_elv then receives the group's items in setCartActivityItemData. The
        // field keeps only the adapter of the most recently built row.
        mShoppingCartActivityItemAdapter = new CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean>(parent.getContext(),
                R.layout.item_shopping_cart_new,
                shoppingCartBean.getCartActivityItemList()) {
            @Override
            protected void convert(final ViewHolder holder, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item, final int itemPosition) {
                setCartActivityItemData(holder.getConvertView(), item, shoppingCartBean.getCartItemTradeType());
            }
        };
        lv.setAdapter(mShoppingCartActivityItemAdapter);

        return view;
    }

    /**
     * The title is added only when the inner list has no header yet. A title containing "以下商品不支持"
     * (the following goods are not supported) is coloured in the main colour from character offset
     * 7 onward.
     */
    private void setDisableGoodsHeadView(ExactlyListView exactlyListView, NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        if (0 == exactlyListView.getHeaderViewsCount()) {
            View headView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_shopping_cart_disabled_goods_head, null);
            exactlyListView.addHeaderView(headView);
            TextView titleTv = ButterKnife.findById(headView, R.id.disabled_goods_title);
            if (!StringUtils2.isEmpty(shoppingCartBean.getCartItemTradeTypeTitle()) && shoppingCartBean.getCartItemTradeTypeTitle().contains("以下商品不支持")) {
                titleTv.setText(SpanUtils.colorFrom(shoppingCartBean.getCartItemTradeTypeTitle(), getResources().getColor(R.color.main_color), 7));
            } else {
                titleTv.setText(shoppingCartBean.getCartItemTradeTypeTitle());
            }
        }
    }

    /**
     * Adds a header with the business name from the current cart, once per inner list.
     */
    private void setNotCrossBorderBusinessHeadView(ExactlyListView exactlyListView) {
        if (0 == exactlyListView.getHeaderViewsCount()) {
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_not_cross_border_head, null);
            exactlyListView.addHeaderView(headView);
            TextView shopNameTv = (TextView) headView.findViewById(R.id.tv_shop_name);
            shopNameTv.setText(mNewShoppingCartBean.getBusinessName());
        }
    }

    /**
     * The footer button reads "清空失效宝贝" (clear invalid items) for type "4" and "清空" (clear)
     * otherwise. Clicking it deletes every item in the group.
     */
    private void setClearGoodsFootView(ExactlyListView exactlyListView, final NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        if (0 == exactlyListView.getFooterViewsCount()) {
            View footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_clear_disable_goods, null);
            exactlyListView.addFooterView(footView);
            TextView deleteTv = (TextView) footView.findViewById(R.id.clear_goods_tv);
            deleteTv.setText(shoppingCartBean.getCartItemTradeType().equals("4") ? "清空失效宝贝" : "清空");
            RxView.clicks(deleteTv)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The group's own type, "4" or "5", is passed back so that the type
                            // check in generateClearGoodsIds matches and collects the ids.
                            mPresenter.deleteCartItem(AppSession.AppConfig.getCustomerId() + "", generateClearGoodsIds(shoppingCartBean, shoppingCartBean.getCartItemTradeType().equals("4") ? "4" : "5"));
                        }
                    });
        }
    }

    /**
     * Activity groups of type "-1" use the disabled item layout and have no click handling. All
     * other groups use the editable item layout and open the product detail when an item is
     * tapped.
     */
    private void setCartActivityItemData(View view, NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item, final String disableGoodsType) {
        ExactlyListView cartItemLv = ButterKnife.findById(view, R.id.shopping_cart_item_elv);
        //处理商品列表
        CommonAdapter adapter;
        if (item.getCartActivityItemType().equals("-1")) {
            adapter = new CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean>(view.getContext(),
                    R.layout.item_shopping_cart_disable_new,
                    item.getCartItemList()) {
                @Override
                protected void convert(final ViewHolder holder, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, int cartItemPosition) {
                    setDisableCartItemData(holder, cartItem, disableGoodsType);
                }
            };
        } else {
            adapter = new CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean>(view.getContext(),
                    R.layout.item_shopping_cart_new_item,
                    item.getCartItemList()) {
                @Override
                protected void convert(final ViewHolder holder, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, int cartItemPosition) {
                    setCartItemData(holder, cartItem, item);
                }
            };
            // ListView positions count header rows, so the header count is subtracted before
            // indexing the item list. For example, with one header, position 1 maps to item 0.
            // Speed delivery with type id "2" opens the detail with stock for the current store;
            // any other type opens the current-store detail. Nothing opens when there are no
            // delivery types.
            cartItemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!ListUtils.isEmpty(mDeliveryTypeBean.getDeliveryTypeList())) {
                        DeliveryTypeBean.DeliveryTypeItemBean bean = mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition);
                        if (bean.getDeliveryBusinessType().equals("2") && bean.getDeliveryTypeId().equals("2")) {
                            //速送 库存
                            if (cartItemLv.getHeaderViewsCount() > 0) {
                                Navigator.openProDetailWithStock(getActivity(), item.getCartItemList().get(position - cartItemLv.getHeaderViewsCount()).getLocalItemId(), AppPrefs.getCurrentStoreId(getActivity()) + ""
                                        , "1");
                            } else {
                                Navigator.openProDetailWithStock(getActivity(), item.getCartItemList().get(position).getLocalItemId(), AppPrefs.getCurrentStoreId(getActivity()) + ""
                                        , "1");
                            }
                        } else {
                            //店自提
                            if (cartItemLv.getHeaderViewsCount() > 0) {
                                Navigator.openProDetailWithCurrentStore(getActivity(), item.getCartItemList().get(position - cartItemLv.getHeaderViewsCount()).getLocalItemId());
                            } else {
                                Navigator.openProDetailWithCurrentStore(getActivity(), item.getCartItemList().get(position).getLocalItemId());
                            }
                        }
                    }

                }
            });
        }

        cartItemLv.setAdapter(adapter);
    }

    /**
     * Type "5" groups show the count, the member price and the sku text in the tips field. Other
     * types show the invalid-item tip and the sku text. Empty values leave the layout's text
     * unchanged.
     */
    private void setDisableCartItemData(ViewHolder holder, NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, String disableGoodsType) {
        ImageLoader.getInstance().displayImage(cartItem.getPicUrl(), R.drawable.list_loading_goods2, (ImageView) holder.getView(R.id.goods_pic_iv));
        holder.setText(R.id.goods_title_tv, cartItem.getTitle());
        if (disableGoodsType.equals("5")) {
            //库存
            if (!StringUtils2.isEmpty(cartItem.getItemNum())) {
                holder.setText(R.id.goods_num_tv, "X" + cartItem.getItemNum());
            }
            if (!StringUtils2.isEmpty(cartItem.getMemberPrice())) {
                holder.setText(R.id.goods_price_tv, "¥" + cartItem.getMemberPrice());
            }
            if (!StringUtils2.isEmpty(cartItem.getSkuProperty())) {
                holder.setText(R.id.invalid_cart_type_tips_tv, cartItem.getSkuProperty());
            }
        } else {
            if (!StringUtils2.isEmpty(cartItem.getInvalidCartTypeTips())) {
                holder.setText(R.id.invalid_cart_type_tips_tv, cartItem.getInvalidCartTypeTips());
            }
            if (!StringUtils2.isEmpty(cartItem.getSkuProperty())) {
                holder.setText(R.id.goods_sku_tv, cartItem.getSkuProperty());
            }
        }
    }

    /**
     * The footer is built only once per inner list. It shows the goods total, the tax, the grand
     * total, an optional multi-item tip, and a settle button whose state depends on the delivery
     * mode.
     */
    private void setCrossBorderFooterView(ExactlyListView exactlyListView, final NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        if (0 == exactlyListView.getFooterViewsCount()) {
            View footView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_shopping_cart_new_footer, null);
            exactlyListView.addFooterView(footView);
            TextView totalGoodsAmountTv = ButterKnife.findById(footView, R.id.total_goods_amount_tv);
            // Amounts are parsed with IdParser and formatted with "0.00", so "12.5" is shown as
            // "12.50".
            totalGoodsAmountTv.setText("商品总额：¥" + df.format(IdParser.toDouble(shoppingCartBean.getItemTotalAmount())));
            TextView taxGysBuyTv = ButterKnife.findById(footView, R.id.tax_amount_tv);
            taxGysBuyTv.setText("税费：¥" + df.format(IdParser.toDouble(shoppingCartBean.getTaxAmount())));
            TextView totalAmountTv = ButterKnife.findById(footView, R.id.total_amount_tv);
            // Colouring starts at offset 9, which is the "¥" right after the nine-character label
            // "合计（不含运费）：" (total excluding shipping).
            totalAmountTv.setText(SpanUtils.colorFrom("合计（不含运费）：¥" + df.format(IdParser.toDouble(shoppingCartBean.getTotalAmount())), getResources().getColor(R.color.main_color), 9));
            TextView buyMultiItemTipsTv = ButterKnife.findById(footView, R.id.buy_multi_item_tips_tv);
            buyMultiItemTipsTv.setVisibility(StringUtils2.isEmpty(shoppingCartBean.getBuyMultiItemTips()) ? View.GONE : View.VISIBLE);
            buyMultiItemTipsTv.setText(shoppingCartBean.getBuyMultiItemTips());
            TextView freeDeliveryFeeTipsTv = ButterKnife.findById(footView, R.id.free_delivery_fee_tips_tv);
            mCrossBorderSettleBtn = ButterKnife.findById(footView, R.id.cross_border_settle_btn);

            //跨境
            if (StringUtils2.isEmpty(shoppingCartBean.getBuyMultiItemTips())) {
                mCrossBorderSettleBtn.setChecked(hasSelect(shoppingCartBean));
                mCrossBorderSettleBtn.setEnabled(hasSelect(shoppingCartBean));
            } else {
                mCrossBorderSettleBtn.setChecked(mEditStatus && hasSelect(shoppingCartBean));
                mCrossBorderSettleBtn.setEnabled(mEditStatus && hasSelect(shoppingCartBean));
            }
            if (!ListUtils.isEmpty(mDeliveryTypeBean.getDeliveryTypeList())) {
                String deliveryBusinessTypeId = mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType();
                //配送业务 1-快递 2-速送 3-自提
                if (deliveryBusinessTypeId.equals("1") || deliveryBusinessTypeId.equals("3")) {
                    mCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
                    mCrossBorderSettleBtn.setChecked(hasSelect(shoppingCartBean));
                    mCrossBorderSettleBtn.setEnabled(hasSelect(shoppingCartBean));
                } else {
                    // Unless the user has changed the address, the thresholds are recomputed from
                    // the default-address coordinates when isSetDefaultAddress is "1", and from
                    // lat/lng otherwise.
                    if (!mHasChangeAddress) {
                        if (!StringUtils2.isEmpty(mDeliveryTypeBean.getIsSetDefaultAddress()) && mDeliveryTypeBean.getIsSetDefaultAddress().equals("1")) {
                            calMinDeliveryAmount(IdParser.toDouble(mDeliveryTypeBean.getLatitude()), IdParser.toDouble(mDeliveryTypeBean.getLongitude()));
                        } else {
                            calMinDeliveryAmount(IdParser.toDouble(mDeliveryTypeBean.getLat()), IdParser.toDouble(mDeliveryTypeBean.getLng()));
                        }
                    }
                    // For example, with a minimum of 20, a total of 25 enables the button. A total
                    // of 15 shows the formatted minimum followed by "元起送" (minimum order) when the
                    // address is in range, and keeps the button disabled outside edit mode.
                    if (IdParser.toDouble(shoppingCartBean.getTotalAmount()) >= mMinDeliveryAmount) {
                        mCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
                        mCrossBorderSettleBtn.setChecked(true);
                        mCrossBorderSettleBtn.setEnabled(true);
                    } else {
                        if (mHasAddressContains) {
                            mCrossBorderSettleBtn.setText(mEditStatus ? "删除" : StringUtils2.formatAmount(mMinDeliveryAmount) + "元起送");
                        } else {
                            mCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
                        }
                        if (mEditStatus) {
                            mCrossBorderSettleBtn.setChecked(hasSelect(shoppingCartBean));
                            mCrossBorderSettleBtn.setEnabled(hasSelect(shoppingCartBean));
                        } else {
                            mCrossBorderSettleBtn.setChecked(false);
                            mCrossBorderSettleBtn.setEnabled(false);
                        }
                    }
                    if (mMaxFreeDeliveryAmount != 0.00 && mHasAddressContains) {
                        freeDeliveryFeeTipsTv.setVisibility(View.VISIBLE);
                    } else {
                        freeDeliveryFeeTipsTv.setVisibility(View.GONE);
                    }
                    if (IdParser.toDouble(shoppingCartBean.getTotalAmount()) >= mMaxFreeDeliveryAmount) {
                        freeDeliveryFeeTipsTv.setText("已为您减免配送费");
                    } else {
                        freeDeliveryFeeTipsTv.setText("满" + StringUtils2.formatAmount(mMaxFreeDeliveryAmount) + "元免配送费");
                    }
                }
            } else {
                mCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
            }
            // Trade type "0" hides the goods-total and tax lines and keeps only the grand total.
            if (shoppingCartBean.getCartItemTradeType().equals("0")) {
                totalGoodsAmountTv.setVisibility(View.GONE);
                taxGysBuyTv.setVisibility(View.GONE);
            }
            RxView.clicks(mCrossBorderSettleBtn)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (mEditStatus) {
                                mPresenter.deleteCartItem(AppSession.AppConfig.getCustomerId() + "", generateDeleteItemCartIds(shoppingCartBean));
                            } else {
                                if (!ListUtils.isEmpty(mDeliveryTypeBean.getDeliveryTypeList())
                                        && mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType().equals("2")
                                        && !StringUtils2.isEmpty(mDeliveryTypeBean.getIsSetDefaultAddress())) {
                                    //是否设置默认地址「0：未添加，1：已添加」 未设置
                                    if (mDeliveryTypeBean.getIsSetDefaultAddress().equals("0")) {
                                        showAddDeliveryAddressDialog();
                                        return;
                                    } else if (!mHasAddressContains) {
                                        showChangeDeliveryAddressDialog();
                                        return;
                                    }
                                }
                                toSettle(shoppingCartBean);
                            }
                        }
                    });

            // Tapping the tax line shows the group's tax explanation in a message dialog.
            RxView.clicks(taxGysBuyTv)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            showMsgDialog(shoppingCartBean.getTaxTips());
                        }
                    });
        }
    }

    /**
     * Both values are reset to 0 and then taken from the first city-delivery entry without an area
     * check. Each later entry replaces them only if its minimum is lower and the point lies in its
     * area. For example, with minimums 50, 30 and 40 and the point inside the last two, the result
     * is 30 together with that entry's free-delivery threshold.
     */
    private void calMinDeliveryAmount(double latitude, double longitude) {
        mMinDeliveryAmount = 0.00;
        mMaxFreeDeliveryAmount = 0.00;
        if (mDeliveryTypeBean != null) {
            List<DeliveryTypeBean.CityDeliveryBean> cityDeliveryList = mDeliveryTypeBean.getCityDeliveryList();
            if (!ListUtils.isEmpty(cityDeliveryList)) {
                mMinDeliveryAmount = IdParser.toDouble(cityDeliveryList.get(0).getMinDeliveryAmount());
                mMaxFreeDeliveryAmount = IdParser.toDouble(cityDeliveryList.get(0).getMaxFreeDeliveryAmount());
                if (cityDeliveryList.size() > 1) {
                    for (int i = 1; i < cityDeliveryList.size(); i++) {
                        DeliveryTypeBean.CityDeliveryBean cityDeliveryBean = cityDeliveryList.get(i);
                        LatLng latLng = new LatLng(latitude, longitude);
                        if (mMinDeliveryAmount > IdParser.toDouble(cityDeliveryBean.getMinDeliveryAmount())
                                && DeliveryAreaUtils.isInCityDeliveryArea(map, latLng, cityDeliveryBean)) {
                            mMinDeliveryAmount = IdParser.toDouble(cityDeliveryBean.getMinDeliveryAmount());
                            mMaxFreeDeliveryAmount = IdParser.toDouble(cityDeliveryBean.getMaxFreeDeliveryAmount());
                        }
                    }
                }
            }
        }
    }

    /**
     * The dialog tells the user that no delivery address is set. Its confirm button, "新建地址" (new
     * address), opens the address editor with the delivery regions and the "addressDefault" extra,
     * then closes the dialog.
     */
    private void showAddDeliveryAddressDialog() {
        final ConfirmDialog2 confirmDialog2 = new ConfirmDialog2();
        confirmDialog2.show(getActivity());
        confirmDialog2.setMessage("您还未设置收货地址");
        confirmDialog2.getConfirmView().setText("新建地址");
        confirmDialog2.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("fromCar", true);
                intent.putExtra("region", mDeliveryTypeBean);
                intent.putExtra("addressDefault", "default");
                intent.setClass(getActivity(), AddressDetailActivity.class);
                getActivity().startActivity(intent);
                confirmDialog2.dismiss();
            }
        });
    }

    /**
     * The dialog says the address is outside the delivery range. Its confirm button, "修改地址"
     * (change address), opens the speed-delivery address list with the delivery regions.
     */
    private void showChangeDeliveryAddressDialog() {
        final ConfirmDialog2 confirmDialog2 = new ConfirmDialog2();
        confirmDialog2.show(getActivity());
        confirmDialog2.setMessage("您当前的地址不在配送范围内，建议您更换配送地址");
        confirmDialog2.getConfirmView().setText("修改地址");
        confirmDialog2.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("fromCar", true);
                intent.putExtra("region", mDeliveryTypeBean);
                intent.setClass(getActivity(), SpeedAddressManagerActivity.class);
                getActivity().startActivity(intent);
                confirmDialog2.dismiss();
            }
        });
    }

    /**
     * Joins the ids of the items whose isSelected is "1" with commas and drops the trailing comma.
     * For example, selected items 11 and 12 give "11,12".
     */
    private String generateDeleteItemCartIds(NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        StringBuffer cartItemIdsBuffer = new StringBuffer();
        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItemBean : shoppingCartBean.getCartActivityItemList()) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem : cartActivityItemBean.getCartItemList()) {
                if (cartItem.getIsSelected().equals("1")) {
                    cartItemIdsBuffer.append(cartItem.getItemCartId() + ",");
                }
            }
        }
        // nothing selected: no trailing comma to strip
        if (cartItemIdsBuffer.length() == 0) {
            return "";
        }
        return cartItemIdsBuffer.toString().substring(0, cartItemIdsBuffer.toString().length() - 1);
    }

    /**
     * Binds one editable cart line: picture, title, price, sku, the count editor or count text,
     * the purchase-limit and stock tips, the check box, and the full-reduction banner on the
     * group's first row.
     */
    private void setCartItemData(ViewHolder holder, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item) {
        ImageLoader.getInstance().displayImage(cartItem.getPicUrl(), R.drawable.list_loading_goods2, (ImageView) holder.getView(R.id.goods_pic_iv));
        if (!StringUtils2.isEmpty(cartItem.getTitle())) {
            holder.setText(R.id.goods_title_tv, cartItem.getTitle());
        }
        if (!StringUtils2.isEmpty(cartItem.getMemberPrice())) {
            holder.setText(R.id.goods_price_tv, "¥" + cartItem.getMemberPrice());
        }
        if (!StringUtils2.isEmpty(cartItem.getSkuProperty())) {
            holder.setText(R.id.goods_sku_tv, cartItem.getSkuProperty());
        }
        //数量
        final EditNumEditText goodsChangeNumEet = (EditNumEditText) holder.getView(R.id.goods_num_eet);

        // Both the count editor and the "X n" text are filled, but only the one suited to the
        // current mode is made visible here. The other keeps whatever visibility the row layout
        // gives it.
        goodsChangeNumEet.setText(cartItem.getItemNum());
        goodsChangeNumEet.getEditNumEt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditNumDialog(cartItem);
            }
        });

        TextView goodsNumTv = holder.getView(R.id.goods_num_tv);
        goodsNumTv.setText("X" + cartItem.getItemNum());

        if (mEditStatus) {
            goodsChangeNumEet.setVisibility(View.VISIBLE);
        } else {
            goodsNumTv.setVisibility(View.VISIBLE);
        }

        TextView limitBuyTipsTv = holder.getView(R.id.limit_buy_tips);
        // Non-numeric values parse through IdParser. For example, with a limit of 5, 2 already
        // bought gives "限购5件，您还可购买3件" (limit 5, 3 more allowed), 5 bought gives "限购5件，已购买5件"
        // (limit 5, 5 bought), and 0 bought gives just "限购5件" (limit 5).
        final int limitItemNum = IdParser.toInt(cartItem.getLimitItemNum());
        final int itemNum = IdParser.toInt(cartItem.getItemNum());
        final int storeNum = IdParser.toInt(cartItem.getStoreCount());
        int buyItemNum = IdParser.toInt(cartItem.getBuyItemNum());

        if (buyItemNum == 0) {
            limitBuyTipsTv.setText("限购" + limitItemNum + "件");
        } else {
            if (limitItemNum > buyItemNum) {
                limitBuyTipsTv.setText("限购" + limitItemNum + "件，您还可购买" + (limitItemNum - buyItemNum) + "件");
            } else if (limitItemNum <= buyItemNum) {
                limitBuyTipsTv.setText("限购" + limitItemNum + "件，已购买" + buyItemNum + "件");
            }
        }
        // The limit tip is shown only when isOverLimitItemNum is "1". An empty flag leaves the
        // layout's visibility unchanged.
        if (!StringUtils2.isEmpty(cartItem.getIsOverLimitItemNum())) {
            limitBuyTipsTv.setVisibility(cartItem.getIsOverLimitItemNum().equals("1") ? View.VISIBLE : View.GONE);
        }

        final CheckBox checkBox = holder.getView(R.id.cb);
        checkBox.setChecked(cartItem.getIsSelected().equals("1"));
        // Every bound row posts a sticky FlagPair for the first cart group, holding whether it is
        // fully checked and whether anything is selected. onEvent(FlagPair) uses it to sync the
        // select-all box and, in edit mode, the delete button.
        EventBus.getDefault().postSticky(new CartStateHolders().new FlagPair(isFullCheck(mNewShoppingCartBean.getShoppingCartList().get(0)), hasSelect(mNewShoppingCartBean.getShoppingCartList().get(0))));

        // For example, 3 items in the cart against 2 in stock shows "仅剩2件" (only 2 left). The tip
        // is hidden when the count does not exceed stock.
        TextView storeNumTv = holder.getView(R.id.store_num_tv);
        storeNumTv.setText("仅剩" + cartItem.getStoreCount() + "件");
        storeNumTv.setVisibility(isShowStoreNumTips(cartItem) ? View.VISIBLE : View.GONE);

        // The box is toggled locally, the id is added to the selection or removed from it, and the
        // cart is reloaded so that the server's isSelected flags take over.
        RxView.clicks(holder.getView(R.id.check_rl))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        checkBox.setChecked(!checkBox.isChecked());
                        generateSelectIdList(checkBox.isChecked(), cartItem);
                        requestShoppingCartNetData();
                    }
                });

        View itemLine = holder.getView(R.id.item_line);
        // The divider is hidden on the group's first row. Other rows keep the layout's visibility.
        if (holder.getItemPosition() == 0) {
            itemLine.setVisibility(View.GONE);
        }

        //注册增减事件
        goodsChangeNumEet.setOnEditNumChangeListener(new EditNumEditText.OnEditNumChangeListener() {
            @Override
            public void onReduceNumClick(EditText editText, int curNum) {
                if (itemNum > storeNum) {
                    toast("库存不足");
                    changeGoodsNum(cartItem, storeNum + "");
                } else if (curNum < 1) {
                    toast("亲，商品不能再减少了哦~");
                    editText.setText("1");
                } else {
                    changeGoodsNum(cartItem, curNum + "");
                }
            }

            @Override
            public void onIncreaseNumClick(EditText editText, int curNum) {
                if (itemNum > storeNum) {
                    toast("库存不足");
                    changeGoodsNum(cartItem, storeNum + "");
                } else if (limitItemNum > 0 && curNum > limitItemNum) {
                    toast("已达到限购数量，不能购买更多了哦~");
                    editText.setText(itemNum + "");
                } else {
                    changeGoodsNum(cartItem, curNum + "");
                }
            }
        });
        LinearLayout fullReduce = holder.getView(R.id.full_reduce_go_ll);
        TextView subTitleTv = holder.getView(R.id.full_reduce_subtitle_tv);
        // The full-reduction banner appears only on the group's first row and only when the group
        // has a subtitle. Clicking it opens ProFullCutActivity with the activity type id and the
        // store.
        if (!StringUtils2.isEmpty(item.getCartActivityItemSubTitle()) && holder.getItemPosition() == 0) {
            subTitleTv.setText(item.getCartActivityItemSubTitle());
            fullReduce.setVisibility(View.VISIBLE);
        } else {
            fullReduce.setVisibility(View.GONE);
        }
        RxView.clicks(fullReduce)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent();
                        intent.putExtra("fullReduceId", item.getCartActivityItemTypeId());
                        intent.putExtra("storeId", storeId);
                        intent.setClass(getActivity(), ProFullCutActivity.class);
                        startActivity(intent, false);
                    }
                });
    }

    /**
     * The dialog starts with the current count. OK passes the entered text straight to
     * changeGoodsNum, and an input error shows a "数量输入错误" (invalid quantity) toast.
     */
    private void showEditNumDialog(final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem) {
        EditTextDialog editTextDialog = new EditTextDialog();
        editTextDialog.show(getActivity());
        editTextDialog.setDefaultText(cartItem.getItemNum());
        editTextDialog.setOnOkClickListener(new EditTextDialog.OnOkClickListener() {
            @Override
            public void onOkClick(String value) {
                changeGoodsNum(cartItem, value);
            }

            @Override
            public void onErrorClick() {
                Toast.makeText(getActivity(), "数量输入错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void changeGoodsNum(NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, String num) {

        // The new count goes to the server together with the stock type of the current delivery
        // mode and the store id. The row is not changed locally here.
        mPresenter.getCartItemCountInfo(AppSession.AppConfig.getCustomerId() + "", cartItem.getItemCartId(), num, storeId,mStockType+"");
    }

    /**
     * Returns true when the cart count exceeds the stock count. Values that IdParser cannot parse
     * are compared after conversion.
     */
    private boolean isShowStoreNumTips(NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem) {
        int storeNum = IdParser.toInt(cartItem.getStoreCount());
        int goodsNum = IdParser.toInt(cartItem.getItemNum());
        return goodsNum > storeNum;
    }

    /**
     * Undoes the ButterKnife binding and the EventBus registration made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseFragment getAppContext() {
        return this;
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the cart, shows or hides the shared settle bar, resets edit mode when the cart is
     * empty, refreshes the empty-state and cross-border flags, sets the total and the
     * settle-button state for the first cart group, and hands the group list to the base adapter.
     */
    @Override
    public void showShoppingCartList(final NewShoppingCartBean newShoppingCartBean) {
        mNewShoppingCartBean = newShoppingCartBean;
        // The shared settle bar is shown only for non-cross-border businesses whose cart has at
        // least one group outside type "4". Cross-border carts use the per-group footer button
        // instead.
        if (!"1".equals(newShoppingCartBean.getIsCrossBorderBusiness()) && !isAllDisableGoods(newShoppingCartBean)) {
            mNotCrossBorderSettleBarLl.setVisibility(View.VISIBLE);
        } else {
            mNotCrossBorderSettleBarLl.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(newShoppingCartBean.getShoppingCartList())) {
            mRightBtn.setVisibility(View.GONE);
            mRightBtn.setText("编辑");
            mEditStatus = false;
        } else {
            //如果购物车有数据 默认显示配送方式,根据第一个数据msg
            mRightBtn.setVisibility(View.VISIBLE);
            mDeliveryTypeHeadView.setVisibility(View.VISIBLE);
        }
        mIsCrossBorderBusiness = newShoppingCartBean.getIsCrossBorderBusiness().equals("1");
        checkEffectiveGoods();
        checkHasCrossBorderGoods();
        //有宝贝
        if (!ListUtils.isEmpty(newShoppingCartBean.getShoppingCartList())) {
            TextView totalAmountTv = (TextView) mCalResultLl.findViewById(R.id.tv_total_goods_price);
            TextView saveCashTv = (TextView) mCalResultLl.findViewById(R.id.tvSaveUpTotalPrice);
            NewShoppingCartBean.ShoppingCartBean shoppingCartBean = newShoppingCartBean.getShoppingCartList().get(0);
            // The first cart group supplies the total. The colour starts at offset 4, right after
            // "合计：¥" (total), so only the amount is highlighted.
            totalAmountTv.setText(SpanUtils.colorFrom("合计：¥" + df.format(IdParser.toDouble(shoppingCartBean.getTotalAmount())), getResources().getColor(R.color.main_color), 4));
            //总金额大于起送额 去结算或者删除，否则小于起送制
            if (!ListUtils.isEmpty(mDeliveryTypeBean.getDeliveryTypeList())) {
                String deliveryBusinessTypeId = mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType();
                //自提或普通快递不需要判断地址
                if (deliveryBusinessTypeId.equals("1") || deliveryBusinessTypeId.equals("3")) {
                    mFreeDeliveryFeeTipsTv.setVisibility(View.GONE);
                    mNotCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
                    mNotCrossBorderSettleBtn.setChecked(hasSelect(shoppingCartBean));
                    mNotCrossBorderSettleBtn.setEnabled(hasSelect(shoppingCartBean));
                } else {
                    if (!mHasChangeAddress) {
                        if (!StringUtils2.isEmpty(mDeliveryTypeBean.getIsSetDefaultAddress()) && mDeliveryTypeBean.getIsSetDefaultAddress().equals("1")) {
                            calMinDeliveryAmount(IdParser.toDouble(mDeliveryTypeBean.getLatitude()), IdParser.toDouble(mDeliveryTypeBean.getLongitude()));
                        } else {
                            calMinDeliveryAmount(IdParser.toDouble(mDeliveryTypeBean.getLat()), IdParser.toDouble(mDeliveryTypeBean.getLng()));
                        }

                    }
                    if (IdParser.toDouble(shoppingCartBean.getTotalAmount()) >= mMinDeliveryAmount) {
                        mNotCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
                        mNotCrossBorderSettleBtn.setChecked(true);
                        mNotCrossBorderSettleBtn.setEnabled(true);
                    } else {
                        if (mHasAddressContains) {
                            mNotCrossBorderSettleBtn.setText(mEditStatus ? "删除" : StringUtils2.formatAmount(mMinDeliveryAmount) + "元起送");
                        } else {
                            mNotCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
                        }
                        if (mEditStatus) {
                            mNotCrossBorderSettleBtn.setChecked(hasSelect(shoppingCartBean));
                            mNotCrossBorderSettleBtn.setEnabled(hasSelect(shoppingCartBean));
                        } else {
                            mNotCrossBorderSettleBtn.setChecked(false);
                            mNotCrossBorderSettleBtn.setEnabled(false);
                        }
                    }
                    if (mMaxFreeDeliveryAmount != 0.00 && mHasAddressContains) {
                        mFreeDeliveryFeeTipsTv.setVisibility(View.VISIBLE);
                    } else {
                        mFreeDeliveryFeeTipsTv.setVisibility(View.GONE);
                    }
                    if (IdParser.toDouble(shoppingCartBean.getTotalAmount()) >= mMaxFreeDeliveryAmount) {
                        mFreeDeliveryFeeTipsTv.setText("已为您减免配送费");
                    } else {
                        mFreeDeliveryFeeTipsTv.setText("满" + StringUtils2.formatAmount(mMaxFreeDeliveryAmount) + "元免配送费");
                    }
                }
            } else {
                mNotCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
            }
        }
        // The base class receives the list, its size and the flag true. It fills the adapter,
        // whose rows come from onGetView.
        executeOnLoadDataSuccess(newShoppingCartBean.getShoppingCartList(), newShoppingCartBean.getShoppingCartList().size(), true);
    }

    /**
     * Sets mHasCrossBorderGoods when any item in any group has isCrossBorderProduct "1". The flag
     * is never reset to false here.
     */
    private void checkHasCrossBorderGoods() {
        if (mNewShoppingCartBean != null && !ListUtils.isEmpty(mNewShoppingCartBean.getShoppingCartList())) {
            for (NewShoppingCartBean.ShoppingCartBean cart : mNewShoppingCartBean.getShoppingCartList()) {
                for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItemBean : cart.getCartActivityItemList()) {
                    for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItemBean : cartActivityItemBean.getCartItemList()) {
                        if (cartItemBean.getIsCrossBorderProduct().equals("1")) {
                            mHasCrossBorderGoods = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The empty-cart notice is shown when every group has trade type "4" or "5" or the list is
     * empty. Its text names the current delivery type and suggests choosing another.
     */
    private void checkEffectiveGoods() {
        boolean hasGoodsSet = false;
        if (!ListUtils.isEmpty(mNewShoppingCartBean.getShoppingCartList())) {
            for (NewShoppingCartBean.ShoppingCartBean shoppingCartBean : mNewShoppingCartBean.getShoppingCartList()) {
                if (!shoppingCartBean.getCartItemTradeType().equals("4") && !shoppingCartBean.getCartItemTradeType().equals("5")) {
                    hasGoodsSet = true;
                    break;
                }
            }
        }
        mCartNoGoodsLl.setVisibility(hasGoodsSet ? View.GONE : View.VISIBLE);

        if (!ListUtils.isEmpty(mDeliveryTypeBean.getDeliveryTypeList())) {
            mCartNoGoodsTipsTv.setText("购物车内无可" + mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryTypeName() + "商品\n请选择其他配送业务");
        }
    }

    /**
     * When the cross-border flag is "0", this returns true only if every group has trade type "4",
     * which includes an empty list. Any other flag value returns true.
     */
    private boolean isAllDisableGoods(NewShoppingCartBean newShoppingCartBean) {
        if (newShoppingCartBean.getIsCrossBorderBusiness().equals("0")) {
            for (NewShoppingCartBean.ShoppingCartBean shoppingCart : newShoppingCartBean.getShoppingCartList()) {
                if (!shoppingCart.getCartItemTradeType().equals("4")) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Returns false as soon as any item has isSelected "0", and true otherwise. Groups without
     * items, and items with any other value, count as fully checked.
     */
    public boolean isFullCheck(NewShoppingCartBean.ShoppingCartBean netBean) {
        boolean isFullCheck = true;
        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItemBean : netBean.getCartActivityItemList()) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItemBean : cartActivityItemBean.getCartItemList()) {
                if (cartItemBean.getIsSelected().equals("0")) {
                    isFullCheck = false;
                }
            }
        }
        return isFullCheck;
    }

    /**
     * Returns true when at least one item has isSelected "1". Empty or missing flags count as not
     * selected.
     */
    public boolean hasSelect(NewShoppingCartBean.ShoppingCartBean netBean) {
        boolean hasSelect = false;
        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItemBean : netBean.getCartActivityItemList()) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItemBean : cartActivityItemBean.getCartItemList()) {
                if (!StringUtils2.isEmpty(cartItemBean.getIsSelected()) && cartItemBean.getIsSelected().equals("1")) {
                    hasSelect = true;
                }
            }
        }
        return hasSelect;
    }

    /**
     * Checking appends a new map for the id. Unchecking removes every map whose "itemCartId"
     * equals the item's id.
     */
    public void generateSelectIdList(boolean isSelected, NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItemBean) {
        LogUtil.error("generateSelectIdList isChecked:" + isSelected);
        if (isSelected) {
            Map<String, String> itemCartIds = new HashMap<>();
            itemCartIds.put("itemCartId", cartItemBean.getItemCartId());
            mItemCartIdsList.add(itemCartIds);
            LogUtil.debug(TAG, "proguard: itemCartId:" + cartItemBean.getItemCartId());
        } else {
            Iterator iterator = mItemCartIdsList.iterator();
            while (iterator.hasNext()) {
                Map<String, String> item = (Map<String, String>) iterator.next();
                String itemCartId = item.get("itemCartId");
                if (itemCartId.equals(cartItemBean.getItemCartId())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * An empty or null list returns an empty string. Otherwise the result wraps the list's JSON,
     * for example {"ItemCartIds":[{"itemCartId":"11"},{"itemCartId":"12"}]}. The entry loop only
     * logs the values.
     */
    public String generateItemCartIds(List<Map<String, String>> listItemId) {
        String finalJson = "";
        if (ListUtils.isEmpty(listItemId)) {
            return finalJson;
        } else {
            for (int i = 0; i < listItemId.size(); i++) {
                Map<String, String> stringStringMap = listItemId.get(i);
                Set<Map.Entry<String, String>> entries = stringStringMap.entrySet();
                Iterator<Map.Entry<String, String>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    String value = next.getValue();
                    LogUtil.debug("proguard item:" + value);
                }
            }
            LogUtil.debug("proguard list:" + JSON.toJSONString(listItemId));
            return finalJson = new StringBuffer().append("{\"ItemCartIds\":").append(JSON.toJSONString(listItemId)).append("}").toString();
        }
    }

    /**
     * Rebuilds the list from scratch with the items of this group whose isSelected is "1".
     */
    private void generateSelectCartItemList(NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        mSelectCartItemList.clear();
        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItemBean : shoppingCartBean.getCartActivityItemList()) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItemBean : cartActivityItemBean.getCartItemList()) {
                if (!StringUtils2.isEmpty(cartItemBean.getIsSelected()) && cartItemBean.getIsSelected().equals("1")) {
                    mSelectCartItemList.add(cartItemBean);
                }
            }
        }
    }

    /**
     * Adds a header once with the group title and a select-all box. Its state comes from
     * isFullCheck, and clicking it adds or removes every item of the group before reloading the
     * cart.
     */
    private void setCrossBorderHeadView(ExactlyListView exactlyListView, final NewShoppingCartBean.ShoppingCartBean shoppingCart) {
        if (0 == exactlyListView.getHeaderViewsCount()) {
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_item_new_header, null);
            exactlyListView.addHeaderView(headView);
            TextView shopNameTv = ButterKnife.findById(headView, R.id.shop_name_tv);
            if (!StringUtils2.isBlank(shoppingCart.getCartItemTradeTypeTitle())) {
                shopNameTv.setText(shoppingCart.getCartItemTradeTypeTitle());
            }
            final CheckBox checkBox = ButterKnife.findById(headView, R.id.cb);
            checkBox.setChecked(isFullCheck(shoppingCart));
            RxView.clicks(ButterKnife.findById(headView, R.id.full_checked_ll))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            checkBox.setChecked(!checkBox.isChecked());
                            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItemBean : shoppingCart.getCartActivityItemList()) {
                                for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItemBean : cartActivityItemBean.getCartItemList()) {
                                    generateSelectIdList(checkBox.isChecked(), cartItemBean);
                                }
                            }
                            requestShoppingCartNetData();
                        }
                    });
        }
    }

    /**
     * Collects the ids of every item in the group, selected or not, when the group's trade type
     * equals cartType, and joins them with commas. For example, items 7 and 9 give "7,9".
     */
    private String generateClearGoodsIds(NewShoppingCartBean.ShoppingCartBean cartBean, String cartType) {

        StringBuffer cartItemIdsBuffer = new StringBuffer();
        if (cartBean.getCartItemTradeType().equals(cartType)) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItemBean : cartBean.getCartActivityItemList()) {
                for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem : cartActivityItemBean.getCartItemList()) {
                    cartItemIdsBuffer.append(cartItem.getItemCartId() + ",");
                }
            }
        }

        return cartItemIdsBuffer.toString().substring(0, cartItemIdsBuffer.toString().length() - 1);
    }

    /**
     * The same dialog is reused across calls. A three-second timer on the main thread dismisses it
     * even if hideLoading is never called.
     */
    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.show();
        mLoadingDialog.setLoadingText("");
        Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The presenter calls this to reload the cart with the current selection and delivery
     * settings.
     */
    @Override
    public void refreshList() {
        requestShoppingCartNetData();
    }

    /**
     * Builds the order-check query from the selection captured in toSettle and opens it as an H5
     * page.
     */
    @Override
    public void toOrderCheckPage() {
        String h5Params = generateOrderCheckH5Params();
        Navigator.openH5Page((BaseActivity) getActivity(), h5Params);
    }


    /**
     * For example, business 8 with selected items 11 and 12 gives
     * "tmallShopId=8&storeCartItems[0].cartItemId=11&storeCartItems[0].checked=true&storeCartItems[1]..."
     * followed by the store, promotion, cart type, address and pickup-store parameters.
     * isPromotion takes the flag of the last selected item, and businessCartType falls back to "1"
     * when there are no delivery types.
     */
    private String generateOrderCheckH5Params() {
        StringBuffer paramsBuffer = new StringBuffer();
        paramsBuffer.append("tmallShopId=" + businessId);
        int isPromotionSale = 0;
        if (!ListUtils.isEmpty(mSelectCartItemList)) {
            for (int i = 0; i < mSelectCartItemList.size(); i++) {
                NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItemBean = mSelectCartItemList.get(i);
                paramsBuffer.append("&storeCartItems[" + i + "].cartItemId=" + cartItemBean.getItemCartId());
                paramsBuffer.append("&storeCartItems[" + i + "].checked=true");
                isPromotionSale = IdParser.toInt(cartItemBean.getIsPromotion());
            }
        }
        paramsBuffer.append(String.format("&storeId=" + StringUtils2.toParamValue(storeId)));
        paramsBuffer.append(String.format("&isPromotion=") + StringUtils2.toParamValue(isPromotionSale + ""));
        paramsBuffer.append(String.format("&shopCartType=") + StringUtils2.toParamValue(mDeliveryTypeId));
        if (!ListUtils.isEmpty(mDeliveryTypeBean.getDeliveryTypeList())) {
            paramsBuffer.append(String.format("&businessCartType=") + StringUtils2.toParamValue(mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType()));
        } else {
            paramsBuffer.append(String.format("&businessCartType=") + "1");
        }
        paramsBuffer.append(String.format("&addressId=") + StringUtils2.toParamValue(mAddressId));
        paramsBuffer.append(String.format("&pickUpStoreId=") + StringUtils2.toParamValue(mSelfPickStoreId));
        return paramsBuffer.toString();
    }

    /**
     * Lists the goods the server reports as unavailable, hiding the divider on the last row. The
     * dialog cannot be dismissed by an outside touch, and OK closes it and reloads the cart.
     */
    @Override
    public void showCheckGoodsStatusDialog(DisableGoodsBean disableGoodsBean) {
        if (disableGoodsBean != null) {
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.show();
            View dialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shopping_cart_disable_goods, null);
            dialogContentView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            dialog.setContentView(dialogContentView);
            dialog.setCanceledOnTouchOutside(false);
            ExactlyListView goodsLv = (ExactlyListView) dialogContentView.findViewById(R.id.disable_goods_elv);
            CommonAdapter goodsAdapter = new CommonAdapter<AvailableGoodsBean>(getActivity(), R.layout.dialog_shopping_cart_disable_goods_item, disableGoodsBean.getCartItemList()) {
                @Override
                protected void convert(ViewHolder holder, AvailableGoodsBean goods, int goodsPosition) {
                    holder.setText(R.id.goods_title_tv, goods.getTitle());
                    holder.setText(R.id.goods_sku_tv, goods.getSkuProperty());
                    holder.setText(R.id.status_tips_tv, goods.getInvalidCartTypeTips());
                    holder.setText(R.id.goods_num_tv, "X" + goods.getItemNum());
                    ImageLoader.getInstance().displayImage(goods.getPicUrl(), R.drawable.list_loading_goods2, (ImageView) holder.getView(R.id.goods_pic_iv));
                    //处理item_line显示
                    View itemLine = holder.getView(R.id.item_line);
                    if (goodsPosition == disableGoodsBean.getCartItemList().size() - 1) {
                        itemLine.setVisibility(View.GONE);
                    } else {
                        itemLine.setVisibility(View.VISIBLE);
                    }
                }
            };
            goodsLv.setAdapter(goodsAdapter);
            RxView.clicks(dialogContentView.findViewById(R.id.ok_tv))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            dialog.dismiss();
                            refreshList();
                        }
                    });

        }
    }

    /**
     * The dialog cannot be cancelled with the back button. Its confirm button also redraws the
     * list before closing.
     */
    @Override
    public void showMsgDialog(String msg) {
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.show(getActivity());
        confirmDialog.setMessage(msg);
        confirmDialog.getDialog().setCancelable(false);
        confirmDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter().notifyDataSetChanged();
                confirmDialog.dismiss();

            }
        });
    }

    /**
     * Stores the delivery types and, unless the user has changed the address, adopts the server's
     * pickup store, address id and default-address flag. It then sets up the tabs, thresholds,
     * address line and header, and finally requests the cart.
     */
    @Override
    public void showDeliveryBusinessList(DeliveryTypeBean deliveryTypeBean) {
        mDeliveryTypeBean = deliveryTypeBean;
        if (!mHasChangeAddress) {
            mSelfPickStoreName = deliveryTypeBean.getStoreName();
            mSelfPickStoreId = deliveryTypeBean.getStoreId();
            mAddressId = deliveryTypeBean.getDeliveryId();
            mIsDefaultAddress = !StringUtils2.isEmpty(deliveryTypeBean.getIsSetDefaultAddress()) && deliveryTypeBean.getIsSetDefaultAddress().equals("1");
        }
        // The tabs are set up before the thresholds and the address check because they set
        // mDeliveryTypeId, mStockType and the address-row visibility for the current position.
        initDeliveryType();

        // A default address prices the cart from its own coordinates. Otherwise the customer
        // location coordinates are used.
        if (mIsDefaultAddress) {
            calMinDeliveryAmount(IdParser.toDouble(deliveryTypeBean.getLatitude()), IdParser.toDouble(deliveryTypeBean.getLongitude()));
        } else {
            calMinDeliveryAmount(IdParser.toDouble(deliveryTypeBean.getCustomerLatitude()), IdParser.toDouble(deliveryTypeBean.getCustomerLongitude()));
        }
        if (!ListUtils.isEmpty(deliveryTypeBean.getDeliveryTypeList())) {
            checkHasAddressContains(deliveryTypeBean);
        }

        if (!StringUtils2.isEmpty(deliveryTypeBean.getDeliveryTips())) {
            mSendTimeTipsTv.setText(deliveryTypeBean.getDeliveryTips());
        }

        //有配送方式
        if (!ListUtils.isEmpty(deliveryTypeBean.getDeliveryTypeList())) {
            //只有一种配送方式
            if (deliveryTypeBean.getDeliveryTypeList().size() == 1) {
                //是快递
                if ("1".equals(deliveryTypeBean.getDeliveryTypeList().get(0).getDeliveryTypeId())) {
                    if (getPullToRefreshAdapterViewBase().getRefreshableView().getHeaderViewsCount() > 0) {
                        getPullToRefreshAdapterViewBase().getRefreshableView().removeHeaderView(mDeliveryTypeHeadView);
                    }
                } else {
                    DeliveryTypeBean.DeliveryTypeItemBean deliveryTypeItemBean = deliveryTypeBean.getDeliveryTypeList().get(0);
                    if (deliveryTypeItemBean.getDeliveryBusinessType().equals("2")) {
                        // The speed-delivery tip appends the same-city 24-hour delivery note in a
                        // lighter colour, starting at offset 3.
                        mDeliveryTypeTipsTv.setText(SpanUtils.colorFrom(deliveryTypeItemBean.getDeliveryTypeName() + "（同城下单24小时内送货上门）", getResources().getColor(R.color.light_text_color), 3));
                        mSendTimeTipsTv.setVisibility(View.VISIBLE);
                    } else if (deliveryTypeItemBean.getDeliveryBusinessType().equals("3")) {
                        //自提
                        mSendTimeTipsTv.setVisibility(View.GONE);
                        mDeliveryTypeTipsTv.setText(deliveryTypeItemBean.getDeliveryTypeName());
                    } else {
                        mSendTimeTipsTv.setVisibility(View.VISIBLE);
                        mDeliveryTypeTipsTv.setText(deliveryTypeItemBean.getDeliveryTypeName());
                    }
                    mDeliveryTypeContainerLl.setVisibility(View.GONE);
                }
            } else {
                //有多种配送方式
                mDeliveryTypeTipsTv.setVisibility(View.GONE);
                mDeliveryTypeContainerLl.setVisibility(View.VISIBLE);
            }
        } else {
            if (getPullToRefreshAdapterViewBase().getRefreshableView().getHeaderViewsCount() > 0) {
                getPullToRefreshAdapterViewBase().getRefreshableView().removeHeaderView(mDeliveryTypeHeadView);
            }
        }
        // The cart is requested last, so the binding in showShoppingCartList finds the delivery
        // types just stored.
        requestShoppingCartNetData();
    }

    /**
     * Decides whether the address is in range, using the default address for speed delivery,
     * lat/lng for pickup, or the customer location otherwise. It then writes the address line,
     * whose label prefix is coloured: "送至：" (deliver to) is 3 characters and "自提门店：" (pickup
     * store) is 5.
     */
    private void checkHasAddressContains(DeliveryTypeBean deliveryTypeBean) {
        final DeliveryTypeBean.DeliveryTypeItemBean itemBean = deliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition);
        if (mIsDefaultAddress) {
            if (itemBean.getDeliveryBusinessType().equals("2")) {
                mHasAddressContains = DeliveryAreaUtils.isInDeliveryArea(map, new LatLng(IdParser.toDouble(deliveryTypeBean.getLatitude()), IdParser.toDouble(deliveryTypeBean.getLongitude())), deliveryTypeBean);
            } else if (itemBean.getDeliveryBusinessType().equals("3")) {
                mHasAddressContains = DeliveryAreaUtils.isInDeliveryArea(map, new LatLng(IdParser.toDouble(deliveryTypeBean.getLat()), IdParser.toDouble(deliveryTypeBean.getLng())), deliveryTypeBean);
            }
        } else {
            mHasAddressContains = DeliveryAreaUtils.isInDeliveryArea(map, new LatLng(IdParser.toDouble(deliveryTypeBean.getCustomerLatitude()), IdParser.toDouble(deliveryTypeBean.getCustomerLongitude())), deliveryTypeBean);
        }

        if (mIsFromFastSendPage) {
            //来自立即送地址/选择自提等页面
            if (mIsDefaultAddress) {
                //默认收货地址
                if (itemBean.getDeliveryBusinessType().equals("2")) {
                    mAddressTv.setText(SpanUtils.colorRange("送至：" + deliveryTypeBean.getLocationAdress(), getResources().getColor(R.color.light_text_color), 0, 3));
                } else if (itemBean.getDeliveryBusinessType().equals("3")) {
                    mAddressTv.setText(SpanUtils.colorRange("自提门店：" + mSelfPickStoreName, getResources().getColor(R.color.light_text_color), 0, 5));
                }
            } else {
                if (!StringUtils2.isEmpty(deliveryTypeBean.getCustomerLocationAddress())) {
                    mAddressTv.setText(SpanUtils.colorRange("送至：" + deliveryTypeBean.getCustomerLocationAddress(), getResources().getColor(R.color.light_text_color), 0, 3));
                }
            }
        } else {
            if (!ListUtils.isEmpty(deliveryTypeBean.getDeliveryTypeList())) {
                DeliveryTypeBean.DeliveryTypeItemBean deliveryTypeItemBean = deliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition);
                if (deliveryTypeItemBean.getDeliveryBusinessType().equals("2")) {
                    if (mIsDefaultAddress) {
                        if (mHasAddressContains) {
                            mAddressTv.setText(SpanUtils.colorRange("送至：" + deliveryTypeBean.getLocationAdress(), getResources().getColor(R.color.light_text_color), 0, 3));
                        } else {
                            // A default address outside the area shows a prompt to edit it:
                            // "您设置的地址不在配送范围，重新编辑" (your address is outside the delivery range,
                            // please edit it).
                            mAddressTv.setText("您设置的地址不在配送范围，重新编辑");
                        }
                    } else {
                        if (!StringUtils2.isEmpty(deliveryTypeBean.getIsSetDefaultAddress()) && deliveryTypeBean.getIsSetDefaultAddress().equals("1")
                                || !StringUtils2.isEmpty(deliveryTypeBean.getIsSetLocationAddress()) && deliveryTypeBean.getIsSetLocationAddress().equals("1")) {
                            mAddressTv.setText(SpanUtils.colorRange("送至：" + deliveryTypeBean.getCustomerLocationAddress(), getResources().getColor(R.color.light_text_color), 0, 3));
                        } else {
                            // With neither a default nor a location address, the server's tip is
                            // shown and mIsAddAddress is set, so the address screen opens in add
                            // mode.
                            mAddressTv.setText(deliveryTypeBean.getWithoutDefaultAdressTips());
                            mIsAddAddress = true;
                        }
                    }
                } else if (deliveryTypeItemBean.getDeliveryBusinessType().equals("3")) {
                    mAddressTv.setText(SpanUtils.colorRange("自提门店：" + mSelfPickStoreName, getResources().getColor(R.color.light_text_color), 0, 5));
                }
            }
        }
    }

    /**
     * Requires the container to already hold at least as many ShoppingCartDeliveryTypeView
     * children as there are delivery types. Each child shows a type name and gets a click handler.
     * The tab at position 0 is pre-checked only when there are several types.
     */
    private void initDeliveryType() {
        if (!ListUtils.isEmpty(mDeliveryTypeBean.getDeliveryTypeList())) {
            final int deliveryTypeSize = mDeliveryTypeBean.getDeliveryTypeList().size();
            // Stock type 1 goes with speed delivery ("2") and 0 with everything else; it is sent
            // with every count change.
            mStockType = mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType().equals("2") ? 1 : 0;
            for (int i = 0; i < deliveryTypeSize; i++) {
                final ShoppingCartDeliveryTypeView deliveryTypeView = (ShoppingCartDeliveryTypeView) mDeliveryTypeContainerLl.getChildAt(i);
                deliveryTypeView.setVisibility(View.VISIBLE);
                deliveryTypeView.setText(mDeliveryTypeBean.getDeliveryTypeList().get(i).getDeliveryTypeName());
                if (deliveryTypeSize > 1 && i == 0 && i == mDeliveryTypePosition) {
                    deliveryTypeView.setCheck(true);
                    mDeliveryTypeId = mDeliveryTypeBean.getDeliveryTypeList().get(i).getDeliveryTypeId();
                    if (mDeliveryTypeBean.getDeliveryTypeList().get(i).getDeliveryTypeId().equals("2")) {
                        mSendTimeTipsTv.setVisibility(View.VISIBLE);
                    } else {
                        mSendTimeTipsTv.setVisibility(View.GONE);
                    }
                    // The address row is hidden for delivery type id "1" and shown for every other
                    // id.
                    if (!StringUtils2.isEmpty(mDeliveryTypeId) && mDeliveryTypeId.equals("1")) {
                        mAddressLl.setVisibility(View.GONE);
                    } else {
                        mAddressLl.setVisibility(View.VISIBLE);
                    }
                }
                // Clicking an unchecked tab unchecks all tabs and checks this one. It records the
                // new position and id, hides the empty notice, clears the selection because ids
                // belong to the previous mode, and reloads with getData(true). It then updates the
                // address row, the send-time tip and the stock type.
                RxView.clicks(deliveryTypeView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (!deliveryTypeView.isChecked()) {
                                    for (int j = 0; j < mDeliveryTypeContainerLl.getChildCount(); j++) {
                                        ((ShoppingCartDeliveryTypeView) mDeliveryTypeContainerLl.getChildAt(j)).setCheck(false);
                                    }
                                    deliveryTypeView.setCheck(true);
                                    mDeliveryTypePosition = mDeliveryTypeContainerLl.indexOfChild(deliveryTypeView);
                                    mDeliveryTypeId = mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryTypeId();
                                    mCartNoGoodsLl.setVisibility(View.GONE);
                                    mItemCartIdsList.clear();
                                    getData(true);

                                    //切换配送方式 修改是否显示收货地址
                                    if (!StringUtils2.isEmpty(mDeliveryTypeId) && mDeliveryTypeId.equals("1")) {
                                        mAddressLl.setVisibility(View.GONE);
                                    } else {
                                        mAddressLl.setVisibility(View.VISIBLE);
                                    }
                                    if (mDeliveryTypeId.equals("2")) {
                                        mSendTimeTipsTv.setVisibility(View.VISIBLE);
                                    } else {
                                        mSendTimeTipsTv.setVisibility(View.GONE);
                                    }

                                    if (mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType().equals("2")) {
                                        //库存类型设置
                                        mStockType = 1;
                                    } else {
                                        mStockType = 0;
                                    }
                                }
                            }
                        });
            }
        } else {
            if (getPullToRefreshAdapterViewBase().getRefreshableView().getHeaderViewsCount() > 0) {
                getPullToRefreshAdapterViewBase().getRefreshableView().removeHeaderView(mDeliveryTypeHeadView);
            }
        }
    }

    /**
     * Returns true when any delivery type has id "1".
     */
    private boolean hasContainExpress(DeliveryTypeBean deliveryTypeBean) {
        boolean contain = false;
        for (DeliveryTypeBean.DeliveryTypeItemBean deliveryTypeItemBean : deliveryTypeBean.getDeliveryTypeList()) {
            if (deliveryTypeItemBean.getDeliveryTypeId().equals("1")) {
                contain = true;
            }
        }
        return contain;
    }

    /**
     * Edit mode hides the totals row and relabels the shared button "删除" (Delete). Redrawing the
     * rows then makes them show the count editors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartStateHolders.ChosenFlag flag) {
        //编辑后状态
        mCalResultLl.setVisibility(flag.chosen ? View.GONE : View.VISIBLE);
        mNotCrossBorderSettleBtn.setText(flag.chosen ? "删除" : "去结算");
        mEditStatus = flag.chosen;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * firstFlag drives the select-all box. secondFlag enables the delete button only in edit mode,
     * because outside edit mode showShoppingCartList sets the button from the order rules.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartStateHolders.FlagPair pair) {
        if (mEditStatus) {
            mNotCrossBorderSettleBtn.setChecked(pair.secondFlag);
            mNotCrossBorderSettleBtn.setEnabled(pair.secondFlag);
        }
        mNotCrossBorderFullCheckedCb.setChecked(pair.firstFlag);
    }

    /**
     * When a sticky EnabledFlag with enabled true arrives, the selection is dropped and the cart
     * is reloaded.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CartStateHolders.EnabledFlag flag) {
        if (flag.enabled) {
            mItemCartIdsList.clear();
            requestShoppingCartNetData();
        }
    }

    /**
     * Applies an address chosen on another screen, including its default and in-range flags and
     * its coordinates. It marks the address as changed so that server replies stop overriding it,
     * then reloads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AddressBean addressBean) {
        mAddressId = addressBean.getDeliveryId() + "";
        mIsDefaultAddress = addressBean.getIsDefault() == 1;
        mHasAddressContains = addressBean.getInRange() == 1;
        mLatitude = addressBean.getLatitude();
        mLongitude = addressBean.getLongitude();
        mHasChangeAddress = true;
        getData(true);
    }

    /**
     * Applies a pickup store chosen on another screen: it shows the store name with its
     * 5-character label coloured, marks the address as changed and reloads the cart for that
     * store.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StoreSelfPickUpBean storeSelfPickUpBean) {
        mAddressTv.setText(SpanUtils.colorRange("自提门店：" + storeSelfPickUpBean.getStoreName(), getResources().getColor(R.color.light_text_color), 0, 5));
        mSelfPickStoreId = storeSelfPickUpBean.getStoreId();
        mHasChangeAddress = true;
        requestShoppingCartNetData();
    }

}

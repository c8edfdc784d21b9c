/*
 * Shows promotion goods as a two-column grid of cards and runs a purchase flow from each card's
 * button. getView binds each PromotionGoodsBean to a recycled row. Tapping the row opens the
 * product detail page. Tapping the button fetches product detail into proDetailModel and records
 * proId and proType; it then either buys at once or shows the shared SKU dialog. The dialog calls
 * back buyNow or addCart, and both first call verifyItemPurchase on the server. Buying then opens
 * an H5 checkout page, and adding calls addToCart. proDetailModel, proId and proType hold
 * whichever item's button was tapped last, and the later callbacks read them.
 */
package app.zalletix.a15509.view.homepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.CartCenterManager;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.ViewStyler;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.homepage.PromotionGoodsBean;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15509.model.modelWork.goods.GoodsTagModelWork;
import app.zalletix.a15509.utils.DiscountFormatter;
import app.zalletix.a15509.view.groupOn.GroupTipsDialog;
import app.zalletix.a15509.view.productDetail.ProSkuDialog;

import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.framework.model.analysis.JsonAnalyzer;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 满减活动的商品Adapter
 */
public class FullCutGoodsAdapter extends U1CityAdapter<PromotionGoodsBean> implements View.OnClickListener, ProSkuDialog.IProSkuOperatorListener {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Supplies the bonded and direct-mail icon URLs and sizes them on the attribute image.
     */
    private GoodsTagModelWork goodsTagModelWork;
    /**
     * Sent as StoreId with every request this adapter makes and appended to the H5 checkout
     * parameters.
     */
    private String storeId;

    /**
     * The context is cast to Activity here and in each request callback, so it must be an
     * Activity. One ProSkuDialog is built for the whole adapter and reused for every item. The
     * adapter registers itself as the dialog's listener, so buyNow and addCart come back to this
     * class.
     */
    public FullCutGoodsAdapter(Context context, String storeId) {
        mContext = context;
        this.proSelectSkuDialog = new ProSkuDialog((Activity) mContext);
        proSelectSkuDialog.setIProSkuOperatorListener(this);
        mInflater = LayoutInflater.from(mContext);
        goodsTagModelWork = new GoodsTagModelWork(mContext);
        this.storeId = storeId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when none is recycled. The binding below rewrites most views
        // in both branches, so content left over from another position is replaced.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fullcut_goods_view, null);
        }

        LinearLayout activityFullCut = (LinearLayout) convertView.findViewById(R.id.activity_full_cut_activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Even positions form the left column, with a 10dp outer left margin and a 7dp inner right
        // margin. Odd positions mirror this. Together they give a 14dp gap between the columns and
        // 10dp at each screen edge.
        if (position%2==0){
            params.setMargins(DensityUtils.dip2px(mContext, 10f), 0,  DensityUtils.dip2px(mContext, 7),0);
        }else{
            params.setMargins(DensityUtils.dip2px(mContext, 7f), 0,  DensityUtils.dip2px(mContext, 10),0);
        }
        activityFullCut.setLayoutParams(params);
        convertView.setOnClickListener(onClickListener);
        // The row click listener reads this position tag to find its bean.
        convertView.setTag(R.id.tag_position, position);
        PromotionGoodsBean data = (PromotionGoodsBean) getModels().get(position);

        ImageView picUrl = (ImageView) convertView.findViewById(R.id.goods_pic);
        TextView discount = (TextView) convertView.findViewById(R.id.discount);
        RelativeLayout discountRl = (RelativeLayout) convertView.findViewById(R.id.discount_rl);
        TextView titleName = (TextView) convertView.findViewById(R.id.title);
        TextView memberPrice = (TextView) convertView.findViewById(R.id.member_price);
        TextView price = (TextView) convertView.findViewById(R.id.price_tv);
        ImageView goodsAttr = (ImageView) convertView.findViewById(R.id.goods_attribute);
        ImageView goodsState = (ImageView) convertView.findViewById(R.id.goods_state);
        TextView isPreSale = (TextView) convertView.findViewById(R.id.is_pre_sale);
        Button btn = (Button) convertView.findViewById(R.id.btn_bugnow);
        btn.setOnClickListener(this);
        // onClick reads this tag to find which item's button was pressed.
        btn.setTag(R.id.tag_position, position);
        //图片
        if (!StringUtils2.isEmpty(data.getPicUrl())) {
            // The square side is half of the screen width minus 30dp of margins. For example, on a
            // 1080px screen where 30dp is 90px, the side is (1080 - 90) / 2 = 495px.
            int screenWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 30)) / 2;
            RelativeLayout.LayoutParams subBannerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            picUrl.setLayoutParams(subBannerParams);
            String url = ImageUrlUtils.getResizedUrl(mContext, data.getPicUrl(), 400);
            ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_goods2, picUrl);
        }

        //折扣
        if (!StringUtils2.isEmpty(data.getDiscount())) {
            String discountValue = DiscountFormatter.format(data.getDiscount());
            // The badge shows only when the formatted discount is non-empty and not "0". For
            // example, "8.5" becomes "8.5折\n特惠".
            if (!StringUtils2.isEmpty(discountValue) && !discountValue.equalsIgnoreCase("0")) {
                discount.setText(discountValue + "折\n特惠");
                discountRl.setVisibility(View.VISIBLE);
            } else {
                discountRl.setVisibility(View.GONE);
            }
        } else {
            discountRl.setVisibility(View.GONE);
        }
        //标题
        if (!StringUtils2.isEmpty(data.getTitle())) {
            //预售时标题前留出预售标签的位置
            if ("1".equals(data.getIsPreSale())) {
                // Two full-width spaces keep the pre-sale tag from covering the start of the
                // title.
                titleName.setText("　　" + data.getTitle());
            } else {
                titleName.setText(data.getTitle());
            }
        }
        //是否预售（1.预售，0.不是预售）
        if (!StringUtils2.isEmpty("" + data.getIsPreSale())) {

            if ("1".equals(data.getIsPreSale())) {
                btn.setText("立即购买");
                isPreSale.setVisibility(View.VISIBLE);
            } else {
                btn.setText("加入购物车");
                isPreSale.setVisibility(View.GONE);
            }
        }
        //商品会员价格
        if (!StringUtils2.isEmpty("" + data.getMemberPrice())) {
            memberPrice.setText("¥" + data.getMemberPrice());
        }
        //商品市场价格
        if (!StringUtils2.isEmpty("" + data.getPrice())) {
            price.setText("¥" + data.getPrice());
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        //当价格和市场价格一样时隐藏
        if (("" + data.getMemberPrice()).equals("" + data.getPrice())) {
            price.setVisibility(View.GONE);
        } else {
            price.setVisibility(View.VISIBLE);
        }
        //商品标志
        if (!StringUtils2.isEmpty("" + data.getItemTradeType())) {
            String bondedIconUrl = goodsTagModelWork.getBondedIconUrl();
            String directMailIconUrl = goodsTagModelWork.getDirectMailIconUrl();
            if (data.getItemTradeType() == 1) {
                goodsAttr.setVisibility(View.VISIBLE);
                goodsTagModelWork.applyBondedIconSize(goodsAttr.getLayoutParams());
                ImageLoader.getInstance().displayImage(bondedIconUrl,goodsAttr);
            } else if (data.getItemTradeType() == 2) {
                goodsAttr.setVisibility(View.VISIBLE);
                goodsTagModelWork.applyDirectMailIconSize(goodsAttr.getLayoutParams());
                ImageLoader.getInstance().displayImage(directMailIconUrl,goodsAttr);
            } else {
                goodsAttr.setVisibility(View.GONE);
            }

        }
        if (!StringUtils2.isEmpty("" + data.getItemStatus())) {
            // Status 1 shows the off-shelf badge and status 2 the sold-out badge. Both give the
            // button the disabled style and make it unclickable. Any other status restores the
            // enabled style and clickability, which matters because rows are recycled.
            if (data.getItemStatus() == 1) {
                goodsState.setImageResource(R.drawable.ic_yixiajia);
                goodsState.setVisibility(View.VISIBLE);
                ViewStyler.getInstance().applyDisabledStyle(btn);
                btn.setClickable(false);
            } else if (data.getItemStatus() == 2) {
                goodsState.setImageResource(R.drawable.ic_sale_out);
                goodsState.setVisibility(View.VISIBLE);
                ViewStyler.getInstance().applyDisabledStyle(btn);
                btn.setClickable(false);
            } else {
                ViewStyler.getInstance().applyEnabledStyle(btn);
                btn.setClickable(true);
                goodsState.setVisibility(View.GONE);
            }

        }
        //是否预售
        if (!StringUtils2.isEmpty("" + data.getIsPreSale())) {
            // Values other than "1" and "0" leave the tag's visibility as the earlier pre-sale
            // block set it.
            if ("1".equals(data.getIsPreSale())) {
                isPreSale.setVisibility(View.VISIBLE);
            } else if ("0".equals(data.getIsPreSale())) {
                isPreSale.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag set in getView. A null bean opens nothing.
            int position = (int) v.getTag(R.id.tag_position);
            PromotionGoodsBean bean = (PromotionGoodsBean) getItem(position);
            if (bean != null) {
                //跳转商品详情
                Navigator.openProDetailWithCurrentStore((Activity) mContext, bean.getLocalItemId());
            }
        }
    };
    private ProSkuDialog proSelectSkuDialog;
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Drops rapid repeated taps, so a burst of taps on the button starts only one detail request.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bugnow:
                if (fastClickAvoider.isFastClick()) {
                    return;
                }
                PromotionGoodsBean data = (PromotionGoodsBean) getItem((int) view.getTag(R.id.tag_position));
                getProDetailData(view, data);
                // These are stored for buy and addCartData, which send them as ItemId and
                // ItemType. They are assigned just after the detail request is started.
                proId = data.getLocalItemId();
                proType = data.getItemType()+"";
                break;
        }
    }

    private String proId;
    private String proType;

    /**
     * 获取商品详情
     *
     * @param v
     * @param bean
     */
    private void getProDetailData(final View v, PromotionGoodsBean bean) {
        // The request carries the customer, the item and its type, the store, and the customer's
        // coordinates from the application context.
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", String.valueOf(AppSession.AppConfig.getCustomerId()));
        params.put("ItemId", bean.getLocalItemId());
        params.put("ItemType",bean.getItemType()+"");
        params.put("StoreId", storeId);
        params.put("Longitude", String.valueOf(App.getContext().customerLng));
        params.put("Latitude", String.valueOf(App.getContext().customerLat));
        ApiCallback callback = new ApiCallback((Activity) mContext, true) {
            @Override
            public void handleSuccess(ApiResponse response) {
                JsonAnalyzer jsonAnalyzer = new JsonAnalyzer();
                // The parsed detail is kept in proDetailModel, which limitOneNoSku, buy,
                // addCartData and getBugH5Params all read later.
                proDetailModel = (ProDetailBean) jsonAnalyzer.fromJson(response.getResult(), ProDetailBean.class);
                proSelectSkuDialog.setProData(proDetailModel, 0);

                //预售（1：预售，0：非预售）
                if (1 == proDetailModel.getIsPreSale()) {
                    // Pre-sale items give the dialog button state 2, and other items give it state
                    // 1 and always show the dialog.
                    proSelectSkuDialog.setBtnState(2);
                    //判断是否需要弹出sku选择框（判断规则：sku为空，并且只能购买一件的情况下，不弹出）
                    if ((proDetailModel.getSkuProps() == null || proDetailModel.getSkuProps().length == 0) && proDetailModel.getGroupLimitQuantity() == 1) {
                        buy(limitOneNoSku(), (Button) v);
                    } else {
                        proSelectSkuDialog.show();
                    }
                } else {
                    proSelectSkuDialog.setBtnState(1);
                    proSelectSkuDialog.show();
                }
            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                // A business failure shows the server's message as a toast.
                ToastUtil.show(activity, response.getMessage());
            }

            @Override
            public void onFailed(int statusCode) {
            }
        };
        callback.setShowErrorTip(false);
        ApiClient.getInstance().getProDetail(params, callback);
    }

    @Override
    public void buyNow(Map<String, String> params, Button btn) {
        buy(params, btn);
    }

    @Override
    public void addCart(Map<String, String> params, Button btn) {
        addCartData(params, btn);
    }

    /**
     * Adding to the cart takes two requests. verifyItemPurchase checks cParams first, and only its
     * success sends addToCart with the same fields plus StoreNo.
     */
    private void addCartData(final Map<String, String> params, Button btn) {
        Map<String, String> cParams = new HashMap<>();
        cParams.put("CustomerId", String.valueOf(AppSession.AppConfig.getCustomerId()));
        cParams.put("ItemId",proId);
        cParams.put("ItemType",proType);
        cParams.put("ItemCount", params.get("PRONNUM"));
        cParams.put("SkuId", params.get("SELECTSKUID"));
        cParams.put("StoreId", storeId);
        // Operation type 3 sends IsVerifyExistGroupOrder "1", and every other type sends "0".
        // addParams repeats the same choice.
        if(proSelectSkuDialog.getOperatottpeType() == 3){
            //添加团购参数
            cParams.put("IsVerifyExistGroupOrder","1");
        }else{
            //添加团购参数
            cParams.put("IsVerifyExistGroupOrder","0");
        }
        ApiCallback callback = new ApiCallback((Activity) mContext, true) {
            @Override
            public void handleSuccess(ApiResponse response) {
                Map<String, String> addParams = new HashMap<>();
                addParams.put("CustomerId", String.valueOf(AppSession.AppConfig.getCustomerId()));
                addParams.put("ItemId",proId);
                addParams.put("ItemType",proType);
                // StoreNo comes from proDetailModel, so the detail fetch must have succeeded
                // before the dialog offers adding to the cart.
                addParams.put("StoreNo", proDetailModel.getStoreNo());
                addParams.put("StoreId", storeId);
                addParams.put("ItemCount", params.get("PRONNUM"));
                addParams.put("SkuId", params.get("SELECTSKUID"));
                if(proSelectSkuDialog.getOperatottpeType() == 3){
                    //添加团购参数
                    addParams.put("IsVerifyExistGroupOrder","1");
                }else{
                    //添加团购参数
                    addParams.put("IsVerifyExistGroupOrder","0");
                }
                ApiCallback callback = new ApiCallback((Activity) mContext, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) {
                        ToastUtil.show(activity, "加入购物车成功");
                        //刷新购物车角标
                        CartCenterManager.getInstance().refreshCartCount();
                        CartCenterManager.getInstance().refreshCartList();
                    }

                    @Override
                    public void onFailed(int statusCode) {

                    }
                };

                ApiClient.getInstance().addToCart(addParams, callback);
            }

            @Override
            public void onFailed(int statusCode) {

            }

            @Override
            //此段判断用于处理sku多选的时候，如果没有选择该sku的经过提示
            public void onBusinessFailure(ApiResponse response) {
                // Only code "001" shows the server message. Other business failure codes show
                // nothing here.
                if (response.getCode().equals("001")) {
                    ToastUtil.show(mContext, response.getMessage());
                }
            }
        }.withView(btn);
        ApiClient.getInstance().verifyItemPurchase(cParams, callback);
    }

    /**
     * Holds the detail of the last item whose detail fetch succeeded. It is null until the first
     * success.
     */
    private ProDetailBean proDetailModel;

    /**
     * 无sku,限购数量1
     *
     * @return
     */
    private Map<String, String> limitOneNoSku() {
        // Builds the same keys the SKU dialog supplies: one unit, SKU "0" and an empty SKU name.
        // The price is the group price when a group activity id is set, and the member price
        // otherwise.
        Map<String, String> map = new HashMap<>();
        map.put("PRONNUM", "1");
        map.put("SELECTSKUID", "0");
        map.put("SELECTSKUNAMEGROUP", "");
        if (!StringUtils2.isEmpty(proDetailModel.getGroupActivityId())) {
            map.put("SELECTSKUPRICE", proDetailModel.getGroupPrice());
        } else {
            map.put("SELECTSKUPRICE", proDetailModel.getMemberPrice());
        }
        map.put("SELECTSKUIDGRISPROMOTION", String.valueOf(proDetailModel.getIsPromotion()));
        return map;
    }

    /**
     * Buying first calls verifyItemPurchase. Success records an analytics event and opens the H5
     * checkout page, and failure codes pick the tip shown to the user.
     */
    private void buy(final Map<String, String> params, Button btn) {
        Map<String, String> sParams = new HashMap<>();
        sParams.put("CustomerId", String.valueOf(AppSession.AppConfig.getCustomerId()));
        sParams.put("ItemId",proId);
        sParams.put("ItemType",proType);
        sParams.put("ItemCount", params.get("PRONNUM"));
        sParams.put("SkuId", params.get("SELECTSKUID"));
        sParams.put("StoreId", storeId);
        //添加 团购id 与  是否校验同类团购
        //若是团购就添加团购id
        if(proSelectSkuDialog.getOperatottpeType() == 3){
            // Only operation type 3 adds the group activity id from proDetailModel.
            sParams.put("GroupActivityId", proDetailModel.getGroupActivityId());
            sParams.put("IsVerifyExistGroupOrder","1");//添加团购参数
        }else{
            sParams.put("IsVerifyExistGroupOrder","0");//添加团购参数
        }

        ApiCallback buyCallback = new ApiCallback((Activity) mContext, false,false) {
            @Override
            public void handleSuccess(ApiResponse response) {
                MobclickAgent.onEvent(mContext, "goodsDetailBuyEvent");
                // The checkout query string is built from the dialog selection and proDetailModel.
                String buyParam = getBugH5Params(params);
                Navigator.openH5Content((BaseActivity) mContext, buyParam);

            }
            @Override
            public void onFailed(int statusCode) {

            }
            //此段判断用于处理sku多选的时候，如果没有选择该sku的经过提示
            @Override
            public void onBusinessFailure(ApiResponse response) {
                String buyParam = getBugH5Params(params);
                // Codes "001" and "004" toast the message. Codes "005", "006", "007" and "008"
                // open GroupTipsDialog with modes 0, 2, 1 and 3, passing the checkout parameters
                // and the server result. Any other code does nothing.
                if (response.getCode().equals("001") || response.getCode().equals("004")) {
                    ToastUtil.showMessage(activity, response.getString("Message"));
                } else if (response.getCode().equals("005")) {//当用户加入团购，无法购买单品
                    new GroupTipsDialog(activity).setProData(proDetailModel, 0, buyParam,response.getResult());
                } else if (response.getCode().equals("006")) {//开团次数限制
                    new GroupTipsDialog(activity).setProData(proDetailModel, 2, buyParam,response.getResult());
                } else if (response.getCode().equals("007")) {//库存不足无法开团
                    new GroupTipsDialog(activity).setProData(proDetailModel, 1, buyParam,response.getResult());
                } else if (response.getCode().equals("008")) {//当用户加入团购，无法购买单品(该商品的团购次数超过限制)
                    new GroupTipsDialog(activity).setProData(proDetailModel, 3, buyParam,response.getResult());
                }

            }
        }.withView(btn);
        ApiClient.getInstance().verifyItemPurchase(sParams, buyCallback);
    }

    private String getBugH5Params(final Map<String, String> params) {
        // Describes a single cart entry at index 0: checked, quantity, SKU, shop id and local item
        // id, followed by the store id. For example, the selection from limitOneNoSku gives
        // "storeCartItems[0].checked=true&storeCartItems[0].addQuantity=1&storeCartItems[0].skuId=0&…".
        StringBuffer h5Param = new StringBuffer();
        h5Param.append(String.format("storeCartItems[0].checked=%s", "true"));// 是否勾选
        h5Param.append(String.format("&storeCartItems[0].addQuantity=%s", params.get("PRONNUM")));// 商品数量
        h5Param.append(String.format("&storeCartItems[0].skuId=%s", params.get("SELECTSKUID")));
        h5Param.append(String.format("&storeCartItems[0].tmallShopId=%s", proDetailModel.getBusinessId() ));
        h5Param.append(String.format("&storeCartItems[0].localItemId=%s", proDetailModel.getLocalItemId()));
        h5Param.append(String.format("&storeId=%s",storeId));

        // The cross-border flag and the isPromotion field are added only when the item type is 1.
        if (proDetailModel.getItemType()==1) {
            h5Param.append(String.format("&storeCartItems[0].isCrossBorder=%s", proDetailModel.getIsCrossBorderProduct()));
            if (StringUtils2.isEmpty(proDetailModel.getGroupActivityId())) {// 普通商品 后台判断是否是特价
                // isPromotion is "1" when the selection has no SELECTSKUIDGRISPROMOTION entry, else
                // that entry; limitOneNoSku always adds the item's own flag.
                h5Param.append(String.format("&isPromotion=%s", params.get("SELECTSKUIDGRISPROMOTION") == null ? "1" : params.get("SELECTSKUIDGRISPROMOTION")));// 是否是特价
            } else {
                // Operation type 3 adds the group activity id and forces isPromotion to 1.
                // Otherwise the dialog's flag is used, and String.format writes a missing entry as
                // "null".
                if (proSelectSkuDialog.getOperatottpeType() == 3) {// 团购商品
                    h5Param.append(String.format("&groupActivityId=%s", proDetailModel.getGroupActivityId()));
                    h5Param.append(String.format("&isPromotion=%s", "1"));
                } else {// 换购商品
                    h5Param.append(String.format("&isPromotion=%s",params.get("SELECTSKUIDGRISPROMOTION")));
                }
            }
        }
        return h5Param.toString();
    }

}

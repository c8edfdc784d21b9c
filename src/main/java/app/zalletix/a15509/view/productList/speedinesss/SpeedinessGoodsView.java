/*
 * Shows a store's quick-delivery goods in a RecyclerView and lets the user change cart quantities
 * from each row. Rows are bound from goodsList by an inner adapter, which is wrapped so the header
 * and footer views are kept. Goods without a SKU are added or removed directly through
 * ProSkuPresenter.takeAwayCart. Goods with a SKU first load product details, then open
 * ProSkuDialog, whose addCart callback sends the chosen SKU. Every request first stores the tapped
 * bean in selectedGoods, so that the result callbacks update the count on that row.
 */
package app.zalletix.a15509.view.productList.speedinesss;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.CartCenterManager;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15509.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.a15509.model.javabean.productList.TakeAwayGoodsBean;
import app.zalletix.a15509.presenter.productDetail.ProSkuDialogContract;
import app.zalletix.a15509.presenter.productDetail.ProSkuPresenter;
import app.zalletix.a15509.presenter.productDetail.ProductDetailContract;
import app.zalletix.a15509.presenter.productDetail.ProductDetailPresenter;
import app.zalletix.a15509.view.productDetail.ProSkuDialog;
import app.zalletix.a15509.view.productList.WrapAdapter;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 速达商品填充
 */

public class SpeedinessGoodsView implements ProSkuDialogContract, ProductDetailContract, ProSkuDialog.IProSkuOperatorListener {

    /**
     * Built once from the activity in the constructor; onCreateViewHolder uses it to inflate every
     * row.
     */
    private final LayoutInflater inflater;
    private Activity activity;
    private View footerView;
    private RelativeLayout commentLayout;
    private SpeedinessAdapter speedinessAdapter;
    /**
     * Wraps speedinessAdapter to add the header and footer. Both adapters are notified after each
     * data change.
     */
    private WrapAdapter wrapAdapter;

    /**
     * Backing list for the inner adapter. Row positions stored as view tags index straight into
     * it, because they are the inner adapter's positions, before the header is counted.
     */
    private List<TakeAwayGoodsBean> goodsList=new ArrayList<>();

    private ProSkuPresenter cartPresenter;
    private ProSkuDialog skuDialog;
    /**
     * Filled only by getProductDetailBean. addCart reads its item id, so the SKU dialog must not
     * send an add before details have loaded.
     */
    private ProDetailBean proDetail;

    private String storeId;
    /**
     * The goods row that the latest cart request was made for. Only one is tracked, so a second
     * tap before the first result arrives redirects that result to the newer row.
     */
    private TakeAwayGoodsBean selectedGoods;

    public SpeedinessGoodsView(Activity activity, View headerView, RecyclerView recyclerView) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // The store id is read once here and reused by every cart request and detail link.
        // loadProductDetail reads it from the session again.
        storeId = AppSession.AppConfig.getGuideBean().getStoreId();
        setupRecyclerView(recyclerView,headerView);
    }

    /**
     * 设置商品列表
     *  @param recyclerView 商品recycler
     * @param header 头部控件
     */
    private void setupRecyclerView(RecyclerView recyclerView, View header) {
        // The presenter and the dialog report back to this object. That is how cart results and
        // the dialog's add-to-cart action reach the methods below.
        cartPresenter = new ProSkuPresenter(activity);
        cartPresenter.setDialogContract(this);
        skuDialog = new ProSkuDialog(activity);
        skuDialog.setIProSkuOperatorListener(this);

        // Inflated with no parent. The footer's comment area starts in the state set by the layout
        // until refreshGoods decides whether to show it.
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_goods_layout, null);
        commentLayout = (RelativeLayout) footerView.findViewById(R.id.goods_footer_comment);

        // The null checks let an existing adapter be reused. Since the constructor is the only
        // caller, each is created once.
        if (speedinessAdapter==null){
            speedinessAdapter = new SpeedinessAdapter();
        }

        if (wrapAdapter==null){
            wrapAdapter =new WrapAdapter<>(speedinessAdapter);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The header is added before setAdapter, while the footer is added after it, so the
        // adapter already has the header when the RecyclerView first reads it.
        if (header != null) {
            wrapAdapter.addHeaderView(header);
        }
        recyclerView.setAdapter(wrapAdapter);
        wrapAdapter.addFooterView(footerView);
    }

    /**
     * minCount sets how many goods must be loaded in total before the footer's comment area
     * appears.
     */
    public void refreshGoods(List<TakeAwayGoodsBean> beanList, boolean isRefresh,int minCount) {
        // The area is hidden first, so a refresh that brings fewer goods hides it again.
        commentLayout.setVisibility(View.GONE);
        // When isRefresh is true the list is replaced by beanList; otherwise beanList is appended
        // to the items already shown.
        if (isRefresh) {
            goodsList.clear();
            goodsList.addAll(beanList);
        } else {
            goodsList.addAll(beanList);
        }

        // The test counts the whole list, not just this page. With minCount 10, a first page of 8
        // keeps it hidden; appending 4 more gives 12 and shows it. A minCount of 0 or less always
        // shows it.
        if (goodsList.size() >= minCount) {
            commentLayout.setVisibility(View.VISIBLE);
        }
        LogUtil.debug("GetQuickDeliveryItemList","GetQuickDeliveryItemList beanList="+goodsList.size());
        // Both adapters are notified, so the wrapped view sees the change along with the inner
        // adapter.
        speedinessAdapter.notifyDataSetChanged();
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing; this list offers add-to-cart only.
     */
    @Override
    public void buyNow(Map<String, String> selectSkuMap, Button buyBtn) {

    }

    @Override
    public void addCart(Map<String, String> selectSkuMap, Button cartBtn) {
        // Sends the quantity and SKU id the dialog put under the keys "PRONNUM" and "SELECTSKUID".
        // The operation type comes from the dialog, and the item id comes from the loaded
        // proDetail.
        cartPresenter.takeAwayCart(AppSession.AppConfig.getCustomerId() + "", proDetail.getLocalItemId(), selectSkuMap.get("PRONNUM"), selectSkuMap.get("SELECTSKUID"), skuDialog.getOperatottpeType(), storeId, 1, cartBtn);
    }

    @Override
    public void addCartSuccess(int cartItemCount) {
        // The reported count is added to the quantity the row already had. The sum is then written
        // back through updateCartCount.
        updateCartCount(activity,selectedGoods.getItemNum() + cartItemCount+"");
    }

    //更新商品显示数量
    private void updateCartCount(Activity activity, String cartCount) {
        //更新购物车全局
        CartCenterManager.getInstance().refreshCartCount();
        // The shared cart count and cart list are refreshed first. Then the row's quantity is set
        // and both adapters are notified, which rebinds the row with its new number.
        CartCenterManager.getInstance().refreshCartList();
        selectedGoods.setItemNum(cartCount);
        speedinessAdapter.notifyDataSetChanged();
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeAwayCartResult(String msg, int cartItemCount, int status) {
        // Here the reported count replaces the row's quantity instead of being added to it. This
        // is the path used by the direct add and remove requests.
        updateCartCount(activity,cartItemCount+"");
    }

    @Override
    public void buyResult(String msg) {

    }

    @Override
    public void contractError(int errorType, ApiResponse apiResponse, String miaoShaEnd) {
        // Only error type 0 shows a message, taken from the response. Any other type causes no
        // visible reaction here.
        switch (errorType) {
            case 0:
                ToastUtil.showLong(activity, "" + apiResponse.getMessage());
                break;
        }
    }

    /**
     * Binds each bean to a row. Sale status, pre-sale and quantity decide which controls show: a
     * cart icon, a plus/minus editor or a status label.
     */
    private class SpeedinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SpeedinessViewHolder(inflater.inflate(R.layout.item_take_away_speediness, parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SpeedinessViewHolder viewHolder = (SpeedinessViewHolder) holder;
            final TakeAwayGoodsBean goodsBean = goodsList.get(position);
            ImageLoader.getInstance().displayImage(goodsBean.getPicUrl(), R.drawable.ic_goods_default, viewHolder.goodsIv);
            // The badge is hidden only for status 0. Status 2 shows the sold-out image, and every
            // other status, including 1, shows the delisted image.
            if (goodsBean.getItemStatus() == 0) {
                viewHolder.saleOutIv.setVisibility(View.GONE);
            } else if (goodsBean.getItemStatus() == 2) {
                viewHolder.saleOutIv.setVisibility(View.VISIBLE);
                viewHolder.saleOutIv.setImageResource(R.drawable.ic_sale_out);
            } else {
                viewHolder.saleOutIv.setVisibility(View.VISIBLE);
                viewHolder.saleOutIv.setImageResource(R.drawable.ic_yixiajia);
            }

            StringUtils2.setText(viewHolder.nameTv, goodsBean.getTitle());
            String priceText = "";
            // With a member price, the large price is the member price text and the list price is
            // set as struck-through text. Without one, the large price is the list price with the
            // currency sign.
            if (goodsBean.getMemberPrice() > 0) {
                 priceText = goodsBean.getMemberPriceText();
                String priceStr = "¥"+goodsBean.getPriceText();
                viewHolder.rawPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                viewHolder.rawPriceTv.setText(priceStr);
            } else {
                priceText = "¥" + goodsBean.getPriceText();
            }

            // The struck-through original price is hidden whenever there is no member price or the
            // member price equals the list price, since its text is set only for a member price.
            if(goodsBean.getMemberPrice() <= 0 || goodsBean.getMemberPrice() == goodsBean.getPrice())
            {
                viewHolder.rawPriceTv.setVisibility(View.GONE);
            } else {
                viewHolder.rawPriceTv.setVisibility(View.VISIBLE);
            }

            SpannableStringBuilder priceSpannable = new SpannableStringBuilder(priceText);
            // The last two characters are shrunk to 12dp. For "¥19.90" (length 6) the span covers
            // indexes 4 to 6, the "90". priceText must have at least two characters, or the start
            // index is negative.
            priceSpannable = SpanUtils.setSizeSpan(priceSpannable, DensityUtils.dip2px(activity, 12.0F), priceText.length() - 2, priceText.length());
            viewHolder.priceTv.setText(priceSpannable);

            // The position is stored on each control, so the shared click listeners can find the
            // bean without a separate listener per row.
            viewHolder.toShopCartIv.setTag(R.id.tag_position, position);
            viewHolder.toShopCartIv.setOnClickListener(numClickListener);
            viewHolder.addNumIv.setTag(R.id.tag_position, position);
            viewHolder.addNumIv.setOnClickListener(numClickListener);
            viewHolder.removeNumIv.setTag(R.id.tag_position, position);
            viewHolder.removeNumIv.setOnClickListener(numClickListener);
            viewHolder.numTv.setText(goodsBean.getItemNum() + "");

            // This listener takes taps inside this area, so they do not reach the row's listener
            // that opens the product detail.
            viewHolder.noClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //无需处理
                }
            });

            // Sale status is checked before pre-sale, so a sold-out or delisted pre-sale item
            // shows its status label. Every case except the last hides both the cart icon and the
            // quantity editor.
            if (goodsBean.getItemStatus() == 2) {
                viewHolder.numEditLl.setVisibility(View.GONE);
                viewHolder.toShopCartIv.setVisibility(View.GONE);
                viewHolder.descriptionTv.setVisibility(View.VISIBLE);
                viewHolder.descriptionTv.setTextColor(activity.getResources().getColor(R.color.light_text_color));
                viewHolder.descriptionTv.setText("卖光啦");
            } else if (goodsBean.getItemStatus() == 1) {
                //已下架
                viewHolder.numEditLl.setVisibility(View.GONE);
                viewHolder.toShopCartIv.setVisibility(View.GONE);
                viewHolder.descriptionTv.setVisibility(View.VISIBLE);
                viewHolder.descriptionTv.setTextColor(activity.getResources().getColor(R.color.light_text_color));
                viewHolder.descriptionTv.setText("已下架");
            } else if(goodsBean.isPreSale()){
                //预售，不能加入购物车
                viewHolder.numEditLl.setVisibility(View.GONE);
                viewHolder.toShopCartIv.setVisibility(View.GONE);
                viewHolder.descriptionTv.setVisibility(View.VISIBLE);
                viewHolder.descriptionTv.setTextColor(activity.getResources().getColor(R.color.main_color));
                viewHolder.descriptionTv.setText("预售中");
            } else {
                viewHolder.descriptionTv.setVisibility(View.GONE);
                // A zero quantity shows only the cart icon; a positive one shows the plus/minus
                // editor in its place.
                if (goodsBean.getItemNum() == 0) {
                    //数量为0，显示 去购物车
                    viewHolder.numEditLl.setVisibility(View.GONE);
                    viewHolder.toShopCartIv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.numEditLl.setVisibility(View.VISIBLE);
                    viewHolder.toShopCartIv.setVisibility(View.GONE);
                    //数量大于0
                    if (!goodsBean.isHasSku() && goodsBean.getItemNum() > 0) {
                        viewHolder.removeNumIv.setImageResource(R.drawable.ic_num_remove_red);
                    }else {
                        viewHolder.removeNumIv.setImageResource(R.drawable.ic_num_remove_gray);
                    }
                    // Plus turns gray once the quantity reaches storeCount. For example, 5 in cart
                    // with 5 in stock is gray, and the click handler then refuses the add.
                    if (goodsBean.getItemNum() >= goodsBean.getStoreCount()) {
                        viewHolder.addNumIv.setImageResource(R.drawable.ic_num_add_gray);
                    } else {
                        viewHolder.addNumIv.setImageResource(R.drawable.ic_num_add_red);
                    }
                }
            }
            // Tapping anywhere else on the row opens the product detail through
            // detailClickListener.
            viewHolder.convertView.setTag(R.id.tag_position,position);
            viewHolder.convertView.setOnClickListener(detailClickListener);
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }
    }

    private class SpeedinessViewHolder extends RecyclerView.ViewHolder {
        private final View convertView;
        private final ImageView goodsIv;
        private final ImageView saleOutIv;
        private final TextView nameTv;
        private final TextView priceTv;
        private final TextView rawPriceTv;

        private final ImageView toShopCartIv;
        private final LinearLayout numEditLl;
        private final ImageView addNumIv;
        private final ImageView removeNumIv;
        private final TextView numTv;
        private final TextView descriptionTv;
        private final RelativeLayout noClickLayout;

        public SpeedinessViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            goodsIv = (ImageView) ViewFinder.find(itemView, R.id.item_take_away_goods_iv);
            saleOutIv = (ImageView) ViewFinder.find(itemView, R.id.item_take_away_goods_sale_status_iv);
            nameTv = (TextView) ViewFinder.find(itemView, R.id.item_take_away_goods_name_tv);
            priceTv = (TextView) ViewFinder.find(itemView, R.id.item_take_away_goods_price_tv);
            rawPriceTv = (TextView) ViewFinder.find(itemView, R.id.item_take_away_goods_raw_price_tv);

            toShopCartIv = (ImageView) ViewFinder.find(itemView, R.id.item_take_away_goods_to_shopcart_iv);
            numEditLl = (LinearLayout) ViewFinder.find(itemView, R.id.item_take_away_goods_num_edit_ll);
            addNumIv = (ImageView) ViewFinder.find(itemView, R.id.item_take_away_goods_num_add_iv);
            removeNumIv = (ImageView) ViewFinder.find(itemView, R.id.item_take_away_goods_num_remove_iv);
            numTv = (TextView) ViewFinder.find(itemView, R.id.item_take_away_goods_num_tv);
            descriptionTv = (TextView) ViewFinder.find(itemView, R.id.item_take_away_goods_description_tv);
            noClickLayout= (RelativeLayout) ViewFinder.find(itemView, R.id.rlyt_no_click);
        }
    }

    //商品数量点击事件，加入购物车
    private View.OnClickListener numClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag set in onBindViewHolder gives the inner adapter position. It is the index
            // into goodsList.
            int position = (int) view.getTag(R.id.tag_position);
            TakeAwayGoodsBean proBean = goodsList.get(position);
            switch (view.getId()) {
                case R.id.item_take_away_goods_num_add_iv:
                    // This repeats the stock limit that grays out the plus icon, so a tap on the
                    // gray icon shows a message and sends nothing.
                    if (proBean.getItemNum() >= proBean.getStoreCount()) {
                        ToastUtil.show(activity, "数量超出范围");
                        return;
                    }
                    // SKU goods need a choice of SKU, so they go through loading details and the
                    // dialog. Other goods are added one at a time.
                    if (proBean.isHasSku()) {
                        loadProductDetail(view, proBean);
                    } else {
                        addToCart(view, proBean);
                    }
                    break;
                case R.id.item_take_away_goods_num_remove_iv:
                    // A quantity of zero or less is refused before any request.
                    if (proBean.getItemNum() <= 0) {
                        ToastUtil.show(activity, "不能再减少了哦");
                        return;
                    }
                    // SKU goods can't be decreased here; only a message is shown.
                    if (proBean.isHasSku()) {
                        ToastUtil.show(activity, "多规格商品仅可在购物车删除~");
                    } else {
                        removeFromCart(view, proBean);
                    }
                    break;
                // The cart icon shows only when the quantity is 0. It follows the same SKU split
                // as the plus button, but without the stock check.
                case R.id.item_take_away_goods_to_shopcart_iv:
                    if (proBean.isHasSku()) {
                        loadProductDetail(view, proBean);
                    } else {
                        addToCart(view, proBean);
                    }
                    break;
            }
        }
    };

    //跳转到商品详情
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            TakeAwayGoodsBean assortProduct = goodsList.get(position);
            // Opens the detail screen with this list's store id. The activity must be a
            // BaseActivity for the cast to succeed.
            Navigator.openProDetailWithStock((BaseActivity) activity, assortProduct.getLocalItemId(),
                    storeId, "1");
        }
    };

    private void loadProductDetail(View v, TakeAwayGoodsBean assortProduct) {
        // Stored before the request, so that after the dialog adds to the cart, addCartSuccess
        // updates this row.
        selectedGoods = assortProduct;
        ProductDetailPresenter productDetailPresenter = new ProductDetailPresenter(activity);
        productDetailPresenter.setContract(this);
        // A new presenter is made for each tap and reports to getProductDetailBean. The customer's
        // longitude and latitude are sent as strings.
        productDetailPresenter.loadProductDetail(AppSession.AppConfig.getCustomerId() + "", assortProduct.getLocalItemId(), "1", AppSession.AppConfig.getGuideBean().getStoreId() , App.getContext().customerLng + "", App.getContext().customerLat + "", "1", v);
    }

    @Override
    public void getProductDetailBean(ProDetailBean proDetailbean) {
        // Kept for addCart, which builds its request from this item id.
        proDetail = proDetailbean;
        // An item with no stock gets a message and no dialog.
        if (proDetailbean.getStoreCount() == 0) {
            ToastUtil.show(activity, "该商品已售罄");
        } else {
            skuDialog.setProData(proDetailbean, 0);
            skuDialog.setBtnState(1);
            // The show check keeps a second detail load from opening an already visible dialog
            // again.
            if (!skuDialog.isShowing())
                skuDialog.show();
        }
    }

    //添加到购物车
    private void addToCart(View view, TakeAwayGoodsBean goodsBean) {
        selectedGoods = goodsBean;
        // Operation type 1 with quantity "1" and SKU id "0" asks for one unit of a goods item
        // without a SKU; removeFromCart sends type 0 instead.
        cartPresenter.takeAwayCart(AppSession.AppConfig.getCustomerId() + "", goodsBean.getLocalItemId(), "1", "0", 1, storeId, 1, view);
    }
    //从购物车删除
    private void removeFromCart(View view, TakeAwayGoodsBean goodsBean) {
        selectedGoods = goodsBean;
        // Same request as addToCart, but operation type 0 takes one unit away.
        cartPresenter.takeAwayCart(AppSession.AppConfig.getCustomerId() + "", goodsBean.getLocalItemId(), "1", "0", 0, storeId, 1, view);
    }

    /**
     * This view does not use the live, evaluation, coupon or error callbacks of the detail
     * contract. Each is left empty.
     */
    @Override
    public void itemLiveInfo(List<LiveInfoBean> liveInfoList) {

    }

    @Override
    public void itemEvaluationInfo(ProEvaluationInfoBean proEvaluationInfoBean) {

    }

    @Override
    public void itemCouponList(List<CashCouponBean> cashCouponList, List<CashCouponBean> couponCouponList) {

    }

    @Override
    public void error(ApiResponse resultError) {

    }
}

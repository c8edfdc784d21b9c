/*
 * Binds a growing list of GoodsBean items into goods cards for a RecyclerView. addData appends to
 * the list and clearData empties it, and each triggers a full refresh. onBindViewHolder fills each
 * card's image, price, title, sale status, discount, trade-type tag and like button. The flags set
 * through setGoodsType, setIsBrandPrefecture and setSupplierZone, together with storeId, are read
 * both at bind time and by the two click listeners, so they should be set before items are bound
 * or clicked. Each card keeps its adapter position as a view tag, which the listeners read back to
 * open the product detail screen or to toggle the like state through ApiClient.
 */
package app.zalletix.a15509.view.productList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.modelWork.goods.GoodsTagModelWork;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.request.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsRcyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "GoodsRcyAdapter";

    private List<GoodsBean> goodsBeanList = new ArrayList<>();

    private Context context;
    /**
     * Selects the list variant. Type 1 shows the sale count, while types 5 and 7 switch the card
     * to a white background and hide the like button. Any other value keeps the default card.
     */
    private int goodsType = 0;
    /**
     * Store id used for detail navigation in brand and supplier lists, in place of the bean's own
     * store id.
     */
    private int storeId;
    private boolean isBrandPrefecture = false;
    private boolean isFavorList = false;
    private boolean isSupplierZone = false;
    /**
     * Outer adapter that the like success handler refreshes directly, so it must be set through
     * addWrapAdapter before any like request can succeed.
     */
    private WrapAdapter wrapAdapter;
    /**
     * Always two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private GoodsTagModelWork goodsTagModelWork;

    public GoodsRcyAdapter(Context context, int storeId) {
        this.context = context;
        this.storeId = storeId;
        goodsTagModelWork = new GoodsTagModelWork(context);
    }


    public void addStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setSupplierZone(boolean supplierZone) {
        this.isSupplierZone = supplierZone;
    }

    /**
     * Appends rather than replaces. A null list adds nothing but the refresh still runs, and to
     * replace the content callers clear first with clearData.
     */
    public void addData(List<GoodsBean> goodsBeanList) {
        if (goodsBeanList != null) {
            this.goodsBeanList.addAll(goodsBeanList);
        }
        notifyDataSetChanged();
    }

    public void setIsBrandPrefecture(boolean isBrandPrefecture){
        this.isBrandPrefecture= isBrandPrefecture;
    }

    //清除数据
    public void clearData() {
        if (this.goodsBeanList != null) {
            this.goodsBeanList.clear();
        }
        notifyDataSetChanged();
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void addWrapAdapter(WrapAdapter wrapAdapter) {
        this.wrapAdapter = wrapAdapter;
    }

    @Override
    public int getItemCount() {
        return goodsBeanList.size();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_rcy, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder cast matches onCreateViewHolder, which only ever creates GoodsViewHolder
        // instances.
        final GoodsBean goodsBean = goodsBeanList.get(position);
        final GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;

        String picUrl = goodsBean.getPicUrl();
        // The image URL is resized to 400 before loading, and the default goods drawable shows
        // until it loads or if it fails.
        String url = ImageUrlUtils.getResizedUrl(App.getContext(), picUrl, 400);
        ImageLoader.getInstance().displayImage(url, R.drawable.ic_goods_default, goodsHolder.goodsIv);

        // The sales count appears only for type 1 with at least one sale. It is hidden explicitly
        // otherwise, because a recycled holder may still show the count of an earlier item.
        if (goodsType == 1 && goodsBean.getSaleNum() > 0) {
            setItemBackGroundColor(goodsHolder.itemBackgroundRl, R.color.white);
            goodsHolder.hotSaleTv.setVisibility(View.VISIBLE);
            goodsHolder.hotSaleTv.setText("销量" + goodsBean.getSaleNum());
        } else {
            goodsHolder.hotSaleTv.setVisibility(View.GONE);
        }

        double vipPrice = goodsBean.getMemberPrice();
        // setFlags replaces every paint flag, so anti-aliasing is passed again along with
        // strike-through.
        goodsHolder.oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        double unitPrice = goodsBean.getPrice();
        LogUtil.info(TAG, unitPrice + "");
        // A zero price falls back to the promotion price, e.g. price 0 with promotion "59.9" gives
        // unitPrice 59.9.
        if (StringUtils2.isEmpty(unitPrice + "") || unitPrice == 0) {
            unitPrice = Double.valueOf(goodsBean.getPromotionPrice());
        }
        // Must run before setShowSide, because setShowSide may then hide the old price that this
        // call made visible.
        setMemberPrice(goodsHolder.priceTv, goodsHolder.oldPriceTv, vipPrice, unitPrice);

        goodsHolder.likeCb.setText(goodsBean.getLikeNum() + "");

        // Brand, supplier and type-5 lists get a plain title from setShowSide. Elsewhere a
        // pre-sale item (isPreSale 1) gets "预售" prefixed, and those two characters are replaced by
        // the pre-sale icon.
        if (isBrandPrefecture || isSupplierZone || goodsType == 5) {
            setShowSide(goodsBean, goodsHolder);
        } else {
            if (1 == goodsBean.getIsPreSale()) {
                setTextFrame(goodsHolder.titleTv, "预售" + goodsBean.getTitle(), 0, 2);
            } else {
                StringUtils2.setText(goodsHolder.titleTv, goodsBean.getTitle());
            }

        }

        switch (goodsType) {
            // Overwrites the plain title that setShowSide set above, so pre-sale items in type 5
            // still get the icon.
            case 5:
                setItemBackGroundColor(goodsHolder.itemBackgroundRl, R.color.white);
                goodsHolder.likeCb.setVisibility(View.GONE);

                if (1 == goodsBean.getIsPreSale()) {
                    setTextFrame(goodsHolder.titleTv, "预售" + goodsBean.getTitle(), 0, 2);
                } else {
                    StringUtils2.setText(goodsHolder.titleTv, goodsBean.getTitle());
                }

                break;
            case 7:
                setItemBackGroundColor(goodsHolder.itemBackgroundRl, R.color.white);
                goodsHolder.likeCb.setVisibility(View.GONE);

                break;
            default:
                break;
        }

        //商品状态
        goodsHolder.toastTv.setVisibility(View.GONE);
        if (goodsBean.getItemStatus() == 1) {
            goodsHolder.toastTv.setVisibility(View.VISIBLE);
            goodsHolder.toastTv.setText("已下架");
        } else if (goodsBean.getItemStatus() == 2) {
            goodsHolder.toastTv.setVisibility(View.VISIBLE);
            goodsHolder.toastTv.setText("已售罄");
        } else {
            goodsHolder.toastTv.setVisibility(View.GONE);
        }

        //打折
        String discount = "";
        if (!StringUtils2.isEmpty(goodsBean.getDiscount())) {
            discount = goodsBean.getDiscount();
        }
        setDiscount(goodsHolder.discountTv, goodsBean, vipPrice, discount);

        //商品标签
        String bondedIconUrl = goodsTagModelWork.getBondedIconUrl();
        String directMailIconUrl = goodsTagModelWork.getDirectMailIconUrl();
        if (1 == goodsBean.getItemTradeType() && !StringUtils2.isEmpty(bondedIconUrl)) {// 保税仓
            goodsHolder.tagIv.setVisibility(View.VISIBLE);
            goodsTagModelWork.applyBondedIconSize(goodsHolder.tagIv.getLayoutParams());
            ImageLoader.getInstance().displayImage(bondedIconUrl, goodsHolder.tagIv);
        } else if (2 == goodsBean.getItemTradeType() && !StringUtils2.isEmpty(directMailIconUrl)) {// 直邮
            goodsHolder.tagIv.setVisibility(View.VISIBLE);
            goodsTagModelWork.applyDirectMailIconSize(goodsHolder.tagIv.getLayoutParams());
            ImageLoader.getInstance().displayImage(directMailIconUrl, goodsHolder.tagIv);
        } else {
            goodsHolder.tagIv.setVisibility(View.GONE);
        }

        //收藏按钮状态
        if (isFavorList) {//收藏列表显示可取消收藏
            goodsBean.setHasLike("1");
        }
        // This runs after the switch above, so it decides the final like-button visibility.
        if (isSupplierZone || goodsType == 5 || goodsType == 7) {//供应商专区关注不显示
            goodsHolder.likeCb.setVisibility(View.GONE);
        } else {
            goodsHolder.likeCb.setVisibility(View.VISIBLE);
        }
        if (goodsBean.getHasLike() == 1) {//选中收藏
            goodsHolder.likeCb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_selected, 0, 0, 0);
        } else {//未选中收藏
            goodsHolder.likeCb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_unchecked, 0, 0, 0);
        }
        //进入商品详情
        goodsHolder.goodsRl.setOnClickListener(onClickListener);
        // The position tag lets the single shared listener find the bean for the clicked card.
        goodsHolder.goodsRl.setTag(R.id.tag_position, position);

        //添加商品likeOnClickListener
        goodsHolder.likeCb.setOnClickListener(likeOnClickListener);
        goodsHolder.likeCb.setTag(R.id.tag_position, position);

    }

    /**
     * FIT_XY stretches the image to fill the view. The old price stays visible only in type 5.
     */
    private void setShowSide(GoodsBean goodsBean, GoodsViewHolder goodsHolder) {
        goodsHolder.goodsIv.setScaleType(ImageView.ScaleType.FIT_XY);
        if (goodsType != 5) {
            goodsHolder.oldPriceTv.setVisibility(View.GONE);
        }

        StringUtils2.setText(goodsHolder.titleTv, goodsBean.getTitle());
    }

    private void setItemBackGroundColor(LinearLayout itemBackgroundRl, int colorResId) {
        itemBackgroundRl.setBackgroundColor(context.getResources().getColor(colorResId));
    }

    /**
     * Example: vip 80 and unit 100 show "¥80.00" with "¥100.00" struck through and visible. vip
     * 100 and unit 100 hide the old price. vip 0 shows "¥100.00" and clears the old price text,
     * leaving its visibility unchanged.
     */
    private void setMemberPrice(TextView priceTv, TextView oldPriceTv, double vipPrice, double unitPrice) {
        if (vipPrice > 0) {
            priceTv.setText("¥" + df.format(vipPrice));
            if (vipPrice != unitPrice) {
                oldPriceTv.setText("¥" + df.format(unitPrice));
            }
            if (vipPrice < unitPrice) {
                oldPriceTv.setVisibility(View.VISIBLE);
            } else {
                oldPriceTv.setVisibility(View.GONE);
            }
        } else {
            priceTv.setText("¥" + df.format(unitPrice));
            oldPriceTv.setText("");
        }
    }

    /**
     * Replaces characters [start, end) of the text with the pre-sale icon, scaled to about five
     * sixths of its size by integer division. For example, a 60-pixel edge becomes 60 - 10 = 50.
     */
    private void setTextFrame(final TextView textView, final String text, final int start, final int end) {

        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_pre_sale_xxh);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth()
                - drawable.getIntrinsicWidth() / 6, drawable.getIntrinsicHeight()
                - drawable.getIntrinsicHeight() / 6);

        spannableString.setSpan(new ImageSpan(drawable), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setDiscount(TextView discountTv, GoodsBean goodsBean, double vipPrice, String discount) {
        //价格与会员价不同且折扣数大于0小于10时显示折扣，否则隐藏
        if (!(goodsBean.getPrice() == vipPrice) && !StringUtils2.isEmpty(discount) && IdParser.parseDouble(discount) > 0 && IdParser.parseDouble(discount) < 10) {
            discountTv.setText(formatDiscount(discount) + "折");
            discountTv.setVisibility(View.VISIBLE);
        } else {
            discountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first decimal digit is checked: "8.0" gives pointIndex 1 and '0' at index 2, so it
     * becomes "8", and "8.05" also becomes "8". "8.5" stays unchanged, and values of zero or below
     * become "".
     */
    private String formatDiscount(String discount) {
        //小数点后第一位为0时去掉小数部分，如8.0->8
        if (IdParser.parseDouble(discount) > 0) {
            int pointIndex = discount.indexOf(".");
            if (String.valueOf(discount.charAt(pointIndex + 1)).equals("0")) {
                discount = discount.substring(0, pointIndex);
            }
        } else {
            discount = "";
        }
        return discount;
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag set in onBindViewHolder, not from the holder.
            int index = (int) v.getTag(R.id.tag_position);
            GoodsBean goodsBean = goodsBeanList.get(index);
            if (goodsBean != null && !StringUtils2.isEmpty(goodsBean.getLocalItemId())) {
                // Brand and supplier lists open the detail with the adapter's storeId. Elsewhere a
                // bean store id of 0 opens the detail with the current store, which requires the
                // context to be an Activity.
                if (isBrandPrefecture || isSupplierZone) {//品牌街也有storeId
                    Navigator.openProDetail(context, goodsBean.getLocalItemId(), String.valueOf(storeId));
                } else {
                    if (goodsBean.getStoreId() == 0) {
                        Navigator.openProDetailWithCurrentStore((Activity) context, goodsBean.getLocalItemId());
                    } else {
                        Navigator.openProDetail(context, goodsBean.getLocalItemId(), String.valueOf(goodsBean.getStoreId()));
                    }
                }
            }
        }
    };

    private View.OnClickListener likeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            LogUtil.debug(TAG, "position=" + position);
            final GoodsBean goodsBean = goodsBeanList.get(position);
            if (goodsBean != null && !StringUtils2.isEmpty(goodsBean.getLocalItemId())) {

                // likeFlag is 0 for an item currently liked and 1 otherwise. It chooses which
                // analytics event is logged and is sent unchanged to submitGoodsLike.
                int likeFlag = goodsBean.getHasLike() == 1 ? 0 : 1;

                if (likeFlag == 0) {
                    MobclickAgent.onEvent(context, "goodsLikeEvent");
                } else {
                    MobclickAgent.onEvent(context, "goodsCancelLikeEvent");
                }

                int type = goodsBean.getItemType();

                // Any positive item type is sent as 1, and zero or negative types pass through
                // unchanged. The store id comes from the guide bean, and the callback needs the
                // context to be a BaseActivity.
                ApiClient.getInstance().submitGoodsLike(type > 0 ? 1 : type, AppSession.AppConfig.getCustomerId() + "", goodsBean.getLocalItemId(),
                        likeFlag, IdParser.parseInt(AppSession.AppConfig.getGuideBean().getStoreId()), new ResponseCallback((BaseActivity) context) {
                    @Override
                    public void onSuccess2(JSONObject response) {
                        LogUtil.debug(TAG, response + "");
                        ApiResponse apiResponse = new ApiResponse(response);
                        if (apiResponse.isSuccess()) {
                            // The toggle uses the bean's current state, not likeFlag. The count is
                            // computed as an int before it becomes a string, e.g. 5 becomes "4" on
                            // unlike and "6" on like.
                            if (goodsBean.getHasLike() == 1) {
                                goodsBean.setHasLike("0");
                                //更新收藏数
                                goodsBean.setLikeNum(goodsBean.getLikeNum() - 1 + "");
                                // In a favourites list an unliked item is removed, and the refresh
                                // below drops its card.
                                if (isFavorList) {
                                    goodsBeanList.remove(goodsBean);
                                }
                            } else {
                                goodsBean.setHasLike("1");
                                goodsBean.setLikeNum(goodsBean.getLikeNum() + 1 + "");
                            }
                            // Both this adapter and the wrapping adapter are refreshed, then
                            // ACTION_REFRESH_FAVOR_NUM is broadcast for receivers registered for
                            // it.
                            notifyDataSetChanged();
                            wrapAdapter.notifyDataSetChanged();

                            Intent intent = new Intent();
                            intent.setAction("ACTION_REFRESH_FAVOR_NUM");
                            activity.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // On failure only the message is logged, and the bean and its like icon
                        // stay as they were.
                        LogUtil.debug(TAG, volleyError.getMessage() + "");
                    }
                });
            }

        }
    };

    /**
     * Looks up each card's views once so that rebinding only updates their content.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView goodsIv;
        private final TextView titleTv;
        private final TextView priceTv;
        private final TextView oldPriceTv;
        private final TextView likeCb;
        private final TextView toastTv;
        private final TextView discountTv;
        private final ImageView tagIv;
        private final RelativeLayout goodsRl;
        private final LinearLayout itemBackgroundRl;
        private final TextView hotSaleTv;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            goodsIv = ViewFinder.findView(itemView, R.id.item_goods_iv);
            titleTv = ViewFinder.findView(itemView, R.id.item_goods_title_tv);
            priceTv = ViewFinder.findView(itemView, R.id.item_goods_price_tv);
            oldPriceTv = ViewFinder.findView(itemView, R.id.item_goods_old_price_tv);
            likeCb = ViewFinder.findView(itemView, R.id.item_goods_like_tv);
            toastTv = ViewFinder.findView(itemView, R.id.item_goods_toast_tv);
            discountTv = ViewFinder.findView(itemView, R.id.item_goods_discount_tv);
            tagIv = ViewFinder.findView(itemView, R.id.item_national_tag);
            goodsRl = ViewFinder.findView(itemView, R.id.item_goods_rl);
            itemBackgroundRl = ViewFinder.findView(itemView, R.id.item_goods_background_rl);
            hotSaleTv = ViewFinder.findView(itemView, R.id.item_goods_sale_num_tv);

        }
    }
}

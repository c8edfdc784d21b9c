/*
 * Binds GoodsBean items into product rows and handles taps on a row and on its like counter.
 * getView fills in the picture, title, price, sale count, discount, trade-type tag and like state.
 * goodsType chooses the background colour and which extras appear, and isBrandPrefecture switches
 * to the brand-zone layout. Prices go through setMemberPrice and setDiscount. The like listener
 * calls the goodsLike API and, on success, updates the item and the list and sends a broadcast.
 * Both listeners are shared by every row and find their item through the position tag set during
 * binding.
 */
package app.zalletix.a15509.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.request.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class GoodsAdapter extends U1CityAdapter<GoodsBean> {

    private final static String TAG = GoodsAdapter.class.getName();
    private GoodsTagModelWork goodsTagModelWork;
    /**
     * When true, every bound item is marked liked, and unliking one removes it from the list.
     */
    private boolean isFavorList = false;
    private boolean isBrandPrefecture = false;   // 是否是品牌专区
    /**
     * Rounds to a whole number, so 19.9 becomes "20".
     */
    DecimalFormat dfTo = new DecimalFormat("0");  //格式到整型
    DecimalFormat df = new DecimalFormat("0.00");//格式到小数点后两位
    /**
     * The store that every product link uses when isBrandPrefecture is set.
     */
    private int storeId = 0;
    /**
     * The display mode read by getView: 1 shows sale counts, 2 hides the like counter on white, 3
     * to 7 set the background colour, and 5 to 7 also hide the like counter.
     */
    private int goodsType = 0;

    private Context context;

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public GoodsAdapter() {
        initOption();
    }

    public GoodsAdapter(Context context) {
        super(context);
        this.context = context;
        initOption();
    }

    public GoodsAdapter(Context context, List<GoodsBean> datas) {
        super(context, datas);
        this.context = context;
        initOption();
    }


    public GoodsAdapter(Context context, boolean isBrandPrefecture, int storeId) {
        super(context);
        this.context = context;
        this.isBrandPrefecture = isBrandPrefecture;
        this.storeId = storeId;
        initOption();
    }

    private void initOption() {
        // The tag helper supplies the bonded and direct-mail icon URLs and sizes used in getView.
        goodsTagModelWork = new GoodsTagModelWork(context);
    }

    public void setIsFavorList(boolean isFavorList) {
        this.isFavorList = isFavorList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods, null);
        }

        ImageView goodsIv = (ImageView) ViewFinder.findView(convertView, R.id.item_goods_iv);
        TextView titleTv = (TextView) ViewFinder.findView(convertView, R.id.item_goods_title_tv);
        TextView priceTv = (TextView) ViewFinder.findView(convertView, R.id.item_goods_price_tv);
        TextView oldPriceTv = (TextView) ViewFinder.findView(convertView, R.id.item_goods_old_price_tv);
        TextView likeTv = (TextView) ViewFinder.findView(convertView, R.id.item_goods_like_tv);

        TextView toastTv = (TextView) ViewFinder.findView(convertView, R.id.item_goods_toast_tv);

        TextView discountView = (TextView) ViewFinder.findView(convertView, R.id.item_goods_discount_tv);

        ImageView tagIv = (ImageView) ViewFinder.findView(convertView, R.id.item_national_tag);
        RelativeLayout rlGoods = (RelativeLayout) ViewFinder.findView(convertView, R.id.item_goods_rl);
        RelativeLayout rlBackground = (RelativeLayout) ViewFinder.findView(convertView, R.id.item_goods_background_rl);

        GoodsBean itemData = this.datas.get(position);

        if (itemData != null) {

            String url = itemData.getPicUrl();
            url = ImageUrlUtils.getResizedUrl(App.getContext(), url, 400);
            ImageLoader.getInstance().displayImage(url, R.drawable.ic_goods_default, goodsIv);

            TextView saleNumView = (TextView) ViewFinder.findView(convertView, R.id.item_goods_sale_num_tv);
            // The sales line appears only in mode 1 and only for a positive count; for example, 35
            // gives "销量35".
            if (goodsType == 1 && itemData.getSaleNum() > 0) {
                setItemBackGroundColor(rlBackground, R.color.background_color);
                saleNumView.setVisibility(View.VISIBLE);
                saleNumView.setText("销量" + itemData.getSaleNum());
            } else saleNumView.setVisibility(View.GONE);

            double memberPrice = itemData.getMemberPrice();
            // These flags draw the old price struck through and antialiased.
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            String priceStr = "";
            double price = itemData.getPrice();

            LogUtil.info(TAG, "" + price);
            // A price of 0 is replaced by the promotion price before display.
            if (!StringUtils2.isEmpty(priceStr + price) && price != 0) {
            } else {
                price = Double.valueOf(itemData.getPromotionPrice());
            }
            setMemberPrice(priceTv, oldPriceTv, memberPrice, price);

            likeTv.setText(itemData.getLikeNum() + "");

            // Brand-zone rows get 1px padding, a stretched picture, no old price and never the
            // presale label.
            if (isBrandPrefecture) {  // 针对品牌专区
                rlGoods.setPadding(1, 1, 1, 1);
                goodsIv.setScaleType(ImageView.ScaleType.FIT_XY);
                oldPriceTv.setVisibility(View.GONE);

                StringUtils2.setText(titleTv, itemData.getTitle());
            } else {
                // Presale items get a two-character prefix, which setTextFrame covers with the
                // presale icon.
                if (1 == itemData.getIsPreSale()) {
                    setTextFrame(titleTv, "预售" + itemData.getTitle(), 0, 2);
                } else {
                    StringUtils2.setText(titleTv, itemData.getTitle());
                }
            }
            // Modes 3 to 7 only change the background and, for 5 to 7, hide the like counter;
            // other values leave the row as the earlier steps set it.
            switch (goodsType) {
                case 3:
                    setItemBackGroundColor(rlBackground, R.color.background_color);
                    break;
                case 4:
                    setItemBackGroundColor(rlBackground, android.R.color.white);
                    break;
                case 5:
                    setItemBackGroundColor(rlBackground, R.color.background_color);
                    likeTv.setVisibility(View.GONE);
                    break;
                case 6:
                    likeTv.setVisibility(View.GONE);
                    setItemBackGroundColor(rlBackground, android.R.color.white);
                    break;
                case 7:
                    setItemBackGroundColor(rlBackground, R.color.white);
                    likeTv.setVisibility(View.GONE);
                    break;

            }

            // The status check right after this sets the toast's visibility again, so that check
            // decides whether the toast shows.
            if (goodsType == 2) {
                likeTv.setVisibility(View.GONE);
                setItemBackGroundColor(rlBackground, R.color.white);
            } else toastTv.setVisibility(View.GONE);

            // Status 1 shows the delisted notice and 2 the sold-out notice; any other status hides
            // it.
            if (itemData.getItemStatus() == 1) {
                toastTv.setVisibility(View.VISIBLE);
                toastTv.setText("已下架");
            } else if (itemData.getItemStatus() == 2) {
                toastTv.setVisibility(View.VISIBLE);
                toastTv.setText("已售罄");
            } else toastTv.setVisibility(View.GONE);

            String discount = "";
            if (!StringUtils2.isEmpty(itemData.getDiscount()))
                discount = itemData.getDiscount();
            else
                discount = "";

            setDiscount(discountView, itemData, memberPrice, discount);

            String tagUrlBonded = goodsTagModelWork.getBondedIconUrl();     // 保税
            String tagUrlDirect = goodsTagModelWork.getDirectMailIconUrl(); // 直邮
            // Trade type 1 gets the bonded icon and 2 the direct-mail icon, each only when its URL
            // is known; the size goes into the layout params before the image loads.
            if (1 == itemData.getItemTradeType() && !StringUtils2.isEmpty(tagUrlBonded)) {   //保税
                tagIv.setVisibility(View.VISIBLE);
                goodsTagModelWork.applyBondedIconSize(tagIv.getLayoutParams());
                ImageLoader.getInstance().displayImage(tagUrlBonded, tagIv);
            } else if (2 == itemData.getItemTradeType() && !StringUtils2.isEmpty(tagUrlDirect)) {
                tagIv.setVisibility(View.VISIBLE);
                goodsTagModelWork.applyDirectMailIconSize(tagIv.getLayoutParams());
                ImageLoader.getInstance().displayImage(tagUrlDirect, tagIv);
            } else {
                tagIv.setVisibility(View.GONE);
            }

            if (isFavorList) {
                // 从收藏列表进入时,收藏状态置1
                itemData.setHasLike("1");
            }
            // The like state picks the checked or unchecked drawable at the left of the counter.
            if (itemData.getHasLike() == 1) {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_selected, 0, 0, 0);
            } else {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_unchecked, 0, 0, 0);
            }
            // Tags are set on every bind, so a recycled row reports its current position.
            rlGoods.setOnClickListener(onClickListener);
            rlGoods.setTag(R.id.tag_position, position);

            likeTv.setOnClickListener(likeOnClickListener);
            likeTv.setTag(R.id.tag_position, position);

        }

        return convertView;
    }

    /**
     * The discount shows only when the member price differs from the price and the discount parses
     * strictly between 0 and 10; for example, "8.0" shows "8折", while "10" or "0" hides the view.
     */
    private void setDiscount(TextView discountView, GoodsBean itemData, double memberPrice, String discount) {
        if (itemData.getPrice() == memberPrice || StringUtils2.isEmpty(discount) || IdParser.parseDouble(discount) <= 0 || IdParser.parseDouble(discount) >= 10) {   //原价与会员价一样，或者折扣为空
            discountView.setVisibility(View.GONE);
        } else {
            discountView.setText(formatDiscount(discount) + "折");
            discountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a colour resource id and resolves it through the context's resources.
     */
    private void setItemBackGroundColor(RelativeLayout rlBackground, int color) {
        rlBackground.setBackgroundColor(getContext().getResources().getColor(color));
    }


    /**
     * 会员价
     *
     * @param memberPrice 会员价
     * @param price       原价
     */
    private void setMemberPrice(TextView priceTv, TextView oldPriceTv, double memberPrice, double price) {
        // With a positive member price, that price is shown with two decimals and its last two
        // digits drawn at 11dp, so 12.5 gives "12.50" with a smaller "50". The original price,
        // rounded to a whole number such as "¥20", shows struck through only when the member price
        // is lower.
        if (memberPrice > 0) {
            String memberFormat = df.format(memberPrice);
            String priceStr = String.valueOf(memberFormat);
            LogUtil.info(TAG, "price =" + priceStr);
            priceTv.setText(SpanUtils.setSizeSpan(new SpannableStringBuilder(priceStr),
                    DensityUtils.dpToPx(context, 11.0F), priceStr.length() - 2, priceStr.length()));
            if (memberPrice != price) {
                String oldFormat = dfTo.format(price);
                oldPriceTv.setText("¥" + oldFormat);
            }
            if (memberPrice < price)
                oldPriceTv.setVisibility(View.VISIBLE);
            else
                oldPriceTv.setVisibility(View.GONE);

        } else {
            // Without a member price, the plain price shows with two decimals and the old price
            // text is cleared.
            priceTv.setText(df.format(price));
            oldPriceTv.setText("");
        }
    }


    /**
     * 预售标签
     *
     * @param start                开始
     * @param end                  结束
     */
    private void setTextFrame(TextView shops, String strategyTitleAdvance, int start, int end) {
        // The image span covers the characters from start to end, here the two-character presale
        // prefix. The drawable is shrunk to five sixths of its size, so 60 by 36 becomes 50 by 30.
        SpannableString spanStr = new SpannableString(strategyTitleAdvance);
        Drawable d = getContext().getResources().getDrawable(R.drawable.ic_pre_sale_xxh);
        d.setBounds(0, 0, d.getIntrinsicWidth() - d.getIntrinsicWidth() / 6, d.getIntrinsicHeight() - d.getIntrinsicHeight() / 6);
        spanStr.setSpan(new ImageSpan(d), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shops.setText(spanStr);

        // LinkMovementMethod lets the text view handle taps on clickable spans.
        shops.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String getDiscount(double price, double memberPrice) {

        return price == 0 ? "10" : new DecimalFormat("0.0").format(memberPrice / price * 10);
    }

    private String formatDiscount(String discount) {
        // A zero first decimal is dropped, so "8.0" becomes "8" while "8.5" stays; non-positive
        // values become empty.
        if (IdParser.parseDouble(discount) > 0) {
            int pot = discount.indexOf(".");
            String temp = String.valueOf(discount.charAt(pot + 1));
            if (temp.equals("0"))
                discount = discount.substring(0, pot);
        } else {
            discount = "";
        }
        return discount;
    }

    private View.OnClickListener likeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            final GoodsBean goodsBean = datas.get(position);

            // Items without a local id are ignored.
            if (goodsBean == null || StringUtils2.isEmpty(goodsBean.getLocalItemId()))
                return;

            // Action 1 likes and 0 unlikes, chosen from the current like state; an analytics event
            // is logged either way.
            int action = 1;
            if (goodsBean.getHasLike() == 1) {
                action = 0;
                MobclickAgent.onEvent(context, "goodsLikeEvent");
            } else {
                MobclickAgent.onEvent(context, "goodsCancelLikeEvent");
            }

            int subItemType = goodsBean.getItemType();
            // Any positive item type is sent as 1; zero and negative values pass through
            // unchanged.
            subItemType = subItemType > 0 ? 1 : subItemType;

            // The request carries the customer id and the guide's store id from the session. The
            // callback casts the context to BaseActivity, so the adapter needs an activity of that
            // type.
            ApiClient.getInstance().goodsLike(subItemType, AppSession.AppConfig.getCustomerId() + "",
                    goodsBean.getLocalItemId(), action, IdParser.toIdString(AppSession.AppConfig.getGuideBean().getStoreId()),
                    new ResponseCallback((BaseActivity) getContext()) {
                        @Override
                        public void onSuccess2(JSONObject response) {
                            LogUtil.debug(TAG, response + "");
                            ApiResponse goodsLikeResponse = new ApiResponse(response);
                            if (goodsLikeResponse.isSuccess()) {
                                // The like state is read again when the response arrives and
                                // flipped, and the count moves by one and is stored as a string.
                                // In the favourites list, an unliked item is dropped from the
                                // data.
                                if (goodsBean.getHasLike() == 1) {
                                    goodsBean.setHasLike("0");
                                    goodsBean.setLikeNum(goodsBean.getLikeNum() - 1 + "");
                                    if (isFavorList) {
                                        datas.remove(goodsBean);
                                    }
                                } else {
                                    goodsBean.setHasLike("1");
                                    goodsBean.setLikeNum(goodsBean.getLikeNum() + 1 + "");
                                }
                                notifyDataSetChanged();

                                // Other screens listening for this action can refresh their
                                // favourite counts.
                                Intent refreshIntent = new Intent();
                                refreshIntent.setAction("ACTION_REFRESH_FAVOR_NUM");
                                getContext().sendBroadcast(refreshIntent);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Failures are only logged, and the item keeps its state.
                            LogUtil.debug(TAG, "" + error.getMessage());
                        }
                    });
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            LogUtil.debug(TAG, "position=" + position);
            GoodsBean model = datas.get(position);
            // Items without a local id open nothing.
            if (model == null || StringUtils2.isEmpty(model.getLocalItemId()))
                return;

            // Brand-zone rows always open the detail in the adapter's store. Other rows open in
            // the current store when the item's store id is 0, and in the item's own store
            // otherwise.
            if (isBrandPrefecture) {// 针对品牌专区
                LogUtil.debug("BrandPrefectureStoreId", String.valueOf(storeId));
                Navigator.openProDetail(getContext(), model.getLocalItemId(), String.valueOf(storeId));

            } else {
                if (model.getStoreId() == 0) {
                    Navigator.openProDetailWithCurrentStore((BaseActivity) getContext(), model.getLocalItemId());
                } else {
                    Navigator.openProDetail(getContext(), model.getLocalItemId(), model.getStoreId() + "");
                }
            }
        }
    };
}

/*
 * Dialog that lists cart goods which cannot be checked out as they are, showing for each row why:
 * low stock, delisted, over the purchase limit, or its current price. The constructor inflates the
 * layout into customView and installs it before init(), because initView and setListener look up
 * their views through customView. Callers then set the title and tip type, and call setData with
 * the goods, which also sizes the window. Rows are built in onGetView through the adapter
 * callback. Closing by the icon or by the confirm button both call the ISureListener and then
 * dismiss.
 */
package app.zalletix.a15509.view.shoppingcart;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.shoppingCart.ShoppingCartGoodsInfoBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.number.NumberUtil;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.widget.BaseDialog;

import java.util.List;

public class ShopCartDisabledProDialog extends BaseDialog implements U1CityAdapter.OnGetViewListener {
	private ExactlyListView elvDisableProList;
	private U1CityAdapter<ShoppingCartGoodsInfoBean> adapter;
	private TextView tvTitle;
	private TextView tvDisabledProDialogSure;
    private RelativeLayout rlPriceChangeTip;

	/**
	 * Optional callback; if it stays null, closing only dismisses the dialog.
	 */
	private ISureListener listener;

    private View customView;
    private Context context;

    private DisplayImageOptions goodsOptions = DisplayOptions
            .buildOptions(R.drawable.list_loading_goods2);

    /*--------- 普通弹出框类型 -------------*/
    // 库存不足
    public static final int DISABLEDTYPE_ONE = 1;
    // 已下架
    public static final int DISABLEDTYPE_TWO = 2;
    // 限购
    public static final int DISABLEDTYPE_THREE = 3;
    /**
     * Rows of this type show the current price and hide the quantity, the overlay and the disabled
     * tip.
     */
    public static final int DISABLEDTYPE_FOUR = 4;
    // 正常商品
    public static final int DISABLEDTYPE_FIVE = 5;
    /*--------- 普通弹出框类型 end -------------*/
    /*--------- 弹出框提示 -------------*/
    public static final int TipType_ONE = 1;
    // 价格改变
    public static final int TipType_TWO = 2;
    /*--------- 弹出框提示 end -------------*/

    public ShopCartDisabledProDialog(Activity context) {
        super(context);
        this.context = context;
        setCancelable(true);
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_shopcart_disabledpro, null);
        setContentView(customView);
        init();
    }

	@Override
	public void initView() {
		super.initView();
		elvDisableProList = (ExactlyListView) customView
				.findViewById(R.id.elvDisableProList);
		tvTitle = ((TextView) customView
				.findViewById(R.id.tvTitle));
        rlPriceChangeTip= (RelativeLayout) customView.findViewById(R.id.rlPriceChangeTip);
		tvDisabledProDialogSure = ((TextView) customView
				.findViewById(R.id.tvDisabledProDialogSure));
		// The adapter starts empty and gets rows only from setData; its views come from onGetView
		// once setListener registers this dialog as the view listener.
		adapter = new U1CityAdapter<>();
		elvDisableProList.setAdapter(adapter);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	@Override
	public void setListener() {
		customView.findViewById(R.id.ivDisabledProDialogClose)
				.setOnClickListener(this);
		tvDisabledProDialogSure.setOnClickListener(this);
		adapter.setOnGetViewListener(this);
	}

	public void setTipType(int tipType) {
        // Only the price-change type has an effect: it reveals the price-change banner and
        // relabels the confirm button; any other value keeps the layout defaults.
        if (tipType == TipType_TWO) {
            rlPriceChangeTip.setVisibility(View.VISIBLE);
            tvDisabledProDialogSure.setText("再看看");
        }
    }

	public void setISureListener(ISureListener listener) {
		this.listener = listener;
	}

	public void setData(List<ShoppingCartGoodsInfoBean> dataList) {
		adapter.addData(dataList);

        // Width is 80% of the display; height is capped at 80% only when there are more than three
        // goods, otherwise the window wraps its content. For example, on a 1080x1920 display with
        // five goods the window becomes 864x1536; with three goods it is 864 wide and as tall as
        // needed.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        if (dataList.size() > 3){
            p.height = (int) (d.getHeight() * 0.8);
        }else {
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        getWindow().setAttributes(p);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivDisabledProDialogClose:
		// The close icon and the confirm button share one path, so the sure callback runs
		// whichever of the two the user taps.
		case R.id.tvDisabledProDialogSure:
			if (listener != null)
				listener.sure();
            dismiss();
			break;
            default:
                break;
		}
	}

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list supplies one and inflates a fresh row only
        // otherwise.
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcart_disabledpro, null);
        ShoppingCartGoodsInfoBean goods = (ShoppingCartGoodsInfoBean) adapter.getItem(position);
        ImageView iv_goods_pic = (ImageView) ViewFinder.findView(convertView, R.id.iv_goods_pic);
        TextView tv_goods_title = (TextView) ViewFinder.findView(convertView, R.id.tv_goods_title);
        TextView tv_goods_model = (TextView) ViewFinder.findView(convertView, R.id.tv_goods_model);
        TextView tv_over_layer = (TextView) ViewFinder.findView(convertView, R.id.tv_over_layer);
        TextView tv_goods_num = (TextView) ViewFinder.findView(convertView, R.id.tv_goods_num);
        RelativeLayout rlltDisabledTip = (RelativeLayout) ViewFinder.findView(convertView, R.id.rlltDisabledTip);
        TextView tvDisabledTip = (TextView) ViewFinder.findView(convertView, R.id.tvDisabledTip);
        TextView tv_goods_price = (TextView) ViewFinder.findView(convertView, R.id.tv_goods_price);

        if (!StringUtils2.isEmpty(goods.getPicUrl())) {
            ImageLoader.getInstance().displayImage(goods.getPicUrl(), R.drawable.list_loading_goods2, iv_goods_pic);
        }
        StringUtils2.setText(tv_goods_title, goods.getTitle());
        StringUtils2.setText(tv_goods_model, goods.getSkuProperty());
        StringUtils2.setText(tv_goods_num, "x" + goods.getItemNum());
        StringUtils2.setText(tv_goods_price, "当前价：¥" + goods.getMemberPrice());
        // The quantity is made visible for every row before the switch, because a recycled row may
        // still have it hidden from an earlier DISABLEDTYPE_FOUR row.
        tv_goods_num.setVisibility(View.VISIBLE);

        switch (goods.getDisabledType()) {
            case DISABLEDTYPE_ONE:
                tv_over_layer.setVisibility(View.VISIBLE);
                // Low stock shows the remaining count, e.g. "仅剩 2 件" for a stock of 2, and falls
                // back to "无货" when the parsed stock is zero or less.
                if (NumberUtil.parseInt(goods.getStoreCount()) > 0) {
                    StringUtils2.setText(tv_over_layer, String.format("仅剩 %s 件", goods.getStoreCount()));
                } else {
                    StringUtils2.setText(tv_over_layer, "无货");
                }
                StringUtils2.setText(tvDisabledTip, "商品库存不足");
                rlltDisabledTip.setVisibility(View.VISIBLE);
                break;
            case DISABLEDTYPE_TWO:
                tv_over_layer.setVisibility(View.VISIBLE);
                StringUtils2.setText(tv_over_layer, "已下架");
                StringUtils2.setText(tvDisabledTip, "商品已下架");
                rlltDisabledTip.setVisibility(View.VISIBLE);
                break;
            case DISABLEDTYPE_THREE:
                tv_over_layer.setVisibility(View.VISIBLE);
                StringUtils2.setText(tv_over_layer, String.format("限购 %s 件", goods.getLimitItemNum()));
                // The remaining allowance is the limit minus what was already bought, floored at
                // 0; for example, limit 3 with 5 bought gives -2, which is shown as 0.
                int remainder = goods.getLimitItemNum() - goods.getBuyItemNum();
                if (remainder < 0) {
                    remainder = 0;
                }
                StringUtils2.setText(tvDisabledTip,String.format("已购买 %s 件,只能再买 %s 件", goods.getBuyItemNum(),remainder));
                rlltDisabledTip.setVisibility(View.VISIBLE);
                break;

            case DISABLEDTYPE_FOUR:
                tv_goods_price.setVisibility(View.VISIBLE);
                tv_goods_num.setVisibility(View.GONE);
                tv_over_layer.setVisibility(View.GONE);
                rlltDisabledTip.setVisibility(View.GONE);
                break;
            case DISABLEDTYPE_FIVE:
                tv_over_layer.setVisibility(View.GONE);
                rlltDisabledTip.setVisibility(View.GONE);
                break;
            // Unknown types leave the overlay, tip and price visibility as the recycled view had
            // them; only the fields set above the switch change.
            default:
                break;
        }

        return convertView;
    }

	public interface ISureListener {
		void sure();
	}

}

/*
 * Lets the user pick which goods of an order to return and how many of each, then opens the refund
 * application with a reduced copy of the order. initData keeps only items with pieces left to
 * return, starting each one unchecked at its full returnable count. The adapter rows and the
 * select-all box then edit those same beans in returnableList. The next-step button passes the
 * checked items with a count above 0 through cloneNeededOrderModel to
 * Navigator.openRefundApplyWithOrder. When the ORDER_REFUND_APPLY_SUCCESS broadcast arrives, this
 * page sets result 9 and finishes.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.order.OrderBean;
import app.zalletix.a15509.model.javabean.order.OrderGoodsBean;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.U1CityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货商品选择(订单只有一个包裹时)：从订单带来的商品里选要退的商品和件数，下一步填写退货申请
 */
public class RefundGoodsSelectionActivity extends RealBaseActivity implements View.OnClickListener {

    private OrderBean order;
    private CheckBox allCheck;
    private GoodsAdapter adapter;
    //可退货的商品
    private List<OrderGoodsBean> returnableList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 退货申请提交成功后关闭本页
        setIntentFilter(new IntentFilter("ORDER_REFUND_APPLY_SUCCESS"));
        super.onCreate(savedInstanceState, R.layout.activity_refund_goods_selection_new, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("选择退货商品");
        titleTv.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.return_goods_notice_tv)).setText("温馨提示：该订单支持线下门店退货，如需线下退货可直接联系" + AppPrefs.getGuiderAlias(this) + "为您服务");
        allCheck = (CheckBox) findViewById(R.id.select_all_cb);
        allCheck.setOnClickListener(this);
        findViewById(R.id.select_return_nextStep_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        order = (OrderBean) getIntent().getSerializableExtra("model_order");
        // A missing order or item list leaves returnableList empty, and next step then shows the
        // no-goods toast.
        if (order != null && order.getItemList() != null) {
            for (OrderGoodsBean goods : order.getItemList()) {
                // 可退件数 = 购买件数 - 已退件数
                if (goods != null && goods.getNum() - goods.getReturnNum() > 0) {
                    // For example, 3 bought and 1 already returned gives 2. It is stored as the
                    // text "2" because setSeletedNum takes a string.
                    int canReturn = goods.getNum() - goods.getReturnNum();
                    goods.setSeletedNum(canReturn + "");
                    // Every item starts unchecked, so nothing is returned until the user ticks it.
                    goods.setIsChecked(false);
                    returnableList.add(goods);
                }
            }
        }
        adapter = new GoodsAdapter();
        adapter.setData(returnableList);
        ((ListView) findViewById(R.id.select_return_goods_lv)).setAdapter(adapter);
    }

    private List<OrderGoodsBean> getCheckedGoods() {
        List<OrderGoodsBean> checked = new ArrayList<>();
        for (OrderGoodsBean goods : returnableList) {
            // A ticked item is still left out when its count is not above 0.
            if (goods.getIsChecked() && goods.getSeletedNum() > 0) {
                checked.add(goods);
            }
        }
        return checked;
    }

    /**
     * 只带退货申请页需要的字段，商品为选中的商品
     */
    private OrderBean cloneNeededOrderModel(List<OrderGoodsBean> checked) {
        OrderBean orderBean = new OrderBean();
        orderBean.setCouponValue(order.getCouponValue());
        orderBean.setTid(order.getTid());
        orderBean.setTmallShopId(order.getTmallShopId());
        orderBean.setPayment(order.getPayment());
        // The amounts are turned into text with + "" for setters that take strings.
        orderBean.setAccountAmount(order.getAccountAmount() + "");
        orderBean.setNoRefundAccountAmount(order.getNoRefundAccountAmount() + "");
        orderBean.setRefundAccountAmount(order.getRefundAccountAmount() + "");
        // The copy carries only the checked beans, each with the seletedNum the user chose in the
        // list.
        orderBean.setItemList(checked.toArray(new OrderGoodsBean[checked.size()]));
        return orderBean;
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        if ("ORDER_REFUND_APPLY_SUCCESS".equals(intent.getAction())) {
            // Same result code 9 as the cancel page. finish is called without the animation the
            // back button uses.
            setResult(9);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.select_all_cb:
                // Applies the box's new state to every returnable item, then redraws so each row's
                // checkbox follows it.
                for (OrderGoodsBean goods : returnableList) {
                    goods.setIsChecked(allCheck.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.select_return_nextStep_btn:
                List<OrderGoodsBean> checked = getCheckedGoods();
                // Nothing returnable is reported first, then nothing checked; only after both
                // checks pass does it move on.
                if (returnableList.isEmpty()) {
                    ToastUtil.showToast(this, "没有可退货的商品");
                } else if (checked.isEmpty()) {
                    ToastUtil.showToast(this, "请选择退货商品~");
                } else {
                    Navigator.openRefundApplyWithOrder(this, 0, cloneNeededOrderModel(checked));
                }
                break;
        }
    }

    private class GoodsAdapter extends U1CityAdapter<OrderGoodsBean> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(RefundGoodsSelectionActivity.this).inflate(R.layout.item_select_return_goods, parent, false);
            }
            final OrderGoodsBean goods = getItem(position);
            final CheckBox itemCb = (CheckBox) convertView.findViewById(R.id.item_return_goods_cb);
            final TextView numTv = (TextView) convertView.findViewById(R.id.select_goods_num_tv);
            StringUtils2.setText((TextView) convertView.findViewById(R.id.select_return_goods_title_tv), goods.getTitle());
            StringUtils2.setText((TextView) convertView.findViewById(R.id.select_return_goods_sku_tv), goods.getProductSKU());
            ImageLoader.getInstance().displayImage(goods.getPicPath(), R.drawable.list_loading_goods2,
                    (ImageView) convertView.findViewById(R.id.item_return_goods_iv));
            numTv.setText(goods.getSeletedNum() + "");
            // Clearing any change listener before setChecked keeps rebinding a recycled row from
            // reporting a change. User taps are handled by the click listener below instead.
            itemCb.setOnCheckedChangeListener(null);
            itemCb.setChecked(goods.getIsChecked());
            itemCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goods.setIsChecked(itemCb.isChecked());
                    // Select-all turns on only when every returnable item is checked with a count
                    // above 0. It turns off as soon as one row is unticked.
                    allCheck.setChecked(getCheckedGoods().size() == returnableList.size());
                }
            });
            convertView.findViewById(R.id.select_reduce_num_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count never drops below 1. For example, at 1 a tap only shows the toast.
                    if (goods.getSeletedNum() <= 1) {
                        ToastUtil.showToast(RefundGoodsSelectionActivity.this, "至少退1件");
                        return;
                    }
                    goods.setSeletedNum((goods.getSeletedNum() - 1) + "");
                    // Only this row's number view is updated; the list is not redrawn.
                    numTv.setText(goods.getSeletedNum() + "");
                }
            });
            convertView.findViewById(R.id.select_increase_num_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The upper limit is num minus returnNum, the same value initData started
                    // from. For example, with 2 returnable, a tap at 2 only shows the toast.
                    if (goods.getSeletedNum() >= goods.getNum() - goods.getReturnNum()) {
                        ToastUtil.showToast(RefundGoodsSelectionActivity.this, "商品数量已达上限!");
                        return;
                    }
                    goods.setSeletedNum((goods.getSeletedNum() + 1) + "");
                    numTv.setText(goods.getSeletedNum() + "");
                }
            });
            return convertView;
        }
    }
}

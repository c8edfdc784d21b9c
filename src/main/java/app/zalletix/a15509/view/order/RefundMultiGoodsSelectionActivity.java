/*
 * Lets the user pick which goods, and how many of each, to return from one order, grouped by
 * package, and then opens the refund-apply screen. initData asks the API for the returnable goods,
 * and the result fills orderBean. Each item's selected count is then preset to its returnable
 * count. An outer adapter shows one row per package, and each row holds an inner adapter for that
 * package's goods. The item check boxes, the +/- counters and the select-all box share three
 * collections: a per-package map of checked beans, a select-all snapshot map, and one flat list of
 * selected beans. The next-step button builds two JSON strings from the maps and a reduced
 * OrderBean from the flat list.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.MultiPackageBean;
import app.zalletix.a15509.model.javabean.order.OrderBean;
import app.zalletix.a15509.model.javabean.order.OrderGoodsBean;
import app.zalletix.a15509.utils.AppPrefs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.androidframe.framework.model.analysis.JsonAnalyzer;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewUtils;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退款商品选择
 */
public class RefundMultiGoodsSelectionActivity extends BaseActivity implements View.OnClickListener {
    private static final boolean IS_DEBUG = false;
    private ReturnGoodsListAdapter adapter;
    private String orderId = "";
    private Button nextStepButton;
    private CheckBox allCheck;
    /**
     * Set from the select-all box and cleared whenever any single item is unchecked; while true,
     * both JSON builders read from allCheckedIdList.
     */
    private boolean isFullChecked = false;
    /**
     * Maps a package id to the beans checked in that package. The outer adapter creates each list
     * and hands it to that package's inner adapter, which adds and removes beans in it.
     */
    private Map<String, List<OrderGoodsBean>> hmCheckedIdList = new HashMap<String, List<OrderGoodsBean>>();
    /**
     * Maps a package id to a copy of all of that package's beans, filled when select-all is turned
     * on.
     */
    private Map<String, List<OrderGoodsBean>> allCheckedIdList = new HashMap<String, List<OrderGoodsBean>>();
    /**
     * Flat list of selected beans across all packages. Its size is compared with getAllReturnNum
     * for the select-all box, getSelectReturnNum sums its counts, and it becomes the item array of
     * the model passed on.
     */
    private List<OrderGoodsBean> selectOrderBeanList = new ArrayList<OrderGoodsBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action filter is handed to the base before super.onCreate runs; onReceiveBroadCast
        // closes this screen when the refund-apply-success action arrives.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ORDER_REFUND_APPLY_SUCCESS");
        setIntentFilter(filter);
        super.onCreate(savedInstanceState, R.layout.activity_refund_goods_selection_new, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        // getStringExtra returns null when the extra is missing, which replaces the empty default.
        // The id is then sent as-is in the goods request and copied as the tid of the model passed
        // on.
        orderId = getIntent().getStringExtra("order_id");

        initTitle();
        allCheck = (CheckBox) findViewById(R.id.select_all_cb);
        allCheck.setOnClickListener(this);
        nextStepButton = (Button) findViewById(R.id.select_return_nextStep_btn);
        nextStepButton.setOnClickListener(this);
    }

    private void initAdapter(OrderBean orderBean) {
        View footerView = LayoutInflater.from(this).inflate(R.layout.refund_goods_selection_footer_view, null);
        adapter = new ReturnGoodsListAdapter();

        // The adapter shows the package list whose beans cleanAlreadyReturnGoods has just updated
        // in place.
        adapter.setData(orderBean.getReturnGoodsPackageList());

        ListView listView = (ListView) findViewById(R.id.select_return_goods_lv);
        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    private void initTitle() {
        TextView returnGoodsNoticeTv = (TextView) findViewById(R.id.return_goods_notice_tv);
        // The notice names whatever guide alias is stored in the app preferences.
        returnGoodsNoticeTv.setText("温馨提示：该订单支持线下门店退货，如需线下退货可直接联系" + AppPrefs.getGuiderAlias(this) + "为您服务");

        View leftTopImageButton = findViewById(R.id.ibt_back);
        leftTopImageButton.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("选择退货商品");
        textView.setTextSize(20);
    }

    @Override
    public void initData() {
        super.initData();
        getReturnGoodsListByOrderId(orderId);
        // Loading is stopped right after the request call returns, not from the callback.
        stopLoading();
    }

    private OrderBean orderBean;

    /**
     * On success the result is parsed into orderBean, selected counts are reset, then the adapter
     * is built; onFailed does nothing, so orderBean stays null and the next-step button says that
     * there is nothing to return.
     */
    private void getReturnGoodsListByOrderId(String orderId) {
        ApiCallback apiCallback = new ApiCallback(RefundMultiGoodsSelectionActivity.this) {
            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {
                JsonAnalyzer jsonAnalyzer = new JsonAnalyzer();
                orderBean = (OrderBean) jsonAnalyzer.fromJson(apiResponse.getResult(), OrderBean.class);
                // Counts are preset before the adapter is built, so the first bind shows each
                // item's returnable count.
                cleanAlreadyReturnGoods();
                initAdapter(orderBean);

            }

            @Override
            public void onFailed(int code) {

            }
        };
        ApiClient.getInstance().requestReturnGoodsList(AppSession.AppConfig.getCustomerId(), orderId, apiCallback);
    }

    /**
     * Presets each item's selected count to its returnable count, so a bean with returnNum 3
     * starts at "3". Each package gets a new item list holding the same beans; a package with no
     * items keeps its old list. The collected packages are stored with setMultiPackageList.
     */
    private void cleanAlreadyReturnGoods() {
        List<MultiPackageBean> multiPackageBeanList = new ArrayList<>();
        for (MultiPackageBean multiPackageBean : orderBean.getReturnGoodsPackageList()) {
            List<OrderGoodsBean> orderGoodsBeanList = new ArrayList<>();
            for (OrderGoodsBean orderGoodsBean : multiPackageBean.getItemList()) {
                orderGoodsBean.setSeletedNum(orderGoodsBean.getReturnNum() + "");
                orderGoodsBeanList.add(orderGoodsBean);
                multiPackageBean.setItemList(orderGoodsBeanList);
            }
            multiPackageBeanList.add(multiPackageBean);
        }
        orderBean.setMultiPackageList(multiPackageBeanList);
    }

    /**
     * Builds {"ItemInfo":[...]} with one flat object per checked bean, each carrying itemOrderId,
     * the selected count as a number, and the bean's package id. With select-all on,
     * hmCheckedIdList is first pointed at the same map object as allCheckedIdList, so later
     * changes made through either field show in both.
     */
    private String getRefundAccountJsonItemInfo() {
        if (isFullChecked) {
            hmCheckedIdList = allCheckedIdList;
        }

        JSONArray multiPackageArray = new JSONArray();
        for (String key : hmCheckedIdList.keySet()) {
            for (int i = 0; i < hmCheckedIdList.get(key).size(); i++) {
                OrderGoodsBean orderGoodsBean = hmCheckedIdList.get(key).get(i);
                JSONObject itemObject = new JSONObject();
                itemObject.put("itemOrderId", orderGoodsBean.getItemOrderId());
                itemObject.put("itemNum", Integer.valueOf(orderGoodsBean.getSeletedNum()));
                itemObject.put("packageId", key);
                multiPackageArray.add(i, itemObject);
            }

        }

        JSONObject itemInfo = new JSONObject();
        itemInfo.put("ItemInfo", multiPackageArray);
        LogUtil.error("---ItemInfo:" + itemInfo.toJSONString());
        return itemInfo.toJSONString();
    }


    /**
     * Builds {"packageList":[{"packageId":"P1","itemList":[{"itemOrderId":...,"itemNum":2}]}]}
     * with one entry per package that has at least one checked bean. Packages with an empty list
     * are left out, and a null or empty map gives {"packageList":[]}.
     */
    private String getCheckedJsonItemInfoJson() {
        if (isFullChecked) {
            hmCheckedIdList = allCheckedIdList;
        }
        JSONArray packageArray = new JSONArray();

        if (hmCheckedIdList != null && hmCheckedIdList.size() > 0) {
            for (Map.Entry<String, List<OrderGoodsBean>> entry : hmCheckedIdList.entrySet()) {
                JSONObject packageObject = new JSONObject();

                List<OrderGoodsBean> itemList = entry.getValue();

                if (!CollectionUtils.isEmpty(itemList)) {
                    JSONArray itemArray = new JSONArray();
                    for (int i = 0; i < itemList.size(); i++) {
                        JSONObject itemObject = new JSONObject();
                        itemObject.put("itemOrderId", itemList.get(i).getItemOrderId());
                        itemObject.put("itemNum", Integer.valueOf(itemList.get(i).getSeletedNum()));
                        itemArray.add(i, itemObject);
                    }
                    packageObject.put("packageId", entry.getKey());
                    packageObject.put("itemList", itemArray);
                    packageArray.add(packageObject);
                }
            }
        }

        JSONObject packageList = new JSONObject();
        packageList.put("packageList", packageArray);
        LogUtil.error("--------" + packageList.toString());
        return packageList.toString();
    }

    /**
     * Copies from the loaded order only the fields set here, turns the three amounts into strings,
     * and uses the selected beans as the item array. The local variable shadows the field, which
     * is why the source is read through this.orderBean.
     */
    private OrderBean cloneNeededOrderModel() {
        OrderBean orderBean = new OrderBean();
        orderBean.setCouponValue(this.orderBean.getCouponValue());
        orderBean.setTid(orderId);
        orderBean.setTmallShopId(this.orderBean.getTmallShopId());
        orderBean.setPayment(this.orderBean.getPayment());
        orderBean.setAccountAmount(this.orderBean.getAccountAmount()+"");
        orderBean.setNoRefundAccountAmount(this.orderBean.getNoRefundAccountAmount()+"");
        orderBean.setRefundAccountAmount(this.orderBean.getRefundAccountAmount()+"");
        orderBean.setItemList(selectOrderBeanList.toArray(new OrderGoodsBean[selectOrderBeanList.size()]));
        return orderBean;
    }

    /**
     * Counts item lines, not pieces: packages with 2 and 3 items give 5 whatever their counts are.
     * The select-all box compares this with the number of selected beans.
     */
    private int getAllReturnNum() {
        int num = 0;
        for (MultiPackageBean multiPackageBean : orderBean.getReturnGoodsPackageList()) {
            for (OrderGoodsBean orderGoodsBean : multiPackageBean.getItemList()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Sums the selected counts of the selected beans, so counts 2 and 1 give 3. The next-step
     * button stops at a total of 0 or below.
     */
    private int getSelectReturnNum() {
        int returnNum = 0;
        for (OrderGoodsBean orderGoodsBean : selectOrderBeanList) {
            returnNum += orderGoodsBean.getSeletedNum();
        }
        return returnNum;
    }


    /**
     * Outer adapter that shows one row per package, with the package name, divider lines and a
     * nested list of that package's goods.
     */
    class ReturnGoodsListAdapter extends U1CityAdapter<MultiPackageBean> {

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(RefundMultiGoodsSelectionActivity.this).inflate(R.layout.item_select_multipakage_return_goods, null);
            }
            MultiPackageBean model = (MultiPackageBean) getModels().get(position);

            TextView packageNameTv = (TextView) convertView.findViewById(R.id.multi_package_name_tv);
            ExactlyListView goodsListView = (ExactlyListView) convertView.findViewById(R.id.select_multi_return_goods_lv);
            // Each package gets its checked list once, and every inner adapter built for that
            // package receives the same list object. Checks made in a rebound row therefore land
            // in the same map entry.
            if (!hmCheckedIdList.containsKey(model.getPackageId()))
                hmCheckedIdList.put(model.getPackageId(), new ArrayList<OrderGoodsBean>());

            List<OrderGoodsBean> orderGoodsBeanList = hmCheckedIdList.get(model.getPackageId());
            if (model != null) {
                if (model.getItemList() != null && model.getItemList().size() > 0) {
                    // The name and dividers show only when the package has items.
                    packageNameTv.setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.view_divider_line_hearder).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.view_divider_line_bottom).setVisibility(View.VISIBLE);
                    StringUtils2.setText(packageNameTv, model.getPackageName());
                } else {
                    packageNameTv.setVisibility(View.GONE);
                    convertView.findViewById(R.id.view_divider_line_hearder).setVisibility(View.GONE);
                    convertView.findViewById(R.id.view_divider_line_bottom).setVisibility(View.GONE);
                }
                // A fresh inner adapter is built on every bind. The selection survives because it
                // lives in the beans' isChecked flags and in the shared lists, not in the adapter.
                GoodsInfoAdapter goodsInfoAdapter = new RefundMultiGoodsSelectionActivity.ReturnGoodsListAdapter.GoodsInfoAdapter(orderGoodsBeanList);
                goodsInfoAdapter.addData(model.getItemList());
                goodsListView.setAdapter(goodsInfoAdapter);
            }

            return convertView;
        }

        /**
         * Inner adapter for one package's goods; checkedIdList is that package's entry in
         * hmCheckedIdList.
         */
        class GoodsInfoAdapter extends U1CityAdapter<OrderGoodsBean> {
            private List<OrderGoodsBean> checkedIdList;

            public GoodsInfoAdapter(List<OrderGoodsBean> checkedIdList) {
                this.checkedIdList = checkedIdList;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(RefundMultiGoodsSelectionActivity.this).inflate(R.layout.item_select_return_goods, null);
                }
                OrderGoodsBean model = (OrderGoodsBean) getModels().get(position);
                if (model != null) {
                    final CheckBox itemCheckBox = (CheckBox) ViewUtils.findView(convertView, R.id.item_return_goods_cb);
                    ImageView itemImageView = (ImageView) ViewUtils.findView(convertView, R.id.item_return_goods_iv);
                    TextView titleTv = (TextView) ViewUtils.findView(convertView, R.id.select_return_goods_title_tv);
                    TextView skuTv = (TextView) ViewUtils.findView(convertView, R.id.select_return_goods_sku_tv);
                    TextView selectReduceNumTv = (TextView) ViewUtils.findView(convertView, R.id.select_reduce_num_tv);
                    final TextView selectGoodsNumTv = (TextView) ViewUtils.findView(convertView, R.id.select_goods_num_tv);
                    TextView selectIncreaseNumTv = (TextView) ViewUtils.findView(convertView, R.id.select_increase_num_tv);
                    itemCheckBox.setTag(R.id.tag_position, position);
                    if (!StringUtils2.isEmpty(model.getTitle())) {
                        titleTv.setText(model.getTitle());
                    }
                    StringUtils2.setText(skuTv, model.getProductSKU());

                    ImageLoader.getInstance().displayImage(model.getPicPath(), R.drawable.list_loading_goods2, itemImageView);
                    // The shown count is read from the bean, so edits made through the counters
                    // survive rebinding.
                    selectGoodsNumTv.setText(model.getSeletedNum() + "");
                    // The listener is attached before the setChecked call below. When that
                    // bind-time setChecked changes the state, it runs this row's listener rather
                    // than one left on a recycled view. This is how select-all's flag changes
                    // reach the lists after notifyDataSetChanged.
                    itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            model.setIsChecked(isChecked);

                            if (isChecked) {
                                // The contains check stops a bean from being added twice when
                                // setChecked(true) fires again; the flat list is only added to
                                // under the same check.
                                if (!checkedIdList.contains(model)) {
                                    selectOrderBeanList.add(model);
                                    checkedIdList.add(model);
                                }
                            } else {
                                selectOrderBeanList.remove(model);
                                checkedIdList.remove(model);
                            }

                            // a checked item needs at least one piece to return
                            if (model.getSeletedNum() == 0 && isChecked) {
                                model.setSeletedNum("1");
                                notifyDataSetChanged();
                            }
                            LogUtil.error("------getAllReturnNum();" + getAllReturnNum() + "------selectOrderBeanList.size():" + selectOrderBeanList.size() + "-----isFullChecked:" + isFullChecked);
                            // Once select-all has been pressed, isFullChecked keeps the box
                            // checked until it is pressed again or a single item is unchecked.
                            if (!isChecked) {
                                isFullChecked = false;
                            }
                            // With 5 item lines and 5 selected, the box is checked; with 4
                            // selected, it stays checked only while isFullChecked is true.
                            boolean isCheckedAll = getAllReturnNum() == selectOrderBeanList.size() || isFullChecked;
                            allCheck.setChecked(isCheckedAll);
                        }
                    });
                    itemCheckBox.setChecked(model.getIsChecked());

                    selectReduceNumTv.setTag(R.id.tag_position, position);
                    // The keyed tag and the plain tag are separate slots, so both the position and
                    // the count view are kept. The increase handler reads the count view back from
                    // the plain tag.
                    selectReduceNumTv.setTag(selectGoodsNumTv);
                    selectReduceNumTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A count of 0 cannot go lower. Going from 1 to 0 unchecks the box and
                            // drops the bean from both lists.
                            if (model.getSeletedNum() <= 0) {
                                ToastUtil.showToast(RefundMultiGoodsSelectionActivity.this, "商品数量已经为0!");
                                return;
                            } else {
                                int itemNum = model.getSeletedNum() - 1;
                                model.setSeletedNum(itemNum + "");
                                selectGoodsNumTv.setText(itemNum + "");
                                if (model.getSeletedNum() == 0) {
                                    itemCheckBox.setChecked(false);
                                    checkedIdList.remove(model);
                                    selectOrderBeanList.remove(model);
                                }
                            }
                        }
                    });

                    selectIncreaseNumTv.setTag(R.id.tag_position, position);
                    selectIncreaseNumTv.setTag(selectGoodsNumTv);
                    selectIncreaseNumTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model != null && position < getCount()) {
                                // The count is capped at the bean's returnable count: with
                                // returnNum 3 and 3 selected, a toast shows and nothing changes.
                                // Increasing only updates the count and its label; it does not
                                // check the item.
                                if (model.getReturnNum() <= model.getSeletedNum()) {
                                    ToastUtil.showToast(RefundMultiGoodsSelectionActivity.this, "商品数量已达上限!");
                                    return;
                                } else {
                                    int itemNum = model.getSeletedNum() + 1;
                                    model.setSeletedNum(itemNum + "");
                                    TextView textView = (TextView) v.getTag();
                                    textView.setText(itemNum + "");
                                }
                            }
                        }
                    });
                }
                return convertView;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name.
        StatService.onPageStart(this, "选择退货商品");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "选择退货商品");
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        if ("ORDER_REFUND_APPLY_SUCCESS".equals(intent.getAction())) {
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
                if (adapter == null) {
                    allCheck.setChecked(false);
                    break;
                }
                // The box has already toggled when onClick runs, so its new state becomes
                // isFullChecked. Unchecking empties the flat list and every per-package list.
                isFullChecked = allCheck.isChecked();
                allCheck.setChecked(isFullChecked);
                if (!isFullChecked) {
                    selectOrderBeanList.clear();
                    for (List<OrderGoodsBean> checkedList : hmCheckedIdList.values()) {
                        checkedList.clear();
                    }
                }
                // Every item's isChecked flag is set to the new state before the refresh.
                // Rebinding then calls setChecked on each bound item row, whose listener adds
                // beans to, or removes them from, the lists.
                for (int i = 0; i < adapter.getCount(); i++) {
                    MultiPackageBean model = (MultiPackageBean) adapter.getItem(i);
                    for (int j = 0; j < model.getItemList().size(); j++) {
                        model.getItemList().get(j).setIsChecked(isFullChecked);
                    }

                    if (isFullChecked) {
                        // When select-all is on, each package's full item list is copied into
                        // allCheckedIdList unless the package is already there.
                        if (!allCheckedIdList.containsKey(model.getPackageId())) {
                            allCheckedIdList.put(model.getPackageId(), new ArrayList<OrderGoodsBean>(model.getItemList()));
                        }
                    } else {
                        allCheckedIdList.clear();
                        allCheckedIdList.put(model.getPackageId(), new ArrayList<OrderGoodsBean>());
                    }
                }

                adapter.notifyDataSetChanged();
                break;
            case R.id.select_return_nextStep_btn:
                LogUtil.error(getSelectReturnNum() + "--------itemJson:" + getCheckedJsonItemInfoJson());
                // The checks run in order: nothing loaded or no packages, then a selected total of
                // 0. Only after both pass does the apply screen open with both JSON strings and
                // the reduced model.
                if (orderBean == null || orderBean.getReturnGoodsPackageList() == null || orderBean.getReturnGoodsPackageList().size() == 0) {
                    ToastUtil.showToast(this, "没有可退货的商品");
                } else if (getSelectReturnNum() <= 0) {
                    ToastUtil.showToast(this, "请选择退货商品~");
                } else {
                    Navigator.openMultiRefundApply(this, getCheckedJsonItemInfoJson(), getRefundAccountJsonItemInfo(), cloneNeededOrderModel());
                }


                break;
            default:
                break;
        }
    }
}

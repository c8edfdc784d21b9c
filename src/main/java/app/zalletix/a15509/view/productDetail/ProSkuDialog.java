/*
 * Bottom sheet where the user picks one value per spec property and a quantity, then hands the
 * result to IProSkuOperatorListener. setProData builds one row of value views per property. Each
 * value tap updates selectedValues and calls refreshSelection. That method restyles the values and
 * recomputes price, stock and the quantity cap through getSelectedSku. setBtnState chooses the
 * buttons and, through operateType, the price and limit rules. submit validates the choice and
 * sends a params map. The constructor registers a receiver that dismisses the dialog on the
 * refresh action, and only unRegisterBroadCast unregisters it.
 */
package app.zalletix.a15509.view.productDetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15509.view.productList.FlowLayout;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.widget.BaseDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品规格选择框（底部弹出）：选规格、选数量，确认后把选择交给 IProSkuOperatorListener。
 * 选择结果的键：PRONNUM 数量，SELECTSKUID 规格id，SELECTSKUNAMEGROUP 规格名，SELECTSKUPRICE 价格，
 * SELECTSKUIDGRISPROMOTION 团购商品是否按团购价（仅团购商品带）。
 * 按钮状态：0 详情页（加入购物车+立即购买），1 加入购物车，2 立即购买，3 参团，4 直接购买。
 */
public class ProSkuDialog extends BaseDialog {

    /**
     * submit calls addCart only for the add-to-cart action; buy, join-group and direct purchase
     * all go to buyNow, together with the button that was pressed.
     */
    public interface IProSkuOperatorListener {
        void buyNow(Map<String, String> params, Button btn);

        void addCart(Map<String, String> params, Button btn);
    }

    /**
     * These values double as operateType codes. In the detail state a tap sets 1 or 2; in any
     * other state the confirm button reuses btnState.
     */
    public static final int BTN_STATE_DETAIL = 0;
    public static final int BTN_STATE_ADD_CART = 1;
    public static final int BTN_STATE_BUY = 2;
    public static final int BTN_STATE_GROUP = 3;
    public static final int BTN_STATE_PROMOTION = 4;

    // 商品详情刷新时规格数据作废，收起对话框
    private static final String ACTION_REFRESH_PRODETAILINFO = "ACTION_REFRESH_PRODETAILINFO";

    private ImageView picIv;
    private TextView titleTv, priceTv, stockTv, selectedTv, numTv;
    private LinearLayout propsLl;
    private Button addCartBtn, buyBtn, confirmBtn;

    private IProSkuOperatorListener operatorListener;
    private ProDetailBean proData;
    private int comeFrom;
    /**
     * btnState is the mode the caller set, while operateType is the action getShowPrice and
     * getMaxNum judge by, so the group price and group limit apply only when it is 3.
     */
    private int btnState;
    private int operateType;
    /**
     * Kept between 1 and getMaxNum by the minus and plus buttons, refreshSelection and submit.
     */
    private int proNum = 1;
    // pid -> 选中的 vid
    private final Map<String, String> selectedValues = new HashMap<>();
    /**
     * Keeps unRegisterBroadCast from calling unregisterReceiver a second time.
     */
    private boolean receiverRegistered;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public ProSkuDialog(Activity context) {
        super(context, R.layout.dialog_pro_sku, R.style.dialog_bottom);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
        IntentFilter filter = new IntentFilter(ACTION_REFRESH_PRODETAILINFO);
        // From API 33 a receiver registered at runtime can take an export flag;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(refreshReceiver, filter);
        }
        receiverRegistered = true;
    }

    @Override
    public void initView() {
        picIv = (ImageView) findViewById(R.id.pro_sku_pic_iv);
        titleTv = (TextView) findViewById(R.id.pro_sku_title_tv);
        priceTv = (TextView) findViewById(R.id.pro_sku_price_tv);
        stockTv = (TextView) findViewById(R.id.pro_sku_stock_tv);
        selectedTv = (TextView) findViewById(R.id.pro_sku_selected_tv);
        numTv = (TextView) findViewById(R.id.pro_sku_num_tv);
        propsLl = (LinearLayout) findViewById(R.id.pro_sku_props_ll);
        addCartBtn = (Button) findViewById(R.id.pro_sku_addcart_btn);
        buyBtn = (Button) findViewById(R.id.pro_sku_buy_btn);
        confirmBtn = (Button) findViewById(R.id.pro_sku_confirm_btn);
    }

    @Override
    public void setListener() {
        findViewById(R.id.pro_sku_close_tv).setOnClickListener(this);
        findViewById(R.id.pro_sku_num_minus_tv).setOnClickListener(this);
        findViewById(R.id.pro_sku_num_add_tv).setOnClickListener(this);
        addCartBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    public void setIProSkuOperatorListener(IProSkuOperatorListener listener) {
        this.operatorListener = listener;
    }

    /**
     * 填入商品及其规格；同一商品再次填入时保留已选规格
     */
    public void setProData(ProDetailBean proData, int comeFrom) {
        // The item is identified by getLocalItemId. Reopening the same item keeps the chosen
        // values and quantity; a different item, or a null on either side, resets to nothing
        // selected and quantity 1.
        boolean sameItem = this.proData != null && proData != null
                && StringUtils2.isEqual(this.proData.getLocalItemId(), proData.getLocalItemId());
        this.proData = proData;
        this.comeFrom = comeFrom;
        if (!sameItem) {
            selectedValues.clear();
            proNum = 1;
        }
        // A null bean still resets the selection but leaves the old title, picture and value views
        // on screen.
        if (proData == null) {
            return;
        }
        StringUtils2.setText(titleTv, proData.getTitle());
        if (!StringUtils2.isEmpty(proData.getPicUrl())) {
            ImageLoader.getInstance().displayImage(proData.getPicUrl(), R.drawable.ic_no_picture, picIv);
        }
        // This must run before refreshSelection, which walks the child rows of propsLl that
        // buildPropViews creates.
        buildPropViews();
        refreshSelection();
    }

    public void setBtnState(int btnState) {
        this.btnState = btnState;
        this.operateType = btnState;
        // Only the detail state shows the separate add-to-cart and buy buttons. Every other state
        // shows the single confirm button.
        boolean both = btnState == BTN_STATE_DETAIL;
        addCartBtn.setVisibility(both ? View.VISIBLE : View.GONE);
        buyBtn.setVisibility(both ? View.VISIBLE : View.GONE);
        confirmBtn.setVisibility(both ? View.GONE : View.VISIBLE);
        if (proData != null) {
            // 参团与直接购买的价格不同
            refreshSelection();
        }
    }

    /**
     * 本次操作：1 加入购物车，2 购买，3 参团，4 直接购买
     */
    public int getOperatottpeType() {
        // After a submit this returns the action that was tapped. If nothing has been tapped since
        // setBtnState, it returns btnState.
        return operateType;
    }

    /**
     * 清掉规格视图和已选规格，下次 setProData 时重建
     */
    public void removeAllProSkuView() {
        // With proData null, submit returns at once, and the next setProData counts any item as
        // new.
        propsLl.removeAllViews();
        selectedValues.clear();
        proNum = 1;
        proData = null;
    }

    public void unRegisterBroadCast() {
        if (receiverRegistered) {
            receiverRegistered = false;
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, so the call is swallowed to keep this method repeatable.
            try {
                context.unregisterReceiver(refreshReceiver);
            } catch (IllegalArgumentException e) {
                // 已注销
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pro_sku_close_tv) {
            dismiss();
        } else if (id == R.id.pro_sku_num_minus_tv) {
            // The quantity never drops below 1.
            if (proNum > 1) {
                proNum--;
                numTv.setText(String.valueOf(proNum));
            } else {
                ToastUtil.show(context, "不能再减少了哦");
            }
        } else if (id == R.id.pro_sku_num_add_tv) {
            // getMaxNum is at least 1, so with zero stock the quantity stays at 1 and the plus
            // button only shows the toast.
            if (proNum < getMaxNum()) {
                proNum++;
                numTv.setText(String.valueOf(proNum));
            } else {
                ToastUtil.show(context, "数量超出范围");
            }
        } else if (id == R.id.pro_sku_addcart_btn) {
            operateType = BTN_STATE_ADD_CART;
            submit((Button) v);
        } else if (id == R.id.pro_sku_buy_btn) {
            operateType = BTN_STATE_BUY;
            submit((Button) v);
        } else if (id == R.id.pro_sku_confirm_btn) {
            // In a non-detail state, confirm submits with the mode from setBtnState, for example 3
            // for join-group.
            operateType = btnState;
            submit((Button) v);
        }
    }

    private void submit(Button btn) {
        // The checks run in order: every property has a value, stock is above zero, then the
        // quantity is clamped.
        if (proData == null || operatorListener == null) {
            return;
        }
        // With no properties (null), the selection check passes immediately.
        ProDetailBean.SkuProp[] props = proData.getSkuProps();
        if (props != null) {
            for (ProDetailBean.SkuProp prop : props) {
                if (!selectedValues.containsKey(prop.getPid())) {
                    ToastUtil.show(context, "请选择 " + prop.getName());
                    return;
                }
            }
        }
        // This is the matched SKU's stock, or the product's total when no full SKU is selected.
        if (getStock() <= 0) {
            ToastUtil.show(context, "商品库存不足");
            return;
        }
        // The cap is recomputed here because onClick has just changed operateType, and the group
        // limit depends on it.
        if (proNum > getMaxNum()) {
            proNum = getMaxNum();
            numTv.setText(String.valueOf(proNum));
        }
        Map<String, String> params = new HashMap<>();
        params.put("PRONNUM", String.valueOf(proNum));
        ProDetailBean.SkuItemInfo sku = getSelectedSku();
        // Falls back to "0" when no SKU matches or the matched SKU has an empty id.
        params.put("SELECTSKUID", sku == null || StringUtils2.isEmpty(sku.getSkuId()) ? "0" : sku.getSkuId());
        params.put("SELECTSKUNAMEGROUP", getSelectedNames());
        params.put("SELECTSKUPRICE", getShowPrice());
        // Only products with a non-empty group activity id carry this key. It is the product's
        // isPromotion for join-group and "0" for any other action.
        if (!StringUtils2.isEmpty(proData.getGroupActivityId())) {
            // 参团按团购价，直接购买不按
            params.put("SELECTSKUIDGRISPROMOTION", operateType == BTN_STATE_GROUP
                    ? String.valueOf(proData.getIsPromotion()) : "0");
        }
        // The dialog closes before the listener is called.
        dismiss();
        if (operateType == BTN_STATE_ADD_CART) {
            operatorListener.addCart(params, btn);
        } else {
            operatorListener.buyNow(params, btn);
        }
    }

    private void buildPropViews() {
        // Old rows are cleared so a new product never shows the previous product's values.
        propsLl.removeAllViews();
        ProDetailBean.SkuProp[] props = proData.getSkuProps();
        if (props == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final ProDetailBean.SkuProp prop : props) {
            View propView = inflater.inflate(R.layout.item_pro_sku_prop, propsLl, false);
            ((TextView) propView.findViewById(R.id.item_pro_sku_prop_name_tv)).setText(prop.getName());
            FlowLayout valuesFl = (FlowLayout) propView.findViewById(R.id.item_pro_sku_prop_values_fl);
            if (prop.getValues() != null) {
                for (final ProDetailBean.SkuProp.SkuValue value : prop.getValues()) {
                    TextView valueTv = (TextView) inflater.inflate(R.layout.item_pro_sku_value, valuesFl, false);
                    valueTv.setText(value.getName());
                    // The tag "pid:vid" is how refreshSelection maps a view back to its property
                    // and value, for example pid "10" and vid "3" give "10:3".
                    valueTv.setTag(prop.getPid() + ":" + value.getVid());
                    valueTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 再点一次取消选择
                            if (StringUtils2.isEqual(selectedValues.get(prop.getPid()), value.getVid())) {
                                selectedValues.remove(prop.getPid());
                            } else {
                                selectedValues.put(prop.getPid(), value.getVid());
                            }
                            refreshSelection();
                        }
                    });
                    valuesFl.addView(valueTv);
                }
            }
            propsLl.addView(propView);
        }
    }

    /**
     * 按已选规格刷新选中状态、可选状态、价格、库存和数量
     */
    private void refreshSelection() {
        // For each value view: it is selected when selectedValues holds that vid for its pid, and
        // enabled when hasStock finds an in-stock combination for it.
        for (int i = 0; i < propsLl.getChildCount(); i++) {
            FlowLayout valuesFl = (FlowLayout) propsLl.getChildAt(i).findViewById(R.id.item_pro_sku_prop_values_fl);
            for (int j = 0; j < valuesFl.getChildCount(); j++) {
                View valueView = valuesFl.getChildAt(j);
                String path = (String) valueView.getTag();
                // Splits at the first ':' in the tag written by buildPropViews.
                String pid = path.substring(0, path.indexOf(':'));
                String vid = path.substring(path.indexOf(':') + 1);
                valueView.setSelected(StringUtils2.isEqual(selectedValues.get(pid), vid));
                valueView.setEnabled(hasStock(pid, vid));
            }
        }
        priceTv.setText("¥" + getShowPrice());
        stockTv.setText("库存" + getStock() + "件");
        String names = getSelectedNames();
        selectedTv.setText(StringUtils2.isEmpty(names) ? "请选择规格" : "已选：" + names);
        int max = getMaxNum();
        // A quantity above the cap drops to it, and never below 1. For example, stock 3 with
        // quantity 5 gives 3.
        if (proNum > max) {
            proNum = Math.max(1, max);
        }
        numTv.setText(String.valueOf(proNum));
    }

    // 与其他已选规格组合后还有库存的值才可选
    private boolean hasStock(String pid, String vid) {
        // Without a path map, every value stays enabled.
        Map<String, String> ppathIdMap = proData.getPpathIdMap();
        if (ppathIdMap == null || ppathIdMap.isEmpty()) {
            return true;
        }
        // The candidate value replaces any current choice for its own property. Selected {10:1,
        // 20:5} checked against 10:2 gives {10:2, 20:5}, which the key "10:2;20:5;30:7" contains.
        Set<String> wanted = new HashSet<>();
        for (Map.Entry<String, String> entry : selectedValues.entrySet()) {
            if (!entry.getKey().equals(pid)) {
                wanted.add(entry.getKey() + ":" + entry.getValue());
            }
        }
        wanted.add(pid + ":" + vid);
        for (Map.Entry<String, String> entry : ppathIdMap.entrySet()) {
            if (splitPath(entry.getKey()).containsAll(wanted)) {
                ProDetailBean.SkuItemInfo info = findSkuInfo(entry.getValue());
                // A path whose SKU id is not in itemInfoList counts as available. Otherwise that
                // SKU needs stock above zero.
                if (info == null || info.getStoreCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Set<String> splitPath(String path) {
        // Path keys are ';'-separated "pid:vid" pairs. As a set, order does not matter, so
        // "20:5;10:1" matches "10:1;20:5".
        return new HashSet<>(Arrays.asList(path.split(";")));
    }

    /**
     * 全部规格选齐后对应的 SKU；商品没有规格时取唯一的 SKU
     */
    private ProDetailBean.SkuItemInfo getSelectedSku() {
        ProDetailBean.SkuProp[] props = proData.getSkuProps();
        List<ProDetailBean.SkuItemInfo> infos = proData.getItemInfoList();
        // With no properties, the SKU is returned only when the list holds exactly one entry;
        // otherwise the result is null.
        if (props == null || props.length == 0) {
            return infos != null && infos.size() == 1 ? infos.get(0) : null;
        }
        // Until every property has a value, no SKU is chosen.
        if (selectedValues.size() < props.length || proData.getPpathIdMap() == null) {
            return null;
        }
        Set<String> wanted = new HashSet<>();
        for (Map.Entry<String, String> entry : selectedValues.entrySet()) {
            wanted.add(entry.getKey() + ":" + entry.getValue());
        }
        for (Map.Entry<String, String> entry : proData.getPpathIdMap().entrySet()) {
            // Here the path must equal the selection exactly, unlike the containsAll test in
            // hasStock.
            if (splitPath(entry.getKey()).equals(wanted)) {
                ProDetailBean.SkuItemInfo info = findSkuInfo(entry.getValue());
                if (info == null) {
                    // When the mapped id is not in itemInfoList, a new SkuItemInfo is built from
                    // the product-level price, member price and stock.
                    info = new ProDetailBean.SkuItemInfo();
                    info.setSkuId(entry.getValue());
                    info.setPrice(proData.getPrice());
                    info.setMemberPrice(proData.getMemberPrice());
                    info.setStoreCount(String.valueOf(proData.getStoreCount()));
                }
                return info;
            }
        }
        return null;
    }

    private ProDetailBean.SkuItemInfo findSkuInfo(String skuId) {
        // A linear search by SKU id. Returns null when the list is null or no id is equal.
        List<ProDetailBean.SkuItemInfo> infos = proData.getItemInfoList();
        if (infos != null) {
            for (ProDetailBean.SkuItemInfo info : infos) {
                if (StringUtils2.isEqual(info.getSkuId(), skuId)) {
                    return info;
                }
            }
        }
        return null;
    }

    private String getSelectedNames() {
        StringBuilder sb = new StringBuilder();
        // Names follow the property order of getSkuProps, not the order of the taps, and are
        // joined by spaces, for example "Red XL". The result is empty when nothing is selected.
        ProDetailBean.SkuProp[] props = proData == null ? null : proData.getSkuProps();
        if (props != null) {
            for (ProDetailBean.SkuProp prop : props) {
                String vid = selectedValues.get(prop.getPid());
                if (vid == null || prop.getValues() == null) {
                    continue;
                }
                for (ProDetailBean.SkuProp.SkuValue value : prop.getValues()) {
                    if (vid.equals(value.getVid())) {
                        if (sb.length() > 0) {
                            sb.append(" ");
                        }
                        sb.append(value.getName());
                    }
                }
            }
        }
        return sb.toString();
    }

    private String getShowPrice() {
        // Price order: the group price for the join-group action when it is set; then the matched
        // SKU's member price, then its price; then the product's member price, then its price.
        if (operateType == BTN_STATE_GROUP && !StringUtils2.isEmpty(proData.getGroupPrice())) {
            return proData.getGroupPrice();
        }
        ProDetailBean.SkuItemInfo sku = getSelectedSku();
        if (sku != null && !StringUtils2.isEmpty(sku.getMemberPrice())) {
            return sku.getMemberPrice();
        }
        if (sku != null && !StringUtils2.isEmpty(sku.getPrice())) {
            return sku.getPrice();
        }
        return StringUtils2.isEmpty(proData.getMemberPrice()) ? proData.getPrice() : proData.getMemberPrice();
    }

    private int getStock() {
        ProDetailBean.SkuItemInfo sku = getSelectedSku();
        // The matched SKU's stock, or the product's total when no SKU is chosen.
        return sku != null ? sku.getStoreCount() : proData.getStoreCount();
    }

    // 参团有限购数量
    private int getMaxNum() {
        // For example, stock 10 with group limit 3 in join-group mode gives 3. A limit of 0 or
        // less is ignored. Stock 0 still gives 1, so it is submit's stock check that blocks an
        // out-of-stock order.
        int max = getStock();
        if (operateType == BTN_STATE_GROUP && proData.getGroupLimitQuantity() > 0) {
            max = Math.min(max, proData.getGroupLimitQuantity());
        }
        return Math.max(max, 1);
    }
}

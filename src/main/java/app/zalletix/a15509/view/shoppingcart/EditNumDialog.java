/*
 * Dialog for editing one cart item's quantity, with minus and plus buttons and a text field
 * limited to the range 1 up to the lower of the purchase limit and the stock. The constructor
 * stores the goods bean before calling init, because init reads it for the maximum and the
 * starting text. This dialog is the text watcher's range listener and answers onMinNum and
 * onMaxNum with toasts. On confirm, a changed quantity goes to the OnEditListener with the cart
 * item id and is then written back into the bean.
 */
package app.zalletix.a15509.view.shoppingcart;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.shoppingCart.ShoppingCartGoodsInfoBean;

import com.sylarix.androidframe.common.number.NumberUtil;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.NumRangeTextWatcher;
import com.sylarix.businessframe.customView.BaseConfirmDialog;

/**
 *修改商品数量 限购数量判断
 *
 */

public class EditNumDialog extends BaseConfirmDialog implements NumRangeTextWatcher.NumRangeListener {
    private ShoppingCartGoodsInfoBean goodsInfoBean;
    private EditText editGoodsNumEt;
    private OnEditListener onEditListener;

    public EditNumDialog(Activity context, ShoppingCartGoodsInfoBean goodsInfoBean) {
        super(context);
        this.goodsInfoBean = goodsInfoBean;
        init();
    }

    public OnEditListener getOnEditListener() {
        return onEditListener;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public void setGoodsInfoBean(ShoppingCartGoodsInfoBean goodsInfoBean) {
        this.goodsInfoBean = goodsInfoBean;
    }

    @Override
    public void init() {
        super.init();
        setBaseDialogContentView(R.layout.content_view_dialog_edit_num);

        TextView reduceTv = (TextView) findViewById(R.id.edit_num_reduce_tv);
        TextView addTv = (TextView) findViewById(R.id.edit_num_add_tv);

        reduceTv.setOnClickListener(this);
        addTv.setOnClickListener(this);

        editGoodsNumEt = (EditText) findViewById(R.id.edit_num_et);

        // The watcher is attached before setText, so the starting quantity from the bean is
        // already checked against the range 1..getMaxCount().
        NumRangeTextWatcher watcher = new NumRangeTextWatcher(editGoodsNumEt,1,getMaxCount());
        watcher.setNumRangeListener(this);
        editGoodsNumEt.addTextChangedListener(watcher);
        editGoodsNumEt.setText(goodsInfoBean.getItemNum());
        editGoodsNumEt.setSelection(editGoodsNumEt.getText().toString().length());

        setCancelListener(this);
        setConfirmListener(this);


    }

    @Override
    public void onMinNum() {
        ToastUtil.showToast(getContext(),"亲，宝贝不能再减了哦");
    }

    @Override
    public void onMaxNum() {
        String msg = "亲，该商品不能购买更多了哦";
        if (isLimitMax()){
            msg = "已达到限购数量，不能购买更多了哦";
        }
        ToastUtil.showWarning(getContext(),msg);
    }

    private int getMaxCount() {
        int storeCount = NumberUtil.parseInt(goodsInfoBean.getStoreCount());
        // A positive limit below the stock wins; otherwise the stock is the maximum. For example,
        // limit 5 with stock 20 gives 5, while limit 0 or limit 30 with stock 20 gives 20.
        return goodsInfoBean.getLimitItemNum() > 0 && goodsInfoBean.getLimitItemNum() < storeCount ? goodsInfoBean.getLimitItemNum() : storeCount;
    }

    private boolean isLimitMax() {
        // True when the maximum equals the purchase limit, which selects the limit-specific
        // message; limit 20 with stock 20 also counts, since the maximum is then 20 as well.
        return getMaxCount() == goodsInfoBean.getLimitItemNum();
    }

    @Override
    public void onClick(View v) {
        // The current text is parsed up front for every button; minus and plus only rewrite the
        // field and leave range handling to the watcher.
        int num = NumberUtil.parseInt(editGoodsNumEt.getText().toString());
        switch (v.getId()){
            case R.id.edit_num_reduce_tv:
                editGoodsNumEt.setText(--num +"");
                break;
            case R.id.edit_num_add_tv:
                editGoodsNumEt.setText(++num +"");
                break;
            case R.id.dialog_base_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_base_confirm_btn:
                // Compares against the bean's old quantity, so going back to the starting value
                // sends nothing; without a listener the bean is not updated either.
                if (goodsInfoBean.getOldNum() != num && onEditListener != null){
                    onEditListener.onEdit(goodsInfoBean.getItemCartId(),num);
                    goodsInfoBean.setItemNum(num+"");
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnEditListener{
        void onEdit(String cartItemId, int num);
    }

}

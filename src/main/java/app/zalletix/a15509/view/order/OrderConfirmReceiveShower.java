/*
 * Shows a confirm-receipt dialog for one order. When the positive button is pressed, it passes
 * that order's tid to the registered OnConfirmListener.
 */
package app.zalletix.a15509.view.order;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.order.OrderBean;

public class OrderConfirmReceiveShower implements View.OnClickListener{
    private AlertDialog mDialog;
    private OnConfirmListener listener;
    public OrderConfirmReceiveShower(Context context) {
        // One dialog per helper, reused for each order.
        this.mDialog = new AlertDialog.Builder(context).create();
    }
    public void setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void showConfirmDialog(OrderBean orderBean) {
        if (orderBean != null) {
            // show() comes before setContentView because AlertDialog installs its own content when
            // first shown; setting the layout afterwards replaces it.
            mDialog.show();
            mDialog.getWindow().setContentView(R.layout.dialog_confirm_receive);
            Button confirm = mDialog.getWindow().findViewById(R.id.positive_btn);
            confirm.setTag(orderBean.getTid());
            confirm.setOnClickListener(this);
            mDialog.getWindow().findViewById(R.id.negative_btn).setOnClickListener(this);

        }

    }

    @Override
    public void onClick(View v) {
        // Any button dismisses the dialog; only the positive one notifies the listener, and with
        // no listener set the confirmation is dropped.
        mDialog.dismiss();
        if (v.getId()==R.id.positive_btn){
            if (listener != null)
                listener.onConfirm((String) v.getTag());
        }
    }

    public interface OnConfirmListener{
        void onConfirm(String orderId);
    }
}

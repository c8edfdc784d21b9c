/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a close row and two choice
 * rows. The dialog registers itself as the click handler for all three rows. The close row
 * dismisses it, while the two choice rows only report index 0 or 1 to the listener and leave the
 * dialog open.
 */
package app.zalletix.a15509.view.customView;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.zalletix.a15509.R;

import com.sylarix.module.widget.BaseDialog;

public class IntegralExchangeModeDialog extends BaseDialog {

    private iSelectExchangeModeListener listener;


    public interface iSelectExchangeModeListener {
        void selectExchangeModeListener(int index);
    }

    public IntegralExchangeModeDialog(Activity mContext) {
        super(mContext, R.layout.dialog_integralexchangemode, R.style.dialog_bottom);

        getWindow().setGravity(Gravity.BOTTOM);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Matching the display width makes the bottom dialog span the screen edge to edge.
        attributes.width = d.getWidth();
        getWindow().setAttributes(attributes);

        context = mContext;
        init();
    }

    @Override
    public void init() {
        findViewById(R.id.ll_CloseExchangeModelDialog).setOnClickListener(this);
        findViewById(R.id.ll_ExpressDelivery).setOnClickListener(this);
        findViewById(R.id.ll_ToShop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭
            case R.id.ll_CloseExchangeModelDialog:
                dismiss();
                break;
            //快递
            case R.id.ll_ExpressDelivery:
                if (listener != null) {
                    // Index 0 stands for the express delivery row and 1 for the to-shop row; with
                    // no listener set, both taps are ignored.
                    listener.selectExchangeModeListener(0);
                }
                break;
            case R.id.ll_ToShop:
                if (listener != null) {
                    listener.selectExchangeModeListener(1);
                }
                break;
            default:
                break;
        }
    }

    public void setSelectExchangeModeListener(iSelectExchangeModeListener listener) {
        this.listener = listener;
    }
}

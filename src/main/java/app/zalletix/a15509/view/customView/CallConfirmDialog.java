/*
 * A 270dp-wide, cancelable dialog with a title line and two buttons that do nothing until the
 * caller sets their listeners. The field named confirmBtn holds the cancel button and keepBtn
 * holds the call button.
 */
package app.zalletix.a15509.view.customView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.module.widget.BaseDialog;

/**
 * 拨打电话确认框：标题为"是否拨打xxx"，呼叫按钮(keep)拨号，取消按钮(confirm)关闭；按钮的动作由调用方设置
 */
public class CallConfirmDialog extends BaseDialog {
    private TextView titleTv;
    private Button confirmBtn, keepBtn;
    private View customView;

    public CallConfirmDialog(Activity context) {
        super(context);
        // Cancelable, so the back key also closes it.
        setCancelable(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_call_confirm, null);
        setContentView(view);
        customView = view;
        titleTv = (TextView) customView.findViewById(R.id.call_confirm_title_tv);
        confirmBtn = (Button) customView.findViewById(R.id.call_confirm_cancel_btn);
        keepBtn = (Button) customView.findViewById(R.id.call_confirm_call_btn);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 270dp is converted to pixels for this activity's density; the height follows the
        // content.
        layoutParams.width = DensityUtils.dip2px(context, 270.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * 取消按钮
     */
    public void setConfirmListener(View.OnClickListener listener) {
        // No default listener is set, so neither button dismisses the dialog unless the listener
        // given here does.
        confirmBtn.setOnClickListener(listener);
    }

    /**
     * 呼叫按钮
     */
    public void setKeepListener(View.OnClickListener listener) {
        keepBtn.setOnClickListener(listener);
    }
}

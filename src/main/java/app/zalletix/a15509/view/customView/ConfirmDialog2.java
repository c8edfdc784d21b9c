/*
 * A message dialog with cancel and confirm buttons, created lazily on the first show(activity) and
 * reused afterwards. Both buttons start out dismissing it; callers change the confirm action
 * through getConfirmView or getConfirmButton, which return the same view.
 */
package app.zalletix.a15509.view.customView;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 提示框：一段文字 + 取消、确认两个按钮；取消即关闭，确认的动作由调用方设置
 */
public class ConfirmDialog2 {

    private Dialog dialog;
    private TextView contentTv;
    private TextView cancelTv;
    private TextView confirmTv;

    /**
     * 在activity上创建并显示
     */
    public void show(Activity activity) {
        // Built only on the first call, so a later call with another activity still shows the
        // first one's dialog.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm2, null);
            dialog.setContentView(view);
            contentTv = (TextView) view.findViewById(R.id.confirm2_content_tv);
            cancelTv = (TextView) view.findViewById(R.id.confirm2_cancel_tv);
            confirmTv = (TextView) view.findViewById(R.id.confirm2_confirm_tv);
            View.OnClickListener dismissListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
            cancelTv.setOnClickListener(dismissListener);
            // Replacing the confirm listener through getConfirmView drops this dismiss unless the
            // new listener calls it.
            confirmTv.setOnClickListener(dismissListener);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Five-sixths of the screen width, e.g. 720px gives 600px.
            layoutParams.width = DensityUtils.getScreenWidth(activity) * 5 / 6;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 设置所在页面，即在该页面上弹出
     */
    public void setActivity(Activity activity) {
        // Creates and shows the dialog right away, exactly as show does.
        show(activity);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * contentTv exists only after the first show, so set the message after showing.
     */
    public void setMessage(String message) {
        contentTv.setText(message);
    }

    public void setContent(String content) {
        setMessage(content);
    }

    public TextView getConfirmView() {
        return confirmTv;
    }

    public TextView getConfirmButton() {
        return confirmTv;
    }

    public TextView getCancelView() {
        return cancelTv;
    }
}

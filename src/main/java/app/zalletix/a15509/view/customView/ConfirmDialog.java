/*
 * Wraps a platform Dialog built from one layout that holds both a two-button row and a single
 * confirm button, and shows one of them. The two-argument constructor builds the two-button form
 * at once; the no-argument form builds nothing until show(activity), which makes the one-button
 * form at five-sixths of the screen width. Every button dismisses by default until the caller
 * replaces its listener.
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
 * 确认对话框，两种用法：
 * new ConfirmDialog(activity, width)：标题 + 左右两个按钮，show()显示；
 * new ConfirmDialog() 再 show(activity)：提示文字 + 一个确认按钮。
 * 按钮的动作由调用方设置
 */
public class ConfirmDialog {

    private Dialog dialog;
    private TextView titleTv;
    private TextView leftTv;
    private TextView rightTv;
    private TextView confirmTv;

    /**
     * Views exist only after show(activity) has run, so call setMessage and the button setters
     * after it.
     */
    public ConfirmDialog() {
    }

    /**
     * width is in pixels, as it goes straight into the window's layout params.
     */
    public ConfirmDialog(Activity activity, int width) {
        create(activity, width, true);
    }

    private void create(Activity activity, int width, boolean twoButtons) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_common, null);
        dialog.setContentView(view);
        titleTv = (TextView) view.findViewById(R.id.confirm_dialog_title_tv);
        leftTv = (TextView) view.findViewById(R.id.confirm_dialog_left_tv);
        rightTv = (TextView) view.findViewById(R.id.confirm_dialog_right_tv);
        confirmTv = (TextView) view.findViewById(R.id.confirm_dialog_confirm_tv);
        view.findViewById(R.id.confirm_dialog_two_btn_ll).setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        confirmTv.setVisibility(twoButtons ? View.GONE : View.VISIBLE);
        // 默认点击即关闭，调用方可覆盖
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        leftTv.setOnClickListener(dismissListener);
        rightTv.setOnClickListener(dismissListener);
        confirmTv.setOnClickListener(dismissListener);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 单按钮提示框：在activity上创建并显示
     */
    public void show(Activity activity) {
        // Creates only on the first call; later calls reuse the dialog, even if a different
        // activity is passed.
        if (dialog == null) {
            // Example: a 1080px-wide screen gives 1080 * 5 / 6 = 900px; integer division drops any
            // remainder.
            create(activity, DensityUtils.getScreenWidth(activity) * 5 / 6, false);
        }
        show();
    }

    public void show() {
        // Guards against showing twice and against a dialog that was never created.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setMessage(String message) {
        titleTv.setText(message);
    }

    public TextView getTitleView() {
        return titleTv;
    }

    public TextView getLeftButton() {
        return leftTv;
    }

    public TextView getRightButton() {
        return rightTv;
    }

    public TextView getConfirmView() {
        return confirmTv;
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        leftTv.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        rightTv.setOnClickListener(listener);
    }
}

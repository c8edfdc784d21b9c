/*
 * Builds a message dialog whose cancel and confirm buttons both dismiss it. show creates the
 * Dialog and looks up the three TextViews, so setMessage and getConfirmView only work after show,
 * once those fields are set. Each show call builds a new Dialog and overwrites the fields, so
 * dismiss reaches only the latest one.
 */
package com.sylarix.androidframe.customView.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylarix.androidframe.R;

/**
 * 确认对话框: 一段提示文字加 取消/确定 两个按钮，两个按钮默认都关闭对话框；
 * 需先调用 show 再设置内容和按钮
 */
public class ConfirmDialog {

    private Dialog dialog;
    private TextView messageTv;
    private TextView cancelView;
    private TextView confirmView;

    public void show(Activity activity) {
        dialog = new Dialog(activity, R.style.androidframe_ConfirmDialog);
        dialog.setContentView(R.layout.androidframe_dialog_confirm);
        messageTv = (TextView) dialog.findViewById(R.id.androidframe_dialog_message_tv);
        cancelView = (TextView) dialog.findViewById(R.id.androidframe_dialog_cancel_tv);
        confirmView = (TextView) dialog.findViewById(R.id.androidframe_dialog_ok_tv);
        // A view keeps one click listener, so setting another on getConfirmView replaces this
        // dismiss.
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        cancelView.setOnClickListener(dismissListener);
        confirmView.setOnClickListener(dismissListener);
        dialog.show();
        // 宽度为屏幕的 4/5
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Multiplying first keeps the integer result exact in more cases: a 1080 px wide screen
        // gives 1080 * 4 / 5 = 864 px.
        attributes.width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        dialog.getWindow().setAttributes(attributes);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public void dismiss() {
        // Does nothing before show, or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

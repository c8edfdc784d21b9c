/*
 * Shows an input dialog and hands the trimmed text to an OnOkClickListener. show builds the Dialog
 * and finds the EditText, so setDefaultText works only after show. The listener field is read at
 * click time, so setOnOkClickListener may be called before or after show. Confirming blank input
 * calls onErrorClick and keeps the dialog open; otherwise onOkClick runs and the dialog closes.
 */
package com.sylarix.androidframe.customView.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.androidframe.R;

/**
 * 输入对话框: 一个输入框加 取消/确定 两个按钮；确定时输入为空回调 onErrorClick，否则回调 onOkClick 并关闭；
 * 需先调用 show 再设置内容和监听
 */
public class EditTextDialog {

    private Dialog dialog;
    private EditText editText;
    private OnOkClickListener onOkClickListener;

    public void show(Activity activity) {
        dialog = new Dialog(activity, R.style.androidframe_ConfirmDialog);
        dialog.setContentView(R.layout.androidframe_dialog_edit_text);
        editText = (EditText) dialog.findViewById(R.id.androidframe_dialog_et);
        TextView cancelView = (TextView) dialog.findViewById(R.id.androidframe_dialog_cancel_tv);
        TextView okView = (TextView) dialog.findViewById(R.id.androidframe_dialog_ok_tv);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means "  abc " arrives as "abc", and whitespace-only input counts as
                // empty.
                String value = editText.getText().toString().trim();
                if (value.length() == 0) {
                    if (onOkClickListener != null) {
                        onOkClickListener.onErrorClick();
                    }
                    // Returning here skips dismiss and leaves the dialog open for another try;
                    // with no listener set, the click does nothing.
                    return;
                }
                if (onOkClickListener != null) {
                    onOkClickListener.onOkClick(value);
                }
                // Dismiss runs after onOkClick, so the listener still sees the dialog showing.
                dismiss();
            }
        });
        // 弹出时显示软键盘
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * 输入框的初始内容，光标放在末尾
     */
    public void setDefaultText(String text) {
        editText.setText(text);
        // Places the cursor after the last character, for example at index 5 for "hello".
        editText.setSelection(editText.getText().length());
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnOkClickListener {
        void onOkClick(String value);

        void onErrorClick();
    }
}

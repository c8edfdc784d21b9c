/*
 * A Dialog that inflates its layout in the constructor, so setLoadingText can be called right
 * after construction. Touches outside do not close it, and cancelability itself is left unchanged.
 */
package com.sylarix.androidframe.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylarix.androidframe.R;

/**
 * 加载中对话框: 转圈加提示文字，文字为空时只显示转圈
 */
public class LoadingDialog extends Dialog {

    private TextView loadingTv;

    public LoadingDialog(Context context) {
        super(context, R.style.androidframe_LoadingDialog);
        setContentView(R.layout.androidframe_dialog_loading);
        loadingTv = (TextView) findViewById(R.id.androidframe_loading_tv);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String text) {
        loadingTv.setText(text);
        // Null or empty text hides the label with GONE, so it takes no space and only the spinner
        // shows.
        loadingTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}

/*
 * Countdown for a verification-code button, by default 60 seconds in 1-second steps. Each tick
 * disables the TextView and shows the whole seconds left. When time runs out, the text captured at
 * construction is restored and the view is enabled again.
 */
package com.sylarix.androidframe.customView;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码的倒计时: 60秒内按钮不可用并显示剩余秒数，结束后恢复原文字
 */
public class CountTimer extends CountDownTimer {

    private static final long TOTAL_TIME = 60 * 1000L;
    private static final long INTERVAL = 1000L;

    private TextView textView;
    private CharSequence originalText;

    public CountTimer(TextView textView) {
        this(textView, TOTAL_TIME, INTERVAL);
    }

    public CountTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // Captured once, so text set on the view after construction is not what onFinish restores.
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division truncates; e.g. 59,400 ms remaining shows 59.
        textView.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setEnabled(true);
    }
}

/*
 * Runs one CountDownTimer and, on each tick, splits the remaining time into days, hours, minutes
 * and seconds. It then hands a colored SpannableStringBuilder to the listener. start cancels any
 * earlier timer first. formatTime builds the text, and appendNumber colors each number with the
 * app's main color.
 */
package app.zalletix.a15509.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;

import java.util.Locale;

/**
 * 促销倒计时："距结束 2天 05:03:02"，数字用主题色
 */
public class TimerUtil {

    /**
     * Null when idle; cancel and a natural finish both clear it.
     */
    private CountDownTimer timer;
    private CountdownListener listener;

    public interface CountdownListener {
        void onTick(SpannableStringBuilder formatTime);

        void onFinish();
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * 开始倒计时，已有的倒计时先取消
     */
    public void start(long millis, long interval) {
        cancel();
        timer = new CountDownTimer(Math.max(millis, 0), interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener == null) {
                    return;
                }
                // Rounded up to whole seconds: 90061000 ms is 90061 s, that is 1 day, 1 h, 1 min
                // and 1 s, shown as "距结束 01天 01:01:01".
                long seconds = (millisUntilFinished + 999) / 1000;
                long days = seconds / 86400;
                // Hours are taken modulo a day, so the days part is left out of the text only when
                // the day count is 0.
                listener.onTick(formatTime(two(days), two(seconds % 86400 / 3600),
                        two(seconds % 3600 / 60), two(seconds % 60), days > 0));
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 拼出倒计时文字，showDay为false时不显示天数
     */
    public SpannableStringBuilder formatTime(String day, String hour, String minute, String second, boolean showDay) {
        SpannableStringBuilder builder = new SpannableStringBuilder("距结束 ");
        if (showDay) {
            appendNumber(builder, day);
            builder.append("天 ");
        }
        appendNumber(builder, hour);
        builder.append(":");
        appendNumber(builder, minute);
        builder.append(":");
        appendNumber(builder, second);
        return builder;
    }

    private void appendNumber(SpannableStringBuilder builder, String number) {
        int start = builder.length();
        builder.append(number);
        // Exclusive span bounds keep text appended later from taking the color.
        builder.setSpan(new ForegroundColorSpan(mainColor()), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static int mainColor() {
        App app = App.getContext();
        // Falls back to red when the application object is not available; the color is looked up
        // again for every number appended.
        return app == null ? Color.RED : app.getResources().getColor(R.color.main_color);
    }

    private static String two(long value) {
        // Pads to at least two digits, and larger values such as 120 days keep all their digits.
        return String.format(Locale.CHINA, "%02d", value);
    }
}

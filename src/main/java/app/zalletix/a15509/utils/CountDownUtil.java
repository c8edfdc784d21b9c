/*
 * Runs one Android CountDownTimer at a time and turns each tick's remaining milliseconds into text
 * for the listener. calcDuration can derive the millis from two server time strings. start cancels
 * any running timer before creating a new one, and either cancel or a natural finish clears the
 * field. format is the static helper that every tick uses.
 */
package app.zalletix.a15509.utils;

import android.os.CountDownTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 倒计时：按间隔把剩余时间格式化后交给监听器，结束时回调onFinish
 */
public class CountDownUtil {

    /** 带天数："2天 05:03:02"，不足一天为"05:03:02" */
    public static final int STYLE_DAY = 1;
    /** 分秒："29分59秒"，超过一小时为"1小时29分59秒" */
    public static final int STYLE_MINUTE = 2;
    /** 时分秒，小时不折算成天："49:00:00" */
    public static final int STYLE_CLOCK = 3;

    /**
     * Null when idle; onFinish and cancel both reset it, so calling cancel after a finish does
     * nothing.
     */
    private CountDownTimer timer;
    private CountdownListener listener;

    public interface CountdownListener {
        void onTick(CharSequence text);

        void onFinish();
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * 两个时间("yyyy-MM-dd HH:mm:ss")之差 endTime - serverTime 的毫秒数，解析失败返回0
     */
    public long calcDuration(String serverTime, String endTime) {
        // A new formatter is made on each call because SimpleDateFormat keeps parse state and
        // cannot be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // An end time before the server time gives a negative value, which start then clamps
            // to 0.
            return format.parse(endTime).getTime() - format.parse(serverTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 开始倒计时，已有的倒计时先取消。millis不大于0时直接结束
     *
     * @param millis   剩余毫秒
     * @param interval 回调间隔毫秒
     * @param style    STYLE_DAY、STYLE_MINUTE 或 STYLE_CLOCK
     */
    public void start(long millis, long interval, final int style) {
        cancel();
        timer = new CountDownTimer(Math.max(millis, 0), interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    // The listener field is read on every tick, so a listener set after start
                    // still receives ticks.
                    listener.onTick(format(millisUntilFinished, style));
                }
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

    static String format(long millis, int style) {
        // 不足一秒按一秒算，避免刚开始就少显示一秒
        long seconds = Math.max(0, (millis + 999) / 1000);
        long hours = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        switch (style) {
            case STYLE_DAY:
                // Example: 190982 s gives 53 hours, shown as "2天 05:03:02".
                if (hours >= 24) {
                    return String.format(Locale.CHINA, "%d天 %02d:%02d:%02d", hours / 24, hours % 24, minute, second);
                }
                return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minute, second);
            case STYLE_MINUTE:
                // Example: 5400 s gives "1小时30分00秒".
                if (hours > 0) {
                    return String.format(Locale.CHINA, "%d小时%02d分%02d秒", hours, minute, second);
                }
                return String.format(Locale.CHINA, "%02d分%02d秒", minute, second);
            // Any style other than the two above also lands here.
            default:
                return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minute, second);
        }
    }
}

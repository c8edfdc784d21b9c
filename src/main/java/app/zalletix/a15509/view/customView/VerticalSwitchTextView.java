/*
 * Rotates article titles in a single-line text view, one every SWITCH_INTERVAL, sliding each new
 * title up from below, and reports clicks with the index currently shown. One Runnable is posted
 * on the view's own handler. scheduleNext always removes it before posting again, so at most one
 * switch is pending, and only when there are at least two titles and the view is attached.
 * Attaching restarts the cycle and detaching cancels it. The callback is told each time a new
 * index is shown.
 */
package app.zalletix.a15509.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import app.zalletix.a15509.model.javabean.homepage.ArticleInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热点资讯：多条标题上下轮换显示，点击回调当前那条的下标
 */
public class VerticalSwitchTextView extends TextView {

    /** 每条停留的时间 */
    private static final long SWITCH_INTERVAL = 3000;

    /**
     * setTextContent replaces this with a new ArrayList built from the caller's list.
     */
    private List<ArticleInfoBean> contentList = new ArrayList<>();
    private int currentIndex = 0;
    private VerticalSwitchTextViewCbInterface cbInterface;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public VerticalSwitchTextView(Context context) {
        super(context);
        init();
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list, index 0 fails this bound, so no click is reported.
                if (cbInterface != null && currentIndex < contentList.size()) {
                    cbInterface.onItemClick(currentIndex);
                }
            }
        });
    }

    public void setCbInterface(VerticalSwitchTextViewCbInterface cbInterface) {
        this.cbInterface = cbInterface;
    }

    /**
     * 设置轮换的资讯，从第一条开始
     */
    public void setTextContent(List<ArticleInfoBean> list) {
        removeCallbacks(switchTask);
        // A null list is treated as empty and clears the text.
        contentList = list == null ? new ArrayList<ArticleInfoBean>() : new ArrayList<>(list);
        currentIndex = 0;
        if (contentList.isEmpty()) {
            setText("");
            return;
        }
        setText(contentList.get(0).getTitle());
        scheduleNext();
    }

    private void scheduleNext() {
        // When the view is not yet attached, nothing is posted here. onAttachedToWindow calls this
        // again and starts the cycle then.
        removeCallbacks(switchTask);
        // 只有一条时不轮换
        if (contentList.size() > 1 && getWindowToken() != null) {
            postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }

    private void showNext() {
        if (contentList.size() <= 1) {
            return;
        }
        // Wraps around. With three titles, index 2 goes back to 0.
        currentIndex = (currentIndex + 1) % contentList.size();
        setText(contentList.get(currentIndex).getTitle());
        // Moves the text from one full view height below up into place over 300 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        startAnimation(in);
        if (cbInterface != null) {
            cbInterface.showNext(currentIndex);
        }
        // Posts the next switch, which keeps the rotation going.
        scheduleNext();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so no switch runs after the view has left the window.
        removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }

    public interface VerticalSwitchTextViewCbInterface {
        void showNext(int index);

        void onItemClick(int index);
    }
}

/*
 * A row view for one open group. It shows the leader's avatar, how many people are still needed, a
 * live countdown to the group's end, and a join button that opens the group's detail page. setData
 * restarts the countdown from the gap between the group end time and the server time, and records
 * when that countdown ends on the elapsed-realtime clock. onDetachedFromWindow cancels the
 * countdown, and onAttachedToWindow restarts it with whatever time is left, so a row scrolled off
 * and back shows the correct remaining time.
 */
package app.zalletix.a15509.view.productDetail;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15509.utils.CountDownUtil;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.SpanUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProDetailGroupItemView extends RelativeLayout {

    private ImageView headerView;
    private TextView goToJoinGroupView;
    private TextView surplusNumView;
    private TextView surplusTimeView;
    private Context context;
    private CountDownUtil countDownUtil;
    /**
     * Passed as the second argument of every CountDownUtil.start call.
     */
    private final long SCHEDULE_TIME = 1000;
    /**
     * Elapsed-realtime moment the current countdown ends, used to resume it on reattach.
     */
    private long countDownEndAt;
    /**
     * Set only after both times parse and the countdown starts. If parsing failed, reattaching
     * does not restart anything.
     */
    private boolean countDownStarted;

    public ProDetailGroupItemView(Context context) {
        this(context, null);
    }

    public ProDetailGroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProDetailGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_group_pro_detail, this, true);
        headerView = (ImageView) findViewById(R.id.item_group_user_header_iv);
        goToJoinGroupView = (TextView) findViewById(R.id.go_to_join_group_tv);
        surplusNumView = (TextView) findViewById(R.id.item_group_surplus_tv);
        surplusTimeView = (TextView) findViewById(R.id.item_group_surplus_time_tv);
        countDownUtil = new CountDownUtil();
    }

    public void setData(final ProDetailBean.ProDetailGroupBean groupBean, String serverTime) {

        // A null group leaves the row's current contents and countdown as they are.
        if (groupBean != null) {
            if (countDownUtil != null) {
                // A reused row may still be ticking for its previous group, so that countdown is
                // stopped before a new one is set up.
                countDownUtil.cancel();
            }
            setCountDownTime(groupBean.getGroupEndTime(), serverTime);

            surplusNumView.setText("还差" + groupBean.getSurplusNum() + "人成团");
            ImageLoader.getInstance().displayCircleImage(groupBean.getPicUrl(), R.drawable.img_default_customer, headerView);
            goToJoinGroupView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGroupOnDetail(context, groupBean.getGroupId(), false, false);
                }
            });
        }

    }

    private void setCountDownTime(String endTime, String serverTime) {
        if (countDownUtil == null) {
            countDownUtil = new CountDownUtil();
        }
        // Cleared before parsing, so a failed parse cannot leave an older end time to be resumed
        // on reattach.
        countDownStarted = false;
        countDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
            @Override
            public void onTick(CharSequence text) {
                String countDown = String.format("剩余%s结束", text);
                // The prefix "剩余" is two characters, so the span from 2 to text.length() + 2
                // covers exactly the countdown text. For "01:02:03" that is 2 to 10.
                surplusTimeView.setText(SpanUtils.setColorSpan(countDown, getResources().getColor(R.color.main_color), 2, text.length() + 2));
            }

            @Override
            public void onFinish() {

            }
        });
        try {
            // Both strings must match this pattern; otherwise parse throws, the exception is
            // caught, and no countdown starts.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endData = format.parse(endTime);
            Date serverDate = format.parse(serverTime);
            // The difference is taken against the server's time rather than the device clock. An
            // end time 30 minutes after the server time gives 1,800,000 ms.
            long l = endData.getTime() - serverDate.getTime();
            // elapsedRealtime is unaffected by wall-clock changes, so the recorded end moment
            // stays correct while the row is detached.
            countDownEndAt = SystemClock.elapsedRealtime() + l;
            countDownStarted = true;
            countDownUtil.start(l, SCHEDULE_TIME, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countDownUtil != null && countDownStarted) {
            countDownUtil.cancel();
            // Restarts with only the time left. A 60 s countdown detached after 10 s and
            // reattached 15 s later resumes at about 35 s.
            countDownUtil.start(countDownEndAt - SystemClock.elapsedRealtime(), SCHEDULE_TIME, 3);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownUtil != null) {
            // Stops the ticks from updating the text of a view that is no longer on screen.
            countDownUtil.cancel();
        }
    }


}

/*
 * A row that inflates its own layout to show one live stream's cover, title and status, and opens
 * it when tapped. initViewData stores the bean that the click listener set up in the constructor
 * reads, so a tap before initViewData does nothing. An itemType of 1 is shown as live and opened
 * with playLive; any other value is shown as replay and opened with playVod.
 */
package app.zalletix.a15509.view.productDetail.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a15509.presenter.liveShow.LiveShowPlayPresenter;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 商品详情里的一条关联直播：封面、标题、状态，点击看直播或回放
 */
public class ProLiveInfoItemView extends LinearLayout {

    private ImageView picIv;
    private TextView titleTv;
    private TextView statusTv;
    private LiveInfoBean liveInfoBean;

    public ProLiveInfoItemView(Context context) {
        this(context, null);
    }

    public ProLiveInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_pro_live_info, this, true);
        picIv = (ImageView) findViewById(R.id.pro_live_info_pic_iv);
        titleTv = (TextView) findViewById(R.id.pro_live_info_title_tv);
        statusTv = (TextView) findViewById(R.id.pro_live_info_status_tv);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap needs a bean with a non-empty live id and an Activity context, because
                // LiveShowPlayPresenter is built from an Activity. A new presenter is made for
                // each tap.
                if (liveInfoBean != null && !StringUtils2.isEmpty(liveInfoBean.getLiveId())
                        && getContext() instanceof Activity) {
                    LiveShowPlayPresenter presenter = new LiveShowPlayPresenter((Activity) getContext());
                    if (liveInfoBean.getItemType() == 1) {
                        presenter.playLive(liveInfoBean.getLiveId());
                    } else {
                        presenter.playVod(liveInfoBean.getLiveId());
                    }
                }
            }
        });
    }

    public void initViewData(LiveInfoBean liveInfoBean) {
        // The bean must not be null, because it is read right away.
        this.liveInfoBean = liveInfoBean;
        StringUtils2.setText(titleTv, liveInfoBean.getLiveTitle());
        statusTv.setText(liveInfoBean.getItemType() == 1 ? "直播中" : "回放");
        // The cover is loaded only for a non-empty URL, so an empty URL leaves the image the view
        // already has.
        if (!StringUtils2.isEmpty(liveInfoBean.getLivePicUrl())) {
            ImageLoader.getInstance().displayImage(liveInfoBean.getLivePicUrl(), R.drawable.ic_no_picture, picIv);
        }
    }
}

/*
 * ShareView that adds one public setter for the header text. Null or empty text hides the header.
 */
package welrevio.umengcenter.share.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带提示文字的分享面板（如邀请好友可得积分）
 */
public class ShareTipView extends ShareView {

    public ShareTipView(Context context) {
        super(context);
    }

    public ShareTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTip(CharSequence tip) {
        setHeaderText(tip);
    }
}

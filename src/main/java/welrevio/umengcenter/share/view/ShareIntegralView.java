/*
 * Share panel whose header, built from string resources, states the points earned per share and
 * the daily cap.
 */
package welrevio.umengcenter.share.view;

import android.content.Context;
import android.util.AttributeSet;

import welrevio.umengcenter.R;

/**
 * 分享送积分的分享面板，上方显示每次分享可得积分和上限
 */
public class ShareIntegralView extends ShareView {
    /** 分享类型：商品 */
    public static final int TYPE_GOODS = 1;

    public ShareIntegralView(Context context) {
        super(context);
    }

    public ShareIntegralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param integralNum    每次分享成功可得积分
     * @param maxIntegralNum 每天最多可得积分
     * @param shareType      分享类型，{@link #TYPE_GOODS}为商品
     */
    public void setIntegralInfo(String integralNum, String maxIntegralNum, int shareType) {
        // Any shareType other than TYPE_GOODS gets the generic wording.
        String what = getResources().getString(shareType == TYPE_GOODS
                ? R.string.umengcenter_share_integral_goods : R.string.umengcenter_share_integral_other);
        setHeaderText(getResources().getString(R.string.umengcenter_share_integral_tip, what,
                nonEmpty(integralNum), nonEmpty(maxIntegralNum)));
    }

    /**
     * A null or empty number shows as "0". For example, nonEmpty(null) gives "0" and nonEmpty("5")
     * gives "5".
     */
    private static String nonEmpty(String number) {
        return number == null || number.length() == 0 ? "0" : number;
    }
}

/*
 * Lists the share targets the panel can offer. Each constant carries a string and a drawable
 * resource id for its label and icon. createEngine() maps it to a new IShareEngine. ShareManager
 * calls createEngine() once per share, so an engine is never reused across shares.
 */
package welrevio.umengcenter.share;

import welrevio.umengcenter.R;
import welrevio.umengcenter.share.engine.ClipboardShareEngine;
import welrevio.umengcenter.share.engine.IShareEngine;
import welrevio.umengcenter.share.engine.MultiImageShareEngine;
import welrevio.umengcenter.share.engine.QQShareEngine;
import welrevio.umengcenter.share.engine.QZoneShareEngine;
import welrevio.umengcenter.share.engine.QrShareEngine;
import welrevio.umengcenter.share.engine.SinaShareEngine;
import welrevio.umengcenter.share.engine.SmsShareEngine;
import welrevio.umengcenter.share.engine.WeixinCircleShareEngine;
import welrevio.umengcenter.share.engine.WeixinMomentsShareEngine;

/**
 * 分享平台：名称、图标和对应的分享引擎
 */
public enum Platform {
    /** 微信好友 */
    WEIXIN(R.string.umengcenter_share_weixin, R.drawable.umengcenter_share_ic_weixin),
    /** 微信朋友圈 */
    WEIXIN_CIRCLE(R.string.umengcenter_share_weixin_circle, R.drawable.umengcenter_share_ic_weixin_circle),
    /**
     * createEngine() maps this constant to QQShareEngine.
     */
    QQ(R.string.umengcenter_share_qq, R.drawable.umengcenter_share_ic_qq),
    /**
     * createEngine() maps this constant to QZoneShareEngine.
     */
    QZONE(R.string.umengcenter_share_qzone, R.drawable.umengcenter_share_ic_qzone),
    /** 新浪微博 */
    SINA(R.string.umengcenter_share_sina, R.drawable.umengcenter_share_ic_sina),
    /** 短信 */
    SMS(R.string.umengcenter_share_sms, R.drawable.umengcenter_share_ic_sms),
    /** 复制链接 */
    CLIPBOARD(R.string.umengcenter_share_clipboard, R.drawable.umengcenter_share_ic_clipboard),
    /** 二维码 */
    QR(R.string.umengcenter_share_qr, R.drawable.umengcenter_share_ic_qr),
    /** 多图分享 */
    MULTI_IMAGE(R.string.umengcenter_share_multi_image, R.drawable.umengcenter_share_ic_multi_image);

    /**
     * Resource ids are resolved only when a view shows them; ShareView's grid uses them for each
     * cell's label and top icon.
     */
    private final int nameRes;
    private final int iconRes;

    Platform(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * 平台对应的分享引擎。注意：WeixinCircleShareEngine分享到微信好友，WeixinMomentsShareEngine分享到朋友圈
     */
    public IShareEngine createEngine() {
        // Builds a new engine on every call, so no state carries over between shares.
        switch (this) {
            case WEIXIN:
                return new WeixinCircleShareEngine();
            case WEIXIN_CIRCLE:
                return new WeixinMomentsShareEngine();
            case QQ:
                return new QQShareEngine();
            case QZONE:
                return new QZoneShareEngine();
            case SINA:
                return new SinaShareEngine();
            case SMS:
                return new SmsShareEngine();
            case CLIPBOARD:
                return new ClipboardShareEngine();
            case QR:
                return new QrShareEngine();
            case MULTI_IMAGE:
            // MULTI_IMAGE shares its branch with default, so any constant not listed in this
            // switch also gets MultiImageShareEngine.
            default:
                return new MultiImageShareEngine();
        }
    }
}

/*
 * Builds the share panel's platform list from a ShareContent. Five social targets are always
 * added, three link-based targets only when the content has a URL, and a multi-image target when
 * any extra is an ImageShareData. The returned array keeps the order in which the platforms were
 * added.
 */
package app.zalletix.a15509.center;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.engine.ImageShareData;

import com.sylarix.androidframe.common.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板上列出的平台：按分享内容决定
 */
public class SharePlatformHelper {

    /**
     * 微信、朋友圈、QQ、QQ空间、微博总是可选；有链接时可发短信、复制链接、生成二维码；
     * 带有多张图片(ImageShareData)时可多图分享
     */
    public static Platform[] getPlatforms(ShareContent content) {
        List<Platform> platforms = new ArrayList<>();
        platforms.add(Platform.WEIXIN);
        platforms.add(Platform.WEIXIN_CIRCLE);
        platforms.add(Platform.QQ);
        platforms.add(Platform.QZONE);
        platforms.add(Platform.SINA);
        // A null content or an empty URL leaves only the five base platforms.
        if (content != null && !StringUtils2.isEmpty(content.getUrl())) {
            platforms.add(Platform.SMS);
            platforms.add(Platform.CLIPBOARD);
            platforms.add(Platform.QR);
        }
        if (content != null && content.getExtras() != null) {
            for (Object extra : content.getExtras()) {
                if (extra instanceof ImageShareData) {
                    platforms.add(Platform.MULTI_IMAGE);
                    // Stopping at the first match keeps MULTI_IMAGE in the list at most once,
                    // however many image extras there are.
                    break;
                }
            }
        }
        return platforms.toArray(new Platform[platforms.size()]);
    }
}

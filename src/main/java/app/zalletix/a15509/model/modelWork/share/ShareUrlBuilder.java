/*
 * Turns a share link into an absolute URL and appends shareAgentId (the customer id) and
 * tmallShopId (the GuideBean business id), unless the query already has them. Relative paths are
 * joined to the H5 base with one slash between them. Absolute http or https links keep their
 * start.
 */
package app.zalletix.a15509.model.modelWork.share;

import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.login.GuideBean;

import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 分享链接：补全为完整地址，并带上分享人(shareAgentId)和商家(tmallShopId)，
 * 打开链接的人由此记到分享的顾客和所属商家
 */
public class ShareUrlBuilder {

    public static String build(String url) {
        // Empty input yields an empty string, so no parameters are added to nothing.
        if (StringUtils2.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // 相对地址补上H5域名
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String base = AppSession.getH5BaseUrl();
            builder.append(base);
            if (!base.endsWith("/") && !url.startsWith("/")) {
                builder.append('/');
            }
        }
        builder.append(url);
        // Without an AppConfig, only the base is applied.
        if (AppSession.AppConfig != null) {
            appendIfMissing(builder, "shareAgentId", String.valueOf(AppSession.AppConfig.getCustomerId()));
            GuideBean guideBean = AppSession.AppConfig.getGuideBean();
            if (guideBean != null) {
                appendIfMissing(builder, "tmallShopId", guideBean.getBusinessId());
            }
        }
        return builder.toString();
    }

    // 链接里没有该参数时追加，值为空不追加
    private static void appendIfMissing(StringBuilder url, String key, String value) {
        if (StringUtils2.isEmpty(value)) {
            return;
        }
        // For the duplicate check the query is prefixed with '&'. So 'a=1&shareAgentId=2' matches
        // '&shareAgentId=', while a key such as 'xshareAgentId=' does not.
        int query = url.indexOf("?");
        if (query >= 0) {
            String params = "&" + url.substring(query + 1);
            if (params.contains("&" + key + "=")) {
                return;
            }
        }
        // Separator choice: 'p' becomes 'p?k=v' and 'p?a=1' becomes 'p?a=1&k=v'. 'p?' and 'p?a=1&'
        // get no extra separator.
        char last = url.charAt(url.length() - 1);
        if (query < 0) {
            url.append('?');
        } else if (last != '?' && last != '&') {
            url.append('&');
        }
        url.append(key).append('=').append(value);
    }
}

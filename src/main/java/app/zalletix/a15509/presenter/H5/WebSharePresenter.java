/*
 * Collects share text for the current web page and starts a share through ShareManager. The three
 * share fields are filled by setters with values taken from the page's meta tags through
 * WebSourceJsHandler, and updateShareData clears them after each load. share falls back, field by
 * field, to the bean's title and URL. So sharing before the page answers uses those fallbacks.
 */
package app.zalletix.a15509.presenter.H5;

import android.app.Activity;

import app.zalletix.a15509.center.SharePlatformHelper;
import app.zalletix.a15509.model.javabean.H5.WebPageBean;
import app.zalletix.a15509.model.modelWork.share.ShareUrlBuilder;

import com.sylarix.androidframe.common.text.StringUtils2;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;

/**
 * 网页分享：分享信息取自网页(meta)，没有时用页面标题和地址
 */
public class WebSharePresenter {
    private WebSourceJsHandler jsHandler;
    private String shareTitle;
    private String shareContent;
    private String sharePic;

    public WebSharePresenter(WebSourceJsHandler jsHandler) {
        this.jsHandler = jsHandler;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    /**
     * 页面加载完后清掉上一页的分享信息，重新向网页要
     */
    public void updateShareData(WebPageBean webPageBean) {
        // Cleared first, so values from the previous page cannot carry over to a page whose meta
        // tags lack them. Pages with the share flag set are not asked again and keep the
        // fallbacks.
        shareTitle = null;
        shareContent = null;
        sharePic = null;
        if (jsHandler != null && webPageBean != null && !webPageBean.isSharePage()) {
            jsHandler.getShareData();
        }
    }

    public void share(WebPageBean webPageBean, Activity activity) {
        if (webPageBean == null) {
            return;
        }
        // Title order: meta share title, then the bean title, then an empty string.
        String title = !StringUtils2.isEmpty(shareTitle) ? shareTitle : webPageBean.getTitle();
        // The last URL loaded, as recorded by setCurrentUrl, is preferred over the entry URL, so
        // the share points to where the user navigated.
        String url = !StringUtils2.isEmpty(webPageBean.getFilterPageUrl()) ? webPageBean.getFilterPageUrl() : webPageBean.getWebPageUrl();
        ShareContent content = new ShareContent();
        content.setTitle(StringUtils2.isEmpty(title) ? "" : title);
        // Content falls back to the chosen title. A title 'Sale' with no meta content shares
        // 'Sale' as both title and content.
        content.setContent(StringUtils2.isEmpty(shareContent) ? content.getTitle() : shareContent);
        content.setImageUrl(StringUtils2.isEmpty(sharePic) ? "" : sharePic);
        // Makes a relative URL absolute and adds the sharer and shop parameters when they are
        // missing.
        content.setUrl(ShareUrlBuilder.build(url));
        Platform[] platforms = SharePlatformHelper.getPlatforms(content);
        ShareManager.getInstance().share(activity, content, platforms, null, null);
    }
}

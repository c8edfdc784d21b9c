/*
 * Receives the page values read by WebSourceJsHandler, which calls these methods on the main
 * thread.
 */
package app.zalletix.a15509.presenter.H5;

/**
 * 网页通过JS交回的页面信息：标题、收藏状态、分享标题/内容/图片、应用内标题
 */
public interface WebSourceLoader {
    void loadTitle(String webTitle);

    void loadLike(boolean isLike);

    void loadShareTitle(String shareTitle);

    void loadShareContent(String shareContent);

    void loadSharePic(String sharePic);

    void loadAppTitle(String appTitle);
}

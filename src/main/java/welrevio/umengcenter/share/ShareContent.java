/*
 * Mutable description of what to share: texts, image, link, a fallback image resource, a title
 * flag, and a list of extra objects. Engines find their own data in extras by type, such as
 * ShareEngineText, and setEngineText keeps at most one of those. copy() gives each share its own
 * instance, so an engine's edits don't reach the caller's object.
 */
package welrevio.umengcenter.share;

import java.util.ArrayList;
import java.util.List;

import welrevio.umengcenter.R;
import welrevio.umengcenter.share.engine.ShareEngineText;

/**
 * 分享内容：标题、文字、图片、链接，以及给各分享引擎的附加数据(extras)
 */
public class ShareContent {
    private String title;
    private String content;
    private String imageUrl;
    private String url;
    private int defaultImage = R.drawable.umengcenter_share_default_image;
    // 朋友圈只显示标题，为true时朋友圈分享把文字当作标题
    private boolean descriptionAsTitle;
    /**
     * addExtra ignores null. getExtras returns this live list, so a caller can change it directly.
     */
    private List<Object> extras = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** 网络图片地址或本地图片路径 */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** 点击分享后打开的链接 */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 没有图片时使用的图片资源 */
    public int getDefaultImage() {
        return defaultImage;
    }

    public boolean isDescriptionAsTitle() {
        return descriptionAsTitle;
    }

    public void setDescriptionAsTitle(boolean descriptionAsTitle) {
        this.descriptionAsTitle = descriptionAsTitle;
    }

    public List<Object> getExtras() {
        return extras;
    }

    public void addExtra(Object extra) {
        if (extra != null) {
            extras.add(extra);
        }
    }

    /** 设置附加文案，替换之前设置的 */
    public void setEngineText(ShareEngineText engineText) {
        // Walks backwards so a removal does not shift entries still to be checked. For example,
        // with ShareEngineText at 1 and 3, index 3 goes first and index 1 is still 1.
        for (int i = extras.size() - 1; i >= 0; i--) {
            if (extras.get(i) instanceof ShareEngineText) {
                extras.remove(i);
            }
        }
        // A null engineText only clears the old one, since addExtra ignores null.
        addExtra(engineText);
    }

    /** 复制一份：分享引擎会改动内容（如链接追加平台标识），每次分享使用自己的一份 */
    public ShareContent copy() {
        ShareContent copy = new ShareContent();
        copy.title = title;
        copy.content = content;
        copy.imageUrl = imageUrl;
        copy.url = url;
        copy.defaultImage = defaultImage;
        copy.descriptionAsTitle = descriptionAsTitle;
        // The list is new, but the extra objects are shared. Calling setText on a ShareEngineText
        // in the copy also changes the original's.
        copy.extras = new ArrayList<>(extras);
        return copy;
    }
}

/*
 * Holds a title and a list of image URLs; ViewPagerHolder reads only the URL list, building one
 * pager page per URL.
 */
package app.zalletix.a15509.view.newrecyclerview.bean;

import java.util.List;

public class ImageGroupBean {

    private String title;
    private List<String> imageUrls;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

}

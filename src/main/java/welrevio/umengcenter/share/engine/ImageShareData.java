package welrevio.umengcenter.share.engine;

/**
 * 多图分享的数据，放在ShareContent的extras中
 */
public class ImageShareData {
    /** 分享的文字 */
    public String text;
    /** 要分享的图片地址 */
    public String[] imageUrls;
}

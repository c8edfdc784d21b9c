/*
 * Mutable text holder stored in ShareContent's extras; setEngineText keeps at most one at a time.
 */
package welrevio.umengcenter.share.engine;

/**
 * 分享附加文案（如二维码分享的标题），放在ShareContent的extras中
 */
public class ShareEngineText {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

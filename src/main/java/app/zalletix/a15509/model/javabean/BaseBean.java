/*
 * Serializable list item whose id and price are kept as the server's strings and converted through
 * IdParser on every read. price starts as "0.00", so an item without a price reads as zero.
 */
package app.zalletix.a15509.model.javabean;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 列表项的公共字段：id、标题、图片、价格，以及搜索历史的内容。价格保持服务器的字符串，读取时转换
 */
public class BaseBean implements Serializable {
    protected String price = "0.00";
    private String id;
    private String title;
    private String picUrl;
    private String content;

    public int getId() {
        // Parsed on every call, e.g. "42" gives 42.
        return IdParser.parseInt(id);
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getPrice() {
        // Parsed on every call, e.g. "19.90" gives 19.9.
        return IdParser.parseDouble(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

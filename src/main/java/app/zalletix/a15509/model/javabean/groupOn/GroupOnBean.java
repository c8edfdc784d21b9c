/*
 * Read-only group-buying activity. It holds the group price, parsed to a double with
 * IdParser.parseDouble on each read; the group size, kept as a string; and the list of goods
 * taking part.
 */
package app.zalletix.a15509.model.javabean.groupOn;

import app.zalletix.a15509.model.javabean.GoodsBean;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团活动
 */
public class GroupOnBean implements Serializable {
    private String groupPrice;
    private String groupNum;
    private List<GoodsBean> itemList;

    public double getGroupPrice() {
        return IdParser.parseDouble(groupPrice);
    }

    public String getGroupNum() {
        return groupNum;
    }

    public List<GoodsBean> getItemList() {
        return itemList;
    }
}

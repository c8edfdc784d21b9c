package app.zalletix.a15509.model.javabean.found;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 新发现页：门店和资讯
 */
public class FoundNewBean implements Serializable {
    private List<SubbranchInfoBean> storeList;
    private String totalStoreCount;
    private List<FoundActivityBean> itemWikipediaList;

    public List<SubbranchInfoBean> getStoreList() {
        return storeList;
    }

    public int getTotalStoreCount() {
        return IdParser.parseInt(totalStoreCount);
    }

    public List<FoundActivityBean> getItemWikipediaList() {
        return itemWikipediaList;
    }
}

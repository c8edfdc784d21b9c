/*
 * Holds a custom page's modules as Gson JsonObject entries, each left unparsed so that it can
 * later be turned into whichever module bean fits it, and keeps the total as raw text.
 */
package app.zalletix.a15509.model.javabean.found;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页的自定义页面数据
 */
public class CustomPageBean implements Serializable {
    private List<JsonObject> homeDataList;
    private String total;

    public List<JsonObject> getHomeDataList() {
        return homeDataList;
    }

    public void setHomeDataList(List<JsonObject> homeDataList) {
        this.homeDataList = homeDataList;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}

package app.zalletix.a15509.model.javabean.found;

import app.zalletix.a15509.model.javabean.customizedView.CustomModularBean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页的自定义页面数据
 */
public class CustomPageBean implements Serializable {
    private List<CustomModularBean> homeDataList;
    private String total;

    public List<CustomModularBean> getHomeDataList() {
        return homeDataList;
    }

    public void setHomeDataList(List<CustomModularBean> homeDataList) {
        this.homeDataList = homeDataList;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}

/*
 * Holds one article block of a custom page: title, icon and a list of InfoItemBean entries. Unlike
 * BrandStoreBean, it returns type and style as the raw strings, so callers compare text rather
 * than ints.
 */
package app.zalletix.a15509.model.javabean.customizedView;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯(爆米花)模块，类型和样式保持服务器的字符串
 */
public class InfoBean implements Serializable {
    private String modularType;
    private String modularStyle;
    private String modularTitle;
    private String modularIcon;
    private List<InfoItemBean> modularDataList;

    /**
     * Returned as text, so "1" and "01" count as different values here.
     */
    public String getModularType() {
        return modularType;
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public String getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    public String getModularIcon() {
        return modularIcon;
    }

    public void setModularIcon(String modularIcon) {
        this.modularIcon = modularIcon;
    }

    /**
     * Returns the stored list directly rather than a copy.
     */
    public List<InfoItemBean> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<InfoItemBean> modularDataList) {
        this.modularDataList = modularDataList;
    }
}

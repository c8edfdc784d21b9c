package app.zalletix.a15509.model.javabean.customizedView;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 自定义页面的一个模块。modularDataList 保留模块数据的 json 文本，由各模块自己再解析
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class CustomModularBean implements Serializable {
    private String modularType;
    private String modularStyle;
    private String modularHeight;
    private String modularWidth;
    private String modularDataList;

    public int getModularType() {
        return IdParser.parseInt(modularType);
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public int getModularStyle() {
        return IdParser.parseInt(modularStyle);
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public int getModularHeight() {
        return IdParser.parseInt(modularHeight);
    }

    public void setModularHeight(String modularHeight) {
        this.modularHeight = modularHeight;
    }

    public String getModularWidth() {
        return modularWidth;
    }

    public void setModularWidth(String modularWidth) {
        this.modularWidth = modularWidth;
    }

    public String getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(String modularDataList) {
        this.modularDataList = modularDataList;
    }
}

/*
 * Describes one brand for a brand list with filtering. Id, name, logo and item count come as
 * strings, while client code sets sortLetters and checked. GroupBrandBean collects these beans
 * under one letter.
 */
package app.zalletix.a15509.model.javabean.productList;

import java.io.Serializable;

/**
 * 品牌。sortLetters 是按名称首字母排序用的，checked 是筛选时的选中状态
 */
public class GoodsAllBrandBean implements Serializable {
    private String brandId;
    private String brandName;
    private String brandLogo;
    /**
     * Kept and returned as a string, unlike the parsed counts in other beans, and it has no
     * setter.
     */
    private String totalItemNum;
    private String sortLetters;
    private boolean checked;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getTotalItemNum() {
        return totalItemNum;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips the selection, so two calls restore the previous state, while setChecked forces a
     * given value.
     */
    public void toggle() {
        checked = !checked;
    }
}

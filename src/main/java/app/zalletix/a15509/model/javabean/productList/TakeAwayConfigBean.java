/*
 * Holds the query for a take-away goods list, filled by setters: customer, store, class, keyword
 * and paging. The ids and keyword are strings that stay null until set, while pageIndex and
 * pageSize are ints that start at 0.
 */
package app.zalletix.a15509.model.javabean.productList;

import java.io.Serializable;

/**
 * 外卖(极速达)商品列表的查询条件：门店、一级分类(0为全部)、关键字和页
 */
public class TakeAwayConfigBean implements Serializable {
    private String customerId;
    private String storeId;
    private String classId;
    private String keyWord;
    /**
     * No default page or size is set here, so a caller that skips setPageIndex and setPageSize
     * leaves both at 0.
     */
    private int pageIndex;
    private int pageSize;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

/*
 * Bundles a product's specification data: the SkuProp array, the ppathIdMap of string keys to
 * string values and the SkuItemInfo list. All three types are nested in ProDetailBean and exposed
 * only through getters.
 */
package app.zalletix.a15509.model.javabean.productDetail;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商品的规格数据
 */
public class ProSkuInfoBean implements Serializable {
    private ProDetailBean.SkuProp[] skuProps;
    private Map<String, String> ppathIdMap;
    private List<ProDetailBean.SkuItemInfo> itemInfoList;

    public ProDetailBean.SkuProp[] getSkuProps() {
        return skuProps;
    }

    public Map<String, String> getPpathIdMap() {
        return ppathIdMap;
    }

    public List<ProDetailBean.SkuItemInfo> getItemInfoList() {
        return itemInfoList;
    }
}

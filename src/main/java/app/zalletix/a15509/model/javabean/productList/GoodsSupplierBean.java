/*
 * Wraps the supplier list, where each GoodsSubSupplier holds an id, a name and a logo as strings,
 * exposed only by getters.
 */
package app.zalletix.a15509.model.javabean.productList;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商
 */
public class GoodsSupplierBean implements Serializable {
    private List<GoodsSubSupplier> supplierList;

    public List<GoodsSubSupplier> getSupplierList() {
        return supplierList;
    }

    /**
     * Static, nested and Serializable, so entries can be serialized along with the outer bean.
     */
    public static class GoodsSubSupplier implements Serializable {
        private String supplierId;
        private String supplierName;
        private String supplierLogo;

        public String getSupplierId() {
            return supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getSupplierLogo() {
            return supplierLogo;
        }
    }
}

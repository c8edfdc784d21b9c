/*
 * Models the brands shown under a category: a total count, a show-name flag and groups of brands,
 * where each GoodsBrandBean group holds its BrandList entries. Only total and each entry's
 * position are parsed to int, and the other flags stay strings for the caller to compare.
 * BrandList adds otherTag, firstClassId, showMore and position with setters, so the list code can
 * stamp each entry with where and how it is shown.
 */
package app.zalletix.a15509.model.javabean.productList;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 分类下的品牌
 */
public class GoodsClassBrandBean implements Serializable {
    private String total;
    /**
     * Returned as raw text, unlike total, so callers compare the string themselves.
     */
    private String isShowBrandName;
    private List<GoodsBrandBean> brandClassList;

    public int getTotal() {
        return IdParser.parseInt(total);
    }

    public String getIsShowBrandName() {
        return isShowBrandName;
    }

    public List<GoodsBrandBean> getBrandClassList() {
        return brandClassList;
    }

    /**
     * 品牌分类及其品牌
     */
    public static class GoodsBrandBean implements Serializable {
        private String brandClassId;
        private String brandClassName;
        /**
         * A group-level string, separate from the showMore on each BrandList entry, which the list
         * code sets per entry.
         */
        private String isShowMore;
        private List<BrandList> brandList;

        public String getBrandClassId() {
            return brandClassId;
        }

        public String getBrandClassName() {
            return brandClassName;
        }

        public String getIsShowMore() {
            return isShowMore;
        }

        public List<BrandList> getBrandList() {
            return brandList;
        }

        /**
         * 品牌。otherTag、position、firstClassId、showMore 是列表显示时记下的
         */
        public static class BrandList implements Serializable {
            private String brandId;
            private String brandName;
            private String brandLogo;
            private String otherTag;
            /**
             * Set by client code through setFirstClassId so that the entry carries its category
             * id.
             */
            private String firstClassId;
            private String showMore;
            /**
             * The text form of the entry's index: setPosition(0) stores "0", and getPosition
             * parses it back to 0.
             */
            private String position;

            public String getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getBrandLogo() {
                return brandLogo;
            }

            public String getOtherTag() {
                return otherTag;
            }

            public void setOtherTag(String otherTag) {
                this.otherTag = otherTag;
            }

            public String getFirstClassId() {
                return firstClassId;
            }

            public void setFirstClassId(String firstClassId) {
                this.firstClassId = firstClassId;
            }

            public String getShowMore() {
                return showMore;
            }

            public void setShowMore(String showMore) {
                this.showMore = showMore;
            }

            public int getPosition() {
                return IdParser.parseInt(position);
            }

            public void setPosition(int position) {
                this.position = String.valueOf(position);
            }
        }
    }
}

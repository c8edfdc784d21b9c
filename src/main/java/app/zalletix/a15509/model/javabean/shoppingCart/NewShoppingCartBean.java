/*
 * Models the cart in four nested levels. The business with its name and cross-border flag comes
 * first, then ShoppingCartBean groups by trade type, then CartActivityItemBean groups by activity,
 * then CartItemBean items. Every field is a string exposed only by a getter, with no parsing or
 * setters, so the caller must parse counts, prices and flags like isSelected or compare them as
 * text. Totals sit on each trade-type group, not on the business, and nothing here recomputes them
 * from the items.
 */
package app.zalletix.a15509.model.javabean.shoppingCart;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车：商家及各门店的商品(按活动分组)
 */
public class NewShoppingCartBean implements Serializable {
    private String businessName;
    /**
     * The business-level flag, while each CartItemBean has its own isCrossBorderProduct, and
     * nothing here keeps the two consistent.
     */
    private String isCrossBorderBusiness;
    private List<ShoppingCartBean> shoppingCartList;

    public String getBusinessName() {
        return businessName;
    }

    public String getIsCrossBorderBusiness() {
        return isCrossBorderBusiness;
    }

    public List<ShoppingCartBean> getShoppingCartList() {
        return shoppingCartList;
    }

    /**
     * 一组可一起结算的商品(按交易类型)，金额保持服务器的字符串
     */
    public static class ShoppingCartBean implements Serializable {
        private String cartItemTradeType;
        private String cartItemTradeTypeTitle;
        /**
         * totalAmount, itemTotalAmount and taxAmount arrive separately, and nothing here checks
         * that one equals the sum of the others.
         */
        private String totalAmount;
        private String itemTotalAmount;
        private String taxAmount;
        private String taxTips;
        private String buyMultiItemTips;
        /**
         * The items sit one level further down, inside each activity group, not directly in this
         * group.
         */
        private List<CartActivityItemBean> cartActivityItemList;

        public String getCartItemTradeType() {
            return cartItemTradeType;
        }

        public String getCartItemTradeTypeTitle() {
            return cartItemTradeTypeTitle;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getItemTotalAmount() {
            return itemTotalAmount;
        }

        public String getTaxAmount() {
            return taxAmount;
        }

        public String getTaxTips() {
            return taxTips;
        }

        public String getBuyMultiItemTips() {
            return buyMultiItemTips;
        }

        public List<CartActivityItemBean> getCartActivityItemList() {
            return cartActivityItemList;
        }

        /**
         * 按活动(如满减)分组的商品，cartActivityItemType -1 表示没有活动
         */
        public static class CartActivityItemBean implements Serializable {
            /**
             * A text code whose no-activity value is "-1", so the check is a string compare, not
             * an int compare.
             */
            private String cartActivityItemType;
            private String cartActivityItemTypeId;
            private String cartActivityItemSubTitle;
            private List<CartItemBean> cartItemList;

            public String getCartActivityItemType() {
                return cartActivityItemType;
            }

            public String getCartActivityItemTypeId() {
                return cartActivityItemTypeId;
            }

            public String getCartActivityItemSubTitle() {
                return cartActivityItemSubTitle;
            }

            public List<CartItemBean> getCartItemList() {
                return cartItemList;
            }

            /**
             * 购物车里的一件商品
             */
            public static class CartItemBean implements Serializable {
                /**
                 * The line carries both itemCartId and localItemId, and nothing in this class ties
                 * one to the other.
                 */
                private String itemCartId;
                private String localItemId;
                private String title;
                private String picUrl;
                private String skuProperty;
                private String invalidCartTypeTips;
                private String memberPrice;
                /**
                 * itemNum, storeCount, limitItemNum and buyItemNum are all strings, so comparing
                 * them needs parsing first: as text, "10" sorts before "9".
                 */
                private String itemNum;
                private String storeCount;
                private String limitItemNum;
                private String buyItemNum;
                /**
                 * Given by the server and not derived here from limitItemNum and buyItemNum.
                 */
                private String isOverLimitItemNum;
                /**
                 * Has no setter, so this bean cannot record a selection change itself.
                 */
                private String isSelected;
                private String isCrossBorderProduct;
                /**
                 * isPromotion and isCrossBorderProduct are per-item flags kept as text, like
                 * isSelected.
                 */
                private String isPromotion;

                public String getItemCartId() {
                    return itemCartId;
                }

                public String getLocalItemId() {
                    return localItemId;
                }

                public String getTitle() {
                    return title;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public String getSkuProperty() {
                    return skuProperty;
                }

                public String getInvalidCartTypeTips() {
                    return invalidCartTypeTips;
                }

                public String getMemberPrice() {
                    return memberPrice;
                }

                public String getItemNum() {
                    return itemNum;
                }

                public String getStoreCount() {
                    return storeCount;
                }

                public String getLimitItemNum() {
                    return limitItemNum;
                }

                public String getBuyItemNum() {
                    return buyItemNum;
                }

                public String getIsOverLimitItemNum() {
                    return isOverLimitItemNum;
                }

                public String getIsSelected() {
                    return isSelected;
                }

                public String getIsCrossBorderProduct() {
                    return isCrossBorderProduct;
                }

                public String getIsPromotion() {
                    return isPromotion;
                }
            }
        }
    }
}

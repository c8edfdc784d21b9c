/*
 * Defines small mutable holders for shopping-cart state: eight wrap a single boolean (two in
 * FlagPair) and one wraps a cart activity item, each taking its value through its constructor.
 * Because they are non-static inner classes, every instance needs an enclosing CartStateHolders
 * object, for example outer.new CheckedFlag(true). The field initialisers to false are always
 * overwritten by the constructor argument. All fields stay public and writable, so whoever
 * receives a holder can change the value it carries.
 */
package app.zalletix.a15509.view.shoppingcart;

import app.zalletix.a15509.model.javabean.shoppingCart.NewShoppingCartBean;

/**
 * 每个holder都是用来保存不同的购物车状态数据的
 */
public class CartStateHolders {
    public class CheckedFlag {
        public boolean checked = false;

        public CheckedFlag(boolean checked) {
            this.checked = checked;
        }
    }

    public class ChosenFlag {
        public boolean chosen = false;

        public ChosenFlag(boolean chosen) {
            this.chosen = chosen;
        }
    }

    public class EnabledFlag {
        public boolean enabled = false;

        public EnabledFlag(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public class ExpandedFlag {
        public boolean expanded = false;

        public ExpandedFlag(boolean expanded) {
            this.expanded = expanded;
        }
    }

    /**
     * FlagPair carries two independent booleans whose meaning is left to the code that creates it;
     * the constructor sets both together.
     */
    public class FlagPair {
        public boolean firstFlag = false, secondFlag = false;

        public FlagPair(boolean firstFlag, boolean secondFlag) {
            this.firstFlag = firstFlag;
            this.secondFlag = secondFlag;
        }
    }

    /**
     * 回到首页(购物车里点"去逛逛")
     */
    public class HomeFlag {
        public boolean home = false;

        public HomeFlag(boolean home) {
            this.home = home;
        }
    }

    public class MarkedFlag {
        public boolean marked = false;

        public MarkedFlag(boolean marked) {
            this.marked = marked;
        }
    }

    public class SelectedFlag {
        public boolean selected = false;

        public SelectedFlag(boolean selected) {
            this.selected = selected;
        }
    }

    public class VisibleFlag {
        public boolean visible = false;

        public VisibleFlag(boolean visible) {
            this.visible = visible;
        }
    }

    public class ActivityItemHolder {
        public NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean activityItem;

        public ActivityItemHolder(NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean activityItem) {
            this.activityItem = activityItem;
        }
    }
}

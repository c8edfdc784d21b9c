/*
 * A MenuNode that also carries a selected flag, which CategoryPresenterImpl reads and sets while
 * it tracks the chosen categories.
 */
package app.zalletix.a15509.presenter.productList.brand;

import com.sylarix.androidframe.customView.MenuNode;

public class CategoryItem extends MenuNode {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

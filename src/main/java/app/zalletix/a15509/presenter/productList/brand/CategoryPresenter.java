/*
 * Contract for a presenter that loads a category tree of items of type M, builds MenuNode menus
 * from it, tracks which CategoryItems are selected and reports the chosen set through a listener.
 */
package app.zalletix.a15509.presenter.productList.brand;

import android.app.Activity;

import app.zalletix.a15509.view.productList.brand.CategoryView;

import com.sylarix.androidframe.customView.MenuNode;

import java.util.List;

public interface CategoryPresenter<M> {

    List<M> getCategoryList();

    List<MenuNode> createMenus();

    void requestCategoryList(Activity activity, int brandId);

    boolean isSelected(CategoryItem item);

    void switchState(CategoryItem item);

    void reset();

    void applySelected();

    void setCategoryView(CategoryView view);

    void setOnCategorySelectListener(OnCategorySelectListener listener);

    void selectAll();

     /**
      * onSelect receives the chosen categories as one string, and onTabChange receives a
      * first-level category id.
      */
     interface OnCategorySelectListener {
        void onSelect(String selected);

        void onTabChange(String firstCategoryId);
    }
}

/*
 * Contract for a brand category screen that takes a presenter, builds its view into a container,
 * refreshes data, toggles a select-all mark and selects a first-level entry.
 */
package app.zalletix.a15509.view.productList.brand;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 品牌分类页面
 */
public interface CategoryView<P> {

    void setCategoryPresenter(P presenter);

    View onCreateView(Activity activity, ViewGroup container);

    void onAttachActivity(Activity activity);

    void onDetachActivity();

    View getView();

    void invalidateData();

    void selectAll(boolean toBoolean);

    void refreshList(String firstLevelId);
}

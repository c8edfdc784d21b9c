/*
 * Receives the built module views, and a quick-navigation module's header bean with its root view.
 */
package app.zalletix.a15509.presenter.customizedView;

import android.view.View;

import app.zalletix.a15509.model.javabean.homepage.HomeHeadBean;

import java.util.List;

public interface CustomViewListFace {
    void getTemplateViewList(List<View> viewList);
    void showGuiderTabs(HomeHeadBean homeHeadBean, View rootView);
}

/*
 * Handles the store button on the web title bar. Each click logs a MobclickAgent event. On store
 * pages only, it also stores true under the REFRESH_WEB_VIEW preference key.
 */
package app.zalletix.a15509.presenter.H5;

import app.zalletix.a15509.model.javabean.H5.WebPageBean;

import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.module.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页标题栏的门店按钮
 */
public class WebPagePresenter {
    private BaseActivity activity;

    public WebPagePresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 点门店按钮回到首页前：统计一次，并让网页回来时刷新
     */
    public void handleStoreClick(WebPageBean webPageBean) {
        MobclickAgent.onEvent(activity, "webPageStoreEvent");
        if (webPageBean != null && (webPageBean.isStorePage() || webPageBean.isStore())) {
            PrefsHelper.putBoolean(activity, "REFRESH_WEB_VIEW", true);
        }
    }
}

/*
 * Turns a banner ad into a BaseModel and passes it to Navigator.handleModelLink, which decides
 * where the click leads. A linkId containing "http" anywhere is treated as the URL, and any other
 * value, empty or null included, is passed on as the linkId. The id, price, title, type, picture
 * and content are copied as they are.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;

import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseActivity;

/**
 * 广告图的点击：把广告转成BaseModel交给Navigator，linkId含http的当网址打开，其余当linkId。
 * context须是BaseActivity。
 */
public class BannerClickHandler {

    public static void handleClick(Context context, BannerAdBean bannerAdBean) {
        // A null banner or a context that is not a BaseActivity makes the click do nothing,
        // because the navigator needs a BaseActivity.
        if (bannerAdBean == null || !(context instanceof BaseActivity)) {
            return;
        }
        BaseModel model = new BaseModel();
        model.setContent(bannerAdBean.getContent());
        if (!StringUtils2.isEmpty(bannerAdBean.getLinkId()) && bannerAdBean.getLinkId().contains("http")) {
            model.setUrl(bannerAdBean.getLinkId());
        } else {
            model.setLinkId(bannerAdBean.getLinkId());
        }
        model.setId(bannerAdBean.getAdvertisementId());
        model.setPrice(bannerAdBean.getPrice());
        model.setTitle(bannerAdBean.getTitle());
        model.setType(bannerAdBean.getAdvertisementType());
        model.setPicUrl(bannerAdBean.getBannerUrl());
        Navigator.handleModelLink((BaseActivity) context, model);
    }

    /**
     * Same as handleClick.
     */
    public static void onBannerClick(Context context, BannerAdBean bannerAdBean) {
        handleClick(context, bannerAdBean);
    }
}

/*
 * Shows one info entry as a custom-page view. createView inflates the layout once and then returns
 * that same view. setData and bindInfo wrap the InfoBean's modular type and style in a
 * BaseDataBean and bind it with a new StoreNewsWithTitleHolder on that view.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.customizedView.InfoBean;
import app.zalletix.a15509.view.newrecyclerview.adapter.viewholder.StoreNewsWithTitleHolder;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import java.util.Map;

/**
 * 资讯模块样式1：每条资讯显示图片、标题、类型标记和时间，点击打开H5页；
 * 与首页列表里同样式的StoreNewsWithTitleHolder共用布局和绑定
 */
public class InfoWithTitleView implements ICustomPageView<InfoBean> {

    private LayoutInflater inflater;
    private View contentView;

    public InfoWithTitleView(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(InfoBean data) {
        bindInfo(data);
    }

    /**
     * 须在bindInfo之前调用
     */
    @Override
    public View createView() {
        // Inflated only once, so every later call returns the same view and rebinding updates it
        // in place.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_custom_page_info, null);
        }
        return contentView;
    }

    public void bindInfo(InfoBean infoBean) {
        BaseDataBean<InfoBean> dataBean = new BaseDataBean<>();
        dataBean.setModularType(infoBean.getModularType());
        dataBean.setModularStyle(infoBean.getModularStyle());
        dataBean.setData(infoBean);
        // A new holder wraps the same view on every bind. contentView must already exist, so
        // createView has to run first.
        new StoreNewsWithTitleHolder(contentView).bindData(dataBean);
    }

    @Override
    public void destoryView() {
    }

    @Override
    public void setParams(Map param) {

    }
}

/*
 * Builds the default view for single-row goods modules by inflating the list's item layout and
 * binding it with HorizontalViewHolder. createView creates the root view and its holder. bindData
 * copies the module's type and style into a BaseDataBean as strings and passes the module as the
 * data.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.HomeGoodsModulesBean;
import app.zalletix.a15509.view.newrecyclerview.adapter.viewholder.HorizontalViewHolder;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

/**
 * 单行商品模块的默认样式(样式0广告加商品、样式3横滑商品)：广告图或标题栏下一排横滑商品，
 * 与首页列表里同类模块共用HorizontalViewHolder
 */
public class DefaultGoodsView {

    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private HorizontalViewHolder holder;

    public DefaultGoodsView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 须在bindData之前调用
     */
    public View createView() {
        rootView = inflater.inflate(R.layout.item_recy, null);
        // The holder is built with 0 as its second argument. A second createView call replaces
        // both the root and the holder.
        holder = new HorizontalViewHolder(rootView, 0);
        return rootView;
    }

    /**
     * holder is null until createView has run.
     */
    public void bindData(HomeGoodsModulesBean goodsModules, String comeSource) {
        BaseDataBean<HomeGoodsModulesBean> dataBean = new BaseDataBean<>();
        dataBean.setModularType(String.valueOf(goodsModules.getModularType()));
        dataBean.setModularStyle(String.valueOf(goodsModules.getModularStyle()));
        dataBean.setData(goodsModules);
        holder.bindData(dataBean);
    }
}

/*
 * Drives one list that holds two kinds of rows: raw JsonObject modules sent by the server, and
 * SubbranchInfoBean stores. Each module row is built once through CustomViewListManager and cached
 * by object identity. Store rows are inflated, recycled and rebound as usual, and a tap opens
 * SubbranchInfoActivity. getModuleView relies on buildViewList calling back getTemplateViewList
 * before it returns, because it reads builtViews right after the call.
 */
package app.zalletix.a15509.view.found;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15509.model.javabean.homepage.HomeHeadBean;
import app.zalletix.a15509.presenter.customizedView.CustomViewListFace;
import app.zalletix.a15509.presenter.customizedView.CustomViewListManager;

import com.google.gson.JsonObject;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.format.FormatUtil;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页列表：自定义页面的模块(服务器下发的模块json，原样)按模块类型生成视图，默认页面的门店(SubbranchInfoBean)显示门店条目
 */
public class CustomPageAdapter extends U1CityAdapter<Object> implements CustomViewListFace {
    /**
     * TYPE_STORE is the only recyclable type, which is why getViewTypeCount returns 1.
     */
    private static final int TYPE_STORE = 0;

    /**
     * 模块视图只生成一次
     */
    private Map<Object, View> moduleViews = new IdentityHashMap<>();
    /**
     * Holds the views the manager hands back during a single buildViewList call.
     */
    private List<View> builtViews;
    private CustomViewListManager listManager;

    public CustomPageAdapter(Context context) {
        super(context);
        listManager = new CustomViewListManager(context, this);
    }

    @Override
    public int getViewTypeCount() {
        // One type is enough because module rows report ITEM_VIEW_TYPE_IGNORE and so are never
        // passed back as convertView.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 模块视图各不相同，不参与复用
        return getItem(position) instanceof JsonObject ? AdapterView.ITEM_VIEW_TYPE_IGNORE : TYPE_STORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item instanceof JsonObject) {
            // Module rows ignore convertView and always return their own cached view.
            return getModuleView((JsonObject) item);
        }
        return getStoreView((SubbranchInfoBean) item, convertView);
    }

    private View getModuleView(JsonObject bean) {
        // The map compares keys by identity, so two modules with equal content at different
        // positions each get their own view. One view can only sit under one parent.
        View view = moduleViews.get(bean);
        if (view == null) {
            // Cleared first, so a list left over from an earlier module can't be taken for this
            // one's result.
            builtViews = null;
            // The single module is wrapped in "[...]" because the manager is given a JSON array
            // string.
            listManager.buildViewList("[" + bean + "]", "1");
            if (builtViews != null && !builtViews.isEmpty()) {
                view = builtViews.get(0);
            }
            // If nothing was built, an empty LinearLayout stands in. It is cached as well, so the
            // build is not retried on every scroll.
            if (view == null) {
                view = new LinearLayout(getContext());
            }
            moduleViews.put(bean, view);
        }
        return view;
    }

    private View getStoreView(final SubbranchInfoBean infoBean, View convertView) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_more_subbranch, null);
        }
        ImageView ivImage = ViewFinder.find(convertView, R.id.iv_subbranch_image);
        TextView tvName = ViewFinder.find(convertView, R.id.tv_subbranch_name);
        TextView tvAddress = ViewFinder.find(convertView, R.id.tv_subbranch_address);
        TextView tvDistance = ViewFinder.find(convertView, R.id.tv_subbranch_distance);
        TextView tvActivity = ViewFinder.find(convertView, R.id.tv_subbranch_activity);

        String[] picUrl = infoBean.getPicUrl();
        // Only the first picture is used, resized to 300. With no pictures, an empty URL is passed
        // together with the loading drawable.
        String imageUrl = picUrl != null && picUrl.length > 0
                ? ImageUrlUtils.getResizedUrl(App.getContext(), picUrl[0], 300) : "";
        ImageLoader.getInstance().displayImage(imageUrl, R.drawable.list_loading_goods2, ivImage);
        // The activity badge shows only when getSaleActivity is non-null.
        tvActivity.setVisibility(infoBean.getSaleActivity() != null ? View.VISIBLE : View.GONE);
        tvName.setText(infoBean.getStoreName());
        tvAddress.setText(infoBean.getAddress());
        tvDistance.setText(FormatUtil.formatDistance(infoBean.getDistance()));
        // The listener is replaced on every bind, so a recycled row opens the store it now shows
        // rather than an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SubbranchInfoActivity.class);
                intent.putExtra("subbranchInfo", infoBean);
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public void getTemplateViewList(List<View> viewList) {
        // Called from inside buildViewList. It stores the result for getModuleView to read.
        builtViews = viewList;
    }

    @Override
    public void showGuiderTabs(HomeHeadBean homeHeadBean, View rootView) {
        // 发现页没有导购栏
    }
}

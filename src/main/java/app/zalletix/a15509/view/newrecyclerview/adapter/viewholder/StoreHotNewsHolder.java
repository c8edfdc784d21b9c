/*
 * Shows store hot news as a rolling carousel of one-line titles, with a header row that opens the
 * full news list. The constructor binds the views and sets both click handlers. bindData stores
 * the InfoBean and, when it has items, builds one TextView per item and hands them to the
 * RollingCarouselView. An item click reads infoBean at click time and uses the index the carousel
 * reports to pick the item whose getItemWikipediaId is opened as an H5 url.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.customizedView.InfoBean;
import app.zalletix.a15509.model.javabean.customizedView.InfoItemBean;
import app.zalletix.a15509.view.customizedView.RollingCarouselView;
import app.zalletix.a15509.view.homepage.ActivityNewsActivity;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店热点信息
 */
public class StoreHotNewsHolder {
    private View rootView;
    private Context context;

    private InfoBean infoBean;
    @Bind(R.id.hot_news_ll)
    LinearLayout hotNewsLl;
    @Bind(R.id.hot_news_border_tv)
    TextView hotNewsBorderTv;
    @Bind(R.id.hot_news_iv)
    ImageView hotNewsIv;
    @Bind(R.id.hot_news_border_view)
    View hotNewsBorderView;
    @Bind(R.id.hot_news_message_note_tv)
    TextView hotNewsMessageNoteTv;
    @Bind(R.id.rolling_carousel_news_view)
    RollingCarouselView rollingCarouselNewsView;


    public StoreHotNewsHolder(View rootView, final Context context) {
        this.context = context;
        this.rootView = rootView;
        // Binding must come before the listener calls below, since the view fields are null until
        // then.
        ButterKnife.bind(this, rootView);
        //显示新闻
        rollingCarouselNewsView.setOnItemClickListener(new RollingCarouselView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                // The index is used on getModularDataList of the current infoBean, so it must
                // match the order in which setNewsItems built the views.
                Navigator.openH5Url(context, infoBean.getModularDataList().get(index).getItemWikipediaId()+"");

            }
        });

        hotNewsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"homeHotNews");
                Intent broadIntent = new Intent(context, ActivityNewsActivity.class);
                // The new-task flag lets this start an activity even when the context is not an
                // Activity.
                broadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(broadIntent);
            }
        });
    }

    // 绑定数据
    public void bindData(BaseDataBean<InfoBean> bean) {

        // A null bean or an empty list returns before the carousel is touched, so the previous
        // news views stay on screen.
        infoBean = bean.getData();
        if (infoBean == null || infoBean.getModularDataList().size() == 0) {
            return;
        }

        setNewsItems(infoBean.getModularDataList());
    }

    // 显示公告
    private void setNewsItems(List<InfoItemBean> modularDataList) {

        List<View> views = new ArrayList<>();
        for (InfoItemBean infoItemBean : modularDataList) {
            LogUtil.info(" **** infoItemBean ********" + infoItemBean.getTitle());
            // TextViews are built with the application context, and their color is read from the
            // application's resources.
            TextView tv = new TextView(App.getContext());
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tv.setTextColor(App.getContext().getResources().getColor(R.color.normal_text_color));
            tv.setEllipsize(TextUtils.TruncateAt.END);
            // The single-argument setTextSize uses sp units, so this is 15sp.
            tv.setTextSize(15);
            tv.setSingleLine();
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setText(infoItemBean.getTitle());
            views.add(tv);
        }

        // Views are added in list order, so a carousel index matches the same index in
        // modularDataList on click.
        rollingCarouselNewsView.setViews(views);

    }

    /**
     * Returns the view given to the constructor, the one the fields were bound from.
     */
    public View getRootView() {
        return rootView;

    }
}

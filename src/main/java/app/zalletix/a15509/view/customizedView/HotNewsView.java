/*
 * Inflates a home-page hot-news block and fills its vertically switching text view with up to
 * three articles, hiding the whole row when there are none. createView must run before bindData,
 * since bindData looks up every child through the root view it stores. The stored activity is
 * later used by the click handler to log an analytics event and open the news list screen.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.ArticleInfoBean;
import app.zalletix.a15509.view.customView.VerticalSwitchTextView;
import app.zalletix.a15509.view.homepage.ActivityNewsActivity;

import com.sylarix.module.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HotNewsView implements View.OnClickListener {

    private BaseActivity activity;
    private View rootView;
    private int displayMode = 0;

    List<ArticleInfoBean> articleList;
    VerticalSwitchTextView switchTextView;

    public View createView(BaseActivity activity, int displayMode) {
        this.activity = activity;
        this.displayMode = displayMode;
        // Inflated without a parent, so the caller must add the returned view to its own layout.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_hotnews_home,null);
        return rootView;
    }

    public void bindData(List<ArticleInfoBean> list) {
        LinearLayout hotNewsLl = (LinearLayout) rootView.findViewById(R.id.hot_news_ll);
        rootView.findViewById(R.id.hot_news_border_tv).setVisibility(View.GONE);
        switchTextView = (VerticalSwitchTextView) rootView.findViewById(R.id.hot_news_message_tv);
        rootView.findViewById(R.id.hot_news_iv).setOnClickListener(this);
        // Null and empty lists both hide the row; with five articles only the first three, taken
        // as a subList view of the caller's list, are handed to the switcher.
        if (list != null && list.size() != 0) {
            hotNewsLl.setVisibility(View.VISIBLE);

            List<ArticleInfoBean> mList = list;
            if (list.size() > 3) {
                mList = list.subList(0, 3);
            }
            switchTextView.setTextContent(mList);
        } else {
            hotNewsLl.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_news_iv:
                MobclickAgent.onEvent(activity, "homeHotNews");
                Intent activityNewsIntent = new Intent(activity, ActivityNewsActivity.class);
                activity.startActivity(activityNewsIntent, false);
                break;
            default:
                break;
        }
    }
}

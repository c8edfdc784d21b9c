/*
 * Base for the home-page more-list screens: subclasses call initTitle from initView to set the
 * title and back button, and build their request callback with pageCallback, which turns a
 * result's list and total into a page of rows. Back clicks finish with the base animation, each
 * resume and pause is reported to MobclickAgent for page statistics, and onDestroy cancels the
 * ApiClient requests registered for this activity.
 */
package app.zalletix.a15509.view.homepage;

import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页"更多"列表页(title_default2标题栏)：标题、返回、页面统计，离开时取消请求
 */
public abstract class HomeListActivity<T extends PullToRefreshAdapterViewBase> extends BaseAbsActivity<T>
        implements View.OnClickListener {

    /**
     * 设置标题并绑定返回
     */
    protected TextView initTitle(String text) {
        // Needs the title_default2 ids in the content view, so it is only valid after the layout
        // is set, that is from initView on.
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText(text);
        // Back clicks land in onClick below, which handles only this id.
        findViewById(R.id.ibt_back).setOnClickListener(this);
        return titleTv;
    }

    /**
     * 分页回调：结果中listKey下的列表(无结果时为空列表)和total交给列表
     */
    protected <E> ApiCallback pageCallback(final String listKey, final Class<E> cls, final boolean isDrawDown) {
        return new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // Starts empty so an empty result still reports a page with no rows through the
                // success path.
                List<E> list = new ArrayList<>();
                if (!StringUtils2.isEmpty(response.getResult())) {
                    // Only the array under listKey is parsed, such as activeList or
                    // localItemsList, into instances of cls.
                    list = new JsonConverter<E>().fromJsonList(response.getResultString(listKey), cls);
                }
                // The total comes from the response, and isDrawDown is handed back exactly as
                // given when the request was made.
                executeOnLoadDataSuccess(list, response.getTotal(), isDrawDown);
            }

            @Override
            public void onFailed(int errorCode) {
                // Both failure paths call executeOnLoadFinish, so the list leaves its loading
                // state without new data.
                executeOnLoadFinish();
            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                // Base handling for business failures runs first, then loading ends.
                super.onBusinessFailure(response);
                executeOnLoadFinish();
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(this);
    }
}

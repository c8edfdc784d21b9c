/*
 * Hosts four tabs of the user's group-buy orders in a ViewPager with a sliding tab strip, one
 * GroupOnItemListFragment per order type. initFragment, called from initData, builds the fragments
 * and gives each its type; the pager adapter serves them by position with the matching label.
 * Fragments load pages through the provider owned here, which requests the order list for the
 * current customer and does not send a request whose key is listed as pending.
 */
package app.zalletix.a15509.view.groupOn;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.groupOn.GroupOnItemBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupOnListActivity extends RealBaseActivity {
    /**
     * Tab labels, indexed like fragments and types; all three arrays have four entries.
     */
    private String[] categoryLabels = {"全部", "待成团", "已成团", "拼团失败"};

    private GroupOnItemListFragment[] fragments = new GroupOnItemListFragment[4];
    /**
     * Type given to the fragment at the same index and sent to the server as its filter.
     */
    private int[] types = {0, 1, 2, 3};
    /**
     * One provider for every tab, so all fragments share its pending-request list.
     */
    private GroupOnListProvider provider = new GroupOnListProvider(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_groupon_list, R.layout.title_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "我的拼团");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "我的拼团");
    }

    @Override
    public void initView() {
        super.initView();

        ViewPager vp = (ViewPager) findViewById(R.id.vp_groupOn);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);

        // The same color is used for the current tab's text and for the indicator.
        int color = Color.argb(255, 255, 82, 82);
        tabStrip.setCurrentTabTextColor(color);
        tabStrip.setIndicatorColor(color);
        // Converts 15 dp to pixels for this screen before setting the tab text size.
        tabStrip.setTextSize(DensityUtils.dip2px(this, 15));

        vp.setAdapter(new GroupOnAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(vp);

        // 标题栏内布局设置
        initTitle();
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的拼团");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	            finishAnimation();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initFragment();
        // Stops the loading indicator once the fragments exist; no request is made here.
        stopLoading();
    }

    private void initFragment() {
        // Fragment i gets types[i] and shows under categoryLabels[i].
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = new GroupOnItemListFragment();
            // setType writes the type into the arguments, which the fragment reads in onAttach.
            fragments[i].setType(types[i]);
        }
    }

    private final class GroupOnAdapter extends FragmentPagerAdapter {

        public GroupOnAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored by initFragment; FragmentPagerAdapter asks for an item
            // only when it holds no fragment for that position yet.
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryLabels[position];
        }
    }

    public GroupOnListProvider getGroupOnListProvider() {
        return provider;
    }

    public static class GroupOnListProvider {

        private GroupOnListActivity activity;

        /**
         * A request whose key is in this list is not sent; handleSuccess removes the key of its
         * own request.
         */
        private List<String> pendingRequests = new ArrayList<String>(5);

        public GroupOnListProvider(GroupOnListActivity activity) {
            this.activity = activity;
        }

        public void requestGroupOnList(final String indexPage, final String pageSize, final String type, final GetGroupOnCallback callback) {
            final String requestKey = buildRequestKey(indexPage, pageSize, type);
            if (!pendingRequests.contains(requestKey)) {
                // The customer id becomes a string by concatenation; the callback is cast to the
                // ResponseCallback type the client takes.
                ApiClient.getInstance().getGroupOrderList(AppSession.getCustomerId(activity) + "", indexPage, pageSize, type, (ResponseCallback) new ApiCallback(activity) {
                    @Override
                    public void handleSuccess(ApiResponse action) {
                        pendingRequests.remove(requestKey);
                        JsonConverter<GroupOnItemBean> json = new JsonConverter<GroupOnItemBean>();
                        // With an empty result neither callback method runs.
                        if (!StringUtils2.isEmpty(action.getResult())) {
                            List<GroupOnItemBean> list = null;
                            // A parse error is only printed, and the caller is not called back.
                            try {
                                list = json.fromJsonList(action.getResultString("groupOrderList"), GroupOnItemBean.class);
                                if (callback != null)
                                    callback.onSuccess(list, action.getTotal());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailed(int statusCode) {
                        // A network failure passes a fixed message to onError.
                        if (callback != null)
                            callback.onError("网络请求失败");
                    }
                });
            }
        }

        /**
         * The three strings are joined with no separator, so page "1", size "20" and type "2" give
         * the key "1202".
         */
        private String buildRequestKey(String indexPage, String pageSize, String type) {
            return indexPage + pageSize + type;
        }

        /**
         * Fragments receive a page of orders with the server's total through onSuccess, or a
         * message through onError.
         */
        public interface GetGroupOnCallback {

            void onSuccess(List<GroupOnItemBean> lists, int total);

            void onError(String tips);
        }
    }
}

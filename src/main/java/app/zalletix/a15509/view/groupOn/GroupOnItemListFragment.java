/*
 * Lists one tab of the user's group-buy orders, filtered by a type, inside GroupOnListActivity.
 * setType stores the type in the fragment arguments, and onAttach reads it back after checking the
 * host's class. Each page load goes through the host's shared provider, and rows are drawn by a
 * GroupOnListAdapter built with the host.
 */
package app.zalletix.a15509.view.groupOn;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.groupOn.GroupOnItemBean;

import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class GroupOnItemListFragment extends BaseAbsFragment<PullToRefreshListView> {

    /**
     * Host activity, set in onAttach; page loads use its provider.
     */
    private GroupOnListActivity activity;

    private int type;

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        // Page index, page size and type all go to the provider as strings; an error ends the load.
        activity.getGroupOnListProvider().requestGroupOnList(String.valueOf(getIndexPage()), String.valueOf(getPageSize()), String.valueOf(type), new GroupOnListActivity.GroupOnListProvider.GetGroupOnCallback() {
            @Override
            public void onSuccess(List<GroupOnItemBean> lists, int total) {
                stopLoading();
                executeOnLoadDataSuccess(lists, total, isDrawDown);
            }

            @Override
            public void onError(String tips) {
                executeOnLoadFinish();
            }
        });

    }

    @Override
    public View onGetView(int i, View view, ViewGroup viewGroup) {
        // Returns null; rows are drawn by the adapter given to initAdapter in initView.
        return null;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void initView() {
        super.initView();

        ((TextView) findViewById(R.id.empty_view_tv)).setText("暂无相关拼团订单哦~");
        ((ImageView) findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_order);
        // The host is already set here because onAttach runs before the fragment's view is
        // created.
        initAdapter(new GroupOnListAdapter(activity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_groupon_list, false, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host throws, since page loads call the host's provider.
        if (!(activity instanceof GroupOnListActivity))
            throw new IllegalArgumentException("activity必须为GroupOnListActivity");
        this.activity = (GroupOnListActivity) activity;
        // Reads the type back from the arguments written by setType.
        type = getArguments().getInt("type");
    }

    /**
     * Must be set before the fragment is attached. It is kept in the arguments, so a fragment that
     * the system restores keeps its type.
     */
    public void setType(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }
}

/*
 * Shows a pull-to-refresh list of live channels, with a header above the list that holds a banner
 * and a carousel of upcoming live notices. onDataPrepare requests one page from ApiClient and
 * parses the result into a LiveChannelResponse. addLiveDataToList flags the first live item (type
 * 1) and the first playback item (type 2) so the adapter draws a section header above them. On a
 * refresh the shared linearLayout header is emptied, rebuilt by addViewToHead, and attached to the
 * ListView only when it has children. A sticky LiveShowPlaceholder event on the EventBus triggers
 * a refresh; the bus registration made in initView is undone in onDestroy.
 */
package app.zalletix.a15509.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customizedView.CustomModularBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveChannelResponse;
import app.zalletix.a15509.presenter.customizedView.CustomViewFactory;
import app.zalletix.a15509.view.customizedView.RollingCarouselView;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.framework.model.analysis.JsonAnalyzer;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 直播频道
 */

public class LiveShowChannelListViewActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {


    //是否显示正在直播头部
    private boolean isLiveRoomHead = true;
    //是否显示视频回放头部
    private boolean isPlayBackHead = true;
    /**
     * Inner ListView of the pull-to-refresh widget; the header container is added to and removed
     * from this view.
     */
    private ListView refreshView;
    /**
     * Vertical header container that is reused across refreshes; its child count decides whether
     * it is attached and which footer viewHandler shows.
     */
    private LinearLayout linearLayout;
    /**
     * Stays true until the first successful refresh, so that first refresh skips removeHeaderView
     * because the header has not been attached yet.
     */
    private boolean isFitst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate takes the list layout and the title-bar layout.
        super.onCreate(savedInstanceState, R.layout.activity_simple_list, R.layout.title_default_with_title_icon);
    }


    @Override
    public void initView() {
        super.initView();

        setShowHeadViewOrFootView(true);
        LinearLayout activity_simple_list_ll = (LinearLayout) findViewById(R.id.activity_simple_list_ll);
        activity_simple_list_ll.setBackgroundResource(R.drawable.img_beijing);

        initTitle();

        linearLayout = new LinearLayout(this);

        // Uses AbsListView.LayoutParams because the container is added as a ListView header: full
        // width, with a height that wraps the banner and carousel.
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        refreshView = pullToRefreshAdapterViewBase.getRefreshableView();
        refreshView.setOnItemClickListener(this);
        adapter = new LiveShowListAdapter(this);
        // Rows are built by LiveShowListAdapter, which reads the header flags set in
        // addLiveDataToList.
        initAdapter(adapter);

        // Registering after the views exist matters because the sticky subscription can deliver a
        // pending event at once, and that event starts a load that uses refreshView and
        // linearLayout.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initView, so the bus stops delivering events to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the back button listener, the title text and icon, and the image and text shown when
     * there are no live items.
     */
    private void initTitle() {

        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("直播");

        ImageView iv_title = (ImageView) findViewById(R.id.iv_title);
        iv_title.setBackgroundResource(R.drawable.ic_live_channel_title);

        ((ImageView) findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_live_show);
        ((TextView) findViewById(R.id.empty_view_tv)).setText("暂时没有直播");


    }

    @Override
    protected void viewHandler() {
        super.viewHandler();

        // Header content (banner or notices) with zero list items gives the live-specific empty
        // footer on a transparent background, so the header is not followed by a blank block.
        // Every other case gives the generic no-data footer on the normal background colour.
        if (linearLayout.getChildCount() > 0&&getCount() ==0){
            setFooter(R.layout.empty_view_live_show_channel);
            getFooterLl().setBackgroundColor(getResources().getColor(android.R.color.transparent));

        }else{
            setFooter(R.layout.footer_adapterview_none_data);
            getFooterLl().setBackgroundColor(getResources().getColor(R.color.background_color));

        }
    }

    /**
     * Sticky and on the main thread: an event posted before registration is still delivered, and
     * getData can touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LiveShowPlaceholder placeholder) {

        // Reloads from the first page (isRefresh true), which also rebuilds the header.
        getData(true);
    }


    @Override
    protected void onDataPrepare(final boolean isRefresh) {

        // Requests page indexPage of the channel list for the current customer id. isRefresh is
        // final because the callback uses it.
        ApiClient.getInstance().getLiveChannelList(AppSession.AppConfig.getCustomerId(), indexPage, new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {

                List<LiveBean> tempList = new ArrayList<>();

                response.getJsonArray("liveBannerList");
                // The banner data is kept as a raw string because CustomModularBean takes its data
                // list as a string.
                String string_liveBannerList = response.getResultString("liveBannerList");


                JsonAnalyzer<LiveChannelResponse> channelResponseJsonAnalyzer = new JsonAnalyzer<>();
                // Parses the whole result. If the result is null, no header or list work runs, but
                // executeOnLoadDataSuccess below still gets an empty list.
                LiveChannelResponse liveChannelResponse = channelResponseJsonAnalyzer.fromJson(response.getResult(), LiveChannelResponse.class);

                if (liveChannelResponse != null) {

                    List<LiveBean> liveAdvanceNoticeList = liveChannelResponse.getLiveAdvanceNoticeList();
                    List<LiveBean> liveList = liveChannelResponse.getLiveList();

                    // Passing isRefresh means the header flags are reset only on a refresh. During
                    // load-more they carry over, so a later page does not repeat a header.
                    addLiveDataToList(liveList, tempList, isRefresh);

                    // The header is rebuilt only on a refresh; loading more pages leaves the
                    // existing header in place.
                    if (isRefresh) {
                        if (isFitst) {
                            isFitst = false;
                        } else {
                            // Detaches the old header first, so the addHeaderView below never
                            // attaches the same container twice.
                            refreshView.removeHeaderView(linearLayout);
                        }

                        linearLayout.removeAllViews();
                        addViewToHead(string_liveBannerList, liveAdvanceNoticeList);

                        // Attaches the container only when addViewToHead produced a banner or
                        // carousel; an empty container stays detached.
                        if (linearLayout.getChildCount() > 0) {
                            refreshView.addHeaderView(linearLayout);
                        }
                    }

                }

                // Hands the page and the server total to the base class. This also runs when
                // parsing returned null, in which case tempList is empty.
                executeOnLoadDataSuccess(tempList, response.getTotal(), isRefresh);
            }

            @Override
            public void onFailed(int error) {
                ((PullToRefreshListView) pullToRefreshAdapterViewBase).onRefreshComplete();
                    ToastUtil.showError(LiveShowChannelListViewActivity.this);
            }
        });


    }

    /**
     * Rows come from LiveShowListAdapter, set in initView.
     */
    @Override
    public View onGetView(int i, View view, ViewGroup viewGroup) {
        return null;
    }


    /**
     * 将直播数据加入到列表中
     *
     * @param liveList 网络获取的直播数据列表
     * @param tempList 中间转换列表
     */
    private void addLiveDataToList(List<LiveBean> liveList, List<LiveBean> tempList, boolean isRefresh) {
        // A refresh starts from page one, so each type may show its header again on its first
        // item.
        if (isRefresh) {
            isLiveRoomHead = true;
            isPlayBackHead = true;
        }
        if (liveList != null && liveList.size() > 0) {
            for (LiveBean liveDto : liveList) {
                // Example: live types [1, 1, 2, 1, 2] call setShowHead(true) only on index 0 and
                // index 2, and the other items are left unchanged. Items of any other type get no
                // header flag.
                switch (liveDto.getLiveType()) {
                    //正在直播
                    case 1:
                        if (isLiveRoomHead) {
                            liveDto.setShowHead(isLiveRoomHead);
                            isLiveRoomHead = false;
                        }
                        break;
                    //视频回放
                    case 2:
                        if (isPlayBackHead) {
                            liveDto.setShowHead(isPlayBackHead);
                            isPlayBackHead = false;
                        }

                        break;
                }
                // Every item is kept in server order, whatever its type.
                tempList.add(liveDto);

            }
        }

    }

    /**
     * 生成直播预告的轮播视图
     */
    private List<View> addAdvanceNoticeViews(List<LiveBean> liveBeans) {
        // Builds one notice row per item, up to three. A list of 5 gives 3 views and a list of 2
        // gives 2 views.
        List<View> views = new ArrayList<>();


        //最多只取3条数据
        int tempListSize = liveBeans.size();
        for (int i = 0; i < 3; i++) {
            // Same test as i < tempListSize, so indexes past the end of the list are skipped.
            if (i + 1 <= tempListSize) {


                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_live_notece, null);
                ImageView live_notice_anchor_logo = (ImageView) relativeLayout.findViewById(R.id.live_notice_anchor_logo);
                TextView live_notice_title = (TextView) relativeLayout.findViewById(R.id.live_notice_title);
                TextView live_notice_anchor_nick = (TextView) relativeLayout.findViewById(R.id.live_notice_anchor_nick);
                TextView live_notice_start_time = (TextView) relativeLayout.findViewById(R.id.live_notice_start_time);

                // Parses the start time in the "yyyy-MM-dd HH:mm:ss" pattern and shows only hours
                // and minutes, so a time part of 19:30:00 shows as 19:30.
                SimpleDateFormat sdf_source = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//这里指定了原始日期格式
                SimpleDateFormat sdf_target = new SimpleDateFormat("HH:mm");    //这里指定了想要转换为的日期格式
                Date date = null;
                try {
                    date = sdf_source.parse(liveBeans.get(i).getStartTime());  //这里把字符串转换为Date类型
                    String str = sdf_target.format(date);   //这里把转换好日期格式的Date类型的日期再转换为字符串形式
                    StringUtils2.setText(live_notice_start_time, str);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // The anchor logo is drawn with rounded corners of radius 18.
                ImageLoader.getInstance().displayCustomRoundImage(liveBeans.get(i).getAnchorLogoUrl(), live_notice_anchor_logo, 18);
                StringUtils2.setText(live_notice_title, liveBeans.get(i).getLiveTitle());
                StringUtils2.setText(live_notice_anchor_nick, liveBeans.get(i).getAnchorNick());

                views.add(relativeLayout);


            }

        }
        return views;

    }

    /**
     * Appends the banner first and the notice carousel second, so the banner sits above the
     * carousel. Each part is added only when its data is present, and the banner also needs the
     * factory to return a view.
     */
    private void addViewToHead(String string_liveBannerList, List<LiveBean> liveAdvanceNoticeList) {
        View customModularView = null;
        LogUtil.debug("liveBannerList = " + string_liveBannerList);
        if (!StringUtils2.isEmpty(string_liveBannerList)) {
            CustomModularBean customModularBean = new CustomModularBean();
            // The bean takes its style and height as strings, so banner style 1 and height 60 are
            // passed as text.
            customModularBean.setModularStyle(1 + "");
            customModularBean.setModularHeight("60");
            customModularBean.setModularDataList(string_liveBannerList);
            customModularView = CustomViewFactory.createBannerView(this, customModularBean);
        }

        if (customModularView != null) {
            linearLayout.addView(customModularView);
        }

        if (liveAdvanceNoticeList != null && liveAdvanceNoticeList.size() > 0) {
            View liveNoticeFrame = getLayoutInflater().inflate(R.layout.item_live_notice_frame, null);
            RollingCarouselView liveRollingCarouseViews = (RollingCarouselView) liveNoticeFrame.findViewById(R.id.live_rv);

            liveRollingCarouseViews.setViews(addAdvanceNoticeViews(liveAdvanceNoticeList));

            // The clicked position is not used; every carousel item opens LiveShowTrailerActivity.
            liveRollingCarouseViews.setOnItemClickListener(new RollingCarouselView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {

                    Intent intent = new Intent(LiveShowChannelListViewActivity.this, LiveShowTrailerActivity.class);
                    startActivity(intent, false);
                }
            });

            linearLayout.addView(liveNoticeFrame);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; it closes the screen through finishAnimation.
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;

        }

    }
}

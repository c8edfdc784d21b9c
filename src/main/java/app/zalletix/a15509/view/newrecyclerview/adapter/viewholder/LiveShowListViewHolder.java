/*
 * Shows one live-show module: a header with an icon, a title and a fixed label, above a list of
 * live-show rows. bindData copies the module's rows into modularDataList, installs a fresh
 * ListAdapter that reads that shared list directly, fills the header and wires the clicks. Row
 * taps are handled in two places: the list's item listener picks live or on-demand playback
 * through LiveShowPlayPresenter by status, and each row layout's own click opens the show through
 * LiveShowLauncher. The header click opens the channel list screen. The holder must be built from
 * a view whose context is an Activity.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.liveShow.LiveShowBean;
import app.zalletix.a15509.presenter.liveShow.LiveShowLauncher;
import app.zalletix.a15509.presenter.liveShow.LiveShowPlayPresenter;
import app.zalletix.a15509.utils.ViewAnimUtils;
import app.zalletix.a15509.view.liveShow.LiveShowChannelListViewActivity;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveShowListViewHolder {

    @Bind(R.id.module_icon_iv)
    ImageView mModuleIconIv;
    @Bind(R.id.module_title_tv)
    TextView mModuleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView mModuleMoreTv;
    @Bind(R.id.module_head_rl)
    LinearLayout mModuleHeadRl;
    @Bind(R.id.live_show_list_view)
    ExactlyListView mLiveShowListView;

    private Context context;
    private LayoutInflater inflater;
    private ListAdapter listAdapter;
    private LiveShowPlayPresenter presenter;
    /**
     * These are the rows shown by the list. ListAdapter reads this list on every call instead of
     * keeping a copy, so the same object must stay in place; bindData refills it rather than
     * replacing it.
     */
    private List<LiveShowBean.LiveShowModularData> modularDataList = new ArrayList<>();
    private LiveShowBean liveShowBean;

    public LiveShowListViewHolder(View itemView) {
        context = itemView.getContext();
        inflater = LayoutInflater.from(context);
        // This cast throws ClassCastException unless the item view was inflated with an Activity
        // context.
        presenter = new LiveShowPlayPresenter((Activity)context);

        // This fills the @Bind fields. They stay null until this line runs, so no view field may
        // be touched before it.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Returns true only when the list view exists, has an adapter, and that adapter reports at
     * least one row. Before the first bindData there is no adapter, so the result is false.
     */
    public boolean hasItems() {
        if (mLiveShowListView != null && mLiveShowListView.getAdapter() != null && mLiveShowListView.getAdapter().getCount() > 0) {
            return true;
        }
        return false;
    }

    public void bindData(BaseDataBean<LiveShowBean> data) {
        LogUtil.error("============= " + data.getData().getModularDataList().size() + " ============ ");

        // Clearing and then adding keeps the same list object the adapter reads, and drops rows
        // from any earlier bind. The data, its payload and the module list must all be non-null,
        // because the log call above already calls size() on the list.
        modularDataList.clear();
        modularDataList.addAll(data.getData().getModularDataList());

        // A new adapter is built on each bind, so after a rebind every row is created again
        // through getView.
        listAdapter = new ListAdapter();
        mLiveShowListView.setAdapter(listAdapter);
        mLiveShowListView.setFastScrollEnabled(false);
        mLiveShowListView.setFocusable(false);
        mLiveShowListView.invalidate();

        liveShowBean = data.getData();
        // The icon and title are set only when non-empty. An empty value leaves whatever the view
        // showed before.
        if (!StringUtils2.isEmpty(liveShowBean.getModularIcon())) {
            ImageLoader.getInstance().displayImage(liveShowBean.getModularIcon(), mModuleIconIv);
        }
        if (!StringUtils2.isEmpty(liveShowBean.getModularTitle())) {
            mModuleTitleTv.setText(liveShowBean.getModularTitle());
        }
        mModuleMoreTv.setText("进入频道");

        /*********************************************** 点击事件 **************************************************/
        mLiveShowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItem returns the row object from modularDataList. A null getLiveStatus() is
                // skipped. Only status "3" plays live and "4" plays on
                // demand; other values do nothing.
                LiveShowBean.LiveShowModularData item = (LiveShowBean.LiveShowModularData) listAdapter.getItem(i);

                if (item != null && item.getLiveStatus() != null) {
                    if (item.getLiveStatus().equals("1") || item.getLiveStatus().equals("2")) {
                    } else if (item.getLiveStatus().equals("3")) {
                        //直播中
                        presenter.playLive(item.getLiveId());
                    } else if (item.getLiveStatus().equals("4")) {
                        presenter.playVod(item.getLiveId());
                    } else if (item.getLiveStatus().equals("5")) {
                    }
                }
            }
        });
        // Adds the header click subscription. This happens on every bindData call.
        bindHeadClick();
    }

    /**
     * throttleFirst lets through the first header click in each one-second window and drops the
     * rest, so a quick double tap opens the channel screen once. The intent is started on the main
     * thread.
     */
    public void bindHeadClick() {
        RxView.clicks(mModuleHeadRl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        Intent intent = new Intent(context, LiveShowChannelListViewActivity.class);
                        // BaseActivity's two-argument startActivity is used when the context is
                        // one. Any other context falls back to the plain Context call.
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).startActivity(intent, false);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                });
    }

    /*************************************************** ListAdapter **********************************************/

    class ListAdapter extends BaseAdapter {

        public ListAdapter() {
            LogUtil.error("list size == " + modularDataList.size());
        }

        public void setData(List<LiveShowBean.LiveShowModularData> list) {
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The row count follows modularDataList at the moment of each call. An empty list
            // gives a module with no rows.
            return modularDataList.size();
        }

        @Override
        public Object getItem(int i) {
            // An out-of-range index throws from List.get.
            return modularDataList != null ? modularDataList.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so the id passed to item click listeners is 0 for every row.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ViewHolder viewHolder;

            // A recycled row carries its ViewHolder as the view tag, which the ViewHolder
            // constructor sets. A new row is inflated and bound only once.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_custom_page_live_show_item_1, null);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The row data is read from the shared list by position. Title and nick name fall back
            // to an empty string when missing, so a recycled row drops the previous row's text.
            final LiveShowBean.LiveShowModularData modularData = modularDataList.get(position);

            LogUtil.error(modularData.toString());

            if (!StringUtils2.isEmpty(modularData.getLivePicUrl())) {
                ImageLoader.getInstance().displayImage(modularData.getLivePicUrl(), viewHolder.liveShowPicIv);
            }
            if (!StringUtils2.isEmpty(modularData.getAnchorLogoUrl())) {
                ImageLoader.getInstance().displayCircleImage(modularData.getAnchorLogoUrl(), viewHolder.anchorIv);
            }

            if (!StringUtils2.isEmpty(modularData.getLiveTitle())) {
                viewHolder.liveShowTitleTv.setText(modularData.getLiveTitle());
            } else {
                viewHolder.liveShowTitleTv.setText("");
            }

            if (!StringUtils2.isEmpty(modularData.getAnchorNick())) {
                viewHolder.liveShowNickNameTv.setText(modularData.getAnchorNick());
            } else {
                viewHolder.liveShowNickNameTv.setText("");
            }

            // The audience count is set only when non-empty. Its visibility is decided by the
            // status block below.
            if (!StringUtils2.isEmpty(modularData.getAudienceNum())) {
                viewHolder.lookNumTv.setText(modularData.getAudienceNum());
            }

            // An empty status skips this whole block, so the status views keep the content and
            // visibility the recycled row had.
            if (!StringUtils2.isEmpty(modularData.getLiveStatus())) {
                if (modularData.getLiveStatus().equals("1")) {

                } else if (modularData.getLiveStatus().equals("2")) {
                    // For status "2" the play time is shown. The start time is reformatted from
                    // the first pattern passed into the second and prefixed with a fixed label. An
                    // empty start time leaves the old text in place.
                    viewHolder.playTimeTv.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(modularData.getStartTime())) {
                        LogUtil.error(modularData.getStartTime());
                        viewHolder.playTimeTv.setText("开播时间："
                                + StringUtils2.formatDate(modularData.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                    }

                } else if (modularData.getLiveStatus().equals("3")) {//直播中
                    // For status "3" the row gets the status icon, a fixed label and an animation
                    // on the icon.
                    viewHolder.liveShowStatusIv.setImageResource(R.drawable.ic_live_show_ing);
                    viewHolder.liveShowStatusTextTv.setText("直播中");
                    ViewAnimUtils.startAnimation(viewHolder.liveShowStatusIv);
                } else if (modularData.getLiveStatus().equals("4")) {
                    // For status "4" the status label shows getLiveHour's value instead of fixed
                    // text.
                    viewHolder.liveShowStatusIv.setImageResource(R.drawable.ic_playback);
                    viewHolder.liveShowStatusTextTv.setText(modularData.getLiveHour());
                } else if (modularData.getLiveStatus().equals("5")) {

                }
                // Visibility follows one rule for any non-empty status. "3" and "4" show the
                // audience count and status row and hide the play time. Every other value,
                // including "1", "5" and unknown ones, does the reverse.
                if (modularData.getLiveStatus().equals("3") || modularData.getLiveStatus().equals("4")) {
                    viewHolder.lookNumTv.setVisibility(View.VISIBLE);
                    viewHolder.playStatusLl.setVisibility(View.VISIBLE);
                    viewHolder.playTimeTv.setVisibility(View.GONE);
                } else {
                    viewHolder.lookNumTv.setVisibility(View.GONE);
                    viewHolder.playStatusLl.setVisibility(View.GONE);
                    viewHolder.playTimeTv.setVisibility(View.VISIBLE);
                }
            }

            // A click on the row layout, throttled to one per second, launches the show by its id.
            // The id is turned into a String by concatenation. The listener captures this
            // position's modularData, so it opens the row that was bound here.
            RxView.clicks(viewHolder.liveShowItemLl)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            LiveShowLauncher.create(parent.getContext(), modularData.getLiveId() + "").loadInfo();
                        }
                    });
            return convertView;
        }

        /**
         * Holds one row's views. It is built once per inflated row and stored as that row's tag
         * for reuse.
         */
        class ViewHolder {
            @Bind(R.id.live_show_pic_iv)
            ImageView liveShowPicIv;
            @Bind(R.id.live_show_status_iv)
            ImageView liveShowStatusIv;
            @Bind(R.id.live_show_status_text_tv)
            TextView liveShowStatusTextTv;
            @Bind(R.id.look_num_tv)
            TextView lookNumTv;
            @Bind(R.id.live_show_title_tv)
            TextView liveShowTitleTv;
            @Bind(R.id.anchor_iv)
            ImageView anchorIv;
            @Bind(R.id.live_show_nick_name_tv)
            TextView liveShowNickNameTv;
            @Bind(R.id.play_time_tv)
            TextView playTimeTv;
            @Bind(R.id.play_status_ll)
            LinearLayout playStatusLl;
            @Bind(R.id.live_show_item_ll)
            LinearLayout liveShowItemLl;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                // getView reads this tag back for recycled rows. Without it, getView would get
                // null back instead of the holder.
                view.setTag(this);
            }
        }
    }

}

/*
 * Shows a live-show module as a header with an icon, a title and a fixed label, above a list of
 * live shows. Each row shows a picture, anchor avatar, title, nickname, audience count and status.
 * createView inflates the layout and binds the fields. bindData then fills the header, builds a
 * list adapter, sends row clicks to the play presenter and makes a header click open
 * LiveShowChannelListViewActivity. The status code drives both the row icon and the click action:
 * 3 means live and 4 means replay.
 */
package app.zalletix.a15509.view.customizedView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.liveShow.LiveShowBean;
import app.zalletix.a15509.presenter.liveShow.LiveShowPlayPresenter;
import app.zalletix.a15509.view.liveShow.LiveShowChannelListViewActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveShowView implements ICustomPageView {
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

    private View rootView;
    private Context context;
    private LayoutInflater inflater;
    private LiveShowBean moduleData;
    private LiveShowPlayPresenter playPresenter;


    @Override
    public void setData(Object data) {
        bindData((LiveShowBean) data);
    }

    public LiveShowView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The context is cast to Activity for the presenter, so this view must be built with an
        // Activity context or construction throws ClassCastException.
        playPresenter = new LiveShowPlayPresenter((Activity) context);
    }

    @Override
    public View createView() {
        // The root is inflated on the first call only; later calls rebind the fields to the same
        // root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_custom_page_live_show, null);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Requires createView first and a non-null argument. The first line dereferences data, so null
     * throws before anything is shown.
     */
    public void bindData(LiveShowBean data) {
        LogUtil.error(data.toString());

        moduleData = data;

        if (!StringUtils2.isEmpty(moduleData.getModularIcon())) {

            ImageLoader.getInstance().displayImage(moduleData.getModularIcon(), R.drawable.list_loading_special_banner, mModuleIconIv);
        }

        if (!StringUtils2.isEmpty(moduleData.getModularTitle())) {
            mModuleTitleTv.setText(moduleData.getModularTitle());
        }

        mModuleMoreTv.setText("进入频道");


        // The bean's list backs the adapter, and convert fills each row when the list asks for it.
        final CommonAdapter adapter = new CommonAdapter<LiveShowBean.LiveShowModularData>(context, R.layout.item_custom_page_live_show_item_1, data.getModularDataList()) {
            @Override
            protected void convert(ViewHolder viewHolder, LiveShowBean.LiveShowModularData item, int position) {
                if (!StringUtils2.isEmpty(item.getLivePicUrl())) {
                    ImageLoader.getInstance().displayImage(item.getLivePicUrl(), R.drawable.list_loading_special_banner, (ImageView) viewHolder.getView(R.id.live_show_pic_iv));

                }

                if (!StringUtils2.isEmpty(item.getAnchorLogoUrl())) {
                    ImageLoader.getInstance().displayCircleImage(item.getAnchorLogoUrl(), R.drawable.img_default_customer, (ImageView) viewHolder.getView(R.id.anchor_iv));
                }

                // Rows can be recycled, so a missing title or nickname is cleared rather than left
                // over from an earlier item.
                if (!StringUtils2.isEmpty(item.getLiveTitle())) {
                    viewHolder.setText(R.id.live_show_title_tv, item.getLiveTitle());
                }else{
                    viewHolder.setText(R.id.live_show_title_tv, "");
                }

                if (!StringUtils2.isEmpty(item.getAnchorNick())) {
                    viewHolder.setText(R.id.live_show_nick_name_tv, item.getAnchorNick());
                }else{
                    viewHolder.setText(R.id.live_show_nick_name_tv, "");
                }


                if (!StringUtils2.isEmpty(item.getAudienceNum())) {
                    viewHolder.setText(R.id.look_num_tv, item.getAudienceNum());
                }

                // For status 3 the row gets the live icon and a fixed label. For 4 it gets the
                // replay icon and the getLiveHour text. Codes 1, 2 and 5, other codes, or no
                // status leave the status views unchanged.
                if (!StringUtils2.isEmpty(item.getLiveStatus())) {
                    if (item.getLiveStatus().equals("1") || item.getLiveStatus().equals("2")) {

                    } else if (item.getLiveStatus().equals("3")) {
                        //直播中
                        viewHolder.setImageResource(R.id.live_show_status_iv, R.drawable.ic_live_show_ing);
                        viewHolder.setText(R.id.live_show_status_text_tv, "直播中");
                    } else if (item.getLiveStatus().equals("4")) {
                        //回放
                        viewHolder.setImageResource(R.id.live_show_status_iv, R.drawable.ic_playback);
                        viewHolder.setText(R.id.live_show_status_text_tv, item.getLiveHour());
                    } else if (item.getLiveStatus().equals("5")) {
                    }
                }


            }
        };
        mLiveShowListView.setAdapter(adapter);

        mLiveShowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LiveShowBean.LiveShowModularData item = (LiveShowBean.LiveShowModularData) adapter.getItem(position);
                if (item != null){
                    // A missing status does nothing; only
                    // "3" starts live play and only "4" starts a replay.
                    if (item.getLiveStatus() != null && !item.getLiveStatus().equals("1") && !item.getLiveStatus().equals("2")){
                        if (item.getLiveStatus().equals("3")){
                            playPresenter.playLive(item.getLiveId());
                        }else if (item.getLiveStatus().equals("4")){
                            playPresenter.playVod(item.getLiveId());
                        }else if (item.getLiveStatus().equals("5")){

                        }
                    }
                }
            }
        });

        bindHeadClick();
    }

    /**
     * Releases the bound fields, so createView must run again before bindData or bindHeadClick.
     */
    @Override
    public void destoryView() {
        ButterKnife.unbind(this);
    }


    @Override
    public void setParams(Map params) {

    }

    /**
     * Needs the fields bound, since mModuleHeadRl is read at call time. throttleFirst lets the
     * first click through and drops the others for one second. Clicks at 0 s, 0.4 s and 1.2 s
     * therefore open the channel list twice, at 0 s and at 1.2 s. Delivery moves to the main
     * thread before the activity is started.
     */
    public void bindHeadClick(){
       RxView.clicks(mModuleHeadRl)
               .throttleFirst(1, TimeUnit.SECONDS)
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Action1<Void>() {
                   @Override
                   public void call(Void aVoid) {
                       Intent intent = new Intent(context, LiveShowChannelListViewActivity.class);
                       // A BaseActivity is started through its own two-argument startActivity; any
                       // other context uses the standard one.
                       if(context instanceof BaseActivity) {
                           ((BaseActivity)context).startActivity(intent, false);
                       } else {
                           context.startActivity(intent);
                       }
                   }
               });
    }

}

/*
 * Binds the live-channel list, choosing a row layout from the item type: 1 for a live room and 2
 * for a playback. Each call inflates a new row, fills its images and text, and shows the section
 * header only when the item's showHead flag is set. A tap on the row content passes the live id to
 * LiveShowPlayPresenter, using playLive for live rooms and playVod for playbacks.
 */
package app.zalletix.a15509.view.liveShow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;
import app.zalletix.a15509.presenter.liveShow.LiveShowPlayPresenter;
import app.zalletix.a15509.utils.ViewAnimUtils;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

public class LiveShowListAdapter extends U1CityAdapter<LiveBean> {
    /**
     * Starts playback for tapped rows. It is built from the constructor's context, which the
     * constructor casts to Activity, so the adapter must be created with an Activity.
     */
    private LiveShowPlayPresenter liveShowPlayPresenter;

    public LiveShowListAdapter(Context context) {
        super(context);
        liveShowPlayPresenter = new LiveShowPlayPresenter((Activity) context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // getItem returns Object; the item type selects the layout below.
        final LiveBean liveBean = (LiveBean) getItem(position);

        switch (liveBean.getItemType()) {
            case 1:

                // Inflates a new row on every call instead of reusing convertView. This way a
                // recycled row built for the other type is never filled with the wrong layout.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_liveroom, null);

                ImageView item_live_room_live_pic_iv = ViewFinder.findView(convertView, R.id.item_live_room_live_pic);
                // The cover image is drawn with a corner radius of 4.
                ImageLoader.getInstance().displayCustomRoundImage(liveBean.getLivePicUrl(), item_live_room_live_pic_iv, 4);

                ImageView iv_live_room_anchor_logo = ViewFinder.findView(convertView, R.id.iv_live_room_anchor_logo);
                // Circular anchor logo, with a default placeholder until the image loads.
                ImageLoader.getInstance().displayCircleImage(liveBean.getAnchorLogoUrl(), R.drawable.img_default_guider, iv_live_room_anchor_logo);

                ImageView item_live_room_mask_iv = ViewFinder.findView(convertView, R.id.item_live_room_mask_iv);

                // Starts the mask animation again each time the row is bound.
                ViewAnimUtils.animateMask(item_live_room_mask_iv);

                TextView tv_live_looking_num = ViewFinder.findView(convertView, R.id.tv_live_looking_num);
                // The viewer count is an int, so it is turned into text before setting.
                StringUtils2.setText(tv_live_looking_num, liveBean.getNum() + "");


                TextView tv_live_room_title = ViewFinder.findView(convertView, R.id.tv_live_room_title);
                StringUtils2.setText(tv_live_room_title, liveBean.getLiveTitle());

                TextView tv_live_room_anchor_nick = ViewFinder.findView(convertView, R.id.tv_live_room_anchor_nick);
                StringUtils2.setText(tv_live_room_anchor_nick, liveBean.getAnchorNick());

                View llyt_live_room_head = ViewFinder.findView(convertView, R.id.llyt_live_room_head);
                // The header is shown only on the item the activity flagged as the first live
                // room. GONE removes its space from every other row.
                llyt_live_room_head.setVisibility(liveBean.isShowHead() ? View.VISIBLE : View.GONE);

                View llyt_live_room_content = ViewFinder.findView(convertView, R.id.llyt_live_room_content);
                // The click is on the content area, not the whole row, and uses the item captured
                // for this position.
                llyt_live_room_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        liveShowPlayPresenter.playLive(liveBean.getLiveId());
                    }
                });


                break;
            case 2:


                // A playback row gets its own layout; its views are looked up with findViewById
                // directly.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_playback, null);

                ImageView item_live_play_back_live_pic_iv = (ImageView) convertView.findViewById(R.id.iv_live_play_back_live_pic);
                ImageLoader.getInstance().displayCustomRoundImage(liveBean.getLivePicUrl(), item_live_play_back_live_pic_iv, 4);


                TextView tv_play_back_title = (TextView) convertView.findViewById(R.id.tv_play_back_title);
                StringUtils2.setText(tv_play_back_title, liveBean.getLiveTitle());

                TextView tv_play_back_nick = (TextView) convertView.findViewById(R.id.tv_play_back_nick);
                StringUtils2.setText(tv_play_back_nick, liveBean.getAnchorNick());


                TextView tv_play_back_live_hour = (TextView) convertView.findViewById(R.id.tv_play_back_live_hour);
                // Shows the recording's duration text as the server sent it.
                StringUtils2.setText(tv_play_back_live_hour, liveBean.getLiveHour());


                ImageView iv_play_back_anchor_logo = (ImageView) convertView.findViewById(R.id.iv_play_back_anchor_logo);
                // The anchor logo is drawn with rounded corners of radius 13.
                ImageLoader.getInstance().displayCustomRoundImage(liveBean.getAnchorLogoUrl(), iv_play_back_anchor_logo, 13);

                View llyt_play_back_head = convertView.findViewById(R.id.llyt_play_back_head);
                // Same header rule as live rooms: only the item flagged as the first playback
                // shows it.
                llyt_play_back_head.setVisibility(liveBean.isShowHead() ? View.VISIBLE : View.GONE);

                View rlyt_live_play_back_content = (View) convertView.findViewById(R.id.rlyt_live_play_back_content);
                rlyt_live_play_back_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Playback rows start on-demand playback through playVod, not playLive.
                        liveShowPlayPresenter.playVod(liveBean.getLiveId());
                    }
                });

                break;
        }

        return convertView;
    }
}

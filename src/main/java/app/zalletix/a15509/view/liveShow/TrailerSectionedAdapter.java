/*
 * Feeds a pinned-header list of scheduled live shows, grouped into one section per show date.
 * initSectionMap fills two maps: days gives each date string a section index, assigned in order of
 * first appearance, and map holds each section's beans in arrival order. The SectionedBaseAdapter
 * callbacks read sections and rows from map. Each row has a reminder icon whose
 * NoticeToggleListener sends a request; on success it flips the bean's flag and redraws the list.
 */
package app.zalletix.a15509.view.liveShow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.model.javabean.liveShow.LiveTrailerBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.util.ListUtils;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预告适配器
 */
public class TrailerSectionedAdapter extends SectionedBaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Keys are the contiguous indexes 0 to nextSectionIndex-1. That lets getSectionCount use
     * map.size() and getCountForSection look a section up directly by its index.
     */
    private Map<Integer, List<LiveTrailerBean>> map = new HashMap<>();
    private Map<String, Integer> days = new HashMap<>();
    // sectionIndex 代表分组id， postion 代表每组中的item位置
    private Context mContext;
    public TrailerSectionedAdapter(Context context) {
        super(context);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Row data is not exposed through these lookups; getItemView reads beans straight from map.
     */
    @Override
    public Object getItem(int i, int i1) {
        return null;
    }

    @Override
    public long getItemId(int i, int i1) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return map == null ? 0 : map.size();
    }

    @Override
    public int getCountForSection(int section) {
        return map.get(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        LiveTrailerBean bean = map.get(section).get(position);
        // A new row is inflated on every call, so the view passed in is never reused and nothing
        // carries over from an earlier bean.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_tralier, null);
        // 照片
        ImageLoader.getInstance().displayCustomRoundImage(bean.getLivePicUrl(), (ImageView) ViewFinder.find(convertView, R.id.iv_live_trailer_pic), 4);
        // logo
        ImageLoader.getInstance().displayCustomRoundImage(bean.getAnchorLogoUrl(), (ImageView) ViewFinder.find(convertView, R.id.iv_live_trailer_logo), 9);
        StringUtils2.setText((TextView) ViewFinder.find(convertView, R.id.tv_live_trailer_title),bean.getLiveTitle());
       StringUtils2.setText((TextView) ViewFinder.find(convertView, R.id.tv_live_trailer_anchor_nick),bean.getAnchorNick());
        StringUtils2.setText((TextView) ViewFinder.find(convertView, R.id.tv_live_trailer_time),bean.getLiveTime());

        FrameLayout layoutTime = (FrameLayout) ViewFinder.find(convertView, R.id.frly_live_trailer_time);

        ImageView isNotify = (ImageView) ViewFinder.find(convertView, R.id.iv_live_trailer_is_notify);
        // Flag 0 shows the closed icon and 1 the open icon; any other value leaves the layout's
        // default background.
        if(bean.isOpenTips() == 0){ // 关闭提醒
            isNotify.setBackgroundResource(R.drawable.ic_notify_close);
        }else if(bean.isOpenTips() == 1){ // 打开提醒
            isNotify.setBackgroundResource(R.drawable.ic_notify_open);
        }
        isNotify.setOnClickListener(new NoticeToggleListener(bean, mContext));

        // 去除 layout
        if(position > 0) {
            String pretime = map.get(section).get(position - 1).getLiveTime();
            String nowtime = bean.getLiveTime();
            if (pretime != null && pretime.equals(nowtime)) {
                layoutTime.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        // Headers reuse the recycled view when one is given. The date comes from the section's
        // first bean, since all beans in a section share one date.
        if (convertView == null) {
            layout = (LinearLayout) mInflater.inflate(R.layout.item_live_triler_section_head, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        if (!ListUtils.isEmpty(map.get(section))) {
            String date = map.get(section).get(0).getLiveDate();
            TextView tvDate = (TextView) layout.findViewById(R.id.tv_date);
            parseTime(date,tvDate);
        }
        // Only section 0 makes the tv_notify label visible; this method never sets it back to
        // hidden.
        if(section == 0){ // 现场预告 置顶 显示
            View titleTV = layout.findViewById(R.id.tv_notify);
            titleTV.setVisibility(View.VISIBLE);

        }
        return layout;
    }

    /**
     * Rewrites a yyyy-MM-dd string as yyyy.MM.dd. An empty date leaves the text unchanged, and a
     * string that fails to parse sets the text to empty.
     */
    private void parseTime(String date,TextView tvDate) {
        if(!StringUtils2.isEmpty(date)) {
            SimpleDateFormat sdfrom = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdto = new SimpleDateFormat("yyyy.MM.dd");
            String dateNew = "";
            try {
                Date dt = sdfrom.parse(date);
                dateNew = sdto.format(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvDate.setText(dateNew);
        }
    }
    int nextSectionIndex = 0;

    /**
     * With isClear true, the maps and the index counter start over. With false, beans are appended
     * and a date seen earlier joins its existing section. For dates A, B, A the result is section
     * 0 = [A, A] and section 1 = [B].
     */
    public void initSectionMap(boolean isClear, List<LiveTrailerBean> dataList) {
        if (isClear) {
            map.clear();
            days.clear();
            nextSectionIndex = 0;
        }
        // An empty list clears the maps only when isClear is true; otherwise the existing sections
        // are kept.
        if (dataList.isEmpty() && isClear) {
            map.clear();
            days.clear();
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                LiveTrailerBean model = dataList.get(i);
                // Beans with an empty date are dropped and belong to no section.
                if (!StringUtils2.isEmpty(model.getLiveDate())) {
                    if (days.get(model.getLiveDate()) == null) {
                        //新组
                        days.put(model.getLiveDate(), nextSectionIndex);
                        map.put(nextSectionIndex, new ArrayList<LiveTrailerBean>());
                        nextSectionIndex++;
                    }
                    map.get(days.get(model.getLiveDate())).add(model);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A new listener is made each time a row is drawn, tied to that row's bean. The adapter's
     * context must be an Activity, because the callback casts it to one.
     */
    private class NoticeToggleListener implements View.OnClickListener {

        private LiveTrailerBean bean;
        private Context context;
        /**
         * The field initializer runs before the constructor body, so the adapter's context is used
         * here; the bean is read later, when the callback fires.
         */
        ApiCallback callback = new ApiCallback((Activity)mContext) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // Success flips the bean's flag between 0 and 1, and notifyDataSetChanged redraws
                // the icon. A failed response toasts the server's message, and a transport failure
                // toasts the default error.
                if (response.isSuccess()) {
                    if (bean.isOpenTips() == 0) { // 关闭
                        bean.setOpenTips(1);
                    } else if (bean.isOpenTips() == 1) { // 打开
                        bean.setOpenTips(0);
                    }
                    notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(activity, response.getMessage());
                }
            }

            @Override
            public void onFailed(int statusCode) {
                ToastUtil.showDefaultError(activity);
            }
        };

        public NoticeToggleListener(LiveTrailerBean bean,Context context) {
            this.bean = bean;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // An open reminder sends 2 and a closed one sends 1; a flag other than 0 or 1 sends no
            // request.
            if(bean.isOpenTips() == 1){ // 关闭提醒
                ApiClient.getInstance().setLiveNotice(bean.getLiveId(), 2, callback.withView(v));
            }else if(bean.isOpenTips() == 0){ // 打开提醒
                ApiClient.getInstance().setLiveNotice(bean.getLiveId(), 1, callback.withView(v));
            }
        }
    }
}

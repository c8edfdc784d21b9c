/*
 * Binds a content module whose embedded list shows articles of three kinds, each with a picture, a
 * title, a kind badge and a subtitle, and opens an H5 page for a tapped row. The constructor
 * injects the views. bindData stores the bean, fills the header and shows or hides it, hides the
 * more button, then installs a new adapter over the entry list and a new click listener. The
 * adapter and the listener both read that entry list, so row positions and click targets line up.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.customizedView.InfoBean;
import app.zalletix.a15509.model.javabean.customizedView.InfoItemBean;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

public class StoreNewsWithTitleHolder {
    private DisplayImageOptions displayOptions = DisplayOptions.buildOptions(R.drawable.list_loading_special_banner);

    private Context context;
    @Bind(R.id.module_icon_iv)
    ImageView moduleIconIv;
    @Bind(R.id.module_title_tv)
    TextView moduleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView moduleMoreTv;
    @Bind(R.id.remain_time_tv)
    TextView remainTimeTv;
    @Bind(R.id.module_head_rl)
    LinearLayout moduleHeadRl;
    @Bind(R.id.list_view)
    ExactlyListView listView;

    /**
     * Replaced on each bindData call. The click listener reads it when a tap happens, not when the
     * listener is created.
     */
    private InfoBean infoBean;


    public StoreNewsWithTitleHolder(View root) {
        context = root.getContext();
        ButterKnife.bind(this, root);
        listView.setFocusable(false);
    }

    public void bindData(BaseDataBean<InfoBean> dataBean) {
        infoBean = dataBean.getData();
        //模块图标
        if (!StringUtils2.isEmpty(infoBean.getModularIcon())) {
            ImageLoader.getInstance().displayImage(infoBean.getModularIcon(), R.drawable.list_loading_goods2, moduleIconIv);
        }

        //更多按钮
        moduleMoreTv.setVisibility(View.GONE);

        //模块标题
        if (!StringUtils2.isEmpty(infoBean.getModularTitle())) {
            moduleTitleTv.setText(infoBean.getModularTitle());
        }

        // The header is shown when either the icon or the title is non-empty. An empty icon with
        // the title set still gives VISIBLE, and both empty gives GONE.
        if (!StringUtils2.isEmpty(infoBean.getModularIcon()) || !StringUtils2.isEmpty(infoBean.getModularTitle())) {
            moduleHeadRl.setVisibility(View.VISIBLE);
        }else {
            moduleHeadRl.setVisibility(View.GONE);
        }

        listView.setAdapter(new CommonAdapter<InfoItemBean>(App.getContext(), R.layout.item_custom_page_info_with_title_item, infoBean.getModularDataList()) {
            @Override
            protected void convert(ViewHolder viewHolder, InfoItemBean item, int position) {
                ImageView view = viewHolder.getView(R.id.pic_iv);
                if (!StringUtils2.isEmpty(item.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.list_loading_goods2, view);
                }
                if (!StringUtils2.isEmpty(item.getTitle())) {
                    viewHolder.setText(R.id.title_tv,item.getTitle());
                }
                final TextView subTitleTv = viewHolder.getView(R.id.subtitle_tv);
                ImageView activityStatusIv = viewHolder.getView(R.id.activity_status_iv);

                // The badge's visibility is touched only for guiderActivity entries that have a
                // status. A status of "1" shows it, while "0" and "2" hide it. Any other status
                // value, or any other type, leaves the visibility from the layout or from a
                // previous row.
                if(!StringUtils2.isEmpty(item.getActiveStatus())&&!StringUtils2.isEmpty(item.getType()) &&item.getType().equals("guiderActivity")){
                    if (item.getActiveStatus().equals("0")) {
                        activityStatusIv.setVisibility(View.GONE);
                    } else if (item.getActiveStatus().equals("1")) {
                        activityStatusIv.setVisibility(View.VISIBLE);
                    } else if (item.getActiveStatus().equals("2")) {
                        activityStatusIv.setVisibility(View.GONE);
                    }
                }

                // An empty or unmatched type sets neither the badge image nor the subtitle, so a
                // recycled row keeps the values of the entry shown there before.
                if(!StringUtils2.isEmpty(item.getType())){
                    if(item.getType().equals("guiderActivity")){
                        viewHolder.setImageResource(R.id.activity_status_iv,R.drawable.ic_activity);
                        if(!StringUtils2.isEmpty(item.getStartTime())&&!StringUtils2.isEmpty(item.getEndTime())){
                            // Only the part before the first space of each time is shown, so a
                            // value of the form "day clock" contributes just "day".
                            subTitleTv.setText("活动时间："+item.getStartTime().split(" ")[0]+" 至 "+item.getEndTime().split(" ")[0]);
                        }

                    }else if(item.getType().equals("guiderNew")){
                        viewHolder.setImageResource(R.id.activity_status_iv,R.drawable.ic_special);
                        if(!StringUtils2.isEmpty(item.getCreated())){
                            // News and knowledge entries build the same subtitle, the created
                            // value followed by the publish suffix, and differ only in the badge
                            // image.
                            subTitleTv.setText(item.getCreated()+"发布");
                        }

                    }else if(item.getType().equals("guiderKnowledge")){
                        viewHolder.setImageResource(R.id.activity_status_iv,R.drawable.ic_info);
                        if(!StringUtils2.isEmpty(item.getCreated())){
                            subTitleTv.setText(item.getCreated()+"发布");
                        }
                    }
                }
            }
        });
        // Set anew on each bind, replacing the previous listener. The position picks the entry at
        // the same index the adapter rendered, and that entry's wikipedia id goes to
        // Navigator.openH5Url.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String wikipediaId = infoBean.getModularDataList().get(i).getItemWikipediaId();

                Navigator.openH5Url(App.getContext(),wikipediaId);
            }
        });
    }
}

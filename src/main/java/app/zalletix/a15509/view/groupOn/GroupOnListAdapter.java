/*
 * Binds each group-buy row with its picture, title, group price, group size, joined count and
 * status label. Tapping a row opens the detail through the navigator, passing the group's id and
 * status. The list activity is held so navigation can start from it.
 */
package app.zalletix.a15509.view.groupOn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.groupOn.GroupOnItemBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.U1CityAdapter;

/**
 * 我的拼团列表适配器：商品、拼团价、成团人数和拼团状态，点击进入拼团详情
 */
public class GroupOnListAdapter extends U1CityAdapter<GroupOnItemBean> {

    private GroupOnListActivity activity;

    public GroupOnListAdapter(GroupOnListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are reused without a holder, so every child view is looked up again on each
            // bind.
            convertView = inflater.inflate(R.layout.item_groupon_order, null);
        }
        final GroupOnItemBean bean = getModels().get(position);
        ImageView pic = (ImageView) convertView.findViewById(R.id.iv_groupon_order_pic);
        if (!StringUtils2.isEmpty(bean.getPicUrl())) {
            ImageLoader.getInstance().displayImage(bean.getPicUrl(), pic);
        }
        ((TextView) convertView.findViewById(R.id.tv_groupon_order_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_groupon_order_price)).setText(
                StringUtils2.isEmpty(bean.getGroupPrice()) ? "" : "拼团价 ¥" + bean.getGroupPrice());
        ((TextView) convertView.findViewById(R.id.tv_groupon_order_num)).setText(
                bean.getGroupNum() + "人团，已参团" + bean.getJoinedNum() + "人");
        ((TextView) convertView.findViewById(R.id.tv_groupon_order_status)).setText(bean.getGroupStatusLabel());
        // The listener is replaced on every bind so that it captures this row's bean rather than
        // the one the view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 待成团(1)的团以邀请好友参团的方式打开
                Navigator.openGroupOnDetailByType(activity, bean.getGroupDetailId(), bean.getGroupStatus());
            }
        });
        return convertView;
    }
}

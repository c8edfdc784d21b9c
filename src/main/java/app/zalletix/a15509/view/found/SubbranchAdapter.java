/*
 * Renders each store branch as a list row showing its first picture, name, address, an optional
 * distance and an activity label, and opens SubbranchInfoActivity when a row is tapped. getView
 * writes the row's position into the view tag, and one shared click listener reads that tag back
 * to find the bean. The bean travels as the serializable extra "subbranchInfo", which the detail
 * screen reads in its initView. The hasLocation flag decides whether the distance column is drawn.
 */
package app.zalletix.a15509.view.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.businessframe.format.FormatUtil;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;
import com.umeng.analytics.MobclickAgent;

public class SubbranchAdapter extends U1CityAdapter<SubbranchInfoBean> {

    /**
     * 上下文
     * */
    Context context;
    /**
     * 店铺图片
     * */
    private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = DisplayOptions.buildOptions(R.drawable
            .empty_image_shop);
    /**
     * Defaults to true. The setter only stores the flag, so rows already on screen keep their
     * distance state until they are bound again.
     */
    private boolean hasLocation = true;

    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }
    public SubbranchAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with a null parent. The layout's root layout params are therefore not
            // applied against the list.
            convertView = inflater.inflate(R.layout.item_more_subbranch, null);
        }
        // Recycled rows move between positions, so the tag is rewritten on every bind for the
        // shared listener to read.
        convertView.setTag(R.id.tag_position,position);
        convertView.setOnClickListener(onClickListener);
        ImageView ivImage = ViewFinder.find(convertView, R.id.iv_subbranch_image);
        TextView tvName = ViewFinder.find(convertView, R.id.tv_subbranch_name);
        TextView tvAddress = ViewFinder.find(convertView, R.id.tv_subbranch_address);
        TextView tvDistance = ViewFinder.find(convertView, R.id.tv_subbranch_distance);
        TextView tvActivity = ViewFinder.find(convertView, R.id.tv_subbranch_activity);

        SubbranchInfoBean infoBean = (SubbranchInfoBean) getItem(position);
        String [] picUrl = infoBean.getPicUrl();
        // Only picPath index 0 is shown, requested through ImageUrlUtils with 300 as the size
        // argument.
        if (picUrl != null && picUrl.length > 0){
            //图片加载
            String imageUrl = ImageUrlUtils.getResizedUrl(App.getContext(), picUrl[0], 300);
            ImageLoader.getInstance().displayImage(imageUrl, R.drawable
                    .list_loading_goods2, ivImage);

        }else{
            // With no pictures, displayImage is still called with an empty URL and the same
            // loading drawable, so the reused ImageView is always re-bound.
            ImageLoader.getInstance().displayImage("", R.drawable
                    .list_loading_goods2, ivImage);
        }

        // Only the label's visibility depends on the bean; its text comes from the layout.
        if (infoBean.getSaleActivity()!=null){
            tvActivity.setVisibility(View.VISIBLE);
        }else{
            tvActivity.setVisibility(View.GONE);
        }
        //名字
        tvName.setText(infoBean.getStoreName());
        //地址
        tvAddress.setText(infoBean.getAddress());
        //距离
        if (hasLocation) {
            tvDistance.setText(FormatUtil.formatDistance(infoBean.getDistance()));
            tvDistance.setVisibility(View.VISIBLE);
        }
        else {
            tvDistance.setVisibility(View.GONE);
        }
        return convertView;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set as an int in getView and comes back boxed; it is unboxed when passed
            // to getItem.
            Integer position = (Integer) v.getTag(R.id.tag_position);
            final SubbranchInfoBean infoBean = (SubbranchInfoBean) getItem(position);
            if(infoBean != null){
                // The analytics event is recorded before navigation and only when a bean exists.
                MobclickAgent.onEvent(context, "discoverBranchDetailEvent");
                Intent intent = new Intent();
                intent.setClass(getContext(), SubbranchInfoActivity.class);
                Bundle bundle  = new Bundle();
                // This key must match the extra name that SubbranchInfoActivity reads.
                bundle.putSerializable("subbranchInfo",infoBean);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        }
    };
}

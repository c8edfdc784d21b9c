/*
 * Binds one content module made of a header and an embedded list of entries, where each entry
 * shows a picture, a title and a row of goods thumbnails. The constructor injects the views
 * through ButterKnife and takes the context from the root view. bindData then reads the module
 * bean, fills the header and installs a fresh adapter whose convert method builds each row.
 * Tapping a thumbnail opens SubbranchInfoActivity with that goods bean as the extra.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.customizedView.InfoBean;
import app.zalletix.a15509.model.javabean.customizedView.InfoItemBean;
import app.zalletix.a15509.view.found.SubbranchInfoActivity;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

public class StoreNewsWithGoodsHolder {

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

    public StoreNewsWithGoodsHolder(View root){
        context = root.getContext();
        ButterKnife.bind(this, root);
        // This must come after the bind call, because listView is null until ButterKnife assigns
        // it.
        listView.setFocusable(false);
    }
    /**
     * Each call replaces the adapter, so rows are rebuilt from the current bean. An empty icon or
     * title leaves that view showing whatever it held before, which matters when the holder's
     * views are reused for another module.
     */
    public void bindData(BaseDataBean<InfoBean> dataBean){
        final InfoBean infoBean = dataBean.getData();
        if(!StringUtils2.isEmpty(infoBean.getModularIcon())){
            ImageLoader.getInstance().displayImage(infoBean.getModularIcon(), R.drawable.list_loading_goods2, moduleIconIv);
        }
        if(!StringUtils2.isEmpty(infoBean.getModularTitle())){
            moduleTitleTv.setText(infoBean.getModularTitle());
        }
        // The adapter is built with the root view's context, and clicks inside it start
        // activities through the adapter's own context.
        listView.setAdapter(new CommonAdapter<InfoItemBean>(context,R.layout.item_custom_page_info_with_goods_item, infoBean.getModularDataList()) {
            @Override
            protected void convert(ViewHolder viewHolder, InfoItemBean item, int position) {
                // The adapter recycles rows, so the container may still hold thumbnails from the
                // entry shown there before. Clearing it first keeps exactly one thumbnail per
                // goods item of the current entry.
                LinearLayout contanierLl = (LinearLayout) viewHolder.getView(R.id.container_ll);
                contanierLl.removeAllViews();
                if (!StringUtils2.isEmpty(item.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.list_loading_goods2, (ImageView) viewHolder.getView(R.id.pic_iv));
                }
                if (!StringUtils2.isEmpty(item.getTitle())) {
                    viewHolder.setText(R.id.title_tv,item.getTitle());
                }
                // one clickable thumbnail per goods item
                for (int i=0; i<item.getItemList().size();i++){
                    ImageView picitem = new ImageView(mContext);
                    // Declared final so the click listener below can capture this iteration's
                    // bean.
                    final InfoItemBean.InfoGoodsBean goodsBean = item.getItemList().get(i);
                    picitem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, SubbranchInfoActivity.class);
                            intent.putExtra("infoGoodsBean", goodsBean);
                            mContext.startActivity(intent);
                        }
                    });
                    if (!StringUtils2.isEmpty(goodsBean.getPicUrl())) {
                        // The picture URL goes through ImageUrlUtils.getResizedUrl with 500 before
                        // loading. An empty URL leaves the new thumbnail blank and makes no
                        // request.
                        ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(mContext, goodsBean.getPicUrl(), 500), R.drawable.list_loading_goods2, picitem);
                    }
                    // The width is 75 converted by DensityUtils.dpToPx, and the height wraps the
                    // image. setMargins takes raw pixels, so the 10 and 20 gaps do not scale with
                    // density.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dpToPx(mContext, 75.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 20, 10, 20);
                    picitem.setLayoutParams(lp);
                    contanierLl.addView(picitem);
                }
            }
        });
    }

}

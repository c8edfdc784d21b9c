/*
 * A page module showing a header (icon and title) above a list of info items. Each item has a
 * picture, a title and a horizontal row of goods thumbnails. createView inflates the layout once
 * and binds the annotated fields through ButterKnife, and setData needs those fields. So
 * createView must run before setData, and destoryView unbinds them. Tapping a goods thumbnail
 * opens SubbranchInfoActivity with that goods bean as an extra.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.customizedView.InfoBean;
import app.zalletix.a15509.model.javabean.customizedView.InfoItemBean;
import app.zalletix.a15509.view.found.SubbranchInfoActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.Map;

public class InfoWithGoodsView implements ICustomPageView {
    @Bind(R.id.module_icon_iv)
    ImageView mModuleIconIv;
    @Bind(R.id.module_title_tv)
    TextView mModuleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView mModuleMoreTv;
    @Bind(R.id.module_head_rl)
    LinearLayout mModuleHeadRl;
    @Bind(R.id.list_view)
    ExactlyListView mListView;

    /**
     * Used to build the inflater and the list adapter.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Cached after the first inflation, so repeated createView calls return the same view and
     * rebind the fields to it.
     */
    private View contentView;

    private InfoBean infoBean;


    @Override
    public void setData(Object data) {
        // The data must be an InfoBean. Anything else throws ClassCastException.
        bindInfo((InfoBean) data);
    }

    public InfoWithGoodsView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createView() {
        if (contentView == null) {
            // A null parent means the view is not attached here. The caller adds it to its own
            // container.
            contentView = inflater.inflate(R.layout.item_custom_page_info, null);
        }
        ButterKnife.bind(this, contentView);
        return contentView;
    }



    /**
     * Empty icon or title strings skip the update, so those views keep whatever they already show.
     */
    public void bindInfo(final InfoBean infoBean) {
        this.infoBean = infoBean;
        if (!StringUtils2.isEmpty(infoBean.getModularIcon())) {
            ImageLoader.getInstance().displayImage(infoBean.getModularIcon(), R.drawable.ic_img_default, mModuleIconIv);
        }
        if (!StringUtils2.isEmpty(infoBean.getModularTitle())) {
            mModuleTitleTv.setText(infoBean.getModularTitle());
        }
        // A new adapter is made on every call, replacing any earlier list contents.
        mListView.setAdapter(new CommonAdapter<InfoItemBean>(context, R.layout.item_custom_page_info_with_goods_item, infoBean.getModularDataList()) {
            @Override
            protected void convert(ViewHolder viewHolder, InfoItemBean item, int position) {
                LinearLayout containerLl=(LinearLayout)viewHolder.getView(R.id.container_ll);
                if (!StringUtils2.isEmpty(item.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_img_default, viewHolder.<ImageView>getView(R.id.pic_iv));
                }
                if (!StringUtils2.isEmpty(item.getTitle())) {
                    viewHolder.setText(R.id.title_tv, item.getTitle());
                }


                // Goods images are rebuilt in containerLl every time the row is converted, so a
                // recycled row shows only the images of its current item.
                containerLl.removeAllViews();
                // Each entry of getItemList is cast to InfoGoodsBean and turned into its own
                // thumbnail.
                for (int i=0;i<item.getItemList().size();i++){
                    ImageView goodsIv=new ImageView(mContext);
                    final InfoItemBean.InfoGoodsBean goodsBean=(InfoItemBean.InfoGoodsBean) item.getItemList().get(i);
                    goodsIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            intent.setClass(mContext, SubbranchInfoActivity.class);
                            // The goods bean is final so each click listener captures the bean of
                            // its own thumbnail.
                            intent.putExtra("infoGoodsBean",goodsBean);
                            mContext.startActivity(intent);
                        }
                    });
                    if (!StringUtils2.isEmpty(goodsBean.getPicUrl())) {
                        String resizeUrl = ImageUrlUtils.getResizedUrl(mContext, goodsBean.getPicUrl(), 500);
                        ImageLoader.getInstance().displayImage(resizeUrl, R.drawable.ic_img_default, goodsIv);
                    }
                    // Thumbnails are a fixed 75dp wide with wrapped height. The margins of 10 and
                    // 20 are raw pixels, not dp.
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(DensityUtils.dpToPx(mContext,75.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10,20,10,20);
                    goodsIv.setLayoutParams(layoutParams);
                    containerLl.addView(goodsIv);
                }
            }
        });
    }

    @Override
    public void destoryView() {
        // Clears the bound fields. createView must run again before setData can be used.
        ButterKnife.unbind(this);
    }

    @Override
    public void setParams(Map param) {

    }

}

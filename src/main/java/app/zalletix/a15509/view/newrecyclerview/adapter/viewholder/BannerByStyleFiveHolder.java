/*
 * Shows a list of banner ads as a two-column grid of images inside a recycler item, and opens the
 * matching link when one is tapped. The constructor binds and configures the grid once. Each
 * setData call builds a new adapter over the banner list and the module height and installs it on
 * the grid. The nested adapter sizes every cell from the screen width and the module height, loads
 * the resized picture, and routes clicks through doBannerAdClickIntent, which copies banner fields
 * into a BaseModel for Navigator.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.view.customizedView.BannerFactory;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;

import java.util.List;

/**
 * 自定义广告或商品双行大图
 */

public class BannerByStyleFiveHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.gridview)
    ExactlyGridView bannerGridView;
    private Context mContext;

    public BannerByStyleFiveHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind must run first, since it fills bannerGridView, which the lines below
        // configure.
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        bannerGridView.setGravity(Gravity.CENTER);
        bannerGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Two columns match the style 4 width in the adapter, where each cell takes half the
        // screen width.
        bannerGridView.setNumColumns(2);
        bannerGridView.setVerticalSpacing(DensityUtils.dip2px(mContext, 16));
        bannerGridView.setHorizontalSpacing(DensityUtils.dip2px(mContext, 16));
    }


    public void setData(BaseDataBean<List<BannerAdBean>> baseBean) {
        List<BannerAdBean> banners = baseBean.getData();
        // Style 4 is fixed here, so cells take the two-column width; a fresh adapter is built on
        // every bind, so no cell state from an earlier bind is kept.
        GridBannerViewAdapter gridBannerViewAdapter = new GridBannerViewAdapter(mContext, baseBean.getModularHeight(), 4);
        gridBannerViewAdapter.setModels(banners);
        bannerGridView.setAdapter(gridBannerViewAdapter);

    }


    /**
     * 描述：这里指一个风格（样式2、4是2列）
     */
    private static class GridBannerViewAdapter extends U1CityAdapter<BannerAdBean> {
        private Context context;
        private int height;
        /**
         * Column style: 2 or 4 gives half-screen cells, and any other value gives a third of the
         * screen.
         */
        private int modolarStyle;

        public GridBannerViewAdapter(Context context, int height, int modolarStyle) {
            super(context);
            this.context = context;
            this.height = height;
            this.modolarStyle = modolarStyle;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is made on every call; convertView is not reused.
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(0xffffffff);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (modolarStyle == 2 || modolarStyle == 4) {
                // For example, on a 1080-pixel-wide screen each cell is 540 pixels wide.
                layoutParams.width = DensityUtils.getScreenWidth(context) / 2;
            } else {
                layoutParams.width = DensityUtils.getScreenWidth(context) / 3;
            }
            //图片加载前固定高度
            layoutParams.height = BannerFactory.getScaledHeight(context, 750, height);
            imageView.setLayoutParams(layoutParams);
            imageView.requestLayout();
            // The click listener is attached even when the item is null; a click on a null
            // entry does nothing.
            final BannerAdBean banner = getModels().get(position);
            if (banner != null) {

                // The picture is loaded from the URL ImageUrlUtils resizes for size 400; for a
                // null banner nothing is loaded and the white background stays.
                String bannerUrl = ImageUrlUtils.getResizedUrl(context, banner.getBannerUrl(), 400);
                ImageLoader.getInstance().displayImage(bannerUrl, R.drawable.list_loading_banner, imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (banner != null) {
                        doBannerAdClickIntent(context, banner);
                    }
                }
            });

            return imageView;
        }

        /**
         * Requires context to be a BaseActivity, because the cast before navigating fails
         * otherwise.
         */
        public static void doBannerAdClickIntent(Context context, BannerAdBean data) {
            BaseModel model = new BaseModel();
            model.setContent(data.getContent());
            // A link id containing http anywhere is treated as a web address; empty or other ids
            // are passed on as link ids.
            if (!StringUtils2.isEmpty(data.getLinkId()) && data.getLinkId().contains("http")) {
                model.setUrl(data.getLinkId());
            } else {
                model.setLinkId(data.getLinkId());
            }
            model.setId(data.getAdvertisementId());
            model.setPrice(data.getPrice());
            model.setTitle(data.getTitle());
            model.setType(data.getAdvertisementType());
            model.setPicUrl(data.getBannerUrl());
            Navigator.handleModelLink((BaseActivity) context, model);
        }
    }

}

/*
 * Fills a recycler item that shows the first banner as a large top image and the remaining banners
 * in a horizontal strip below it. bindData stores the context, loads banner 0 with Glide, and
 * hands the rest of the list to a new RecycleAdViewAdapter together with the module width and
 * height. The inner adapter reads the stored context from the outer instance, so bindData must run
 * before its items bind.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.view.customizedView.BannerFactory;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;

import java.util.List;

/**
 * 描述：风格7--1图+多图广告
 */

public class BannerStyleServen {

    DisplayImageOptions defaultOptions = DisplayOptions.buildOptions(R.drawable.ic_img_default);
    private Context context;

    public void bindData(BaseViewHolder helper, BaseDataBean<List<BannerAdBean>> baseBean, Context mContext) {
        this.context = mContext;
        final ImageView imageView = helper.getView(R.id.banner_top_iv);
        // The data list must hold at least one banner, or get(0) throws; with exactly one, the
        // strip below is empty.
        BannerAdBean bannerTopAd = baseBean.getData().get(0);

        Glide.with(mContext).load(bannerTopAd.getBannerUrl()).dontAnimate().into(imageView);
        RecyclerView rcyActive = helper.getView(R.id.banner_bottom_rv);
        rcyActive.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // subList gives a view of the original list from index 1 on, so changes to that list show
        // in the strip.
        RecycleAdViewAdapter adapter = new BannerStyleServen.RecycleAdViewAdapter(baseBean.getData().subList(1, baseBean.getData().size()), baseBean.getModularWidth(), baseBean.getModularHeight());
        rcyActive.setAdapter(adapter);
    }

    private class RecycleAdViewAdapter extends RecyclerView.Adapter {
        private List<BannerAdBean> list;
        private int bannerWidth;
        private int bannerHeight;

        public RecycleAdViewAdapter(List<BannerAdBean> list, int bannerWidth, int bannerHeight) {
            this.list = list;
            this.bannerWidth = bannerWidth;
            this.bannerHeight = bannerHeight;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Items are inflated from the application context with no parent.
            View itemView = LayoutInflater.from(App.getContext()).inflate(R.layout.item_banner_recycle, null);
            return new BannerRecycleViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BannerRecycleViewHolder viewHolder = (BannerRecycleViewHolder) holder;
            // Only the last item shows the right view; every other item hides it with GONE so it
            // takes no space.
            if (position == list.size() - 1) {
                viewHolder.rightView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rightView.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
            layoutParams.height = BannerFactory.getScaledHeight(context, 750, bannerHeight);
            final BannerAdBean banner = list.get(position);
            if (banner != null) {
                // Width keeps the ad's width-to-module-height ratio at the scaled height: a scaled
                // height of 200, ad width 300 and module height 150 give 200*300/150 = 400. Module
                // height must be nonzero here, since the integer division throws otherwise.
                layoutParams.width = layoutParams.height * banner.getAdvertisementWidth() / bannerHeight;
                ImageLoader.getInstance().displayImage(banner.getBannerUrl(), R.drawable.list_loading_goods2, viewHolder.imageView);
            }
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this position's banner, so a recycled holder clicks
                    // through to its latest bound item.
                    BannerFactory.handleBannerClick(context, banner);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class BannerRecycleViewHolder extends RecyclerView.ViewHolder {
            private View rightView;
            private ImageView imageView;

            public BannerRecycleViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.item_banner_recycle_iv);
                rightView = itemView.findViewById(R.id.right_view);
            }
        }
    }
}

/*
 * Shows a horizontal strip of banner ads in a RecyclerView and turns a tap on an ad into a
 * navigation model. Each bindAds call installs a new horizontal layout manager and a new
 * RecycleAdViewAdapter over the given list. The adapter sizes each banner image from the requested
 * banner height and the ad's own width. On a click it passes that ad to openBannerAd, which copies
 * the ad's fields into a BaseModel and hands it to Navigator.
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
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.view.customizedView.BannerFactory;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseActivity;

import java.util.List;

public class MoreAdRecycyleViewHolder {

    @Bind(R.id.recycle_view)
    RecyclerView mRecyclerView;

    private Context context;

    public MoreAdRecycyleViewHolder(final View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
    }

    public void bindAds(BaseDataBean<List<BannerAdBean>> data, int bannerWidth, int bannerHeight) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps the list reference from data, so data.getData() must be non-null,
        // since getItemCount calls size() on it.
        RecycleAdViewAdapter adViewAdapter = new RecycleAdViewAdapter(data.getData(), bannerWidth, bannerHeight);
        mRecyclerView.setAdapter(adViewAdapter);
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
            View view = LayoutInflater.from(App.getContext()).inflate(R.layout.item_banner_recycle, null);
            return new BannerRecycleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            BannerRecycleViewHolder curHolder = (BannerRecycleViewHolder) holder;

            // Only the last item shows rightView. Every other position resets it to GONE, so a
            // recycled holder does not keep it.
            if (position == list.size() - 1) {
                curHolder.rightView.setVisibility(View.VISIBLE);
            } else {
                curHolder.rightView.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams imgParams = curHolder.imageView.getLayoutParams();
            // The height comes from BannerFactory, using the requested banner height. The width is
            // scaled by the same factor, keeping each ad's width in proportion to bannerHeight.
            // Example: ad width 300, bannerHeight 200 and a computed height of 150 give a width of
            // 300 * 150 / 200 = 225. The product is formed before the integer division, so only
            // the final result is truncated. A bannerHeight of 0 throws ArithmeticException.
            imgParams.height = BannerFactory.calculateHeight(context, 750, bannerHeight);
            imgParams.width = list.get(position).getAdvertisementWidth() * imgParams.height / bannerHeight;

            final BannerAdBean bannerAdBean = list.get(position);
            if (bannerAdBean != null) {
                // The placeholder drawable is passed along with the banner URL.
                ImageLoader.getInstance().displayImage(bannerAdBean.getBannerUrl(), R.drawable.list_loading_banner, curHolder.imageView);
            }

            curHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this position's ad, so rebinding the holder to another
                    // position replaces it with that position's ad.
                    openBannerAd(context, bannerAdBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class BannerRecycleViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            private View rightView;

            public BannerRecycleViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.item_banner_recycle_iv);
                rightView = itemView.findViewById(R.id.right_view);
            }
        }
    }


    /**
     * Maps an ad onto a BaseModel and hands it to Navigator. The context must be a BaseActivity
     * because the last line casts it. A null ad throws on the first getter.
     */
    public static void openBannerAd(Context context, final BannerAdBean bannerAdBean) {

        BaseModel m = new BaseModel();
        m.setContent(bannerAdBean.getContent());
        // A linkId that contains "http" anywhere is stored as the URL. Any other value, including
        // an empty or null one, is stored as the link id.
        if (!StringUtils2.isEmpty(bannerAdBean.getLinkId()) && bannerAdBean.getLinkId().contains("http"))
            m.setUrl(bannerAdBean.getLinkId());
        else
            m.setLinkId(bannerAdBean.getLinkId());
        m.setId(bannerAdBean.getAdvertisementId());
        m.setPrice(bannerAdBean.getPrice());
        m.setTitle(bannerAdBean.getTitle());
        m.setType(bannerAdBean.getAdvertisementType());
        m.setPicUrl(bannerAdBean.getBannerUrl());
        Navigator.handleModelLink((BaseActivity)context,m);
    }
}

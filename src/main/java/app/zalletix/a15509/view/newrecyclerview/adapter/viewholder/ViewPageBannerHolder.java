/*
 * Turns a list of banner ads into a swipeable banner pager with a page indicator. The constructor
 * binds the pager, its container and the indicator through ButterKnife. bindData copies each
 * BannerAdBean into a BaseModel in the shared banners list and hands that list to setupBanner.
 * setupBanner sizes the container and pager, creates a BannerAdapter and attaches the indicator. A
 * null or empty list leaves the previous banners and adapter in place.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.view.BannerAdapter;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.BannerViewPager;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.request.LogUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ViewPageBannerHolder {

    @Bind(R.id.head_home_fragment_indicator)
    CirclePageIndicator mIndicator;
    @Bind(R.id.head_home_banner_bvp)
    BannerViewPager mViewPage;
    @Bind(R.id.banner_pager_rl)
    RelativeLayout bannerPagerLayout;

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Reused across bindData calls: it is cleared before refilling, and the same list instance is
     * handed to each new adapter.
     */
    private List<BaseModel> banners = new ArrayList<>();


    public ViewPageBannerHolder(View itemView) {
        context = itemView.getContext();
        inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, itemView);
    }


    /**
     * type is passed as the h argument of setupBanner, so it acts as the banner's design height
     * against a design width of 750.
     */
    public void bindData(BaseDataBean<List<BannerAdBean>> data, int type) {

        List<BannerAdBean> bannerAdBeens = data.getData();
        if (bannerAdBeens != null && bannerAdBeens.size() > 0) {
            banners.clear();
            for (int i = 0; i < bannerAdBeens.size(); i++) {
                BannerAdBean bannerAdBean = bannerAdBeens.get(i);
                BaseModel baseModel = new BaseModel();
                baseModel.setPicUrl(bannerAdBean.getBannerUrl());               //广告图片链接
                baseModel.setType(bannerAdBean.getAdvertisementType());                   //广告类型
                baseModel.setTitle(bannerAdBean.getTitle());                    //标题
                baseModel.setContent(bannerAdBean.getContent());                //详情描述
                // A link id containing "http" is stored as a URL. Any other value, including an
                // empty one, is stored as a link id.
                if(!StringUtils2.isEmpty(bannerAdBean.getLinkId()) && bannerAdBean.getLinkId().contains("http")){
                    baseModel.setUrl(bannerAdBean.getLinkId());             //自定义连接
                }else {
                    baseModel.setLinkId(bannerAdBean.getLinkId());
                }
                baseModel.setId(bannerAdBean.getAdvertisementId());             //id对应广告类型里的id

                banners.add(baseModel);
            }
            setupBanner(banners, context, 750, type);
        }
    }

    private void setupBanner(List<BaseModel> ads, Context mContext, int w, int h) {
        int height = computeBannerHeight(mContext, w, h, 1);
        bannerPagerLayout.getLayoutParams().height = height;
        BannerAdapter bannerAdapter = new BannerAdapter(mContext, height);
        //for update ui state
        ViewGroup.LayoutParams layoutParams = mViewPage.getLayoutParams();
        layoutParams.height = height;
        mViewPage.setLayoutParams(layoutParams);
        bannerAdapter.setBanners(ads);
        mViewPage.setAdapter(bannerAdapter);

        // The indicator is attached after the pager's adapter is set and is shown only when there
        // is more than one page. INVISIBLE still keeps the indicator's space in the layout.
        mIndicator.setViewPager(mViewPage);
        if (bannerAdapter.getCount() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.INVISIBLE);
        }
    }


    private static int computeBannerHeight(Context context, int w, int h, int rideo) {
        // 传入的h，是服务器设置的在此客户端展示的高度，w是服务器给张图片设置的宽度，rideo是他所占用广告码的模块的比例
        // 所以h/w是服务器设置后图片的比例，rw*(h/w)后是根据服务器中图片在此客户端展示的真实的高度
        int rw = DensityUtils.getScreenWidth(context);
        // Scales the design height to the screen width: with h 300, w 750 and a 1080-pixel screen,
        // 300 * 1080 / 750 = 432. Multiplying before dividing keeps integer precision.
        int height = h * rw / w;

        /*
         * 得出的height就是banner展示的实际高度
         */
        LogUtil.debug("wzrt", "height = " + height + ";h = " + h + "rw = " + rw + "w = " + w );
        return height;
    }


}

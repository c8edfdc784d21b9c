/*
 * Shows one home-page banner module in one of four layouts: a single image, a swiping carousel, or
 * a row of two or three images. setBannerData stores the activity and style, shows only the views
 * that style uses, sizes them and loads the images. Heights come from calculateModeHeight. Each
 * static image carries its BannerAdBean as a tag. A shared click listener reads that tag and the
 * stored style, logs an analytics event, and hands a BaseModel built from the bean to Navigator.
 * Clicks therefore do nothing until setBannerData has run.
 */
package app.zalletix.a15509.view.customizedView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.view.BannerAdapter;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.BannerViewPager;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * All child views come from R.layout.banner_home, inflated into this layout by the constructors.
 */
public class BannerView extends RelativeLayout{
    /**
     * Holds the carousel pager and is shown only for style 1. initBanner sets its height to the
     * scaled banner height.
     */
    private RelativeLayout bannerPagerLayout;
    private ImageView singleView;
    private LinearLayout twoImageLayout;//显示两张图
    private ImageView bannerTwoIv1,bannerTwoIv2;
    private LinearLayout threeImageLayout;//显示三张图
    private ImageView bannerThreeIv1,bannerThreeIv2,bannerThreeIv3;
    private BannerViewPager bannerViewPager;
    private CirclePageIndicator linePageIndicator;
    /**
     * Layout chosen by the last setBannerData call: 0 single, 1 carousel, 2 two columns, 3 three
     * columns. The click listener reads it to pick the analytics event name.
     */
    private int modularStyle;
    /**
     * Set by setBannerData and used by the listener for analytics and navigation. The listener
     * casts it to BaseActivity, so callers must pass a BaseActivity.
     */
    private Activity activity;


    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated whether the view is built in
     * code or from XML.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.banner_home, this);
        bannerPagerLayout= (RelativeLayout) view.findViewById(R.id.banner_pager_rl);
        bannerViewPager = (BannerViewPager) view.findViewById(R.id.head_home_banner_bvp);
        singleView= (ImageView) view.findViewById(R.id.banner_single_iv);
        // All five static image views share one listener. It tells them apart only by the bean
        // stored in each view's R.id.tag.
        singleView.setOnClickListener(listener);

        twoImageLayout= (LinearLayout) view.findViewById(R.id.banner_two_img_ll);
        bannerTwoIv1= (ImageView) view.findViewById(R.id.banner_two_iv1);
        bannerTwoIv2= (ImageView) view.findViewById(R.id.banner_two_iv2);
        bannerTwoIv1.setOnClickListener(listener);
        bannerTwoIv2.setOnClickListener(listener);

        threeImageLayout= (LinearLayout) view.findViewById(R.id.banner_three_img_ll);
        bannerThreeIv1= (ImageView) view.findViewById(R.id.banner_three_iv1);
        bannerThreeIv2= (ImageView) view.findViewById(R.id.banner_three_iv2);
        bannerThreeIv3= (ImageView) view.findViewById(R.id.banner_three_iv3);
        bannerThreeIv1.setOnClickListener(listener);
        bannerThreeIv2.setOnClickListener(listener);
        bannerThreeIv3.setOnClickListener(listener);
        linePageIndicator = (CirclePageIndicator) view.findViewById(R.id.head_home_fragment_indicator);
        // The indicator starts hidden. Only the carousel style makes it visible again.
        linePageIndicator.setVisibility(GONE);
    }

    OnClickListener listener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view gets its tag only after setBannerData binds data to it, so a click before
            // that gives null and is ignored.
            BannerAdBean bannerAdBean=(BannerAdBean)v.getTag(R.id.tag);
            if(null!=bannerAdBean){
                // A style outside 0 to 3 logs no event, but navigation below still happens.
                switch (modularStyle) {
                    case 0:
                        //单图
                        MobclickAgent.onEvent(activity, "bannerSingle");
                        break;
                    case 1:
                        //轮播
                        MobclickAgent.onEvent(activity, "bannerCarousel");
                        break;
                    case 2:
                        //两栏
                        MobclickAgent.onEvent(activity, "bannerTwo");
                        break;
                    case 3:
                        //三栏
                        MobclickAgent.onEvent(activity, "bannerThree");
                        break;
                }
                BaseModel baseModel=new BaseModel();
                baseModel.setContent(bannerAdBean.getContent());
                if (!StringUtils2.isEmpty(bannerAdBean.getLinkId()) && bannerAdBean.getLinkId().contains("http")) {
                    baseModel.setUrl(bannerAdBean.getLinkId());
                }else {
                    baseModel.setLinkId(bannerAdBean.getLinkId());
                }
                baseModel.setId(bannerAdBean.getAdvertisementId());
                baseModel.setPrice(bannerAdBean.getPrice());
                baseModel.setTitle(bannerAdBean.getTitle());
                baseModel.setType(bannerAdBean.getAdvertisementType());
                baseModel.setPicUrl(bannerAdBean.getBannerUrl());
                // Throws ClassCastException if the stored activity is not a BaseActivity.
                Navigator.handleModelLink((BaseActivity)activity, baseModel);
            }
        }
    };



    /**
     * @param activity
     * @param modularStyle
     * @param moduleBeanList
     * @param height         设计原图的高度
     */
    public void setBannerData(Activity activity,int modularStyle, List<BannerAdBean> moduleBeanList, int height) {
        // Stored before the switch so the click listener always sees the style and activity of the
        // latest call.
        this.activity=activity;
        this.modularStyle=modularStyle;
        switch (modularStyle) {
            case 0:
                //单图
                BannerAdBean bannerAdBean = moduleBeanList.size() > 0 ? moduleBeanList.get(0) : null;
                // With an empty list the method returns before touching visibility, so the
                // previous layout stays on screen.
                if (bannerAdBean == null) {
                    return;
                }
                bannerPagerLayout.setVisibility(View.GONE);
                twoImageLayout.setVisibility(View.GONE);
                threeImageLayout.setVisibility(View.GONE);
                singleView.setVisibility(View.VISIBLE);
                // The height is the design height scaled to the screen width, with 750 as the
                // design width.
                singleView.getLayoutParams().height = calculateModeHeight(activity, 750, height, modularStyle);
                singleView.requestLayout();
                if (moduleBeanList.size() != 0) {
                    String bannerUrl = ImageUrlUtils.getResizedUrl(activity,moduleBeanList.get(0).getBannerUrl(),800);
                    ImageLoader.getInstance().displayImage(bannerUrl, R.drawable.ic_img_default, singleView);
                    // Only the first bean is used. The tag lets the listener rebuild the link when
                    // the view is clicked.
                    singleView.setTag(R.id.tag, moduleBeanList.get(0));
                }
                break;
            case 1:
                //轮播
                linePageIndicator.setVisibility(View.VISIBLE);
                bannerPagerLayout.setVisibility(View.VISIBLE);
                singleView.setVisibility(View.GONE);
                twoImageLayout.setVisibility(View.GONE);
                threeImageLayout.setVisibility(View.GONE);
                List<BaseModel> bannerList = new ArrayList<>();
                // An empty list leaves the carousel visible but sets no adapter.
                if (moduleBeanList.size() != 0) {
                    for (int i = 0; i < moduleBeanList.size(); i++) {
                        BannerAdBean bannerAdBean1 = moduleBeanList.get(i);
                        BaseModel baseModel=new BaseModel();
                        baseModel.setPicUrl(bannerAdBean1.getBannerUrl());
                        baseModel.setType(bannerAdBean1.getAdvertisementType());
                        baseModel.setTitle(bannerAdBean1.getTitle());
                        baseModel.setContent(bannerAdBean1.getContent());
                        // Same http-or-id rule as the click listener. Unlike the listener, this
                        // model carries no price.
                        if (!StringUtils2.isEmpty(bannerAdBean1.getLinkId()) && bannerAdBean1.getLinkId().contains("http")) {
                            baseModel.setUrl(bannerAdBean1.getLinkId());
                        }else {
                            baseModel.setLinkId(bannerAdBean1.getLinkId());
                        }
                        baseModel.setId(bannerAdBean1.getAdvertisementId());
                        bannerList.add(baseModel);
                    }
                    initBanner(bannerList,activity,750,height);
                }
                break;
            case 2:
                //2栏
                setGridView(activity,2, moduleBeanList,height);
                break;
            case 3:
                //3栏
                setGridView(activity,3, moduleBeanList,height);
                break;
        }
    }

    /**
     * Sets the container and the pager to the same scaled height, then attaches a new adapter and
     * links the indicator to the pager.
     */
    private void initBanner(List<BaseModel> bannerList, Activity activity,int w,int height) {
        int bannerHeight = calculateModeHeight(activity,w, height,1);
        bannerPagerLayout.getLayoutParams().height = bannerHeight;
        requestLayout();
        BannerAdapter bannerAdapter = new BannerAdapter(activity,bannerHeight);
        ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
        layoutParams.height = bannerHeight;
        bannerViewPager.setLayoutParams(layoutParams);
        bannerAdapter.setBanners(bannerList);
        bannerViewPager.setAdapter(bannerAdapter);
        linePageIndicator.setViewPager(bannerViewPager);
        // A dot indicator appears only for two or more pages. INVISIBLE still keeps its space in
        // the layout.
        if (bannerAdapter.getCount() > 1) {
            linePageIndicator.setVisibility(View.VISIBLE);
        } else {
            linePageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param context
     * @param columns        列数
     * @param moduleBeanList 图片数据
     * @param height         原图高度
     */
    private void setGridView(Context context,int columns, List<BannerAdBean> moduleBeanList, int height) {
        // Needs at least as many beans as columns, otherwise nothing changes. Extra beans beyond
        // the column count are ignored.
        if (moduleBeanList.size() < columns) {
            return;
        }
        bannerPagerLayout.setVisibility(View.GONE);
        singleView.setVisibility(View.GONE);
        // Any column count other than 2 takes the three-image branch. setBannerData passes only 2
        // or 3.
        if(columns==2){
            //两栏
            twoImageLayout.setVisibility(View.VISIBLE);
            threeImageLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams1 = bannerTwoIv1.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = bannerTwoIv2.getLayoutParams();
            // Every image in the row gets the same height, scaled against the full screen width
            // just like the single and carousel styles.
            layoutParams1.height = calculateModeHeight(context, 750, height, 2);
            layoutParams2.height = calculateModeHeight(context, 750, height, 2);
            requestLayout();
            // Bean order maps to position: bean 0 is the left image, bean 1 the next.
            bannerTwoIv1.setTag(R.id.tag, moduleBeanList.get(0));
            bannerTwoIv2.setTag(R.id.tag, moduleBeanList.get(1));
            String bannerUrl1 = ImageUrlUtils.getResizedUrl(context,moduleBeanList.get(0).getBannerUrl(),400);
            String bannerUrl2 = ImageUrlUtils.getResizedUrl(context,moduleBeanList.get(1).getBannerUrl(),400);
            ImageLoader.getInstance().displayImage(bannerUrl1, R.drawable.ic_img_default,bannerTwoIv1 );
            ImageLoader.getInstance().displayImage(bannerUrl2, R.drawable.ic_img_default, bannerTwoIv2);
        }else{
            //三栏
            twoImageLayout.setVisibility(View.GONE);
            // Three-image row. Tags are set after loading starts, but before any click can arrive
            // on the UI thread.
            threeImageLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams1 = bannerThreeIv1.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = bannerThreeIv2.getLayoutParams();
            ViewGroup.LayoutParams layoutParams3 = bannerThreeIv3.getLayoutParams();
            layoutParams1.height = calculateModeHeight(context, 750, height, 3);
            layoutParams2.height = calculateModeHeight(context, 750, height, 3);
            layoutParams3.height = calculateModeHeight(context, 750, height, 3);
            requestLayout();
            String bannerUrl1 = ImageUrlUtils.getResizedUrl(context,moduleBeanList.get(0).getBannerUrl(),400);
            String bannerUrl2 = ImageUrlUtils.getResizedUrl(context,moduleBeanList.get(1).getBannerUrl(),400);
            String bannerUrl3 = ImageUrlUtils.getResizedUrl(context,moduleBeanList.get(2).getBannerUrl(),400);
            ImageLoader.getInstance().displayImage(bannerUrl1, R.drawable.ic_img_default, bannerThreeIv1);
            ImageLoader.getInstance().displayImage(bannerUrl2, R.drawable.ic_img_default, bannerThreeIv2);
            ImageLoader.getInstance().displayImage(bannerUrl3, R.drawable.ic_img_default, bannerThreeIv3);
            bannerThreeIv1.setTag(R.id.tag, moduleBeanList.get(0));
            bannerThreeIv2.setTag(R.id.tag, moduleBeanList.get(1));
            bannerThreeIv3.setTag(R.id.tag, moduleBeanList.get(2));
        }
    }


    /**
     * 根据模块，将图片高度转换为相应屏幕的高度
     *
     * @param w            App设计图的宽度
     * @param h            设计原图的高度（宽度为App设计图的宽度）
     * @param moduleBanner 模块，轮播，单图，两栏，三栏
     * @return 计算后相应屏幕的高度
     */
    private static int calculateModeHeight(final Context context, final int w, final int h, final int moduleBanner) {
        int rw = DensityUtils.getScreenWidth(context);
        // Integer arithmetic, multiplied before dividing so precision is not lost. For example
        // h=300, screen width 1080, w=750 gives 300*1080/750 = 432. A remainder is truncated.
        int newHeight = h * rw / w;
        Log.d("wzrt", "height = " + newHeight + ";h = " + h+"rw = " + rw+"w = " + w);
        return newHeight;
    }
}

/*
 * Shows one store branch: a list header with a banner, name, address, distance and phone, followed
 * by a paged list of the branch's sale activities. initView reads the branch bean from the
 * "subbranchInfo" extra before building the header, and the banner, header text, paging request,
 * share link and map intent all read that bean. onDataPrepare fetches each page through ApiClient
 * and hands it to the base list class, and onGetView draws each activity row. Header taps either
 * open the map screen or show a call-confirm dialog, and the share icon builds a share link that
 * is throttled against repeated taps.
 */
package app.zalletix.a15509.view.found;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.SharePlatformHelper;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.found.SaleActivityBean;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15509.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15509.view.customView.CallConfirmDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.permission.PermissionCallBack;
import com.sylarix.androidframe.customView.BannerViewPager;
import com.sylarix.businessframe.format.FormatUtil;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.util.ListUtils;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.view.ShareView;

import rx.functions.Action1;

public class SubbranchInfoActivity extends BaseAbsActivity<PullToRefreshListView> implements OnClickListener {
    @Bind(R.id.iv_share)
    ImageView mRightBtn;

    /**
     * Set once in initView from the intent extra. Everything else in the screen reads it.
     */
    private SubbranchInfoBean subbranchInfoBean;

    private BannerViewPager bannerImage;

    private CirclePageIndicator bannerIndicator;

    private CallConfirmDialog confirmDialog;

    /**
     * Holds at most one entry, the bean's banner URL, so the banner has either one page or the
     * placeholder page.
     */
    private List<String> mPicList = new ArrayList();

    /**
     * Dividers around the sale section. onDataPrepare shows or hides them together with the
     * section header.
     */
    private View line4, line3;

    /**
     * DateFormat.parse reads from the start of the text and ignores anything after it, so an end
     * time such as "yyyy-MM-dd HH:mm:ss" parses to midnight of its day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the list layout and the title bar layout to the base activity.
        super.onCreate(savedInstanceState, R.layout.activity_simple_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must run before initTitle, which sets the icon and visibility on mRightBtn.
        ButterKnife.bind(this);
        //初始化标题
        initTitle();
        //绑定数据
        subbranchInfoBean = (SubbranchInfoBean) getIntent().getSerializableExtra("subbranchInfo");
        //初始化头部
        View headView = LayoutInflater.from(this).inflate(R.layout.head_subbranch_info, null);
        // The header is added before initAdapter sets the list adapter, because older ListView
        // versions reject addHeaderView after an adapter is set.
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headView);
        setShowHeadViewOrFootView(true);
        //头部ListView适配器
        initAdapter();
        //初始化轮播图
        initBannerView(headView);
        //初始化分店信息
        initSubbranchMessageInfo(headView);
        RelativeLayout relCall = (RelativeLayout) findViewById(R.id.rl_call);
        // The call row and the info row both route to this activity's onClick switch.
        relCall.setOnClickListener(this);
        LinearLayout infoLayout = (LinearLayout) findViewById(R.id.subbranch_info);

        infoLayout.setOnClickListener(this);

        // Looked up once so that each onDataPrepare response can toggle them.
        line4 = findViewById(R.id.line4);
        line3 = findViewById(R.id.line3);

        this.pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list holds one header (head_subbranch_info) ahead of the first sale activity,
                // so position 1 is model index 0; the range check drops taps on header and footer rows.
                int itemPosition = position - 1;

                if (itemPosition >= 0 && itemPosition <= getCount() - 1) {
                    final SaleActivityBean salsBean = (SaleActivityBean) getModels().get(itemPosition);
                    if (salsBean != null) {
                        // The wiki id is turned into a string by concatenation and passed to
                        // Navigator.openH5Url.
                        Navigator.openH5Url((Context) SubbranchInfoActivity.this, salsBean.getItemWikipediaId()+"");
                    }
                }

            }
        });
        bindEvent();
    }

    private void bindEvent() {
        // throttleFirst keeps the first tap and drops any further taps for one second, so a double
        // tap opens only one share view.
        RxView.clicks(mRightBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onShareClick(aVoid);
            }

            public void onShareClick(Void aVoid) {
                shareToThirdpart();
            }
        });

    }

    private void shareToThirdpart() {
        // Reloads the app config when it or its guide bean is missing, before the lookups below
        // read them.
        if (AppSession.AppConfig == null || AppSession.AppConfig.getGuideBean() == null) {
            AppSession.loadConfig(SubbranchInfoActivity.this);
        }
        //分享图标
        String title = AppSession.AppConfig.getGuideBean().getBusinessLogo();
        //分享标题
        String context = AppSession.AppConfig.getGuideBean().getStoreName();
        //跳转地址
        String base = AppSession.getBaseUrl();
        // The link is built by plain concatenation, with no encoding. For example, storeId 12,
        // guiderId 7 and customerId 30 give base +
        // "/storeDetail?storeId=12&guideId=7&shareAgentId=30", which is then passed through
        // ShareUrlBuilder.build.
        String shareUrl = base + "/storeDetail?" +
                "storeId=" + subbranchInfoBean.getStoreId() +
                "&guideId=" + AppSession.AppConfig.getGuideBean().getGuiderId() +
                "&shareAgentId=" + AppSession.AppConfig.getCustomerId();
        //分享内容
        String imageurl1 = subbranchInfoBean.getAddress();
        // The local names don't match their contents: "title" holds the logo URL used as the
        // image, "context" holds the store name used as the title, and "imageurl1" holds the
        // branch address used as the body.
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(context);
        shareContent.setContent(imageurl1);
        shareContent.setImageUrl(title);
        shareContent.setUrl(ShareUrlBuilder.build(shareUrl));

        Platform[] platforms = SharePlatformHelper.getPlatforms(shareContent);
        ShareView shareView = new ShareView(this);
        // The platforms come from SharePlatformHelper for this content, a fresh ShareView supplies
        // the picker UI, and the last argument is passed as null.
        ShareManager.getInstance().share(this, shareContent, platforms, shareView, null);
    }


    /**
     * 初始化 轮播图片
     *
     * @param headView
     */
    private void initBannerView(View headView) {
        bannerImage = (BannerViewPager) headView.findViewById(R.id.subbranch_info_head_image);
        bannerIndicator = (CirclePageIndicator) headView.findViewById(R.id.subbranch_info_head_indicator);

        if (!StringUtils2.isEmpty(subbranchInfoBean.getBannerUrl())) {
            mPicList.add(subbranchInfoBean.getBannerUrl());
        }
        // The indicator is hidden for exactly one picture. With an empty list it stays visible,
        // while BannerAdapter shows its single placeholder page.
        if (!ListUtils.isEmpty(mPicList) && mPicList.size() == 1) {
            bannerIndicator.setVisibility(View.INVISIBLE);
        } else {
            bannerIndicator.setVisibility(View.VISIBLE);
        }
        if (subbranchInfoBean != null) {
            bannerImage.setAdapter(new BannerAdapter(mPicList));
        }
        // The indicator is attached after the adapter is set, so it reads the page count from the
        // adapter.
        bannerIndicator.setViewPager(bannerImage);
    }

    /**
     * 初始化详情信息
     *
     * @param headView
     */
    private void initSubbranchMessageInfo(View headView) {

        TextView tvSubbranchInfoTitle = (TextView) headView.findViewById(R.id.tv_subbranch_name);
        TextView tvSubbranchInfoAddress = (TextView) headView.findViewById(R.id.subbranch_address);
        TextView tvSubbranchInfoDistance = (TextView) headView.findViewById(R.id.subbranch_distance);
        TextView tvSubbranchInfoPhone = (TextView) headView.findViewById(R.id.subbranch_phone);

        StringUtils2.setText(tvSubbranchInfoTitle, subbranchInfoBean.getStoreName());
        StringUtils2.setText(tvSubbranchInfoAddress, subbranchInfoBean.getAddress());
        // A customer position of exactly 0,0 is treated as having no location, and the distance is
        // hidden. Otherwise the bean's distance is turned into a string, parsed with
        // IdParser.parseDistance, and then formatted.
        if (App.getContext().customerLng == 0 && App.getContext().customerLat == 0){
            tvSubbranchInfoDistance.setVisibility(View.GONE);
        }else {
            tvSubbranchInfoDistance.setVisibility(View.VISIBLE);
            tvSubbranchInfoDistance.setText(FormatUtil.formatDistance(IdParser.parseDistance("" + subbranchInfoBean.getDistance())));
        }
        // onClick reads this TextView's text as the number to dial.
        StringUtils2.setText(tvSubbranchInfoPhone, subbranchInfoBean.getTelephone());

    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("分店详情");
        titleText.setTextSize(20);
        ImageButton backImb = (ImageButton) findViewById(R.id.ibt_back);
        backImb.setOnClickListener(this);
        // The icon is set here rather than in the layout. It needs mRightBtn to be bound already.
        mRightBtn.setImageResource(R.drawable.ic_share);
        mRightBtn.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Sends the store id, the current page index as a string, the customer's longitude and
        // latitude, and the bean's city.
        ApiClient.getInstance().getSubbranchSaleList(subbranchInfoBean.getStoreId(), getIndexPage() + "",
                App.getContext().customerLng, App.getContext().customerLat,
                subbranchInfoBean.getCity(), new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // Converts the "itemWikipediaModels" array in the response into
                        // SaleActivityBean objects.
                        ArrayList<SaleActivityBean> saleActivityBeans = (ArrayList<SaleActivityBean>) new JsonConverter<SaleActivityBean>()
                                .fromJsonList(response.getResultString("itemWikipediaModels"), SaleActivityBean
                                        .class);

                        // Each response, including later pages, sets the visibility of the sale
                        // section header and both dividers from its own list alone.
                        if (ListUtils.isEmpty(saleActivityBeans)) {
                            findViewById(R.id.sale_info_head).setVisibility(View.GONE);
                            line3.setVisibility(View.GONE);
                            line4.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.sale_info_head).setVisibility(View.VISIBLE);
                            line3.setVisibility(View.VISIBLE);
                            line4.setVisibility(View.VISIBLE);
                        }
                        // Passes the page, the server total and the isRefresh flag to the base
                        // class, which merges them into getModels.
                        executeOnLoadDataSuccess(saleActivityBeans, response.getTotal(), isRefresh);
                    }

                    @Override
                    public void onFailed(int errCode) {
                        // On failure, only the loading state is ended; the models already loaded
                        // stay as they are.
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    protected void viewHandler() {
        super.viewHandler();
        // Hides the list footer when the server total is zero or less.
        if (getTotalCount() <= 0) {
            setFooterVisible(View.GONE);
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_subbranch_sale_info, null);
        }
        TextView tvSubbranchTitle = ViewFinder.find(convertView, R.id.subbranch_sales_title);
        TextView tvSubbranchDate = ViewFinder.find(convertView, R.id.subbranch_date);
        TextView tvSubbranchTag = ViewFinder.find(convertView, R.id.subbranch_sales_status);
        ImageView saleImage = ViewFinder.find(convertView, R.id.iv_sale_image);
        // Here the position is already a model index, unlike in the item click handler, which
        // subtracts one for the header.
        SaleActivityBean saleActivityBean = (SaleActivityBean) getModels().get(position);
        // When the title is empty, the TextView keeps whatever text it already had.
        if (!StringUtils2.isEmpty(saleActivityBean.getItemWikipediaTitle())) {
            tvSubbranchTitle.setText(saleActivityBean.getItemWikipediaTitle());
        }
        String startTime = saleActivityBean.getStartTime();
        String endTime = saleActivityBean.getEndTime();

        if (!StringUtils2.isEmpty(saleActivityBean.getItemWikipediaUrl())) {
            ImageLoader.getInstance().displayImage(saleActivityBean.getItemWikipediaUrl(), R.drawable
                            .list_loading_goods2,
                    saleImage);

        }


        if (!StringUtils2.isEmpty(startTime) && !StringUtils2.isEmpty(endTime)) {
            // Keeps the text before the first space of each time and joins the two parts with " 至
            // ". For example, "2x 10:00" and "3x 18:00" become "2x 至 3x".
            tvSubbranchDate.setText(startTime.split(" ")[0] + " 至 " + endTime.split(" ")[0]);
        }

        Date now = new Date();
        Date saleTime = null;
        try {
            // A null end time gives null. A parse failure is logged, and saleTime stays null, so
            // the row reads "已结束".
            saleTime = endTime == null ? null : sdf.parse(endTime.trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The activity counts as running until the end of its end day; a missing or
        // unparsable end shows as ended.
        if (saleTime != null && saleTime.getTime() + TimeUnit.DAYS.toMillis(1) > now.getTime()) {
            // For example, an end parsed at midnight of day D plus 24 hours gives midnight after
            // D. At 23:59 on D the row reads "活动中"; one minute after midnight it reads "已结束".
            tvSubbranchTag.setText("活动中");
        } else {
            tvSubbranchTag.setText("已结束");
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // The back button finishes through the base class's finishAnimation.
                finishAnimation();
                break;
            case R.id.subbranch_info:
                Intent intent1 = new Intent();
                // The map screen receives the same bean under the key "detail_subbranch_info". The
                // two-argument startActivity is the base activity's overload.
                intent1.putExtra("detail_subbranch_info", subbranchInfoBean);
                intent1.setClass(this, SubbranchMapActivity.class);
                startActivity(intent1, false);
                break;
            case R.id.rl_call:
                // The number dialled is the text shown in the header.
                final String phone = ((TextView) findViewById(R.id.subbranch_phone)).getText().toString();

                if (!StringUtils2.isEmpty(phone)) {
                    callSubbranch(phone);
                }
                break;
            default:
                break;
        }
    }

    private void callSubbranch(final String phone) {
        // The dialog is built only on the first call. Its title and the number its listener dials
        // are fixed from that first phone value, and later calls just show it again.
        if (confirmDialog == null) {
            confirmDialog = new CallConfirmDialog(this);
            confirmDialog.setCustomTitle("是否拨打" + phone);
            // The "keep" button dials. ACTION_CALL needs CALL_PHONE, so the call starts only after
            // PermissionManager reports success, and the dialog closes whether the permission is
            // granted or refused.
            confirmDialog.setKeepListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));

                    PermissionManager.getInstance().requestPermission(SubbranchInfoActivity.this, new PermissionCallBack() {
                        @Override
                        public void onSuccess(String permissionName) {
                            startActivity(intent);
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onfail(String permissionName) {
                            confirmDialog.dismiss();
                        }
                    }, android.Manifest.permission.CALL_PHONE);
                }

            });
            // The "confirm" button only closes the dialog without dialling.
            confirmDialog.setConfirmListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    confirmDialog.dismiss();
                }

            });
        }

        confirmDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        //设置百度统计分析
        StatService.onPageStart(this, "分店详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        //设置百度统计分析
        StatService.onPageEnd(this, "分店详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy sets mRightBtn to null through the generated binder.
        ButterKnife.unbind(this);
    }


    /**
     * Builds one ImageView per banner URL up front and reuses those views as pages. With no URLs,
     * it builds a single placeholder page.
     */
    private class BannerAdapter extends PagerAdapter {
        private ArrayList<ImageView> images = null;

        public BannerAdapter(List<String> urls) {
            images = new ArrayList<ImageView>();
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            // The height is the screen width times 8/15 in integer arithmetic. A 1080-pixel-wide
            // screen gives 8640 / 15 = 576.
            params.height = DensityUtils.getScreenWidth((Context) SubbranchInfoActivity.this) * 8 / 15;
            params.width = ViewPager.LayoutParams.MATCH_PARENT;

            if (urls != null && urls.size() > 0) {
                for (int i = 0; i < urls.size(); i++) {
                    ImageView img = new ImageView(SubbranchInfoActivity.this);
                    img.setLayoutParams(params);
                    // FIT_XY stretches each picture to fill the 15:8 frame without keeping its
                    // aspect ratio.
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(urls.get(i), R.drawable.list_loading_goods2, img);
                    images.add(img);
                }
            } else {
                ImageView img = new ImageView(SubbranchInfoActivity.this);
                img.setLayoutParams(params);
                // The placeholder uses a background drawable with no image load, so getCount
                // returns 1.
                img.setBackgroundResource(R.drawable.list_loading_banner);
                images.add(img);
            }
        }

        @Override
        public int getCount() {
            if (images == null) {
                return 0;
            }
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own ImageView, so the view and the object are compared by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The guard skips re-adding a view that is already in the pager. Calling addView on a
            // view that already has a parent throws IllegalStateException.
            if (container.indexOfChild(images.get(position)) == -1) {
                container.addView(images.get(position));
            }
            return images.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the prebuilt view for that position. The view stays in images and can be
            // added again by instantiateItem.
            container.removeView(images.get(position));
        }
    }
}

/*
 * Shows a paged pull-to-refresh list of group-buy activities for the current customer and lets the
 * user share the activity page. The base activity calls onDataPrepare for each page; the request
 * goes through ApiClient with standardCallback, whose handlers pass rows and the total, or an
 * empty result, back to the base class's load methods. onGetView binds each activity's first item
 * to a row, greys the row when that item's status is 2, and opens the item's detail on tap.
 * onClick builds share content from the guide data in AppSession, and page start and end are
 * reported to StatService in onResume and onPause.
 */
package app.zalletix.a15509.view.groupOn;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.SharePlatformHelper;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.groupOn.GroupOnBean;
import app.zalletix.a15509.model.modelWork.share.ShareUrlBuilder;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.ResponseCallback;

import java.text.DecimalFormat;
import java.util.List;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.engine.ShareEngineText;

public class GroupOnActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {


    private ImageView ivShare;
    private TextView title;
    private TextView noRecordTextView;


    private DisplayImageOptions options = DisplayOptions.buildOptions(
            R.drawable.list_loading_goods2
    );
    /**
     * Formats prices with two decimals, for example 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_groupon, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_product_list);
        // This default empty text is replaced in onBusinessFailure when the server answers with
        // code "001".
        noRecordTextView = (TextView) findViewById(R.id.textNoneData);
        noRecordTextView.setText("暂无相关商品，先去其他地方逛逛吧~");
        noRecordTextView.setTextSize(16);
        noRecordTextView.setTextColor(getResources().getColor(R.color.light_text_color));

        findViewById(R.id.ibt_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("拼团活动");
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivShare.setImageResource(R.drawable.ic_title_share);
        ivShare.setOnClickListener(this);
        ivShare.setVisibility(View.VISIBLE);
        // Turns on the dividers under header views of the refreshable list.
        pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(true);
        setFooterViewBgColor(R.color.background_color);
        initAdapter();
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        // Turns off the callback's error tips for these requests.
        standardCallback.setShowErrorTip(false);
        // The customer id becomes a string by concatenation; page index and size come from the
        // base class's paging state, and the ApiCallback is cast to the ResponseCallback type the
        // client takes.
        ApiClient.getInstance().getGroupActivityList(AppSession.AppConfig.getCustomerId() + "", this.getIndexPage(), this.getPageSize(), (ResponseCallback) standardCallback);
    }

    /**
     * One callback shared by every page load, built with this activity; all its handlers report
     * back through the base class's load methods.
     */
    private ApiCallback standardCallback = new ApiCallback(this) {
        @Override
        public void onBusinessFailure(ApiResponse response) {
            super.onBusinessFailure(response);
            // Code "001" swaps the empty text for a message that the store does not take part;
            // other codes keep the default text.
            if (response.getCode().equals("001")) {
                noRecordTextView.setText("您所在的门店暂时不参与该活动！");
            }
            // Any business failure hides the share button and ends the load with no rows and a
            // total of 0.
            ivShare.setVisibility(View.GONE);
            executeOnLoadDataSuccess(null, 0, isDrawDown());
        }

        @Override
        public void handleSuccess(ApiResponse action) throws Exception {
            JsonConverter<GroupOnBean> json = new JsonConverter<GroupOnBean>();
            // A response that is not a success returns before any rows are passed on.
            if (!action.isSuccess()) {
                return;
            }
            // Rows are parsed from the "groupActivityList" field of the result; the total comes
            // from the response itself.
            List<GroupOnBean> list = json.fromJsonList(action.getResultString("groupActivityList"), GroupOnBean.class);

            executeOnLoadDataSuccess(list, action.getTotal(), isDrawDown());
        }

        // A failure ends the load; with no rows the empty state shows.
        @Override
        public void onFailed(int statusCode) {
            executeOnLoadFinish();
        }
    };


    @Override
    public View onGetView(int position, View convertView, ViewGroup viewGroup) {
        // Rows are read from the base class's model list by position.
        final GroupOnBean groupOnBean = (GroupOnBean) getModels().get(position);

        // Row views are recycled: a null convertView inflates item_group_on, otherwise the old
        // view is rebound, which is why both branches below set the sold-out mark, colors and
        // button image.
        if (null == convertView)
            convertView = LayoutInflater.from(this).inflate(R.layout.item_group_on, null);


        final ImageView goodsImageView = ViewFinder.find(convertView, R.id.groupon_goods_iv);

        final TextView goodsOrginPriceTextView = ViewFinder.find(convertView, R.id.groupon_goods_orgin_price_tv);

        final TextView priceTextView = ViewFinder.find(convertView, R.id.groupon_price_tv);

        final TextView peopleNumTextView = ViewFinder.find(convertView, R.id.groupon_peopleNum_tv);

        final ImageView goodsSaleOutImageView = ViewFinder.find(convertView, R.id.groupon_goods_saleout_iv);


        final TextView titleTextview = ViewFinder.find(convertView, R.id.groupon_goods_title);

        final ImageView buyImageView = ViewFinder.find(convertView, R.id.groupon_buy_iv);

        final View line = ViewFinder.find(convertView, R.id.item_group_on_line);

        // Tapping the row opens the detail page of the activity's first item in the current store.
        ViewFinder.find(convertView, R.id.groupon_item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openProDetailWithCurrentStore(GroupOnActivity.this, groupOnBean.getItemList().get(0).getLocalItemId());
            }
        });

        if (groupOnBean != null) {
            // Each row shows only the first item of the activity; its picture URL is resized with
            // a size argument of 800 before loading.
            String resizeUrl = ImageUrlUtils.getResizedUrl(this, groupOnBean.getItemList().get(0).getPicUrl(), 800);
            ImageLoader.getInstance().displayImage(resizeUrl, R.drawable.list_loading_goods2, goodsImageView);

            StringUtils2.setText(goodsOrginPriceTextView, "原价: ¥" + df.format(groupOnBean.getItemList().get(0).getPrice()));
            // setFlags replaces the paint's flags, so anti-aliasing is set again together with the
            // strike-through on the original price.
            goodsOrginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            StringUtils2.setText(priceTextView, "¥" + df.format(groupOnBean.getGroupPrice()));
            StringUtils2.setText(peopleNumTextView, groupOnBean.getGroupNum() + "人团");

            StringUtils2.setText(titleTextview, groupOnBean.getItemList().get(0).getTitle());

            // Item status 2 shows the sold-out image and greys the price, group size, divider and
            // buy button; any other status hides the image and uses the main color.
            if (groupOnBean.getItemList().get(0).getItemStatus() == 2) {
                goodsSaleOutImageView.setVisibility(View.VISIBLE);
                buyImageView.setImageResource(R.drawable.img_button_gray);
                peopleNumTextView.setTextColor(getResources().getColor(R.color.light_text_color));
                priceTextView.setTextColor(getResources().getColor(R.color.light_text_color));
                line.setBackgroundColor(getResources().getColor(R.color.light_text_color));
            } else {
                buyImageView.setImageResource(R.drawable.img_button_red);
                goodsSaleOutImageView.setVisibility(View.GONE);
                peopleNumTextView.setTextColor(getResources().getColor(R.color.main_color));
                priceTextView.setTextColor(getResources().getColor(R.color.main_color));
                line.setBackgroundColor(getResources().getColor(R.color.main_color));
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:

                // Title, link and image for the share all come from the guide data held in
                // AppSession.
                String shareTitle = AppSession.AppConfig.getGuideBean().getBusinessName() + "拼团活动火热开启！";
                // The link is the base URL plus the easyPromotionGroup path, with store id and
                // business id as query parameters, and goes through ShareUrlBuilder before it is
                // set.
                String shareUrl = String.format("%s/easyPromotionGroup?app=1&storeId=%s&tmallShopId=%s", AppSession.getBaseUrl(),
                        AppSession.AppConfig.getGuideBean().getStoreId(),
                        AppSession.AppConfig.getGuideBean().getBusinessId());
                String bannerUrl = AppSession.AppConfig.getGuideBean().getBusinessLogo();
                ShareContent shareContent = new ShareContent();
                shareContent.setTitle(shareTitle);
                shareContent.setImageUrl(bannerUrl);
                shareContent.setContent("快来加入拼团行动，更多拼团特惠商品邀您与好友共享~");
                shareContent.setUrl(ShareUrlBuilder.build(shareUrl));
                ShareEngineText shareEngineText = new ShareEngineText();
                shareEngineText
                        .setText("扫码查看更多商品信息");
                shareContent.setEngineText(shareEngineText);
                // The platforms offered are derived from the share content; the last two arguments
                // to share are passed as null.
                Platform[] shareIcons = SharePlatformHelper.getPlatforms(shareContent);
                ShareManager.getInstance().share(this, shareContent, shareIcons, null, null);

                break;
            case R.id.ibt_back:
	            // Back closes the activity through the base class's finishing animation.
	            finishAnimation();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, and both use the same page name.
        StatService.onPageStart(this, "拼团活动页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "拼团活动页");
    }
}

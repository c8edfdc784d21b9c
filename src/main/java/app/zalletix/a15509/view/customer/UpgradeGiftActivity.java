/*
 * Screen listing upgrade gift packages for a VIP level passed in the starting Intent, shown in a
 * staggered grid below a header view. initView builds the title bar, header and adapter; initData
 * then requests the list for the current customer and level and hands the parsed packages to the
 * adapter. The title bar's right icon opens a help dialog, and page views are reported to
 * StatService from onResume to onPause.
 */
package app.zalletix.a15509.view.customer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.GiftBean;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.customView.SimpleCloseableDialog;

import com.baidu.mobstat.StatService;
import com.etsy.android.grid.StaggeredGridView;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.util.ViewFinder;

import java.util.List;

/**
 * 功能概述：升级礼包
 */
public class UpgradeGiftActivity extends RealBaseActivity implements View.OnClickListener {

    private StaggeredGridView gridView;

    /**
     * Read from EXTRA_VIP_LEVEL, -1 when the extra is absent, and sent to the server as it is.
     */
    private int vipLevel;

    private List<GiftBean> giftBeen;

    private UpgradeAdapter upgradeAdapter;

    /**
     * Shared with UpgradeAdapter, which inflates its rows with it. It is set in initView before
     * the adapter is created.
     */
    private LayoutInflater inflater;

    /**
     * Created on the first help tap and reused after that.
     */
    private SimpleCloseableDialog upgradeGiftReadmeDialog;//升级礼包说明页面

    private View headView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_upgrade_gift, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        vipLevel = getIntent().getIntExtra("EXTRA_VIP_LEVEL", -1);
        inflater = LayoutInflater.from(this);
        gridView = (StaggeredGridView) findViewById(R.id.activity_upgrade_gift_sgv);
        headView=LayoutInflater.from(this).inflate(R.layout.head_upgrade_gift, null);
        gridView.addHeaderView(headView);

        upgradeAdapter = new UpgradeAdapter(this);

        gridView.setAdapter(upgradeAdapter);
    }

    @Override
    public void initData() {
        super.initData();

        // Sends the customer id and level to the server. A failure does nothing, so the grid stays
        // empty.
        ApiClient.getInstance().getUpgradeGiftList(AppSession.AppConfig.getCustomerId(), this.vipLevel, new ApiCallback(this) {

            @Override
            public void onFailed(int errorCode) {
            }

            @Override
            public void handleSuccess(ApiResponse response) {
                try {
                    JsonConverter<GiftBean> jsonConverter = new JsonConverter<>();
                    // Parses the result's "packageList" array into GiftBean objects. If parsing
                    // throws, the stack trace is printed and the adapter keeps its earlier models.
                    giftBeen = jsonConverter.fromJsonList(response.getResultString("packageList"), GiftBean.class);

                    upgradeAdapter.setModels(giftBeen);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 功能描述：初始化标题栏事件
     */
    private void initTitle() {
        View back = findViewById(R.id.ibt_back);
        back.setOnClickListener(this);

        TextView titleTextView = ((TextView) findViewById(R.id.tv_title));
        titleTextView.setText("升级礼包");
        // With one argument, setTextSize uses scaled pixels, so 20 means 20sp.
        titleTextView.setTextSize(20);

        // The share icon slot is reused as a help button; its click reaches onClick with the id
        // iv_share.
        ImageView imageView = (ImageView) findViewById(R.id.iv_share);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_help);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with any other id are ignored.
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_share:
                showUpgradeGiftReadmeDialog();
                break;
        }
    }

    /**
     * 功能描述：显示升级礼包说明页
     */
    private void showUpgradeGiftReadmeDialog() {
        // Built and given its layout only once, so later taps show the same dialog.
        if (upgradeGiftReadmeDialog == null) {
            upgradeGiftReadmeDialog = new SimpleCloseableDialog(this);
            upgradeGiftReadmeDialog.setContent(R.layout.dialog_content_upgrade_readme);
        }
        upgradeGiftReadmeDialog.show();
    }


    /**
     * Inner class so it can use the activity's inflater. Each row shows a package picture, with a
     * loading placeholder, and its title.
     */
    private class UpgradeAdapter extends U1CityAdapter<GiftBean> {

        public UpgradeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftBean giftBean = (GiftBean) getItem(position);
            // Recycled rows get a new image request and title, so none of the previous row's
            // content remains.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.item_upgrade_gift, null);

            ImageView itemUpgradeGiftIv = (ImageView) ViewFinder.findView(convertView, R.id.item_upgrade_gift_iv);
            ImageLoader.getInstance().displayImage(giftBean.getPicUrl(), R.drawable.list_loading_goods2, itemUpgradeGiftIv);

            TextView itemUpgradeGiftTitleTv = (TextView) ViewFinder.findView(convertView, R.id.item_upgrade_gift_title_tv);
            StringUtils.setText(itemUpgradeGiftTitleTv, giftBean.getTitle());

            return convertView;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are reported under the same page name, so each resume pairs with the pause
        // that follows it.
        StatService.onPageStart(this, "升级礼包");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "升级礼包");
    }
}

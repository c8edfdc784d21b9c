/*
 * Shows a pull-to-refresh grid of special-sale goods, and loads data only while a user is logged
 * in. onDataPrepare asks ApiClient for the page held in the inherited indexPage, using the
 * customer and guider ids from AppSession.AppConfig. It parses the "localItemsList" field into
 * GoodsBean objects and passes them, with the response total, to executeOnLoadDataSuccess.
 * onGetView then binds each model from getModels() into a grid cell, and a shared click listener
 * reads the cell's position tag to open that product's detail. onResume reloads AppConfig when it
 * is null, and the request in onDataPrepare reads that config.
 */
package app.zalletix.a15509.view.homepage;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;

/**
 * 特卖场
 */

public class SpecialSalesActivity extends BaseAbsActivity<PullToRefreshHeadableGridView> implements OnClickListener {

    /**
     * Always two decimals, so 12.5 is shown as "12.50" and 80 as "80.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private TextView titleTv;
    private ImageButton backIbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_special_sales, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        initAdapter();
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("特卖场");
        backIbtn = (ImageButton) findViewById(R.id.ibt_back);
        backIbtn.setOnClickListener(this);
        // Resets the inherited total count each time the view is built.
        totalCount = 0;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // With no logged-in user, no request is made and the current models stay as they are.
        if (AppSession.isLoggedIn()) {
            ApiCallback apiCallback = new ApiCallback(this) {
                @Override
                public void handleSuccess(ApiResponse response) {
                    JsonConverter<GoodsBean> jsonConverter = new JsonConverter<>();
                    try {
                        // The item list comes from the "localItemsList" field, while the total
                        // comes from response.getTotal(); isRefresh is passed through unchanged
                        // from onDataPrepare.
                        List<GoodsBean> latUnderNetBeanList = jsonConverter.fromJsonList(response.getResultString("localItemsList"),
                                GoodsBean.class);
                        executeOnLoadDataSuccess(latUnderNetBeanList, response.getTotal(), isRefresh);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int statusCode) {
                    // Ends the pull-to-refresh state so that a failed load does not leave the grid
                    // refreshing.
                    pullToRefreshAdapterViewBase.onRefreshComplete();

                }
            };
            // Reads AppConfig and its guide bean directly, so both must be non-null by the time
            // this runs.
            ApiClient.getInstance().getSpecialSalesItems(AppSession.AppConfig.getCustomerId(), AppSession.AppConfig.getGuideBean().getGuiderId(), indexPage, apiCallback);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests registered under this activity as it is destroyed.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        final GoodsBean goodsBean = (GoodsBean) getModels().get(position);
        // Recycled cells keep their inflated layout, so only new cells are inflated, without a
        // parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_special_sales, null);
        }

        ImageView goodsImage = ViewFinder.findView(convertView, R.id.iv_goods);
        TextView goodsTitle = ViewFinder.findView(convertView, R.id.tv_title);
        TextView goodsNewSales = ViewFinder.findView(convertView, R.id.tv_new_sales);
        TextView goodsOldSales = ViewFinder.findView(convertView, R.id.tv_old_sales);
        RelativeLayout goodsRelLayout = ViewFinder.findView(convertView, R.id.rl_special_sales);
        ImageView goodsUndernetStore = ViewFinder.findView(convertView, R.id.item_special_undernet_store_iv);

        // The cell's position is stored as a tag so the one shared onClickListener can find the
        // matching model.
        goodsRelLayout.setTag(R.id.tag_position, position);
        goodsRelLayout.setOnClickListener(onClickListener);

        ImageLoader.getInstance().displayImage(goodsBean.getPicUrl(), R.drawable.list_loading_goods2, goodsImage);

        StringUtils2.setText(goodsTitle, goodsBean.getTitle());

        double memberPrice = goodsBean.getMemberPrice();
        double price = goodsBean.getPrice();
        // The flags are set again on every bind, and they replace the paint's existing flags
        // rather than adding to them.
        goodsOldSales.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // With memberPrice 80 and price 100, the new label shows "¥80.00" and the struck label
        // shows "¥100.00". With memberPrice 0, or one not below price, only the price is shown and
        // the struck label is cleared.
        if (memberPrice > 0 && price > memberPrice) {
            goodsNewSales.setText("¥" + df.format(memberPrice));
            goodsOldSales.setText("¥" + df.format(price));
        } else {
            goodsNewSales.setText("¥" + df.format(price));
            goodsOldSales.setText("");
        }

        return convertView;
    }
    /**
     * A single listener serves every cell, and it relies on the tag_position set in onGetView.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.tag_position);
            GoodsBean goodsBean = (GoodsBean) getModels().get(position);
            // A tap on an item whose local item id is empty does nothing.
            if (!StringUtils2.isEmpty(goodsBean.getLocalItemId())) {
                Navigator.openProDetailWithCurrentStore(((Activity) SpecialSalesActivity.this), goodsBean.getLocalItemId());
            }
        }
    };


}

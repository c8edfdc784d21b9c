/*
 * Shows one shipment's logistics detail for an order: the tracking number and carrier, a goods
 * strip that toggles into a full goods list, and a list of trace entries. initData reads the order
 * id from the host activity's intent and requests data for the id given through setLogisticId. The
 * MultiLogisticView callbacks then switch between the loading, content and empty states. The goods
 * list is kept in a field so the detail rows can be built later, on the first toggle.
 */
package app.zalletix.a15509.view.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.order.LogisticInfoBean;
import app.zalletix.a15509.presenter.order.LogisticsDetailPresenter;
import app.zalletix.a15509.presenter.order.MultiLogisticPresenter;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseFragment;

import java.util.List;

public class LogisticsDetailFragment extends BaseFragment implements MultiLogisticView<LogisticInfoBean> {
    private MultiLogisticPresenter mPresenter;
    /**
     * Stays true until the detail rows are built, and is reset in onCreateView so a recreated view
     * builds them again.
     */
    private boolean mIsFirstShowGoodsDetail = true;
    private LinearLayout mLlGoodsDetailContainer;
    /**
     * Kept from the last fillGoodsInfo call so that showGoodsDetail can build the detail rows
     * later.
     */
    private List<LogisticInfoBean.GoodsList> mGoodsList;
    private LinearLayout mLlGoodsOverviewContainer;

    /**
     * Set by the host activity before the fragment loads, and passed to requestLogisticInfo in
     * initData.
     */
    private String mLogisticId;

    @Override
    public void onRefresh() {

    }

    public void setLogisticId(String logisticId) {
        mLogisticId = logisticId;
    }

    /**
     * Shows the content container and hides the empty one, writes the express number and company
     * labels, then builds the goods strip and the trace list.
     */
    public void showContent(LogisticInfoBean data) {
        findViewById(R.id.fragment_logistic_detail_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.fragment_logistic_detail_empty_ll).setVisibility(View.GONE);
        TextView tvLogisticNo = (TextView) findViewById(R.id.tv_logistic_no);
        TextView tvLogisticInfo = (TextView) findViewById(R.id.tv_logistic_info);
        tvLogisticNo.setText(new StringBuffer("快递单号：").append(data.getExpressNo()));
        tvLogisticInfo.setText(new StringBuffer("快递公司：").append(data.getExpressCompany()));
        fillGoodsInfo(data.getItemList());
        fillTrace(data.getExpressList());
    }

    /**
     * A null list changes nothing, so mGoodsList and the overview container keep their previous
     * values. Otherwise up to four square thumbnails, a weight-1 spacer and a clickable total
     * label are appended to the overview row.
     */
    private void fillGoodsInfo(List<LogisticInfoBean.GoodsList> goodsList) {
        if (goodsList == null) return;
        mGoodsList = goodsList;
        mLlGoodsOverviewContainer = (LinearLayout) findViewById(R.id.ll_goods_overview_container);
        int size = goodsList.size();
        int perViewWidth = DensityUtils.dp2px(getContext(), 45);
        int perViewMarginLeft = DensityUtils.dp2px(getContext(), 15);
        ImageView iv;
        LinearLayout.LayoutParams lp;
        LogisticInfoBean.GoodsList goodsItem;
        // at most three goods pictures; the fourth slot shows a "more" icon
        for (int i = 0; i < size && i <= 3; i++) {
            goodsItem = goodsList.get(i);
            iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            lp = new LinearLayout.LayoutParams(perViewWidth, perViewWidth);
            lp.leftMargin = perViewMarginLeft;
            mLlGoodsOverviewContainer.addView(iv, lp);
            // With six goods, indices 0 to 2 get pictures, and index 3 gets the icon and ends the
            // loop. With two goods, two pictures are shown and no icon. Exactly four goods also
            // give three pictures plus the icon.
            if (i >= 3) {
                iv.setImageResource(R.drawable.ic_more);
                break;
            }
            ImageLoader.getInstance().displayCircleImage(goodsItem.getPicPath(), iv);
        }
        // filler view pushing the goods count to the right
        View emptyView = new View(getContext());
        lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mLlGoodsOverviewContainer.addView(emptyView, lp);
        TextView tvMessage = new TextView(getContext());
        tvMessage.setSingleLine();
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setTextColor(Color.parseColor("#999999"));
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(getContext(), 12));
        int goodsCount = 0;

        // Sums the parsed quantity of each item rather than counting list entries, so quantities
        // 2, 1 and 3 give a total of 6.
        for (LogisticInfoBean.GoodsList goods : goodsList) {
            goodsCount += IdParser.parseInt(goods.getNum());
        }
        tvMessage.setText(new StringBuffer("共").append(goodsCount).append("件商品"));
        tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        tvMessage.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 10));
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.rightMargin = perViewMarginLeft;
        mLlGoodsOverviewContainer.addView(tvMessage, lp);

        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoodsDetail();
            }
        });
    }

    /**
     * A null or empty list only reveals the no-trace placeholder. Otherwise each entry is inflated
     * from item_logistic_trace and appended in list order, so the first entry received appears at
     * the top.
     */
    private void fillTrace(List<LogisticInfoBean.LogisticList> overviewList) {
        if (overviewList == null || overviewList.size() == 0) {
            findViewById(R.id.rl_no_trace).setVisibility(View.VISIBLE);
            return;
        }
        LinearLayout llTraceRootView = (LinearLayout) findViewById(R.id.ll_logistic_trace_container);
        int i = 0;
        for (LogisticInfoBean.LogisticList traceItemInfo : overviewList) {
            View traceItemView = View.inflate(getContext(), R.layout.item_logistic_trace, null);
            TextView tvInfo = (TextView) traceItemView.findViewById(R.id.tv_info);
            TextView tvTime = (TextView) traceItemView.findViewById(R.id.tv_time);
            tvInfo.setText(traceItemInfo.getExpressInfo());
            tvTime.setText(traceItemInfo.getExpressTime());
            // the newest trace entry is marked with a red dot
            if (i == 0) {
                ((ImageView) traceItemView.findViewById(R.id.iv_sign_dot)).setImageResource(R.drawable.ic_dot_red);
            }
            llTraceRootView.addView(traceItemView);
            i++;
        }
    }

    /**
     * Swaps the overview strip and the detail container on every call. On the first call with a
     * non-empty goods list it also inflates one row per item. While the list is null or empty the
     * flag stays true, so later toggles try again. It relies on fillGoodsInfo having set the
     * overview container.
     */
    private void showGoodsDetail() {
        if (mLlGoodsDetailContainer == null) {
            mLlGoodsDetailContainer = (LinearLayout) findViewById(R.id.ll_goods_detail_container);
        }
        if (mLlGoodsOverviewContainer.getVisibility() == View.VISIBLE) {
            mLlGoodsOverviewContainer.setVisibility(View.GONE);
            mLlGoodsDetailContainer.setVisibility(View.VISIBLE);
        } else {
            mLlGoodsDetailContainer.setVisibility(View.GONE);
            mLlGoodsOverviewContainer.setVisibility(View.VISIBLE);
        }
        // detail rows are built only once, on the first toggle
        if (!mIsFirstShowGoodsDetail || mGoodsList == null || mGoodsList.isEmpty()) return;
        mIsFirstShowGoodsDetail = false;
        // The tip row inside the detail container toggles back to the overview, so both directions
        // go through this one method.
        mLlGoodsDetailContainer.findViewById(R.id.rl_goods_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoodsDetail();
            }
        });
        for (LogisticInfoBean.GoodsList goodsItem : mGoodsList) {
            View goodsView = View.inflate(getContext(), R.layout.item_logistic_goods, null);
            ImageView ivAvatar = (ImageView) goodsView.findViewById(R.id.iv_picture);
            TextView tvTitle = (TextView) goodsView.findViewById(R.id.tv_title);
            TextView tvSku = (TextView) goodsView.findViewById(R.id.tv_sku);
            TextView tvSum = (TextView) goodsView.findViewById(R.id.tv_sum);
            ImageLoader.getInstance().displayImage(goodsItem.getPicPath(), R.drawable.list_loading_goods2, ivAvatar);
            tvTitle.setText(goodsItem.getTitle());
            tvSku.setText(goodsItem.getProductSKU());
            // The quantity is shown as its raw string after an x, for example x2.
            tvSum.setText(new StringBuffer("x").append(goodsItem.getNum()));
            mLlGoodsDetailContainer.addView(goodsView);
        }
    }

    @Override
    public void showLoadingView() {
        startLoading();
    }

    @Override
    public void stopLoadingView() {
        stopLoading();
    }

    /**
     * The order id is not used here; the fragment already reads it from the activity intent.
     */
    @Override
    public void showContent(String orderId, LogisticInfoBean data) {
        showContent(data);
    }

    @Override
    public void showErrorView(String errMsg) {
        findViewById(R.id.fragment_logistic_detail_ll).setVisibility(View.GONE);
        findViewById(R.id.fragment_logistic_detail_empty_ll).setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets the lazily built state because the fragment instance can outlive its view. A new
        // presenter is bound to this view each time.
        mIsFirstShowGoodsDetail = true;
        mLlGoodsDetailContainer = null;
        mLlGoodsOverviewContainer = null;
        mPresenter = new LogisticsDetailPresenter(getActivity(), this);
        return super.onCreateView(inflater, container, R.layout.fragment_logistic_detail, true, false);
    }

    @Override
    public void initData() {
        super.initData();
        // The order id comes from the host activity's intent, not from fragment arguments, so the
        // host must be started with KEY_ORDER_ID. If it is empty, no request is made.
        String orderId = getActivity().getIntent().getStringExtra(MultiLogisticsDetailActivity.KEY_ORDER_ID);
        if (StringUtils2.isEmpty(orderId)) return;
        mPresenter.setOrderId(orderId);
        mPresenter.requestLogisticInfo(mLogisticId);
    }
}

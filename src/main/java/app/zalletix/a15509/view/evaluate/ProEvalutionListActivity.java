/*
 * Shows one product's evaluations as a pull-to-refresh paged list, with a header holding two
 * filter labels: all evaluations and evaluations with pictures. onDataPrepare posts the product
 * id, page index, page size and current filter to "getItemEvaluationList" through one shared
 * callback; handleSuccess parses the result, updates the label counts and passes the page to
 * executeOnLoadDataSuccess. onGetView then renders each row, including a grid of evaluation
 * pictures and the merchant's first reply. Tapping a filter label changes evaluationType and
 * reloads, so evaluationType and isFirstLoading are shared between the request, the click handler
 * and the callback.
 */
package app.zalletix.a15509.view.evaluate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.ReplyBean;
import app.zalletix.a15509.model.javabean.evaluate.ProEvaluationBean;
import app.zalletix.a15509.model.javabean.evaluate.ProEvalutionListBean;

import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.businessframe.Component.pictureSaver.MagnifyImageSaveTool;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ListUtils;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品评论列表
 */
public class ProEvalutionListActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    /**
     * Product id from the "EXTRA_PRO_ID" extra, sent as LocalItemId; stays 0 when the intent lacks
     * it.
     */
    private int proId;
    private TextView tvAllEvalution, tvAllPicEvalution;
    /**
     * Sent as EvaluationType on every request; onClick switches it between 0 and 1 before
     * reloading.
     */
    private int evaluationType = 0;// 0 全部 1 有图
    /**
     * Records the isReload flag of the latest request so the shared callback can pass it to
     * executeOnLoadDataSuccess when the response arrives.
     */
    private boolean isFirstLoading = true;
    /**
     * Replaced with a new instance on every picture tap.
     */
    private MagnifyImageSaveTool imageSaveTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pro_evalution_list, R.layout.title_default2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name for the analytics StatService; it must match the one in onPause so the start
        // and end calls pair up.
        StatService.onPageStart(this, "评价详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "评价详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending requests tied to this activity, so no callback touches the views after
        // they are destroyed.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // proId is read before super.init() runs.
        if (intent != null) {
            proId = intent.getIntExtra("EXTRA_PRO_ID", 0);
        }

        super.init();

        initAdapter();

        setListener();
    }

    @Override
    public void initView() {
        super.initView();

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("评价详情");

        ListView lv = pullToRefreshAdapterViewBase.getRefreshableView();
        // The header holds the two filter labels and is added as a list header, so it scrolls with
        // the evaluations.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_proevaluationlist, null);
        lv.addHeaderView(headerView);
        tvAllEvalution = (TextView) headerView.findViewById(R.id.tvAllEvalution);
        tvAllPicEvalution = (TextView) headerView.findViewById(R.id.tvAllPicEvalution);
    }

    private void setListener() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        tvAllEvalution.setOnClickListener(this);
        tvAllPicEvalution.setOnClickListener(this);
    }

    @Override
    protected void onDataPrepare(final boolean isReload) {
        // Overwritten on each request; if a reload and a page load overlap, the callback uses the
        // flag of whichever request was made last.
        this.isFirstLoading = isReload;
        Map<String, String> params;
        params = new HashMap<>();
        params.put("CustomerId", String.valueOf(AppSession.AppConfig.getCustomerId()));
        params.put("LocalItemId", String.valueOf(proId));
        // indexPage and getPageSize() come from the base activity, which manages paging.
        params.put("PageIndex", String.valueOf(indexPage));
        params.put("PageSize", String.valueOf(getPageSize()));
        params.put("EvaluationType", String.valueOf(evaluationType));
        ApiClient.getInstance().post("getItemEvaluationList", params, standardCallback);
    }

    @Override
    public View onGetView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(this).inflate(R.layout.item_proevalution, null);

        ImageView rivCustomerLogo = ViewFinder.findView(convertView, R.id.rivEvaluateCustomer);
        TextView tvCusomerName = ViewFinder.findView(convertView, R.id.tvEvaluateCustomerName);
        TextView tvCommonCustomerLevel = ViewFinder.findView(convertView, R.id.tvEvaluateCustomerLevel);
        TextView tvEvaluationContent = ViewFinder.findView(convertView, R.id.tvEvaluationContent);
        TextView tvEvaluationTime = ViewFinder.findView(convertView, R.id.tvEvaluationTime);
        TextView tvEvaluationSku = ViewFinder.findView(convertView, R.id.tvEvaluationSku);
        ExactlyGridView gvEvaluatePicListView = ViewFinder.findView(convertView, R.id.gvEvaluationPicList);
        LinearLayout llytMechantReply = ViewFinder.findView(convertView, R.id.llytMerchantReply);
        TextView tvMerchantReply = ViewFinder.findView(convertView, R.id.tvMerchantReply);
        View viewBoldLine = ViewFinder.findView(convertView, R.id.viewBoldSolidLine);

        // Rows with a null item keep whatever the reused convertView last showed.
        ProEvaluationBean item = (ProEvaluationBean) adapter.getItem(position);
        if (item != null) {
            // 头像
            ImageLoader.getInstance().displayRoundImage(item.getCustomerLogo(), R.drawable.img_default_customer, rivCustomerLogo);
            // 姓名
            StringUtils2.setText(tvCusomerName, item.getCustomerName());
            // Lv.*
            if (!StringUtils2.isEmpty(item.getVipLevel())) {
                tvCommonCustomerLevel.setVisibility(View.VISIBLE);
                StringUtils2.setText(tvCommonCustomerLevel, "Lv." + item.getVipLevel());
            } else {
                tvCommonCustomerLevel.setVisibility(View.GONE);
            }
            // 评价内容
            StringUtils2.setText(tvEvaluationContent, item.getEvaluationContent());
            // 评价时间
            StringUtils2.setText(tvEvaluationTime, item.getEvaluationTime());
            // 商品规格
            StringUtils2.setText(tvEvaluationSku, item.getSku());

            // GridView
            if (!CollectionUtils.isEmpty(item.getPicUrlList())) {
                gvEvaluatePicListView.setVisibility(View.VISIBLE);
                // Builds one model per picture URL; the click listener captures this list so the
                // magnifier gets every picture of this evaluation, not just the tapped one.
                final List<BaseModel> pictureModels = new ArrayList<>();
                List<String> list = Arrays.asList(item.getPicUrlList());
                for (int i = 0; i < list.size(); i++) {
                    BaseModel model = new BaseModel();
                    model.setPicUrl(list.get(i));
                    pictureModels.add(model);
                }


                // A new adapter is made each time the row is bound, holding the same URLs as
                // pictureModels in the same order, so grid position positionL matches the
                // magnifier index.
                final U1CityAdapter<String> picAdapter = new U1CityAdapter<>();
                picAdapter.addData(Arrays.asList(item.getPicUrlList()));
                gvEvaluatePicListView.setAdapter(picAdapter);
                picAdapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
                    @Override
                    public View onGetView(final int positionL, View convertViewL, ViewGroup parent) {
                        if (convertViewL == null) {
                            convertViewL = LayoutInflater.from(ProEvalutionListActivity.this).inflate(R.layout.item_proevaluationpic, null);
                        }
                        final ImageView ivProEvaluationPic = ViewFinder.findView(convertViewL, R.id.ivProEvaluation);
                        ViewGroup.LayoutParams params = ivProEvaluationPic.getLayoutParams();
                        // Height is a quarter of the screen width minus 95dp, integer division;
                        // e.g. a 1080px screen at density 3 gives (1080 - 285) / 4 = 198px. Only
                        // the height is set here.
                        params.height = (DensityUtils.getScreenWidth((Context) ProEvalutionListActivity.this) - DensityUtils.dip2px(ProEvalutionListActivity.this, 95.0F)) / 4;
                        ivProEvaluationPic.setLayoutParams(params);
                        String picUrl = picAdapter.getItem(positionL);

                        // 加载评论图片
                        ImageLoader.getInstance().displayImage(picUrl, R.drawable.ic_no_picture, ivProEvaluationPic);
                        ivProEvaluationPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                imageSaveTool = new MagnifyImageSaveTool();
                                // Opens the magnifier at the tapped picture's index within this
                                // evaluation's pictures.
                                imageSaveTool.setDatas(ProEvalutionListActivity.this, pictureModels, positionL);
                                imageSaveTool.setShowDown(ivProEvaluationPic);
                            }
                        });
                        return convertViewL;
                    }
                });

            } else {
                gvEvaluatePicListView.setVisibility(View.GONE);
            }

            // 商家回复
            if (!CollectionUtils.isEmpty(item.getReplyList())) {
                // Only the first reply is shown, and only when both its content and sender name
                // are non-empty.
                ReplyBean replyBean = item.getReplyList()[0];
                if (!StringUtils2.isEmpty(replyBean.getReplyContent()) && !StringUtils2.isEmpty(replyBean.getFromName())) {
                    String strReplyContent = String.format("掌柜回复：%s", replyBean.getReplyContent());
                    // indexOf finds the full-width colon at the end of the fixed prefix, because
                    // the prefix comes first; coloring 0 to subCount + 1 covers the prefix and
                    // colon, e.g. colon at index 4 colors characters 0 to 4.
                    int subCount = strReplyContent.indexOf("：");
                    llytMechantReply.setVisibility(View.VISIBLE);
                    tvMerchantReply.setText(SpanUtils.colorText(strReplyContent, getResources().getColor(R.color.main_color), 0, subCount + 1));
                } else {
                    llytMechantReply.setVisibility(View.GONE);
                }
            } else {
                llytMechantReply.setVisibility(View.GONE);
            }

            // Hides the separator under the last row; every other row shows it, which also resets
            // recycled views.
            if (position == adapter.getCount() - 1) {
                viewBoldLine.setVisibility(View.GONE);
            } else {
                viewBoldLine.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // Back button finishes with the base activity's closing animation.
                finishAnimation();
                break;
            case R.id.tvAllEvalution: //全部
                // Highlights the selected label and greys the other, so exactly one filter looks
                // active.
                tvAllEvalution.setBackgroundResource(R.drawable.bg_textview_corners_orangebg);
                tvAllEvalution.setTextColor(Color.parseColor("#ffffff"));

                tvAllPicEvalution.setBackgroundResource(R.drawable.bg_textview_corners_graybg);
                tvAllPicEvalution.setTextColor(getResources().getColor(R.color.normal_text_color));
                evaluationType = 0;

                // Reloads with isReload true, so the new filter's results replace the list instead
                // of appending.
                getData(true);
                break;
            case R.id.tvAllPicEvalution: //有图
                tvAllPicEvalution.setBackgroundResource(R.drawable.bg_textview_corners_orangebg);
                tvAllPicEvalution.setTextColor(Color.parseColor("#ffffff"));

                tvAllEvalution.setBackgroundResource(R.drawable.bg_textview_corners_graybg);
                tvAllEvalution.setTextColor(getResources().getColor(R.color.normal_text_color));
                // Picture-only filter; sent as EvaluationType 1.
                evaluationType = 1;

                getData(true);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by every page request; failure callbacks do nothing here, so a failed load leaves the
     * list and labels as they were.
     */
    private ApiCallback standardCallback = new ApiCallback(this) {

        @Override
        public void onFailed(int errorType) {

        }

        @Override
        public void onBusinessFailure(ApiResponse response) {

        }

        @Override
        public void handleSuccess(ApiResponse response) {
            JsonConverter<ProEvalutionListBean> evaluation = new JsonConverter<>();
            // A null parse result makes the whole method do nothing.
            ProEvalutionListBean evaluationBean = evaluation.fromJson(response.getResult(), ProEvalutionListBean.class);

            if (evaluationBean != null) {
                // Counts are written only when at least one evaluation has pictures; otherwise the
                // labels keep their current text and visibility.
                if (evaluationBean.getPicEvaluationTotal() > 0) {
                    tvAllEvalution.setText(String.format("全部(%s)", evaluationBean.getEvaluationTotal()));
                    tvAllEvalution.setVisibility(View.VISIBLE);
                    tvAllPicEvalution.setText(String.format("有图(%s)", evaluationBean.getPicEvaluationTotal()));
                    tvAllPicEvalution.setVisibility(View.VISIBLE);
                }
                if (!CollectionUtils.isEmpty(evaluationBean.getEvaluationList())) {
                    List<ProEvaluationBean> Evaluations = Arrays.asList(evaluationBean.getEvaluationList());
                    if (!ListUtils.isEmpty(Evaluations)) {
                        // Passes the total count along with the page; the base activity receives
                        // it together with isFirstLoading to decide between replacing and
                        // appending.
                        executeOnLoadDataSuccess(Evaluations, evaluationBean.getEvaluationTotal(), isFirstLoading);
                    }
                } else {
                    // An empty or missing list is still reported, with null data, so the base
                    // activity gets the total and the load flag even when the page is empty.
                    executeOnLoadDataSuccess(null, evaluationBean.getEvaluationTotal(), isFirstLoading);
                }
            }
        }
    };
}

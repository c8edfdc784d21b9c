/*
 * Runs a points screen: a staggered grid of exchangeable items under a header that shows the
 * available point total, the sign-in, evaluation and download reward cells, and a set of links.
 * onDataPrepare requests a page of 20 exchange items. standardCallback parses the page bean,
 * updates the header from its flags and point values, and passes the item array to the paged base
 * class. onGetView binds items, item clicks open the detail screen with the clicked bean, and
 * onClick sends header links to other screens or to share(). Sign-in and task-refresh broadcasts
 * trigger a reload, and downLoadPointNum, set by the callback, feeds the share tip.
 */
package app.zalletix.a15509.view.integral;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.SharePlatformHelper;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.integral.IntegralExchangeBean;
import app.zalletix.a15509.model.javabean.integral.IntegralExchangePageBean;
import app.zalletix.a15509.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15509.presenter.H5.CouponH5Presenter;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.evaluate.EvaluatsCenterActivity;
import app.zalletix.a15509.view.productDetail.IntegralExchangeProDetailActivity;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshStaggeredGridView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.Arrays;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.engine.ShareEngineText;
import welrevio.umengcenter.share.view.ShareTipView;

public class IntegralParadiseActivity extends BaseAbsActivity<PullToRefreshStaggeredGridView> implements View.OnClickListener {

    private TextView signPointNumTxt;
    private TextView totalPointTxt;
    private RelativeLayout signRl;
    private RelativeLayout evaluateRl;
    private RelativeLayout shareRl;
    private View line1;
    private View line2;
    private TextView signature;
    /**
     * Download reward kept for the share tip. It stays 0 until a response with a download value
     * arrives, and it is not updated when getIsMaxDownLoad is 1.
     */
    private int downLoadPointNum;
    private TextView downLoadPointNumTxt;
    private TextView evaluatePointNumTxt;
    /**
     * Pull direction recorded by onDataPrepare and read by the asynchronous callback.
     */
    private boolean isDrawDown = false;
    private DisplayImageOptions displayImageOptions = DisplayOptions.buildOptions(R.drawable.list_loading_goods2, ImageScaleType.NONE);
    /**
     * The most recent parsed page response, replaced on every successful load.
     */
    private IntegralExchangePageBean integralExchangePageBean;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_integral_paradise,
                R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        //注册广播接收
        IntentFilter intentFilter = new IntentFilter();
        // onReceiveBroadCast reloads on exactly these two actions, so an action added here needs a
        // matching check there.
        intentFilter.addAction("ACTION_SIGNINSUCCESS_REFRESH");
        intentFilter.addAction("ACTION_REFRESH_INTEGRAL_TASK");
        setIntentFilter(intentFilter);

        initTopBar();
        initHeadView();
        // Pull gestures are disabled, so reloads come from getData calls such as the one in
        // onReceiveBroadCast.
        pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.DISABLED);
        initAdapter();
        pullToRefreshAdapterViewBase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header view added in initHeadView occupies grid position 0, so adapter
                // indexes are position - 1. The range check ignores taps on the header and on
                // anything past the last item.
                if (position - 1 >= 0 && position - 1 < adapter.getModels().size()) {//跳转商品详情
                    IntegralExchangeBean integralExchangeBean = (IntegralExchangeBean) adapter.getModels().get(position - 1);
                    Intent intent = new Intent();
                    intent.setClass(IntegralParadiseActivity.this, IntegralExchangeProDetailActivity.class);
                    intent.putExtra("integralExchange", integralExchangeBean);
                    startActivity(intent, false);

                }
            }
        });
    }

    /**
     * 初始化列表头部View
     */
    private void initHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_integral_paradise_head, null);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headView);
        totalPointTxt = (TextView) headView.findViewById(R.id.total_point);
        signPointNumTxt = (TextView) headView.findViewById(R.id.signPointNum);
        evaluatePointNumTxt = (TextView) headView.findViewById(R.id.evaluatePointNum);
        downLoadPointNumTxt = (TextView) headView.findViewById(R.id.downLoadPointNum);
        signature = (TextView) headView.findViewById(R.id.signature);
        signRl = (RelativeLayout) headView.findViewById(R.id.rl_sign);
        evaluateRl = (RelativeLayout) headView.findViewById(R.id.rl_evaluater);
        shareRl = (RelativeLayout) headView.findViewById(R.id.rl_share);
        line1 = headView.findViewById(R.id.line_1);
        line2 = headView.findViewById(R.id.line_2);
        // The three reward cells split the screen width minus 3 px and are 90 dp tall; on a 1080
        // px screen each cell is (1080 - 3) / 3 = 359 px wide.
        int signPointNumWidth = (DensityUtils.getScreenWidth(this) - 3) / 3;
        signRl.setLayoutParams(new LinearLayout.LayoutParams(signPointNumWidth, DensityUtils.dipToPx(IntegralParadiseActivity.this, 90.0F)));
        evaluateRl.setLayoutParams(new LinearLayout.LayoutParams(signPointNumWidth, DensityUtils.dipToPx(IntegralParadiseActivity.this, 90.0F)));
        shareRl.setLayoutParams(new LinearLayout.LayoutParams(signPointNumWidth, DensityUtils.dipToPx(IntegralParadiseActivity.this, 90.0F)));
        headView.findViewById(R.id.all_integral_task).setOnClickListener(this);
        headView.findViewById(R.id.integral_exchange_record).setOnClickListener(this);
        headView.findViewById(R.id.integral_rule).setOnClickListener(this);
        headView.findViewById(R.id.integral_detail).setOnClickListener(this);
        headView.findViewById(R.id.invite_friend).setOnClickListener(this);
        headView.findViewById(R.id.signature).setOnClickListener(this);
        headView.findViewById(R.id.product_evaluate).setOnClickListener(this);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // The customer id is sent as a string and the page size as the int 20, with the page
        // number taken from the inherited indexPage.
        ApiClient.getInstance().getIntegralExchangeList(AppSession.AppConfig.getCustomerId() + "", indexPage, 20, standardCallback);
    }

    /**
     * 积分兑换列表
     */
    ApiCallback standardCallback = new ApiCallback(this) {
        @Override
        public void handleSuccess(ApiResponse apiResponse) {
            JsonConverter<IntegralExchangePageBean> jsonConverter = new JsonConverter<IntegralExchangePageBean>();
            // A cell is shown only when its flag equals 1. Otherwise the cell is hidden along with
            // a divider: line1 when sign-in or evaluation is off, and line2 when the download cell
            // is off.
            integralExchangePageBean = (IntegralExchangePageBean) jsonConverter.fromJson(apiResponse.getResult(), IntegralExchangePageBean.class);
            //显示或隐藏签到，各类积分额...
            if (!StringUtils2.isEmpty(integralExchangePageBean.getIsOpenSign() + "") && integralExchangePageBean.getIsOpenSign() == 1) {
                signRl.setVisibility(View.VISIBLE);
            } else {
                signRl.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(integralExchangePageBean.getIsOpenEvaluateItem() + "") && integralExchangePageBean.getIsOpenEvaluateItem() == 1) {
                evaluateRl.setVisibility(View.VISIBLE);
            } else {
                evaluateRl.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(integralExchangePageBean.getIsDownLoadPointNum() + "") && integralExchangePageBean.getIsDownLoadPointNum() == 1) {
                shareRl.setVisibility(View.VISIBLE);
            } else {
                shareRl.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(integralExchangePageBean.getAvailablePoint() + "")) {//设置积分
                totalPointTxt.setText(integralExchangePageBean.getAvailablePoint() + "");
            }
            if (!StringUtils2.isEmpty(integralExchangePageBean.getSignPointNum())) {//设置签到积分
                // Point values are strings that may carry decimals; strToInt truncates them, so
                // "5.0" is shown as "+5".
                signPointNumTxt.setText("+" + strToInt(integralExchangePageBean.getSignPointNum()));
            }
            // The evaluation reward is written only when it parses to a nonzero value; otherwise
            // the view keeps whatever text it already had.
            if ((!StringUtils2.isEmpty(integralExchangePageBean.getEvaluatePointNum())) && IdParser.parseInt(integralExchangePageBean.getEvaluatePointNum()) != 0) {//设置评价商品积分
                evaluatePointNumTxt.setText("+" + strToInt(integralExchangePageBean.getEvaluatePointNum()));
            }
            // When getIsMaxDownLoad is 1, neither the cell text nor downLoadPointNum is updated.
            if (!StringUtils2.isEmpty(integralExchangePageBean.getDownLoadPointNum()) && !(integralExchangePageBean.getIsMaxDownLoad() == 1)) {
                downLoadPointNum = strToInt(integralExchangePageBean.getDownLoadPointNum());
                downLoadPointNumTxt.setText("+" + strToInt(integralExchangePageBean.getDownLoadPointNum()));
            }
            // A signed state of 1 shows the signed icon and disables the sign-in button, and 0
            // shows the unsigned icon and enables it; any other value leaves the button as it was.
            // setBounds is needed because setCompoundDrawables draws with the drawable's existing
            // bounds.
            if(!StringUtils2.isEmpty(integralExchangePageBean.getIsSigned()+"") && IdParser.parseInt(integralExchangePageBean.getIsSigned()) == 1 ){
                Drawable drawable= getResources().getDrawable(R.drawable.ic_has_signature);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                signature.setCompoundDrawables(null, drawable, null, null);
                signature.setEnabled(false);
            }else if(!StringUtils2.isEmpty(integralExchangePageBean.getIsSigned()+"") && IdParser.parseInt(integralExchangePageBean.getIsSigned())==0){
                Drawable drawable= getResources().getDrawable(R.drawable.ic_no_signature);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                signature.setCompoundDrawables(null, drawable, null, null);
                signature.setEnabled(true);
            }
            // A null item array skips executeOnLoadDataSuccess, so the list is not updated for
            // that response even though the header is.
            if (!(integralExchangePageBean.getAvailableExchageList() == null)) {
                executeOnLoadDataSuccess(Arrays.asList(integralExchangePageBean.getAvailableExchageList()),
                        apiResponse.getTotal(),
                        isDrawDown);
            }
        }

        @Override
        public void onFailed(int statusCode) {
            // On failure the refresh animation is ended and an error toast is shown; the header
            // keeps its previous values.
            pullToRefreshAdapterViewBase.onRefreshComplete();
            ToastUtil.showError(IntegralParadiseActivity.this);
        }
    };

    /**
     * 判断空布局
     */
    @Override
    protected void viewHandler() {
        super.viewHandler();
        // Example with a page size of 20: on page 2 with a total of 45, 2 * 20 = 40 < 45, so more
        // items remain and the footer is hidden. With a total of 40 the none-data footer appears,
        // and a total of 0 uses the empty-exchange footer instead.
        if (getTotalCount() == 0) {//显示没有数据
            setFooter(R.layout.layout_none_exchange_goods_foot_view);
            getFooterLl().setVisibility(View.VISIBLE);
        } else if (getIndexPage() * getPageSize() < getTotalCount()) {//还有更多数据，隐藏底部
            getFooterLl().setVisibility(View.GONE);
        } else {//没有更多数据
            setFooter(R.layout.footer_adapterview_none_data);
            getFooterLl().setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化TopBar
     */
    private void initTopBar() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("积分乐园");
        titleView.setTextSize(20);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Most links start an activity. The rules link loads through CouponH5Presenter, and the
        // invite link builds a share instead.
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.integral_rule://规则介绍
                new CouponH5Presenter(this).load();
                break;
            case R.id.integral_detail://积分明细
                Intent intentet = new Intent(this, IntegralDetailActivity.class);
                startActivity(intentet, false);
                break;
            case R.id.all_integral_task://全部任务
                Intent intentTask = new Intent(this, IntegralTaskActivity.class);
                startActivity(intentTask, false);
                break;
            case R.id.signature://签到
                Intent intentSignature = new Intent(this, SignInActivity.class);
                startActivity(intentSignature, false);
                break;
            case R.id.product_evaluate://商品评论
                Intent intentEvaluate = new Intent(this, EvaluatsCenterActivity.class);
                startActivity(intentEvaluate, false);
                break;
            case R.id.invite_friend://邀请好友
                share();
                break;
            case R.id.integral_exchange_record://兑换记录
                Intent intent = new Intent(this, IntegralRecordActivity.class);
                startActivity(intent, false);
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        String imgUrl = AppSession.getDefaultShareImageUrl();
         // The configuration is loaded first if it is missing, because the title below reads the
         // business name from its guide bean.
         if (AppSession.AppConfig == null || AppSession.AppConfig.getGuideBean() == null) {
            AppSession.loadConfig(this);
        }
        String title = "重要的事只说一遍！“" + AppSession.AppConfig.getGuideBean().getBusinessName() + "”会员身份限量领取啦！";
        // The landing link carries share=1 and the current customer id as easyAgentId, and it is
        // passed through ShareUrlBuilder before use.
        String contentUrl = AppSession.getH5BaseUrl() + "/downShare" + "?share=1&easyAgentId=" + AppSession.AppConfig.getCustomerId();
        String content = "领特殊身份，享会员特权，还能召唤暖暖的专属" +
                AppPrefs.getGuiderAlias(this) + "哦！";
        //分享内容
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(title);
        shareContent.setContent(content);
        shareContent.setImageUrl(imgUrl);
        shareContent.setUrl(ShareUrlBuilder.build(contentUrl));

        //文本分享内容
        ShareEngineText engineText = new ShareEngineText();
        engineText.setText("扫码限量领取会员身份");
        shareContent.setEngineText(engineText);
        //分享平台选择
        String tipWords = "成功邀请好友并下载即可获得 " + downLoadPointNum + " 积分哦~";
        Platform[] platforms = SharePlatformHelper.getPlatforms(shareContent);
        //分享面板提示
        ShareTipView shareTipView = new ShareTipView(this);
        // The tip goes through Html.fromHtml, so any markup in it is rendered rather than shown as
        // text.
        shareTipView.setTip(Html.fromHtml(tipWords));
        ShareManager.getInstance().share(this, shareContent, platforms, shareTipView, null);



    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given, and its child views are looked up
        // through ViewFinder on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_integral_exchange,
                    null);
        }
        IntegralExchangeBean integralExchangeBean = (IntegralExchangeBean) adapter.getModels().get(position);
        ImageView pic = (ImageView) ViewFinder.findView(convertView, R.id.integral_exchange_pic);
        TextView title = (TextView) ViewFinder.findView(convertView, R.id.integral_exchange_title);
        TextView score = (TextView) ViewFinder.findView(convertView, R.id.integral_exchange_score);
        // The image height is half of the screen width minus 50 px; a 1080 px screen gives (1080 -
        // 50) / 2 = 515 px.
        int heightpic = (DensityUtils.getScreenWidth(this) - 50) / 2;
        pic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightpic));
        String imgStr = integralExchangeBean.getPicUrl();
        if (!StringUtils2.isEmpty(imgStr)) {
            String imgUrl = ImageUrlUtils.getResizedUrl(this, imgStr, 200);
            ImageLoader.getInstance().displayImage(imgUrl, R.drawable.list_loading_goods2, pic);
        }
        if (!StringUtils2.isEmpty(integralExchangeBean.getTitle())) {
            title.setText(integralExchangeBean.getTitle());
        }
        if (!StringUtils2.isEmpty(integralExchangeBean.getExchagePointNum())) {
            score.setText(integralExchangeBean.getExchagePointNum() + "积分");
        }
        //积分商品数量限制
        TextView tv = (TextView) ViewFinder.findView(convertView, R.id.tv_amount_limit);
        // A missing or empty remaining count shows no text; decimals are truncated; -1 means no limit.
        String surplusStr = integralExchangeBean.getSurplusNum();
        int surplusNum = StringUtils2.isEmpty(surplusStr) ? 0 : strToInt(surplusStr);
        if (StringUtils2.isEmpty(surplusStr)) {
            tv.setText("");
        } else if (surplusNum == -1) {
            tv.setText("无限制");
        } else {
            // For example, a remaining count of "12.9" becomes 12 and is shown as 剩余12.
            tv.setText(String.format("剩余%d", surplusNum));
        }

        return convertView;
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        // Both actions registered in initView trigger getData(true) to reload the screen's data.
        if (action.equals("ACTION_SIGNINSUCCESS_REFRESH") || action.equals("ACTION_REFRESH_INTEGRAL_TASK")) {//签到成功之后 或者 刷新任务列表
            getData(true);
        }
    }

    /**
     * 将数值字符串转为整型，去掉小数部分
     */
    public int strToInt(String str) {
        // Parses the string as a double and casts it, truncating toward zero: "7.8" gives 7 and
        // "-1.5" gives -1. A non-numeric string makes Double.parseDouble throw
        // NumberFormatException, and null throws NullPointerException.
        double num = Double.parseDouble(str);
        return (int) num;
    }
    /**
     * 百度数据分析
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start here, and onPause ends them under the same page label.
        StatService.onPageStart(IntegralParadiseActivity.this,"积分乐园");
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(IntegralParadiseActivity.this,"积分乐园");

    }
}

/*
 * Shows one guide post fetched by id, with its date, text, likes, images, goods and comments, and
 * lets the viewer toggle a like. initData reads the extras and requests the post, and showDynamic
 * fills every section from the parsed bean. submitPraise changes the like state only after the
 * server reports success. dynamicBean stays null until a load succeeds, so like taps before that
 * are ignored. A successful like change sets RESULT_OK for the caller.
 */
package app.zalletix.a15509.view.guiderStation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.comment.CommentBean;
import app.zalletix.a15509.model.javabean.guiderStation.DarenDynamicBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

/**
 * 导购动态详情：内容、图片、商品、点赞和评论
 * extras: dynamicId 动态id；isComment 1为从评论入口进入(定位到评论)
 */
public class ShopGuideDynamicDetailActivity extends RealBaseActivity implements View.OnClickListener {

    private String dynamicId;
    /**
     * A value of 1 means the page was opened from a comment entry and should scroll to the
     * comments; any other value leaves the scroll at the top.
     */
    private int isComment;
    private DarenDynamicBean dynamicBean;

    private ScrollView scrollView;
    private TextView dateTv, contentTv, praiseTv, commentTitleTv;
    private ExactlyGridView imageGv;
    private ExactlyListView goodsLv;
    private LinearLayout commentLl;
    private ShopGuideImageAdapter imageAdapter;
    private ShopGuideGoodsAdapter goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shop_guide_dynamic_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("动态详情");
        title.setTextSize(20);
        ImageButton back = (ImageButton) findViewById(R.id.ibt_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.dynamic_detail_sv);
        dateTv = (TextView) findViewById(R.id.dynamic_detail_date_tv);
        contentTv = (TextView) findViewById(R.id.dynamic_detail_content_tv);
        praiseTv = (TextView) findViewById(R.id.dynamic_detail_praise_tv);
        commentTitleTv = (TextView) findViewById(R.id.dynamic_detail_comment_title_tv);
        imageGv = (ExactlyGridView) findViewById(R.id.dynamic_detail_image_gv);
        goodsLv = (ExactlyListView) findViewById(R.id.dynamic_detail_goods_lv);
        commentLl = (LinearLayout) findViewById(R.id.dynamic_detail_comment_ll);
        praiseTv.setOnClickListener(this);

        // 详情页里的图片不再跳转本页
        imageAdapter = new ShopGuideImageAdapter(this);
        imageGv.setAdapter(imageAdapter);
        goodsAdapter = new ShopGuideGoodsAdapter(this);
        goodsLv.setAdapter(goodsAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        dynamicId = getIntent().getStringExtra("dynamicId");
        isComment = getIntent().getIntExtra("isComment", 0);
        // The config is loaded if it is missing; if it is still null, or there is no id, nothing
        // is requested and the page stays empty.
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
        if (StringUtils2.isEmpty(dynamicId) || AppSession.AppConfig == null) {
            return;
        }
        ApiClient.getInstance().getDynamicDetail(AppSession.AppConfig.getCustomerId() + "", dynamicId, new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                dynamicBean = new JsonConverter<DarenDynamicBean>().fromJson(response.getResult(), DarenDynamicBean.class);
                // A null parse result leaves the page as it was.
                if (dynamicBean != null) {
                    showDynamic();
                }
            }

            @Override
            public void onFailed(int errorType) {
            }
        });
    }

    private void showDynamic() {
        String created = dynamicBean.getCreated();
        // "yyyy-MM-dd HH:mm:ss"只显示到分钟
        if (!StringUtils2.isEmpty(created) && created.length() == 19) {
            created = created.substring(0, 16);
        }
        StringUtils2.setText(dateTv, created);
        StringUtils2.setText(contentTv, dynamicBean.getDynamicContents());
        updatePraise();

        // A null or empty list hides the section instead of showing an empty grid; the goods list
        // below is handled the same way.
        if (dynamicBean.getPicUrlList() != null && !dynamicBean.getPicUrlList().isEmpty()) {
            imageGv.setVisibility(View.VISIBLE);
            imageAdapter.setData(dynamicBean.getPicUrlList());
        } else {
            imageGv.setVisibility(View.GONE);
        }
        if (dynamicBean.getGoodsModels() != null && !dynamicBean.getGoodsModels().isEmpty()) {
            goodsLv.setVisibility(View.VISIBLE);
            goodsAdapter.setData(dynamicBean.getGoodsModels());
        } else {
            goodsLv.setVisibility(View.GONE);
        }

        // Uses the server total, which can differ from the number of comments listed below.
        commentTitleTv.setText("评论(" + dynamicBean.getCommentTotal() + ")");
        // Cleared first so that a repeated load does not add the comment rows twice.
        commentLl.removeAllViews();
        List<CommentBean> comments = dynamicBean.getCommentContentList();
        if (comments != null) {
            for (CommentBean comment : comments) {
                TextView commentTv = new TextView(this);
                commentTv.setPadding(0, 8, 0, 8);
                commentTv.setTextColor(getResources().getColor(R.color.dark_text_color));
                // Example: name A and content Nice give "A:  Nice".
                commentTv.setText(comment.getCommentName() + ":  " + comment.getCommentContent());
                commentLl.addView(commentTv);
            }
        }
        if (isComment == 1) {
            // Posted so the scroll runs after layout, when commentTitleTv has its final top
            // position.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, commentTitleTv.getTop());
                }
            });
        }
    }

    private void updatePraise() {
        // Example: a liked post with 5 likes shows "已赞 5" and is selected; an unliked one shows "赞
        // 5".
        praiseTv.setText((dynamicBean.getIsPraised() == 1 ? "已赞 " : "赞 ") + dynamicBean.getPraiseNum());
        praiseTv.setSelected(dynamicBean.getIsPraised() == 1);
    }

    /**
     * 点赞/取消点赞，服务器成功后才改本地数
     */
    private void submitPraise() {
        // Sends the opposite of the current state: 0 becomes 1 (like), and any other value becomes
        // 0 (unlike).
        final int isLiked = dynamicBean.getIsPraised() == 0 ? 1 : 0;
        ApiClient.getInstance().submitDynamicPraise(AppSession.AppConfig.getCustomerId() + "", dynamicBean.getThemeId(), isLiked,
                new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        if (response.isSuccess()) {
                            dynamicBean.setIsPraised(isLiked + "");
                            // Example: 5 likes plus a new like gives 6, and an unlike gives 4; the
                            // count is stored back as text.
                            dynamicBean.setPraiseNum((dynamicBean.getPraiseNum() + (isLiked == 1 ? 1 : -1)) + "");
                            updatePraise();
                            // Tells the opening screen that the like state changed.
                            setResult(RESULT_OK);
                        }
                    }

                    @Override
                    public void onFailed(int errorType) {
                    }
                }.withView(praiseTv));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.dynamic_detail_praise_tv:
                if (dynamicBean != null) {
                    submitPraise();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Loads one group-buy by its id and shows the product, prices, members and status, then gives a
 * single action button one of three jobs. When the group is no longer waiting, the button opens
 * the product. When the viewer owns the group, it shares it. Otherwise it starts the join flow.
 * isWaiting is the common test behind these choices, and the button does nothing until detail has
 * loaded. When the page is opened as an invitation to the viewer's own waiting group, the share
 * sheet opens once after loading.
 */
package app.zalletix.a15509.view.groupOn;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.groupOn.GroupOnDetailBean;
import app.zalletix.a15509.presenter.groupOn.GroupOperator;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;

import java.io.Serializable;

/**
 * 拼团详情。extra：groupOnItemId(参团编号)、isInvitation(是否邀请参团)、role(查看者身份)。
 * 自己的待成团可邀请好友，别人的待成团可参团，其余情况可去看商品
 */
public class GroupOnDetailActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * 查看者身份：myself自己的团，others别人的团
     */
    public static class Role implements Serializable {
        public static final String MYSELF = "myself";
        public static final String OTHERS = "others";

        /**
         * Stored and exposed, but only role decides isMyself.
         */
        private String customerId;
        private String role;

        public Role(String customerId, String role) {
            this.customerId = customerId;
            this.role = role;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getRole() {
            return role;
        }

        /**
         * Any value other than MYSELF, including null, counts as someone else's group.
         */
        public boolean isMyself() {
            return MYSELF.equals(role);
        }
    }

    /**
     * Replaced when the operator retries with a new id or the loaded detail carries a non-empty
     * id, so later share and join calls use the current one.
     */
    private String groupDetailId;
    /**
     * Cleared once the share sheet has opened, so later reloads do not open it again.
     */
    private boolean isInvitation;
    private Role role;
    private GroupOnDetailBean detail;

    private ImageView ivPic;
    private TextView tvGoodsTitle, tvPrice, tvMarketPrice, tvStatus, tvMembers;
    private Button btnAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_groupon_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        groupDetailId = getIntent().getStringExtra("groupOnItemId");
        isInvitation = getIntent().getBooleanExtra("isInvitation", false);
        role = (Role) getIntent().getSerializableExtra("role");
        // Without a role extra the viewer is treated as OTHERS, so a waiting group offers joining.
        // AppSession.AppConfig must already be loaded here.
        if (role == null) {
            role = new Role(String.valueOf(AppSession.AppConfig.getCustomerId()), Role.OTHERS);
        }
        ((TextView) findViewById(R.id.tv_title)).setText("拼团详情");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ivPic = (ImageView) findViewById(R.id.iv_groupon_detail_pic);
        tvGoodsTitle = (TextView) findViewById(R.id.tv_groupon_detail_title);
        tvPrice = (TextView) findViewById(R.id.tv_groupon_detail_price);
        tvMarketPrice = (TextView) findViewById(R.id.tv_groupon_detail_market_price);
        tvStatus = (TextView) findViewById(R.id.tv_groupon_detail_status);
        tvMembers = (TextView) findViewById(R.id.tv_groupon_detail_members);
        btnAction = (Button) findViewById(R.id.btn_groupon_detail_action);
        btnAction.setOnClickListener(this);
        // Kept hidden until showDetail runs, so there is nothing to tap before data arrives.
        btnAction.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        loadDetail();
    }

    private void loadDetail() {
        // Also called again after some join results; on a failed load the previously shown detail
        // stays as it is.
        GroupOperator.getInstance(this).requestGroupDetail("", groupDetailId, false,
                new GroupOperator.ReqGroupDetailInfoCallback() {
                    @Override
                    public void onReqComplete(int code, GroupOnDetailBean data) {
                        if (code == CODE_SUCCESS && data != null) {
                            showDetail(data);
                        } else {
                            ToastUtil.show(GroupOnDetailActivity.this, "拼团信息加载失败");
                        }
                    }

                    @Override
                    public void onPreRequestAgain(String newGroupDetailId) {
                        // Called before the operator requests again with another id; keeping that
                        // id makes later share and join calls target it.
                        groupDetailId = newGroupDetailId;
                    }
                });
    }

    private void showDetail(GroupOnDetailBean data) {
        detail = data;
        // An empty id in the response keeps the id the page was opened with.
        if (!StringUtils2.isEmpty(data.getGroupDetailId())) {
            groupDetailId = data.getGroupDetailId();
        }
        if (!StringUtils2.isEmpty(data.getPicUrl())) {
            ImageLoader.getInstance().displayImage(data.getPicUrl(), ivPic);
        }
        tvGoodsTitle.setText(data.getTitle());
        // Example: group size 3 and price 19.9 give "3人团 ¥19.9"; an empty group price leaves the
        // line blank.
        tvPrice.setText(StringUtils2.isEmpty(data.getGroupPrice()) ? "" : data.getGroupNum() + "人团 ¥" + data.getGroupPrice());
        tvMarketPrice.setText(StringUtils2.isEmpty(data.getMarketPrice()) ? "" : "单买价 ¥" + data.getMarketPrice());

        // Example: members A (leader) and B produce "参团成员：A(团长)、B"; an empty or missing list
        // leaves the view blank.
        StringBuilder members = new StringBuilder();
        if (data.getMemberList() != null) {
            for (GroupOnDetailBean.Member member : data.getMemberList()) {
                if (members.length() > 0) {
                    members.append("、");
                }
                members.append(member.getNickName());
                if (member.getIsLeader() == 1) {
                    members.append("(团长)");
                }
            }
        }
        tvMembers.setText(members.length() == 0 ? "" : "参团成员：" + members);

        // Order matters: detail status 2 or 3 takes precedence over an ended activity, and only
        // when none of these apply is the group waiting, which matches isWaiting.
        boolean activityEnded = "3".equals(data.getGroupStauts());
        String detailStatus = data.getGroupDetailStatus();
        btnAction.setVisibility(View.VISIBLE);
        if ("2".equals(detailStatus)) {
            tvStatus.setText("拼团成功");
            btnAction.setText("去看看商品");
        } else if ("3".equals(detailStatus)) {
            tvStatus.setText("拼团失败");
            btnAction.setText("去看看商品");
        } else if (activityEnded) {
            tvStatus.setText("拼团活动已结束");
            btnAction.setText("去看看商品");
        } else {
            // Example: surplus 2 and no end time give "还差2人成团".
            tvStatus.setText("还差" + data.getSurplusNum() + "人成团"
                    + (StringUtils2.isEmpty(data.getEndTime()) ? "" : "，" + data.getEndTime() + "结束"));
            btnAction.setText(role.isMyself() ? "邀请好友参团" : "我要参团");
        }
        // 支付成功后以邀请方式打开自己的待成团，直接弹出分享，只弹一次
        if (isInvitation && role.isMyself() && isWaiting()) {
            isInvitation = false;
            shareGroup();
        }
    }

    private void shareGroup() {
        // Needs detail to be loaded; the surplus count is sent as text.
        Navigator.shareGroupOn(this, groupDetailId, String.valueOf(detail.getSurplusNum()),
                detail.getMarketPrice(), detail.getGroupPrice(), detail.getTitle(), detail.getPicUrl());
    }

    /**
     * 待成团且活动未结束时才能邀请或参团
     */
    private boolean isWaiting() {
        // These are the same conditions as the final else branch in showDetail: group status is
        // not 3, and detail status is neither 2 nor 3.
        return detail != null && !"3".equals(detail.getGroupStauts())
                && !"2".equals(detail.getGroupDetailStatus()) && !"3".equals(detail.getGroupDetailStatus());
    }

    private void joinGroup() {
        GroupOperator.GroupParams params = new GroupOperator.GroupParams();
        params.customerId = String.valueOf(AppSession.AppConfig.getCustomerId());
        params.itemId = detail.getItemId();
        params.itemType = detail.getItemType();
        // Falls back to the stored current store when the detail has no store id.
        params.storeId = StringUtils2.isEmpty(detail.getStoreId())
                ? AppPrefs.getCurrentStoreId(this) + "" : detail.getStoreId();
        // Expects "lat,lng". Example: "31.2,121.4" sets latitude 31.2 and longitude 121.4. Without
        // a comma both values stay unset.
        String loc = AppPrefs.getCacheLocation();
        if (!StringUtils2.isEmpty(loc) && loc.contains(",")) {
            params.latitude = loc.split(",")[0];
            params.longitude = loc.split(",")[1];
        }
        // 团号为参团编号，活动id为拼团活动id
        params.groupActivityId = groupDetailId;
        params.activityId = detail.getGroupActivityId();
        params.groupDetailId = groupDetailId;
        GroupOperator.getInstance(this).requestProductInfo(params, new GroupOperator.JoinGroupCallback() {
            @Override
            public void onStartReqProInfo() {
            }

            @Override
            public void onReqProInfoComplete(int code, ContentValues values) {
                // Only ERROR gives feedback here; other codes go on silently.
                if (code == ERROR) {
                    ToastUtil.show(GroupOnDetailActivity.this, "商品信息加载失败");
                }
            }

            @Override
            public void onStartReqBuyPro() {
            }

            @Override
            public void onJoinIntercepte(int code, ContentValues values) {
                switch (code) {
                    // A new order and an earlier unpaid order both open the order page with the
                    // orderParams value.
                    case SUCCESS:
                    case HAS_ORDER_NOT_PAY:
                        Navigator.openH5Content(GroupOnDetailActivity.this, values.getAsString("orderParams"));
                        break;
                    // The group filled up or the activity ended in the meantime, so the detail
                    // reloads and the button stops offering to join.
                    case GROUP_COMPLETE:
                        ToastUtil.show(GroupOnDetailActivity.this, "该团已成团");
                        loadDetail();
                        break;
                    case GROUP_ACTIVITY_FINISHE:
                        ToastUtil.show(GroupOnDetailActivity.this, "拼团活动已结束");
                        loadDetail();
                        break;
                    case JOIN_GROUP_YET:
                        ToastUtil.show(GroupOnDetailActivity.this, "您已参团或已开团！");
                        break;
                    case WAITTING_GROUP_COMPLETE:
                        ToastUtil.show(GroupOnDetailActivity.this, "组团还未完成，请等待成团");
                        break;
                    default:
                        ToastUtil.show(GroupOnDetailActivity.this, "参团失败");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.btn_groupon_detail_action:
                // Taps before the first successful load do nothing.
                if (detail == null) {
                    return;
                }
                if (!isWaiting()) {
                    Navigator.openProDetail(this, detail.getItemId(), detail.getStoreId());
                } else if (role.isMyself()) {
                    shareGroup();
                } else {
                    joinGroup();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Builds and shows a member's level-up dialog and picks one of three layouts from the gift list
 * given to showUpgradeDialog: a plain notice when there are no gifts, a summary with a button to a
 * gift list when there are several, and the gift's details when there is exactly one. The dialog
 * is created on the first call and kept in a field, so later calls reuse it and set new content
 * before looking up views. Every layout fills its level line through setLevelText, and each button
 * opens another screen and then dismisses the dialog.
 */
package app.zalletix.a15509.view.customer;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.customer.GiftBean;
import app.zalletix.a15509.view.coupon.NewCouponActivity;
import app.zalletix.a15509.view.customView.SimpleCloseableDialog;

import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.BaseActivity;

import java.util.List;

public class MemberUpgradeDialog {

    private BaseActivity activity;
    private int vipLevel;
    private SimpleCloseableDialog dialog;
    /**
     * Guards only the no-gift layout's button: a tap acts only when isFastClick returns false.
     */
    private FastClickAvoider checker = new FastClickAvoider();

    public MemberUpgradeDialog(BaseActivity activity, int vipLevel) {
        this.activity = activity;
        this.vipLevel = vipLevel;
    }

    // No gifts: plain level-up notice; several gifts: link to the gift list; one gift: show it directly
    public void showUpgradeDialog(List<GiftBean> gifts) {

        // Created lazily and then reused, so each call after the first shows the same dialog
        // object with freshly set content.
        if (dialog == null)
            dialog = new SimpleCloseableDialog(activity);

        // Null and empty lists both take the plain level-up layout.
        if (gifts == null || gifts.size() <= 0) {
            dialog.setContent(R.layout.dialog_member_level_up);
            ViewGroup contentGroup = dialog.getContentGroup();

            setLevelText(contentGroup, R.id.tv_level_and_ramark, vipLevel);
            ((TextView) contentGroup.findViewById(R.id.tv_level_up_btn)).setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checker.isFastClick()) {
                        Intent intent = new Intent(activity, MyPrivilegeActivity.class);
                        activity.startActivity(intent, false);
                        dialog.dismiss();
                    }
                }
            });
        } else {

            // Two or more gifts are not listed in the dialog; the button instead passes the level
            // to UpgradeGiftActivity under the EXTRA_VIP_LEVEL key.
            if (gifts.size() > 1) {
                dialog.setContent(R.layout.dialog_content_upgrade_privilege);
                ViewGroup contentGroup = dialog.getContentGroup();
                setLevelText(contentGroup, R.id.dialog_content_upgrade_privilege_level_tv, vipLevel);
                Button checkBtn = (Button) contentGroup.findViewById(R.id.dialog_content_upgrade_privilege_birthday_btn);
                checkBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, UpgradeGiftActivity.class);
                        intent.putExtra("EXTRA_VIP_LEVEL", vipLevel);
                        activity.startActivity(intent, false);
                        dialog.dismiss();
                    }
                });
            } else {

                dialog.setContent(R.layout.dialog_content_gift);
                ViewGroup contentGroup = dialog.getContentGroup();

                setLevelText(contentGroup, R.id.dialog_content_gift_level_tv, vipLevel);

                // Only reached with exactly one gift, so index 0 is that gift.
                GiftBean giftBean = gifts.get(0);
                TextView detailTv = (TextView) contentGroup.findViewById(R.id.dialog_content_gift_detail_tv);
                // The fixed prefix is five characters long, which is why the highlight below is
                // given index 5; with an empty summary only the prefix is shown.
                String detailStr = StringUtils.isEmpty(giftBean.getSummary()) ? "升级奖励：" : "升级奖励：" + giftBean.getSummary();
                detailTv.setText(SpanUtils.highlight(detailStr, "#FE5D56", 5));

                ImageView giftIv = (ImageView) contentGroup.findViewById(R.id.dialog_content_gift_iv);
                TextView noticeTv = (TextView) contentGroup.findViewById(R.id.dialog_content_gift_notice_tv);
                Button giftBtn = (Button) contentGroup.findViewById(R.id.dialog_content_gift_btn);
                // Type 1 shows the gift's picture and a button to the coupon screen; type 0 shows
                // a built-in points icon and hides the button; any other type leaves the image,
                // notice and button as the layout inflated them.
                if (giftBean.getType() == 1) {
                    ImageLoader.getInstance().displayImage(giftBean.getPicUrl(), giftIv);
                    noticeTv.setText("获得礼券可在[我的券]中查看");
                    giftBtn.setVisibility(View.VISIBLE);
                    giftBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, NewCouponActivity.class);
                            activity.startActivity(intent, false);
                            dialog.dismiss();
                        }
                    });
                } else if (giftBean.getType() == 0) {
                    giftIv.setImageResource(R.drawable.ic_integration_round);
                    noticeTv.setText("获得积分可在[我的积分]中查看");
                    giftBtn.setVisibility(View.GONE);
                }
            }
        }
        dialog.show();
    }

    /**
     * Writes the level sentence into the given TextView and highlights only the level token; the
     * fixed lead-in is seven characters, so for vipLevel 3 the token Lv3 spans indices 7 to 10.
     */
    private void setLevelText(ViewGroup contentGroup, int levelTvId, int vipLevel) {
        TextView levelTv = (TextView) contentGroup.findViewById(levelTvId);
        String vipLtr = "Lv" + vipLevel;
        levelTv.setText(SpanUtils.highlight("已经成功升级至" + vipLtr + "等级", "#FE5D56", 7,
                7 + vipLtr.length()));
    }
}

/*
 * Shows a small tip below an anchor view, telling the user how many points sharing an item earns,
 * and closes it when its content is tapped or three seconds after it appears. Each call to show
 * builds a new PopupWindow and stores it in the single field that dismiss reads, so dismiss only
 * ever closes the most recently shown popup.
 */
package app.zalletix.a15509.view.customView;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.share.ShareBusinessConfigBean;
import app.zalletix.a15509.utils.AppPrefs;

import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 商品详情分享按钮下的提示：分享商品可得积分；点击或3秒后消失
 */
public class ShareIntegralTipsPopup {

    /**
     * Delay in milliseconds before the posted task calls dismiss.
     */
    private static final long SHOW_TIME = 3000;

    private PopupWindow popupWindow;

    public void show(View anchor) {
        // A popup can only be attached through a window token, so nothing is shown while the
        // anchor is not in a window.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View contentView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.popup_share_integral_tips, null);
        TextView tipsTv = (TextView) contentView.findViewById(R.id.share_integral_tips_tv);
        ShareBusinessConfigBean config = AppPrefs.getShareConfig();
        // When the config has no point count, the text already in the layout stays as it is.
        if (!StringUtils2.isEmpty(config.getShareItemIntegralNum())) {
            tipsTv.setText("分享商品可得" + config.getShareItemIntegralNum() + "积分");
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour value 0 is fully transparent, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow.showAsDropDown(anchor);
        // The timer is posted on the anchor. If the popup was already closed by a tap, dismiss
        // finds isShowing false and does nothing.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_TIME);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (IllegalArgumentException e) {
                // 页面已关闭
            }
        }
    }
}

/*
 * Bottom dialog that holds a ShareView and acts as a SharePanel. The constructor builds the dialog
 * layout, moves the ShareView into its panel container, wires the view's cancel button to dismiss,
 * and spans the window across the screen bottom. showPlatforms loads the platforms, wraps the
 * listener so the dialog closes first, then shows itself. The text setters hide their view when
 * the text is empty.
 */
package welrevio.umengcenter.share.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import welrevio.umengcenter.R;
import welrevio.umengcenter.share.Platform;

/**
 * 分享对话框：从底部弹出的平台选择面板，上方可显示提示、说明和拼团信息
 */
public class ShareDialog extends Dialog implements SharePanel {
    private final ShareView shareView;
    private final TextView tipsTv;
    private final TextView contentTv;
    private final TextView groupOnTv;

    public ShareDialog(Context context) {
        this(context, new ShareView(context));
    }

    public ShareDialog(Context context, ShareView shareView) {
        super(context);
        this.shareView = shareView;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.umengcenter_dialog_share);
        setCanceledOnTouchOutside(true);
        tipsTv = (TextView) findViewById(R.id.umengcenter_share_tips_tv);
        contentTv = (TextView) findViewById(R.id.umengcenter_share_content_tv);
        groupOnTv = (TextView) findViewById(R.id.umengcenter_share_group_on_tv);
        // A view can have only one parent, and addView throws if it already has one. So a
        // ShareView attached elsewhere, such as from an earlier dialog, is detached first.
        if (shareView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shareView.getParent()).removeView(shareView);
        }
        ((FrameLayout) findViewById(R.id.umengcenter_share_panel_fl)).addView(shareView);
        shareView.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity plus match-parent width makes the dialog a full-width sheet along the
            // screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 提示文字（如邀请好友的奖励） */
    public void setTips(CharSequence tips) {
        setText(tipsTv, tips);
    }

    /** 说明文字（可为Html） */
    public void setHtmlContent(CharSequence content) {
        setText(contentTv, content);
    }

    /** 拼团信息：还差几人成团和市场价 */
    public void setGroupOnInfo(String friendNumber, String marketPrice) {
        // Null parts become empty strings so the formatted text never shows "null".
        setText(groupOnTv, getContext().getString(R.string.umengcenter_share_group_on_info,
                friendNumber == null ? "" : friendNumber, marketPrice == null ? "" : marketPrice));
    }

    private static void setText(TextView textView, CharSequence text) {
        textView.setText(text);
        // Null or empty text sets the view to GONE so it takes no space; any other text makes it
        // visible.
        textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showPlatforms(Context context, Platform[] platforms, final OnPlatformSelectedListener listener) {
        shareView.setPlatforms(platforms);
        shareView.setOnPlatformSelectedListener(new OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(Platform platform) {
                // Dismisses before forwarding so the dialog is already closed when the listener
                // runs.
                dismiss();
                if (listener != null) {
                    listener.onPlatformSelected(platform);
                }
            }
        });
        show();
    }
}

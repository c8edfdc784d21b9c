/*
 * Contract for showing platforms and reporting one choice. ShareDialog shows itself, while
 * ShareView places itself in a new ShareDialog.
 */
package welrevio.umengcenter.share.view;

import android.content.Context;

import welrevio.umengcenter.share.Platform;

/**
 * 分享平台选择面板（ShareDialog，或放进ShareDialog显示的ShareView）
 */
public interface SharePanel {

    interface OnPlatformSelectedListener {
        void onPlatformSelected(Platform platform);
    }

    /** 显示平台供用户选择，选中后回调listener */
    void showPlatforms(Context context, Platform[] platforms, OnPlatformSelectedListener listener);
}

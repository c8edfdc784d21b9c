/*
 * Returns the folder amapsdk/offlineMap under the external storage root with a trailing slash,
 * creating each level when it is absent, or an empty string when external storage is not mounted.
 */
package app.zalletix.shop.presenter.found;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 获取保存离线路径
 */
public class OfflineMapPaths {
    /**
     * 获取离线包路径，暂时分层为固定路径，如果需要更改分包路径，可在此处进行设置
     *
     * @return 离线包路径
     */
    public static String getOfflineMapDir(Context context) {
        String path = "";
        //检查SD卡状态，SDState用于存储SD卡状态
        String SDState = Environment.getExternalStorageState();
//       检查SD卡状态是否可用,可用则返回true
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
//            获取SD卡根目录
            File sdRoot = Environment.getExternalStorageDirectory();
//            先检查路径信息
            File amapSDKRoot = new File(sdRoot, "amapsdk");
            // The parent is created first because mkdir makes only one level, so offlineMap cannot
            // be created without it.
            if (!amapSDKRoot.exists()) {
                amapSDKRoot.mkdir();
            }
            File offlineMapRoot = new File(amapSDKRoot, "offlineMap");
            if (!offlineMapRoot.exists()) {
                offlineMapRoot.mkdir();
            }
            // The trailing slash lets callers append a file name directly to the returned path.
            path = offlineMapRoot.toString() + "/";
        } else {
            path = "";
        }
        return path;
    }
}

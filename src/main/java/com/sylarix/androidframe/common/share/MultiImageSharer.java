/*
 * Turns local image paths into content URIs from the app's FileProvider and sends them all in one
 * ACTION_SEND_MULTIPLE intent. When the package in WECHAT_PACKAGE is installed, the intent is
 * pinned to its WECHAT_TIMELINE_UI activity; otherwise it goes through a system chooser. share
 * returns true only after a start succeeds. It returns false for a missing or finishing activity,
 * null paths, no existing file, or a failed start.
 */
package com.sylarix.androidframe.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.sylarix.businessframe.Component.pictureTaker.PictureTaker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图分享：优先分享到微信朋友圈，未安装微信时交给系统选择器
 */
public class MultiImageSharer {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private final Activity activity;

    public MultiImageSharer(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param text       分享文字
     * @param imagePaths 本地图片路径，不存在的文件跳过
     * @return 是否发起了分享
     */
    public boolean share(String text, List<String> imagePaths) {
        // A finishing activity can no longer start another screen, so nothing is sent.
        if (activity == null || activity.isFinishing() || imagePaths == null) {
            return false;
        }
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String path : imagePaths) {
            if (path == null) {
                continue;
            }
            File file = new File(path);
            if (file.exists()) {
                // The authority must be the package name plus FILE_PROVIDER_SUFFIX, as in
                // PictureTaker. If it differs, or the file lies outside the provider's roots,
                // getUriForFile throws here, before the try below.
                uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + PictureTaker.FILE_PROVIDER_SUFFIX, file));
            }
        }
        // Example: paths ["a.jpg", null] where a.jpg does not exist leave uris empty, so share
        // returns false and starts nothing.
        if (uris.isEmpty()) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // 微信朋友圈读取的文字
            intent.putExtra("Kdescription", text);
        }
        // Lets the receiving activity open the content URIs carried in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // isInstalled only checks that the package exists. If the named activity cannot be
            // started, the catch below returns false; it does not fall back to the chooser.
            if (isInstalled(WECHAT_PACKAGE)) {
                intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_TIMELINE_UI));
                activity.startActivity(intent);
            } else {
                activity.startActivity(Intent.createChooser(intent, "分享到"));
            }
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and that becomes false.
     */
    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

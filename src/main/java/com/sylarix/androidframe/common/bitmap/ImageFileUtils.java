/*
 * Maps an image request to a file location. getBaseDir picks the external pictures folder, falling
 * back to internal files, for TYPE_EXTERNAL, or an "images" folder in the cache dir for any other
 * type. getFile joins that folder with a name taken from the request's path, or from
 * EncryptUtil.encrypt of its url, and can create the parent folders.
 */
package com.sylarix.androidframe.common.bitmap;

import android.content.Context;
import android.os.Environment;

import com.sylarix.androidframe.common.text.crypt.EncryptUtil;
import com.sylarix.androidframe.framework.model.a.a.ImageRequest;

import java.io.File;

/**
 * 根据图片请求确定本地文件
 */
public class ImageFileUtils {

    /**
     * 存放在应用的外部图片目录（可供分享等读取），没有外部存储时退回内部目录
     */
    public static final int TYPE_EXTERNAL = 6;

    private static final String CACHE_DIR = "images";

    /**
     * 请求对应的文件：目录由type决定（{@link #TYPE_EXTERNAL} 为外部图片目录，其余为缓存目录），
     * 文件名为请求的path，没有path时取url的MD5；isCreateDirs时建好上级目录。
     * 没有可用目录或既无path又无url时返回null。文件本身不一定存在。
     */
    public static File getFile(Context context, ImageRequest request) {
        if (context == null || request == null) {
            return null;
        }
        File baseDir = getBaseDir(context, request.getType());
        if (baseDir == null) {
            return null;
        }
        String name = request.getPath();
        // A blank path counts as absent; the url, by contrast, is not trimmed before its own
        // check.
        if (name == null || name.trim().length() == 0) {
            String url = request.getUrl();
            if (url == null || url.length() == 0) {
                return null;
            }
            name = EncryptUtil.encrypt(url);
        }
        // path可能以"/"开头
        while (name.startsWith("/")) {
            // Leading slashes are stripped so the name stays relative to baseDir: "/a/b.jpg"
            // becomes baseDir/a/b.jpg.
            name = name.substring(1);
        }
        File file = new File(baseDir, name);
        if (request.isCreateDirs()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked, so a failure to create the folders shows up
                // only when the file is written.
                parent.mkdirs();
            }
        }
        return file;
    }

    private static File getBaseDir(Context context, int type) {
        File dir = null;
        if (type == TYPE_EXTERNAL) {
            // The external dir is used only when storage is mounted. getExternalFilesDir can still
            // return null, which is why the check below falls back to internal storage.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
        } else {
            dir = new File(context.getCacheDir(), CACHE_DIR);
        }
        return dir;
    }
}

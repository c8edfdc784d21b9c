/*
 * Downloads a file over HttpURLConnection into app storage and reports progress in kilobytes to a
 * ProgressDialog. download opens the connection, requires HTTP 200, and streams 8 KB chunks into a
 * file named after the address. On any IOException it deletes the partial file and rethrows.
 * getDownloadDir and fileName choose where that file goes.
 */
package com.sylarix.businessframe.framework.model.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，下载进度显示在传入的进度对话框上
 */
public class UpdateDownloader {

    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    /**
     * 在当前线程下载，调用方需在子线程中调用
     *
     * @param url 安装包地址
     * @param pd  进度对话框，max 为文件大小(KB)，progress 为已下载大小(KB)
     * @return 下载完成的文件
     */
    public static File download(String url, ProgressDialog pd) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        InputStream in = null;
        FileOutputStream out = null;
        // The File is created before the request so the catch block can delete it.
        File file = new File(getDownloadDir(pd.getContext()), fileName(url));
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed, http " + conn.getResponseCode());
            }
            int length = conn.getContentLength();
            // getContentLength returns -1 when the size is unknown. In that case the dialog's max
            // is left unchanged.
            if (length > 0) {
                pd.setMax(length / 1024);
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int total = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
                // Uses integer division: after 3000 bytes the progress shows 2.
                pd.setProgress(total / 1024);
            }
            out.flush();
        } catch (IOException e) {
            // Deletes the partly written file so a failed download does not leave a truncated
            // package at this path.
            file.delete();
            throw e;
        } finally {
            if (in != null) in.close();
            if (out != null) out.close();
            conn.disconnect();
        }
        return file;
    }

    private static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so the code falls
        // back to a download folder inside the cache directory.
        if (dir == null) {
            dir = new File(context.getCacheDir(), "download");
        }
        // The result of mkdirs is ignored. It returns false when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    /**
     * 取地址最后一段作为文件名，没有时用 update.apk
     */
    private static String fileName(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query != -1) name = name.substring(0, query);
        // The query is cut off first, then the last path segment is taken. So .../app.apk?v=2
        // gives app.apk, and an address ending in / gives update.apk.
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.length() == 0 ? "update.apk" : name;
    }
}

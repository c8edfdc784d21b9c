/*
 * Image downloader for Universal Image Loader that applies the connect and read timeouts given to
 * its constructor, in milliseconds, to each connection it opens.
 */
package com.sylarix.module.http;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 图片下载器，可设置连接超时和读取超时(毫秒)
 */
public class TimeoutHttpStack extends BaseImageDownloader {

    public TimeoutHttpStack(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        // Set on every connection the base class creates, so these two values govern each image
        // request.
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        return connection;
    }
}

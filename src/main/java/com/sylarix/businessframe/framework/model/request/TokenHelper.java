/*
 * Signs requests and builds GET addresses from JSON parameters. createToken sorts the parameter
 * names so the digest does not depend on the iteration order of the JSONObject. It then hashes the
 * method name followed by key=value& pairs. buildUrl appends the method and every parameter to an
 * address, URL-encoding each part. The two methods share no state.
 */
package com.sylarix.businessframe.framework.model.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 请求签名：按参数名排序拼接后与接口方法名一起做MD5，得到token；并构建GET请求地址
 */
public class TokenHelper {

    /**
     * 生成token：method + 排序后的 key=value 串，取MD5小写十六进制
     *
     * @param params 业务参数
     * @param method 接口方法名
     */
    public String createToken(JSONObject params, String method) throws JSONException {
        List<String> keys = new ArrayList<String>();
        Iterator<String> it = params.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        // Sorting keeps the signature stable: params {b:2, a:1} with method m always hash the text
        // ma=1&b=2&.
        Collections.sort(keys);
        // A null method adds nothing, so the text starts directly with the first key.
        StringBuilder sb = new StringBuilder(method == null ? "" : method);
        for (String key : keys) {
            // A trailing & remains after the last pair. An empty params object hashes only the
            // method.
            sb.append(key).append('=').append(params.getString(key)).append('&');
        }
        return md5(sb.toString());
    }

    /**
     * 构建请求地址：url?method=xxx&key=value...，值做UTF-8编码
     */
    public String buildUrl(String url, String method, JSONObject body) throws JSONException {
        StringBuilder sb = new StringBuilder(url);
        // An address that already contains ? gets &method=..., and any other address gets
        // ?method=....
        sb.append(url.contains("?") ? '&' : '?');
        sb.append("method=").append(encode(method));
        Iterator<String> it = body.keys();
        while (it.hasNext()) {
            String key = it.next();
            sb.append('&').append(encode(key)).append('=').append(encode(body.getString(key)));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        // A null value becomes an empty string, not the text null.
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // If encoding throws, the raw text is used unencoded.
            return value;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and formatting with %02x gives two lowercase hex digits per
                // byte, so the 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked failures from the digest or charset lookup are rethrown unchecked, so
            // callers only need to handle JSONException.
            throw new IllegalStateException(e);
        }
    }
}

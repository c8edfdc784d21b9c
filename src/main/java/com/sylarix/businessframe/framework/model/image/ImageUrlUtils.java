/*
 * Appends size suffixes to image URLs. URLs on alimmdn.com get "@<w>w_<h>h.png" and other .jpg or
 * .png URLs get a "_<w>x<h>...jpg" suffix. getResizedUrl chooses a square size from a fixed ladder
 * of widths. withSize uses the exact width and height given and returns empty and logo URLs
 * unchanged.
 */
package com.sylarix.businessframe.framework.model.image;

import android.content.Context;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.LogUtil;

/**
 * 阿里云服务图片尺寸适配
 *
 */
public class ImageUrlUtils {

    /**
     * 图片手机端适配
     * 同样图片， 手机端 手机端清晰度更高
     *
     * @param context
     * @param originUrl 原图的URL
     * @param width     单位是DP
     * @return
     */
    public static String getResizedUrl(Context context, String originUrl, int width) {
        return getResizedUrl(context, originUrl, width, true);
    }

    /**
     * 图片适配手机端
     *
     * @param context
     * @param originUrl
     * @param width
     * @param getRealWidth 直接获取真实宽度 单位是DP
     * @return
     */
    public static String getResizedUrl(Context context, String originUrl, int width, boolean getRealWidth) {
        // A null URL becomes an empty string and is returned with no suffix.
        if (originUrl == null) originUrl = "";
        else {
            // With getRealWidth, the width in dp is multiplied by the pixels per dp and then
            // halved in integer math. For example, 360dp at 3px per dp gives 360*3/2 = 540.
            int imageWidth = getRealWidth ? width * DensityUtils.dip2px(context, 1.0F) / 2 : width;
            int resizedWidth;
            // The computed width is bucketed: 2000 or more is capped at 1200, and each lower band
            // maps to its floor. So 540 falls into 400..599 and becomes 400, while anything under
            // 200, zero or negative included, becomes 100.
            if (imageWidth >= 2000) {
                resizedWidth = 1200;
            } else if (imageWidth < 2000 && imageWidth >= 960) {
                resizedWidth = 960;
            } else if (imageWidth < 960 && imageWidth >= 720) {
                resizedWidth = 720;
            } else if (imageWidth < 720 && imageWidth >= 600) {
                resizedWidth = 600;
            } else if (imageWidth < 600 && imageWidth >= 400) {
                resizedWidth = 400;
            } else if (imageWidth < 400 && imageWidth >= 200) {
                resizedWidth = 200;
            } else {
                resizedWidth = 100;
            }

            //阿里云
            if (originUrl.contains("alimmdn.com")) {
                originUrl = originUrl + "@" + resizedWidth + "w_" + resizedWidth + "h.png";
                LogUtil.debug("Url:"+originUrl);
            }else if (originUrl.indexOf(".jpg") != -1 || originUrl.indexOf(".png") != -1) {
				originUrl = originUrl + "_" + resizedWidth + "x" + resizedWidth + ".jpg";
			}
        }
        return originUrl;
    }

    /**
     * 生成具体尺寸的
     *
     * @param url
     * @param width
     * @param height
     * @return
     */
    public static String withSize(String url, int width, int height) {
        if (StringUtils2.isEmpty(url) || isLogoUrl(url)) {
            return url;
        }
        if (url.contains("alimmdn.com")) {
        	String resizedUrl = url;
        	// A URL that already contains "@" is treated as already sized and returned as given,
        	// without trimming.
        	if(!url.contains("@")){
        		resizedUrl = url.trim() + "@" + width + "w_" + height + "h.png";
        	}
        	return resizedUrl;
		}
        // Non-alimmdn URLs get exact dimensions plus the "q90" parameter.
        return buildSizedUrl(url, width, height, "q90");
    }

    /**
     * 是否是Logo图片的URL
     *
     * @param url logo图片的url 包含以下几个
     * @return
     */
    public static boolean isLogoUrl(String url) {
        // Matching is by substring, so these paths count as logos under any host or prefix.
        if (url.contains("resources/images/logo_144_android.png")
                || url.contains("resources/images/logo_144.png")
                || url.contains("resources/images/logoGuide_144.png")
                || url.contains("resources/images/mylogo.png")
                || url.contains("wxpubliccode.jpg")) {
            return true;
        }
        return false;
    }

    /**
     * split takes a regular expression, where "." matches any character, and split[0] is the text
     * before the first match. For example, "a.png" with 200x100 gives "a.png_200x100q90.jpg". A
     * URL with neither extension is kept whole and gets ".jpg_200x100q90.jpg" appended.
     */
    private static String buildSizedUrl(String url, int width, int height, String param) {
        String result;
        boolean isPng = false;
        if (url.contains(".png")) {
            String[] split = url.split(".png");
            if (split.length > 0) {
                isPng = true;
                url = split[0];
            }
        } else if (url.contains(".jpg")) {
            String[] split = url.split(".jpg");
            if (split.length > 0) {
                url = split[0];
            }
        }
        if (isPng) {
            result = url + ".png" + "_" + width + "x" + height + param + ".jpg";
        } else {
            result = url + ".jpg" + "_" + width + "x" + height + param + ".jpg";
        }
        return result;
    }

}

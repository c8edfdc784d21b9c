/*
 * Stores and reads app settings and cached server data as key/value preferences through
 * PrefsHelper, each under a fixed string key shared by its setter and getter. Methods that take a
 * Context use it for storage, and the rest use App.getContext(). Many getters pass a default for
 * an absent key, and the defaults differ from key to key. Two validators, one for Chinese
 * identity-card numbers and one for past dates, sit alongside and touch no storage.
 */
package app.zalletix.a15509.utils;

import android.content.Context;

import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.share.ShareBusinessConfigBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.framework.model.analysis.JsonAnalyzer;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.module.request.ApiResponse;

public class AppPrefs {
    /**
     * 设置当前门店
     */
    public static void setCurrentStoreId(Context context, int storeId) {
        // Non-positive ids are ignored, so an id stored earlier survives a call with 0 or -1.
        if (storeId > 0) PrefsHelper.putInt(context, "CURRENT_STORE_ID", storeId);
    }

    /**
     * 获取当前门店,必须先用setCurrentStoreId设置值，才能调用该方法获取
     */
    public static int getCurrentStoreId(Context context) {
        // Returns -1 when no positive id has ever been stored.
        return PrefsHelper.getIntOrDefault(context, "CURRENT_STORE_ID", -1);
    }

    /**
     * 保存业务员手机号
     */
    public static void setBusinessMobile(Context context, String businessMobile) {
        PrefsHelper.putString(context, "businessMobile", businessMobile);
    }

    /**
     * 保存推广员Alias
     */
    public static void setGuiderAlias(Context context, String jPushAlias) {
        PrefsHelper.putString(context, "guiderAlias", jPushAlias);
    }

    public static void setIsOpenFound(Context context, String isOpenFound) {
        PrefsHelper.putString(context, "IS_OPEN_FOUND", isOpenFound);
    }

    /**
     * 保存发现页及商品列表的相关配置
     *
     */
    public static void saveFoundPageConfig(ApiResponse result) throws JSONException {
        String isOpenBrand = result.getResultString("isOpenBrand");
        String isOpenNewItem = result.getResultString("isOpenNewItem");
        String isOpenBrandFilter = result.getResultString("isOpenBrandFilter");
        String itemListShowType = result.getResultString("itemListShowType");
        int foundPageType = result.getInt("foundPageType");

        // foundPageType is written unconditionally, but each string flag below is written only
        // when non-empty, so a response that omits a flag keeps the value saved before.
        PrefsHelper.putInt(App.getContext(), "FOUND_PAGE_TYPE", foundPageType);

        if (!StringUtils.isEmpty(isOpenBrand))
            PrefsHelper.putString(App.getContext(), "IS_OPEN_BRAND", isOpenBrand);
        if (!StringUtils.isEmpty(isOpenNewItem))
            PrefsHelper.putString(App.getContext(), "IS_OPEN_NEW_ITEM", isOpenNewItem);
        if (!StringUtils.isEmpty(isOpenBrandFilter))
            PrefsHelper.putString(App.getContext(), "IS_OPEN_BRAND_FILTER", isOpenBrandFilter);
        if (!StringUtils.isEmpty(itemListShowType))
            PrefsHelper.putString(App.getContext(), "ITEM_LIST_SHOW_TYPE", itemListShowType);
    }

    public static boolean isBrandOpen() {
        // True only when the stored string parses to 1; with the key absent, the default "0" gives
        // false.
        return IdParser.parseInt(PrefsHelper.getStringOrDefault(App.getContext(), "IS_OPEN_BRAND", "0")) == 1;
    }

    public static boolean isBrandFilterOpen() {
        // Same rule as isBrandOpen: only a stored value of 1 turns it on.
        return IdParser.parseInt(PrefsHelper.getStringOrDefault(App.getContext(), "IS_OPEN_BRAND_FILTER", "0")) == 1;
    }

    /**
     * 获取首页刷新间隔
     *
     */
    public static int getHomeRefreshMin(Context context) {
        // Defaults to 10 minutes until setHomeRefreshMin stores a value.
        return PrefsHelper.getIntOrDefault(context, "HOME_REFRESH_MIN", 10);
    }

    /**
     * 获取新发现刷新间隔
     *
     */
    public static int getFoundRefreshMin(Context context) {
        // Defaults to 0 when the key is absent.
        return PrefsHelper.getIntOrDefault(context, "FOUND_REFRESH_MIN", 0);
    }

    public static void setHomeRefreshMin(Context context, int minute) {
        PrefsHelper.putInt(context, "HOME_REFRESH_MIN", minute);
    }

    public static boolean isNewItemOpen() {
        // Same rule as isBrandOpen: only a stored value of 1 turns it on.
        return IdParser.parseInt(PrefsHelper.getStringOrDefault(App.getContext(), "IS_OPEN_NEW_ITEM", "0")) == 1;
    }

    public static int getItemListShowType() {
        // The absent-key default and the fallback given to parseIntOrDefault are both 1, so an
        // unset key yields type 1.
        return IdParser.parseIntOrDefault(1, PrefsHelper.getStringOrDefault(App.getContext(), "ITEM_LIST_SHOW_TYPE", "1"));
    }

    /**
     * 获取保存在本地的业务员手机号
     *
     */
    public static String getBusinessMobile(Context context) {
        return PrefsHelper.getString(context, "businessMobile");
    }

    /**
     * 获取保存在本地的推广员Alias
     *
     */
    public static String getGuiderAlias(Context context) {
        return PrefsHelper.getString(context, "guiderAlias");
    }


    public static void saveLoginPhone(String phone) {
        // The change flag is set only when an earlier phone exists and differs: stored "A" and new
        // "B" give true, while no stored phone or the same phone gives false.
        String login = PrefsHelper.getString(App.getContext(), "login_phone");
        if (login != null && !login.equals(phone)) {
            PrefsHelper.putBoolean(App.getContext(), "change_login", true);
        } else {
            PrefsHelper.putBoolean(App.getContext(), "change_login", false);
        }
        // Written after the comparison, so the next call compares against this phone.
        PrefsHelper.putString(App.getContext(), "login_phone", phone);
    }

    public static boolean popLoginChanged() {
        // Read-once flag: returns what saveLoginPhone set and resets it to false, so a second call
        // returns false until another changed login.
        boolean change_login = PrefsHelper.getBoolean(App.getContext(), "change_login");
        PrefsHelper.putBoolean(App.getContext(), "change_login", false);
        return change_login;
    }

    public static boolean isValidIdCard(String idCard) {
        boolean flag = false;

        // Accepts 15 characters (14 digits plus a digit or X) or 18 characters (17 digits plus a
        // digit or X). Any other input returns false with no further checks.
        Pattern pattern = Pattern.compile("(\\d{14}[0-9X])|(\\d{17}[0-9X])");
        Matcher matcher = pattern.matcher(idCard);
        boolean isIdCard;
        isIdCard = matcher.matches();
        if (isIdCard) {
            // 判断年月日是否有效
            Pattern pattern_ymd = Pattern.compile(idCard.length() == 15
                    ? "\\d{6}(\\d{2})(\\d{2})(\\d{2}).*"
                    : "\\d{6}(\\d{4})(\\d{2})(\\d{2}).*");// 出生年代
            // The pattern built above captures year, month and day after the 6-digit prefix: a
            // two-digit year for 15 characters, a four-digit year for 18.
            Matcher matcher_ymd = pattern_ymd.matcher(idCard);
            // 是否合法
            if (matcher_ymd.find()) {
                // 15位身份证只有两位年份，均为19xx年
                StringBuffer sb_ymd = new StringBuffer(idCard.length() == 15 ? "19" : "");
                // Joins the three groups with slashes after the optional "19". For example, 850312
                // after the prefix of a 15-digit number gives "1985/03/12/".
                for (int i = 1; i <= 3; i++) {
                    sb_ymd.append(matcher_ymd.group(i)).append("/");
                }

                // Drops the trailing slash the loop leaves, giving yyyy/MM/dd.
                sb_ymd.delete(sb_ymd.length() - 1, sb_ymd.length());
                // The flag becomes true only if the date is real and not later than today.
                flag = isDateNotAfterToday(sb_ymd.toString());
            }


            // 分数计算规则（18位身份证）
            if (idCard.length() == 18) {
                // For 18 characters, the first 17 digits are multiplied by iW and summed, and the
                // sum mod 11 indexes LastCode, which must equal the last character. For example,
                // remainder 2 requires 'X'. A mismatch overrides a valid date; a match keeps the
                // date result.
                int iS = 0;
                // 加权因子
                int iW[] = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4,
                        2};
                // 校验码
                char[] LastCode = {'1', '0', 'X', '9', '8', '7', '6', '5',
                        '4', '3', '2'};
                // 循环累加前17位
                for (int i = 0; i < idCard.length() - 1; i++) {
                    // Only the first 17 characters are read, and the regex guarantees they are
                    // digits, so Integer.valueOf cannot fail here.
                    iS += Integer.valueOf(idCard.substring(i, i + 1)) * iW[i];
                }
                // 与11取模
                int iY = iS % 11;
                char cLastCodeTmp = LastCode[iY];
                if (cLastCodeTmp != idCard.charAt(idCard.length() - 1)) {
                    flag = false;
                }
            }
        }
        return flag;
    }


    public static boolean isDateNotAfterToday(String date) {
        boolean state = false;
        // Both dates go through the same yyyy/MM/dd format, so today is cut to midnight and today
        // itself counts as not after today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        try {
            // Non-lenient parsing makes impossible dates such as 2001/02/30 throw ParseException
            // instead of rolling over, and that returns false.
            sdf.setLenient(false);
            Date inputDate = sdf.parse(date);
            date = sdf.format(new Date());
            Date today = sdf.parse(date);
            if (inputDate.getTime() <= today.getTime()) {
                state = true; // 日期不晚于今天，说明合法
            }
        } catch (ParseException e) {
            state = false;
        }

        return state;
    }

    public static void setIsNewHome(int isNewHome) {
        PrefsHelper.putInt(App.getContext(), "IS_NEW_HOME", isNewHome);
    }

    public static int getIsNewHome() {
        // Defaults to 1 when the key was never set.
        return PrefsHelper.getIntOrDefault(App.getContext(), "IS_NEW_HOME", 1);
    }

    public static void setCacheNewHome(String cacheJson) {
        PrefsHelper.putString(App.getContext(), "CACHE_NEW_HOME", cacheJson);
    }

    public static String getCacheNewHome() {
        // Returns null when nothing is cached.
        return PrefsHelper.getStringOrDefault(App.getContext(), "CACHE_NEW_HOME", null);
    }

    /**
     * 缓存最后一次定位获取的地址
     *
     */
    public static void setCacheLocation(double latitude, double longitude) {
        // Stored as "latitude,longitude" text in one key.
        PrefsHelper.putString(App.getContext(), "CACHE_LOCATION", latitude + "," + longitude);
    }

    public static String getCacheLocation() {
        // Defaults to "0,0" when no location was cached, keeping the same comma-separated shape.
        return PrefsHelper.getStringOrDefault(App.getContext(), "CACHE_LOCATION", "0,0");
    }


    public static boolean isGuide() {
        boolean isGuide = false;
        try {
            // Defaults to true when unset; if reading throws, the key is overwritten with false
            // and false is returned.
            isGuide = PrefsHelper.getBooleanOrDefault(App.getContext(), "isGuide", true);
        } catch (Exception e) {
            e.printStackTrace();
            setGuide(false);
        }
        return isGuide;
    }

    public static int getFoundPageType() {
        return PrefsHelper.getInt(App.getContext(), "FOUND_PAGE_TYPE");
    }

    public static void setGuide(boolean isGuide) {
        PrefsHelper.putBoolean(App.getContext(), "isGuide", isGuide);
    }

    public static ShareBusinessConfigBean getShareConfig() {
        // Starts from a default bean, so this bean is returned when nothing is stored or parsing
        // throws.
        ShareBusinessConfigBean bean = new ShareBusinessConfigBean();
        String config = PrefsHelper.getString(App.getContext(), "SHARE_CONFIG");
        try {
            if (!StringUtils.isEmpty(config))
                bean = new JsonAnalyzer<ShareBusinessConfigBean>().fromJson(config, ShareBusinessConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static void saveShareConfig(ApiResponse result) {
        String jsonConfig = result.getResult();
        // Saves the raw result text that getShareConfig later parses as JSON.
        PrefsHelper.putString(App.getContext(), "SHARE_CONFIG", jsonConfig);
    }

    public static void saveMemberQrCode(ApiResponse result) throws JSONException {
        // Overwrites the stored value with whatever qrCodeUrl holds, empty included.
        PrefsHelper.putString(App.getContext(), "EXTRA_MEMBER_QRCODE", result.getResultString("qrCodeUrl"));
    }

    public static void saveMemberBarCode(ApiResponse result) throws JSONException {
        PrefsHelper.putString(App.getContext(), "EXTRA_MEMBER_BARCODE", result.getResultString("barCodeUrl"));
    }


    public static String getMemberQrCode() {
        return PrefsHelper.getString(App.getContext(), "EXTRA_MEMBER_QRCODE");
    }

    public static String getMemberBarCode() {
        return PrefsHelper.getString(App.getContext(), "EXTRA_MEMBER_BARCODE");
    }

    public static void setSpeedinessAddressType(int addressType) {
        PrefsHelper.putInt(App.getContext(), "SPEEDINESS_ADDRESS_TYPE", addressType);
    }

    public static int getSpeedinessAddressType() {
        return PrefsHelper.getInt(App.getContext(), "SPEEDINESS_ADDRESS_TYPE");
    }

    public static void setSpeedinessAddress(String speedinessAddress) {
        PrefsHelper.putString(App.getContext(), "SPEEDINESS_ADDRESS", speedinessAddress);
    }

    public static String getSpeedinessAddress() {
        return PrefsHelper.getString(App.getContext(), "SPEEDINESS_ADDRESS");
    }
}

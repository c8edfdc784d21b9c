/*
 * Request callback that parses one guide-station response into fields, works out whether more
 * dynamic pages remain, and broadcasts which tab should read the data again through the getters.
 * Pages set the tab type and, for paging, the DataLoader before the request completes, because
 * handleSuccess reads both. Each success replaces every list instead of merging with earlier
 * pages. On failure only loadState and the pull-to-refresh view change, and the previous data
 * stays.
 */
package app.zalletix.a15509.model.callback.station;

import android.app.Activity;
import android.content.Intent;

import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15509.model.javabean.guiderStation.DarenDynamicBean;
import app.zalletix.a15509.model.javabean.guiderStation.NewphotosBean;
import app.zalletix.a15509.model.javabean.login.GuideBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.pulltorefresh.DataLoader;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 导购驿站(getWayStationDynamics)的回调：解析导购信息、可抢的福利券、动态(分页)和相册，
 * 然后按当前tab广播 ACTION_REFRESH_DYNAMIC_WELFARE 或 ACTION_REFRESH_PHOTOS_WELFARE，页面收到后从这里取数据。
 * 返回的Result：guiderInfo、welfareList、isShowStickBar、total(动态总数)、dynamicList、photoList
 */
public class WayStationCallBack extends ApiCallback {

    /** 加载状态：""未加载，"more"还有下一页，"end"已全部加载，"error"请求失败 */
    public String loadState = "";

    private Activity activity;
    private DataLoader dataLoader;
    // 0动态 1相册
    private int tabType;

    private GuideBean guideBean;
    private List<CashCouponBean> welfareList = new ArrayList<>();
    private boolean showStickBar;
    private List<DarenDynamicBean> dynamicList = new ArrayList<>();
    private int dynamicTotal;
    private List<NewphotosBean> photoList = new ArrayList<>();

    public WayStationCallBack(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setDataLoader(DataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    @Override
    public void handleSuccess(ApiResponse response) throws Exception {
        JSONObject result = response.getResultObject();

        JSONObject guider = result.optJSONObject("guiderInfo");
        if (guider != null) {
            // When the response has no guiderInfo, guideBean keeps its earlier value.
            guideBean = new JsonConverter<GuideBean>().fromJson(guider.toString(), GuideBean.class);
        }
        welfareList = parseList(result.optString("welfareList"), CashCouponBean.class);
        // Only the exact value 1 shows the bar; a missing field reads as 0.
        showStickBar = result.optInt("isShowStickBar") == 1;

        // 动态是本页的数据，页面按isReset替换或追加
        dynamicList = parseList(result.optString("dynamicList"), DarenDynamicBean.class);
        dynamicTotal = result.optInt("total");
        // 相册按日期分组，一次全部返回
        photoList = parseList(result.optString("photoList"), NewphotosBean.class);

        // Without a DataLoader the response is treated as page 1 with a page size equal to the
        // total, which always gives "end".
        int pageIndex = dataLoader == null ? 1 : dataLoader.getPageIndex();
        int pageSize = dataLoader == null ? dynamicTotal : dataLoader.getPageSize();
        // e.g. page 2, size 10, total 25: 20 < 25 gives "more"; page 3 gives 30 >= 25, so "end". A
        // total of 0 gives "end" straight away.
        loadState = pageIndex * pageSize >= dynamicTotal ? "end" : "more";

        // Tab 1 selects the photos broadcast; any other value selects the dynamics broadcast.
        activity.sendBroadcast(new Intent(tabType == 1
                ? Constants.ACTION_REFRESH_PHOTOS_WELFARE : Constants.ACTION_REFRESH_DYNAMIC_WELFARE));
    }

    @Override
    public void onFailed(int type) {
        loadState = "error";
        if (dataLoader != null) {
            // Ends the refresh animation; no broadcast is sent on failure.
            dataLoader.getPullToRefreshView().onRefreshComplete();
        }
    }

    private <T> List<T> parseList(String json, Class<T> clazz) {
        // Empty text or anything that is not a JSON array, such as an object, yields an empty list
        // instead of a parse attempt.
        if (StringUtils2.isEmpty(json) || !json.trim().startsWith("[")) {
            return new ArrayList<>();
        }
        List<T> list = new JsonConverter<T>().fromJsonList(json, clazz);
        // Never returns null, so the list getters always return a list.
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * 导购信息；还没返回时用当前会话里的导购
     */
    public GuideBean getGuideBean() {
        // Falls back to the session's guide until a response has supplied one.
        if (guideBean == null && AppSession.AppConfig != null) {
            return AppSession.AppConfig.getGuideBean();
        }
        return guideBean;
    }

    public List<CashCouponBean> getWelfareList() {
        return welfareList;
    }

    public boolean isShowStickBar() {
        return showStickBar;
    }

    public List<DarenDynamicBean> getDynamicList() {
        return dynamicList;
    }

    public int getDynamicTotal() {
        return dynamicTotal;
    }

    public List<NewphotosBean> getPhotoList() {
        return photoList;
    }

    /**
     * 相册组数，相册不分页
     */
    public int getPhotoTotal() {
        // Number of date groups, since all photos arrive in a single response.
        return photoList.size();
    }
}

/*
 * Forwards home-data requests to the ApiClient singleton, converting the store id and coordinates
 * to strings.
 */
package app.zalletix.a15509.presenter.customizedView;

import app.zalletix.a15509.api.ApiClient;

import com.sylarix.module.request.ApiCallback;

public class CustomViewRequest {
    public void requestHomeData(int storeId, double latitude, double longitude, String comeSource, int screen_width, int screen_height, ApiCallback baseChildCallback) {
        // String concatenation gives, for example, storeId 12 as "12" and latitude 31.5 as "31.5".
        ApiClient.getInstance().getHomeData(storeId + "", latitude + "", longitude + "", comeSource, screen_width, screen_height, baseChildCallback);
    }

    /**
     * Package-private, unlike requestHomeData, and sends the version string in place of
     * comeSource.
     */
    void requestHomeDataByVersion(int storeId, double latitude, double longitude, int screen_width, int screen_height, String version, ApiCallback baseChildCallback) {
        ApiClient.getInstance().getHomeDataByVersion(storeId + "", latitude + "", longitude + "", screen_width, screen_height, version, baseChildCallback);
    }
}

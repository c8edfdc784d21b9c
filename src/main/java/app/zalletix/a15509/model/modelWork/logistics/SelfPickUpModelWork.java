/*
 * Lazily created singleton that requests one page of self-pickup stores. Numeric arguments are
 * sent to the API client as strings. On success it stores the response's total in a shared field,
 * parses storeList into beans, and passes both to the listener. On a business failure the listener
 * gets the server message and the requested page number, while other failures are ignored. Because
 * total lives on the singleton, getTotal reports the value from the most recent successful
 * response of any caller.
 */
package app.zalletix.a15509.model.modelWork.logistics;

import android.app.Activity;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.model.javabean.logstics.StoreSelfPickUpBean;

import com.sylarix.androidframe.framework.model.analysis.JsonAnalyzer;
import com.sylarix.androidframe.framework.model.request.ErrorInfo;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import java.util.List;

public class SelfPickUpModelWork implements SelfPickUpWork {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SelfPickUpModelWork instance = null;

    /**
     * Stays 0 until a response arrives, then each successful response overwrites it.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public static SelfPickUpModelWork getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (SelfPickUpModelWork.class) {
                if (instance == null) {
                    instance = new SelfPickUpModelWork();
                }
            }
        }
        return instance;
    }

    @Override
    public void getStorePickList(final Activity activity, int orderType, String longitude, double latitude, double currentLat, final int pageNumber, int pageSize, final OnStorePickListCallBack onStorePickListCallBack) {
        ApiCallback apiCallback = new ApiCallback(activity) {
            @Override
            public void onFailed(int statusCode) {

            }

            @Override
            public void handleSuccess(ApiResponse result) throws Exception {
                // Set before the list is parsed, so total is updated even if parsing storeList
                // then throws.
                total = result.getInt("total");

                List<StoreSelfPickUpBean> storeSelfPickUpBeans = new JsonAnalyzer<StoreSelfPickUpBean>()
                        .parseList(result.getResultString("storeList"), StoreSelfPickUpBean.class);

                onStorePickListCallBack.getStorePickListDataSuccess(storeSelfPickUpBeans, total);
            }

            @Override
            public void onBusinessFailure(ApiResponse result) {
                ErrorInfo error = new ErrorInfo();
                error.setStatusCode(1);
                error.setUrl(result.getMessage());
                // Passes the requested page number as the second argument, so the listener can
                // tell which page failed.
                onStorePickListCallBack.getnStorePickListDataFail(result.getMessage(), pageNumber);
            }
        };
        // Longitude is already a string, while the coordinates and paging values are converted,
        // e.g. latitude 31.2 becomes "31.2" and page 2 becomes "2".
        ApiClient.getInstance().getStoreSelfPickList(String.valueOf(orderType), longitude, String.valueOf(latitude), String.valueOf(currentLat), String.valueOf(pageNumber), String.valueOf(pageSize), apiCallback);
    }
}

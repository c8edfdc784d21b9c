/*
 * Sends nearby place queries to ApiClient, turning the numeric type and coordinates into strings
 * by concatenation, so 121.5 is sent as "121.5". The keyword variant also sends a full name and
 * takes the address type already as a string.
 */
package app.zalletix.a15509.model.modelWork.nearby;

import android.content.Context;

import app.zalletix.a15509.api.ApiClient;

import com.sylarix.module.request.ApiCallback;

/**
 * 附近model
 */

public class NearbyModelWork {
    private static NearbyModelWork instance;
    private Context context;

    public NearbyModelWork(Context context) {
        this.context = context;
    }

    /**
     * Returns the first instance ever created, keeping the context from that first call; later
     * contexts are not stored.
     */
    public static NearbyModelWork getInstance(Context context) {
        if (instance == null) {
            instance = new NearbyModelWork(context);
        }
        return instance;
    }

    public void queryNearby(int addressType, double longitude, double latitude, String keywords, int pageIndex, int pageSize, ApiCallback callback){
        ApiClient.getInstance().getNearbyList(addressType +"",longitude+"",latitude+"",keywords,pageIndex,pageSize,callback);
    }

    public void queryNearbyByKeyword(String fullName,String addressType, double longitude, double latitude, String keywords, int pageIndex, int pageSize, ApiCallback callback){
        ApiClient.getInstance().searchNearbyList(fullName,addressType,longitude+"",latitude+"",keywords,pageIndex,pageSize,callback);
    }

}

/*
 * Contract for loading a page of self-pickup stores near given coordinates, with results and
 * failures reported through a callback.
 */
package app.zalletix.a15509.model.modelWork.logistics;

import android.app.Activity;

import app.zalletix.a15509.model.javabean.logstics.StoreSelfPickUpBean;

import java.util.List;

public interface SelfPickUpWork {

    void getStorePickList(final Activity activity, int orderType, String longitude, double latitude, double currentLat, int pageIndex, int pageSize, final OnStorePickListCallBack onStorePickListCallBack);

    interface OnStorePickListCallBack {
        void getStorePickListDataSuccess(List<StoreSelfPickUpBean> result, int total);
        /**
         * The implementation passes the requested page number in the second argument.
         */
        void getnStorePickListDataFail(String msg, int statusCode);
    }
}

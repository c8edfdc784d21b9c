/*
 * Shows every store the customer has collected, through the StoreListActivity paging hooks.
 * requestStores reuses the discovery-page store request. onStores parses the whole result as a
 * FoundBean, keeps only its collected-store array, and passes that array with a total to
 * executeOnLoadDataSuccess.
 */
package app.zalletix.a15509.view.found;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.found.FoundBean;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;

import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的收藏门店(全部)：发现页"我的收藏"超过三家时从表头进入
 */
public class CollectStoreActivity extends StoreListActivity {

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }

    @Override
    protected SubbranchAdapter createAdapter() {
        return new CollectStoreAdapter(this);
    }

    @Override
    protected void requestStores(ApiCallback callback) {
        // 发现页门店接口的myAddStoreList即收藏的门店
        ApiClient.getInstance().getFoundStores(AppSession.AppConfig.getCustomerId() + "",
                AppSession.AppConfig.getGuideBean().getBusinessId(), longitude + "", latitude + "",
                currentCity, indexPage, pageSize, callback);
    }

    @Override
    protected void onStores(ApiResponse response, boolean isDrawDown) throws Exception {
        FoundBean foundBean = new JsonConverter<FoundBean>().fromJson(response.getResult(), FoundBean.class);
        List<SubbranchInfoBean> list = new ArrayList<>();
        // A null bean or a null array yields an empty list instead of an exception.
        if (foundBean != null && foundBean.getMyAddStoreList() != null) {
            list.addAll(Arrays.asList(foundBean.getMyAddStoreList()));
        }
        // The total is never below the number of rows received. A server total of 2 with 5 rows
        // gives 5. With no bean at all, the total is the list size, which is 0.
        int total = foundBean == null ? list.size() : Math.max(foundBean.getMyStoreTotal(), list.size());
        executeOnLoadDataSuccess(list, total, isDrawDown);
    }
}

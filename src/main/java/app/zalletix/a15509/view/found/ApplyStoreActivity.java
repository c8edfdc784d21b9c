/*
 * Lists the stores of one merchant by filling in the paging hooks of StoreListActivity.
 * requestStores sends the store-list request using the base class's coordinates, city and page
 * fields. onStores parses the "list" array of the reply and hands it, with the server total, to
 * executeOnLoadDataSuccess.
 */
package app.zalletix.a15509.view.found;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

/**
 * 适用门店：商品详情"查看全部门店"进入，列出商家(businessId)的门店，按距离排序
 * extras: APPLYSTOREBUSINESSTYPE 业务类型(1 商品), storeId 当前门店, businessId 商家, typeFrom 来源(2 商品详情)
 */
public class ApplyStoreActivity extends StoreListActivity {

    @Override
    protected String getTitleText() {
        return "适用门店";
    }

    @Override
    protected SubbranchAdapter createAdapter() {
        return new SubbranchAdapter(this);
    }

    @Override
    protected void requestStores(ApiCallback callback) {
        String businessId = getIntent().getStringExtra("businessId");
        // 没有传商家时取当前导购所属商家
        if (StringUtils2.isEmpty(businessId) || "0".equals(businessId)) {
            businessId = AppSession.AppConfig.getGuideBean().getBusinessId();
        }
        // The coordinates are turned into strings by concatenation. longitude, latitude,
        // currentCity, indexPage and pageSize are all fields inherited from StoreListActivity.
        ApiClient.getInstance().getSubbranchList(AppSession.AppConfig.getCustomerId(), businessId,
                "" + longitude, "" + latitude, currentCity, indexPage, pageSize, callback);
    }

    @Override
    protected void onStores(ApiResponse response, boolean isDrawDown) throws Exception {
        List<SubbranchInfoBean> list = new JsonConverter<SubbranchInfoBean>()
                .fromJsonList(response.getResultString("list"), SubbranchInfoBean.class);
        executeOnLoadDataSuccess(list, response.getTotal(), isDrawDown);
    }
}

/*
 * Runs two nearby queries through the shared NearbyModelWork instance and reports their results to
 * a FoundDataContract. loadFoundData parses the response into a FoundNewBean, stores the page
 * count, the store count and the bean in fields, derives limit, and then passes the bean on; a
 * failure goes to contract.error. loadNewCustomerFoundData forwards the raw response without
 * parsing it. The fields are written only inside the success callback, so the getters hold the
 * values of the last successful loadFoundData.
 */
package app.zalletix.shop.presenter.found;

import android.app.Activity;

import app.zalletix.a15509.model.javabean.found.FoundNewBean;
import app.zalletix.a15509.model.modelWork.nearby.NearbyModelWork;

import com.sylarix.androidframe.framework.model.analysis.JsonAnalyzer;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * description: 附近界面内容展示
 */
public class FoundDataPresenter {

    private NearbyModelWork worker;

    private FoundDataContract contract;
    private Activity activity;

    /**
     * Set from response.getTotal() on each success; this class never increments it.
     */
    private int page;
    private int totalStoreCount;
    /**
     * Left unchanged when the wikipedia list is null or empty, so it keeps its previous value,
     * which is 0 before the first load.
     */
    private int limit;  //每页商品数量
    private FoundNewBean bean;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalStoreCount() {
        return totalStoreCount;
    }

    public void setTotalStoreCount(int totalStoreCount) {
        this.totalStoreCount = totalStoreCount;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public FoundNewBean getBean() {
        return bean;
    }

    public void setBean(FoundNewBean bean) {
        this.bean = bean;
    }

    public FoundDataPresenter(Activity activity, FoundDataContract contract) {
        this.activity = activity;
        this.contract = contract;
        worker = NearbyModelWork.getInstance(activity);
    }

    public void loadFoundData(int type, double storeLng, double storeLat, String keyword, int totalSize, int warehouseId) {
        worker.queryNearby(type, storeLng, storeLat,keyword, totalSize, warehouseId, new ApiCallback(activity) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // The response's total is stored as page, and totalStoreCount is read as an int
                // field of the same response.
                setPage(response.getTotal());
                setTotalStoreCount(response.getInt("totalStoreCount"));
                FoundNewBean bean = new JsonAnalyzer<FoundNewBean>().fromJson(response.getResult(), FoundNewBean.class);
                //判断并设置limit的值
                setBean(bean);
                // Example: with a non-empty list and a stored totalStoreCount of 5, limit becomes
                // 3; with a stored count of 2, limit takes the parsed bean's own
                // getTotalStoreCount value, not the response field stored above.
                if (bean.getItemWikipediaList() != null && bean.getItemWikipediaList().size() > 0) {
                    if (getTotalStoreCount() > 3) {  //热销商品足够
                        setLimit(3);  //热销商品足够 limit设为3
                    } else {
                        setLimit(bean.getTotalStoreCount());  //热销商品不足够 limit设为商品数量
                    }
                }
                // The bean reaches the contract whether or not limit was set in this call.
                contract.getBean(bean);
            }

            @Override
            public void onFailed(int resultId) {
                contract.error(resultId);
            }
        });
    }
    /**
     * Unlike loadFoundData, this method parses and stores nothing and hands the ApiResponse to the
     * contract as it is.
     */
    public void loadNewCustomerFoundData(String storeId, String customerId, double storeLng, double storeLat, String keyWord,int totalSize, int warehouseId) {
        worker.queryNearbyByKeyword(storeId, customerId, storeLng, storeLat,keyWord, totalSize, warehouseId, new ApiCallback(activity) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                contract.getNewCustomerFoundData(response);
            }

            @Override
            public void onFailed(int resultId) {

            }
        });
    }

}

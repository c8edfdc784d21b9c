/*
 * Shows a paged list of dynamic beans from the dynamic favor endpoint, fetched by customer id with
 * the base fragment's page index and size. Each row draws a picture, title and like count. Tapping
 * the row opens the post's detail through Navigator, and tapping the count sends a like change.
 * After a like change succeeds, the bean is edited locally and a refresh fetch is started.
 */
package app.zalletix.a15509.view.productList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.guiderStation.ShopGuideDynamicBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.util.ViewFinder;

import java.util.List;

public class MyDynamicFragment extends BaseAbsFragment<PullToRefreshListView> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, R.layout.fragment_dynamic, false, true);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        initAdapter();
    }

    @Override
    protected void onDataPrepare(final boolean refresh) {
        ApiCallback baseAnalysis = new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse callApiResponse) throws Exception {
                if (callApiResponse.isSuccess()) {
                    LogUtil.debug(TAG, "GetDynamicFavorList =" + callApiResponse);
                    JsonConverter<ShopGuideDynamicBean> converter = new JsonConverter<>();
                    List<ShopGuideDynamicBean> dynamicBeanList = converter.fromJsonList(callApiResponse.getResultString("dynamicFavorList"), ShopGuideDynamicBean.class);
                    executeOnLoadDataSuccess(dynamicBeanList, callApiResponse.getTotal(), refresh);
                }
            }

            @Override
            public void onFailed(int errCode) {

            }
        };
        // Runs without a login check and passes the customer id, page and size as they are, not as
        // strings.
        ApiClient.getInstance().getDynamicFavorList(AppSession.AppConfig.getCustomerId(), getIndexPage(), getPageSize(), baseAnalysis);
    }

    /**
     * Each call looks up the child views again and rebinds both click listeners with the current
     * bean as tag, so a recycled row acts on its new item.
     */
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic, null);
        }
        ShopGuideDynamicBean dynamicBean = (ShopGuideDynamicBean) getAdapter().getItem(position);
        LogUtil.debug(TAG,"GetDynamicFavorList model="+dynamicBean);
        View rlRootV = ViewFinder.find(convertView, R.id.dynamic_rl);
        ImageView logoIv = ViewFinder.find(convertView, R.id.dynamic_logo_iv);
        TextView titleTv = ViewFinder.find(convertView, R.id.dynamic_title_tv);
        TextView dateTv = ViewFinder.find(convertView, R.id.dynamic_like_tv);
        TextView customerName = ViewFinder.find(convertView, R.id.dynamic_collect_tv);
        ImageLoader.getInstance().displayImage(dynamicBean.getPicUrl(), R.drawable.list_loading_goods2, logoIv);
        StringUtils.setText(titleTv, dynamicBean.getDynamicTitle());
        // The numeric like count is shown as text by appending an empty string.
        StringUtils.setText(dateTv, dynamicBean.getLikeNum() + "");
        // The click is set on dateTv, and the handler reads the bean from that view's tag.
        dateTv.setTag(dynamicBean);
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSubmitDynamicFavor(v);
            }
        });
        rlRootV.setTag(dynamicBean);
        rlRootV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopGuideDynamicBean dynamicBean = (ShopGuideDynamicBean) v.getTag();
                Navigator.openDynamicDetail((BaseActivity) getActivity(), dynamicBean.getDynamicId(), -1);
            }
        });
        return convertView;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Sends 0 when the bean has any likes and 1 when it has none, e.g. likeNum 3 sends 0. On
     * success the local edit follows hasLike, not the flag sent. A liked bean becomes unliked,
     * loses one like and is removed from the adapter's data; otherwise it becomes liked and gains
     * one. The list is then redrawn and refetched.
     */
    private void setSubmitDynamicFavor(View v) {
        final ShopGuideDynamicBean dynamicBean = (ShopGuideDynamicBean) v.getTag();
        int intIsFavor = dynamicBean.getLikeNum() > 0 ? 0 : 1;
        ApiClient.getInstance().submitDynamicFavor("" + AppSession.AppConfig.getCustomerId(), dynamicBean.getDynamicId(), intIsFavor, new ApiCallback(getActivity()) {
            @Override
            public void handleSuccess(ApiResponse responseGroup) throws Exception {
                if (responseGroup.isSuccess()) {
                    if (dynamicBean.getHasLike() == 1) { //已点赞
                        dynamicBean.setHasLike(0);
                        // setLikeNum takes text, so the new count is turned into a string.
                        dynamicBean.setLikeNum((dynamicBean.getLikeNum() - 1) + "");
                        getAdapter().getData().remove(dynamicBean);
                    } else {
                        dynamicBean.setHasLike(1);
                        dynamicBean.setLikeNum((dynamicBean.getLikeNum() + 1) + "");
                    }
                    getAdapter().notifyDataSetChanged();
                    // Starts a refresh fetch so the server's data follows the local edit.
                    onDataPrepare(true);
                }
            }

            @Override
            public void onFailed(int errCode) {
            }
        });
    }
}

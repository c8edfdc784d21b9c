/*
 * Lists self-pickup stores in a pull-to-refresh list whose paging is run by BaseAbsActivity. For
 * each load, onDataPrepare asks the presenter for stores near the customer's coordinates. The
 * presenter reports back through the success and error methods, which pass results to the base
 * class. The store whose id matches the storeId extra is shown checked. Tapping a row posts that
 * store as a sticky EventBus event and closes the page.
 */
package app.zalletix.a15509.view.logistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.logstics.StoreSelfPickUpBean;
import app.zalletix.a15509.model.modelWork.logistics.SelfPickUpModelWork;
import app.zalletix.a15509.presenter.logistics.SelfPickUpContract;
import app.zalletix.a15509.presenter.logistics.SelfPickUpPresenter;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自提门店选择：选中的门店以粘性事件StoreSelfPickUpBean交给购物车
 */
public class SelfPickupActivity extends BaseAbsActivity<PullToRefreshListView> implements SelfPickUpContract.View {

    //配送业务类型：3为门店自提
    private static final int TAKE_TYPE_SELF_PICK = 3;

    private SelfPickUpContract.Presenter mPresenter;
    //当前选中的自提门店
    private String mSelectedStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_self_pickup, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // When the extra is absent, the id is null and no row is shown checked.
        mSelectedStoreId = getIntent().getStringExtra("storeId");
        ((TextView) findViewById(R.id.tv_title)).setText("选择自提门店");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        mPresenter = new SelfPickUpPresenter(this, this, SelfPickUpModelWork.getInstance());
        // The presenter is created and started before initAdapter, so it is ready when the base
        // class requests the first page.
        mPresenter.start();
        initAdapter();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // Type 3 selects self-pickup, with an empty second argument. The coordinates come from
        // App, and the page index and size come from the base class.
        mPresenter.getStorePickList(TAKE_TYPE_SELF_PICK, "", App.getContext().customerLat, App.getContext().customerLng, getIndexPage(), getPageSize());
    }

    /**
     * 第二个参数是SelfPickUpModelWork回传的门店总数
     */
    @Override
    public void getStorePickListSuccess(List<StoreSelfPickUpBean> storeSelfPickUpEntityList, int total) {
        // The list, the total and the base class's isDrawDown flag all go back to the base class,
        // which manages paging.
        executeOnLoadDataSuccess(storeSelfPickUpEntityList, total, isDrawDown());
    }

    @Override
    public void getStorePickListError(int errorType) {
        // Only the loading state is ended; the error type is not shown to the user.
        executeOnLoadFinish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its view, and only its content and listener are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_self_pickup_store, parent, false);
        }
        final StoreSelfPickUpBean store = (StoreSelfPickUpBean) getModels().get(position);
        CheckedTextView nameCtv = (CheckedTextView) convertView.findViewById(R.id.self_pickup_store_ctv);
        nameCtv.setText(store.getStoreName());
        // A store with a null id is never checked, and with no selected id the equals call is
        // always false.
        nameCtv.setChecked(store.getStoreId() != null && store.getStoreId().equals(mSelectedStoreId));
        // The listener is set on every bind, so a recycled row posts the store it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 购物车以粘性事件接收选中的门店
                EventBus.getDefault().postSticky(store);
                finishAnimation();
            }
        });
        return convertView;
    }
}

/*
 * Lists the customer's delivery addresses and switches between a normal mode, where the add button
 * shows, and a manage mode, where the select-all and delete bar shows. The list loads from the
 * server when the screen starts and again whenever the refresh broadcast arrives. After a delete,
 * this screen sends that same broadcast. isManager is the mode flag shared by the header button,
 * the adapter and the two bottom bars. Every mode switch and every reload clears the selections.
 */
package app.zalletix.a15509.view.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.AddressBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理：地址列表，可新增、编辑、设默认，管理模式下批量删除
 */
public class AddressManageActivity extends RealBaseActivity implements View.OnClickListener {

    private AddressAdapter adapter;
    private TextView rightBtn, tvSelectAll, tvEmpty;
    private Button btnDelete;
    private View llManager, btnAdd;
    /**
     * 1为管理(删除)模式
     */
    private int isManager = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_address_manage, R.layout.title_default);
        // 地址详情页保存后发出此广播，列表重新加载
        setIntentFilter(new IntentFilter("ACTION_REFRESH_DELIVERYLIST"));
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("收货地址管理");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setText("管理");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.lv_address);
        tvEmpty = (TextView) findViewById(R.id.tv_address_empty);
        adapter = new AddressAdapter(this);
        listView.setAdapter(adapter);

        llManager = findViewById(R.id.ll_address_manager);
        btnAdd = findViewById(R.id.btn_add_address);
        btnAdd.setOnClickListener(this);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        tvSelectAll.setOnClickListener(this);
        btnDelete = (Button) findViewById(R.id.btn_selected_delete);
        btnDelete.setOnClickListener(this);
        btnDelete.setEnabled(false);
        btnDelete.setBackgroundResource(R.drawable.btn_round_gray);
    }

    @Override
    public void initData() {
        super.initData();
        loadAddresses();
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        loadAddresses();
    }

    private void loadAddresses() {
        // Fetches the whole list with the session token. On failure nothing changes and the old
        // list stays on screen.
        ApiClient.getInstance().getAddressList(AppSession.getToken(this), "", new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                List<AddressBean> list = new JsonConverter<AddressBean>()
                        .fromJsonList(response.getResultString("addressList"), AddressBean.class);
                // A null parse result becomes an empty list, so the adapter and the empty hint
                // both see zero items.
                if (list == null) {
                    list = new ArrayList<>();
                }
                adapter.setModels(list);
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // 重新加载后没有选中项
                adapter.setAllSelected(0);
                tvSelectAll.setSelected(false);
            }

            @Override
            public void onFailed(int type) {
            }
        });
    }

    private void switchManager() {
        // Flips between 0 and 1.
        isManager = isManager == 1 ? 0 : 1;
        adapter.setIsManager(isManager);
        // Entering or leaving manage mode starts with nothing selected and select-all off.
        adapter.setAllSelected(0);
        tvSelectAll.setSelected(false);
        rightBtn.setText(isManager == 1 ? "完成" : "管理");
        llManager.setVisibility(isManager == 1 ? View.VISIBLE : View.GONE);
        btnAdd.setVisibility(isManager == 1 ? View.GONE : View.VISIBLE);
    }

    private void deleteSelected() {
        String ids = adapter.getDeleteIds();
        // When nothing is selected, no request is sent.
        if (StringUtils2.isEmpty(ids)) {
            return;
        }
        ApiClient.getInstance().deleteAddress(AppSession.getToken(this), ids, new ApiCallback(this, true) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                ToastUtil.show(AddressManageActivity.this, "删除成功");
                // The action is the same as the filter set in onCreate, so this list reloads as
                // well.
                sendBroadcast(new Intent("ACTION_REFRESH_DELIVERYLIST"));
                // Delete is only reachable from the manage bar, so this call takes the screen back
                // to normal mode after a successful delete.
                switchManager();
            }

            @Override
            public void onFailed(int type) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                switchManager();
                break;
            case R.id.btn_add_address:
                startActivity(new Intent(this, AddressDetailActivity.class), false);
                break;
            case R.id.tv_select_all:
                // The new state comes from the control's own selected flag. The adapter receives 1
                // to select all rows or 0 to clear them.
                boolean selectAll = !tvSelectAll.isSelected();
                tvSelectAll.setSelected(selectAll);
                adapter.setAllSelected(selectAll ? 1 : 0);
                break;
            case R.id.btn_selected_delete:
                deleteSelected();
                break;
            default:
                break;
        }
    }
}

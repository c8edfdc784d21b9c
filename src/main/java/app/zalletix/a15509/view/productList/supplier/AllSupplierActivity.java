/*
 * Screen that lists all suppliers under pinned letter headers, with a side index bar. initView
 * binds the views, sets the title, and creates GoodsClassAllSupplierView, which loads and shows
 * the list and calls stopLoading back when data arrives. onDestroy releases the bindings.
 */
package app.zalletix.a15509.view.productList.supplier;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.customView.SideBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;

public class AllSupplierActivity extends BaseActivity {
    @Bind(R.id.ibt_back)
    ImageButton mRightBtn;
    @Bind(R.id.tv_title)
    TextView mToolbarTitle;

    @Bind(R.id.pull_to_refresh_adapter_view)
    PinnedHeaderListView pinnedHeaderListView;
    @Bind(R.id.sidrbar)
    SideBar indexBar;

    @Bind(R.id.dialog)
    TextView tvSideBarHint;

    private GoodsClassAllSupplierView supplierView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This BaseActivity overload takes both the content layout and the title-bar layout; the
        // views bound later must come from these two.
        super.onCreate(savedInstanceState, R.layout.activity_all_supplier, R.layout.title_default);

    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        mToolbarTitle.setText("全部商家");
        // The null check keeps a repeat initView call from creating a second supplier view, which
        // would also send the supplier request again.
        if (supplierView == null) {
            supplierView = new GoodsClassAllSupplierView(this, pinnedHeaderListView, indexBar, tvSideBarHint);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void stopLoading() {
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }

    @OnClick({R.id.ibt_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }
}

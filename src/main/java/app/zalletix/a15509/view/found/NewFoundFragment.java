/*
 * Shows the discover page as a pull-to-refresh list whose pages come from a presenter. The
 * fragment acts as the presenter's view. onDataPrepare asks for a page using the customer id, the
 * current coordinates, the app version and the paging values. The presenter answers through
 * setCustomPageData, setDefaultPageData or toast. The coordinates start from the application's
 * cached values and are replaced when the location callback fires.
 */
package app.zalletix.a15509.view.found;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.found.CustomPageBean;
import app.zalletix.a15509.model.javabean.found.NewFoundPageBean;
import app.zalletix.shop.presenter.found.FoundPresenter;
import app.zalletix.shop.presenter.found.NewFoundContract;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import welrevio.amapcenter.LocationCenter;
import welrevio.amapcenter.LocationInfo;
import welrevio.amapcenter.OnceLocationBusiness;

public class NewFoundFragment extends BaseAbsFragment<PullToRefreshListView> implements NewFoundContract.View {

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.ibt_back)
    ImageButton mBackBtn;

    /**
     * 当前城市
     */
    private String mCurrentCity;

    private double mLongitude = 0;
    private double mLatitude = 0;

    private NewFoundContract.Presenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_found_1, false, true);
    }

    @Override
    public void initView() {
        // Views are bound first, because initToolbar writes to them.
        ButterKnife.bind(this, view);
        // onDataPrepare calls this presenter, so no page may be requested before this line has
        // run.
        mPresenter = new FoundPresenter(this);
        super.initView();
        initToolbar();
        initLoaction();
        initAdapter(new CustomPageAdapter(getActivity()));

        setFooter(new LinearLayout(getContext()));
    }

    /**
     * 初始化地址模块
     */
    private void initLoaction() {
        // The cached values are used until the location callback overwrites them.
        mLongitude = App.getContext().customerLng;
        mLatitude = App.getContext().customerLat;
        LocationCenter.getInstance().startLocation(getActivity(), new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationInfo locationInfo) {
                // Longitude is written into mLongitude and latitude into mLatitude, so after a fix
                // the request sends them in the same order as the cached values.
                mLongitude = locationInfo.getLongitude();
                mLatitude = locationInfo.getLatitude();
                mCurrentCity = locationInfo.getCity();
            }
        });
    }

    private void initToolbar() {
        mTitleTv.setText("发现");
        mTitleTv.setTextSize(20);
        mBackBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {

        // Reads AppSession.AppConfig with no null check, so config must already be loaded.
        mPresenter.getCustomerHome("" + AppSession.AppConfig.getCustomerId(), mLongitude + "", mLatitude + "",
                getString(R.string.APP_VERSION), getIndexPage(), getPageSize());
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public View onGetView(int position, View view, ViewGroup parent) {
        return null;
    }

    @Override
    public BaseActivity getAppContext() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void toast(String message) {
        // The loading state ends before the message is shown, so whenever the presenter reports a
        // message the list stops its refresh.
        executeOnLoadFinish();
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void setCustomPageData(CustomPageBean data) {
        // The total arrives as a string and IdParser turns it into an int; the pull direction is
        // read from the base class.
        executeOnLoadDataSuccess(data.getHomeDataList(), IdParser.parseInt(data.getTotal()), isDrawDown());
    }

    @Override
    public void setDefaultPageData(NewFoundPageBean data) {
        // Same path as setCustomPageData, except that the rows are the store list of the default
        // page.
        executeOnLoadDataSuccess(data.getStoreList(), IdParser.parseInt(data.getTotal()), isDrawDown());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed clears both bound views.
        ButterKnife.unbind(this);
    }
}

/*
 * Shows a two-page coupon screen, with a current fragment and a history fragment in a tabbed
 * pager, under a toolbar. The toolbar title names the selected coupon type and opens a drop-down
 * type picker. Picking a row does not change state directly: it posts a sticky CouponTypeEvent,
 * and onEvent, registered in initView, stores the new type and reruns initToolbar to refresh the
 * title, arrow and advisement row. The title arrow mirrors whether the popup is open:
 * showCouponTypeSelectMenu turns it up and dismissCouponTypeSelectMenu turns it back down. Back
 * handling closes the popup before leaving the screen.
 */
package app.zalletix.a15509.view.coupon;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.presenter.H5.CouponH5Presenter;
import app.zalletix.a15509.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class NewCouponActivity extends RealBaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.tv_title)
    TextView mToolbarTitle;
    @Bind(R.id.advisement_rl)
    RelativeLayout mAdvisementRl;
    @Bind(R.id.iv_share)
    ImageView mRightBtn;
    /**
     * Coupon type currently shown. The picker only ever sets values from mCouponTypes, but the
     * intent extra can carry any int.
     */
    private int mCouponType;
    private int mOnlyFuCouponType;           //为1时禁用券类型选择
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private PopupWindow mPopup;
    private String[] mCouponTypeStrs = {"全部", "代金券", "优惠券", "礼品券", "福利券"};
    /**
     * Type codes matched to mCouponTypeStrs by index, so list row 2 means type 3 and no row exists
     * for type 2. The switch in onItemClick repeats this mapping and must stay in step with it.
     */
    private int[] mCouponTypes = {0, 1, 3, 4, 5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_new_coupon, R.layout.title_default);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Views are bound first because EventBus delivers an already stored sticky CouponTypeEvent
        // during register on the main thread, and onEvent then touches the toolbar views.
        EventBus.getDefault().register(this);
        super.initView();
        // Read after register, so a type from the intent replaces any type a stored sticky event
        // set during registration; the default is 0 when the extra is absent.
        mCouponType = getIntent().getIntExtra("couponType", 0);
        mOnlyFuCouponType = getIntent().getIntExtra("onlyFuCouponType", 0);
        initToolbar();
        initTabAndViewPager();
        // Runs after initToolbar has installed the drop-down arrow, so the arrow removal here wins
        // for the initial layout.
        if (mOnlyFuCouponType == 1) {
            mToolbarTitle.setEnabled(false);
            //设置不显示图标
            mToolbarTitle.setCompoundDrawables(null, null, null, null);
        }
        bindEvent();
    }


    private void bindEvent() {
        // throttleFirst keeps the first click and drops further clicks for 500 ms, so a double tap
        // opens only one page.
        RxView.clicks(mRightBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                new CouponH5Presenter(NewCouponActivity.this).open();
            }
        });
        RxView.clicks(mToolbarTitle).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showCouponTypeSelectMenu();
            }
        });
        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Closes an open popup before finishing, the same order the back-key path in
                // onKeyDown uses.
                dismissCouponTypeSelectMenu();
                finishAnimation();
            }
        });
        RxView.clicks(findViewById(R.id.fu_activity_rule_tv)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showFuActivityRuleDialog();
            }
        });
    }

    //初始化tab和viewPager
    private void initTabAndViewPager() {
        //设置页面标题
        mTitles.add("当前");
        mTitles.add("历史");
        //设置页面视图
        mFragments.add(new NewCurrentCouponFragment());
        // Titles and fragments are matched by index, so both lists must grow together.
        mFragments.add(new NewHistoryCouponFragment());
        //创建适配器并赋值
        NewCouponFragmentAdapter adapter = new NewCouponFragmentAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }


    private void initToolbar() {
        // Only the five codes in mCouponTypes get a title; any other value keeps the previous
        // text.
        switch (mCouponType) {
            case 0:
                mToolbarTitle.setText("全部");
                break;
            case 1:
                mToolbarTitle.setText("代金券");
                break;
            case 3:
                mToolbarTitle.setText("优惠券");
                break;
            case 4:
                mToolbarTitle.setText("礼品券");
                break;
            case 5:
                mToolbarTitle.setText("福利券");
                break;
            default:
                break;
        }
        //设置图标方向向下
        showCouponTypeDialog(false);
        // The advisement row is shown only for type 5 and is hidden for every other type, unknown
        // ones included.
        if (5 == mCouponType) {
            mAdvisementRl.setVisibility(View.VISIBLE);
        } else {
            mAdvisementRl.setVisibility(View.GONE);
        }
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setImageResource(R.drawable.ic_details);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields and unregistering stops onEvent, but the last sticky
        // CouponTypeEvent stays stored in EventBus after this activity is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    //改变标题栏图标方向
    public void showCouponTypeDialog(boolean isUp) {
        if (isUp) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_drop_up);
            // setCompoundDrawables needs drawables that already have bounds, so the bounds are
            // first set to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mToolbarTitle.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_drop_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mToolbarTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open popup and stays on the screen; only a back press with no popup
        // showing finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPopup != null && mPopup.isShowing()) {
                dismissCouponTypeSelectMenu();
            } else {
                finishAnimation();
            }
        }
        // Returns true for every key code, so no key, back included, reaches the base onKeyDown.
        return true;
    }

    private void showFuActivityRuleDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        // setContentView comes after show because AlertDialog installs its own layout when first
        // shown, which would replace content set earlier. The close view is then looked up in the
        // dialog's window.
        dialog.show();
        dialog.setContentView(R.layout.dialog_fu_active_rule);
        dialog.getWindow().findViewById(R.id.iv_fu_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Runs on the main thread for each posted event, and once at registration for a stored sticky
     * one. Example: picking row 4 posts type 5, so the title changes and the advisement row
     * appears.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CouponTypeEvent event) {
        mCouponType = event.getCouponType();
        initToolbar();
    }

    public void showCouponTypeSelectMenu() {
        // Does nothing while the popup is already showing, so repeated title taps cannot stack
        // popups. The window is created once and reused, but its content is inflated anew each
        // time.
        if (mPopup == null || !mPopup.isShowing()) {
            showCouponTypeDialog(true);
            if (mPopup == null) {
                mPopup = new PopupWindow(this);
            }
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon_type, null);
            mPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopup.setContentView(view);
            mPopup.setBackgroundDrawable(new ColorDrawable(0));
            // Anchored under the title with an 8 dp vertical offset, converted to pixels for the
            // screen density.
            mPopup.showAsDropDown(mToolbarTitle, 0, DensityUtils.dpToPx(this, 8.0F));
            ExactlyListView lv = ButterKnife.findById(view, R.id.coupon_type_elv);
            CommonAdapter<String> commonAdapter = new CommonAdapter<String>(this, R.layout.item_text, Arrays.asList(mCouponTypeStrs)) {
                @Override
                protected void convert(ViewHolder holder, String o, int position) {
                    CheckedTextView checkedTextView = holder.getView(R.id.content);
                    checkedTextView.setText(o);
                    // Checks the row whose code matches the current type; with type 3, row 2 is
                    // checked.
                    if (mCouponType == mCouponTypes[position]) {
                        checkedTextView.setChecked(true);
                    } else {
                        checkedTextView.setChecked(false);
                    }
                }
            };
            lv.setAdapter(commonAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Posts the code for the tapped row instead of setting the field, so onEvent
                    // does the update. The footer row sits at position 5, hits default and only
                    // dismisses.
                    switch (position) {
                        case 0:
                            EventBus.getDefault().postSticky(new CouponTypeEvent().setCouponType(0));
                            break;
                        case 1:
                            EventBus.getDefault().postSticky(new CouponTypeEvent().setCouponType(1));
                            break;
                        case 2:
                            EventBus.getDefault().postSticky(new CouponTypeEvent().setCouponType(3));
                            break;
                        case 3:
                            EventBus.getDefault().postSticky(new CouponTypeEvent().setCouponType(4));
                            break;
                        case 4:
                            EventBus.getDefault().postSticky(new CouponTypeEvent().setCouponType(5));
                            break;
                        default:
                            break;
                    }
                    dismissCouponTypeSelectMenu();
                }
            });
            // Builds a white footer 20 dp tall with a centred image, placed below the five type
            // rows.
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 20f)));
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            imageView.setBackgroundResource(R.drawable.ic_vouchers_type_pic);
            layout.addView(imageView);
            lv.addFooterView(layout);
            // A click on the coupon_type_ll container closes the menu without posting an event.
            RxView.clicks(ButterKnife.findById(view, R.id.coupon_type_ll)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    dismissCouponTypeSelectMenu();
                }
            });
        }
    }

    public void dismissCouponTypeSelectMenu() {
        // Only acts while the popup is showing, so a call with no popup open leaves the arrow
        // untouched. Otherwise it restores the down arrow that replaced the up arrow set when the
        // menu opened.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
            showCouponTypeDialog(false);
        }
    }
}

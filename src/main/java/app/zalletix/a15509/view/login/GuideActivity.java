/*
 * Shows a three-page intro pager built in code from parallel text and colour arrays. A page change
 * updates an "n/total" indicator and shows the start button only on the last page. The start
 * button opens the login page or the main page, depending on AppSession.needLogin, and closes this
 * page.
 */
package app.zalletix.a15509.view.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.RealBaseActivity;

/**
 * 引导页：首次安装启动时显示一次，翻到最后一页点"立即体验"进入登录页(已登录时进主页)
 */
public class GuideActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Both arrays are indexed by the same position, while the page count comes from PAGE_TEXTS. A
     * shorter PAGE_COLORS would throw in instantiateItem.
     */
    private static final String[] PAGE_TEXTS = {"逛门店 找导购\n好物就在身边", "专属导购\n一对一为你服务", "积分 优惠券\n会员福利享不停"};
    private static final String[] PAGE_COLORS = {"#FF5A5F", "#FF8A3D", "#3DA5FF"};

    private ViewPager viewPager;
    private TextView indicatorTv;
    private TextView startTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guide, 0);
    }

    @Override
    public void initView() {
        super.initView();
        viewPager = (ViewPager) findViewById(R.id.guide_vp);
        indicatorTv = (TextView) findViewById(R.id.guide_indicator_tv);
        startTv = (TextView) findViewById(R.id.guide_start_tv);
        startTv.setOnClickListener(this);
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // ViewPager does not call onPageSelected for the first page, so the indicator and button
        // are set up here.
        showPage(0);
    }

    private void showPage(int position) {
        // Position 1 shows "2/3", and the start button is visible only at position 2.
        indicatorTv.setText((position + 1) + "/" + PAGE_TEXTS.length);
        startTv.setVisibility(position == PAGE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_start_tv) {
            Class<?> next = AppSession.needLogin(this) ? LoginActivity.class : MainActivity.class;
            // true finishes the guide, so Back does not return to it.
            startActivity(new Intent(this, next), true);
        }
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_TEXTS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so an identity check matches views to pages.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new TextView is built for each page and removed again in destroyItem; no page
            // views are reused.
            TextView page = new TextView(GuideActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setTextColor(Color.WHITE);
            page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            page.setBackgroundColor(Color.parseColor(PAGE_COLORS[position]));
            page.setText(PAGE_TEXTS[position]);
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Shows a home-page module as a header with an icon and a title over a swipeable pager of goods,
 * with a line indicator tied to the pager. Each page shows a title and two prices. createView
 * inflates the layout and binds the fields; bindData then fills the header and installs a
 * LimitTimeBuyAdapter that reads moduleData. Pages are inflated on demand and cached by position
 * in pageViews until the next createView.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.HomeGoodsModulesBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.viewpagerindicator.LinePageIndicator;

import java.util.Map;

public class LimitTimeBugView implements ICustomPageView {
    @Bind(R.id.module_icon_iv)
    ImageView mModuleIconIv;
    @Bind(R.id.module_title_tv)
    TextView mModuleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView mModuleMoreTv;
    @Bind(R.id.module_head_rl)
    RelativeLayout mModuleHeadRl;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.indicator)
    LinePageIndicator mIndicator;


    private View rootView;
    private Context context;
    private LayoutInflater inflater;
    private HomeGoodsModulesBean moduleData;
    /**
     * Cache of page views keyed by pager position. Entries are added in instantiateItem and are
     * only dropped by createView.
     */
    private final SparseArray<View> pageViews = new SparseArray<>();

    @Override
    public void setParams(Map params) {

    }

    @Override
    public void setData(Object data) {
        bindData((HomeGoodsModulesBean) data);
    }

    public LimitTimeBugView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Later calls reuse the root but empty the page cache and rebind the fields, so the next
     * adapter builds fresh pages.
     */
    @Override
    public View createView() {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_custom_page_limit_time_buy, null);
        }
        pageViews.clear();
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Needs createView first, since the fields are null until they are bound. Null data is
     * ignored, and an empty icon or title leaves that view as it was.
     */
    public void bindData(HomeGoodsModulesBean data) {
        if (data != null) {
            moduleData = data;

            if (!StringUtils2.isEmpty(moduleData.getModularIcon())) {
                ImageLoader.getInstance().displayImage(moduleData.getModularIcon(), R.drawable.list_loading_special_banner, mModuleIconIv);
            }

            if (!StringUtils2.isEmpty(moduleData.getModularTitle())) {
                mModuleTitleTv.setText(moduleData.getModularTitle());
            }
            // The indicator is linked after the adapter is set, so it follows the pager with this
            // adapter.
            mViewPager.setAdapter(new LimitTimeBuyAdapter());
            mViewPager.setCurrentItem(0);
            mIndicator.setViewPager(mViewPager);
        }
    }

    @Override
    public void destoryView() {
        ButterKnife.unbind(this);
    }


    public class LimitTimeBuyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Pages index getModularDataList by position, so the list must hold at least
            // getItemTotal entries.
            return moduleData.getItemTotal();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only uncached positions are inflated and filled; a cached view keeps the texts it
            // first got.
            if (pageViews.get(position) == null) {
                View itemView = inflater.inflate(R.layout.item_custom_page_limit_time_buy_item, null);

                TextView titleTv = ButterKnife.findById(itemView,R.id.title_tv);
                TextView memberPriceTv = ButterKnife.findById(itemView,R.id.member_price_tv);
                TextView priceTv = ButterKnife.findById(itemView,R.id.price_tv);
                TextView hourTv = ButterKnife.findById(itemView, R.id.hour_tv);
                TextView minuteTv = ButterKnife.findById(itemView, R.id.minute_tv);
                TextView secondTv = ButterKnife.findById(itemView, R.id.second_tv);

                HomeGoodsModulesBean.ModularData data = moduleData.getModularDataList().get(position);
                if (!StringUtils2.isEmpty(data.getTitle())){
                    titleTv.setText(data.getTitle());
                }


                // Concatenating with an empty string turns the price into text before the
                // emptiness check.
                if (!StringUtils2.isEmpty("" + data.getMemberPrice())) {
                    memberPriceTv.setText("活动价：￥" + data.getMemberPrice());
                }
                if (!StringUtils2.isEmpty("" + data.getPrice())) {
                    priceTv.setText("原价：￥" + data.getPrice());
                }

                pageViews.put(position, itemView);
            }
            // A cached view can still be attached to the pager, and addView throws for a view that
            // already has a parent, so the view is added only when it is absent.
            if (container.indexOfChild(pageViews.get(position)) == -1) {
                container.addView(pageViews.get(position));
            }
            return pageViews.get(position);
        }

        /**
         * Cached views are detached but kept in pageViews for reuse. Otherwise the child at the
         * index equal to position is removed, if one exists.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (pageViews.size() > position && pageViews.get(position) != null) {
                container.removeView(pageViews.get(position));
            } else {
                if (container.getChildAt(position) != null) {
                    container.removeViewAt(position);
                }
            }
        }
    }
}

/*
 * Hosts a promotion carousel module in the list. It binds the header and pager views, then hands
 * the whole item view to a PromotionWithSinglePicCarouselView, which builds the carousel once in
 * the constructor. Each bind call passes the bean's PromotionpBean on to that view.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.customizedView.PromotionpBean;
import app.zalletix.a15509.view.customizedView.PromotionWithSinglePicCarouselView;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.LinePageIndicator;

public class PromotionWithSinglePicCarouselViewHolder {
    @Bind(R.id.module_head_rl)
    LinearLayout mModuleHeadRl;
    @Bind(R.id.module_icon_iv)
    ImageView mModuleIconIv;
    @Bind(R.id.module_title_tv)
    TextView mModuleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView mModuleMoreTv;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.indicator)
    LinePageIndicator mIndicator;

    private LayoutInflater inflater;
    private Context context;
    private PromotionWithSinglePicCarouselView carouselView;

    /**
     * The context comes from the item view. createView runs once here, before any bind call, so
     * bind only has to pass new data.
     */
    public PromotionWithSinglePicCarouselViewHolder(View view) {
        this.context = view.getContext();
        this.inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, view);
        carouselView = new PromotionWithSinglePicCarouselView(view);
        carouselView.createView();
    }

    /**
     * PromotionWithSinglePicCarouselView fills the title, pages and more label, as it does for the
     * found page's form 2.
     */
    public void bind(BaseDataBean<PromotionpBean> promotionBeanBaseDataBean) {
        carouselView.bindPromotion(promotionBeanBaseDataBean.getData());
    }
}

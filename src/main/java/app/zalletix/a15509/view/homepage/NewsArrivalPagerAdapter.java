/*
 * Feeds a ViewPager of new-arrival banners, building each page once from its NewArrivalBean and
 * keeping it in a cache keyed by position. instantiateItem inflates a page or reuses the cached
 * one and attaches it, while destroyItem only detaches it. setNewArrivalBeen empties the cache, so
 * getItemPosition then reports every old page as gone. A tap on a page or its buy button turns the
 * bean into a BaseModel for Navigator.
 */
package app.zalletix.a15509.view.homepage;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.homepage.NewArrivalBean;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.List;

public class NewsArrivalPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final LayoutInflater inflater;
    /**
     * Page views by position. Entries stay after destroyItem, so revisited pages are re-added
     * rather than rebuilt.
     */
    private final SparseArray<View> layouts = new SparseArray<>();
    private final BaseActivity activity;
    private List<NewArrivalBean> newArrivalBeen;
    private int height;
    /**
     * Always prints two decimal places, so 79.9 prints as "79.90".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public NewsArrivalPagerAdapter(BaseActivity activity, List<NewArrivalBean> newArrivalBeen) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.newArrivalBeen = newArrivalBeen;
        // Image height is the screen width less 15dp on each side, scaled by 35/69. For example,
        // 1080px at density 3 gives (1080 - 90) * 35 / 69 = 502 after integer division.
        height = (DensityUtils.getScreenWidth((Context) activity) - DensityUtils.dip2px(activity, 15 * 2)) * 35 / 69;
    }

    public NewsArrivalPagerAdapter(BaseActivity activity) {
        this(activity, null);
    }

    public List<NewArrivalBean> getNewArrivalBeen() {
        return newArrivalBeen;
    }

    public void setNewArrivalBeen(List<NewArrivalBean> newArrivalBeen) {
        this.newArrivalBeen = newArrivalBeen;
        // Clearing the cache before notifyDataSetChanged forces new pages to be built for the new
        // list.
        layouts.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Only views still in the cache keep their place; after a clear, every old page gets
        // POSITION_NONE and is replaced.
        return layouts.indexOfValue((View) object) >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (layouts.get(position) == null) {
            View layout = inflater.inflate(R.layout.item_newproduct_pager, null);
            TextView price = (TextView) layout.findViewById(R.id.new_product_price_tv);
            TextView oldPrice = (TextView) layout.findViewById(R.id.new_product_old_price_tv);
            ImageView iv = (ImageView) layout.findViewById(R.id.new_product_iv);
            TextView tv = (TextView) layout.findViewById(R.id.new_product_title_tv);
            Button iv_buy = (Button) layout.findViewById(R.id.new_product_buy_btn);

            // Applies the height computed in the constructor to the banner image.
            iv.getLayoutParams().height = height;

            View rl = layout.findViewById(R.id.new_product_rl);

            NewArrivalBean bean = newArrivalBeen.get(position);       //每个条目对应的数据

            double memberPrice = bean.getMemberPrice();
            double oriPrice = bean.getPrice(); //原价
            String title = bean.getTitle();
            // Price and buy info show only for advertisement type 2 with a non-empty title; a
            // title of "0" also hides them.
            if (bean.getAdvertisementType() == 2 && !StringUtils2.isEmpty(title)) {
                if ("0".equals(title)) {
                    rl.setVisibility(View.GONE);
                } else {
                    rl.setVisibility(View.VISIBLE);
                    oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // A positive member price becomes the shown price, and the original is struck
                    // through only when higher. For example, member 79.9 and original 99 show
                    // "¥79.90" and "原价¥99.00"; without a member price, the original is shown
                    // alone.
                    if (memberPrice > 0) {
                        tv.setVisibility(View.VISIBLE);
                        price.setText("¥" + df.format(memberPrice));
                        if (memberPrice < oriPrice) {
                            oldPrice.setText("原价¥" + df.format(oriPrice));
                            oldPrice.setVisibility(View.VISIBLE);
                        } else {
                            oldPrice.setVisibility(View.GONE);
                        }
                    } else {
                        price.setText("¥" + df.format(oriPrice));
                        price.setVisibility(View.VISIBLE);
                        oldPrice.setVisibility(View.GONE);
                    }

                    StringUtils2.setText(tv, title);
                    iv_buy.setVisibility(View.VISIBLE);
                }
            } else {
                rl.setVisibility(View.GONE);
            }
            String picUrl = bean.getBannerUrl();
            // Requests a 600-wide version of the banner image.
            picUrl = ImageUrlUtils.getResizedUrl(App.getContext(), picUrl, 600);
            ImageLoader.getInstance().displayImage(picUrl, R.drawable.list_loading_special_banner, iv);

            // The bean travels on the view tag so the shared onClick can tell which item was
            // tapped.
            iv_buy.setTag(bean);
            iv_buy.setOnClickListener(this);

            layout.findViewById(R.id.new_product_ll).setTag(bean);
            layout.findViewById(R.id.new_product_ll).setOnClickListener(this);
            layouts.put(position, layout);
        }
        // A cached page may already be attached, so it is added only when absent.
        if (container.indexOfChild(layouts.get(position)) == -1) {
            container.addView(layouts.get(position));
        }
        return layouts.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // For positions past the cache size, this falls back to removing the page object the
        // pager passes in.
        if (layouts.size() > position && layouts.get(position) != null) {
            container.removeView(layouts.get(position));
        } else if(container.indexOfChild((View) object) != -1){
            container.removeView((View) object);
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison matches it.
        return view == object;
    }

    @Override
    public int getCount() {
        return newArrivalBeen == null ? 0 : newArrivalBeen.size();
    }

    @Override
    public void onClick(View v) {
        NewArrivalBean bean = (NewArrivalBean) v.getTag();

        // Views without a bean tag are ignored.
        if (bean == null) {
            return;
        }
        BaseModel model = new BaseModel();
        model.setTitle(bean.getTitle());
        model.setPicUrl(bean.getBannerUrl());
        model.setId(bean.getItemType());
        model.setType(bean.getAdvertisementType());
        // Type 3 passes its link id as a URL, types 1, 2 and 5 pass it as a link id, and other
        // types pass neither.
        if (bean.getAdvertisementType() == 3) {
            model.setUrl(bean.getLinkId());
        } else if (bean.getAdvertisementType() == 1 || bean.getAdvertisementType() == 2 || bean.getAdvertisementType() == 5) {
            model.setLinkId(bean.getLinkId());
        }
        Navigator.handleModelLink(activity, model);
    }

}

/*
 * Supplies ViewPager pages from a list of BannerAdBean entries, inflating one page per list
 * position. Each page's image is sized from the width and height passed to the constructor, loads
 * the entry's banner URL with a default placeholder, and hands clicks to BannerFactory along with
 * that entry.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

    private List<BannerAdBean> list;

    private LayoutInflater mLayoutInflater;

    private int modularWidth;

    private int bannerHeight;

    private Context context;

    public AdPagerAdapter(List<BannerAdBean> list, int modularWidth, int bannerHeight, Context context) {
        this.list = list;
        this.context = context;
        this.bannerHeight = bannerHeight;
        this.modularWidth = modularWidth;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check matches a
        // page to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view added in instantiateItem, so removing it undoes that addView.
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Created on the first instantiateItem call from the container's context and reused for
        // every later page.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(container.getContext());
        }
        final BannerAdBean bannerAd = list.get(position);
        View view = mLayoutInflater.inflate(R.layout.pager, container, false);
        PorterShapeImageView bannerImage = (PorterShapeImageView) view.findViewById(R.id.vp_banner_iv);
        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        // Height comes from BannerFactory using the module width and banner height given to the
        // constructor; the width is the screen width less 80.
        layoutParams.height = BannerFactory.calculateBannerHeight(context,modularWidth,bannerHeight);
        layoutParams.width = DensityUtils.getScreenWidth(context)-80;
        bannerImage.setLayoutParams(layoutParams);
        bannerImage.postInvalidate();
        ImageLoader.getInstance().displayImage(bannerAd.getBannerUrl(),R.drawable.ic_img_default,bannerImage);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerFactory.handleBannerClick(context,bannerAd);
            }
        });
        return view;
    }
}

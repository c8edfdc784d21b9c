/*
 * Feeds a ViewPager with one ImageView per banner model, keeping the images list index-aligned
 * with the banners list so that a page position is also a banner index. setImageViews builds the
 * views up front, and setBanners rebuilds them whenever the data is swapped. instantiateItem
 * attaches a page's view, loads its resized picture and tags the view with its position for the
 * shared click listener. A tap opens the magnified image saver when type is 1, and otherwise
 * follows the banner's link through Navigator.
 */
package app.zalletix.a15509.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;

import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.Component.pictureSaver.MagnifyImageSaveTool;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private static final String TAG = BannerAdapter.class.getSimpleName();

    private ArrayList<ImageView> images;
    private Context context;

    private int height;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    /**
     * May be null when the height-only constructor is used; setImageViews then creates no views,
     * so getCount is 0 and instantiateItem is never asked for a page.
     */
    private List<BaseModel> banners;

    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    private MagnifyImageSaveTool imageSaveTool;
    /**
     * Selects the tap behaviour: 1 opens the image magnifier and saver, and any other value
     * follows the banner's link.
     */
    private int type = 0;

    public BannerAdapter(Context context, ArrayList<BaseModel> banners, int height) {
        initData(context, banners, height);
    }

    public BannerAdapter(Context context, ArrayList<BaseModel> banners, int height, ImageView.ScaleType scaleType, int type) {
        this.type = type;
        this.scaleType = scaleType;
        initData(context, banners, height);
    }

    public BannerAdapter(Context context, ArrayList<BaseModel> banners) {
        // Defaults the page height to 150dp, which is the value instantiateItem compares against
        // to pick the list-banner placeholder.
        this(context, banners, DensityUtils.dpToPx(context, 150.0F));
    }

    public BannerAdapter(Context context, int height) {
        this(context, null, height);
    }

    private void initData(Context context, ArrayList<BaseModel> banners, int height) {
        this.banners = banners;
        this.context = context;

        this.height = height;
        images = new ArrayList<>();
        imageSaveTool = new MagnifyImageSaveTool();
        setImageViews();

        initOption();

    }

    private void initOption() {

    }

    private void setImageViews() {
        // Clearing first keeps exactly one view per banner after setBanners replaces the data.
        images.clear();
        // One LayoutParams instance is shared by every ImageView, so all pages get the same fixed
        // height and full width.
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.height = height;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        if (banners != null)
            for (int i = 0; i < banners.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(scaleType);
                imageView.setLayoutParams(layoutParams);
                images.add(imageView);
            }
    }

    public List<BaseModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BaseModel> banners) {
        this.banners = banners;

        setImageViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (images == null) {
            return 0;
        }
        return images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Views that setBanners discarded are not in the rebuilt list, so they get POSITION_NONE,
        // and notifyDataSetChanged makes the pager destroy and re-create those pages instead of
        // keeping stale ones.
        int index = images.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The pager can ask again for a page whose view is still attached, and adding a view that
        // already has a parent throws, so the view is added only when it is absent.
        if (container.indexOfChild(images.get(position)) == -1) {
            container.addView(images.get(position));
        }

        ImageView iv = images.get(position);

        String url = banners.get(position).getPicUrl();
        // Requests a copy of the picture scaled for a target size of 600 rather than the full-size
        // image.
        url = ImageUrlUtils.getResizedUrl(App.getContext(), url, 600);
        // A height equal to the 150dp default gets the list banner placeholder; any other height,
        // such as a taller header, gets the head banner placeholder.
        if (height == DensityUtils.dpToPx(context, 150.0F))
            ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_banner, iv);
        else
            ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_head_banner, iv);

        // The position tag lets the single shared listener find which banner was tapped.
        iv.setTag(R.id.tag_position, position);
        iv.setOnClickListener(onClickListener);

        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's own view, which setBanners may have dropped from the rebuilt image
        // list; falls back to removing by child index otherwise.
        if (object instanceof View)
            container.removeView((View) object);
        else if (container.getChildAt(position) != null)
            container.removeViewAt(position);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            BaseModel baseModel = banners.get(position);
            // Null models are ignored. The link branch casts the context to BaseActivity, so that
            // mode needs an activity of that type.
            if (baseModel != null)
                if (type == 1) {
                    // Repeat taps inside the avoider's window are dropped, so the magnifier does
                    // not open twice.
                    if (!fastClickAvoider.isFastClick()) {
                        MobclickAgent.onEvent(context, "goodsDetailPictureEvent");
                        imageSaveTool.setDatas(context, banners, position);
                        imageSaveTool.setShowDown(v);
                    }
                } else
                    Navigator.handleModelLink(((BaseActivity) context), baseModel);
        }
    };
}

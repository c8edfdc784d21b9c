/*
 * Displays one full-width banner image in a RecyclerView row and sends taps on it to
 * BannerClickHandler. setPosition sizes the image from the screen width and the bean's modular
 * height. It then registers a layout-change listener that loads the first banner's resized url
 * with Glide once the image is laid out. Keeping only the latest bean and a single listener ties a
 * recycled holder to its most recent bind. The private overload takes a single banner and loads it
 * at once instead of waiting for layout.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.view.customizedView.BannerClickHandler;
import app.zalletix.a15509.view.customizedView.BannerFactory;
import app.zalletix.a15509.view.newrecyclerview.adapter.listener.SingleViewClick;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import com.bumptech.glide.Glide;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.request.LogUtil;

import java.util.List;

/**
 * 功能描述: 单条图片Holder
 */

public class SingleImageHolder extends RecyclerView.ViewHolder {

    ImageView img;
    SingleViewClick listener;
    BaseDataBean<List<BannerAdBean>> mBean;
    private View.OnLayoutChangeListener mLayoutListener;

    /**
     * The click handler always uses the first banner of the bean most recently bound.
     */
    public SingleImageHolder(final Context context, View itemView, SingleViewClick listener) {
        super(itemView);
        this.listener = listener;

        img = (ImageView) itemView.findViewById(R.id.img);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPosition must run before a tap, and the bound list must hold at least one
                // banner, because the handler reads index 0 of mBean.
                BannerClickHandler.handleClick(context, mBean.getData().get(0));
            }
        });

    }


    /**
     * 绑定
     */
    public void setPosition(final Context context, final BaseDataBean<List<BannerAdBean>> bean, int
            position) {
        // The row position is stored as a tag under indexTag on the image.
        img.setTag(R.id.indexTag, position);
        // The bean of the latest bind is kept for clicks.
        mBean = bean;

        ViewGroup.LayoutParams lp = img
                .getLayoutParams();
        // Width is the full screen width; height comes from BannerFactory.calculateHeight given
        // 750 and the bean's modular height.
        lp.width = DensityUtils.getScreenWidth(context);
        lp.height = BannerFactory.calculateHeight(context, 750,
                bean.getModularHeight());

        img.setLayoutParams(lp);
        // Requesting layout triggers a layout pass, which fires the listener added below.
        img.requestLayout();

        // The listener from the previous bind is removed, so only the current bean's image loads
        // on layout.
        if (mLayoutListener != null) {
            img.removeOnLayoutChangeListener(mLayoutListener);
        }
        // The listener runs on each layout pass of the image, so a load can be requested again
        // while it stays attached. It captures this bind's bean, not mBean.
        mLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // An empty banner url skips the load and leaves the image as it is.
                if (!bean.getData().get(0).getBannerUrl().isEmpty()) {
                    String url = ImageUrlUtils.getResizedUrl(context, bean
                            .getData().get(0).getBannerUrl(), 800);
                    LogUtil.debug("SingleImage", "picUrl:" + url);
                    Glide.with
                            (context).load(url)
                            .fitCenter().into(img);
                }
            }
        };
        // Only this listener stays attached until the next setPosition removes it.
        img.addOnLayoutChangeListener(mLayoutListener);



    }


    /**
     * 绑定
     */
    private void setPosition(final Context context, final BaseDataBean<BannerAdBean> bean, int
            position,boolean bl) {
        img.setTag(R.id.indexTag, position);

        ViewGroup.LayoutParams lp = img
                .getLayoutParams();
        lp.width = DensityUtils.getScreenWidth(context);
        // Uses the same sizing as the public setPosition, but with a single-banner bean.
        lp.height = BannerFactory.calculateHeight(context, 750,
                bean.getModularHeight());

        img.setLayoutParams(lp);
        img.requestLayout();

        // Loads right away rather than waiting for a layout change.
        if (!bean.getData().getBannerUrl().isEmpty()) {
            String url = ImageUrlUtils.getResizedUrl(context, bean
                    .getData().getBannerUrl(), 800);

            Glide.with
                    (context).load(url)
                    .fitCenter().into(img);

        }



    }

}

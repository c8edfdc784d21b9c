/*
 * Shows three banners, one large on the left and two stacked on the right, from the first three
 * entries of a BannerAdBean list. Each image loads its banner URL with a loading placeholder. A
 * tap routes that banner through doBannerAdClickIntent, which converts it into a BaseModel and
 * hands it to Navigator.handleModelLink.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseActivity;

import java.util.List;

public class BannerByStyleEightHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.banner_left_big_iv)
    ImageView leftBannerView;//左边大图
    @Bind(R.id.banner_right_small_one_iv)
    ImageView rightTopBannerView;//右上
    @Bind(R.id.banner_right_small_two_iv)
    ImageView rightBottomBannerView;//右下

    private DisplayImageOptions options;
    private Context mContext;

    public BannerByStyleEightHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Kept so the click listeners can pass a context to doBannerAdClickIntent, which casts it
        // to BaseActivity.
        mContext = itemView.getContext();
        options = DisplayOptions.buildOptions(R.drawable.ic_img_default);
    }

    /**
     * The list must hold at least three entries: indexes 0, 1 and 2 are read directly, and fewer
     * entries throw IndexOutOfBoundsException. Entries after index 2 are ignored. The listeners
     * read the captured list only when tapped.
     */
    public void setData(BaseDataBean<List<BannerAdBean>> bannerAdBeanList) {
        final List<BannerAdBean> bannerList = bannerAdBeanList.getData();
        leftBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBannerAdClickIntent(mContext, bannerList.get(0));
            }
        });
        rightTopBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBannerAdClickIntent(mContext, bannerList.get(1));
            }
        });
        rightBottomBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBannerAdClickIntent(mContext, bannerList.get(2));
            }
        });
        ImageLoader.getInstance().displayImage(bannerList.get(0).getBannerUrl(),
                R.drawable.list_loading_goods2, leftBannerView);
        ImageLoader.getInstance().displayImage(bannerList.get(1).getBannerUrl(),
                R.drawable.list_loading_goods2, rightTopBannerView);
        ImageLoader.getInstance().displayImage(bannerList.get(2).getBannerUrl(),
                R.drawable.list_loading_goods2, rightBottomBannerView);
    }

    /**
     * Static, so any caller holding a BaseActivity context can route a BannerAdBean the same way.
     */
    public static void doBannerAdClickIntent(Context context, BannerAdBean bannerAdBean) {
        BaseModel bm = new BaseModel();

        bm.setContent(bannerAdBean.getContent());
        // A linkId containing "http" anywhere goes into the url field; any other value goes into
        // linkId. For example, "12345" is set as linkId, and an empty value skips the contains
        // check.
        if (!StringUtils2.isEmpty(bannerAdBean.getLinkId()) && bannerAdBean.getLinkId().contains("http")) {
            bm.setUrl(bannerAdBean.getLinkId());
        } else {
            bm.setLinkId(bannerAdBean.getLinkId());
        }
        bm.setId(bannerAdBean.getAdvertisementId());
        bm.setPrice(bannerAdBean.getPrice());
        bm.setTitle(bannerAdBean.getTitle());
        bm.setType(bannerAdBean.getAdvertisementType());
        bm.setPicUrl(bannerAdBean.getBannerUrl());
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        Navigator.handleModelLink((BaseActivity) context, bm);
    }
}

/*
 * Renders a custom page module that lists brand stores: a header with a title and icon, then
 * either a horizontal strip of store cards or one large picture. The host calls createView to
 * inflate and bind the layout, then setData with a BrandStoreBean, which rebuilds the cards from
 * the module's data list, and destoryView unbinds the fields. setData needs createView to have run
 * first, because bindBrandStore uses the bound views. Tapping a card opens the store's detail
 * screen with a SubbranchInfoBean copied from that entry, and tapping the header opens the full
 * store list.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.customizedView.BrandStoreBean;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15509.view.found.MoreSubbranchActivity;
import app.zalletix.a15509.view.found.SubbranchInfoActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.format.FormatUtil;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.util.CollectionUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AllBranceView implements ICustomPageView {

    private View rootView;
    private LayoutInflater inflater;
    private Context context;

    @Bind(R.id.module_icon_iv)
    ImageView mModuleIconIv;
    @Bind(R.id.module_title_tv)
    TextView mModuleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView mModuleMoreTv;
    @Bind(R.id.module_head_rl)
    LinearLayout mModuleHeadRl;
    @Bind(R.id.container_ll)
    LinearLayout mContainerLl;

    private BrandStoreBean brandStore;
    @Bind(R.id.multitude_pic_hsv)
    HorizontalScrollView mMultitudePicHsv;
    @Bind(R.id.pic_iv)
    ImageView mPicIv;

    @Override
    public void setData(Object data) {
        // Data that is not a BrandStoreBean fails this cast with a ClassCastException.
        bindBrandStore((BrandStoreBean) data);
    }

    @Override
    public void setParams(Map map) {

    }

    public AllBranceView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createView() {
        // The root is inflated once and kept, while binding runs on every call, so repeated
        // createView calls return the same view with the fields bound to it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_custom_page_all_branch, null);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void bindBrandStore(BrandStoreBean brandStore) {
        LogUtil.error("---BrandStoreBean---" + brandStore.toString());
        this.brandStore = brandStore;
        // Clearing first keeps cards from an earlier setData call from piling up next to the new
        // ones.
        mContainerLl.removeAllViews();
        // An empty title or icon leaves whatever the header views already show.
        if (!StringUtils.isEmpty(brandStore.getModularTitle())) {
            mModuleTitleTv.setText(brandStore.getModularTitle());
        }
        if (!StringUtils.isEmpty(brandStore.getModularIcon())) {
            ImageLoader.getInstance().displayImage(brandStore.getModularIcon(), R.drawable.list_loading_special_banner, mModuleIconIv);
        }
        // More than one entry shows the scrolling strip, and zero or one entry shows the single
        // picture: a list of 3 gets the strip, a list of 1 gets the picture.
        if (!CollectionUtils.isEmpty(brandStore.getModularDataList()) && brandStore.getModularDataList().size() > 1) {
            mMultitudePicHsv.setVisibility(View.VISIBLE);
            mPicIv.setVisibility(View.GONE);
        } else {
            mPicIv.setVisibility(View.VISIBLE);
            mMultitudePicHsv.setVisibility(View.GONE);
        }
        // Like the check above, this loop skips a null data list.
        for (int i = 0; brandStore.getModularDataList() != null && i < brandStore.getModularDataList().size(); i++) {
            RelativeLayout brandItemRl = (RelativeLayout) inflater.inflate(R.layout.item_found_all_store, null);
            BrandStoreBean.BrandStoreModular brandStoreModular = (BrandStoreBean.BrandStoreModular) brandStore.getModularDataList().get(i);
            TextView storeNameTv = (TextView) ButterKnife.findById(brandItemRl, R.id.store_name_tv);
            TextView storeDistanceTv = (TextView) ButterKnife.findById(brandItemRl, R.id.store_distance_tv);
            final ImageView storeIv = (ImageView) ButterKnife.findById(brandItemRl, R.id.store_image_tv);
            // Copies the entry's fields into the bean handed to the detail screen; latitude and
            // longitude become strings by concatenation with an empty string.
            final SubbranchInfoBean subbranchInfoBean = new SubbranchInfoBean();
            subbranchInfoBean.setStoreId(brandStoreModular.getStoreId());
            subbranchInfoBean.setCity(brandStoreModular.getCity());
            subbranchInfoBean.setAddress(brandStoreModular.getAddress());
            subbranchInfoBean.setTmallShopId(brandStoreModular.getTmallShopId());
            subbranchInfoBean.setBannerUrl(brandStoreModular.getBannerUrl());
            subbranchInfoBean.setDistance(brandStoreModular.getDistance());
            subbranchInfoBean.setTelephone(brandStoreModular.getTelephone());
            subbranchInfoBean.setLat("" + brandStoreModular.getLat());
            subbranchInfoBean.setLng("" + brandStoreModular.getLng());
            subbranchInfoBean.setStoreName(brandStoreModular.getStoreName());
            storeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, SubbranchInfoActivity.class);
                    intent.putExtra("subbranchInfo", subbranchInfoBean);
                    context.startActivity(intent);
                }
            });
            // With a single entry its card sits in the hidden strip, so the visible picture
            // forwards its taps to that card's image and shows the same resized banner.
            if (brandStore.getModularDataList().size() == 1) {
                mPicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        storeIv.performClick();
                    }
                });
                if (!StringUtils.isEmpty(brandStoreModular.getBannerUrl())) {
                    ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(context, brandStoreModular.getBannerUrl(), 500), R.drawable.list_loading_special_banner, mPicIv);
                }
            }
            if (!StringUtils.isEmpty(brandStoreModular.getStoreName())) {
                storeNameTv.setText((brandStoreModular.getStoreName()));
            }
            if (!StringUtils.isEmpty("" + brandStoreModular.getDistance())) {
                storeDistanceTv.setText(FormatUtil.formatDistance(IdParser.parseNumber(brandStoreModular.getDistance())));
            }
            if (!StringUtils.isEmpty(brandStoreModular.getBannerUrl())) {
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(context, brandStoreModular.getBannerUrl(), 500), R.drawable.list_loading_special_banner, storeIv);
            }
            // Each card is 250 by 150 dp, but the margins go straight to setMargins, which takes
            // pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 250.0F), DensityUtils.dip2px(context, 150.0F));
            layoutParams.setMargins(10, 20, 10, 20);
            brandItemRl.setLayoutParams(layoutParams);
            mContainerLl.addView(brandItemRl);
        }
        bindHeadClick();
    }

    private void bindHeadClick() {
        // throttleFirst lets the first header tap through and drops further taps within the next
        // second; the cast below requires the context to be a BaseActivity.
        RxView.clicks(mModuleHeadRl).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(context, MoreSubbranchActivity.class);
                        ((BaseActivity) context).startActivity(intent, false);
                    }
                });
    }

    @Override
    public void destoryView() {
        // After this the bound fields are null, so setData fails until createView binds them
        // again.
        ButterKnife.unbind(this);
    }

}

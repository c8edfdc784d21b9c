/*
 * Fills a multi-store module: a header title and icon, then one inflated card per store in a
 * horizontal container. A single large image is used instead when the list has one entry or fewer.
 * The constructor binds the views with ButterKnife and caches an inflater; bindData can be called
 * again on the same holder because it clears the container first. Tapping a card's image opens
 * SubbranchInfoActivity with a SubbranchInfoBean built from that store. Tapping the header opens
 * MoreSubbranchActivity, with repeat taps throttled.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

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
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.format.FormatUtil;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.util.CollectionUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 处理装修多店铺模块
 */

public class AllBranceViewHolder {
    @Bind(R.id.module_icon_iv)
    ImageView mModuleIconIv;
    @Bind(R.id.module_title_tv)
    TextView  mModuleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView  mModuleMoreTv;
    @Bind(R.id.module_head_rl)
    LinearLayout  mModuleHeadRl;
    @Bind(R.id.container_ll)
    LinearLayout mContainerLl;
    @Bind(R.id.multitude_pic_hsv)
    HorizontalScrollView mMultitudePicHsv;
    @Bind(R.id.pic_iv)
    ImageView mPicIv;

    /**
     * Used to inflate cards, convert dp, load resized images and start activities; bindHeadClick
     * casts it to BaseActivity.
     */
    private Context           context;
    /**
     * Replaced on each bindData call.
     */
    private BrandStoreBean    brandStore;
    private LayoutInflater inflater;

    public AllBranceViewHolder(View convertView) {
        context = convertView.getContext();
        inflater = LayoutInflater.from(context);

        // Runs after context and inflater are set and fills the @Bind fields through the matching
        // ViewBinder.
        ButterKnife.bind(this, convertView);
    }

    public void bindData(BaseDataBean<BrandStoreBean> viewData) {

        LogUtil.error("---BrandStoreBean---"+viewData.toString());

        brandStore = viewData.getData();
        // Drops the cards from the previous bind so a reused holder doesn't stack duplicates.
        mContainerLl.removeAllViews();
        if (!StringUtils2.isEmpty(brandStore.getModularTitle())){
            mModuleTitleTv.setText(brandStore.getModularTitle());
        }
        if (!StringUtils2.isEmpty(brandStore.getModularIcon())){
            ImageLoader.getInstance().displayImage(brandStore.getModularIcon(),mModuleIconIv);
        }
        // More than one store shows the scroller and hides the big image. For example, 3 stores
        // show the scroller, while 1 store, an empty list or a null list shows mPicIv.
        if (!CollectionUtils.isEmpty(brandStore.getModularDataList())&&brandStore.getModularDataList().size()>1){
            mMultitudePicHsv.setVisibility(View.VISIBLE);
            mPicIv.setVisibility(View.GONE);
        }else{
            mPicIv.setVisibility(View.VISIBLE);
            mMultitudePicHsv.setVisibility(View.GONE);
        }
        // A null list adds no cards, matching the visibility check above.
        for (int i = 0; brandStore.getModularDataList() != null && i < brandStore.getModularDataList().size(); i++) {
            // Inflated with no parent, so the layout params are set explicitly before addView.
            RelativeLayout itemOther = (RelativeLayout) inflater.inflate(R.layout.item_found_all_store, null);
            BrandStoreBean.BrandStoreModular brandStoreModular = brandStore.getModularDataList().get(i);
            final TextView tvtitle = (TextView) ButterKnife.findById(itemOther, R.id.store_name_tv);
            final TextView tvdistance = (TextView) ButterKnife.findById(itemOther, R.id.store_distance_tv);
            final ImageView tvImg = (ImageView) ButterKnife.findById(itemOther, R.id.store_image_tv);
            // Copies the store fields into a new bean for the detail screen; lat and lng are
            // turned into strings by concatenating with "".
            final SubbranchInfoBean subbranchInfoBean = new SubbranchInfoBean();
            subbranchInfoBean.setStoreId(brandStoreModular.getStoreId());
            subbranchInfoBean.setCity(brandStoreModular.getCity());
            subbranchInfoBean.setAddress(brandStoreModular.getAddress());
            subbranchInfoBean.setTmallShopId(brandStoreModular.getTmallShopId());
            subbranchInfoBean.setBannerUrl(brandStoreModular.getBannerUrl());
            subbranchInfoBean.setDistance(brandStoreModular.getDistance());
            subbranchInfoBean.setTelephone(brandStoreModular.getTelephone());
            subbranchInfoBean.setLat(brandStoreModular.getLat()+"");
            subbranchInfoBean.setLng(brandStoreModular.getLng()+"");
            subbranchInfoBean.setStoreName(brandStoreModular.getStoreName());
            // Each listener captures its own final subbranchInfoBean, so every card opens its own
            // store.
            tvImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, SubbranchInfoActivity.class);
                    intent.putExtra("subbranchInfo", subbranchInfoBean);
                    context.startActivity(intent);
                }
            });
            // With exactly one store, the big image forwards its click to that card's image, so
            // both open the same store.
            if (brandStore.getModularDataList().size() == 1) {
                mPicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvImg.performClick();
                    }
                });
            }
            //店铺名称
            if (!StringUtils2.isEmpty(brandStoreModular.getStoreName())) {
                tvtitle.setText(brandStoreModular.getStoreName());
            }
            if (!StringUtils2.isEmpty(brandStoreModular.getDistance() + "")) {
                tvdistance.setText(FormatUtil.formatDistance(IdParser.parseNumber(brandStoreModular.getDistance())));
            }
            if (!StringUtils2.isEmpty(brandStoreModular.getBannerUrl())) {
                // Requests the banner resized to 500 through ImageUrlUtils. With a single store,
                // the same image also fills the big picture, since the card itself sits in the
                // hidden scroller.
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(context, brandStoreModular.getBannerUrl(), 500), tvImg);
                if (brandStore.getModularDataList().size() == 1) {
                    ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(context, brandStoreModular.getBannerUrl(), 500), mPicIv);
                }

            }
            // Cards are 250×150 dp converted to pixels, but setMargins takes raw pixels, so the
            // 10/20 margins are not density-scaled.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(context,250),DensityUtils.dip2px(context,150));
            layoutParams.setMargins(10,20,10,20);
            itemOther.setLayoutParams(layoutParams);
            mContainerLl.addView(itemOther);

        }
        // Called on every bind, so each bind subscribes to header clicks again.
        bindHeadClick();
    }

    private void bindHeadClick() {
        // throttleFirst lets only the first click in each one-second window through, so fast
        // double taps open one screen. observeOn keeps the activity start on the main thread.
        RxView.clicks(mModuleHeadRl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ((BaseActivity) context).startActivity(new Intent(context, MoreSubbranchActivity.class), false);
                    }

                });
    }

}

/*
 * Shows an ImageGroupBean's image URLs as pages of a ViewPager with a fixed height. The
 * constructor creates one UPagerAdapter and attaches it once. Each bindData call has the adapter
 * build a fresh list of ImageViews, start Glide loads into them and notify the pager. Because
 * getItemPosition returns POSITION_NONE, every rebind makes the pager drop its pages and recreate
 * them from the new list.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;
import app.zalletix.a15509.view.newrecyclerview.bean.ImageGroupBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerHolder {

    private BaseDataBean<ImageGroupBean> data;
    public  ViewPager pager;
    UPagerAdapter pagerAdapter;
    public ViewPagerHolder(View view) {
        pager = (ViewPager)view.findViewById(R.id.pager);
        // The height of 400 is raw pixels, because no density conversion is applied.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,400);
        pager.setLayoutParams(lp);
        pagerAdapter = new UPagerAdapter(view.getContext());
        pager.setAdapter(pagerAdapter);
    }

    public void bindData(BaseDataBean<ImageGroupBean> data) {
        this.data = data;
        pagerAdapter.setData(data);
    }


    class UPagerAdapter extends PagerAdapter {

        private List<View> pageViews;
        private Context   context;

        public UPagerAdapter(BaseDataBean<ImageGroupBean> data, Context context) {
            this.context = context;
            setData(data);
        }

        public UPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Each call replaces the page list with new ImageViews, one per URL in order; an empty URL
         * list gives zero pages.
         */
        public void setData(BaseDataBean<ImageGroupBean> data) {

            pageViews = new ArrayList<>();
            for(String str : data.getData().getImageUrls()){
                ImageView iv = new ImageView(context);
                Glide.with(context).load(str).centerCrop().into(iv);
                pageViews.add(iv);
            }
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Zero before the first setData, since pageViews is only created there.
            return pageViews != null ? pageViews.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Removes the page view that was attached, even if the list has since been replaced.
            view.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Returns the page view itself as the key object, which isViewFromObject then compares
            // by identity.
            view.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

}

/*
 * Shows up to three banner images in one row and passes taps on them to BannerClickHandler. The
 * constructor finds the three image views and registers the holder as their click listener.
 * bindData stores the banner list in a field, loads each banner's picture with Glide and sets the
 * image's height. onClick reads that same list to pick the banner for the tapped view. Taps do
 * nothing until bindData has run, since banners stays null until then.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15509.view.customizedView.BannerClickHandler;
import app.zalletix.a15509.view.customizedView.BannerFactory;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import com.bumptech.glide.Glide;
import com.sylarix.androidframe.common.text.StringUtils2;

import java.util.List;

public class ThreeBannerHolder implements View.OnClickListener {


    private Context context;
    private ImageView[] imageViews = new ImageView[3];
    private List<BannerAdBean> banners;


    public ThreeBannerHolder(Context context, View itemView) {
        this.context = context;
        imageViews[0] = (ImageView)itemView.findViewById(R.id.one_img);
        imageViews[1] = (ImageView)itemView.findViewById(R.id.two_img);
        imageViews[2] = (ImageView)itemView.findViewById(R.id.three_img);
        for(int i = 0; i < imageViews.length; i++){
            imageViews[i].setOnClickListener(this);
        }
    }

    /**
     * count caps how many banners are shown: with count 2 and three banners, only the first two
     * images are filled. Entries with an empty URL are skipped, and their image view is left as it
     * was.
     */
    public void bindData(BaseDataBean<List<BannerAdBean>> data,int count) {
        banners = data.getData();
        if(banners != null && banners.size() > 0){
            for (int position = 0; position < banners.size(); position++) {
                if(position <= count - 1) {
                    String url = banners.get(position).getBannerUrl();
                    if (!StringUtils2.isEmpty(url)) {
                        ImageView iv = imageViews[position];
                        iv.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                        // The module height from the data bean is passed to
                        // BannerFactory.getScaledHeight together with a reference width of 750.
                        layoutParams.height = BannerFactory.getScaledHeight(context, 750,data.getModularHeight());
                        iv.setLayoutParams(layoutParams);
                        iv.invalidate();
                        Glide.with(context).load(banners.get(position).getBannerUrl()).centerCrop().into(imageViews[position]);
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View view) {

            // Clicking an image whose index has no banner, for example the third image with two
            // banners, does nothing.
            if(banners != null) {
                switch (view.getId()) {
                    case R.id.one_img:
                        if (banners.size() > 0) BannerClickHandler.onBannerClick(context, banners.get(0));
                        break;
                    case R.id.two_img:
                        if (banners.size() > 1) BannerClickHandler.onBannerClick(context, banners.get(1));
                        break;
                    case R.id.three_img:
                        if (banners.size() > 2) BannerClickHandler.onBannerClick(context, banners.get(2));
                        break;
                }
            }
    }

}

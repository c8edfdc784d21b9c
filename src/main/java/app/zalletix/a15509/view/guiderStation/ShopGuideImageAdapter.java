/*
 * Fills a grid with the pictures of one guide post, each cell loading the half-size URL resized to
 * 200, and sends a tap on any picture to that post's detail. The post id is given separately
 * through setDynamicId and is read when a tap happens, not when the cell is bound.
 */
package app.zalletix.a15509.view.guiderStation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.guiderStation.ShopGuideImageBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

/**
 * 导购动态里的图片九宫格，点击图片进入该动态详情
 */
public class ShopGuideImageAdapter extends U1CityAdapter<ShopGuideImageBean> {
    private BaseActivity activity;
    /**
     * Null until setDynamicId is called; taps do nothing while it is null or empty.
     */
    private String dynamicId;

    public ShopGuideImageAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 图片所属的动态
     */
    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the grid without attaching, so the cell's XML layout params fit the
            // parent; the adapter returns it for the grid to add.
            convertView = inflater.inflate(R.layout.item_photos_grida, parent, false);
        }
        ImageView image = ViewFinder.find(convertView, R.id.item_grida_image);
        String halfUrl = getItem(position).getHalfUrl();
        String url = StringUtils2.isEmpty(halfUrl) ? "" : ImageUrlUtils.getResizedUrl(activity, halfUrl, 200);
        ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_goods2, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so an id set after the cells were bound is still used.
                if (!StringUtils2.isEmpty(dynamicId)) {
                    Navigator.openDynamicDetail(activity, dynamicId, -1);
                }
            }
        });
        return convertView;
    }
}

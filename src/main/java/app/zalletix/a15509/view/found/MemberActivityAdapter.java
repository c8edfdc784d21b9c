/*
 * Renders each member activity row with a background image, a title, and a time range built from
 * the start and end time strings.
 */
package app.zalletix.a15509.view.found;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.found.FoundActivityBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

public class MemberActivityAdapter extends U1CityAdapter<FoundActivityBean> {
    private Context context;
    private DisplayImageOptions option;


    public MemberActivityAdapter(Context context) {
        super(context);
        option = DisplayOptions.buildOptions(R.drawable.list_loading_goods2);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and its three child views are looked up again on
        // every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_found_vip_activity, null);
        }
        ImageView imageView = ViewFinder.findView(convertView, R.id.item_activity_bg_iv);
        TextView tvTitle = ViewFinder.findView(convertView, R.id.found_activity_title_tv);
        TextView tvTime = ViewFinder.findView(convertView, R.id.found_activity_time_tv);

        // position indexes the adapter's model list directly, so it must be below the list size.
        FoundActivityBean foundActivityBean = getModels().get(position);


        ImageLoader.getInstance().displayImage(foundActivityBean.getItemWikipediaUrl(),R.drawable.list_loading_goods2, imageView);

        tvTitle.setText(foundActivityBean.getItemWikipediaTitle());
        // The label and the separator are fixed Chinese text placed around the two shortened
        // times.
        tvTime.setText("活动时间：" + formatTime(foundActivityBean.getStartTime()) + " 至 " + formatTime(foundActivityBean.getEndTime()));

        return convertView;
    }

    /**
     * Keeps the first ten characters and turns dashes into dots, so a value in the form
     * "yyyy-MM-dd HH:mm:ss" becomes "yyyy.MM.dd"; input shorter than ten characters makes
     * substring throw StringIndexOutOfBoundsException, and null throws NullPointerException.
     */
    private String formatTime(String s) {
        s = s.substring(0, 10);
        s = s.replace("-", ".");
        return s;
    }
}

/*
 * Binds MapInfoBean addresses into rows, dimming and flagging those outside every delivery
 * polygon. A tap on an out-of-range address only shows a toast, unless fromDetail is set. Other
 * taps go to the OnAddressClickListener when one is set. Without one, the address becomes the
 * "mapList" result and the hosting activity finishes. setPolygons swaps the range rules and
 * rebinds the rows.
 */
package app.zalletix.a15509.view.found;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.found.MapInfoBean;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

import java.util.List;

/**
 * 地图选址的地址列表
 * viewType 0：按服务器顺序，不判断配送范围；1：标出不在配送范围的地址
 */
public class MapAdapter extends U1CityAdapter<MapInfoBean> {

    /**
     * 地址点击回调，设置后点击交给它处理，否则把地址作为结果("mapList")返回上一页
     */
    public interface OnAddressClickListener {
        void onAddressClick(MapInfoBean mapInfoBean);
    }

    /**
     * 0 skips the range check. Any other value tests against polygons.
     */
    private int viewType;
    private List<Polygon> polygons;
    /**
     * 从收货地址编辑页进入：不在配送范围的地址也可以选
     */
    private boolean fromDetail;
    private OnAddressClickListener listener;

    public MapAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }

    /**
     * Stores the click handler. With it set, taps no longer finish the activity here.
     */
    public void fromAddressManager(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public void setPolygons(List<Polygon> polygons, int viewType, boolean fromDetail) {
        this.polygons = polygons;
        this.viewType = viewType;
        this.fromDetail = fromDetail;
        // Rebinds so rows already on screen are flagged under the new rules.
        notifyDataSetChanged();
    }

    /**
     * 是否在任一配送区域内；没有配送区域时都算在内
     */
    public boolean isInDeliveryArea(MapInfoBean bean) {
        // viewType 0, or no polygons, puts every address in range.
        if (viewType == 0 || polygons == null || polygons.isEmpty()) {
            return true;
        }
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        for (Polygon polygon : polygons) {
            // Being inside any one polygon is enough, even when areas overlap.
            if (polygon.contains(latLng)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_map_address, null);
        }
        TextView nameTv = ViewFinder.find(convertView, R.id.item_map_address_name_tv);
        TextView detailTv = ViewFinder.find(convertView, R.id.item_map_address_detail_tv);
        TextView outsideTv = ViewFinder.find(convertView, R.id.item_map_address_outside_tv);

        final MapInfoBean bean = getItem(position);
        StringUtils2.setText(nameTv, bean.getLocationAddress());
        StringUtils2.setText(detailTv, bean.getLocationDetailAddress());
        // Computed once per bind and captured by the listener, so a tap uses the same result the
        // row shows.
        final boolean inArea = isInDeliveryArea(bean);
        outsideTv.setVisibility(inArea ? View.GONE : View.VISIBLE);
        nameTv.setTextColor(getContext().getResources().getColor(inArea ? R.color.dark_text_color : R.color.light_text_color));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coming from the address editor lets out-of-range addresses be picked.
                if (!inArea && !fromDetail) {
                    ToastUtil.showToast(getContext(), "该地址不在配送范围");
                    return;
                }
                if (listener != null) {
                    listener.onAddressClick(bean);
                } else if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    Intent intent = new Intent();
                    intent.putExtra("mapList", bean);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });
        return convertView;
    }
}

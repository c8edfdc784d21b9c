/*
 * Shows a list of map entries and, when polygons are supplied, moves the entries whose coordinates
 * fall inside any polygon to the top. A caller first hands over polygons, a detail flag and an
 * optional address listener through setData, then pushes data through onRefresh. onRefresh clears
 * the adapter, fills it, and passes on the polygons and a view type derived from them. Both
 * methods share the polygons field, so setData must come before onRefresh for the sorting to
 * apply.
 */
package app.zalletix.a15509.view.found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.found.MapInfoBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.sylarix.module.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MapsFragment extends BaseFragment {

    @Bind(R.id.fragment_map_lv)
    ListView mapValueLv;
    private MapAdapter mapAdapter;
    /**
     * Set to 0 when no polygons were given and 1 otherwise, then passed to the adapter together
     * with the polygons.
     */
    private int mViewType;
    private List<Polygon> polygons;
    private boolean fromDetail;
    private MapAdapter.OnAddressClickListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, null);
        // Binding has to happen before initLv, which reads mapValueLv.
        ButterKnife.bind(this, view);
        initLv();
        return view;
    }

    private void initLv() {
        // The adapter is created once and kept; a rebuilt view's list gets it again.
        if (mapAdapter == null) {
            mapAdapter = new MapAdapter(getActivity(), 1);
        }
        mapValueLv.setAdapter(mapAdapter);
    }

    /**
     * Only stores its arguments; the adapter sees none of them until the next onRefresh.
     */
    public void setData(List<Polygon> polygons, boolean fromDetail, MapAdapter.OnAddressClickListener listener) {
        this.polygons = polygons;
        this.fromDetail = fromDetail;
        this.listener = listener;
        if (polygons == null) {
            mViewType = 0;
        } else {
            mViewType = 1;
        }

    }

    public void onRefresh(List<MapInfoBean> storeList) {
        // A refresh that arrives before onCreateView has built the adapter is dropped, since there
        // is nothing to fill.
        if (mapAdapter != null) {
            mapAdapter.clear();
            if (polygons != null) {
                List<MapInfoBean> storeList1 = sort(storeList);
                mapAdapter.addData(storeList1);
            } else {
                mapAdapter.addData(storeList);
            }
            if (listener != null) {
                mapAdapter.fromAddressManager(listener);
            }

            // The polygons, the view type and the detail flag are passed on every refresh, even
            // when polygons is null and the list was not sorted.
            mapAdapter.setPolygons(polygons, mViewType, fromDetail);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * listview重新排序 附近城市排在列表前面
     */
    private List<MapInfoBean> sort(List<MapInfoBean> storeList) {
        List<MapInfoBean> storeList1 = new ArrayList();
        List<MapInfoBean> storeList2 = new ArrayList();
        List<MapInfoBean> storeListTemp = new ArrayList();
        // Each store is tested against the polygons in turn and added once, at the first polygon
        // that contains its point, so nearby stores keep their input order; for input A, B, C
        // where only C lies inside a polygon, the result is C, A, B.
        for (int i = 0; i < storeList.size(); i++) {
            for (Polygon polygon : polygons) {
                boolean isContains = polygon.contains(new LatLng(storeList.get(i).getLatitude(), storeList.get(i).getLongitude()));
                if (isContains) {
                    storeList1.add(storeList.get(i));
                    break;
                }
            }
        }
        storeListTemp.addAll(storeList1);
        // The remaining stores are appended in input order; contains compares with equals, so
        // stores already placed in the nearby group are skipped.
        for (int j = 0; j < storeList.size(); j++) {
            if (!storeListTemp.contains(storeList.get(j))) {
                storeListTemp.add(storeList.get(j));
            }
        }
        return storeListTemp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}

/*
 * Province, city and district picker over a tree of ProvinceBean lists, shown as three ListViews
 * whose contents follow the selected indexes. Two paths move state: update maps the current* names
 * to indexes by loose name matching, and refresh goes the other way, writing the names and codes
 * at the selected indexes back into current*. Tapping a column sets its index, resets the columns
 * to its right to 0 and calls refresh; confirm passes all six current* values to the listener.
 */
package app.zalletix.a15509.view.customView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.customer.ProvinceBean;

import com.sylarix.androidframe.common.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择框：三列分别是省、市、区，数据由服务器的地区列表填充；
 * 当前选中的名称和编码放在current*字段里，外部改了这些字段后调用update()同步列表
 */
public class PaddingDataCityChoose extends Dialog {

    /**
     * Names start empty; codes stay empty until refresh reads them from the list.
     */
    public String currentProvince = "";
    public String currentCity = "";
    public String currentRegion = "";
    public String currentProvinceCode = "";
    public String currentCityCode = "";
    public String currentRegionCode = "";

    private List<ProvinceBean> provinceList;
    private CityChooseListener cityChooseListener;

    /**
     * Indexes into provinceList, the selected province's cities and the selected city's regions;
     * they may point past the end of an empty list, which cities, regions and refresh check for.
     */
    private int provinceIndex;
    private int cityIndex;
    private int regionIndex;

    private ListView provinceLv;
    private ListView cityLv;
    private ListView regionLv;
    private NameAdapter provinceAdapter;
    private NameAdapter cityAdapter;
    private NameAdapter regionAdapter;

    /**
     * @param selectedArea 默认选中的地区，"省 市 区"，为空时选第一项
     */
    public PaddingDataCityChoose(Activity context, int themeResId, String selectedArea, List<ProvinceBean> provinceList) {
        super(context, themeResId);
        // A null list becomes empty, so the lookups below never dereference null; every column
        // then shows nothing.
        this.provinceList = provinceList == null ? new ArrayList<ProvinceBean>() : provinceList;
        setContentView(R.layout.dialog_city_choose);
        provinceLv = (ListView) findViewById(R.id.city_choose_province_lv);
        cityLv = (ListView) findViewById(R.id.city_choose_city_lv);
        regionLv = (ListView) findViewById(R.id.city_choose_region_lv);
        provinceAdapter = new NameAdapter(context);
        cityAdapter = new NameAdapter(context);
        regionAdapter = new NameAdapter(context);
        provinceLv.setAdapter(provinceAdapter);
        cityLv.setAdapter(cityAdapter);
        regionLv.setAdapter(regionAdapter);

        provinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                // A new province changes which cities exist, so city and district go back to the
                // first entry.
                cityIndex = 0;
                regionIndex = 0;
                refresh();
            }
        });
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                // A new city resets only the district.
                regionIndex = 0;
                refresh();
            }
        });
        regionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                regionIndex = position;
                refresh();
            }
        });
        findViewById(R.id.city_choose_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityChooseListener != null) {
                    cityChooseListener.onCancel();
                }
                dismiss();
            }
        });
        findViewById(R.id.city_choose_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, confirm does not dismiss, leaving closing to the listener;
                // without one it just closes.
                if (cityChooseListener != null) {
                    cityChooseListener.onConfirm(currentProvince, currentCity, currentRegion,
                            currentProvinceCode, currentCityCode, currentRegionCode);
                } else {
                    dismiss();
                }
            }
        });

        if (!StringUtils2.isEmpty(selectedArea)) {
            // Splits on any run of whitespace after trimming: "福建 福州 鼓楼" gives three names, while
            // "福建 福州" sets province and city and leaves the district empty.
            String[] names = selectedArea.trim().split("\\s+");
            currentProvince = names.length > 0 ? names[0] : "";
            currentCity = names.length > 1 ? names[1] : "";
            currentRegion = names.length > 2 ? names[2] : "";
        }
        // update picks matching indexes without touching current*; refresh then overwrites
        // current* with the list's own names and codes, so a match on "福州" ends up as "福州市" with
        // its code.
        update();
        // 初始选中项即当前地区
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCityChooseListener(CityChooseListener cityChooseListener) {
        this.cityChooseListener = cityChooseListener;
    }

    public String getCurrentRegion() {
        // Returns "" instead of null, since refresh copies the region name straight from the data.
        return currentRegion == null ? "" : currentRegion;
    }

    /**
     * 按current*里的名称(名称互相包含即算匹配，如"福州"和"福州市")选中列表里对应的省市区；
     * current*本身不变(如地图选点带来的名称和编码)
     */
    public void update() {
        // An unmatched or empty province name gives -1, clamped to 0, so the first province is
        // chosen.
        provinceIndex = Math.max(0, indexOfProvince(currentProvince));
        List<ProvinceBean.CityBean> cities = cities();
        cityIndex = 0;
        // First match wins; with no match, or an empty name, the city stays at index 0.
        for (int i = 0; i < cities.size(); i++) {
            if (sameName(cities.get(i).getCityName(), currentCity)) {
                cityIndex = i;
                break;
            }
        }
        List<ProvinceBean.RegionBean> regions = regions();
        regionIndex = 0;
        for (int i = 0; i < regions.size(); i++) {
            if (sameName(regions.get(i).getRegionName(), currentRegion)) {
                regionIndex = i;
                break;
            }
        }
        showLists();
    }

    private int indexOfProvince(String name) {
        for (int i = 0; i < provinceList.size(); i++) {
            if (sameName(provinceList.get(i).getProvinceName(), name)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean sameName(String a, String b) {
        // Empty names never match, so an unset current* value never selects anything.
        if (StringUtils2.isEmpty(a) || StringUtils2.isEmpty(b)) {
            return false;
        }
        // Containment either way: "福州" matches "福州市" and the reverse; a short name can match
        // several entries, and the first in list order wins.
        return a.contains(b) || b.contains(a);
    }

    private List<ProvinceBean.CityBean> cities() {
        // Guards an index past the end and a province with no city list, returning an empty list
        // instead.
        if (provinceIndex < provinceList.size() && provinceList.get(provinceIndex).getCityList() != null) {
            return provinceList.get(provinceIndex).getCityList();
        }
        return new ArrayList<>();
    }

    private List<ProvinceBean.RegionBean> regions() {
        List<ProvinceBean.CityBean> cities = cities();
        // Resolves through cities(), so it follows both the province and city indexes;
        // out-of-range indexes or missing lists yield an empty list.
        if (cityIndex < cities.size() && cities.get(cityIndex).getRegionList() != null) {
            return cities.get(cityIndex).getRegionList();
        }
        return new ArrayList<>();
    }

    /**
     * 按选中的位置刷新三列并写回current*
     */
    private void refresh() {
        showLists();
        List<ProvinceBean.CityBean> cities = cities();
        List<ProvinceBean.RegionBean> regions = regions();
        // An out-of-range province or city leaves the old name and code in place, but a missing
        // district is cleared to "", so a city with no districts confirms an empty region.
        if (provinceIndex < provinceList.size()) {
            ProvinceBean province = provinceList.get(provinceIndex);
            currentProvince = province.getProvinceName();
            currentProvinceCode = province.getProvinceCode();
        }
        if (cityIndex < cities.size()) {
            currentCity = cities.get(cityIndex).getCityName();
            currentCityCode = cities.get(cityIndex).getCityCode();
        }
        if (regionIndex < regions.size()) {
            currentRegion = regions.get(regionIndex).getRegionName();
            currentRegionCode = regions.get(regionIndex).getRegionCode();
        } else {
            currentRegion = "";
            currentRegionCode = "";
        }
    }

    private void showLists() {
        List<String> provinceNames = new ArrayList<>();
        for (ProvinceBean province : provinceList) {
            provinceNames.add(province.getProvinceName());
        }
        List<String> cityNames = new ArrayList<>();
        List<ProvinceBean.CityBean> cities = cities();
        for (ProvinceBean.CityBean city : cities) {
            cityNames.add(city.getCityName());
        }
        List<String> regionNames = new ArrayList<>();
        List<ProvinceBean.RegionBean> regions = regions();
        for (ProvinceBean.RegionBean region : regions) {
            regionNames.add(region.getRegionName());
        }
        // Passing each index along lets the column color its selected row; the ListView is not
        // scrolled to it.
        provinceAdapter.setData(provinceNames, provinceIndex);
        cityAdapter.setData(cityNames, cityIndex);
        regionAdapter.setData(regionNames, regionIndex);
    }

    /**
     * 一列名称，选中项用主色显示
     */
    private static class NameAdapter extends ArrayAdapter<String> {
        private int selected;

        NameAdapter(Activity context) {
            super(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        }

        void setData(List<String> names, int selected) {
            // Replaces the whole list and the selected index together before notifying, so rows
            // redraw with the new highlight.
            this.selected = selected;
            clear();
            for (String name : names) {
                add(name);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // Only the row at selected gets the highlight color; every row is recolored on each
            // call so a recycled view keeps no stale color.
            view.setTextColor(position == selected ? Color.parseColor("#FF5A5F") : Color.parseColor("#333333"));
            return view;
        }
    }

    /**
     * onCancel fires only from the cancel button, not from the back key or other ways the dialog
     * closes.
     */
    public interface CityChooseListener {
        void onConfirm(String province, String city, String region, String provinceCode, String cityCode,
                       String regionCode);

        void onCancel();
    }
}

/*
 * Loads the supplier list and shows it grouped by first letter in a pinned-header list, with a
 * side letter bar that scrolls to a group. The request callback resets the state and converts
 * suppliers to sort models keyed by pinyin initial. It sorts them, groups them into groupMap and
 * refreshes the adapter. The adapter reads sections and rows only from groupMap, and
 * findLetterPosition turns groupMap into the flat positions the list uses for scrolling.
 */
package app.zalletix.a15509.view.productList.supplier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a15509.model.javabean.productList.GoodsSupplierBean;
import app.zalletix.a15509.model.javabean.productList.GroupBrandBean;
import app.zalletix.a15509.utils.BrandComparator;
import app.zalletix.a15509.utils.CharacterParser;
import app.zalletix.a15509.view.customView.SideBar;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class GoodsClassAllSupplierView{
    private static final String TAG = "GoodsClassSupplierView";
    private PinnedHeaderListView listView;
    private SideBar sideBar;
    private TextView hintView;
    private CharacterParser characterParser;
    private BrandComparator pinyinComparator;
    /**
     * Keys are consecutive integers from 0 in letter order, so the map acts as the section list:
     * key n is section n.
     */
    private LinkedHashMap<Integer, GroupBrandBean> groupMap = new LinkedHashMap<>();
    private BrandAllAdapter adapter;
    private AllSupplierActivity activity;

    public GoodsClassAllSupplierView(AllSupplierActivity activity, PinnedHeaderListView listView, SideBar sideBar, TextView hintView) {
        this.activity = activity;
        this.sideBar = sideBar;
        this.hintView = hintView;
        this.listView = listView;

        // handleSuccess uses adapter and characterParser, which initViews creates below, so it
        // relies on the response arriving after this constructor returns.
        ApiClient.getInstance().getSupplierList(AppSession.AppConfig.getCustomerId() + "", "1", requestCallback);

        initViews();
    }


    private void initViews() {
        adapter = new BrandAllAdapter();
        listView.setAdapter(adapter);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new BrandComparator();

        // The bar shows the touched letter in hintView, and each letter change jumps the list to
        // that letter's position, if it has one.
        sideBar.setTextView(hintView);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        //该字母首次出现的位置

                        int position = findLetterPosition(s);

                        LogUtil.debug(TAG, "mSortList=" + position);
                        if (position != -1)
                            listView.setSelection(position);

                    }
                });

    }


    /**
     * Flat letter sequence built by findLetterPosition. handleSuccess empties it together with
     * groupMap when new data arrives.
     */
    private LinkedList<GoodsAllBrandBean> sortList = new LinkedList<>();

    /**
     * Lays the groups out flat, one header entry with the group letter followed by one entry per
     * supplier, and returns the first match index plus one. For example, group A with two
     * suppliers and group B with one give [A, A, A, B, B], so "B" matches at index 3 and returns
     * 4. A letter with no group gives -1.
     */
    private int findLetterPosition(String str) {
        for (int i = 0; i < groupMap.size(); i++) {
            GoodsAllBrandBean model = new GoodsAllBrandBean();
            model.setSortLetters(groupMap.get(i).getFirstLetters());
            sortList.add(model);
            List<GoodsAllBrandBean> list = groupMap.get(i).getSortModels();
            for (int j = 0; j < list.size(); j++) {
                GoodsAllBrandBean model1 = new GoodsAllBrandBean();
                model1.setSortLetters(list.get(j).getSortLetters());
                sortList.add(model1);
            }
        }
        LogUtil.debug(TAG, "mSortList--" + sortList.size());
        for (int index = 0; index < sortList.size(); index++) {
            if (str.equals(sortList.get(index).getSortLetters() + "")) {
                return index + 1;
            }
        }
        return -1;
    }

    /**
     * 将商家转换为按首字母排序的列表
     */
    private List<GoodsAllBrandBean> buildSortedBrands(List<GoodsSupplierBean.GoodsSubSupplier> list) {
        List<GoodsAllBrandBean> sortList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            GoodsAllBrandBean sortModel = new GoodsAllBrandBean();
            GoodsSupplierBean.GoodsSubSupplier brandBean = list.get(i);
            String brandName = brandBean.getSupplierName();
            sortModel.setBrandName(brandName);
            sortModel.setBrandLogo(brandBean.getSupplierLogo());
            sortModel.setBrandId(brandBean.getSupplierId());

            //汉字转换成拼音
            if (!StringUtils2.isEmpty(brandName)) {
                String pinyin = characterParser.convert(brandName);
                String sortString = pinyin.substring(0, 1).toUpperCase();

                //正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            } else {
                sortModel.setSortLetters("#");
            }


            sortList.add(sortModel);
        }
        // 根据a-z进行排序源数据
        Collections.sort(sortList, pinyinComparator);
        LogUtil.debug(TAG, "mSortList=" + sortList.size());

        return sortList;
    }

    /**
     * 按字母分组
     */
    private void groupBrands(List<GoodsAllBrandBean> sortList) {
        List<String> isExist = new ArrayList<>();
        int index = 0;
        for (int j = 0; j < SideBar.LETTERS.length; j++) {
            String letter = SideBar.LETTERS[j];
            List<GoodsAllBrandBean> sortModels = null;
            GroupBrandBean groupBrandBean = null;
            for (int i = 0; i < sortList.size(); i++) {
                // 提取首字母
                GoodsAllBrandBean sortModel = sortList.get(i);


                if (letter.equals(sortModel.getSortLetters() + "")) {
                    if (!isExist.contains(letter)) {
                        sortModels = new ArrayList<>();
                        groupBrandBean = new GroupBrandBean();
                        groupBrandBean.setFirstLetters(letter);
                    }
                    isExist.add(letter);
                    if (sortModels != null) {
                        sortModels.add(sortModel);
                    }
                }
            }
            // 把分组加入groupMap的键值对
            if (sortModels != null) {
                groupBrandBean.setSortModels(sortModels);
                groupMap.put(index, groupBrandBean);
                index++;
            }

        }

        LogUtil.debug(TAG, "brandMap  11==>" + groupMap.toString());

        adapter.notifyDataSetChanged();
    }


    /**
     * Every section and row comes from groupMap. getItem and getItemId return fixed values, so
     * selection relies on the tag set on each row.
     */
    private class BrandAllAdapter extends SectionedBaseAdapter {

        @Override
        public Object getItem(int section, int position) {
            return null;
        }

        @Override
        public long getItemId(int section, int position) {
            return 0;
        }

        @Override
        public int getSectionCount() {
            return groupMap.size();
        }

        @Override
        public int getCountForSection(int section) {
            return groupMap.get(section).getSortModels().size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, final ViewGroup parent) {
            GoodsAllBrandBean sortModel = groupMap.get(section).getSortModels().get(position);

            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_all_main, null);
            }

            View layout = ViewFinder.find(convertView, R.id.item_brand_all_main_ll);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsAllBrandBean brandBean = (GoodsAllBrandBean) view.getTag();
                    if (null != brandBean) {
                        Navigator.openSupplierZone((Context) activity, brandBean.getBrandId(), AppSession.AppConfig.getGuideBean().getStoreId());
                    }
                }
            });
            ImageView brandLogo = (ImageView) ViewFinder.find(convertView, R.id.item_brand_all_main_logo);
            ImageLoader.getInstance().displayImage(sortModel.getBrandLogo(), R.drawable.list_loading_goods2, brandLogo);

            TextView brandName = (TextView) ViewFinder.find(convertView, R.id.item_brand_all_main_title);
            StringUtils2.setText(brandName, sortModel.getBrandName());

            layout.setTag(sortModel);

            return convertView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            String modelName = groupMap.get(section).getFirstLetters();

            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_all_head, null);
            }

            TextView brandName = (TextView) ViewFinder.find(convertView, R.id.item_brand_all_head_catalog);
            StringUtils2.setText(brandName, modelName);

            return convertView;
        }

    }


    /**
     * On success, stopLoading runs first. The list and map are cleared, so a second response
     * replaces the old groups instead of adding to them. The raw list goes into the adapter's own
     * storage through addData, while the visible rows come from groupMap after groupBrands.
     */
    private ApiCallback requestCallback = new ApiCallback(activity, false, false) {
        @Override
        public void handleSuccess(ApiResponse response) throws Exception {
            GoodsClassAllSupplierView.this.activity.stopLoading();
            if (!sortList.isEmpty()) {
                sortList.clear();
            }
            if (!groupMap.isEmpty()) {
                groupMap.clear();
            }
            GoodsSupplierBean supplierBean = new JsonConverter<GoodsSupplierBean>().fromJson(response.getResult(), GoodsSupplierBean.class);
            List<GoodsSupplierBean.GoodsSubSupplier> list = supplierBean.getSupplierList();

            if (adapter.getCount() > 0)
                adapter.clear();

            adapter.addData(list);
            groupBrands(buildSortedBrands(list));
        }

        @Override
        public void onFailed(int errorCode) {

        }
    };

}

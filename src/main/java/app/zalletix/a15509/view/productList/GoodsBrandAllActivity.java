/*
 * Shows every brand from the brand-list request, grouped under pinned letter headers, with a side
 * letter bar for jumping. initView reads the class id and title from the intent and wires the
 * list, adapter and SideBar. initData runs again on each pull-down and requests the brands; the
 * success callback clears old state, copies each brand with a sort letter through filledData,
 * sorts the copies, and groups them into brandMap through initSectionMap. The adapter reads only
 * brandMap. Tapping a brand opens BrandPrefectureRcyActivity with that brand's id and the guide's
 * store id.
 */
package app.zalletix.a15509.view.productList;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a15509.model.javabean.productList.GroupBrandBean;
import app.zalletix.a15509.utils.BrandComparator;
import app.zalletix.a15509.utils.CharacterParser;
import app.zalletix.a15509.view.customView.SideBar;

import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class GoodsBrandAllActivity extends BaseAbsActivity<PullToRefreshPinnedHeaderListView> implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2 {
	/**
	 * Maps section index to letter group. initSectionMap fills keys 0, 1, 2… in SideBar.LETTERS
	 * order, so the adapter and getSelectItemNum can look sections up with get(i).
	 */
	private LinkedHashMap<Integer, GroupBrandBean> brandMap = new LinkedHashMap<>();

	private PinnedHeaderListView pinnedListView;
	private TextView titleTv,dialog;
	private SideBar sideBar;
	private CharacterParser characterParser;
	private BrandComparator pinyinComparator;
	private BrandAllAdapter adapter1;
	private String brandClassId,brandName;
	/**
	 * Flat list of sort letters built by getSelectItemNum; the success callback empties it before
	 * each new load.
	 */
	private LinkedList<GoodsAllBrandBean> sourceDateList = new LinkedList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_goods_brand_all, R.layout.title_default);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, "品牌列表");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "品牌列表");
	}

	@Override
	public void initView() {
		super.initView();
		Intent intent = getIntent();
		// Either extra may be absent: initData then sends class id "0" and initTitle shows a
		// default title.
		brandClassId = intent.getStringExtra("BrandClassId");
		brandName = intent.getStringExtra("BrandName");
		initTitle();

		initCurrentLv();
	}

	private void initCurrentLv() {
		// The list comes from the pull-to-refresh wrapper held by the base class. This activity is
		// its refresh listener, so a pull-down reloads through initData.
		pinnedListView = pullToRefreshAdapterViewBase.getRefreshableView();
		((PullToRefreshPinnedHeaderListView) getPullToRefreshAdapterViewBase()).setOnRefreshListener(this);
		adapter1=new BrandAllAdapter();
		pinnedListView.setAdapter(adapter1);
		//设置脚部
		setFooterText("");
		setFooterViewBgColor(R.color.white);

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new BrandComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		// The bar writes the letter being touched into the dialog view.
		sideBar.setTextView(dialog);
		//设置触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = getSelectItemNum(s);
				LogUtil.debug(TAG, "mSortList=" + position);
				// -1 means no entry carries that letter, so the list keeps its current scroll
				// position.
				if (position != -1) {
					pinnedListView.setSelection(position);
				}
			}
		});
	}
	private void initTitle() {
		findViewById(R.id.ibt_back).setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.tv_title);
		// A missing or empty brand name falls back to the fixed all-brands title.
		if(StringUtils2.isEmpty(brandName)){
			titleTv.setText("全部品牌");
		}else {
			StringUtils2.setText(titleTv,brandName);
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		initData();
	}
	@Override
	protected void onDataPrepare(boolean isRefresh) {

	}

	@Override
	public void initData() {
		super.initData();
		// An empty or missing class id is sent as "0"; the customer id is read from the app
		// session.
		String classId=StringUtils2.isEmpty(brandClassId)?"0":brandClassId;
		ApiClient.getInstance().getBrandList(AppSession.AppConfig.getCustomerId()+"",classId,callback);

	}
	/**
	 * Reused for every load. onRefreshComplete is called both on success and on failure, so the
	 * pull-to-refresh indicator stops either way.
	 */
	private ApiCallback callback=new ApiCallback(this, false,false) {
		@Override
		public void handleSuccess(ApiResponse response) throws Exception {
			/** 清空旧数据 */
			if (!sourceDateList.isEmpty()) {
				sourceDateList.clear();
			}
			if (!brandMap.isEmpty()) {
				brandMap.clear();
			}
			String brandListJson = response.getResultString("brandList");
			/* 将brandListJson字符串转成brandList对象集合 */
			JsonConverter<GoodsAllBrandBean> converter = new JsonConverter<>();
			/* 品牌列表 */
			List<GoodsAllBrandBean> brandList = converter.fromJsonList(brandListJson, GoodsAllBrandBean.class);

			// 根据a-z进行排序源数据
			initSectionMap(filledData(brandList));

			getPullToRefreshAdapterViewBase().onRefreshComplete();

		}
		@Override
		public void onFailed(int failedType) {
			getPullToRefreshAdapterViewBase().onRefreshComplete();
		}
	} ;

	/**
	 * Rebuilds a flat list in display order: a header entry holding the group letter, then one
	 * entry per brand. It returns the index of the first entry whose letter equals s, plus one, or
	 * -1 if none matches. Example starting from an empty sourceDateList: groups A (2 brands) and B
	 * (1) give A,A,A,B,B; touching B matches index 3 and returns 4.
	 */
	private int getSelectItemNum(String s) {
		//该字母首次出现的位置
		int position = -1;
		for (int i = 0; i < brandMap.size(); i++) {
			// 获取组中出现的首字母
			GoodsAllBrandBean sortModel = new GoodsAllBrandBean();
			sortModel.setSortLetters(brandMap.get(i).getFirstLetters());
			sourceDateList.add(sortModel);

			List<GoodsAllBrandBean> data = brandMap.get(i).getSortModels();
			for (int j = 0; j < data.size(); j++) {
				GoodsAllBrandBean su1 = new GoodsAllBrandBean();
				su1.setSortLetters(data.get(j).getSortLetters());
				sourceDateList.add(su1);
			}
		}

		LogUtil.debug(TAG, "mSortList--" + sourceDateList.size());
		for (int j = 0; j < sourceDateList.size(); j++) {
			// Concatenating with "" turns a null sort letter into the text "null" instead of
			// calling a method on null.
			if (s.equals("" + sourceDateList.get(j).getSortLetters())) {
				position = j + 1;
				break;
			}
		}
		return position;
	}

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	* 为ListView填充数据
	*/
	private List<GoodsAllBrandBean> filledData(List<GoodsAllBrandBean> date) {
		// Builds new beans holding only name, logo, id and sort letter, rather than reusing the
		// parsed server beans.
		List<GoodsAllBrandBean> mSortList = new ArrayList<>();

		for (int i = 0; i < date.size(); i++) {
			GoodsAllBrandBean sortModel = new GoodsAllBrandBean();
			GoodsAllBrandBean temp=date.get(i);
			String name=temp.getBrandName();
			sortModel.setBrandName(name);
			sortModel.setBrandLogo(temp.getBrandLogo());
			sortModel.setBrandId(temp.getBrandId());

			if(!StringUtils2.isEmpty(name)){
				//汉字转换成拼音
				String pinyin = characterParser.convert(name);
				// The first pinyin character, upper-cased, becomes the sort letter. A name
				// converting to "nike…" gives "N". A converted name starting with "3" fails the
				// [A-Z] test and gets "#". An empty or null name also gets "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
			}else{
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		// 根据a-z进行排序
		Collections.sort(mSortList, pinyinComparator);
		LogUtil.debug(TAG, "mSortList=" + mSortList.size());
		return mSortList;
	}

	/**
	 * For each letter in SideBar.LETTERS order, collects the sorted brands with that sort letter
	 * into one group and stores it under the next free index. Groups therefore follow bar order,
	 * letters without brands get no section, and a brand whose letter is not in LETTERS lands in
	 * no group. Example: sorted brands B1, B2, D1 give {0: B[B1,B2], 1: D[D1]}.
	 */
	private void initSectionMap(List<GoodsAllBrandBean> mSortList) {
		int j = 0;
		List<String> mSortObj = new ArrayList<>();
		for (int i = 0; i < SideBar.LETTERS.length; i++) {
			String temp = SideBar.LETTERS[i];
			List<GoodsAllBrandBean> a = null;
			GroupBrandBean groupBrandBean = null;
			for(int k=0;k<mSortList.size();k++) {
				GoodsAllBrandBean brandBean = mSortList.get(k);
				if(temp.equals(""+brandBean.getSortLetters())){
					// The group list is created only on the letter's first match. mSortObj records
					// letters already seen, so later matches append to that same list.
					if(!mSortObj.contains(temp)){
						a=new ArrayList<>();
						groupBrandBean = new GroupBrandBean();
						groupBrandBean.setFirstLetters(temp);
					}

					mSortObj.add(temp);
					if (a != null) {
						a.add(brandBean);
					}
				}
			}

			if(a!=null) {
				groupBrandBean.setSortModels(a);
				brandMap.put(j, groupBrandBean);
				j++;
			}

		}
		LogUtil.debug(TAG,"brandMap="+brandMap.toString());
		// brandMap is now complete, so the list redraws from it.
		adapter1.notifyDataSetChanged();
	}


	@Override
	protected void viewHandler() {
		setFooterVisible(View.GONE);

	}

	/**
	 * Serves brandMap to the pinned-header list: one section per group, the group letter as its
	 * header, and its brands as rows. getItem returns null and getItemId returns 0.
	 */
	class BrandAllAdapter extends SectionedBaseAdapter {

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
			return brandMap.size();
		}

		@Override
		public int getCountForSection(int section) {
			return brandMap.get(section).getSortModels().size();
		}

		@Override
		public View getItemView(int section, int position, View convertView, ViewGroup parent) {

			// Rows are recycled, so the click listener reads its brand from the row's tag, which
			// is reset below for the current item.
			GoodsAllBrandBean dataItem = brandMap.get(section).getSortModels().get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_all_main, null);
			}
			/*品牌item点击*/
			View itemBrandAllMainLl = ViewFinder.findView(convertView, R.id.item_brand_all_main_ll);
			itemBrandAllMainLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoodsAllBrandBean goodsAllBrandBean = (GoodsAllBrandBean) v.getTag();
					if (goodsAllBrandBean != null) {
						// The brand id and the session guide's store id are converted with
						// IdParser before being passed as extras.
						Intent intent = new Intent(GoodsBrandAllActivity.this, BrandPrefectureRcyActivity.class);
						intent.putExtra("isBrand","brand");
						/*品牌ID*/
						intent.putExtra("CURRENT_BRAND_ID",IdParser.parse(goodsAllBrandBean.getBrandId()));
						/*店铺ID*/
						intent.putExtra("CURRENT_BRAND_STOREID", IdParser.parse(AppSession.AppConfig.getGuideBean().getStoreId()));
						startActivity(intent, false);
					}
				}
			});

			ImageView logo = (ImageView) ViewFinder.findView(convertView, R.id.item_brand_all_main_logo);
			// The logo loads asynchronously and shows the loading drawable meanwhile.
			ImageLoader.getInstance().displayImage(dataItem.getBrandLogo(),R.drawable.list_loading_goods2,logo);
			TextView item_brand_all_main_title = (TextView) ViewFinder.findView(convertView,R.id.item_brand_all_main_title);
			StringUtils2.setText(item_brand_all_main_title,dataItem.getBrandName());
			itemBrandAllMainLl.setTag(dataItem);
			return convertView;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
			// Each header shows its group's letter.
			String dataItem = brandMap.get(section).getFirstLetters();
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_all_head, null);
			}
			TextView item_brand_all_head_catalog = (TextView) ViewFinder.findView(convertView, R.id.item_brand_all_head_catalog);
			StringUtils2.setText(item_brand_all_head_catalog,dataItem);
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; it closes the screen with the base class's finish
		// animation.
		switch (v.getId()) {
			case R.id.ibt_back:
				finishAnimation();
				break;

			default:
				break;
		}
	}
}

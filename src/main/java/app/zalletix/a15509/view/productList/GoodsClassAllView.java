/*
 * Shows a full-width drop-down popup with a grid of text items and highlights the one tapped last.
 * The constructor builds one inner adapter and one popup, and setData replaces the items. A grid
 * tap moves the highlight, and a tap on the blank area or outside the window closes the popup.
 */
package app.zalletix.a15509.view.productList;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.util.ViewFinder;

import java.util.List;

public class GoodsClassAllView {
	
	private static final String TAG = "GoodsClassAllView";
	/**上下文*/
	private GoodsCategoryLevelActivity activity;
	/**LayoutInflater*/
	private final LayoutInflater inflater;
	/**PopupWindows*/
	private PopupWindows popupWindows;
	/**GoodsAdapter*/
	private GoodsAdapter adapter;
	
	public GoodsClassAllView(GoodsCategoryLevelActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		initViews();
	}

	private void initViews() {
		// The adapter must exist first, because the PopupWindows constructor hands this field to
		// its grid, which would otherwise get null.
		adapter = new GoodsAdapter();
		popupWindows = new PopupWindows();
	}
	/**显示在整个控件底部*/
	public void showDropDown(View anchorView) {
		popupWindows.showDown(anchorView);
	}
	
	public void dismiss() {
		popupWindows.dismiss();
	}
	
	/**
	 * GoodsAdapter
	 */
	private class GoodsAdapter extends U1CityAdapter {
		/**
		 * Position to highlight; it starts at 0, so the first item is highlighted before any tap.
		 */
		private int isSelect;
		public GoodsAdapter() {
			super(activity);
		}
		public void setSelect(int isSelect) {
			this.isSelect = isSelect;
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String obj = (String) getItem(position);
			if(null == convertView) {
				convertView = inflater.inflate(R.layout.item_pop_goods, null);
			}
			TextView contentTv = (TextView) ViewFinder.find(convertView, R.id.item_pop_content_tv);
			StringUtils2.setText(contentTv, obj);
			// Both branches set a color, so a recycled row never keeps a previous highlight.
			if (isSelect == position) {
				contentTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
			} else {
				contentTv.setTextColor(getContext().getResources().getColor(R.color.normal_text_color));
			}
			return convertView;
		}
	}
	
	public void setData(List<String> data) {
		// Clears before adding, so each call replaces the list rather than appending.
		adapter.clear();
		adapter.addData(data);
	}
	
	/**
	 * PopupWindows
	 *
	 */
	public class PopupWindows extends PopupWindow {
		public PopupWindows() {
			View contentView = inflater.inflate(R.layout.pop_goods_second_layout, null);
			GridView rightGv = (GridView) contentView.findViewById(R.id.pop_goods_second_right_gv);
			View popEmptyV = contentView.findViewById(R.id.pop_goods_second_right_v);
			popEmptyV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoodsClassAllView.this.dismiss();
				}
			});
			rightGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only moves the highlight; the popup stays open.
					adapter.setSelect(position);
				}
			});
			
			rightGv.setAdapter(adapter);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A non-null background together with focusable and outside-touchable lets outside
			// touches and the back key dismiss the window.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(contentView);
			setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					LogUtil.debug(TAG, "allClick-OnDismissListener->");
					
				}
			});
		}
		/**显示在anchorView 下面*/
		public void showDown(View anchorView) {
			showAsDropDown(anchorView, 0, 0);
		}
		
	}
	
}

/*
 * Shows the first three image strings of an array, at most, as grid cells. Tapping a cell opens a
 * dialog that receives that cell's string as its QR string. One dialog instance is created on the
 * first tap and reused for later taps.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.customView.ReimbursedDialog;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.request.LogUtil;

public class OrderIconGridAdapter extends BaseAdapter {
	private static final String TAG = "OrderIconGridAdapter";
	private LayoutInflater inflater;
	private Context context;
	private ReimbursedDialog reimbursedDialog;
	private String[] picInfoList;

	/**
	 * The list must be non-null here, since its length is logged. The context must be a
	 * BaseActivity, because the click listener casts it.
	 */
	public OrderIconGridAdapter(Context context, String[] list) {
		this.context = context;
		LogUtil.error(TAG, "StickyGridAdapter:list.size" + list.length);
		inflater = LayoutInflater.from(context);
		this.picInfoList = list;
	}

	@Override
	public int getCount() {
		int size = picInfoList == null ? 0 : picInfoList.length;
		// Caps the count at three, so five strings give three cells.
		return size <= 3 ? size : 3;
	}

	@Override
	public String getItem(int position) {
		return picInfoList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String currentListData = getItem(position);
		LogUtil.error(TAG, "getView:" + currentListData);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_icon_grid, parent, false);
		}

		ImageView iv = (ImageView) ViewFinder.find(convertView, R.id.item_grida_image);

		// Under this tag key the cell holds the string itself, not a position.
		iv.setTag(R.id.tag_position, currentListData);

		iv.setOnClickListener(listener);
		
		ImageLoader.getInstance().displayImage(currentListData, iv);

		return convertView;
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			String qrString = (String) view.getTag(R.id.tag_position);
			// Empty strings are ignored, so no dialog is created or shown for them.
			if (!StringUtils2.isEmpty(qrString)) {
				if (reimbursedDialog == null) {
					reimbursedDialog = new ReimbursedDialog((BaseActivity) context);
				}
				reimbursedDialog.setQRString(qrString).show();
			}
		}
	};
}

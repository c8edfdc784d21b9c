/*
 * Shows suppliers as a grid of logo-and-name cells on the goods classification page and opens a
 * supplier's zone when a cell is tapped. Either constructor stores the fragment and grid, sends
 * one supplier-list request for the session's customer id, and then attaches an empty
 * SupplierAdapter. When the response arrives, the callback replaces the adapter's data with the
 * returned list. The cell at position 15 becomes a "more" entry that opens the full supplier list
 * instead of a supplier. The optional bitmap size fixes each logo's width and height.
 */
package app.zalletix.a15509.view.productList.supplier;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.ViewStyler;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productList.GoodsSupplierBean;
import app.zalletix.a15509.view.productList.GoodsClassFragment;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

/**
 * 文件描述：商品分类页的供应商网格
 */
public class GoodsClassSupplierView {
    private static final String TAG = "GoodsClassSupplierView";

    private GridView gridView;

    private SupplierAdapter supplierAdapter;

    private GoodsClassFragment fragment;
    /**
     * Side length applied to every cell's logo ImageView. The value -1 means the logo keeps the
     * layout's own size.
     */
    private int imageSize = -1;

    public GoodsClassSupplierView(GoodsClassFragment fragment, GridView gvSubClass) {
        this.fragment = fragment;
        this.gridView = gvSubClass;
        ApiClient.getInstance().getSupplierList("" + AppSession.AppConfig.getCustomerId(), "0", httpCallback);
        initAdapter();
    }

    /**
     * Works like the two-argument constructor but also sets the logo size; for example, a
     * bitmapSize of 120 makes every logo 120 by 120.
     */
    public GoodsClassSupplierView(GoodsClassFragment fragment, GridView gvSubClass, int bitmapSize) {
        this.fragment = fragment;
        this.gridView = gvSubClass;
        this.imageSize = bitmapSize;
        ApiClient.getInstance().getSupplierList("" + AppSession.AppConfig.getCustomerId(), "0", httpCallback);
        initAdapter();
    }

    private ApiCallback httpCallback = new ApiCallback(fragment, false, false) {
        // A failed request is ignored, so the grid keeps whatever it showed before, which is
        // nothing on the first load.
        @Override
        public void onFailed(int code) {
        }

        @Override
        public void handleSuccess(ApiResponse response) throws Exception {
            GoodsSupplierBean goodsSupplierBeanMap = new JsonConverter<GoodsSupplierBean>()
                    .fromJson(response.getResult(), GoodsSupplierBean.class);

            List<GoodsSupplierBean.GoodsSubSupplier> resultList= goodsSupplierBeanMap.getSupplierList();

            // Clearing before adding makes each response replace the list rather than append to
            // it, so a repeated response does not duplicate cells.
            if(supplierAdapter.getCount() > 0) {
                supplierAdapter.clear();
            }
            supplierAdapter.addData(resultList);
        }
    };

    private void initAdapter() {
        supplierAdapter = new SupplierAdapter();
        gridView.setAdapter(supplierAdapter);
    }

    public void release() {

    }

    /**
     * Adapter over GoodsSubSupplier items, built with the fragment's activity as its context.
     */
    private class SupplierAdapter extends U1CityAdapter {
        public SupplierAdapter() {
            super(fragment.getActivity());
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GoodsSupplierBean.GoodsSubSupplier temp = (GoodsSupplierBean.GoodsSubSupplier) getItem(position);
            // A cell is inflated only when no recycled view is passed in. A recycled view still
            // holds its old text, image, size and listener, so every branch below must overwrite
            // them.
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_supplier, null);
            }
            View itemLayout = ViewFinder.find(convertView, R.id.item_goods_sub_evt_ll);
            ImageView iv = (ImageView) ViewFinder.find(convertView, R.id.item_goods_sub_logo_iv);
            TextView tv = (TextView) ViewFinder.find(convertView, R.id.item_goods_sub_name_tv);
            StringUtils2.setText(tv, temp.getSupplierName());
            ViewStyler.getInstance().styleImageView(iv);
            if (imageSize != -1) {
                ViewGroup.LayoutParams params = iv.getLayoutParams();
                params.height = imageSize;
                params.width = imageSize;
                iv.setLayoutParams(params);
            }
            // 第16项显示为"更多"入口
            if (position == 15) {
                iv.setImageResource(R.drawable.goods_ic_more);
                StringUtils2.setText(tv,"");
            } else {
                // Every cell except position 15 loads the supplier's logo through a resized URL
                // and shows the loading drawable until the image arrives.
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(fragment.getActivity(), temp.getSupplierLogo(), 400), R.drawable.list_loading_goods2, iv);
            }
            // The listener is set again on each bind so that a recycled cell opens the supplier
            // now shown at this position, not the one it showed before. At position 15 the
            // supplier data is ignored and AllSupplierActivity is started instead.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 15) {
                        Intent intent = new Intent(fragment.getActivity(), AllSupplierActivity.class);
                        fragment.startActivity(intent);

                    } else {
                        // Opens the supplier zone using this supplier's id and the store id taken
                        // from the session's guide bean.
                        Navigator.openSupplierZone((Context) fragment.getActivity(), temp.getSupplierId(), AppSession.AppConfig.getGuideBean().getStoreId());
                    }
                }
            });
            return convertView;
        }
    }
}

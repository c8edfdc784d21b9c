/*
 * Shows a full-screen popup that lists goods related to an article, placed under a given anchor
 * view. The constructor inflates the layout and connects the list to an inner adapter once.
 * showGoods then swaps in a new list and displays the window. Each row's action text opens that
 * row's product detail, and a tap on the root layout closes the popup.
 */
package app.zalletix.a15509.view.H5;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.GoodsBean;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

import java.util.List;

/**
 * 功能:文章相关商品弹窗
 */

public class ArticleGoodsPopWindow {

    private PopupWindow popWindow;
    private BaseActivity activity;

    private View anchorView;
    private ArticleGoodsAdapter goodsAdapter;

    public ArticleGoodsPopWindow(BaseActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView= anchorView;
        initPopWindow();
    }

    /**
     * The constructor calls this, so popWindow and goodsAdapter exist before showGoods runs; a
     * second call would replace both and drop the old list binding.
     */
    public void initPopWindow() {
        View popView = LayoutInflater.from(activity).inflate(R.layout.popwindow_web_article_goods_expand, null);

        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that, with outside touch and focus enabled, a touch
        // outside the window or the back key dismisses it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);

        ListView goodsListView = (ListView) popView.findViewById(R.id.web_article_goods_expand_lv);
        goodsAdapter = new ArticleGoodsAdapter();
        goodsListView.setAdapter(goodsAdapter);

        LinearLayout popWindowLayout = (LinearLayout) popView.findViewById(R.id.popwindow_ll);
        // Taps that reach the window's root layout close the popup without changing the adapter's
        // models.
        popWindowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

    }

    /**
     * The models are replaced before the window is shown, so the list reflects this call's goods;
     * the y offset is 0 dp converted to pixels, which is 0.
     */
    public void showGoods(List<GoodsBean> goodsList) {
        goodsAdapter.setModels(goodsList);
        popWindow.showAsDropDown(anchorView,0, DensityUtils.dp2px(activity,0.0F));
    }

    /**
     * The adapter is the single click listener for every row's action text and finds the clicked
     * goods through the position stored as a view tag.
     */
    private class ArticleGoodsAdapter extends U1CityAdapter<GoodsBean> implements View.OnClickListener {

        public ArticleGoodsAdapter() {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_artcle_goods_expand, null);
            }

            GoodsBean goodsBean = getModels().get(position);

            ImageView goodsImageView = (ImageView) ViewFinder.findView(convertView, R.id.item_article_goods_expand_riv);
            // The picture URL is passed through the resize helper with 200 before it is loaded,
            // and the result is drawn as a circle.
            String resizedUrl = ImageUrlUtils.getResizedUrl(activity, goodsBean.getPicUrl(),200);
            ImageLoader.getInstance().displayCircleImage(resizedUrl, goodsImageView);
            StringUtils2.setText((TextView) ViewFinder.findView(convertView, R.id.item_article_goods_expand_tv),goodsBean.getTitle());

            TextView actionTextView = (TextView) ViewFinder.findView(convertView, R.id.item_article_goods_expand_action_tv);
            // The tag is rewritten on every bind, so a recycled row reports its current position
            // and not the one it was first created for.
            actionTextView.setTag(R.id.tag_position,position);
            actionTextView.setOnClickListener(this);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            GoodsBean goodsBean = getModels().get(position);
            // The goods id becomes a string through +"" before the product detail is opened with
            // the current store.
            Navigator.openProDetailWithCurrentStore((Activity) activity, goodsBean.getId()+"");
        }
    }
}

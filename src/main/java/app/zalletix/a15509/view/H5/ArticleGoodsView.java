/*
 * Keeps the article page's related-goods bar in step with the current web page and owns the popup
 * that lists all the goods. update hides the bar for any page whose type is not 1. For type 1 it
 * reads the list from ApiClient's getRelatedGoods(); the activity fills that list through
 * setRelatedGoods before it calls update. updateGoodsList sets the count label and shows up to
 * three circular thumbnails. It shows the expand action only when there are more than three goods,
 * and that action opens the popup with the same list.
 */
package app.zalletix.a15509.view.H5;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.javabean.H5.WebPageBean;

import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.BaseActivity;

import java.util.List;

/**
 * 功能:文章相关商品外部视图
 */
public class ArticleGoodsView {

    private View articleGoodsContainer;

    private ArticleGoodsPopWindow goodsPopWindow;

    private Activity activity;

    public ArticleGoodsView(BaseActivity activity, View articleGoodsLayout, View anchorView) {
        this.articleGoodsContainer = articleGoodsLayout;
        // The popup is built once here and reused by every later update.
        goodsPopWindow = new ArticleGoodsPopWindow(activity, anchorView);
        this.activity = activity;

    }

    public void update(WebPageBean webPageBean) {
        if (webPageBean.getWebPageType() == 1) {
            updateGoodsList(ApiClient.getInstance().getRelatedGoods());
        }else {
            articleGoodsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with 5 goods the bar is visible, the label reads 相关商品5件, the action and the
     * ellipsis icon show, and thumbnails 1 to 3 show the first three pictures. With 2 goods the
     * action and the icon are hidden and the third thumbnail is gone. With 0 goods the whole bar
     * is gone.
     */
    private void updateGoodsList(final List<GoodsBean> goods) {
        if (goods.size() > 0) {
            articleGoodsContainer.setVisibility(View.VISIBLE);
        }else {
            articleGoodsContainer.setVisibility(View.GONE);
        }

        TextView actionTextView = (TextView) articleGoodsContainer.findViewById(R.id.article_goods_expand_action_tv);
        // The listener captures this call's list, and every update installs a new one, so the
        // popup opens with the most recent goods.
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsPopWindow.showGoods(goods);
            }
        });

        ImageView ellipsizeImageView = (ImageView) articleGoodsContainer.findViewById(R.id.article_goods_ellipsize_iv);

        TextView totalTextView = (TextView) articleGoodsContainer.findViewById(R.id.article_goods_total_tv);
        totalTextView.setText("相关商品" + goods.size() + "件");

        // Exactly three goods fit the thumbnails, so the action and the ellipsis stay hidden until
        // a fourth item exists.
        if (goods.size() > 3) {
            actionTextView.setVisibility(View.VISIBLE);
            ellipsizeImageView.setVisibility(View.VISIBLE);
        }else {
            actionTextView.setVisibility(View.GONE);
            ellipsizeImageView.setVisibility(View.GONE);
        }

        ImageView goodsImageFirstView = (ImageView) articleGoodsContainer.findViewById(R.id.article_goods_first_riv);
        // A null entry hides its own thumbnail slot instead of failing on getPicUrl.
        if (goods != null &&goods.size() >0 && goods.get(0) != null) {
            String resizedUrl = ImageUrlUtils.getResizedUrl(activity, goods.get(0).getPicUrl(),200);
            ImageLoader.getInstance().displayCircleImage(resizedUrl, goodsImageFirstView);
            goodsImageFirstView.setVisibility(View.VISIBLE);
        }else {
            goodsImageFirstView.setVisibility(View.GONE);
        }

        ImageView goodsImageSecondView = (ImageView) articleGoodsContainer.findViewById(R.id.article_goods_second_riv);
        if (goods != null &&goods.size() >1 && goods.get(1) != null) {
            String resizedUrl = ImageUrlUtils.getResizedUrl(activity, goods.get(1).getPicUrl(),200);
            ImageLoader.getInstance().displayCircleImage(resizedUrl, goodsImageSecondView);
            goodsImageSecondView.setVisibility(View.VISIBLE);
        }else {
            goodsImageSecondView.setVisibility(View.GONE);
        }

        ImageView goodsImageThirdView = (ImageView) articleGoodsContainer.findViewById(R.id.article_goods_third_riv);
        if (goods != null &&goods.size() >2 && goods.get(2) != null) {
            String resizedUrl = ImageUrlUtils.getResizedUrl(activity, goods.get(2).getPicUrl(),200);
            ImageLoader.getInstance().displayCircleImage(resizedUrl, goodsImageThirdView);
            goodsImageThirdView.setVisibility(View.VISIBLE);
        }else {
            goodsImageThirdView.setVisibility(View.GONE);
        }
    }
}

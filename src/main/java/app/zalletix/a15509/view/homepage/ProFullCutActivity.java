/*
 * Reuses the promotion goods screen for a full-reduction activity, reading its id from the
 * fullReduceId extra and using its own default title.
 */
package app.zalletix.a15509.view.homepage;

/**
 * 满减活动的商品(extra fullReduceId，门店storeId)：与活动商品页同样显示，满减说明在顶部
 */
public class ProFullCutActivity extends PromotionItemActivity {

    @Override
    protected String getPromotionId() {
        return getIntent().getStringExtra("fullReduceId");
    }

    @Override
    protected String getDefaultTitle() {
        return "满减活动";
    }
}

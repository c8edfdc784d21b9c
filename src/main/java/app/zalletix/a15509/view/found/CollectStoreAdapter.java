/*
 * Reuses SubbranchAdapter unchanged, so collected stores get the same rows and taps under their
 * own type.
 */
package app.zalletix.a15509.view.found;

import android.content.Context;

/**
 * "我的收藏"门店列表：与分店列表同一条目样式，点击进入门店详情
 */
public class CollectStoreAdapter extends SubbranchAdapter {

    public CollectStoreAdapter(Context context) {
        super(context);
    }
}

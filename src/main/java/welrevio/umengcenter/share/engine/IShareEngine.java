/*
 * Implemented per platform. ShareManager passes each call a new content copy and a callback that
 * may be null.
 */
package welrevio.umengcenter.share.engine;

import android.content.Context;

import welrevio.umengcenter.share.ShareCallback;
import welrevio.umengcenter.share.ShareContent;

/**
 * 一个分享平台的分享实现
 */
public interface IShareEngine {
    void share(Context context, ShareContent shareData, ShareCallback callback);
}

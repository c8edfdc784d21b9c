/*
 * Shares shareData through UmShareAction to the QQ target after confirming QQ is installed and
 * tagging the URL with platformId=1; without QQ it only shows a toast and returns, never calling
 * the callback.
 */
package welrevio.umengcenter.share.engine;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;

import welrevio.umengcenter.share.ShareCallback;
import welrevio.umengcenter.share.ShareContent;

public class QQShareEngine implements IShareEngine {
    private static final String TAG="QQShareEngine";

    @Override
    public void share(Context context, ShareContent shareData, ShareCallback callback) {
        // A non-Activity context throws IllegalArgumentException, since both the install check and
        // UmShareAction need an Activity.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("QQShareEngine中context必须是activity");
        }

        boolean isInstalled = UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ);
        if (!isInstalled) {
            ToastUtil.showToast(context, "");
            return;
        }

        String toShareUrl=shareData.getUrl();
        //追加平台标识
        if(!StringUtils2.isEmpty(toShareUrl)){
            // A non-empty URL gains platformId=1, joined with "?" if the URL has no query yet and
            // with "&" otherwise; setUrl stores the result in the caller's shareData.
            if(toShareUrl.contains("?")){
                toShareUrl +="&platformId=1";
            }else{
                toShareUrl +="?platformId=1";
            }
            shareData.setUrl(toShareUrl);
        }
        UmShareAction.share((Activity) context, shareData, SHARE_MEDIA.QQ, callback);
    }
}

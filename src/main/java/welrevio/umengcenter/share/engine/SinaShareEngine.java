/*
 * Shares to the SINA target through UmShareAction after checking that target is installed, tagging
 * the URL with platformId=5 first; a missing app only produces a toast and the callback is never
 * called.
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

public class SinaShareEngine implements IShareEngine {
    @Override
    public void share(Context context, ShareContent shareData, ShareCallback callback) {
        // Requires an Activity and throws IllegalArgumentException otherwise, as the install check
        // and ShareAction both take one.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("SinaShareEngine中context必须是activity");
        }
        boolean isInstalled = UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.SINA);
        if (!isInstalled) {
            ToastUtil.showToast(context, "");
            return;
        }

        Activity activity=(Activity)context;
        String toShareUrl=shareData.getUrl();
        //追加平台标识
        if(!StringUtils2.isEmpty(toShareUrl)){
            // "?" starts a query and "&" extends one; setUrl writes the tagged URL into the
            // caller's shareData.
            if(toShareUrl.contains("?")){
                toShareUrl +="&platformId=5";
            }else{
                toShareUrl +="?platformId=5";
            }
            shareData.setUrl(toShareUrl);
        }

        // For SINA, UmShareAction also fills an empty link description with the title.
        UmShareAction.share(activity, shareData, SHARE_MEDIA.SINA, callback);
    }
}

/*
 * Shares to the WEIXIN_CIRCLE target through UmShareAction after checking that the WEIXIN target
 * is installed, tagging the URL with platformId=4 and, when asked, swapping title and content. A
 * missing app yields only a toast and no callback.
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

public class WeixinMomentsShareEngine implements IShareEngine {
    //设置分享的类型为朋友圈分享
    @Override
    public void share(Context context, ShareContent shareData, ShareCallback callback) {
        // Requires an Activity; any other context throws IllegalArgumentException.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("QQShareEngine中context必须是activity");
        }
        boolean isInstalled = UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
        if (!isInstalled) {
            ToastUtil.showToast(context, "");
            return;
        }
        Activity activity = (Activity) context;

        String toShareUrl=shareData.getUrl();
        //追加平台标识
        if(!StringUtils2.isEmpty(toShareUrl)){
            // "?" opens a query and "&" appends to one; shareData keeps the tagged URL.
            if(toShareUrl.contains("?")){
                toShareUrl +="&platformId=4";
            }else{
                toShareUrl +="?platformId=4";
            }
            shareData.setUrl(toShareUrl);
        }

        //设置为朋友圈分享
        //标题与描述互换
        if (shareData.isDescriptionAsTitle()) {
            // UmShareAction uses the title as the link title and the content as its description,
            // so the swap turns title "T", content "C" into title "C", content "T"; shareData
            // stays swapped after the call.
            String title = shareData.getTitle();
            shareData.setTitle(shareData.getContent());
            shareData.setContent(title);
        }
        UmShareAction.share(activity, shareData, SHARE_MEDIA.WEIXIN_CIRCLE, callback);
    }
}

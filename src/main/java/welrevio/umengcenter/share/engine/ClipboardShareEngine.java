/*
 * Copies the share URL to the system clipboard after tagging it with platformId=7, then shows a
 * toast; the callback is never called.
 */
package welrevio.umengcenter.share.engine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;

import welrevio.umengcenter.share.ShareCallback;
import welrevio.umengcenter.share.ShareContent;

public class ClipboardShareEngine implements IShareEngine {

    @Override
    public void share(Context context, ShareContent shareData, ShareCallback callback) {
        //追加平台标识
        String toShareUrl=shareData.getUrl();
        // A non-empty URL gets platformId=7 as a new query parameter, so "page" becomes
        // "page?platformId=7" and "page?x=1" becomes "page?x=1&platformId=7"; the tagged URL is
        // written back into shareData, so the caller's object keeps it.
        if(!StringUtils2.isEmpty(toShareUrl)){
            if(toShareUrl.contains("?")){
                toShareUrl +="&platformId=7";
            }else{
                toShareUrl +="?platformId=7";
            }
            shareData.setUrl(toShareUrl);
        }

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", shareData.getUrl());
        clipboard.setPrimaryClip(clip);
        ToastUtil.showToast(context, "");
    }
}

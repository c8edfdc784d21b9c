/*
 * Opens an SMS composer prefilled with the title, or with a fixed default sentence, followed by
 * the share URL tagged with platformId=8; shareData itself is left unchanged and the callback is
 * unused.
 */
package welrevio.umengcenter.share.engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sylarix.androidframe.common.text.StringUtils2;

import welrevio.umengcenter.share.ShareCallback;
import welrevio.umengcenter.share.ShareContent;

public class SmsShareEngine implements IShareEngine {

    public SmsShareEngine() {
    }

    @Override
    public void share(Context context, ShareContent shareData, ShareCallback callback) {

        //短信内容通过sms_body进行传递
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);

        String toShareUrl = StringUtils2.emptyIfNull(shareData.getUrl());
        String shareText="";

        if (!StringUtils2.isEmpty(toShareUrl)) {
            if (toShareUrl.contains("?")) {
                toShareUrl += "&platformId=8";
            } else {
                toShareUrl += "?platformId=8";
            }
        }

        if(StringUtils2.isEmpty(shareData.getTitle())){
            shareText = "\u6211\u521a\u53d1\u73b0\u4e00\u4e2a\u5f88\u68d2\u7684\u4e1c\u4e1c\uff0c\u4f60\u53ef\u4ee5\u770b\u770b\u3002\u94fe\u63a5\u5730\u5740:" + toShareUrl;
        }else {
            // Title and URL are joined without a separator, so title "News" and URL "page" give
            // "Newspage?platformId=8".
            shareText = shareData.getTitle() + toShareUrl;
        }
        intent.putExtra("sms_body", shareText);
        // Intent.setType clears the smsto: data set above, so the target activity is resolved from
        // ACTION_VIEW and this MIME type, and the text travels in the sms_body extra.
        intent.setType("vnd.android-dir/mms-sms");
        context.startActivity(intent);
    }
}

/*
 * Reports a finished share to the server and shows the result. When the share SDK calls
 * onShareComplete with error code 0, the handler submits the customer id, a numeric platform code,
 * and the share id and type stored through the setters. It then shows a toast that includes any
 * points earned.
 */
package app.zalletix.a15509.sdk.share;

import android.app.Activity;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareCallback;

public class ShareResultHandler implements ShareCallback {
    private Activity activity;
    // 分享id
    private String shareId;
    // 分享类型
    private int shareType;

    public ShareResultHandler(Activity activity) {
        this.activity = activity;
    }

    public void setShareType(int shareType){
        this.shareType = shareType;
    }

    /**
     * Both setters need to run before the share finishes, or submitShare receives a null share id
     * and type 0.
     */
    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    @Override
    public void onShareComplete(int errorCode, Platform platform) {
        // A nonzero code ends with no request and no message, and a server failure reaching
        // onFailed shows nothing either.
        if(errorCode == 0){
            String customerId = String.valueOf(AppSession.AppConfig.getCustomerId());
            ApiClient.getInstance().submitShare(customerId, platformCode(platform), shareId, shareType, new ApiCallback(activity) {
                @Override
                public void onFailed(int errorCode) {

                }

                @Override
                public void handleSuccess(ApiResponse response) throws Exception {
                    int integralNum = response.getInt("integralNum");
                    // A positive integralNum adds the earned points to the toast, while zero or
                    // less shows the plain success text.
                    if(integralNum > 0){
                        ToastUtil.show(activity,"分享成功\n获得"+integralNum+"积分");
                    }else {
                        ToastUtil.show(activity,"分享成功");
                    }
                }
            });
        }
    }

    /**
     * Maps the five supported platforms to codes 1 through 5 in the order tested, e.g.
     * WEIXIN_CIRCLE gives 2; any other platform gives -1.
     */
    private int platformCode(Platform platform){
        if(Platform.WEIXIN.equals(platform)){
            return 1;
        }else if(Platform.WEIXIN_CIRCLE.equals(platform)){
            return 2;
        }else if(Platform.QQ.equals(platform)){
            return 3;
        }else if(Platform.QZONE.equals(platform)){
            return 4;
        }else if(Platform.SINA.equals(platform)){
            return 5;
        }
        return -1;
    }
}

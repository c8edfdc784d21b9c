/*
 * Turns a scanned code into a guider lookup. The scan text is parsed as a URI, and the first
 * non-empty query parameter among guideId, guideCode and code decides which request is sent; when
 * none is present, the whole scan text is sent as the code. On success the guider alias is saved
 * to preferences, and the parsed GuideBean goes to the caller's doCall. The caller's beforeRequest
 * fires just before the request is sent.
 */
package app.zalletix.a15509.model.modelWork.login;

import android.app.Activity;
import android.net.Uri;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.model.javabean.login.GuideBean;
import app.zalletix.a15509.utils.AppPrefs;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.framework.model.analysis.JsonAnalyzer;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.ResponseCallback;

/**
 * 扫码注册
 */

public class RegisterScanModelWork {

    public static void handleScanRegister(final Activity activity, final String scanResult, final RequestGuiderInfoCallBack callBack){
        ApiCallback requestGuiderCallBack = new ApiCallback(activity, true) {
            // Failures are ignored, so after beforeRequest the caller gets no further call when
            // the request fails.
            @Override
            public void onFailed(int statusCode) {
            }
            @Override
            public void handleSuccess(ApiResponse result) throws Exception {
                String guideCode = result.getResultString("guiderAlias");
                // The alias is stored before parsing, so it is saved even when the GuideBean
                // cannot be built and doCall is skipped.
                AppPrefs.setGuiderAlias(activity,guideCode);
                GuideBean guide = new JsonAnalyzer<GuideBean>().fromJson(result.getResult(),GuideBean.class);
                if (guide!=null && callBack!=null){
                    callBack.doCall(guide);
                }
            }
        };
        // A null scan sends nothing and does not fire beforeRequest.
        if(scanResult!=null) {
            Uri uri = Uri.parse(scanResult);
            if (callBack!=null){
                callBack.beforeRequest();
            }
            // The checks run in a fixed order: for "?guideCode=A&code=B", guideCode wins and "A"
            // is sent. A guide id goes in the second argument with an empty first, while codes go
            // in the first argument with an empty second.
            if (!StringUtils2.isEmpty(uri.getQueryParameter("guideId"))) {
                ApiClient.getInstance().getGuiderInfoById("", uri.getQueryParameter("guideId"), (ResponseCallback) requestGuiderCallBack);
            } else if (!StringUtils2.isEmpty(uri.getQueryParameter("guideCode"))) {
                ApiClient.getInstance().getGuiderInfoByCode(uri.getQueryParameter("guideCode"), "", (ResponseCallback) requestGuiderCallBack);
            } else if (!StringUtils2.isEmpty(uri.getQueryParameter("code"))) {
                ApiClient.getInstance().getGuiderInfoByCode(uri.getQueryParameter("code"), "", (ResponseCallback) requestGuiderCallBack);
            } else {
                // A plain scan such as "ABC123" has no query parameters, so the raw text itself is
                // sent as the guider code.
                ApiClient.getInstance().getGuiderInfoByCode(scanResult, "", (ResponseCallback) requestGuiderCallBack);
            }
        }
    }

    /**
     * Lets the caller react when a request is about to be sent and when a guider has been parsed.
     */
    public interface RequestGuiderInfoCallBack{

        void beforeRequest();
        void doCall(GuideBean guide);

    }

}

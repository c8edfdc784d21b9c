/*
 * Receives the home-data response on success, or the response on a business failure.
 */
package app.zalletix.a15509.presenter.customizedView;

import com.sylarix.module.request.ApiResponse;

public interface CustomViewDataInterface {
    void requestBackData(ApiResponse apiResponse) throws Exception;
    void requestError(ApiResponse apiResponse);
}

/*
 * Receives home page results: raw responses tagged by request type, business errors, and the
 * template flag.
 */
package app.zalletix.a15509.presenter.homepage;

import com.sylarix.module.request.ApiResponse;

public interface MainDataContract {

    void requestCallback(ApiResponse response, int requestType);

    void requestError(ApiResponse response);

    void isNewHome(int isNewHome);
}

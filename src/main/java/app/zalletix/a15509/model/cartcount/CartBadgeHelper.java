/*
 * Asks the server for the logged-in customer's cart item count for one shop and cart type, then
 * shows that count in a given TextView and in a BadgeView attached to it. The result arrives
 * asynchronously through an ApiCallback. A count above Constants.MAX_BADGE_COUNT shows the
 * overflow label instead of the number, and a count of zero or less hides the view. Right after
 * sending the request, the method calls cartModel.update(activity); this does not wait for the
 * response.
 */
package app.zalletix.a15509.model.cartcount;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.modelWork.CartModel;
import app.zalletix.a15509.view.customView.BadgeView;

import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import org.json.JSONException;

/**
 * 显示购物车数量角标
 */

public class CartBadgeHelper {

    /**
     * Created once per helper and reused. update is called on it every time a badge request is
     * sent.
     */
    private CartModel cartModel;

    public CartBadgeHelper() {
        this.cartModel = new CartModel();
    }

    /**
     * left and top are passed unchanged to BadgeView.show as the badge's position offsets.
     */
    public void showCartBadge(final Activity activity,final TextView textView, int shopId, int cartType, final int left, final int top){
        ApiClient.getInstance().getCartNum(AppSession.AppConfig.getCustomerId(), shopId, cartType, new ApiCallback(activity) {
            @Override
            public void handleSuccess(ApiResponse apiResponse) {
                int count= 0;
                try {
                    // If "num" is missing, getInt throws a JSONException, which is caught below,
                    // and the TextView is left as it was.
                    count = apiResponse.getInt("num");
                    if (count > 0) {
                        // A new BadgeView is made on every positive response, not reused between
                        // calls.
                        BadgeView badgeView = new BadgeView(textView, activity);
                        textView.setVisibility(View.VISIBLE);
                        if (count > Constants.MAX_BADGE_COUNT) {
                            badgeView.show(Constants.BADGE_OVERFLOW_LABEL,left,top);
                            //购物车前台最多只显示99+
                            textView.setText(Constants.BADGE_OVERFLOW_LABEL);
                        } else {
                            badgeView.show(count + "",left,top);
                            textView.setText("" + count);
                        }
                    } else {
                        // INVISIBLE rather than GONE, so the view still takes up its space in the
                        // layout.
                        textView.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A failed request changes nothing, so the view keeps its last count.
            @Override
            public void onFailed(int errorType) {

            }
        });
        // Runs straight after the request is queued, so it usually finishes before handleSuccess
        // is called.
        cartModel.update(activity);
    }

    public void showCartBadge(final Activity activity, final TextView textView, int shopId, int cartType) {
        // Default offsets: left 12, top 3.
        showCartBadge(activity,textView,shopId,cartType,12,3);
    }

}

/*
 * Shows a pickup code in a dialog. The code text goes into the title at once, while the barcode
 * and QR images are fetched as URLs from the server and loaded into the dialog's image views when
 * the reply arrives. The close icon is the only view wired to this class's click handler, and that
 * handler dismisses the dialog.
 */
package app.zalletix.a15509.view.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.OrderBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * 到店自提信息
 */

public class OfflineGoodsCodeDialog implements View.OnClickListener{

    private AlertDialog dialog;
    private Context context;

    public OfflineGoodsCodeDialog(Context cxt){
        // The dialog is created here but not shown; showPickedUpCode shows it before setting the
        // window content.
        dialog = new AlertDialog.Builder(cxt).create();
        context = cxt;
    }

    public void showPickedUpCode(OrderBean order){
        if(order != null){
            // show comes first, then the layout is set on the dialog's window, and the views below
            // are looked up in that layout.
            dialog.show();
            dialog.getWindow().setContentView(R.layout.dialog_offline_goods_code);
            ImageView qrCodeIv = (ImageView)dialog.getWindow().findViewById(R.id.qr_code_iv), barCodeIv = (ImageView)dialog.getWindow().findViewById(R.id.bar_code_iv);
            // The images load asynchronously, so the title and close listener are set without
            // waiting for them.
            loadCodeImages(order.getStorePickedUpCode(), qrCodeIv, barCodeIv);
            ((TextView)dialog.getWindow().findViewById(R.id.title_tv)).setText("提货码：" + order.getStorePickedUpCode());
            ((ImageView)dialog.getWindow().findViewById(R.id.close_iv)).setOnClickListener(this);
        }
    }

    private void loadCodeImages(String pickedUpCode, final ImageView qrCodeImage, final ImageView barCodeImage){
        // Images are requested only for a logged-in session; otherwise the image views keep their
        // layout content and only the code text shows.
        if(AppSession.isLoggedIn()){
            //请求条形码和二维码的url
            ApiClient.getInstance().requestPickupCodeImages(AppSession.AppConfig.getCustomerId() + "", pickedUpCode, new ApiCallback((Activity) context) {
                // A failed request leaves both image views as they are.
                @Override
                public void onFailed(int errorCode) {

                }

                @Override
                public void handleSuccess(ApiResponse apiResponse) throws Exception{
                    //条形码
                    String barCodeUrl = apiResponse.getResultString("barCodeUrl");
                    //二维码
                    String qrCodeUrl = apiResponse.getResultString("qrCodeUrl");

                    // Each image view shows the loading drawable until its URL has loaded.
                    ImageLoader.getInstance().displayImage(barCodeUrl, R.drawable.list_loading_goods2, barCodeImage);
                    ImageLoader.getInstance().displayImage(qrCodeUrl, R.drawable.list_loading_goods2, qrCodeImage);
                }
            });
        }
    }

    /**
     * Only the close icon registers this listener, so any click arriving here closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

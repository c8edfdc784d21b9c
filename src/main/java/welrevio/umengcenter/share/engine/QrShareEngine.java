/*
 * Shows a dialog with a close button, a QR code generated from the share URL, and a title taken
 * from the first ShareEngineText extra with non-empty text. The URL is encoded untagged and
 * shareData is not changed, and the callback is never called.
 */
package welrevio.umengcenter.share.engine;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.Component.ZXingScanner.QrCodeGenerator;

import welrevio.umengcenter.R;
import welrevio.umengcenter.share.ShareCallback;
import welrevio.umengcenter.share.ShareContent;

public class QrShareEngine implements IShareEngine {
    @Override
    public void share(Context context, ShareContent shareData, ShareCallback callback) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // The layout is set after show() because AlertDialog installs its own content when first
        // shown, which would replace a layout set earlier.
        dialog.setContentView(R.layout.dialog_share_qr);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.getWindow().setLayout(-1, -2);
        dialog.setCanceledOnTouchOutside(true);
        ImageView qr_colse = (ImageView) dialog.getWindow().findViewById(R.id.qr_colse);
        ImageView qr_img = (ImageView) dialog.getWindow().findViewById(R.id.qr_img);
        TextView qr_title=(TextView) dialog.getWindow().findViewById(R.id.qr_title);

        // With an empty URL no code is generated and the image view keeps whatever the layout
        // gives it.
        if(!StringUtils2.isEmpty(shareData.getUrl())){
            //加载二维码
            QrCodeGenerator qrCodeGenerator=new QrCodeGenerator();
            qrCodeGenerator.showQrCode(shareData.getUrl(),qr_img);
        }

        //获取标题
        List<Object> list=shareData.getExtras();
        if (!CollectionUtils.isEmpty(list)) {
            ShareEngineText displayText;
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object instanceof ShareEngineText) {
                    displayText = (ShareEngineText) object;
                    // A ShareEngineText with empty text is skipped and the search goes on, so the
                    // first one with non-empty text supplies the title.
                    if (!StringUtils2.isEmpty(displayText.getText())) {
                        qr_title.setText(displayText.getText());
                        break ;
                    }
                }
            }
        }
        qr_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭dialog
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}

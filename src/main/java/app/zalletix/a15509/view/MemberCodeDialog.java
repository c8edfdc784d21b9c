/*
 * Shows one shared dialog holding up to two code images loaded from URLs, a fixed title and hint,
 * and a member-code line built from the session config's mobile number. A lazily created singleton
 * keeps the AlertDialog and the Context it was built with, so repeated show() calls from the same
 * screen reuse it. Each call shows the dialog first, then installs the layout and fills the views
 * found in that window.
 */
package app.zalletix.a15509.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;

public class MemberCodeDialog {

    private AlertDialog dialog;

    private Context dialogContext;

    private volatile static MemberCodeDialog instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the first check from each creating one; the
     * field is volatile so the published instance is seen fully built.
     */
    public static MemberCodeDialog getInstance() {
        if (null == instance) {
            synchronized (MemberCodeDialog.class) {
                if (null == instance) {
                    instance = new MemberCodeDialog();
                }
            }
        }
        return instance;
    }

    private MemberCodeDialog() {
    }

    public void show(Context context, String firstCodeUrl, String secondCodeUrl) {
        // The AlertDialog is built with the caller's Context and reused while calls come from
        // that same Context; a call from another screen builds a new one on that screen's window.
        if (dialog == null || dialogContext != context) {
            dialog = new AlertDialog.Builder(context).create();
            dialogContext = context;
        }

        if (!dialog.isShowing()) {

            dialog.show();
        }

        // The layout is set again after show() on every call, whether or not the dialog was
        // already open, so each call starts from freshly inflated views.
        dialog.getWindow().setContentView(R.layout.dialog_integral_record_code);

        ImageView codeImg = (ImageView) dialog.getWindow().findViewById(R.id.iv_dialog_code_image);
        ImageView codeImg2 = (ImageView) dialog.getWindow().findViewById(R.id.iv_dialog_code2_image);

        if (!StringUtils2.isEmpty(firstCodeUrl)) {
            ImageLoader.getInstance().displayImage(firstCodeUrl, R.drawable.list_loading_goods2, codeImg);
        }

        // Since the views are re-inflated each call, the second image starts from its layout
        // visibility and is made visible only when a second URL is given.
        if (!StringUtils2.isEmpty(secondCodeUrl)) {

            codeImg2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(secondCodeUrl, R.drawable.list_loading_goods2, codeImg2);

        }

        TextView title= (TextView) dialog.getWindow().findViewById(R.id.dialog_code_title_tv);
        title.setText("我的会员码");
        TextView exchangeCode = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_exchange_code);
        // setPadding takes pixels, so the 20 is a raw top offset, not density-scaled.
        exchangeCode.setPadding(0,20,0,0);
        // The code shown is the mobile number in AppSession.AppConfig, which must already be
        // loaded when this runs.
        exchangeCode.setText("会员码：" + AppSession.AppConfig.getMobile());
        TextView tv_dialog_tag = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_tag);
        tv_dialog_tag.setText("结算时向店员出示二维码，立即享受会员权益");
        ImageView mClose = (ImageView) dialog.getWindow().findViewById(R.id.iv_dialog_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing keeps the dialog and its Context in the singleton, so the next show()
                // from that Context reopens the same dialog.
                dialog.dismiss();
            }
        });

    }
}

/*
 * Shows a QR image from an address in a dialog five-sixths of the screen wide. initView finds the
 * image view and sizes the window, setListener hooks up the close text, and setQRString loads the
 * picture. It closes on the close text or a touch outside.
 */
package app.zalletix.a15509.view.customView;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.zalletix.a15509.R;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;

/**
 * 订单里的报销凭证(二维码图片)放大显示，点关闭或图片外关闭
 */
public class ReimbursedDialog extends BaseDialog {

    private ImageView qrIv;

    public ReimbursedDialog(BaseActivity context) {
        super(context, R.layout.dialog_reimbursed, R.style.dialog_common);
        setCanceledOnTouchOutside(true);
        init();
    }

    @Override
    public void initView() {
        qrIv = (ImageView) findViewById(R.id.reimbursed_qr_iv);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DensityUtils.getScreenWidth(context) * 5 / 6;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void setListener() {
        findViewById(R.id.reimbursed_close_tv).setOnClickListener(this);
    }

    /**
     * 要显示的二维码图片地址
     */
    public ReimbursedDialog setQRString(String qrString) {
        // qrIv is found in initView, so this works only after that has run; the address goes into
        // the tag before ImageLoader loads it into the view, and this is returned for chaining.
        qrIv.setTag(qrString);
        ImageLoader.getInstance().displayImage(qrString, qrIv);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Other clicks routed here are ignored.
        if (v.getId() == R.id.reimbursed_close_tv) {
            dismiss();
        }
    }
}

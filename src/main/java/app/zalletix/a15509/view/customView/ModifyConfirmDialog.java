/*
 * Builds a cancelable dialog with a title and two buttons, 255 dp wide and as tall as its content.
 * Callers fill in the title and button texts and attach listeners through the setters. The
 * dialog's own click handler does nothing, so a button tap closes the dialog only if the caller's
 * listener does so.
 */
package app.zalletix.a15509.view.customView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.module.widget.BaseDialog;

public class ModifyConfirmDialog extends BaseDialog{
    private TextView titleTv;
    private Button confirmBtn,keepBtn;
    private View customView;

    public ModifyConfirmDialog(Activity context) {
        super(context);
        setCancelable(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_modify_confirm, null);
        setContentView(view);
        customView = view;
        titleTv = (TextView) customView.findViewById(R.id.titleTv);
        confirmBtn = (Button) customView.findViewById(R.id.confirmBtn);
        keepBtn = (Button) customView.findViewById(R.id.keepBtn);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // dip2px converts the 255 dp width to pixels for this screen's density, so the dialog
        // keeps the same physical size across devices.
        layoutParams.width = DensityUtils.dip2px(context, 255.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {

    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomTitle(String title){
        titleTv.setText(title);
    }

    public void setConfirmText(String confirm){
        confirmBtn.setText(confirm);
    }

    public void setKeepText(String keep){
        keepBtn.setText(keep);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }

    public void setKeepListener(View.OnClickListener listener) {
        keepBtn.setOnClickListener(listener);
    }

}

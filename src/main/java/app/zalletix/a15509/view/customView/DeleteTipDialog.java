/*
 * Builds a cancelable confirmation dialog with a tip text and two buttons. It sizes its window to
 * a given width and derives the height from a fixed 570:322 ratio. Callers reach the inflated
 * views through the getters and attach their own click listeners to the buttons, because the
 * dialog's own click handler does nothing.
 */
package app.zalletix.a15509.view.customView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.module.widget.BaseDialog;

public class DeleteTipDialog extends BaseDialog {

    private TextView tvTip;
    private Button btnCancle, btnOk;
    private View customView;

    public DeleteTipDialog(Activity context, int width) {
        super(context);
        setCancelable(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_tip, null);
        setContentView(view);
        customView = view;
        tvTip = (TextView) customView.findViewById(R.id.tv_delete_tip);
        btnCancle = (Button) customView.findViewById(R.id.btn_delete_cancle);
        btnOk = (Button) customView.findViewById(R.id.btn_delete_ok);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        // Integer arithmetic keeps the 322/570 ratio and truncates: width 570 gives 322, and width
        // 285 gives 285*322/570 = 161.
        layoutParams.height = width * 322 / 570;
        getWindow().setAttributes(layoutParams);
    }


    public DeleteTipDialog(Activity context) {
        // Defaults the width to 570, so the height becomes 322.
        this(context, 570);
    }


    public View getCustomView() {
        return customView;
    }

    public Button getLeftButton() {
        return btnCancle;
    }

    public Button getRightButton() {
        return btnOk;
    }

    public TextView getTitleView() {
        return tvTip;
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        btnCancle.setOnClickListener(listener);
    }


    public void setRightButtonListener(View.OnClickListener listener) {
        btnOk.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {

    }
}

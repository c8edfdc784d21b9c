/*
 * Shows a confirm dialog on top of BaseDialog, with a content area that callers can swap out and a
 * cancel and a confirm button below it. The constructor inflates the fixed layout, keeps
 * references to the content frame and both buttons, and sizes the window. Every setter after that
 * only restyles or rewires those saved views.
 */
package com.sylarix.businessframe.customView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.businessframe.R;
import com.sylarix.module.widget.BaseDialog;

public class BaseConfirmDialog extends BaseDialog {

    private Button cancelBtn;
    private Button confirmBtn;
    private FrameLayout contentFl;

    public BaseConfirmDialog(Activity context) {
        super(context);
        setCancelable(true);
        // Inflating with a null parent attaches nothing yet; setContentView on the next line then
        // makes this view the dialog's content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base_confirm, null);
        setContentView(view);

        contentFl = (FrameLayout) view.findViewById(R.id.dialog_base_confirm_content_fl);
        cancelBtn = (Button) view.findViewById(R.id.dialog_base_cancel_btn);
        confirmBtn = (Button) view.findViewById(R.id.dialog_base_confirm_btn);

        // The window is fixed at 310 dp wide, converted to pixels for the device's density, while
        // its height follows the content.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DensityUtils.dp2px(context, 310f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * Clearing the frame first leaves the given view as its only child.
     */
    public void setBaseDialogContentView(View view) {
        contentFl.removeAllViews();
        contentFl.addView(view);
    }

    /**
     * Unlike the View overload, this does not clear the frame, so the inflated layout is added
     * after any children already there.
     */
    public void setBaseDialogContentView(int res) {
        LayoutInflater.from(getContext()).inflate(res, contentFl);
    }

    /**
     * One size applies to both buttons; TextView.setTextSize(float) reads the value as scaled
     * pixels.
     */
    public void setButtonTextSize(float size) {
        cancelBtn.setTextSize(size);
        confirmBtn.setTextSize(size);
    }

    public void setConfirmTextColor(int color) {
        confirmBtn.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        cancelBtn.setTextColor(color);
    }

    public void setConfirmText(String text) {
        confirmBtn.setText(text);
    }

    public void setCancelText(String text) {
        cancelBtn.setText(text);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {

    }
}

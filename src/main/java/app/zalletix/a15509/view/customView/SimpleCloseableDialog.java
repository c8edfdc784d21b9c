/*
 * A dialog with a close control and a frame slot whose content callers fill through setContent.
 * The window is five sixths of the screen wide and wraps its content height. contentGroup is
 * assigned only in initView, so setContent and getContentGroup depend on that having run first.
 */
package app.zalletix.a15509.view.customView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.zalletix.a15509.R;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.module.widget.BaseDialog;

/**
 * 带关闭按钮的对话框，内容布局由调用方setContent，可反复替换
 */
public class SimpleCloseableDialog extends BaseDialog {

    private FrameLayout contentGroup;

    public SimpleCloseableDialog(Activity context) {
        super(context, R.layout.dialog_simple_closeable, R.style.dialog_common);
        setCanceledOnTouchOutside(true);
        init();
    }

    @Override
    public void initView() {
        contentGroup = (FrameLayout) findViewById(R.id.simple_closeable_content_fl);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // For example, a 1080px-wide screen gives a 900px-wide dialog.
        layoutParams.width = DensityUtils.getScreenWidth(context) * 5 / 6;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void setListener() {
        findViewById(R.id.simple_closeable_close_tv).setOnClickListener(this);
    }

    /**
     * 换成指定的内容布局
     */
    public void setContent(int layoutId) {
        // Clearing first means repeated calls replace the content instead of stacking layouts.
        contentGroup.removeAllViews();
        // With attachToRoot set to true, the inflated views are added straight into the slot.
        LayoutInflater.from(getContext()).inflate(layoutId, contentGroup, true);
    }

    public ViewGroup getContentGroup() {
        return contentGroup;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.simple_closeable_close_tv) {
            dismiss();
        }
    }
}

/*
 * Bottom sheet that offers camera, album and cancel. Camera and album close the sheet and then
 * call takePicture or pickPicture on the PictureTaker given to the constructor. Every way of
 * abandoning the sheet (the cancel button, the back key or a touch outside) reaches the single
 * listener stored by setOnCancelListener, and each time it receives the cancel view as its
 * argument.
 */
package com.sylarix.businessframe.Component.pictureTaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylarix.businessframe.R;

/**
 * 选择拍照或相册的底部对话框，选择后交给 PictureTaker 处理
 */
public class PictureTakeDialog extends Dialog implements View.OnClickListener {

    /**
     * onClick calls this without a null check, so the constructor must receive a non-null taker.
     */
    private final PictureTaker pictureTaker;
    private View.OnClickListener onCancelListener;
    private View cancelView;

    public PictureTakeDialog(Activity activity, PictureTaker pictureTaker) {
        super(activity, R.style.businessframe_dialog);
        this.pictureTaker = pictureTaker;
        setContentView(R.layout.dialog_picture_take);
        findViewById(R.id.picture_take_camera_tv).setOnClickListener(this);
        findViewById(R.id.picture_take_album_tv).setOnClickListener(this);
        cancelView = findViewById(R.id.picture_take_cancel_tv);
        cancelView.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        // 返回键或点击外部取消也通知取消监听
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancelListener != null) {
                    onCancelListener.onClick(cancelView);
                }
            }
        });

        // When the window is available, the sheet sits at the bottom, uses the full width and is
        // only as tall as its content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * 取消选择时的回调(取消按钮、返回键、点击外部)
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        // This overload takes a View.OnClickListener and only stores it; the field is read when a
        // cancellation happens, so it can be set at any time before that.
        this.onCancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_take_camera_tv) {
            // The sheet is closed before handing off to the taker, so it is not left open behind a
            // camera or gallery screen.
            dismiss();
            pictureTaker.takePicture();
        } else if (id == R.id.picture_take_album_tv) {
            dismiss();
            pictureTaker.pickPicture();
        } else if (id == R.id.picture_take_cancel_tv) {
            // dismiss does not fire the OnCancelListener registered in the constructor, so the
            // stored listener is notified only once, by the call below.
            dismiss();
            if (onCancelListener != null) {
                onCancelListener.onClick(v);
            }
        }
    }
}

/*
 * Shows a single picture loaded by URL in a dialog. Every tap on the picture or the save text, and
 * every long press, dismisses the dialog first; the save tap and the long press are then passed to
 * the DialogShopGuide callback registered through setShopGuideDialog. Both setters return this so
 * they can be chained before show is called.
 */
package com.sylarix.businessframe.Component.pictureSaver;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.businessframe.R;

/**
 * 导购大图对话框：显示图片，点击"保存图片"或长按图片交给 DialogShopGuide 处理，单击图片关闭
 */
public class ShopGuideDialog extends Dialog implements View.OnClickListener, View.OnLongClickListener {

    private DialogShopGuide dialogShopGuide;
    private ImageView imageView;

    public ShopGuideDialog(Activity activity) {
        super(activity, R.style.businessframe_dialog);
        setContentView(R.layout.dialog_shop_guide);
        setCanceledOnTouchOutside(true);
        // The dialog itself handles clicks on both views and long presses on the image, so every
        // gesture goes through onClick or onLongClick below.
        imageView = (ImageView) findViewById(R.id.shop_guide_dialog_iv);
        imageView.setOnClickListener(this);
        imageView.setOnLongClickListener(this);
        findViewById(R.id.shop_guide_dialog_save_tv).setOnClickListener(this);
    }

    public ShopGuideDialog setShopGuideDialog(DialogShopGuide dialogShopGuide) {
        this.dialogShopGuide = dialogShopGuide;
        return this;
    }

    /**
     * 设置显示的图片地址
     */
    public ShopGuideDialog setQRString(String url) {
        // Uses the shared initialisation so displayImage works even when nothing else has set up
        // the loader.
        MagnifyImageSaveTool.ensureImageLoader(getContext());
        ImageLoader.getInstance().displayImage(url, imageView);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the image is registered besides the save text, so the else branch means a plain tap
        // on the picture, which just closes the dialog.
        if (v.getId() == R.id.shop_guide_dialog_save_tv) {
            dismiss();
            // With no callback registered, the save text only closes the dialog.
            if (dialogShopGuide != null) {
                dialogShopGuide.settings(this);
            }
        } else {
            dismiss();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        dismiss();
        if (dialogShopGuide != null) {
            dialogShopGuide.longClick(this);
        }
        // Returning true consumes the long press so the image's click handler does not also run.
        return true;
    }

    /**
     * 对话框操作回调
     */
    public interface DialogShopGuide {
        /**
         * 点击"保存图片"
         */
        void settings(ShopGuideDialog dialog);

        /**
         * 长按图片
         */
        void longClick(ShopGuideDialog dialog);
    }
}

/*
 * Shows a list of BaseModel pictures in a full-screen, swipeable dialog and lets the user save one
 * to the system gallery. A caller first calls setDatas to store the context, list and start page,
 * then calls setShowDown, which builds the dialog whose ViewPager pages come from the inner
 * adapter reading the same datas field. A long press on a page opens a bottom save sheet, and its
 * save button runs saveImage. Below API 29 that first asks for storage permission, then downloads
 * the bitmap through Universal Image Loader and inserts it into MediaStore, reporting the outcome
 * with a toast. ensureImageLoader is shared with ShopGuideDialog so the library singleton is
 * initialised before any display or load call.
 */
package com.sylarix.businessframe.Component.pictureSaver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sylarix.androidframe.common.permission.PermissionCallBack;
import com.sylarix.businessframe.R;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片放大查看(可左右滑动)，长按可保存到相册
 * 用法：setDatas 传入图片列表和起始位置，再 setShowDown 显示
 */
public class MagnifyImageSaveTool {

    /**
     * Set only by setDatas; it is checked again at long-press time, so saving is offered only when
     * it is an Activity.
     */
    private Context context;
    /**
     * Starts empty so setShowDown can call isEmpty even if setDatas never ran; the adapter reads
     * this field live rather than keeping its own list.
     */
    private List<BaseModel> datas = new ArrayList<>();
    private int position;

    public MagnifyImageSaveTool() {
    }

    /**
     * @param context  页面
     * @param datas    图片列表，取 picUrl
     * @param position 起始显示的位置
     */
    public void setDatas(Context context, List<BaseModel> datas, int position) {
        this.context = context;
        // Null becomes a fresh empty list so later isEmpty and size calls need no null check; a
        // non-null list is kept by reference, so later changes by the caller show up here.
        this.datas = datas == null ? new ArrayList<BaseModel>() : datas;
        // Stored as given; it is clamped only when the dialog is shown.
        this.position = position;
    }

    /**
     * 显示放大图
     *
     * @param view 被点击的图片
     */
    public void setShowDown(View view) {
        // Nothing is shown before setDatas has supplied a context or when there are no pictures.
        if (context == null || datas.isEmpty()) {
            return;
        }
        // The adapter calls displayImage on the library singleton, which has to be initialised
        // first.
        ensureImageLoader(context);
        final Dialog dialog = new Dialog(context, R.style.businessframe_dialog_fullscreen);
        dialog.setContentView(R.layout.dialog_magnify_image);
        ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.magnify_image_vp);
        final TextView indexTv = (TextView) dialog.findViewById(R.id.magnify_image_index_tv);
        viewPager.setAdapter(new MagnifyAdapter(dialog));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                indexTv.setText((page + 1) + "/" + datas.size());
            }
        });
        // Clamps the start page into 0..size-1: with 3 pictures, position 5 becomes 2 and position
        // -1 becomes 0.
        int start = Math.max(0, Math.min(position, datas.size() - 1));
        viewPager.setCurrentItem(start, false);
        // Set directly because no page-change event fires when the pager is already on the
        // requested page, for example start 0.
        indexTv.setText((start + 1) + "/" + datas.size());
        dialog.show();
    }

    /**
     * 弹出保存图片的对话框
     *
     * @param activity 页面
     * @param url      图片地址
     */
    public void setSaveDialog(final Activity activity, final String url) {
        // Without an activity or a non-empty url no sheet is shown; this also covers a long press
        // on a page whose entry was null.
        if (activity == null || url == null || url.length() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.businessframe_dialog);
        dialog.setContentView(R.layout.dialog_image_save);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.image_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before saving so it is not left open behind the permission
                // prompt or while the download runs.
                dialog.dismiss();
                saveImage(activity, url);
            }
        });
        dialog.findViewById(R.id.image_save_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // When the window is available, the sheet is anchored to the bottom edge and stretched to
        // full width.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        dialog.show();
    }

    /**
     * 下载图片并存入系统相册；Android 10 以下需要存储权限
     */
    public void saveImage(final Activity activity, final String url) {
        // On API 29 and above the download and insert start straight away; below that they run
        // only after PermissionManager reports the storage permission as granted.
        if (Build.VERSION.SDK_INT >= 29) {
            loadAndSave(activity, url);
            return;
        }
        PermissionManager.getInstance().requestPermission(activity, new PermissionCallBack() {
            @Override
            public void onSuccess(String permission) {
                loadAndSave(activity, url);
            }

            @Override
            public void onfail(String permission) {
                Toast.makeText(activity, "没有存储权限，无法保存图片", Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Downloads the bitmap without a target view and inserts it into the gallery under the title
     * IMG_ plus the current milliseconds. A null return from insertImage and a thrown exception
     * both lead to the failure toast.
     */
    private void loadAndSave(final Activity activity, String url) {
        ensureImageLoader(activity);
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                String saved = null;
                try {
                    saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), loadedImage,
                            "IMG_" + System.currentTimeMillis(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(activity, saved != null ? "图片已保存到相册" : "保存图片失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Toast.makeText(activity, "图片下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Initialises the Universal Image Loader singleton with default settings only if nothing has
     * done so yet; the application context is used so the singleton does not hold on to a page.
     */
    static void ensureImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * Creates one plain ImageView per picture on demand and removes it when the pager drops that
     * page; it keeps the dialog so a tap can close it.
     */
    private class MagnifyAdapter extends PagerAdapter {

        private final Dialog dialog;

        MagnifyAdapter(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for each page is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A null list entry gives a null url; a long press on that page then reaches
            // setSaveDialog, which returns without showing anything.
            final String url = datas.get(page) == null ? null : datas.get(page).getPicUrl();
            ImageLoader.getInstance().displayImage(url, imageView);
            // 单击关闭，长按保存
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Saving needs an Activity for the permission request, so with any other
                    // context the long press does nothing visible.
                    if (context instanceof Activity) {
                        setSaveDialog((Activity) context, url);
                    }
                    // Returning true consumes the long press, so the tap-to-close click is not
                    // also performed when the finger lifts.
                    return true;
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            // Undoes the addView made in instantiateItem for the same page.
            container.removeView((View) object);
        }
    }
}

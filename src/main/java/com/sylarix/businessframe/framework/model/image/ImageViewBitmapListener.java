package com.sylarix.businessframe.framework.model.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sylarix.androidframe.common.bitmap.util.BitmapUtils;
import com.sylarix.androidframe.common.image.listener.ImageBitmapListener;

/**
 * Bitmap 的回调, 将图片处理成圆角后显示在 ImageView 上.
 *
 */
public class ImageViewBitmapListener implements ImageBitmapListener {
	/**
	 * Default radius 20 when none is given; the two-argument constructor also passes 20.
	 */
	private int radius = 20;// 圆角的度数 几圆角
	private final ImageView imageView; // 几圆角图片的容器
	private final Activity activity;
	private Drawable placeholder;
	private Drawable errorDrawable;

	public ImageViewBitmapListener(Activity activity, ImageView imageView,int radius) {
		this.activity = activity;
		this.imageView = imageView;
		this.radius = radius;
	}
	public ImageViewBitmapListener(Activity activity, ImageView imageView) {
		this(activity, imageView, 20);
	}
	/**
	 * @param activity
	 * @param imageView 需要显示的容器
	 * @param radius  圆角的度数
	 * @param defaultPicRes 默认图
	 */
	public ImageViewBitmapListener(Activity activity, ImageView imageView, int radius,int defaultPicRes) {
		this(activity, imageView, radius);
		setPlaceholderRes(defaultPicRes);//占位默认图
		setErrorRes(defaultPicRes);
	}
	
	/**
	 * @param activity
	 * @param imageView 需要显示的容器
	 * @param radius  圆角的度数
	 * @param defaultDrawable  默认图
	 */
	public ImageViewBitmapListener(Activity activity, ImageView imageView, int radius,Drawable defaultDrawable) {
		this(activity, imageView, radius);
		setPlaceholder(defaultDrawable);//占位默认图
		setErrorDrawable(defaultDrawable);
	}

	/**
	 * @Title: setPlaceholder
	 * @Description: 给图片头一个占位图
	 * @param drawable  void
	 */
	public void setPlaceholder(Drawable drawable) {
		this.placeholder = drawable;
	}	
	/**
	 * @Title: setErrorDrawable
	 * @Description: 给图不存在时的占位图
	 * @param drawable  void
	 */
	public void setErrorDrawable(Drawable drawable) {
		this.errorDrawable = drawable;
	}
	/**
	 * @Title: setPlaceholderRes
	 * @Description: 给图片头一个占位图
	 * @param resId  void
	 */
	public void setPlaceholderRes(int resId) {
		// Needs an Activity for resources; the id must exist or getDrawable throws.
		placeholder = this.activity.getResources().getDrawable(resId);
	}	
	/**
	 * @Title: setErrorRes
	 * @Description: 给图不存在时的占位图
	 * @param resId  void
	 */
	public void setErrorRes(int resId) {
		errorDrawable = this.activity.getResources().getDrawable(resId);
	}


	@Override
	public void getBitmapSuccess(String imagePath, final Bitmap bitmap) {
		// Rounding runs on a new thread per call, and the result is posted back to the UI thread
		// because views may only be touched there.
		Thread mThread = new Thread() {
			@Override
			public void run() {
				super.run();
				final Bitmap circleBitmap = BitmapUtils.toRoundCorner(bitmap, radius);
				//回调, 在主线程执行
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						imageView.setImageBitmap(circleBitmap);
					}
				});
			}
		};
		mThread.start();
	}


	@Override
	public void getBitmapError(String imagePath) {
		if(errorDrawable !=null){
			// Error image goes to the background, not the image content; the placeholder is stored
			// but never applied here.
			imageView.setBackgroundDrawable(errorDrawable);
		}
	}

}

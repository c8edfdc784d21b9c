package com.sylarix.businessframe.framework.model.image;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * All builders set the same resource id for each of the three image slots and enable the same
 * flags, differing only in scale type and displayer.
 */
public class DisplayOptions {

	public static com.nostra13.universalimageloader.core.DisplayImageOptions buildOptions(int imageResId) {
		return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.b(imageResId)
				.c(imageResId)
				.d(imageResId)
				.b(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.d(true)
				.e(true)
				.d();
	}
	
	public static com.nostra13.universalimageloader.core.DisplayImageOptions buildOptions(int imageResId, ImageScaleType scaleType) {
		return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.b(imageResId)
				.c(imageResId)
				.d(imageResId)
				.b(true)
				.imageScaleType(scaleType)
				.d(true)
				.e(true)
				.d();
	}
	
	/**
	 * Same as buildOptions with EXACTLY scaling, plus a displayer built from the radius.
	 */
	public static com.nostra13.universalimageloader.core.DisplayImageOptions buildRoundedOptions(int imageResId, int radius) {
		return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.b(imageResId)
				.c(imageResId)
				.d(imageResId)
				.b(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.d(true)
				.e(true)
				.displayer(new com.nostra13.universalimageloader.core.display.b(radius))
				.d();
	}
}

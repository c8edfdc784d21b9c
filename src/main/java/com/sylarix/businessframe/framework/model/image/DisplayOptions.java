/*
 * Builds Universal Image Loader display options in which one drawable resource is shown while
 * loading, for an empty URI and on failure. Every variant caches in memory and on disk and honours
 * EXIF orientation. The three builders differ only in the scale type (fixed EXACTLY or given by
 * the caller) and in whether a RoundedBitmapDisplayer draws the result.
 */
package com.sylarix.businessframe.framework.model.image;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DisplayOptions {

	public static com.nostra13.universalimageloader.core.DisplayImageOptions buildOptions(int imageResId) {
		return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(imageResId)
				.showImageForEmptyUri(imageResId)
				.showImageOnFail(imageResId)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}
	
	/**
	 * Same as the one-argument builder, except that the caller chooses how the image is scaled
	 * into the view.
	 */
	public static com.nostra13.universalimageloader.core.DisplayImageOptions buildOptions(int imageResId, ImageScaleType scaleType) {
		return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(imageResId)
				.showImageForEmptyUri(imageResId)
				.showImageOnFail(imageResId)
				.cacheInMemory(true)
				.imageScaleType(scaleType)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}
	
	/**
	 * RoundedBitmapDisplayer takes the corner radius in pixels and rounds the bitmap as it is
	 * drawn, with EXACTLY scaling.
	 */
	public static com.nostra13.universalimageloader.core.DisplayImageOptions buildRoundedOptions(int imageResId, int radius) {
		return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(imageResId)
				.showImageForEmptyUri(imageResId)
				.showImageOnFail(imageResId)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(radius))
				.build();
	}
}

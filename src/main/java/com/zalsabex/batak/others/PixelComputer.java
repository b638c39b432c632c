package com.zalsabex.batak.others;

import android.util.DisplayMetrics;

/**
 * Computes required attributes (width, height, etc.) for various devices
 * */

public class PixelComputer {

	/**
	 * Scales an image that was laid out for a screen_w x screen_h design to this device's height.
	 * Width follows from the image's own aspect ratio, so screen_w and the device width have no
	 * effect. Example: a 50x100 image on an 800-high design, shown on a 1600-high device, becomes
	 * 100x200.
	 */
	public static int[] getDimensions(DisplayMetrics dm, int image_w, int image_h, int screen_w, int screen_h) {

		//Image height as a fraction of the canonical screen height
		double height_percentage = (double) image_h / screen_h;

		//Image width/height ratio
		double image_wh_ratio = (double) image_w / image_h;

		//Our adjusted width and heights
		double height = dm.heightPixels * height_percentage;
		double width = height * image_wh_ratio;

		// Results are truncated toward zero and not rounded.
		int[] dimensions = {(int) width, (int) height};

		return dimensions;
	}

	/**
	 * Example: a gap of 40 on an 800-high design becomes 80 on a 1600-high device.
	 */
	public static int getDistance_height(DisplayMetrics dm, int image_d, int screen_d) {

		//Distance as a fraction of the canonical screen size
		double distance_percentage = (double) image_d / screen_d;

		//Our adjusted distance
		double distance = dm.heightPixels * distance_percentage;

		return (int) distance;
	}

	public static int getDistance_width(DisplayMetrics dm, int image_d, int screen_d) {

		//Distance as a fraction of the canonical screen size
		double distance_percentage = (double) image_d / screen_d;

		//Our adjusted distance
		double distance = dm.widthPixels * distance_percentage;

		return (int) distance;
	}
}

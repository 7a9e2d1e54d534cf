package com.lannetra.asianmodels.storage;

public class ThumbnailNames {

	/**
	 * The name before the last dot gets "_width_height" inserted, so "a/b.jpg" with 100, 80
	 * becomes "a/b_100_80.jpg"; a uri without a dot makes lastIndexOf return -1 and substring
	 * throw.
	 */
	public static String withSize(String uri, int width, int height) {
		
		String[] parts = uri.split("\\.");
		String ext = parts[parts.length - 1];
		
		// Insert width and height before file extension
		
		return uri.substring(0, uri.lastIndexOf(".")) + "_" + width + "_" + height + "." + ext;
	}
}

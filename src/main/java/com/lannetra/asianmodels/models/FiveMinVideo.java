/*
 * A video whose thumbnail URL is made from its image with the requested size inserted, and which
 * opens in VideoApp_VideoFiveMin.
 */
package com.lannetra.asianmodels.models;

import android.app.Activity;

import com.lannetra.asianmodels.activities.VideoApp_VideoFiveMin;
import com.lannetra.asianmodels.storage.ThumbnailNames;

public class FiveMinVideo extends Video {
	
	protected FiveMinVideo(String id, String title, String description, String url, String image) {
		super(id, title, description, url, image);
		type = getClass().getSimpleName();
	}
	
	@Override
	public String getThumbnail(int width, int height) {
		// For image a/b.jpg at 120 by 90, withSize returns a/b_120_90.jpg.
		return ThumbnailNames.withSize(super.getImage(), width, height);
	}

	@Override
	public Class<? extends Activity> getActivityClass()
	{
		return VideoApp_VideoFiveMin.class;
	}
	
	
	
}

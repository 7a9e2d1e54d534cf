/*
 * A video built from a YouTube JSON item, whose thumbnail is the stored image unchanged and which
 * opens in VideoApp_VideoYoutube.
 */
package com.lannetra.asianmodels.models;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.lannetra.asianmodels.activities.VideoApp_VideoYoutube;

import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeVideo extends Video {

	protected YouTubeVideo(String id, String title, String description, String url, String image) {
		super(id, title, description, url, image);
		type = getClass().getSimpleName();
	}

	
	@Override
	public String getThumbnail(int width, int height) {
		return super.getImage();
	}
	

	public void setStatistics(JSONObject stats) {
	
		// If viewCount or likeCount is missing or not an int, the exception is swallowed and the
		// description stays unchanged.
		try {
    	description = "Views: " + formatCount(stats.getInt("viewCount")) + "\nLikes: " + formatCount(stats.getInt("likeCount"));
		}
		catch (JSONException jsonex) {
			
		}
	}

	
	@Override
	public Class<? extends Activity> getActivityClass()
	{
		return VideoApp_VideoYoutube.class;
	}

	
	@SuppressLint("DefaultLocale")
	public static String formatCount(int count) {
		
		// Return readable number string
		
	  return (count > 1000000) ? String.format("%.2fm", count / 1E6) : ((count > 1000) ? String.format("%.2fk", count / 1E3) : Integer.toString(count));
	}
}

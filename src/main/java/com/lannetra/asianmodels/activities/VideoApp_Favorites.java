/*
 * Lists favorites from app.favorites page by page. Each page holds num_of_videos items, starting
 * at the page index times that size, and is read synchronously when the user scrolls to the
 * bottom.
 */
package com.lannetra.asianmodels.activities;

import android.os.Bundle;
import android.view.View;

import com.lannetra.asianmodels.R;
import com.lannetra.asianmodels.models.Video;
import com.lannetra.asianmodels.widgets.ObservableScrollView;

import java.util.ArrayList;

import org.json.JSONException;

public class VideoApp_Favorites extends VideoListActivity
{
	/**
	 * Zero-based page index, advanced by the scroll handler before each further load.
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (!app.initialized) {
			restartApp();
		} else {
			setContentView(R.layout.activity_video_app__favorites);

			try
			{
				applyColors();
			}
			catch (JSONException ex) {
			}

			ObservableScrollView scrollView = (ObservableScrollView)findViewById(R.id.videos_scroll);
			scrollView.setScrollViewListener(this);

			initCommonViews();

			loadMore();
		}
	}

	public void loadMore()
	{
		int videoLimit = config.getInt("num_of_videos", 10);

		// Example: page 2 with a limit of 10 requests offset 20 and count 10.
		ArrayList<Video> videos = app.favorites.getVideos(page * videoLimit, videoLimit);
		addVideos(videos, false);
		findViewById(R.id.videos_preloader).setVisibility(View.GONE);
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy)
	{
		View view = scrollView.getChildAt(0);
		int diff = (view.getMeasuredHeight() - scrollView.getMeasuredHeight());

		if (y == diff && !loading)
		{
			// Set before loading so that repeated scroll events at the bottom do not advance the
			// page again while this flag stays true.
			loading = true;
			page += 1;
			loadMore();
		}
	}

}

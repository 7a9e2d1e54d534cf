/*
 * Runs a keyword search using the SEARCH_KEYWORDS intent extra. The URL-encoded keyword fills the
 * "search" URL template from config, and results are paged into the list as the user scrolls. The
 * feed listener clears loading, hides the preloader and appends the results. It then either
 * fetches again when the content does not fill the screen, or shows "No results found" when the
 * feed's total is "0".
 */
package com.lannetra.asianmodels.activities;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.lannetra.asianmodels.R;
import com.lannetra.asianmodels.api.VideoFeed;
import com.lannetra.asianmodels.models.Video;
import com.lannetra.asianmodels.widgets.ObservableScrollView;

import java.util.ArrayList;

import org.json.JSONException;

public class VideoApp_Search extends VideoListActivity
{
	private VideoFeed searchFetcher;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (!app.initialized) {
			restartApp();
		} else {
			setContentView(R.layout.activity_video_app__search);

			try
			{
				applyColors();
			}
			catch (JSONException ex) {
			}

			String keyword = getIntent().getStringExtra("SEARCH_KEYWORDS");
			// Example: the keyword "red car" is encoded as "red%20car" and replaces every
			// %keyword% in the template.
			searchFetcher = VideoFeed.create(config.getString("search", "http://api.5min.com/search/%keyword%/videos.json").replace("%keyword%", Uri.encode(keyword)));
			searchFetcher.setPageSize(config.getInt("num_of_videos", 10));
			searchFetcher.setListener(new VideoFeed.Listener()
			{
				@Override
				public void onVideosLoaded(ArrayList<Video> videos)
				{
					loading = false;
					findViewById(R.id.videos_preloader).setVisibility(View.GONE);
					addVideos(videos, false);

					// add videos on device page if there is enough space
					if (videos.size() > 0) {
						final ObservableScrollView scrollView = (ObservableScrollView)findViewById(R.id.videos_scroll);
						ViewTreeObserver vto = scrollView.getViewTreeObserver();
						vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								if (scrollView.getChildAt(0).getHeight() <= scrollView.getHeight()) {
									loadMore();
								}
								scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
						});

					} else if (searchFetcher.getTotal().equals("0")) {
						Toast.makeText(findViewById(R.id.videos_preloader).getContext(), "No results found", Toast.LENGTH_LONG).show();
					}
				}
			});
			searchFetcher.loadNext();

			ObservableScrollView scrollView = (ObservableScrollView)findViewById(R.id.videos_scroll);
			scrollView.setScrollViewListener(this);

			initCommonViews();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Calls the base class's refreshVideoList each time the screen returns.
		refreshVideoList();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		finish();
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy)
	{
		View view = scrollView.getChildAt(0);
		int diff = (view.getMeasuredHeight() - scrollView.getMeasuredHeight());

		// diff is the bottom scroll offset, so a new page starts only at the very bottom and only
		// when no request is in flight.
		if (y == diff && !loading)
		{
			this.loadMore();
		}
	}

	public void loadMore()
	{
		// The feed listener clears this flag once the next page arrives.
		loading = true;

		View loadingElement = findViewById(R.id.video_infinite_preloader);
		if (loadingElement != null) {
			loadingElement.setVisibility(View.VISIBLE);
		}

		searchFetcher.loadNext();
	}

}

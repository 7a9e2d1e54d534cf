/*
 * Keeps the list of shown videos and renders each one as a video_list_item row. Subclasses append
 * pages with addVideos, which also clears loading and hides the preloader, or empty the list with
 * clearVideos. refreshVideoList rebuilds every row from the kept list. A tap records selectedVideo
 * and passes this screen to a new `as` object, and the video screen itself is opened from
 * onAdAttemptFinished.
 */
package com.lannetra.asianmodels.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.jirbo.adcolony.as;
import com.lannetra.asianmodels.R;
import com.lannetra.asianmodels.models.Video;
import com.lannetra.asianmodels.widgets.ScrollListener;

import java.util.ArrayList;

/**
 * A screen that lists videos in the first child of its videos_scroll; a tapped video opens its
 * own screen once the video ad attempt has finished.
 */
public abstract class VideoListActivity extends BaseActivity implements ScrollListener, as.Listener
{
	/**
	 * addVideos clears this flag, and tests wait for it to turn false after a scroll has asked for
	 * a page.
	 */
	protected boolean loading = false;
	protected int pageSize;
	protected Video selectedVideo;

	private ArrayList<Video> videos = new ArrayList<Video>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Same key and default as the page size VideoApp.init gives the home feed.
		pageSize = config.getInt("num_of_videos", 10);
	}

	protected void clearVideos()
	{
		videos.clear();
		refreshVideoList();
	}

	protected void addVideos(ArrayList<Video> newVideos, boolean reload)
	{
		// Only the new videos get rows, so earlier rows stay in place. The kept list preserves
		// order for a later refresh.
		videos.addAll(newVideos);
		for (Video video : newVideos) {
			addRow(video);
		}
		loading = false;

		View preloader = findViewById(R.id.video_infinite_preloader);
		if (preloader != null) {
			preloader.setVisibility(View.GONE);
		}
	}

	protected void refreshVideoList()
	{
		ViewGroup list = videoList();
		if (list != null) {
			list.removeAllViews();
			for (Video video : videos) {
				addRow(video);
			}
		}
	}

	private ViewGroup videoList()
	{
		ViewGroup scrollView = (ViewGroup)findViewById(R.id.videos_scroll);
		// The rows live in the scroll view's first child. When the layout has no videos_scroll
		// this returns null, which refreshVideoList skips.
		return scrollView == null ? null : (ViewGroup)scrollView.getChildAt(0);
	}

	private void addRow(final Video video)
	{
		ViewGroup list = videoList();
		View row = getLayoutInflater().inflate(R.layout.video_list_item, list, false);

		Resources r = getResources();
		// Thumbnail URL for the pixel size taken from the dimension resources. AQuery then loads
		// that URL into the row's image view.
		String thumbnail = video.getThumbnail(r.getDimensionPixelSize(R.dimen.video_thumb_width), r.getDimensionPixelSize(R.dimen.video_thumb_height));
		new AQuery(row).id(R.id.video_thumbnail).image(thumbnail);
		((TextView)row.findViewById(R.id.video_title)).setText(video.getTitle());
		((TextView)row.findViewById(R.id.video_description)).setText(video.getDescription());

		row.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Stored before the ad call so the callback knows which video to open. A later tap
				// replaces it.
				selectedVideo = video;
				as ad = new as();
				ad.a(VideoListActivity.this);
				ad.i();
			}
		});
		list.addView(row);
	}

	@Override
	public void onAdAttemptFinished()
	{
		if (selectedVideo != null) {
			// The video chooses its own screen class, so 5min and YouTube videos open different
			// players. It is passed as a Parcelable extra that VideoActivity reads back under the
			// same "video" key.
			startActivity(new Intent(this, selectedVideo.getActivityClass()).putExtra("video", selectedVideo));
		}
	}
}

/*
 * Builds the home screen from app.homeVideos. The first num_featured_videos go into a horizontal
 * featured slider and the rest into the main list, while further pages come from a VideoFeed on
 * the "home" URL, resumed at app.homeNextPage. seenVideoKeys lets the overridden addVideos drop
 * any video already shown, whether featured or from an earlier page. Endless scrolling and
 * one-time layout checks fetch more pages. The screen also preloads an exit interstitial for back
 * presses and starts Adp after setting its static id and key. If app state is not ready, it
 * restarts the app, and after more than four redirects it shows an error dialog instead.
 */
package com.lannetra.asianmodels.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.jirbo.adcolony.as;
import com.lannetra.asianmodels.R;
import com.lannetra.asianmodels.api.VideoFeed;
import com.lannetra.asianmodels.models.Video;
import com.lannetra.asianmodels.widgets.ObservableScrollView;
import com.misadex.waterfall.interstitial.InterstitialWaterfall;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoApp_Homepage extends VideoListActivity {
	private VideoFeed videoFetcher;

	/**
	 * Each key is type + "_" + id; for example, type "a" with id 42 gives "a_42". Featured keys
	 * are added first so the feed cannot repeat those videos.
	 */
	private HashSet<String> seenVideoKeys = new HashSet<String>();

	protected InterstitialWaterfall exitAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_app__homepage);

		if (!app.initialized || app.homeVideos == null || app.homeVideos.size() == 0) {
			// Reads the restart count from the intent extra, defaulting to 0 when it is absent.
			// The error dialog appears once the count reaches 5.
			int redirectCount = getIntent().getIntExtra("redirects", 0);
			if (redirectCount > 4) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Cannot initialize app.\nTry again later.")
						.setTitle("Error")
						.setPositiveButton("Close",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				// Cancelling the dialog, through its button or back, closes the activity.
				alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						finish();
					}
				});

				alert.show();
			} else {
				restartApp();
			}
		}
		else {
			try {
				applyColors();
			} catch (JSONException ex) {
				// default color
			}
			ArrayList<Video> videos = app.homeVideos;

			// split array list between featured videos (which will go in the sliding menu) and non-featured videos (which will come
			// from a feed)
			ArrayList<Video> nonFeaturedVideos = new ArrayList<Video>();
			ArrayList<Video> featuredVideos = new ArrayList<Video>();

			// Capped by the list size. For example, the default of 10 with only 6 home videos
			// makes all 6 featured and leaves the main list empty.
			int numFeaturedVideos = Math.min(config.getInt("num_featured_videos", 10), videos.size());
			for (int i = 0; i < numFeaturedVideos; i++) {
				this.seenVideoKeys.add(videos.get(i).getType() + "_" + videos.get(i).getId());
				featuredVideos.add(videos.get(i));
			}
			for (int i = numFeaturedVideos; i < videos.size(); i++) {
				nonFeaturedVideos.add(videos.get(i));
			}

			videoFetcher = VideoFeed.create(config.getString("home", "http://api.5min.com/category/food/Italian/videos.json"));
			videoFetcher.setPageSize(pageSize);

			// Continues the feed after the pages already fetched into homeVideos.
			videoFetcher.setNextPage(app.homeNextPage);
			videoFetcher.setListener(new VideoFeed.Listener() {
				@Override
				public void onVideosLoaded(ArrayList<Video> videos) {
					addVideos(videos, false);
					loading = false;

					// add videos on page if there is enough space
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
					}
				}
			});

			try {

				// These go through the deduplicating override, and featured keys are already
				// recorded. addFeaturedVideos itself does no key check.
				addVideos(nonFeaturedVideos, false);
				addFeaturedVideos(featuredVideos, false);

			} catch (JSONException ex) {
			}

			final ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.videos_scroll);
			scrollView.setScrollViewListener(this);

			initCommonViews();

			// add videos on device page if there is enough space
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

			try {
				// Any exception while creating or loading the ad is ignored. In that case back
				// presses fall through to the default behaviour unless exitAd is ready.
				exitAd = new InterstitialWaterfall(this, config.getAdId("exit_interstitial"));
				exitAd.setCallback(new InterstitialWaterfall.Callback() {
					@Override
					public void onShow() {
					}

					@Override
					public void onLoad() {
					}

					@Override
					public void onHide() {
						// Both hiding the ad and an ad error finish the activity, so a back press
						// that shows the ad still exits the screen.
						finish();
					}

					@Override
					public void onError(int errorCode, String message) {
						finish();
					}
				});
				exitAd.loadNext();
			} catch (Exception e) {
				// ignore
			}

			// These must be set before startActivity, because Adp reads them in its onCreate.
			Adp.adpetizerId = app.getSettings().getString("adpetizer_id");
			Adp.adpetizerKey = app.getSettings().optString("adpetizer_key", "sub");
			startActivity(new Intent(this, Adp.class));
		}
	}

	@Override
	protected void onDestroy()
	{
		if (exitAd != null) {
			exitAd.reset();
		}
		super.onDestroy();
	}

	@Override
	protected void addVideos(ArrayList<Video> videos, boolean reload)
	{
		// Filters videos by key. Each key is recorded as soon as it is accepted, so duplicates
		// within the same batch are dropped as well.
		ArrayList<Video> videosToAdd = new ArrayList<Video>();
		for (int i = 0; i < videos.size(); i++) {
			String videoKey = videos.get(i).getType() + "_" + videos.get(i).getId();
			if (!seenVideoKeys.contains(videoKey)) {
				videosToAdd.add(videos.get(i));
				this.seenVideoKeys.add(videoKey);
			}
		}
		super.addVideos(videosToAdd, reload);
	}

	protected void addFeaturedVideos(ArrayList<Video> videos, boolean reload) throws JSONException {
		ViewGroup slider = (ViewGroup) findViewById(R.id.featured_videos_wrapper);

		for(int i = 0; i < videos.size(); i++) {
			final Video video = videos.get(i);

			Resources r = getResources();
			int width = r.getDimensionPixelSize(R.dimen.video_thumb_width);
			int height = r.getDimensionPixelSize(R.dimen.video_thumb_height);
			String thumbnail = video.getThumbnail(width, height);

			// initialize video
			LayoutInflater inflater =   (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The slider is passed as parent only for layout parameters and the view is not
			// attached here; addView attaches it below.
			LinearLayout view = (LinearLayout) inflater.inflate(R.layout.featured_video, slider, false);

			new AQuery(view).id(R.id.featured_video_thumbnail).image(thumbnail);

			String title = video.getTitle();
			TextView titleElement = (TextView)view.findViewById(R.id.featured_video_title);
			titleElement.setText(title);

			// If either gradient color is missing from config, the title keeps its default
			// background.
			try {
				JSONObject colors = config.getJSONObject("colors", new JSONObject());
				int[] gradientColors = {
						Color.parseColor(colors.getString("featured_gradient_start")),
						Color.parseColor(colors.getString("featured_gradient_end"))
				};

				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
				gd.setGradientCenter(0.35f, 0.0f);
				titleElement.setBackgroundDrawable(gd);
			} catch (JSONException ex) {
				// default gradient is used
			}

			// set click listener if user clicks featured video
			setFeaturedClick(view, video, false);
			slider.addView(view);
		}

		Configuration configuration = getResources().getConfiguration();
		// Hides the slider in landscape at creation; onConfigurationChanged handles later
		// rotations.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			findViewById(R.id.featured_slider).setVisibility(View.GONE);
		}
	}

	protected void setFeaturedClick(LinearLayout video, final Video v, Boolean reload) {
		video.findViewById(R.id.featured_video_thumbnail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stores the tapped video in selectedVideo before the calls that follow.
				selectedVideo = v;
				as ad = new as();
				ad.a(VideoApp_Homepage.this);
				ad.i();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		refreshVideoList();

		HorizontalScrollView featuredVideos = (HorizontalScrollView) findViewById(R.id.featured_videos_scroll);
		// Scrolls the slider back to its first item each time the screen resumes.
		featuredVideos.scrollTo(0,0);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			findViewById(R.id.featured_slider).setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			findViewById(R.id.featured_slider).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		View view = scrollView.getChildAt(0);
		int diff = (view.getMeasuredHeight() - scrollView.getMeasuredHeight());
		if (y == diff && !loading) {
			loadMore();
		}
	}

	@Override
	public void onBackPressed() {
		// Shows the exit ad only when it is ready, and its callbacks then finish the activity;
		// otherwise back behaves normally.
		if (exitAd != null && exitAd.isReady()) {
			exitAd.show();
		}
		else {
			super.onBackPressed();
		}
	}

	public void loadMore() {
		// loadMore has no loading guard of its own. The scroll handler checks the flag, but the
		// layout checks call loadMore directly.
		loading = true;
		View loadingElement = findViewById(R.id.video_infinite_preloader);
		if (loadingElement != null) {
			loadingElement.setVisibility(View.VISIBLE);
		}

		videoFetcher.loadNext();
	}
}

/*
 * Holds process-wide state: the favourites store, the settings read once from the config.json
 * asset at startup, and the first page of the home feed that init fills in. Screens read settings
 * through getSettings and call init to load the home page again. initialized becomes true only
 * after a load that returned at least one video.
 */
package com.lannetra.asianmodels;

import android.app.Application;

import com.lannetra.asianmodels.api.VideoFeed;
import com.lannetra.asianmodels.models.Video;
import com.lannetra.asianmodels.storage.FavoritesDatabase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class VideoApp extends Application {
	public boolean initialized = false;
	public ArrayList<Video> homeVideos;
	public String homeNextPage;
	public FavoritesDatabase favorites;

	private AppSettings settings;

	@Override
	public void onCreate() {
		super.onCreate();
		favorites = new FavoritesDatabase(this);
		try {
			InputStream in = getAssets().open("config.json");
			// The "\\A" delimiter makes Scanner return the whole stream as one token. An empty
			// asset makes next throw, which ends in the RuntimeException below.
			settings = new AppSettings(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
		} catch (Exception e) {
			// A missing or malformed config stops the app here, so getSettings never returns null
			// once onCreate has finished.
			throw new RuntimeException("Cannot read config.json", e);
		}
	}

	public AppSettings getSettings() {
		return settings;
	}

	/**
	 * Loads the first page of the home feed into homeVideos and homeNextPage, then runs done on
	 * the main thread, whether videos came or not.
	 */
	public void init(final Runnable done) {
		final VideoFeed feed = VideoFeed.create(settings.getString("home"));
		feed.setPageSize(settings.getInt("num_of_videos", 10));
		feed.setListener(new VideoFeed.Listener() {
			@Override
			public void onVideosLoaded(ArrayList<Video> videos) {
				homeVideos = videos;
				homeNextPage = feed.getNextPage();
				// VideoFeed also hands on an empty list after a failed request. That case leaves
				// initialized false, so callers can tell it apart from a successful load.
				initialized = videos.size() > 0;
				done.run();
			}
		});
		feed.loadNext();
	}
}

package com.lannetra.asianmodels.api;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lannetra.asianmodels.models.Video;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * A paged video feed. loadNext fetches the next page off the main thread and hands it to the
 * listener on the main thread; a failed request hands on an empty list, and so does every call
 * after the last page, which asks nothing.
 */
public abstract class VideoFeed {

	public interface Listener {
		void onVideosLoaded(ArrayList<Video> videos);
	}

	protected final Uri uri;
	protected int pageSize = 10;
	/** The page to load next; null once the last page was loaded. */
	protected String nextPage;
	protected String total = "0";

	private Listener listener;
	private boolean cancelled = false;

	protected VideoFeed(String url, String firstPage) {
		uri = Uri.parse(url);
		nextPage = firstPage;
	}

	/**
	 * Picks the client by the URL's path; any other URL throws RuntimeException.
	 */
	public static VideoFeed create(String url) {
		String path = Uri.parse(url).getPath();
		// For example, ".../category/food/Italian/videos.json" picks FiveMinFeed and
		// "/youtube/v3/search" picks YouTubeFeed.
		if (path != null && path.endsWith("/videos.json")) {
			return new FiveMinFeed(url);
		}
		if (path != null && path.startsWith("/youtube/v3/")) {
			return new YouTubeFeed(url);
		}
		throw new RuntimeException("Not a video feed: " + url);
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

	public String getNextPage() {
		return nextPage;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** The number of videos the server reported. */
	public String getTotal() {
		return total;
	}

	/** Drops any delivery still pending. */
	public void cancel() {
		cancelled = true;
	}

	public void loadNext() {
		// Read now. nextPage only moves when fetch returns, so a second call before delivery asks
		// for the same page again.
		final String page = nextPage;
		final Handler mainThread = new Handler(Looper.getMainLooper());
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			public void run() {
				ArrayList<Video> loaded = new ArrayList<Video>();
				if (page != null) {
					try {
						// A failed fetch is logged and delivered as an empty list. It does not
						// stop later calls.
						loaded = fetch(page);
					} catch (Exception e) {
						Log.w("VideoFeed", "Cannot load " + uri, e);
					}
				}
				final ArrayList<Video> videos = loaded;
				mainThread.post(new Runnable() {
					public void run() {
						// Checked on the main thread at delivery. cancel stops only the delivery,
						// not a request already running, and a listener set later still receives
						// the result.
						if (!cancelled && listener != null) {
							listener.onVideosLoaded(videos);
						}
					}
				});
			}
		});
	}

	/**
	 * Loads one page and sets total and nextPage from the answer.
	 */
	protected abstract ArrayList<Video> fetch(String page) throws Exception;

	protected static String get(Uri request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection)new URL(request.toString()).openConnection();
		try {
			// Any status other than 200 throws IOException. The body is read only for 200.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + request);
			}
			// \A matches only at the start of the input, so the whole body comes back as one
			// token. An empty body throws NoSuchElementException.
			return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		} finally {
			connection.disconnect();
		}
	}
}

/*
 * Fetches one page of search or playlist results, then asks the videos endpoint for the statistics
 * of every id on the page in a single call and attaches them to the matching videos. The first
 * page is the empty token, so the first request carries no pageToken. Later requests use the token
 * the previous answer gave.
 */
package com.lannetra.asianmodels.api;

import android.net.Uri;
import android.text.TextUtils;

import com.lannetra.asianmodels.models.Video;
import com.lannetra.asianmodels.models.YouTubeVideo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The YouTube Data API v3 (search and playlistItems): pages go by pageToken, and each video's
 * view and like counts come from a second call to /youtube/v3/videos.
 */
class YouTubeFeed extends VideoFeed {

	YouTubeFeed(String url) {
		super(url, "");
	}

	@Override
	protected ArrayList<Video> fetch(String page) throws Exception {
		Uri.Builder request = uri.buildUpon().appendQueryParameter("maxResults", String.valueOf(pageSize));
		if (page.length() > 0) {
			request.appendQueryParameter("pageToken", page);
		}
		JSONObject json = new JSONObject(get(request.build()));

		// LinkedHashMap keeps result order while merging duplicate ids. A video listed twice shows
		// once, at its first position.
		LinkedHashMap<String, YouTubeVideo> videos = new LinkedHashMap<String, YouTubeVideo>();
		JSONArray items = json.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			try {
				YouTubeVideo video = Video.youTubeFromJson(items.getJSONObject(i));
				videos.put(video.getId(), video);
			} catch (JSONException e) {
				// an item without a snippet (a deleted or private video) is left out
			}
		}

		if (videos.size() > 0) {
			// Same host, but with the path replaced and the query cleared, keeping only the key
			// from the feed URL. The ids go in one comma-joined parameter.
			Uri statistics = uri.buildUpon().path("/youtube/v3/videos").clearQuery()
					.appendQueryParameter("part", "statistics")
					.appendQueryParameter("id", TextUtils.join(",", videos.keySet()))
					.appendQueryParameter("key", uri.getQueryParameter("key")).build();
			// If this second request fails, the whole page fails, and loadNext turns that into an
			// empty list.
			JSONArray counts = new JSONObject(get(statistics)).getJSONArray("items");
			for (int i = 0; i < counts.length(); i++) {
				YouTubeVideo video = videos.get(counts.getJSONObject(i).getString("id"));
				// Ids that the statistics answer returns but the page lacks are skipped.
				if (video != null) {
					video.setStatistics(counts.getJSONObject(i).getJSONObject("statistics"));
				}
			}
		}

		total = String.valueOf(json.getJSONObject("pageInfo").optInt("totalResults"));
		// A missing nextPageToken marks the last page, so nextPage becomes null.
		nextPage = json.has("nextPageToken") ? json.getString("nextPageToken") : null;
		return new ArrayList<Video>(videos.values());
	}
}

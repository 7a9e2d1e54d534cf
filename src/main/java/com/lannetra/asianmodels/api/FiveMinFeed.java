/*
 * Fetches one numbered page from the 5min feed URL, turns each item into a Video, and works out
 * the next page from the reported total.
 */
package com.lannetra.asianmodels.api;

import com.lannetra.asianmodels.models.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The 5min API: pages are numbered from 1 and the answer is {"total": ..., "items": [...]}.
 */
class FiveMinFeed extends VideoFeed {

	FiveMinFeed(String url) {
		super(url, "1");
	}

	@Override
	protected ArrayList<Video> fetch(String page) throws Exception {
		JSONObject json = new JSONObject(get(uri.buildUpon()
				.appendQueryParameter("num_of_videos", String.valueOf(pageSize))
				.appendQueryParameter("page", page).build()));

		ArrayList<Video> videos = new ArrayList<Video>();
		JSONArray items = json.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			videos.add(Video.fiveMinFromJson(items.getJSONObject(i)));
		}

		int count = json.optInt("total");
		total = String.valueOf(count);
		int number = Integer.parseInt(page);
		// Example with pageSize 3 and total 5: page 1 gives 3 < 5, so the next page is "2". Page 2
		// gives 6 < 5, which is false, so the next page is null and the next loadNext delivers an
		// empty list without a request.
		nextPage = number * pageSize < count ? String.valueOf(number + 1) : null;
		return videos;
	}
}

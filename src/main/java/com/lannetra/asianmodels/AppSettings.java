package com.lannetra.asianmodels;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings from assets/config.json; the getters with a fallback never throw.
 */
public class AppSettings extends JSONObject {

	public AppSettings(String json) throws JSONException {
		super(json);
	}

	/**
	 * Unlike JSONObject.getString, a missing name returns optString's default instead of throwing
	 * JSONException.
	 */
	@Override
	public String getString(String name) {
		return optString(name);
	}

	public String getString(String name, String fallback) {
		return optString(name, fallback);
	}

	public int getInt(String name, int fallback) {
		return optInt(name, fallback);
	}

	public JSONObject getJSONObject(String name, JSONObject fallback) {
		JSONObject value = optJSONObject(name);
		return value != null ? value : fallback;
	}

	/**
	 * The ad network class names and their weights for one ad placement, or null.
	 */
	public JSONObject getAdId(String placement) {
		// Null when there is no "ads" object, or when it has no entry for this placement.
		JSONObject ads = optJSONObject("ads");
		return ads != null ? ads.optJSONObject(placement) : null;
	}
}

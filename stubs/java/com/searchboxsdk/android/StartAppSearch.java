/*
 * Stand-in for the search-box ad SDK, which can't be had here: init takes the ids and shows
 * nothing.
 */
package com.searchboxsdk.android;

import android.app.Activity;

public class StartAppSearch {

	public static void init(Activity activity, String devId, String appId) {
	}
}

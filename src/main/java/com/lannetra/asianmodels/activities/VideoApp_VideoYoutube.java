package com.lannetra.asianmodels.activities;

import android.webkit.WebView;
import android.widget.FrameLayout;

public class VideoApp_VideoYoutube extends VideoActivity
{
	/**
	 * A YouTubeVideo's url only carries its id, so the embedded player is opened by id.
	 */
	@Override
	protected void play(FrameLayout player)
	{
		WebView webView = new WebView(this);
		// The embed page's player runs on JavaScript, which WebView leaves off by default.
		webView.getSettings().setJavaScriptEnabled(true);
		player.addView(webView);
		webView.loadUrl("https://www.youtube.com/embed/" + video.getId());
	}
}

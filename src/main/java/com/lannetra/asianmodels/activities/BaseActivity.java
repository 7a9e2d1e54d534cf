/*
 * Common base for the screens. onCreate caches the application and its settings, so subclasses
 * must call super.onCreate before they use app or config. The class also wires the shared header
 * buttons and search box and applies the configured colours. It can reload the home feed and
 * restart at the home screen, counting restarts in a "redirects" int extra.
 */
package com.lannetra.asianmodels.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lannetra.asianmodels.AppSettings;
import com.lannetra.asianmodels.R;
import com.lannetra.asianmodels.VideoApp;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity
{
	protected VideoApp app;
	protected AppSettings config;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (VideoApp)getApplication();
		config = app.getSettings();
	}

	/**
	 * Loads the home feed again, then opens the home screen with one more redirect than this
	 * screen had and closes this one.
	 */
	protected void restartApp()
	{
		// The count carries on from this screen's intent. A screen opened without the extra counts
		// as 0, so its first restart sends 1.
		final int redirects = getIntent().getIntExtra("redirects", 0) + 1;
		app.init(new Runnable()
		{
			public void run()
			{
				startActivity(new Intent(BaseActivity.this, VideoApp_Homepage.class).putExtra("redirects", redirects));
				// Closes this screen after starting the new home screen, so back does not return
				// to it.
				finish();
			}
		});
	}

	protected void applyColors() throws JSONException
	{
		// This is JSONObject's throwing getter. A missing "colors" object, or a missing key in it,
		// throws JSONException, and callers catch that to keep the layout's own colours.
		JSONObject colors = config.getJSONObject("colors");
		findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(colors.getString("background")));
		findViewById(R.id.header).setBackgroundColor(Color.parseColor(colors.getString("header_background")));
	}

	protected void initCommonViews()
	{
		bindScreen(R.id.btn_home, VideoApp_Homepage.class);
		bindScreen(R.id.btn_categories, VideoApp_Category.class);
		bindScreen(R.id.btn_favorites, VideoApp_Favorites.class);
		bindScreen(R.id.btn_about, VideoApp_About.class);

		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Surrounding spaces are trimmed, so a blank or all-space box opens nothing.
				String keywords = ((EditText)findViewById(R.id.search_keywords)).getText().toString().trim();
				if (keywords.length() > 0) {
					startActivity(new Intent(BaseActivity.this, VideoApp_Search.class).putExtra("SEARCH_KEYWORDS", keywords));
				}
			}
		});
	}

	private void bindScreen(int buttonId, final Class<? extends Activity> screen)
	{
		findViewById(buttonId).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				startActivity(new Intent(BaseActivity.this, screen));
			}
		});
	}
}

/*
 * Lets the user pick a category from a dropdown built from the config's "categories" object, using
 * each key as the label and its value as a feed URL. The selected category's videos are then
 * listed with endless scrolling. Picking an item clears the list, cancels any running feed, and
 * starts a new VideoFeed. That feed's listener appends each page and immediately requests another
 * one when the content is shorter than the screen. If starting the feed throws a RuntimeException,
 * the URL is shown in a web view instead. The loading flag, shared with the scroll handler, stops
 * a second page request from starting while one is in flight.
 */
package com.lannetra.asianmodels.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetra.asianmodels.R;
import com.lannetra.asianmodels.api.VideoFeed;
import com.lannetra.asianmodels.models.Video;
import com.lannetra.asianmodels.widgets.ItemAdapter;
import com.lannetra.asianmodels.widgets.ListItem;
import com.lannetra.asianmodels.widgets.ObservableScrollView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoApp_Category extends VideoListActivity
{
	private WebView webView;
	private ListView categoriesList;
	/**
	 * Holds the feed for the current category, replaced on each selection. loadMore uses it, so it
	 * must be set by a selection first.
	 */
	private VideoFeed videoFetcher;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (!app.initialized) {
			restartApp();
		} else {
			setContentView(R.layout.activity_video_app__category);

			try
			{
				applyColors();

				// A missing colors object falls back to an empty one, so getString throws and the
				// default background stays.
				JSONObject colors = config.getJSONObject("colors", new JSONObject());

				RelativeLayout dropdownParent = (RelativeLayout)findViewById(R.id.categories_dropdown);
				dropdownParent.setBackgroundColor(Color.parseColor(colors.getString("categories_dropdown_background")));
			}
			catch (JSONException ex)
			{
				// default color
			}

			JSONObject options = config.optJSONObject("categories");
			if (options == null)
				options = new JSONObject();

			Iterator<String> iter = options.keys();
			ArrayList<ListItem> listValues = new ArrayList<ListItem>();

			while (iter.hasNext())
			{
				try {
					String key = iter.next();
					// An entry whose value is missing or null throws and is skipped by the catch
					// below; the remaining entries are still added.
					ListItem item = new ListItem(key, options.getString(key));
					listValues.add(item);
				}
				catch (JSONException e) {
				}
			}

			ItemAdapter adapter = new ItemAdapter(this, R.layout.custom_list_item, listValues.toArray(new ListItem[listValues.size()]));
			categoriesList = (ListView)findViewById(R.id.categories_list_view);
			categoriesList.setAdapter(adapter);

			bindListeners();

			initCommonViews();
		}
	}

	private void bindListeners()
	{
		ListView list = (ListView)findViewById(R.id.categories_list_view);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
			{
				clearVideos();

				// Hides the category list and shows the videos area, also hiding any web view left
				// from an earlier fallback.
				findViewById(R.id.categories_list_view).setVisibility(View.GONE);
				findViewById(R.id.videos_scroll_wrapper).setVisibility(View.VISIBLE);
				if (webView != null) {
					webView.setVisibility(View.GONE);
				}

				TextView category = (TextView)findViewById(R.id.categories_title);
				// The item's text becomes the title, and its value is used as the feed URL.
				category.setText(((ListItem)categoriesList.getItemAtPosition(pos)).text);

				String url = ((ListItem)categoriesList.getItemAtPosition(pos)).value;
				findViewById(R.id.videos_preloader).setVisibility(View.VISIBLE);
				// Set before the request so that scroll events cannot start a second page load.
				loading = true;

				if (videoFetcher != null) {
					// Cancels the previous category's feed so its late results do not land in the
					// new list.
					videoFetcher.cancel();
				}

				try
				{
					videoFetcher = VideoFeed.create(url);
					videoFetcher.setPageSize(config.getInt("num_of_videos", 10));
					videoFetcher.setListener(new VideoFeed.Listener()
					{
						@Override
						public void onVideosLoaded(ArrayList<Video> videos)
						{
							loading = false;
							findViewById(R.id.videos_preloader).setVisibility(View.GONE);
							addVideos(videos, false);

							// add videos on device page if there is enough space
							if (videos.size() > 0) {
								final ObservableScrollView scrollView = (ObservableScrollView)findViewById(R.id.videos_scroll);
								ViewTreeObserver vto = scrollView.getViewTreeObserver();
									vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
									@Override
									public void onGlobalLayout() {
										// If the content fits inside the scroll view, no scroll
										// event can fire. For example, 600px of items in an 800px
										// view triggers the next page at once. The listener
										// removes itself so it runs only once per page.
										if (scrollView.getChildAt(0).getHeight() <= scrollView.getHeight()) {
											loadMore();
										}
										scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									}
								});

							}
						}
					});
					videoFetcher.loadNext();

				}
				catch (RuntimeException ex)
				{
					loading = false;
					findViewById(R.id.videos_preloader).setVisibility(View.GONE);
					findViewById(R.id.videos_scroll_wrapper).setVisibility(View.GONE);

					// The web view is set up once and then reused for later fallbacks.
					if (webView == null)
					{
						webView = (WebView)findViewById(R.id.webview);

						webView.setWebViewClient(new WebViewClient());
						webView.getSettings().setJavaScriptEnabled(true);
						webView.setVisibility(View.GONE);
					}

					webView.setVisibility(View.VISIBLE);
					webView.loadUrl(url);
				}
			}
		});

		RelativeLayout dropdown = (RelativeLayout)findViewById(R.id.categories_dropdown);
		dropdown.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// bringToFront draws the list over the videos area.
				findViewById(R.id.categories_list_view).bringToFront();
				findViewById(R.id.categories_list_view).setVisibility(View.VISIBLE);
			}
		});

		ObservableScrollView scrollView = (ObservableScrollView)findViewById(R.id.videos_scroll);
		scrollView.setScrollViewListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		refreshVideoList();
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy)
	{
		View view = scrollView.getChildAt(0);
		// diff is the largest possible scroll offset. For example, 2000px of content in an 800px
		// view gives 1200, which is reached only at the very bottom.
		int diff = (view.getMeasuredHeight() - scrollView.getMeasuredHeight());

		if (y == diff && !loading)
		{
			this.loadMore();
		}
	}

	public void loadMore()
	{
		// The feed listener clears this flag when the page arrives.
		loading = true;

		View loadingElement = findViewById(R.id.video_infinite_preloader);
		if (loadingElement != null) {
			loadingElement.setVisibility(View.VISIBLE);
		}

		videoFetcher.loadNext();
	}

}

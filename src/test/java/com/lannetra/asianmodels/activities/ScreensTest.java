/*
 * Robolectric tests of the category, search and about screens, the header navigation and the
 * configured colours. Most tests mark the app initialized by hand rather than loading the home
 * feed, so the screens open directly.
 */
package com.lannetra.asianmodels.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetra.asianmodels.R;
import com.lannetra.asianmodels.VideoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static VideoApp initializedApp() throws Exception {
		VideoApp app = AppHost.useStandInApi();
		app.initialized = true;
		return app;
	}

	@Test
	public void aFeedCategoryListsItsVideosAndAWebPageOpensInTheWebView() throws Exception {
		initializedApp();
		final VideoApp_Category category = Robolectric.setupActivity(VideoApp_Category.class);
		ListView list = (ListView)category.findViewById(R.id.categories_list_view);
		assertEquals(4, list.getCount());

		// Position 0 is a feed category, and its first page arrives asynchronously, so the test
		// waits on loading.
		list.performItemClick(null, 0, 0);
		AppHost.idleUntil(() -> !category.loading);
		assertEquals("Runway", ((TextView)category.findViewById(R.id.categories_title)).getText().toString());
		assertEquals(4, AppHost.videoRows(category).getChildCount());
		HomepageTest.scrollToEnd(category);
		// After one scroll a fifth row exists, and index 4 is checked by title.
		assertEquals("Model Casting Day", HomepageTest.title(AppHost.videoRows(category), 4, R.id.video_title));

		category.findViewById(R.id.categories_dropdown).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		// Position 3 is a web page category: it shows the WebView loaded with that URL instead of
		// the video list.
		list.performItemClick(null, 3, 3);
		WebView page = (WebView)category.findViewById(R.id.webview);
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals("http://www.5min.com/", shadowOf(page).getLastLoadedUrl());

		// Choosing a feed category again hides the web view and shows the list wrapper.
		list.performItemClick(null, 0, 0);
		assertEquals(View.GONE, page.getVisibility());
		assertEquals(View.VISIBLE, category.findViewById(R.id.videos_scroll_wrapper).getVisibility());
	}

	@Test
	public void theHeaderSearchListsMatchesOrSaysNoneWereFound() throws Exception {
		initializedApp();
		Activity about = Robolectric.setupActivity(VideoApp_About.class);
		((EditText)about.findViewById(R.id.search_keywords)).setText("photo shoot");
		about.findViewById(R.id.btn_search).performClick();
		// The search screen is the activity the header search button started with the typed
		// keywords.
		final VideoApp_Search search = (VideoApp_Search)AppHost.next(about);
		// Results load asynchronously, so the test waits for the first row.
		AppHost.idleUntil(() -> AppHost.videoRows(search).getChildCount() > 0);
		assertEquals("Studio Photo Shoot", HomepageTest.title(AppHost.videoRows(search), 0, R.id.video_title));
		assertEquals(2, AppHost.videoRows(search).getChildCount());

		AppHost.open(new Intent(about, VideoApp_Search.class).putExtra("SEARCH_KEYWORDS", "submarine"));
		// A query with no matches ends in a toast rather than rows, so the test waits for one to
		// appear.
		AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("No results found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheTitleAndVersion() throws Exception {
		initializedApp();
		Activity about = Robolectric.setupActivity(VideoApp_About.class);
		assertEquals("Video App", ((TextView)about.findViewById(R.id.about_application_title)).getText().toString());
		assertEquals("Version 1.0", ((TextView)about.findViewById(R.id.about_version_number)).getText().toString());
	}

	@Test
	public void theHeaderButtonsOpenTheirScreens() throws Exception {
		initializedApp();
		Activity about = Robolectric.setupActivity(VideoApp_About.class);
		// Parallel arrays: button i must open screens[i]. Each getNextStartedActivity call
		// consumes the intent from one click.
		int[] buttons = { R.id.btn_home, R.id.btn_categories, R.id.btn_favorites, R.id.btn_about };
		Class<?>[] screens = { VideoApp_Homepage.class, VideoApp_Category.class, VideoApp_Favorites.class, VideoApp_About.class };
		for (int i = 0; i < buttons.length; i++) {
			about.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theSettingsColoursShowAndScreensKeepTheirDefaultsWithout() throws Exception {
		AppHost.useStandInApi();
		Activity home = AppHost.launch();
		// With colour settings present, the home header takes the configured colour.
		assertEquals(Color.parseColor("#1A237E"), ((ColorDrawable)home.findViewById(R.id.header).getBackground()).getColor());
		View featuredTitle = ((ViewGroup)home.findViewById(R.id.featured_videos_wrapper)).getChildAt(0).findViewById(R.id.featured_video_title);
		assertTrue(featuredTitle.getBackground() instanceof GradientDrawable);

		// With "colors" removed, applyColors throws and each screen keeps its layout's default
		// header colour, which is the same on all three.
		initializedApp().getSettings().remove("colors");
		for (Class<? extends Activity> screen : new Class[] { VideoApp_Category.class, VideoApp_Favorites.class, VideoApp_About.class }) {
			View header = Robolectric.setupActivity(screen).findViewById(R.id.header);
			assertEquals(Color.parseColor("#263238"), ((ColorDrawable)header.getBackground()).getColor());
		}
	}
}

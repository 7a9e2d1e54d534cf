/*
 * Tests opening videos from the home screen. A 5min video plays its URL in a VideoView, and a
 * YouTube one loads its embed page in a WebView. The favourite button adds and removes a video as
 * seen on the favourites screen, which lists newest first, a page at a time.
 */
package com.lannetra.asianmodels.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.VideoView;

import com.lannetra.asianmodels.R;
import com.lannetra.asianmodels.VideoApp;
import com.lannetra.asianmodels.models.Video;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AppHost;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

	private static Object player(Activity screen) {
		// The player is the first child of the video_player frame, which play put there.
		return ((ViewGroup)screen.findViewById(R.id.video_player)).getChildAt(0);
	}

	@Test
	public void aTappedListedVideoPlaysItsUrl() throws Exception {
		// The base address is the home URL with everything from "/category" cut off, and the
		// expected video URI is built on it.
		String api = AppHost.useStandInApi().getSettings().getString("home").replaceFirst("/category.*", "");
		Activity home = AppHost.launch();
		AppHost.videoRows(home).getChildAt(0).performClick();

		Activity screen = AppHost.next(home);
		assertTrue(screen instanceof VideoApp_VideoFiveMin);
		assertEquals(api + "/media/503.mp4", shadowOf((VideoView)player(screen)).getVideoURIString());
	}

	@Test
	public void aTappedFeaturedYouTubeVideoPlaysItsEmbed() throws Exception {
		JSONObject settings = AppHost.useStandInApi().getSettings();
		// Switching home to the "Photo shoots" category feed makes the home screen load YouTube
		// videos.
		settings.put("home", settings.getJSONObject("categories").getString("Photo shoots"));
		Activity home = AppHost.launch();
		// Counts from the statistics call show in the row description, scaled to thousands with
		// two decimals.
		assertEquals("Views: 310.00k\nLikes: 5.20k", HomepageTest.title(AppHost.videoRows(home), 0, R.id.video_description));

		((ViewGroup)home.findViewById(R.id.featured_videos_wrapper)).getChildAt(0).findViewById(R.id.featured_video_thumbnail).performClick();
		Activity screen = AppHost.next(home);
		assertTrue(screen instanceof VideoApp_VideoYoutube);
		// The embed URL ends in the video's id.
		assertEquals("https://www.youtube.com/embed/504", shadowOf((WebView)player(screen)).getLastLoadedUrl());
	}

	@Test
	public void aFavouriteAddedOnTheVideoScreenIsListedUntilRemoved() throws Exception {
		AppHost.useStandInApi();
		Activity home = AppHost.launch();
		AppHost.videoRows(home).getChildAt(1).performClick();
		Activity screen = AppHost.next(home);
		Button favorite = (Button)screen.findViewById(R.id.btn_favorite);
		favorite.performClick();
		assertEquals("Remove from favorites", favorite.getText().toString());

		// The header button on the video screen opens the favourites list.
		screen.findViewById(R.id.btn_favorites).performClick();
		Activity favorites = AppHost.next(screen);
		assertEquals("Street Style Tokyo", HomepageTest.title(AppHost.videoRows(favorites), 0, R.id.video_title));

		// The video screen is still alive, so its button removes the favourite. Reopening the
		// favourites intent then shows no rows.
		favorite.performClick();
		assertEquals("Add to favorites", favorite.getText().toString());
		assertEquals(0, AppHost.videoRows(AppHost.open(favorites.getIntent())).getChildCount());
	}

	@Test
	public void favouritesListNewestFirstAPageAtATime() throws Exception {
		VideoApp app = AppHost.useStandInApi();
		app.initialized = true;
		for (int i = 1; i <= 6; i++) {
			app.favorites.add(Video.createVideo("FiveMinVideo", "f" + i, "Saved " + i, "", "/media/f.mp4", "/img/f.jpg"));
		}
		VideoApp_Favorites favorites = (VideoApp_Favorites)AppHost.open(new android.content.Intent(app, VideoApp_Favorites.class));
		ViewGroup rows = AppHost.videoRows(favorites);
		// Six saved videos show only four rows at first, so the favourites screen pages. The
		// newest save is listed first.
		assertEquals(4, rows.getChildCount());
		assertEquals("Saved 6", HomepageTest.title(rows, 0, R.id.video_title));

		HomepageTest.scrollToEnd(favorites);
		assertEquals(6, rows.getChildCount());
		// After one scroll all six show, and the oldest save comes last.
		assertEquals("Saved 1", HomepageTest.title(rows, 5, R.id.video_title));
	}
}

package com.lannetra.asianmodels.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannetra.asianmodels.R;
import com.lannetra.asianmodels.VideoApp;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.AppHost;

@RunWith(RobolectricTestRunner.class)
public class HomepageTest {

	/**
	 * Reads the title text of the index-th row. titleId differs between featured cards and list
	 * rows.
	 */
	static String title(ViewGroup list, int index, int titleId) {
		return ((TextView)list.getChildAt(index).findViewById(titleId)).getText().toString();
	}

	@Test
	public void startShowsFeaturedAndListedVideosThenTheOffer() throws Exception {
		AppHost.useStandInApi();
		Activity home = AppHost.launch();

		ViewGroup featured = (ViewGroup)home.findViewById(R.id.featured_videos_wrapper);
		assertEquals(2, featured.getChildCount());
		assertEquals("Spring Runway Highlights", title(featured, 0, R.id.featured_video_title));
		// Featured cards and list rows are separate containers, and each is checked on its own.
		assertEquals("Street Style Tokyo", title(AppHost.videoRows(home), 1, R.id.video_title));
		assertEquals(2, AppHost.videoRows(home).getChildCount());
		// The screen started next from home is the offer screen Adp.
		assertTrue(AppHost.next(home) instanceof Adp);
	}

	@Test
	public void anUnreachableFeedEndsInTheErrorDialogAfterFiveTries() throws Exception {
		// Binding port 0 and closing at once gives a local port with nothing listening, so every
		// request to it fails to connect.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		AppHost.useStandInApi().getSettings().put("home", "http://127.0.0.1:" + socket.getLocalPort() + "/category/fashion/videos.json");

		Activity home = AppHost.launch();
		// The screen finally returned carries the redirect count. The test expects five restarts
		// before the error dialog appears.
		assertEquals(5, home.getIntent().getIntExtra("redirects", 0));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Cannot initialize app"));
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPageWithoutRepeats() throws Exception {
		final VideoApp app = AppHost.useStandInApi();
		// Replaces the next page that init recorded with "1" before the home screen is launched.
		app.init(new Runnable() {
			public void run() {
				app.homeNextPage = "1";
			}
		});
		// Waits for init's callback, so the home screen starts with a loaded feed.
		AppHost.idleUntil(() -> app.initialized);
		VideoApp_Homepage home = (VideoApp_Homepage)AppHost.launch();
		ViewGroup rows = AppHost.videoRows(home);

		scrollToEnd(home);
		assertEquals(2, rows.getChildCount());
		scrollToEnd(home);
		// The first scroll leaves two rows. The second brings the count to six, and row 2 is the
		// first of the added ones.
		assertEquals(6, rows.getChildCount());
		assertEquals("Hair Styling Basics", title(rows, 2, R.id.video_title));
	}

	static void scrollToEnd(final VideoListActivity screen) throws Exception {
		View scroll = screen.findViewById(R.id.videos_scroll);
		// Scrolling to 0 first makes the next scrollTo a real change even if the view already sat
		// at the end.
		scroll.scrollTo(0, 0);
		// The bottom offset is the content height minus the visible height.
		scroll.scrollTo(0, ((ViewGroup)scroll).getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
		// Waits until the page the scroll asked for has been added.
		AppHost.idleUntil(() -> !screen.loading);
	}

	@Test
	public void backShowsTheExitAdAndClosesWhenItIsHidden() throws Exception {
		AppHost.useStandInApi();
		VideoApp_Homepage home = (VideoApp_Homepage)AppHost.launch();
		// The exit ad must be ready so back takes the ad path.
		assertTrue(home.exitAd.isReady());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void backWithoutAnExitAdClosesAsUsual() throws Exception {
		// Without the "ads" settings no exit ad is made, which tests the plain back path.
		AppHost.useStandInApi().getSettings().remove("ads");
		VideoApp_Homepage home = (VideoApp_Homepage)AppHost.launch();
		assertNull(home.exitAd);
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void theOfferShowsItsButtonsOnceLoadedAndTheyAct() throws Exception {
		// The key set here reappears at the end of the approve link asserted below.
		AppHost.useStandInApi().getSettings().put("adpetizer_key", "vip");
		Activity offer = AppHost.next(AppHost.launch());
		View buttons = offer.findViewById(R.id.ll_buttons_row);
		assertEquals(View.GONE, buttons.getVisibility());

		WebView page = (WebView)offer.findViewById(R.id.wv_adp);
		// Robolectric does not load pages, so the test calls the client's onPageFinished itself
		// with the last requested URL.
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		assertEquals(View.VISIBLE, buttons.getVisibility());

		offer.findViewById(R.id.btn_approve).performClick();
		Intent browser = shadowOf(offer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://adpetizer.com/aff/and.php?k=1002_vip", browser.getDataString());
		// Approving opens the link in a browser intent and closes the offer.
		assertTrue(offer.isFinishing());

		// A fresh offer screen checks reject on its own, since the first one is already finishing.
		Activity another = Robolectric.setupActivity(Adp.class);
		another.findViewById(R.id.btn_reject).performClick();
		assertTrue(another.isFinishing());
	}
}

package com.lannetra.asianmodels.api;

import static org.junit.Assert.*;

import com.lannetra.asianmodels.models.Video;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AppHost;
import stubs.VideoApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

	/**
	 * Sets the page size and a collecting listener, calls loadNext, waits for the main-thread
	 * delivery and returns the first list handed on.
	 */
	private static ArrayList<Video> load(VideoFeed feed, int pageSize) throws Exception {
		final ArrayList<ArrayList<Video>> delivered = new ArrayList<ArrayList<Video>>();
		feed.setPageSize(pageSize);
		feed.setListener(new VideoFeed.Listener() {
			public void onVideosLoaded(ArrayList<Video> videos) {
				delivered.add(videos);
			}
		});
		feed.loadNext();
		AppHost.idleUntil(() -> delivered.size() > 0);
		return delivered.get(0);
	}

	@Test
	public void theClientIsPickedByThePath() {
		assertTrue(VideoFeed.create("http://api.5min.com/category/food/Italian/videos.json") instanceof FiveMinFeed);
		assertTrue(VideoFeed.create("https://www.googleapis.com/youtube/v3/search?q=a") instanceof YouTubeFeed);
		// A path ending in "/videos" matches neither rule, so create throws.
		assertThrows(RuntimeException.class, () -> VideoFeed.create("http://www.5min.com/videos"));
	}

	@Test
	public void pagesEndWithAnEmptyListAndNoNextPage() throws Exception {
		VideoFeed fiveMin = VideoFeed.create(VideoApiStandIn.start() + "/category/fashion/runway/videos.json");
		assertEquals(3, load(fiveMin, 3).size());
		assertEquals("5", fiveMin.getTotal());
		assertEquals(2, load(fiveMin, 3).size());
		assertNull(fiveMin.getNextPage());
		// The runway category holds five videos, so pages of 3 give 3 and then 2. After that the
		// next page is null, and a third load delivers an empty list.
		assertEquals(0, load(fiveMin, 3).size());

		VideoFeed youTube = VideoFeed.create(VideoApiStandIn.start() + "/youtube/v3/playlistItems?part=snippet&playlistId=PLphotoshoots&key=k");
		assertEquals("Views: 999\nLikes: 12", load(youTube, 3).get(0).getDescription());
		// Each load advances the page: the second call reads the second page, and no token is left
		// after it.
		assertEquals("City Photo Walk", load(youTube, 3).get(0).getTitle());
		assertNull(youTube.getNextPage());
		assertEquals("4", youTube.getTotal());
	}

	@Test
	public void aFailedRequestDeliversAnEmptyListAndKeepsItsPage() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		VideoFeed feed = VideoFeed.create("http://127.0.0.1:" + socket.getLocalPort() + "/youtube/v3/search?q=a&key=k");
		assertEquals(0, load(feed, 5).size());
		assertEquals("0", feed.getTotal());
		// The request failed before fetch set anything, so total keeps "0" and the next page is
		// still the empty first token, ready for a retry.
		assertEquals("", feed.getNextPage());
	}
}

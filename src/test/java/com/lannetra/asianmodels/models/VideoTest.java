package com.lannetra.asianmodels.models;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.lannetra.asianmodels.storage.ThumbnailNames;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Test
	public void aParcelRoundTripKeepsTheSubclassAndFields() {
		Parcel parcel = Parcel.obtain();
		Video.createVideo("YouTubeVideo", "y1", "Title", "Text", "url", "image").writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Video copy = Video.CREATOR.createFromParcel(parcel);
		assertTrue(copy instanceof YouTubeVideo);
		assertEquals("y1 Title Text url image", copy.getId() + " " + copy.getTitle() + " " + copy.getDescription() + " " + copy.getUrl() + " " + copy.getImage());
		assertNull(Video.createVideo("VimeoVideo", "v", "t", "d", "u", "i"));
	}

	@Test
	public void youTubeItemsOfBothShapesAreReadAndOneWithoutSnippetFails() throws JSONException {
		String snippet = "\"snippet\": {\"title\": \"T\", \"thumbnails\": {\"medium\": {\"url\": \"m.jpg\"}}";
		assertEquals("s1", Video.youTubeFromJson(new JSONObject("{\"id\": {\"videoId\": \"s1\"}, " + snippet + "}}")).getId());
		YouTubeVideo listed = Video.youTubeFromJson(new JSONObject("{" + snippet + ", \"resourceId\": {\"videoId\": \"p1\"}}}"));
		assertEquals("p1 T  m.jpg", listed.getId() + " " + listed.getTitle() + " " + listed.getDescription() + " " + listed.getImage());
		assertThrows(JSONException.class, () -> Video.youTubeFromJson(new JSONObject("{\"id\": {\"videoId\": \"x\"}}")));
	}

	@Test
	public void thumbnailsAndCountsAreFormatted() {
		assertEquals("http://a.b/img/c_160_90.jpg", ThumbnailNames.withSize("http://a.b/img/c.jpg", 160, 90));
		assertEquals("1000", YouTubeVideo.formatCount(1000));
		assertEquals("1.00k", YouTubeVideo.formatCount(1001));
		assertEquals("1000.00k", YouTubeVideo.formatCount(1000000));
		assertEquals("1.00m", YouTubeVideo.formatCount(1000001));
	}
}

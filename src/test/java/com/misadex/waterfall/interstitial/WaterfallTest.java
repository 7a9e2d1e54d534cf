package com.misadex.waterfall.interstitial;

import static org.junit.Assert.*;

import android.app.Activity;

import com.misadex.waterfall.util.WeightedList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

	/** A network whose every load fails. */
	public static class Failing extends BaseInterstitial {
		static int loads = 0;

		public Failing(Activity context, Listener listener) {
			super(context, listener);
		}

		protected void load() {
			loads++;
			mListener.onError(1);
		}

		protected void show() {
		}

		protected void hide() {
		}
	}

	@Test
	public void picksFollowTheWeights() {
		WeightedList<String> list = new WeightedList<String>();
		list.add(3, "often");
		list.add(0, "never");
		list.add(1, "seldom");
		int often = 0;
		for (int i = 0; i < 4000; i++) {
			String pick = list.next();
			assertNotEquals("never", pick);
			often += pick.equals("often") ? 1 : 0;
		}
		assertEquals(3000, often, 150);
	}

	@Test
	public void itGivesUpAfterFiveTriesUntilANetworkLoads() throws Exception {
		Failing.loads = 0;
		InterstitialWaterfall waterfall = new InterstitialWaterfall(null, new JSONObject().put(Failing.class.getName(), 1));
		waterfall.loadNext();
		assertEquals(5, Failing.loads);
		assertFalse(waterfall.isReady());
		waterfall.loadNext();
		assertEquals(5, Failing.loads);

		waterfall.onLoad();
		waterfall.loadNext();
		assertEquals(10, Failing.loads);
	}

	@Test
	public void showingWithNothingLoadedReportsAnError() throws Exception {
		final String[] reported = { "none" };
		InterstitialWaterfall waterfall = new InterstitialWaterfall(null, new JSONObject());
		waterfall.setCallback(new InterstitialWaterfall.Callback() {
			public void onShow() {
			}

			public void onError(int reason, String message) {
				reported[0] = reason + " " + message;
			}

			public void onLoad() {
			}

			public void onHide() {
			}
		});
		waterfall.show();
		assertEquals("0 null", reported[0]);
	}
}

/*
 * Stand-in ad network for the interstitial waterfall, as no ad network's SDK can be had here:
 * it loads at once, and its plain ad closes as soon as it is shown.
 */
package stubs.ads;

import android.app.Activity;

import com.misadex.waterfall.interstitial.BaseInterstitial;

public class PlainInterstitial extends BaseInterstitial {

	public PlainInterstitial(Activity context, Listener listener) {
		super(context, listener);
	}

	@Override
	protected void load() {
		mListener.onLoad();
	}

	@Override
	protected void show() {
		mListener.onShow();
		mListener.onHide();
	}

	@Override
	protected void hide() {
		mListener.onHide();
	}
}

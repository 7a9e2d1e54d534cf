/*
 * Base for one ad network's interstitial; it keeps the activity and the Listener that receives its
 * events, and InterstitialWaterfall builds subclasses through a public (Activity, Listener)
 * constructor.
 */
package com.misadex.waterfall.interstitial;

import android.app.Activity;

public abstract class BaseInterstitial {
	
	public interface Listener {

		void onLoad();
		void onShow();
		void onHide();
		void onError(int code);
	}
	
	protected Activity mContext;
	protected Listener mListener;
	
	public BaseInterstitial(Activity context, Listener listener) {
		mContext = context;
		mListener = listener;
	}
	protected abstract void load();
	protected abstract void show();
	protected abstract void hide();
}

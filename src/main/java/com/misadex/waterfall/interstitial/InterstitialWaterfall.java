/*
 * Tries interstitial networks one after another until one loads, then shows it on request. The
 * config maps class names to weights. loadNext instantiates the next class by reflection, with
 * this object as its listener. The adapter's error calls start another loadNext, and its load,
 * show and hide calls pass on to the Callback. Call loadNext before show.
 */
package com.misadex.waterfall.interstitial;

import android.app.Activity;
import android.util.Log;

import com.misadex.waterfall.util.WeightedList;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialWaterfall implements BaseInterstitial.Listener {

	private Activity activity;
	private int tries = 0;
	
	private Callback callback;
	private WeightedList<String> networks;
	private BaseInterstitial current;
	private boolean loaded = false;
	
	public InterstitialWaterfall(Activity activity, JSONObject config) throws JSONException {
		this.activity = activity;
		
		this.networks = new WeightedList<String>();
		// parse networks
		Iterator<String> it = config.keys();
		while (it.hasNext()) {
			String classname = it.next();
			// Each key is a fully qualified class name and its value is that class's weight; a
			// non-numeric value throws JSONException.
			this.networks.add(config.getDouble(classname), classname);
		}
	}
	
	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	
	public void loadNext() {
		if (tries < 5) {
			tries++;
			Log.d("Waterfall", "Interstitial try #" + tries);

			String next = this.networks.next();
					
			try {
				Class<?> cls = Class.forName(next);
				Constructor<?> con = cls.getConstructor(Activity.class, BaseInterstitial.Listener.class);
				// Passing this makes the new adapter report its events back to this object.
				current = (BaseInterstitial) con.newInstance(this.activity, this);
				// Cleared before load, so isReady stays false until this adapter calls onLoad.
				loaded = false;
				current.load();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		else {
			Log.d("Waterfall", "Interstitial not trying anymore after " + tries + " retries.");			
		}
	}
	
	public void show() {
		if (isReady()) {
			Log.d("Waterfall", "Interstitial showing ..");
			this.current.show();
		}
		else {
			Log.d("Waterfall", "Interstitial not ready to show!");
			if (this.callback != null) {
				// This code 0 with a null message is the only error the Callback receives; network
				// errors are retried instead.
				this.callback.onError(0, null);
			}
		}
	}
	
	public void reset() {
		this.current = null;
	}
	
	public boolean isReady() {
		return this.current != null && loaded;
	}

	@Override
	public void onLoad() {
		tries = 0;
		loaded = true;
		if (callback != null) {
			this.callback.onLoad();
		}
	}

	@Override
	public void onShow() {
		if (this.callback != null) {
			this.callback.onShow();
		}
	}

	@Override
	public void onHide() {
		if (this.callback != null) {
			this.callback.onHide();
		}
	}

	@Override
	public void onError(int reason) {
		// The code is ignored. Five failures in a row without an onLoad end the retries.
		loadNext();
	}
	
	
	public interface Callback {
		void onShow();
		void onError(int reason, String message);
		void onLoad();
		void onHide();
	}
}

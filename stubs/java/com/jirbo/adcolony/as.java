/*
 * Stand-in for the video-ad SDK, which can't be had here: it shows no ad, and i() tells the
 * listener at once that the ad attempt has finished.
 */
package com.jirbo.adcolony;

public class as {

	public interface Listener {
		void onAdAttemptFinished();
	}

	private Listener listener;

	public void a(Listener listener) {
		this.listener = listener;
	}

	public void i() {
		if (listener != null) {
			listener.onAdAttemptFinished();
		}
	}
}

/*
 * Shows a full-screen web page with approve and reject buttons, loading a URL built from a zone
 * string made of the static id and key. The page loads with JavaScript on. The button row becomes
 * visible either when the first page finishes or after a five-second background delay, whichever
 * comes first. Once the first page has finished, any further navigation inside the web view is
 * handed to an external viewer and this activity closes. Every click on approve, reject or the
 * close image ends the activity.
 */
package com.lannetra.asianmodels.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannetra.asianmodels.R;
import com.lannetra.asianmodels.VideoApp;
import com.searchboxsdk.android.StartAppSearch;

public class Adp extends Activity implements View.OnClickListener {
	private WebView webView = null;

	private Button approveButton = null;
	private Button rejectButton  = null;
	private ImageView closeImage 		= null;
	private LinearLayout buttonsRow = null;

	/**
	 * Static and read only once, in onCreate. VideoApp_Homepage writes it just before starting
	 * this activity, so it must be set before the activity is launched.
	 */
	public static String adpetizerId;
	/**
	 * Defaults to "sub". The homepage overwrites it from settings before starting this activity.
	 */
	public static String adpetizerKey = "sub";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adp_view);

		VideoApp app = (VideoApp) getApplication();
		StartAppSearch.init(this, app.getSettings().getString("sa_dev_id"), app.getSettings().getString("sa_app_id"));

		approveButton = (Button) findViewById(R.id.btn_approve);
		approveButton.setOnClickListener(this);

		rejectButton = (Button) findViewById(R.id.btn_reject);
		rejectButton.setOnClickListener(this);

		closeImage = (ImageView) findViewById(R.id.imgX);
		closeImage.setOnClickListener(this);

		buttonsRow = (LinearLayout) findViewById(R.id.ll_buttons_row);

		webView = (WebView) findViewById(R.id.wv_adp);
		webView.getSettings().setJavaScriptEnabled(true);
		// This client is replaced below before onCreate returns. Page callbacks arrive after that,
		// so they reach the later client instead.
		webView.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}
		});
		// Example: an id of "1002" with the default key gives the zone "1002_sub".
		String zone = adpetizerId + "_" + adpetizerKey;

		webView.loadUrl("http://adpetizer.com/aff/indexgeo.php?k=" + zone);

		// show the buttons after a delay even if the page never finishes loading
		new SplashTask().execute();

		// The first onPageFinished reveals the buttons and installs a client that intercepts later
		// navigation. Until that swap, the page's own redirects load inside the web view.
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				buttonsRow.setVisibility(LinearLayout.VISIBLE);
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// A non-null URL opens in an external activity through ACTION_VIEW and
						// this screen finishes. Returning true stops the web view from loading the
						// URL itself.
						if (url != null) {
							view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							finish();
							return true;
						}
						return false;
					}
				});
			}
		});
	}

	/**
	 * Every branch falls through to the final finish, so any click closes the screen. Approve
	 * opens an external link first, and btn_ok also sets result code 2.
	 */
	public void onClick(View v) {
		int buttonId = v.getId();
		if (buttonId == R.id.btn_approve) {
			// This link uses the fixed id "1002" rather than adpetizerId, together with the
			// current key.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://adpetizer.com/aff/and.php?k=" + "1002" + "_" + adpetizerKey)));
		} else if (buttonId == R.id.btn_reject) {
			finish();
		} else if (buttonId == R.id.imgX) {
			finish();
		} else if (buttonId == R.id.btn_ok) {
			setResult(2);
		}

		finish();
	}

	/**
	 * Sleeps five seconds off the main thread, then shows the buttons on the main thread in
	 * onPostExecute. If onPageFinished has already shown them, this simply sets the same
	 * visibility again.
	 */
	private class SplashTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// An interrupt only cuts the wait short; the buttons are still shown afterwards.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showButtons(result);
		}

		protected void showButtons(Void result) {
			buttonsRow.setVisibility(LinearLayout.VISIBLE);
		}
	}
}

/*
 * Stand-in for the phone that hosts the app, on Robolectric: there startActivity only records
 * the intent, so this builds each screen that the app starts, as Android would, and points the
 * settings' feeds at the stand-in video API.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.lannetra.asianmodels.R;

import com.lannetra.asianmodels.VideoApp;
import com.lannetra.asianmodels.api.VideoFeed;

import java.util.Iterator;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppHost {

	/** Starts the stand-in API and points the settings' feed URLs at it. */
	public static VideoApp useStandInApi() throws Exception {
		String base = VideoApiStandIn.start();
		VideoApp app = (VideoApp)RuntimeEnvironment.getApplication();
		JSONObject settings = app.getSettings();
		moveFeed(settings, "home", base);
		moveFeed(settings, "search", base);
		JSONObject categories = settings.getJSONObject("categories");
		for (Iterator<String> names = categories.keys(); names.hasNext();) {
			moveFeed(categories, names.next(), base);
		}
		return app;
	}

	private static void moveFeed(JSONObject settings, String name, String base) throws Exception {
		String url = settings.getString(name);
		try {
			VideoFeed.create(url);
		} catch (RuntimeException notAFeed) {
			return;
		}
		settings.put(name, url.replaceFirst("^\\w+://[^/]+", base));
	}

	/** Runs the main looper until done holds, or 10 s have passed. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Builds the screen that the intent names, as Android would. */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Builds the next screen that this one started; null when it started none. */
	public static Activity next(Activity screen) throws ClassNotFoundException {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		return intent == null ? null : open(intent);
	}

	/** The rows of a screen's video list. */
	public static ViewGroup videoRows(Activity screen) {
		return (ViewGroup)((ViewGroup)screen.findViewById(R.id.videos_scroll)).getChildAt(0);
	}

	/**
	 * Taps the launcher icon, then follows the screens that the app starts until one stays: the
	 * home screen, with its videos or its error dialog.
	 */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		while (true) {
			final Activity current = screen;
			idleUntil(() -> current.isFinishing() || shadowOf(current).peekNextStartedActivity() != null
					|| ShadowDialog.getLatestDialog() != null);
			if (!current.isFinishing()) {
				return current;
			}
			screen = next(current);
		}
	}
}

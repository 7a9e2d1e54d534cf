/*
 * The app's start on the stand-in host: launches it as a phone would, on the stand-in video API,
 * and prints what its home screen shows. The README's start command runs it.
 */
package stubs;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetra.asianmodels.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.useStandInApi();
		Activity home = AppHost.launch();
		Activity next = AppHost.next(home);
		System.out.println("Home screen: " + home.getClass().getSimpleName() + ", then it opened " + (next == null ? "nothing" : next.getClass().getSimpleName()));
		print("Featured", (ViewGroup)home.findViewById(R.id.featured_videos_wrapper), R.id.featured_video_title);
		print("Listed", AppHost.videoRows(home), R.id.video_title);
	}

	private static void print(String heading, ViewGroup list, int titleId) {
		System.out.println(heading + ":");
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("  " + ((TextView)list.getChildAt(i).findViewById(titleId)).getText());
		}
	}
}

/*
 * Displays the app title from config and the installed package's version name, and restarts the
 * app instead when it is not initialized.
 */
package com.lannetra.asianmodels.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.lannetra.asianmodels.R;

import org.json.JSONException;

public class VideoApp_About extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without initialized app state the config cannot be used, so the app is restarted rather
		// than the screen being built.
		if (!app.initialized) {
			restartApp();
		} else {
			setContentView(R.layout.activity_video_app__about);

			try {

				// If applyColors throws, the title and version are both skipped, but
				// initCommonViews still runs.
				applyColors();
				TextView appTitle = (TextView)findViewById(R.id.about_application_title);
				appTitle.setText(config.getString("title", "default title"));

				try {
					TextView versionNumber = (TextView)findViewById(R.id.about_version_number);
					// Reads this package's own versionName; for example "1.2" is shown as "Version
					// 1.2".
					String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
					versionNumber.setText("Version " + versionName);
				} catch (PackageManager.NameNotFoundException e) {
				}

			} catch (JSONException e) {
			}

			initCommonViews();
		}

	}

}

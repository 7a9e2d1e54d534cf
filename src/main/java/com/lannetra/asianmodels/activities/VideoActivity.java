/*
 * Base for the video screens. onCreate lays out activity_video, reads the Video passed in the
 * "video" extra, fills in title and description, and keeps the favourite button label in step with
 * app.favorites. It then hands the player frame to the subclass's play. The extra must be present,
 * since video is used without a null check.
 */
package com.lannetra.asianmodels.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannetra.asianmodels.R;
import com.lannetra.asianmodels.models.Video;

import org.json.JSONException;

/**
 * Shows the Video of the "video" extra: its player, title, description and favourite button.
 */
public abstract class VideoActivity extends BaseActivity
{
	protected Video video;
	private Button favoriteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		try {
			// Without usable colour settings the layout's defaults stay.
			applyColors();
		} catch (JSONException ex) {
			// default color
		}

		video = getIntent().getParcelableExtra("video");
		((TextView)findViewById(R.id.video_title)).setText(video.getTitle());
		((TextView)findViewById(R.id.video_description)).setText(video.getDescription());

		favoriteButton = (Button)findViewById(R.id.btn_favorite);
		showFavorite();
		favoriteButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Toggles membership, then relabels by asking the store again, so the label
				// follows what the favourites database holds.
				if (app.favorites.contains(video)) {
					app.favorites.remove(video);
				} else {
					app.favorites.add(video);
				}
				showFavorite();
			}
		});

		// play runs after the views are filled and before the header buttons are bound.
		play((FrameLayout)findViewById(R.id.video_player));
		initCommonViews();
	}

	private void showFavorite()
	{
		favoriteButton.setText(app.favorites.contains(video) ? "Remove from favorites" : "Add to favorites");
	}

	protected abstract void play(FrameLayout player);
}

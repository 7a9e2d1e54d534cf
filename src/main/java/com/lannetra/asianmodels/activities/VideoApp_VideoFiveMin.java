/*
 * Plays the video's url directly in a VideoView with the standard media controls, added to the
 * player frame and started at once.
 */
package com.lannetra.asianmodels.activities;

import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoApp_VideoFiveMin extends VideoActivity
{
	@Override
	protected void play(FrameLayout player)
	{
		VideoView videoView = new VideoView(this);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(video.getUrl()));
		player.addView(videoView);
		videoView.start();
	}
}

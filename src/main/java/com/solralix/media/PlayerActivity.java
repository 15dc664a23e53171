/*
 * Plays one video: the intent's "url" string extra is what the VideoView plays, starting at once,
 * while the serialized "video" extra, a VideoFile, supplies only the caption of name, formatted
 * duration and width x height.
 */
package com.solralix.media;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.solralix.x141.R;

public class PlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		VideoFile video = (VideoFile) getIntent().getSerializableExtra("video");
		((TextView) findViewById(R.id.video_info)).setText(video.getName() + " " + video.getFormatedDuration() + " " + video.getWidth() + "x" + video.getHeight());
		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		videoView.start();
	}
}

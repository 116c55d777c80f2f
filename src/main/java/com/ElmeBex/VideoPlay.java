package com.ElmeBex;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

/**
 * Plays the stream named by the videoUrl extra, with media controls.
 */
public class VideoPlay extends Activity {
    /** Called when the activity is first created. */
	ProgressBar pb;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.videoplay);
        // The activity must be started with extras; getExtras() returns null otherwise.
        Bundle bundle=getIntent().getExtras();
        String videoUrl=bundle.getString("videoUrl");
        System.out.println("Video URL on video Play Activity : "+videoUrl);
        VideoView mVideoView = (VideoView)findViewById(R.id.video);
        pb = (ProgressBar) findViewById(R.id.ProgressBar02);
        Uri video = Uri.parse(videoUrl);
        mVideoView.setVideoURI(video);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.start();
        // set listener for when the video stream is ready for 
        // playing
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp) 
            {
                pb.setVisibility(View.GONE);
            }
        });
    }
}

/*
 * Fetches an episode on one background thread and plays it from the main thread. startStreaming
 * makes a cache file and starts the thread. downloadAudioIncrement copies the stream into the
 * file, posting a progress update after every chunk, then posts startMediaPlayer. That method
 * prepares the MediaPlayer from the file, rescales the seek bar to milliseconds and begins the
 * one-second position loop. interrupt() sets the volatile flag that both the read loop and the
 * final post check, so a replaced streamer neither keeps fetching nor starts playing.
 */
package com.garnotor.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ElmeBex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Streams one podcast episode: a background thread fetches it from its URL into a cache file while
 * the kilobytes read are shown, and the episode plays once it is all in. Views are only touched on
 * the main thread.
 */
public class StreamingMediaPlayer {

	TextView textStreamed;
	ImageButton playButton;
	Button streamButton;
	SeekBar progressBar;
	Context context;
	/**
	 * Made with the streamer, so it is never null; it gets its data source once the fetch ends.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	File downloadingMediaFile;
	Thread streamThread;
	long mediaLengthInKb;
	long mediaLengthInSeconds;
	/**
	 * Written only by the fetch thread; fireDataLoadUpdate copies it before posting, so the main
	 * thread shows the value of that chunk.
	 */
	int totalKbRead = 0;
	/**
	 * Set by interrupt(); the fetch stops at its next read and the episode is never started.
	 */
	volatile boolean isInterrupted = false;
	final Handler handler = new Handler(Looper.getMainLooper());

	public StreamingMediaPlayer(Context context, TextView textStreamed, ImageButton playButton, Button streamButton, SeekBar progressBar)
	{
		this.context = context;
		this.textStreamed = textStreamed;
		this.playButton = playButton;
		this.streamButton = streamButton;
		this.progressBar = progressBar;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * Starts the fetch of mediaUrl on a background thread and returns at once. The lengths tell how
	 * far along the fetch is; a failed fetch is only printed.
	 */
	public void startStreaming(final String mediaUrl, long mediaLengthInKb, long mediaLengthInSeconds) throws IOException {
		this.mediaLengthInKb = mediaLengthInKb;
		this.mediaLengthInSeconds = mediaLengthInSeconds;
		// Made before the thread starts, so a failure to create the file is thrown to the caller
		// rather than printed.
		downloadingMediaFile = File.createTempFile("downloadingMedia", ".dat", context.getCacheDir());

		streamThread = new Thread(new Runnable() {
			public void run() {
				try {
					downloadAudioIncrement(mediaUrl);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		streamThread.start();
	}

	private void downloadAudioIncrement(String mediaUrl) throws IOException {
		URLConnection cn = new URL(mediaUrl).openConnection();
		InputStream stream = cn.getInputStream();
		FileOutputStream out = new FileOutputStream(downloadingMediaFile);
		try {
			byte[] buf = new byte[16384];
			long totalBytesRead = 0;
			int numread;
			// The flag is tested before each read, so an interrupt stops the copy after the chunk
			// in hand; the finally block then closes the partial file.
			while (!isInterrupted && (numread = stream.read(buf)) != -1) {
				out.write(buf, 0, numread);
				totalBytesRead += numread;
				// Whole kilobytes, rounded down: 40000 bytes read gives 39.
				totalKbRead = (int) (totalBytesRead / 1024);
				fireDataLoadUpdate();
			}
		} finally {
			stream.close();
			out.close();
		}
		handler.post(new Runnable() {
			public void run() {
				// Checked again on the main thread, because interrupt() may come after the last
				// read but before this post runs.
				if (!isInterrupted) {
					startMediaPlayer();
				}
			}
		});
	}

	// The secondary progress is the share of mediaLengthInKb read so far, on the bar's own scale.
	private void fireDataLoadUpdate() {
		final int kbRead = totalKbRead;
		handler.post(new Runnable() {
			public void run() {
				textStreamed.setText(kbRead + " Kb read");
				// The cast makes the product long, so it cannot overflow int before the division.
				// With a max of 100, 512 Kb read and a length of 2048 Kb, the bar shows 25.
				// mediaLengthInKb must not be zero here.
				progressBar.setSecondaryProgress((int) (progressBar.getMax() * (long) kbRead / mediaLengthInKb));
			}
		});
	}

	private void startMediaPlayer() {
		try {
			mediaPlayer.setDataSource(downloadingMediaFile.getAbsolutePath());
			mediaPlayer.prepare();
			// The bar counts milliseconds, as Podcast_View's seek listener expects.
			progressBar.setMax(mediaPlayer.getDuration());
			progressBar.setSecondaryProgress(progressBar.getMax());
			mediaPlayer.start();
			playButton.setBackgroundResource(R.drawable.btn_pause);
			startPlayProgressUpdater();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the seek bar and the time label to the playing position, and again every second while
	 * the episode plays.
	 */
	public void startPlayProgressUpdater() {
		int position = mediaPlayer.getCurrentPosition();
		progressBar.setProgress(position);
		// Minutes and seconds from milliseconds: 754000 gives 12 and 34, shown as 12:34.
		textStreamed.setText(String.format("%02d:%02d", position / 60000, position / 1000 % 60));
		if (mediaPlayer.isPlaying()) {
			handler.postDelayed(new Runnable() {
				public void run() {
					startPlayProgressUpdater();
				}
			}, 1000);
		}
	}

	/**
	 * Stops the fetch and the playback of this streamer, so that the one replacing it plays alone.
	 */
	public void interrupt() {
		isInterrupted = true;
		if (streamThread != null) {
			streamThread.interrupt();
		}
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}
}

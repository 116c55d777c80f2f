/*
 * Tests the video list opened from menu_video: both language tabs with their second pages, rows
 * cached in video_list_english and shown offline, the video detail screen, and VideoPlay. Tapping
 * the detail thumbnail must pause a podcast that the static Podcast_View.audioStreamer is playing
 * and start a view intent for the video.
 */
package com.ElmeBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

public class VideoTest extends AppTest {
	/**
	 * Ids of the English and Portuguese list views.
	 */
	static final int EN = R.id.podcast_list_listview_english, PT = R.id.podcast_list_listview_portugage;

	static Video_List openVideos(Activity from) {
		click(from.findViewById(R.id.menu_video));
		return AppTest.<Video_List>follow(from).get();
	}

	/** Loads the English videos once online, then opens the list again offline. */
	Video_List cachedThenOffline() {
		waitForRows(openVideos(AppTest.<Podcast_List>launch().get()), EN, 5);
		resetState();
		offline();
		return openVideos(AppTest.<Podcast_List>launch().get());
	}

	@Test
	public void job10_videoListPagesAndThePortugueseTabWithItsSecondPage() {
		Video_List videos = openVideos(AppTest.<Podcast_List>launch().get());

		assertEquals("Keynote: Projects that Matter", waitForRows(videos, EN, 5).get(0));
		assertEquals("01 June 2012", PodcastViewTest.text(videos, R.id.padcast_list_row_date));
		// One page of five videos is stored.
		assertEquals("5", column("select count(*) from video_list_english").get(0));
		assertEquals("Load More Videos", loadMore(videos, EN).getText().toString());
		// Load more adds a sixth row, from the second page.
		click(loadMore(videos, EN));
		assertEquals("Closing Talk", waitForRows(videos, EN, 6).get(5));

		click(videos.findViewById(R.id.padcast_list_language_portuguese));
		// The Portuguese tab makes its own list visible and loads it separately.
		assertEquals(View.VISIBLE, videos.findViewById(PT).getVisibility());
		assertEquals("Palestra: Projetos que Importam", waitForRows(videos, PT, 5).get(0));
		assertEquals("Carregar mais vídeos", loadMore(videos, PT).getText().toString());
		click(loadMore(videos, PT));
		assertEquals("Palestra de Encerramento", waitForRows(videos, PT, 6).get(5));
	}

	@Test
	public void job10_offlineVideosComeFromTheCache() {
		assertEquals("Interview on Agile", waitForRows(cachedThenOffline(), EN, 5).get(1));
	}

	@Test
	public void job11_videoDetailShowsTheThumbnailWhoseTapPausesThePodcastAndOpensTheVideo() {
		// Opened from the list while the first episode plays, so the thumbnail tap can be checked
		// for pausing it.
		Video_List videos = openVideos(PodcastViewTest.playFirstEpisode().get());
		waitForRows(videos, EN, 5);
		click(row(videos, EN, 1));
		Video_View view = AppTest.<Video_View>follow(videos).get();

		assertEquals("Interview on Agile", PodcastViewTest.text(view, R.id.padcast_view_title));
		assertEquals("02 June 2012", PodcastViewTest.text(view, R.id.padcast_list_row_date));
		assertEquals("About Interview on Agile.", PodcastViewTest.text(view, R.id.padcast_list_row_content));
		ImageView thumbnail = (ImageView) view.findViewById(R.id.padcast_list_row_preview);
		// The thumbnail loads in the background, so the test waits for it before tapping.
		waitFor(() -> thumbnail.getDrawable() != null);
		click(thumbnail);
		assertFalse(Podcast_View.audioStreamer.getMediaPlayer().isPlaying());
		Intent watch = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, watch.getAction());
		assertEquals("http://www.youtube.example/embed/video12", watch.getDataString());
	}

	@Test
	public void job11_offlineVideoDetailShowsTheCachedRow() {
		Video_List videos = cachedThenOffline();
		waitForRows(videos, EN, 5);
		click(row(videos, EN, 2));
		Video_View view = AppTest.<Video_View>follow(videos).get();

		assertEquals("Workshop Highlights", PodcastViewTest.text(view, R.id.padcast_view_title));
		assertEquals("03 June 2012", PodcastViewTest.text(view, R.id.padcast_list_row_date));
		// Offline, the preview falls back to R.drawable.novideo.
		assertEquals(R.drawable.novideo, PodcastViewTest.drawable(view.findViewById(R.id.padcast_list_row_preview)));
	}

	@Test
	public void job20_videoPlayPlaysTheUrlItIsGiven() {
		String url = "http://www.videosite.example/stream/video12.3gp";
		// VideoPlay takes the address from the videoUrl extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlay.class).putExtra("videoUrl", url);
		VideoPlay play = AppTest.<VideoPlay>start(intent).get();
		ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.video));

		assertEquals(url, video.getVideoURIString());
		// START means playback was requested as soon as the screen was created.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(View.VISIBLE, play.findViewById(R.id.ProgressBar02).getVisibility());
		// Calling the prepared listener directly simulates a finished preparation; null is passed
		// because no player is available. The progress bar is then hidden.
		video.getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, play.findViewById(R.id.ProgressBar02).getVisibility());
	}
}

/*
 * Robolectric tests of the podcast detail screen. It is reached by tapping a row of the launched
 * podcast list, and the tests check its metadata, the favourite toggle stored in favrite_en,
 * saving an episode to external storage, streaming and offline playback, and the playing flag on
 * list rows. Playback goes through the static fields Podcast_View.audioStreamer and
 * offlineaudioStreamer. These outlive a single screen, so a player taken from one screen can still
 * be checked after another screen starts playing. Every test waits for the list rows before
 * tapping one. The helpers open, playFirstEpisode, text, drawable and launchAndWait are reused by
 * ShareTest and VideoTest.
 */
package com.ElmeBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garnotor.media.OfflineMediaPlayer;
import com.garnotor.media.StreamingMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PodcastViewTest extends AppTest {
	/**
	 * Id of the English list view; rows are counted, read and tapped inside it.
	 */
	static final int EN = R.id.podcast_list_listview_english;
	/**
	 * A relative path, so it resolves against the working directory of the test run; its length is
	 * the size that a finished download must reach.
	 */
	static final File EPISODE = new File("stubs/content/wp-content/uploads/podcasts/episode.mp3");

	/** Opens an English podcast row, as a tap on it does. */
	static ActivityController<Podcast_View> open(ActivityController<Podcast_List> list, int index) {
		click(row(list.get(), EN, index));
		// The list is paused before the started screen is followed, the same order Android uses
		// when another activity comes to the front.
		list.pause();
		return follow(list.get());
	}

	/** Opens the first English podcast from the launched list and plays it; gives the list. */
	static ActivityController<Podcast_List> playFirstEpisode() {
		ActivityController<Podcast_List> list = launch();
		waitForRows(list.get(), EN, 5);
		click(open(list, 0).get().findViewById(R.id.button_play));
		// Playback has not begun when the click returns, so the test polls until the player
		// reports playing.
		waitFor(() -> Podcast_View.audioStreamer.getMediaPlayer().isPlaying());
		// Gives back the list rather than the detail screen, so callers can open other screens
		// from the list while the episode keeps playing.
		return list;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int drawable(View view) {
		// The resource id the background was created from, so tests can compare it with R.drawable
		// ids instead of drawable objects.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static int flag(Activity list, String tag) {
		// Searches the whole window for the row tagged with id plus language, such as "2en", and
		// returns the visibility of that row's playing flag.
		return list.getWindow().getDecorView().findViewWithTag(tag).findViewById(R.id.padcast_list_row_playing_flag).getVisibility();
	}

	@Test
	public void job4_detailShowsThePodcastTogglesTheFavouriteAndSavesTheEpisode() {
		ActivityController<Podcast_List> list = launch();
		waitForRows(list.get(), EN, 5);
		// Index 1 is the second English row, whose id is '2', as the favourites query below shows.
		ActivityController<Podcast_View> view = open(list, 1);
		Podcast_View screen = view.get();

		assertEquals("The Leader's Mindset", text(screen, R.id.padcast_view_title));
		assertEquals("12 February 2012", text(screen, R.id.padcast_list_row_date));
		assertEquals("Duration 12:10", text(screen, R.id.padcast_list_row_duration));
		assertEquals("Views : 134", text(screen, R.id.padcast_list_row_view));
		assertEquals("Episode 2: The Leader's Mindset.", text(screen, R.id.padcast_list_row_content));
		// A delta of 0 requires the rating to be exactly 4.
		assertEquals(4.0f, ((RatingBar) screen.findViewById(R.id.padcast_list_row_ratting)).getRating(), 0);

		View star = screen.findViewById(R.id.padcast_list_row_like);
		// The first tap stores the podcast in favrite_en under its id, and the second tap removes
		// it, leaving the table empty.
		click(star);
		assertEquals(R.drawable.btn_fav_on, drawable(star));
		assertEquals(Arrays.asList("The Leader's Mindset"), column("select enpost_title from favrite_en where id = '2'"));
		click(star);
		assertEquals(R.drawable.btn_fav_off, drawable(star));
		assertEquals(0, column("select id from favrite_en").size());

		click(screen.findViewById(R.id.padcast_list_row_download_yes));
		// The file name ends in the language and the id, like testen1.mp3 for the first row in
		// job6.
		File saved = new File(Environment.getExternalStorageDirectory(), "Podcast/testen2.mp3");
		// The download finishes in the background, so completion is taken as the saved file
		// reaching the source file's exact length; a partial file is shorter.
		waitFor(() -> saved.length() == EPISODE.length());
		// The screen goes through pause and resume, so the checks see the state it shows when it
		// comes back to the front after the download.
		view.pause().resume();
		assertEquals("available offline", text(screen, R.id.padcast_offline));
		assertEquals(View.GONE, screen.findViewById(R.id.padcast_list_row_download_yes).getVisibility());
	}

	@Test
	public void job5_playStreamsTheEpisodeAndTheListMarksThePlayingRow() {
		ActivityController<Podcast_List> list = launch();
		waitForRows(list.get(), EN, 5);
		Podcast_View first = open(list, 0).get();
		ImageButton play = (ImageButton) first.findViewById(R.id.button_play);
		click(play);
		waitFor(() -> Podcast_View.audioStreamer.getMediaPlayer().isPlaying());
		// The player is kept in a variable, so later checks still target this episode after the
		// static streamer moves to the second one.
		MediaPlayer player = Podcast_View.audioStreamer.getMediaPlayer();
		assertEquals(R.drawable.btn_pause, drawable(play));

		// Advances the main looper clock by 3.5 s and runs the updates posted in that time.
		// Progress is in milliseconds, so it falls between 3000 and 3500, and the label shows the
		// whole seconds, 00:03.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		int progress = ((SeekBar) first.findViewById(R.id.progress_bar)).getProgress();
		assertTrue(progress >= 3000 && progress <= 3500);
		assertEquals("00:03", text(first, R.id.time_duration));
		// The same button pauses and resumes one player, swapping its drawable between btn_pause
		// and btn_play.
		click(play);
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.btn_play, drawable(play));
		click(play);
		assertTrue(player.isPlaying());

		// This button finishes the detail screen, and resuming the list redraws its flags.
		click(first.findViewById(R.id.padcast_view_podcast));
		assertTrue(first.isFinishing());
		list.resume();
		assertEquals(View.VISIBLE, flag(list.get(), "1en"));

		Podcast_View second = open(list, 1).get();
		click(second.findViewById(R.id.button_play));
		waitFor(() -> Podcast_View.audioStreamer.getMediaPlayer().isPlaying());
		// Playing the second episode stops the first player, so only row "2en" is flagged
		// afterwards.
		assertFalse(player.isPlaying());
		click(second.findViewById(R.id.padcast_view_podcast));
		list.resume();
		assertEquals(View.VISIBLE, flag(list.get(), "2en"));
		assertEquals(View.GONE, flag(list.get(), "1en"));
	}

	@Test
	public void job5_aPortugueseEpisodePlayedMarksItsRowOnTheList() {
		ActivityController<Podcast_List> list = launchAndWait();
		click(list.get().findViewById(R.id.padcast_list_language_portuguese));
		waitForRows(list.get(), PodcastListTest.PT, 5);
		click(row(list.get(), PodcastListTest.PT, 0));
		// Pause before follow, as in open.
		list.pause();
		Podcast_View view = AppTest.<Podcast_View>follow(list.get()).get();
		click(view.findViewById(R.id.button_play));
		waitFor(() -> Podcast_View.audioStreamer.getMediaPlayer().isPlaying());

		click(view.findViewById(R.id.padcast_view_podcast));
		list.resume();
		// Portuguese rows are tagged with the pt suffix.
		assertEquals(View.VISIBLE, flag(list.get(), "1pt"));
	}

	@Test
	public void job5_anEpisodeTheServerLacksPlaysNothing() throws IOException, InterruptedException {
		Podcast_View screen = open(launchAndWait(), 0).get();
		TextView label = (TextView) screen.findViewById(R.id.time_duration);
		ImageButton play = (ImageButton) screen.findViewById(R.id.button_play);
		// A separate streamer built on the screen's own views, so the static
		// Podcast_View.audioStreamer is not touched.
		StreamingMediaPlayer streamer = new StreamingMediaPlayer(screen, label, play,
				(Button) screen.findViewById(R.id.button_stream), (SeekBar) screen.findViewById(R.id.progress_bar));

		// The path names a file the served content does not have.
		streamer.startStreaming("http://podcasts.example/wp-content/uploads/podcasts/missing.mp3", 5208, 216);
		// The real-time sleep gives the failed request time to end; idling the looper then runs
		// any UI updates it posted before the asserts.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(streamer.getMediaPlayer().isPlaying());
		assertEquals("00:00", label.getText().toString());
	}

	@Test
	public void job6_offlinePlayPlaysTheSavedFile() throws IOException {
		// The online launch comes before the copy. Files.copy throws if the Podcast folder is
		// missing or the target already exists.
		waitForRows(AppTest.<Podcast_List>launch().get(), EN, 5);
		File saved = new File(Environment.getExternalStorageDirectory(), "Podcast/testen1.mp3");
		Files.copy(EPISODE.toPath(), saved.toPath());
		// Offline after resetState, the next list and detail can only show what the online run
		// stored.
		resetState();
		offline();

		Podcast_View screen = open(launchAndWait(), 0).get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.offlineplayer).getVisibility());
		assertEquals("available offline", text(screen, R.id.padcast_offline));
		ImageButton play = (ImageButton) screen.findViewById(R.id.button_play1);
		click(play);
		MediaPlayer player = Podcast_View.offlineaudioStreamer.getMediaPlayer();
		assertTrue(player.isPlaying());
		// The data source is the saved file, proving playback reads the local copy.
		assertEquals(DataSource.toDataSource(saved.getPath()), shadowOf(player).getDataSource());
		assertEquals(R.drawable.btn_pause, drawable(play));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		SeekBar bar = (SeekBar) screen.findViewById(R.id.progress_bar1);
		// After 2 s of looper time, the bar is polled until it reports exactly 2000 ms.
		waitFor(() -> bar.getProgress() == 2000);
		click(play);
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.btn_play, drawable(play));
		click(play);
		assertTrue(player.isPlaying());
	}

	@Test
	public void job6_theOfflineTimeLabelFollowsTheSeekBar() {
		Context context = RuntimeEnvironment.getApplication();
		SeekBar bar = new SeekBar(context);
		TextView label = new TextView(context);
		// The player is not kept; the test relies only on what it attaches to the bar and the
		// label.
		new OfflineMediaPlayer(bar, new ImageButton(context), "testen1.mp3", label);
		// The max is set first because a SeekBar clamps progress to its max, which starts at 100.
		// 5000 ms then shows as 00:05.
		bar.setMax(60000);
		bar.setProgress(5000);

		assertEquals("00:05", label.getText().toString());
	}

	@Test
	public void job9_favouritesListTheMarkedPodcastsAndOpenThem() {
		Podcast_View view = open(launchAndWait(), 1).get();
		// Marking the second podcast and playing it means the favourites list must both list it
		// and flag it as playing.
		click(view.findViewById(R.id.padcast_list_row_like));
		click(view.findViewById(R.id.button_play));
		waitFor(() -> Podcast_View.audioStreamer.getMediaPlayer().isPlaying());
		click(view.findViewById(R.id.menu_more));
		More more = AppTest.<More>follow(view).get();
		click(more.findViewById(R.id.more_Faverites));
		FavPodcast_List favourites = AppTest.<FavPodcast_List>follow(more).get();

		// Exactly one favourite row, titled like the marked podcast.
		assertEquals(Arrays.asList("The Leader's Mindset"), waitForRows(favourites, EN, 1));
		assertEquals(View.VISIBLE, flag(favourites, "2en"));
		click(row(favourites, EN, 0));
		Podcast_View again = AppTest.<Podcast_View>follow(favourites).get();
		assertEquals("The Leader's Mindset", text(again, R.id.padcast_view_title));
		// The favourite state is read back from storage when the detail opens again.
		assertEquals(R.drawable.btn_fav_on, drawable(again.findViewById(R.id.padcast_list_row_like)));
	}

	@Test
	public void job9_noFavouritesGivesTheToast() {
		Podcast_List list = AppTest.<Podcast_List>launch().get();
		click(list.findViewById(R.id.menu_more));
		More more = AppTest.<More>follow(list).get();
		click(more.findViewById(R.id.more_Faverites));
		// The started favourites screen is not inspected; the toast is expected because favrite_en
		// is empty.
		follow(more);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("You didn't mark as favorite any podcast yet.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Launches the list and waits until the English list holds five rows, one page of content.
	 */
	static ActivityController<Podcast_List> launchAndWait() {
		ActivityController<Podcast_List> list = launch();
		waitForRows(list.get(), EN, 5);
		return list;
	}
}

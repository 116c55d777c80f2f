/*
 * Tests chain launch, click and follow. A click idles the looper so the screen's startActivity has
 * been recorded, and follow builds that screen from the recorded Intent. Waits go through waitFor,
 * which keeps idling the main looper so the results that background fetches post reach the views.
 * Reads go through titles, loadMore and row for list panels, and through column for the database.
 */
package com.ElmeBex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ElmeBex.db.DBAdapter;
import com.ElmeBex.handler.Share;
import com.ElmeBex.handler.parser;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app under Robolectric against the stand-in content server, which every request reaches
 * as the http proxy, and puts the app's process-wide state back between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static ContentServer server;
	static int port;

	@BeforeClass
	public static void startServer() throws IOException {
		server = new ContentServer(new File("stubs/content"));
		// The host is set once for the class, but the port is set per test in resetState, since
		// offline() overwrites the port and not the host.
		System.setProperty("http.proxyHost", "127.0.0.1");
		port = server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void resetState() {
		// Restores the server's port after any offline() in an earlier test or earlier in this
		// one.
		System.setProperty("http.proxyPort", String.valueOf(port));
		Share.langval = "English";
		Share.displayingtillpageno_podcast_english = "1";
		Share.displayingtillpageno_podcast_portugage = "1";
		Share.displayingtillpageno_video_podcast_english = "1";
		Share.displayingtillpageno_video_podcast_portugage = "1";
		Share.playingforid_podcast_english = "";
		Share.playingforid_podcast_portu = "";
		Share.playingforid_video_podcast_english = "";
		Share.playingforid_video_podcast_portugage = "";
		Share.copy = Share.email = Share.openinbrowser = true;
		Share.facebook = Share.twitter = Share.googlereader = true;
		share.pd_list_en = share.pd_list_pt = share.vd_list_en = share.vd_list_pt = false;
		share.songindex = "";
		share.songtitle = "";
		// Emptied so a screen cannot reuse lists parsed in an earlier test. A test that resets
		// midway relies on this to prove that what it shows next came from the database.
		parser.Podcast_Lists.clear();
		parser.Podcast_Lists_portugage.clear();
		parser.Video_Lists.clear();
		parser.Video_Lists_portugage.clear();
		parser.twitter_Lists.clear();
		parser.bioGraphy_page_content_english = parser.bioGraphy_page_content_portuguge = null;
		parser.consulting_page_content_english = parser.consulting_page_content_portugage = null;
		// Robolectric's player stands for the device's: every episode plays for a minute.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	// With the players gone, Podcast_View's progress threads end.
	@After
	public void dropPlayers() {
		Podcast_View.audioStreamer = null;
		Podcast_View.offlineaudioStreamer = null;
	}

	/** Starts the app as the launcher does. */
	static <T extends Activity> ActivityController<T> launch() {
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the launcher Intent of this package, so the test starts whatever activity the
		// manifest marks as the entry screen.
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Starts the screen that the given one asked for last, with the Intent it sent. */
	static <T extends Activity> ActivityController<T> follow(Activity from) {
		// getNextStartedActivity takes the Intent off the shadow's queue, so a second call on the
		// same screen gets the one after it. When none is recorded it gives null, and start fails
		// with a NullPointerException.
		return start(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> start(Intent intent) {
		try {
			// The class comes from the Intent's component, so the Intent must name its target
			// explicitly; setup() then runs the lifecycle through resume before the controller is
			// returned.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds, giving background work ten seconds. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idled before each check so runnables posted from background threads run on the main
			// thread and change the views under test.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void click(View view) {
		view.performClick();
		// Idled after the click so work the listener posted has run before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the app's connectivity check finds none.
		shadowOf(cm).setActiveNetworkInfo(null);
		// and no request gets through: nothing listens on port 1
		System.setProperty("http.proxyPort", "1");
	}

	/** The titles of the rows in a list panel, in order. */
	static List<String> titles(Activity screen, int panel) {
		LinearLayout rows = (LinearLayout) screen.findViewById(panel);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.padcast_list_row_title);
			// Children without a title view, such as the load-more row at the foot, are skipped,
			// so only episode rows are counted.
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	/** Waits until a list panel shows the given number of rows. */
	static List<String> waitForRows(Activity screen, int panel, int count) {
		waitFor(() -> titles(screen, panel).size() == count);
		return titles(screen, panel);
	}

	/** The load-more label at the foot of a list panel. */
	static TextView loadMore(Activity screen, int panel) {
		LinearLayout rows = (LinearLayout) screen.findViewById(panel);
		// Takes the last child to be a layout whose first child is the label; call it only once
		// the panel has its foot row.
		return (TextView) ((LinearLayout) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(0);
	}

	static View row(Activity screen, int panel, int index) {
		return ((LinearLayout) screen.findViewById(panel)).getChildAt(index);
	}

	/** The first column of each row that the query gives, read through the app's own adapter. */
	static List<String> column(String sql) {
		// DBAdapter keeps one static connection, so this open() and close() act on the connection
		// the app itself uses.
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		Cursor c = db.selectquery(sql);
		List<String> values = new ArrayList<String>();
		while (c.moveToNext()) {
			values.add(c.getString(0));
		}
		c.close();
		db.close();
		return values;
	}
}

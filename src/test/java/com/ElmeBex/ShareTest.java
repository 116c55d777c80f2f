/*
 * Tests the share screen opened from the first English podcast's share button. Each of its six
 * rows acts on the podcast URL: the clipboard, an e-mail chooser, or view intents. Share_Edit
 * changes the static Share flags, and the next share screen reads those flags to decide which rows
 * to build. The last test checks that Podcast_Share inflates the podcast list layout.
 */
package com.ElmeBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ElmeBex.handler.Share;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

	/** The share screen of the first English podcast, opened from its share button. */
	static ActivityController<Share_Via> openShare() {
		Podcast_View view = PodcastViewTest.open(PodcastViewTest.launchAndWait(), 0).get();
		click(view.findViewById(R.id.padcast_view_share));
		return follow(view);
	}

	/**
	 * Reads each row's label in order; every child must be a TextView or the cast fails.
	 */
	static List<String> options(Share_Via share) {
		LinearLayout rows = (LinearLayout) share.findViewById(R.id.linearLayout1);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			names.add(((TextView) rows.getChildAt(i)).getText().toString());
		}
		return names;
	}

	@Test
	public void job7_eachShareOptionActsOnThePodcastUrl() {
		Share_Via share = openShare().get();
		LinearLayout rows = (LinearLayout) share.findViewById(R.id.linearLayout1);
		String url = "http://podcasts.example/en/podcast-1/";
		// The URL percent-encoded (':' as %3A, '/' as %2F), because the share addresses carry it
		// in a query parameter.
		String encoded = "http%3A%2F%2Fpodcasts.example%2Fen%2Fpodcast-1%2F";
		// Rows in order: copy link, e-mail, open in browser, then three share services.
		assertEquals(6, rows.getChildCount());

		click(rows.getChildAt(0));
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

		click(rows.getChildAt(1));
		// getNextStartedActivity removes the oldest recorded intent, so each click is matched with
		// its own intent.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		assertEquals(url, mail.getStringExtra(Intent.EXTRA_TEXT));

		// Rows 2 to 5: the plain URL for the browser, then the three share addresses with the
		// encoded URL.
		String[] addresses = { url, "http://www.facebook.com/sharer.php?u=" + encoded,
				"http://twitter.com/share?url=" + encoded, "http://www.google.com/reader/link?url=" + encoded };
		for (int i = 0; i < addresses.length; i++) {
			click(rows.getChildAt(2 + i));
			Intent view = shadowOf(share).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(addresses[i], view.getDataString());
		}

		click(share.findViewById(R.id.edit_done));
		assertEquals(Share_Edit.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
		click(share.findViewById(R.id.cancel));
		assertTrue(share.isFinishing());
	}

	@Test
	public void job8_shareEditTogglesTheOptionsThatTheNextShareShows() {
		ActivityController<Share_Via> share = openShare();
		click(share.get().findViewById(R.id.edit_done));
		// The share screen is paused before Share_Edit is followed, so resuming it later makes it
		// rebuild its rows.
		share.pause();
		Share_Edit edit = AppTest.<Share_Edit>follow(share.get()).get();
		assertEquals(R.drawable.notifon, PodcastViewTest.drawable(edit.findViewById(R.id.l1e1)));

		// l1l1 turns copying off; the two taps on l2l3 cancel out, so googlereader ends up true
		// again.
		click(edit.findViewById(R.id.l1l1));
		click(edit.findViewById(R.id.l2l3));
		click(edit.findViewById(R.id.l2l3));
		assertFalse(Share.copy);
		assertTrue(Share.googlereader);
		assertEquals(R.drawable.notifoff, PodcastViewTest.drawable(edit.findViewById(R.id.l1e1)));
		assertEquals(R.drawable.notifon, PodcastViewTest.drawable(edit.findViewById(R.id.l2e3)));
		click(edit.findViewById(R.id.edit_done));
		assertTrue(edit.isFinishing());

		share.resume();
		// The copy row is gone and five rows remain, in their original order.
		assertEquals(Arrays.asList("E-mail", "Open in browser", "Facebook", "Twitter", "Google Reader"), options(share.get()));
	}

	@Test
	public void job21_podcastShareShowsThePodcastListLayout() {
		Podcast_Share screen = AppTest.<Podcast_Share>start(new Intent(RuntimeEnvironment.getApplication(), Podcast_Share.class)).get();

		assertTrue(screen.findViewById(R.id.podcast_list_listview_english) instanceof LinearLayout);
		assertEquals("English", ((TextView) screen.findViewById(R.id.padcast_list_language_english)).getText().toString());
	}
}

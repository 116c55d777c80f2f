/*
 * Tests the tweet list opened from the podcast list's Twitter menu. Online, it shows a page of
 * five tweets, newest first, and stores them in twitter_list. A load-more button fetches the next
 * page and a follow button opens the profile. Offline, the stored tweets are shown, and with
 * nothing stored the user is told to connect.
 */
package com.ElmeBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TwitterTest extends AppTest {

	static Twitter_List openTweets() {
		Podcast_List list = AppTest.<Podcast_List>launch().get();
		click(list.findViewById(R.id.menu_twitter));
		return AppTest.<Twitter_List>follow(list).get();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void job12_tweetsAreShownStoredAndPagedWithFollowAndTime() {
		Twitter_List tweets = openTweets();
		LinearLayout rows = (LinearLayout) tweets.findViewById(R.id.podcast_list_listview_english);
		// Five rows make one page.
		waitFor(() -> rows.getChildCount() == 5);

		assertEquals("Tweet number 6 about projects and people", text(rows.getChildAt(0), R.id.twitter_content));
		assertEquals("Wed, 14 Mar 2012 10:00:00 +0000", text(rows.getChildAt(0), R.id.twitter_date_time));
		ImageView picture = (ImageView) rows.getChildAt(0).findViewById(R.id.twitter_profile_picture);
		waitFor(() -> picture.getDrawable() != null);
		// column returns the count as a string.
		assertEquals("5", column("select count(*) from twitter_list").get(0));
		assertEquals("Load more tweets", PodcastViewTest.text(tweets, R.id.txtviewmore123));
		// The refresh label reads "today at" and the time, with or without a space before it.
		assertTrue(PodcastViewTest.text(tweets, R.id.cdate).matches("today at ?\\d\\d:\\d\\d"));

		click(tweets.findViewById(R.id.btnviewmorevideo));
		waitFor(() -> rows.getChildCount() == 6);
		// Tweet 1 is the only one on the second page, so it lands in the sixth row.
		assertEquals("Tweet number 1 about projects and people", text(rows.getChildAt(5), R.id.twitter_content));

		click(tweets.findViewById(R.id.twitter_follow));
		Intent follow = shadowOf(tweets).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, follow.getAction());
		assertEquals("http://mobile.twitter.com/sampleuser", follow.getDataString());
	}

	@Test
	public void job12_offlineShowsTheStoredTweets() {
		// The first online open fills twitter_list; after resetState and offline, the second open
		// can only show those rows.
		LinearLayout stored = (LinearLayout) openTweets().findViewById(R.id.podcast_list_listview_english);
		waitFor(() -> stored.getChildCount() == 5);
		resetState();
		offline();

		LinearLayout rows = (LinearLayout) openTweets().findViewById(R.id.podcast_list_listview_english);
		waitFor(() -> rows.getChildCount() == 5);
		assertEquals("Tweet number 6 about projects and people", text(rows.getChildAt(0), R.id.twitter_content));
		// Offline, the profile picture falls back to R.drawable.icon.
		assertEquals(R.drawable.icon, PodcastViewTest.drawable(rows.getChildAt(0).findViewById(R.id.twitter_profile_picture)));
	}

	@Test
	public void job12_offlineWithNoStoredTweetsAsksForAConnection() {
		// Offline before any online open, so twitter_list holds nothing to show.
		offline();
		openTweets();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("you need an internet connection"));
	}
}

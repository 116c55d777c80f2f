/*
 * Covers the podcast list: the first page in each language, load more, the cache behind it and the
 * back key. Tests launch the list, wait for a count of rows, and compare titles, labels and
 * database columns. The offline tests first fill the cache online and reset the static state so
 * nothing is kept in memory. They then rebuild the list from the database alone.
 */
package com.ElmeBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ElmeBex.handler.Share;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PodcastListTest extends AppTest {
	static final int EN = R.id.podcast_list_listview_english, PT = R.id.podcast_list_listview_portugage;

	@Test
	public void job1_englishFirstPageIsShownAndCachedWithItsPortugueseRow() {
		Podcast_List list = AppTest.<Podcast_List>launch().get();

		assertEquals(Arrays.asList("Leading Projects in Uncertain Times", "The Leader's Mindset", "Agile Teams at Scale",
				"Negotiation for Project Managers", "Managing Stakeholders"), waitForRows(list, EN, 5));
		View second = row(list, EN, 1);
		// Row labels are formatted from the episode data: the date as day, month name and year,
		// and the duration with a Duration prefix.
		assertEquals("12 February 2012", ((TextView) second.findViewById(R.id.padcast_list_row_date)).getText().toString());
		assertEquals("Duration 12:10", ((TextView) second.findViewById(R.id.padcast_list_row_duration)).getText().toString());
		assertEquals("Load more podcasts", loadMore(list, EN).getText().toString());
		// one row per episode, the apostrophe kept as ^, the Portuguese columns beside it
		assertEquals(Arrays.asList("The Leader^s Mindset|A Mentalidade do Líder|http://podcasts.example/pt/podcast-2/"),
				column("select enpost_title || '|' || ptpost_title || '|' || pturl from podcast_list where id = '2'"));
		// Five rows for five episodes: the Portuguese titles are stored beside the English ones,
		// not as extra rows.
		assertEquals(Arrays.asList("5"), column("select count(*) from podcast_list"));
	}

	@Test
	public void job2_loadMoreAppendsTheNextPageAndPortugueseTabLoadsItsOwn() {
		Podcast_List list = AppTest.<Podcast_List>launch().get();
		waitForRows(list, EN, 5);

		click(list.findViewById(R.id.padcast_list_language_portuguese));
		// The language button swaps which panel is visible rather than refilling one panel.
		assertEquals(View.VISIBLE, list.findViewById(PT).getVisibility());
		assertEquals(View.GONE, list.findViewById(EN).getVisibility());
		assertEquals("Liderando Projetos em Tempos Incertos", waitForRows(list, PT, 5).get(0));
		assertEquals("Carregar mais podcasts", loadMore(list, PT).getText().toString());
		// The sixth title shows that load more appends after the five already there instead of
		// replacing them.
		click(loadMore(list, PT));
		assertEquals("Lições de Projetos Fracassados", waitForRows(list, PT, 6).get(5));
		assertEquals("Portuguese", Share.langval);

		click(list.findViewById(R.id.padcast_list_language_english));
		click(loadMore(list, EN));
		assertEquals("Lessons from Failed Projects", waitForRows(list, EN, 6).get(5));
		assertEquals("English", Share.langval);
	}

	@Test
	public void job2_portugueseTabAfterEnglishLoadMoreShowsItsWholeFirstPage() {
		Podcast_List list = AppTest.<Podcast_List>launch().get();
		waitForRows(list, EN, 5);
		// English is now at its second page; the Portuguese tab must still begin with its own
		// first page.
		click(loadMore(list, EN));
		waitForRows(list, EN, 6);

		click(list.findViewById(R.id.padcast_list_language_portuguese));
		assertEquals("Gerenciando Partes Interessadas", waitForRows(list, PT, 5).get(4));
		assertEquals("Carregar mais podcasts", loadMore(list, PT).getText().toString());
		// the sixth podcast is cached with its own Portuguese columns, not those of the first
		click(loadMore(list, PT));
		waitForRows(list, PT, 6);
		assertEquals(Arrays.asList("Lições de Projetos Fracassados"), column("select ptpost_title from podcast_list where id = '6'"));
	}

	@Test
	public void job3_offlineBothTabsAreRebuiltFromTheCache() {
		// This online launch fills the cache; resetState then empties the parser's lists, so the
		// next launch cannot show them from memory.
		waitForRows(AppTest.<Podcast_List>launch().get(), EN, 5);
		resetState();
		offline();

		Podcast_List list = AppTest.<Podcast_List>launch().get();
		List<String> english = waitForRows(list, EN, 5);
		assertEquals("The Leader's Mindset", english.get(1));
		click(list.findViewById(R.id.padcast_list_language_portuguese));
		assertEquals("A Mentalidade do Líder", waitForRows(list, PT, 5).get(1));
		// a Portuguese row opens with its own columns, which its favourite keeps
		click(row(list, PT, 1));
		Podcast_View view = AppTest.<Podcast_View>follow(list).get();
		click(view.findViewById(R.id.padcast_list_row_like));
		assertEquals(Arrays.asList("Episode 2: A Mentalidade do Líder."), column("select ptpost_content from favrite_pt"));

		// opened on Portuguese, the English tab is rebuilt from the cache too, with no load-more row
		Podcast_List portuguese = AppTest.<Podcast_List>launch().get();
		waitForRows(portuguese, PT, 5);
		click(portuguese.findViewById(R.id.padcast_list_language_english));
		assertEquals("The Leader's Mindset", waitForRows(portuguese, EN, 5).get(1));
		// Five children and five titles together mean the offline English panel has no load-more
		// row.
		assertEquals(5, ((LinearLayout) portuguese.findViewById(EN)).getChildCount());
	}

	@Test
	public void job3_offlineWithAnEmptyCacheAsksForAConnection() {
		offline();
		Podcast_List list = AppTest.<Podcast_List>launch().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("you need an internet connection"));
		// No rows at all: nothing was cached and nothing could be fetched.
		assertEquals(0, titles(list, EN).size());
	}

	@Test
	public void job22_backOnTheListStopsPlaybackAndClosesIt() {
		Podcast_List list = PodcastViewTest.playFirstEpisode().get();

		// onKeyDown returns true, so the list handles the back key itself, stops the shared
		// streamer and finishes.
		assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(Podcast_View.audioStreamer.getMediaPlayer().isPlaying());
		assertTrue(list.isFinishing());
	}
}

/*
 * Covers the text pages: biography, consulting, training and about. Each page test opens the
 * screen and waits until the WebView has been filled, then checks the text in both languages.
 * Except for About, it also checks that the whole English page was stored as one database row. It
 * then clears the app's state, goes offline and reopens the screen to show that the same page
 * comes back from the cache.
 */
package com.ElmeBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.ElmeBex.handler.Share;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class PagesTest extends AppTest {

	/** Opens a screen of the More menu from the podcast list. */
	static <T extends Activity> T fromMore(int entry) {
		// Launches a fresh podcast list each time, so a second call yields a new screen that reads
		// the current Share.langval.
		Podcast_List list = AppTest.<Podcast_List>launch().get();
		click(list.findViewById(R.id.menu_more));
		More more = AppTest.<More>follow(list).get();
		click(more.findViewById(entry));
		return AppTest.<T>follow(more).get();
	}

	static Bio_Graphy openBiography() {
		Podcast_List list = AppTest.<Podcast_List>launch().get();
		click(list.findViewById(R.id.menu_biography));
		return AppTest.<Bio_Graphy>follow(list).get();
	}

	static ShadowWebView web(Activity screen, int id) {
		return shadowOf((WebView) screen.findViewById(id));
	}

	/** The page last put into a WebView with loadDataWithBaseURL, once it is there. */
	static String page(Activity screen, int id) {
		// Polls rather than reading once, since the page may reach the WebView after the screen's
		// setup has returned.
		waitFor(() -> web(screen, id).getLastLoadDataWithBaseURL() != null);
		return web(screen, id).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void job13_biographyIsShownInBothLanguagesCachedAndReadBackOffline() {
		Bio_Graphy bio = openBiography();
		assertEquals("Biography", PodcastViewTest.text(bio, R.id.txtTitle));
		String english = page(bio, R.id.webview_english);
		assertTrue(english.contains("body{color: #FFFFFF; background-color: #000000;}"));
		assertTrue(english.contains("<p>The speaker is a project management author, consultant and trainer.</p>"));
		// Exactly one cached row, equal to the shown page, so the stored body already holds the
		// style block and the paragraph together.
		assertEquals(Arrays.asList(english), column("select body from biography_english"));

		click(bio.findViewById(R.id.padcast_list_language_portuguese));
		assertEquals("Biografia", PodcastViewTest.text(bio, R.id.txtTitle));
		assertTrue(page(bio, R.id.webview_portugage).contains("O palestrante é autor"));

		// resetState clears the static page texts in parser, so the offline reopening can only get
		// the page from the database.
		resetState();
		offline();
		assertEquals(english, page(openBiography(), R.id.webview_english));
	}

	@Test
	public void job13_offlineWithNoCachedBiographyAsksForAConnection() {
		offline();
		openBiography();
		// The toast is awaited because it may come after the screen's setup has returned.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("you need an internet connection"));
	}

	@Test
	public void job14_consultingShowsThePageWithItsSubListsCachedPerLanguage() {
		Consulting consulting = fromMore(R.id.more_Consulting);
		assertEquals("Consulting", PodcastViewTest.text(consulting, R.id.txtTitle));
		String english = page(consulting, R.id.webview_english);
		assertTrue(english.contains("<p>Consulting for project offices.</p>"));
		// Each sub-list is nested under its bold heading, one ul per group, in the order given.
		assertTrue(english.contains("<ul><li><b>Assessments</b><ul><li>Maturity review</li><li>Portfolio review</li></ul></li></ul>"
				+ "<ul><li><b>Coaching</b><ul><li>Executive coaching</li></ul></li></ul>"));
		assertEquals(Arrays.asList(english), column("select body from consulting_english"));

		click(consulting.findViewById(R.id.padcast_list_language_portuguese));
		assertEquals("Consultoria", PodcastViewTest.text(consulting, R.id.txtTitle));
		assertTrue(page(consulting, R.id.webview_portugage).contains("<b>Avaliações</b><ul><li>Revisão de maturidade</li>"));

		resetState();
		offline();
		assertEquals(english, page(fromMore(R.id.more_Consulting), R.id.webview_english));
	}

	@Test
	public void job15_trainingShowsThePageWithItsSubListsCachedPerLanguage() {
		Traning training = fromMore(R.id.more_Training);
		String english = page(training, R.id.webview_english);
		assertTrue(english.contains("<p>Training for project teams.</p>"));
		assertTrue(english.contains("<b>Courses</b>"));
		assertTrue(english.contains("<li>Risk workshop</li>"));
		assertEquals(Arrays.asList(english), column("select body from training_english"));

		click(training.findViewById(R.id.padcast_list_language_portuguese));
		assertTrue(page(training, R.id.webview_portugage).contains("<b>Cursos</b>"));

		resetState();
		offline();
		assertEquals(english, page(fromMore(R.id.more_Training), R.id.webview_english));
	}

	@Test
	public void job16_aboutLoadsTheAuthorPageInTheChosenLanguage() {
		// About is checked with getLastLoadData instead of page(), and its text is not compared
		// against a database table.
		About about = fromMore(R.id.more_About);
		waitFor(() -> web(about, R.id.webview_english).getLastLoadData() != null);
		assertTrue(web(about, R.id.webview_english).getLastLoadData().data.contains("project management author"));

		click(about.findViewById(R.id.padcast_list_language_portuguese));
		waitFor(() -> web(about, R.id.webview_portugage).getLastLoadData() != null);
		assertTrue(web(about, R.id.webview_portugage).getLastLoadData().data.contains("O palestrante é autor"));
		// The language click on About changes the shared setting too, so the next About opened
		// starts on Portuguese.
		assertEquals("Portuguese", Share.langval);

		// opened on Portuguese, the English tab loads its page when it is chosen
		About portuguese = fromMore(R.id.more_About);
		waitFor(() -> web(portuguese, R.id.webview_portugage).getLastLoadData() != null);
		click(portuguese.findViewById(R.id.padcast_list_language_english));
		waitFor(() -> web(portuguese, R.id.webview_english).getLastLoadData() != null);
		assertTrue(web(portuguese, R.id.webview_english).getLastLoadData().data.contains("project management author"));
	}
}

/*
 * Exercises the handler package directly, with no screen: date conversion, the English podcast
 * parser on a hand-built reply, and a request the content server answers with 404.
 */
package com.ElmeBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ElmeBex.handler.WebService;
import com.ElmeBex.handler.parser;

import java.util.HashMap;

import org.junit.Test;

/** The rules of the handler package that every list and page rests on. */
public class HandlerTest extends AppTest {

	@Test
	public void anUnreadableDateBecomesEmpty() {
		assertEquals("", parser.DateFunction("05/03/2012"));
	}

	@Test
	public void aPodcastItemWithoutAKeyEndsTheParseKeepingTheItemsBeforeIt() {
		// The template's first %s is the title and the second the optional url field, so the first
		// item has a url and the second has none.
		String item = "{\"id\":\"7\",\"author\":\"1\",\"post_views\":\"1\",\"rating_average\":\"1\",\"post_date\":\"2012-01-01\","
				+ "\"post_content\":\"c\",\"post_title\":\"%s\",\"podcast\":{\"duration\":\"01:00\",\"URI\":\"e.mp3\"}%s}";
		new parser().podcast_list_english_parse("{\"result\":[" + String.format(item, "kept", ",\"url\":\"u\"") + ","
				+ String.format(item, "dropped", "") + "]}");

		assertEquals(1, parser.Podcast_Lists.size());
		assertEquals("kept", parser.Podcast_Lists.get(0).get_post_title());
	}

	@Test
	public void aFailedRequestComesBackAsTheErrorTextAndParsesToNothing() {
		// No page is served for lang=fr, so the post fails and its exception text is handed to the
		// parser, which yields no podcasts.
		String response = WebService.post("http://podcasts.example/agapi/get_podcasts/?lang=fr&p=1", new HashMap<String, String>());
		new parser().podcast_list_english_parse(response);

		assertTrue(response.startsWith("java.io.IOException: HTTP 404"));
		assertEquals(0, parser.Podcast_Lists.size());
	}
}

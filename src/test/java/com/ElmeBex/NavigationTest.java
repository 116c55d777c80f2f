/*
 * Checks that every button leads to the screen it names. Each test launches the list and clicks a
 * control. It then either builds the next screen from the Intent sent, with follow, or only reads
 * that Intent's class through next, which also takes it off the queue. The language test shows
 * that the choice kept in Share.langval carries over into the screens opened after it.
 */
package com.ElmeBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ElmeBex.handler.Share;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NavigationTest extends AppTest {
	static final int EN = R.id.podcast_list_listview_english, PT = R.id.podcast_list_listview_portugage;

	static String next(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void job17_infoOpensThePodcastsAndTheDeveloperSite() {
		Podcast_List list = AppTest.<Podcast_List>launch().get();
		click(list.findViewById(R.id.info));
		Info info = AppTest.<Info>follow(list).get();

		click(info.findViewById(R.id.padcast_view_podcast));
		assertEquals(Podcast_List.class.getName(), next(info));
		click(info.findViewById(R.id.padcast_list_row_preview));
		// The preview row opens the developer site through an ACTION_VIEW Intent rather than a
		// screen of the app.
		Intent site = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.developer.example/", site.getDataString());

		click(list.findViewById(R.id.menu_more));
		More more = AppTest.<More>follow(list).get();
		click(more.findViewById(R.id.more_Faverites));
		FavPodcast_List favourites = AppTest.<FavPodcast_List>follow(more).get();
		click(favourites.findViewById(R.id.info));
		assertEquals(Info.class.getName(), next(favourites));
	}

	@Test
	public void job18_everyMenuButtonOpensItsScreen() {
		int[] buttons = { R.id.menu_podcast, R.id.menu_video, R.id.menu_twitter, R.id.menu_biography, R.id.menu_more };
		Class<?>[] targets = { Podcast_List.class, Video_List.class, Twitter_List.class, Bio_Graphy.class, More.class };
		Podcast_List list = AppTest.<Podcast_List>launch().get();
		waitForRows(list, EN, 5);
		// The order of adding fixes the indexes used below: 1 videos, 4 More, 5 consulting, then
		// training, favourites, info, the list's first episode and the first video.
		List<Activity> screens = new ArrayList<Activity>();
		screens.add(list);
		// Starts at 1 because the list itself is already screens[0]; the list's own podcast button
		// is checked with the others below.
		for (int i = 1; i < buttons.length; i++) {
			click(list.findViewById(buttons[i]));
			screens.add(follow(list).get());
		}
		Activity more = screens.get(4);
		for (int entry : new int[] { R.id.more_Consulting, R.id.more_Training, R.id.more_Faverites }) {
			click(more.findViewById(entry));
			screens.add(follow(more).get());
		}
		click(list.findViewById(R.id.info));
		screens.add(follow(list).get());
		click(row(list, EN, 0));
		screens.add(follow(list).get());
		Activity videos = screens.get(1);
		waitForRows(videos, EN, 5);
		click(row(videos, EN, 0));
		screens.add(follow(videos).get());

		for (Activity screen : screens) {
			// Each screen is tried with every menu button it has; next(screen) consumes the
			// Intent, so each click is matched with the one it caused.
			for (int i = 0; i < buttons.length; i++) {
				View button = screen.findViewById(buttons[i]);
				if (button != null) {
					click(button);
					// the screens that More opens close back to it
					if (buttons[i] == R.id.menu_more && (screen instanceof FavPodcast_List
							|| screen instanceof Consulting || screen instanceof Traning)) {
						assertTrue(screen.isFinishing());
					} else {
						assertEquals(screen + " " + i, targets[i].getName(), next(screen));
					}
				}
			}
		}
		// Consulting also has a button of its own that leads back to More.
		Activity consulting = screens.get(5);
		click(consulting.findViewById(R.id.more));
		assertEquals(More.class.getName(), next(consulting));
	}

	@Test
	public void job19_theChosenLanguageOpensTheNextScreen() {
		Podcast_List list = AppTest.<Podcast_List>launch().get();
		waitForRows(list, EN, 5);
		// The language click writes Share.langval at once, before any other screen is opened.
		click(list.findViewById(R.id.padcast_list_language_portuguese));
		assertEquals("Portuguese", Share.langval);

		click(list.findViewById(R.id.menu_video));
		Video_List videos = AppTest.<Video_List>follow(list).get();
		// Video_List shows the Portuguese panel and the selected button from langval alone, with
		// no click on that screen.
		assertEquals(View.VISIBLE, videos.findViewById(PT).getVisibility());
		assertEquals(R.drawable.btnpprtugueseselected, PodcastViewTest.drawable(videos.findViewById(R.id.padcast_list_language_portuguese)));
		assertEquals("Palestra: Projetos que Importam", waitForRows(videos, PT, 5).get(0));

		click(videos.findViewById(R.id.padcast_list_language_english));
		assertEquals("English", Share.langval);
		click(videos.findViewById(R.id.menu_biography));
		Bio_Graphy bio = AppTest.<Bio_Graphy>follow(videos).get();
		assertEquals("Biography", PodcastViewTest.text(bio, R.id.txtTitle));
		assertEquals(View.VISIBLE, bio.findViewById(EN).getVisibility());
	}
}

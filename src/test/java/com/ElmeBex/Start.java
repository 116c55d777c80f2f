/*
 * Launches the podcast list, waits for five English rows, and prints the title, date and duration
 * of each row, skipping the list's last child.
 */
package com.ElmeBex;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start (README): the app from its launcher intent under Robolectric, against the stand-in
 * content server, printing the podcast rows that its first load shows.
 */
public class Start extends AppTest {

	@Test
	public void start() {
		Podcast_List screen = AppTest.<Podcast_List>launch().get();
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.podcast_list_listview_english);
		waitForRows(screen, R.id.podcast_list_listview_english, 5);
		System.out.println("Podcasts:");
		for (int i = 0; i < rows.getChildCount() - 1; i++) {
			System.out.println("  " + text(rows, i, R.id.padcast_list_row_title) + " | "
					+ text(rows, i, R.id.padcast_list_row_date) + " | " + text(rows, i, R.id.padcast_list_row_duration));
		}
	}

	private static CharSequence text(LinearLayout rows, int row, int id) {
		return ((TextView) rows.getChildAt(row).findViewById(id)).getText();
	}
}

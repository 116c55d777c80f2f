/*
 * Only sets the podcast_list layout, with no listeners and no data.
 */
package com.ElmeBex;

import android.app.Activity;
import android.os.Bundle;

public class Podcast_Share extends Activity {
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.podcast_list);
	}

}

/*
 * Shows the More screen. Four entries open the consulting, training, favorites and about screens,
 * and the bottom menu opens the podcast, video, Twitter and biography screens. setdata and setmenu
 * only attach click listeners, so their order does not matter, but the layout must be set first
 * because both look up views by id.
 */
package com.ElmeBex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class More extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		
		setdata();
		setmenu();
	}


	//Home Menu
	public void setmenu() {
		
		Button menu_podcast = (Button) findViewById(R.id.menu_podcast);  
		menu_podcast.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Podcast_List.class));
			}
		});

		Button menu_video = (Button) findViewById(R.id.menu_video);
		menu_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Video_List.class));
			}
		});

		Button menu_twitter = (Button) findViewById(R.id.menu_twitter);
		menu_twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Twitter_List.class));
			}
		});
		
		Button menu_biography 	=	(Button) findViewById(R.id.menu_biography);
		menu_biography.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Bio_Graphy.class));
			}
		});
		
		
	}

	private void setdata() {
		

		// No cast is needed, since setOnClickListener exists on every View.
		findViewById(R.id.more_Consulting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(More.this, Consulting.class));
			}
		});
		
		
		findViewById(R.id.more_Training).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(More.this, Traning.class));
			}
		});
		
		
		findViewById(R.id.more_Faverites).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the favorites list. That screen's more button finishes it, which returns
				// here when it was opened from this entry.
				startActivity(new Intent(More.this, FavPodcast_List.class));
			}
		});
		
		
		findViewById(R.id.more_About).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(More.this, About.class));
			} 
		});
		
		
	}

}

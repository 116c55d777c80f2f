/*
 * Shows an info screen whose podcast button and bottom menu open other screens of the app, and
 * whose preview image opens a fixed web address. onCreate sets the layout, wires the menu through
 * setmenu, and then adds the two screen-specific listeners.
 */
package com.ElmeBex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class Info extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.info);
		
		
		setmenu();
		

		Button padcast_view_podcast 	= (Button) findViewById(R.id.padcast_view_podcast);
		padcast_view_podcast.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Podcast_List.class));
			}
		});
		
		// preview 
		ImageView padcast_list_row_preview 	= (ImageView) findViewById(R.id.padcast_list_row_preview);
		padcast_list_row_preview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The address is fixed text.
				String url = "http://www.developer.example/";
				
				System.out.println("company url "+url);
				// Adds a scheme only when "http" appears nowhere in the text, so the fixed address
				// here passes through unchanged.
				if(url.indexOf("http") == -1){
					url = "http://"+url;
				}
				// ACTION_VIEW hands the parsed URI to whichever installed app handles web links.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			}
		});
		
	}
	
	
	//Home Menu
	public void setmenu() {
		
		// Each menu button starts a new activity on top of this one.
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
		
		Button menu_more 	=	(Button) findViewById(R.id.menu_more);
		menu_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the favorites screen, where the more button finishes the activity, this
				// one starts the More screen.
				startActivity(new Intent(getApplicationContext(), More.class));
			}
		});
		
	}
}

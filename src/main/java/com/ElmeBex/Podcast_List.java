/*
 * Shows a paged list of podcasts in two panels, English and Portuguese, and switches between them
 * with two language buttons. When a network is up, AsyncTask subclasses fetch a page from
 * WebService, parse it into parser's static lists, inflate one tagged row per podcast and cache
 * each podcast pair in the SQLite table podcast_list. When no network is up, other tasks rebuild
 * the panels from that table. The static db adapter, Share's static language, page and playing-id
 * fields, and the r_english/r_portugage fields are shared by these paths and by onResume, which
 * toggles each row's playing marker. Tapping a row opens Podcast_View with the row's fields in a
 * Bundle.
 */
package com.ElmeBex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElmeBex.db.DBAdapter;
import com.ElmeBex.handler.Share;
import com.ElmeBex.handler.WebService;
import com.ElmeBex.handler.parser;
import com.garnotor.media.OfflineMediaPlayer;
import com.garnotor.media.StreamingMediaPlayer;

import java.io.File;
import java.util.HashMap;

/**
 * Activity for the podcast list. r_english and r_portugage stay null until a list task's
 * onPostExecute has filled that panel, and setlanguage and onResume test them for that.
 */
public class Podcast_List extends Activity {
      /**
       * Static adapter that onCreate assigns. Every task and the offline Portuguese click open it
       * before use and close it after, so no code path here leaves it open between steps.
       */
      public static DBAdapter db;
      public static StreamingMediaPlayer audioStreamer;
      public static OfflineMediaPlayer offlineaudioStreamer;
      /**
       * Panels filled by the tasks. Null means the panel has not been built in this activity
       * instance yet.
       */
      LinearLayout r_english,r_portugage;
      /**
       * Counter handed out as view ids to the Portuguese load-more buttons. It starts at 0 and
       * goes up by one per button.
       */
      int id=0;
  
      @Override
      public void onCreate(Bundle savedInstanceState) {
    	    
            super.onCreate(savedInstanceState);
            setContentView(R.layout.podcast_list);
            
            Button btnenglish = (Button)findViewById(R.id.padcast_list_language_english);
            Button btnportuguage = (Button)findViewById(R.id.padcast_list_language_portuguese);
            
            final LinearLayout podcast_list_english = (LinearLayout)findViewById(R.id.podcast_list_listview_english);
            final LinearLayout podcast_list_portugaue = (LinearLayout)findViewById(R.id.podcast_list_listview_portugage);
            
            System.out.println("************ onCreate Called **************");
         
            // Creates the Podcast folder on external storage. mkdirs returns false when the folder
            // already exists, and that result is ignored, so repeated launches are harmless.
            File wallpaperDirectory1 = new File(Environment.getExternalStorageDirectory()+"/Podcast/");
	        wallpaperDirectory1.mkdirs();
            
            // The adapter is built on the application context, so it does not hold a reference to
            // this activity.
            db = new DBAdapter(getApplicationContext());
            db.open();
            // Column order is load-bearing: inserts use positional VALUES and the offline readers
            // fetch columns by index (0 id, 2 views, 3 rating, 4 en date, 5 en content, 6 en
            // title, 8 en duration, 10 pt views, 11 pt rating, 12 pt date, 13 pt content, 14 pt
            // title, 16 pt duration, 17 enurl, 18 pturl).
            // Adding, removing or moving a column shifts every index below. All columns are text
            // and there is no key; duplicates are kept out only by the select-before-insert.
            db.query("create table if not exists podcast_list(id text, enauthor text, enpost_views text, enrating_average text, enpost_date text, enpost_content text, enpost_title text, enuri text, enduration text, ptauthor text, ptpost_views text, ptrating_average text, ptpost_date text, ptpost_content text, ptpost_title text, pturi text, ptduration text,enurl text,pturl text)");        
            // Of all the tables created here, this activity reads and writes only podcast_list.
            // The remaining ones are created but not touched below.
            db.query("create table if not exists favrite_en(id text, enauthor text, enpost_views text, enrating_average text, enpost_date text, enpost_content text, enpost_title text, enuri text, enduration text)");        
            db.query("create table if not exists favrite_pt(id text, ptauthor text, ptpost_views text, ptrating_average text, ptpost_date text, ptpost_content text, ptpost_title text, pturi text, ptduration text)");             
            db.query("create table if not exists video_list_english(id text, name text, body text, published text, embed_url text, videoid text, thumbnail97x130 text)");        
            db.query("create table if not exists video_list_portugis(id text, name text, body text, published text, embed_url text, videoid text, thumbnail97x130 text)");    
            db.query("create table if not exists twitter_list(created_at text, text text, profile_image_url text)");        
            
            db.query("create table if not exists biography_english(body text)");    
            db.query("create table if not exists biography_portugis(body text)");    
            db.query("create table if not exists consulting_english(body text)");    
            db.query("create table if not exists consulting_portugis(body text)");   
            db.query("create table if not exists training_english(body text)");    
            db.query("create table if not exists training_portugis(body text)");   
            // Closed right after the schema setup. Every later use reopens it.
            db.close();
                
            
            // The menu, language and info listeners are wired before the first list load starts,
            // so the buttons work while that load is running.
            setmenu();
            setlanguage();
            setdata();
            
            
            // Network state and Share.langval together choose one of four loaders. Any langval
            // other than "English" (compared case-insensitively) takes the Portuguese branch.
            if(isOnline())
            {
            	System.out.println("Net Connection available");
            	System.out.println("lang = "+Share.langval);
            	   if(Share.langval.equalsIgnoreCase("English"))
               	{
                       // task1_english downloads both languages, because caching a podcast needs
                       // its Portuguese entry at the same position, but it renders only the
                       // English panel.
                       new task1_english().execute();
                       // Set right after the task starts, not when it finishes, so the English
                       // button's handler will not start a second fetch while this one runs.
                       share.pd_list_en =true;
                         
               		btnenglish.setBackgroundResource(R.drawable.btnenglishselected);  
               		btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
          		
               		podcast_list_english.setVisibility(View.VISIBLE);
               		podcast_list_portugaue.setVisibility(View.GONE);
               	}
                   else
                   {
                	// task1_portugage fetches only the Portuguese page. On this first-launch path
                	// parser.Podcast_Lists may hold nothing, and then its index check fails and no
                	// rows are cached.
                	new task1_portugage().execute();
                    share.pd_list_pt =true;
                    
             		 btnenglish.setBackgroundResource(R.drawable.btnenglish);  
         			btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
         			
         	        podcast_list_english.setVisibility(View.GONE);
               		podcast_list_portugaue.setVisibility(View.VISIBLE);
                   }
            }
            else
            {
            	System.out.println("Net Connection not available");
            	System.out.println("lang = "+Share.langval);
            	if(Share.langval.equalsIgnoreCase("English"))
               	{
            		// The offline loader does not set the loaded flag. Its onPostExecute sets
            		// r_english instead, and the English button tests that first.
            		new task1_englishDatabase().execute();
                       
          		btnenglish.setBackgroundResource(R.drawable.btnenglishselected);  
          		btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
          		
          		podcast_list_english.setVisibility(View.VISIBLE);
          		podcast_list_portugaue.setVisibility(View.GONE);
               	}
                   else
                   {
                	new task1_portugageDatabase().execute();
                    
            		 btnenglish.setBackgroundResource(R.drawable.btnenglish);  
        			btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
        	        
        	        podcast_list_english.setVisibility(View.GONE);
               		podcast_list_portugaue.setVisibility(View.VISIBLE);
                   }
            	
            }
         
        }
      
      /**
       * Returns false when there is no active network. Otherwise it needs the network to be both
       * available and fully connected, so a network that is still connecting counts as offline.
       */
      public boolean isOnline()
      {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return    netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
      }
      
      /**
       * Turns any value into a quoted SQL string literal. String.valueOf maps null to the text
       * null, then sqlEscapeString wraps the text in single quotes and doubles inner quotes:
       * O'Neil becomes 'O''Neil', and null becomes 'null'.
       */
      private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
      }
      
      /**
       * Wires only the info button, which opens the Info activity on top of this one.
       */
      private void setdata() {
	        
		  Button info = (Button)findViewById(R.id.info);
          info.setOnClickListener(new OnClickListener() {
        	  public void onClick(View v) {
        		  startActivity(new Intent(getApplicationContext(),Info.class));
        	  }
          });
         		
	
	}
	    /**
	     * Attaches the two language listeners. Each one switches which panel is visible, marks its
	     * button selected and records the choice in Share.langval, loading its panel first when
	     * that panel has not been filled.
	     */
	    private void setlanguage() {
	    	final Button btnenglish = (Button)findViewById(R.id.padcast_list_language_english);
	        final Button btnportuguage = (Button)findViewById(R.id.padcast_list_language_portuguese);
	        
	        final LinearLayout podcast_list_english = (LinearLayout)findViewById(R.id.podcast_list_listview_english);
	        final LinearLayout podcast_list_portugaue = (LinearLayout)findViewById(R.id.podcast_list_listview_portugage);
	        
      	    btnenglish.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					
					System.out.println("The language is english:::::");
					
					// A non-null panel has already been built, so the flag check and the load are
					// skipped and the click only switches the panel.
					if(r_english == null) {
						if(!share.pd_list_en) // this variable shows that the data is there or not
					    {
							System.out.println("Data fill up english:::::");
							                   // if data is not there then go and get from wap service, or offline from the cache
			             	if(isOnline()) new task1_english().execute(); else new task1_englishDatabase().execute();
					        share.pd_list_en =true;
					    }     
		                          
		           }
	        		
					// These switches run after a load has only been started. The panel becomes
					// visible empty and fills in when the task's onPostExecute runs.
					btnenglish.setBackgroundResource(R.drawable.btnenglishselected);  
			 		btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
			 		
					podcast_list_english.setVisibility(View.VISIBLE);
					podcast_list_portugaue.setVisibility(View.GONE);
					
					Share.langval = "English";
				}
			});
      	    
      	    btnportuguage.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					
					System.out.println("The language is portugiz:::::");
					
					// select the list 
					       if(isOnline())
					       {
					            // Same guard as the English button. When online it loads only when
					            // the panel is still null and the Portuguese flag is unset.
					            if(r_portugage == null) {
					            	 
									//This line check the loading is it first time or all ready loaded
									if(!share.pd_list_pt) // this variable shows that the data is there or not
								    {
										System.out.println("Data fill up:::::");
										new task1_portugage().execute();// if data is not there then go and get from wap service
								        share.pd_list_pt =true;
								    }
							
					            }
					
				  		btnenglish.setBackgroundResource(R.drawable.btnenglish);  
		           		btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
		           		
	               		podcast_list_english.setVisibility(View.GONE);
	               		podcast_list_portugaue.setVisibility(View.VISIBLE);
	
	               		Share.langval = "Portuguese";
					       }
					       else
					       {
					    	   
					    	   
					    	// The task started below runs its onPostExecute on the UI thread only
					    	// after this handler returns, so the close at the end of this block
					    	// happens before that task reopens db.
					    	db.open();
					 		Cursor c2=db.selectquery("Select * from podcast_list");
					 		if(c2.getCount()>=0)
					 		{
					 			// Offline, every Portuguese click rebuilds the panel, because
					 			// task1_portugageDatabase clears the panel and reads the whole
					 			// table again.
					 			new task1_portugageDatabase().execute();			 	            	
					 	  	}
					 		
					 		 btnenglish.setBackgroundResource(R.drawable.btnenglish);  
					  		 btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
					  			
								podcast_list_english.setVisibility(View.GONE);
								podcast_list_portugaue.setVisibility(View.VISIBLE);
								
								Share.langval = "Portuguese";
								c2.close();
						 		db.close();
					    	   
					    	   
					       }
				}
			});
	}

	// menu to move middle between the tab
        public void setmenu() {
        	
        	 // Each menu button starts another activity without finishing this one, so returning
        	 // from it lands back on this list with its panels intact.
        	 Button menu_video = (Button)findViewById(R.id.menu_video);
      		 menu_video.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),Video_List.class));
				}
			});
      		 
           	 Button menu_twitter = (Button)findViewById(R.id.menu_twitter);
      		 menu_twitter.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),Twitter_List.class));
				}
			});
      		 
      		 Button menu_biography = (Button)findViewById(R.id.menu_biography);
      		 menu_biography.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),Bio_Graphy.class));
				}
			});
      		
      		 Button menu_more = (Button)findViewById(R.id.menu_more);
      		 menu_more.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),More.class));
				}
			});
        	
        }
	
      
        protected void onResume() { // Updates the playing flag of the podcast rows
			
			super.onResume();
			// findViewWithTag returns null when no row in the panel carries the recorded tag, for
			// example a podcast from a page not loaded here. The chained findViewById then throws,
			// the catch below logs the exception, and the rest of the marker updates are skipped.
			try{
			// The player is chosen by the network state at resume time. When online the streaming
			// player in Podcast_View is asked whether it is playing; when offline the offline
			// player is asked.
			if(isOnline())
			{
				if(r_english != null) {
					
					// Share.playingforid_podcast_english holds a row tag, meaning the podcast id
					// followed by en. An id of 42 gives the tag 42en, which matches what the
					// English tasks set on rows. An empty string means no English podcast has been
					// recorded as playing.
					if(!Share.playingforid_podcast_english.equalsIgnoreCase(""))
					{
						// Each panel gets three steps in this order: show the marker if playback
						// is running, hide the marker of the row that played before it (tag
						// Share.playingforid_video_podcast_english, or _portugage for
						// Portuguese), then hide the marker if playback has stopped.
						if(Podcast_View.audioStreamer.getMediaPlayer().isPlaying())
						{   //check that the selected tag play or not
							
							  System.out.println("Tag name for visible the playing symbol english"+Share.playingforid_podcast_english);	
						      r_english.findViewWithTag(Share.playingforid_podcast_english).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.VISIBLE);
						}
					}
					
				  // The previously played row's marker is hidden even when no player state is
				  // checked, so at most the current row keeps its marker.
				  if(!Share.playingforid_video_podcast_english.equalsIgnoreCase(""))
				  {
					  r_english.findViewWithTag(Share.playingforid_video_podcast_english).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.GONE);
				  }
					
					if(!Share.playingforid_podcast_english.equalsIgnoreCase(""))
					{
						if(!Podcast_View.audioStreamer.getMediaPlayer().isPlaying())
						{
							
							   r_english.findViewWithTag(Share.playingforid_podcast_english).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.GONE);
						}
					}
				}
				
				// The Portuguese panel repeats the three English steps, using the
				// playingforid_podcast_portu and playingforid_video_podcast_portugage tags, which
				// end in pt.
				if(r_portugage != null) {	
					
					  if(!Share.playingforid_podcast_portu.equalsIgnoreCase(""))
					  {
						  if(Podcast_View.audioStreamer.getMediaPlayer().isPlaying())
							{
								  System.out.println("Tag name for visible the playing symbol portu"+Share.playingforid_podcast_portu);
							      r_portugage.findViewWithTag(Share.playingforid_podcast_portu).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.VISIBLE);
							}
					  }
					
					if(!Share.playingforid_video_podcast_portugage.equalsIgnoreCase(""))
					{
					  r_portugage.findViewWithTag(Share.playingforid_video_podcast_portugage).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.GONE);
					}
					if(!Share.playingforid_podcast_portu.equalsIgnoreCase(""))
					{
						if(!Podcast_View.audioStreamer.getMediaPlayer().isPlaying())
						{
							 r_portugage.findViewWithTag(Share.playingforid_podcast_portu).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.GONE);
					    }
					}
				}
			}
			else
			{
				// Offline mirror of the block above. It makes the same three calls per panel but
				// asks Podcast_View's offline player.
				if(r_english != null) {
					
					if(!Share.playingforid_podcast_english.equalsIgnoreCase(""))
					{
						if(Podcast_View.offlineaudioStreamer.getMediaPlayer().isPlaying())
						{
							
						  r_english.findViewWithTag(Share.playingforid_podcast_english).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.VISIBLE);
						}
					}
					 if(!Share.playingforid_video_podcast_english.equalsIgnoreCase(""))
					 {
					  r_english.findViewWithTag(Share.playingforid_video_podcast_english).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.GONE);
					 }
					 
					 if(!Share.playingforid_podcast_english.equalsIgnoreCase(""))
						{
							if(!Podcast_View.offlineaudioStreamer.getMediaPlayer().isPlaying())
							{
								
							  r_english.findViewWithTag(Share.playingforid_podcast_english).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.GONE);
							}
						}
				}
			if(r_portugage != null) {	
					
					  if(!Share.playingforid_podcast_portu.equalsIgnoreCase(""))
					  {
						  if(Podcast_View.offlineaudioStreamer.getMediaPlayer().isPlaying())
							{
							  r_portugage.findViewWithTag(Share.playingforid_podcast_portu).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.VISIBLE);
							}
					  }
					
					if(!Share.playingforid_video_podcast_portugage.equalsIgnoreCase(""))
					{
					 r_portugage.findViewWithTag(Share.playingforid_video_podcast_portugage).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.GONE);
					}
					
					 if(!Share.playingforid_podcast_portu.equalsIgnoreCase(""))
						{
							if(!Podcast_View.offlineaudioStreamer.getMediaPlayer().isPlaying())
							{
								
							  r_portugage.findViewWithTag(Share.playingforid_podcast_portu).findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.GONE);
							}
						}
				}
			}
			}
			catch (Exception e) {
				  // Errors are only logged, so a resume with a missing tag leaves the markers as
				  // they were and never stops the activity.
				  e.printStackTrace();
			}
        }
        
      
		/**
		 * Handles the back key itself: it stops the music through Podcast_View.Stop_music and then
		 * finishes. It returns true so the default back handling does not also run. All other keys
		 * go to the default handling.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) //On press of back button
		{
			boolean result = true;
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				Podcast_View.Stop_music();
		    	finish();
			}
			else
			{
				result = super.onKeyDown(keyCode, event); 
			}
			
			return result;
		}
        
        /**
         * Online English loader. doInBackground downloads and parses pages into parser's static
         * lists, and onPostExecute appends rows and a load-more footer to the English panel and
         * caches the new podcasts.
         */
        private class task1_english extends AsyncTask<Object, Void, String> {

	    	@Override
			protected void onPreExecute() {
	    		super.onPreExecute();
	    		// onPreExecute runs on the UI thread before the download, so the title progress
	    		// bar appears at once.
	    		findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
			}                
	    	
			@Override
			protected String doInBackground(Object... urls) {
				// If the post or the parse throws, an empty response is returned. onPostExecute
				// ignores the response and builds rows from whatever parser's static lists hold.
				String response = "";
				try {
					// The map stays empty, so the POST carries no form fields. The page number
					// travels in the p query parameter.
					HashMap<String, String> valueMap = new HashMap<String, String>();
					valueMap.clear();
					System.out.println("****** PAGE NO ENGLISH ******* "+Share.displayingtillpageno_podcast_english);
					// Share.displayingtillpageno_podcast_english is a numeric string that the
					// load-more footer increases by one per click.
					response = WebService.post("http://podcasts.example/agapi/get_podcasts/?lang=en&p="+Share.displayingtillpageno_podcast_english,valueMap);
					System.out.println(response);
					parser parser_object =new parser();
					parser_object.podcast_list_english_parse(response);
					System.out.println("Size " +parser.Podcast_Lists.size()  );
					
					HashMap<String, String> valueMap1 = new HashMap<String, String>();
					valueMap1.clear();
					System.out.println("****** PAGE NO PORTUGIS ******* "+Share.displayingtillpageno_podcast_portugage);
					// The Portuguese page is fetched only so the insert in onPostExecute can pair
					// each English podcast with the Portuguese entry at the same position. A
					// failure in the English part above skips this fetch.
					String response1 = WebService.post("http://podcasts.example/agapi/get_podcasts/?lang=pt&p="+Share.displayingtillpageno_podcast_portugage,valueMap1);
					System.out.println(response1);
					parser parser_object1 =new parser();
					parser_object1.podcast_list_portugage_parse(response1);
					System.out.println("Size " +parser.Podcast_Lists.size()  );
				}
				catch(Exception e) {
					System.out.println("Error : " + e.toString());
				}
				return response;
			}
			
			/**
			 * Runs on the UI thread. Rows are appended without clearing the panel, and assigning
			 * r_english marks the panel as filled for setlanguage and onResume.
			 */
			protected void onPostExecute(String response) {
				try {
					
			        LayoutInflater linf = LayoutInflater.from(Podcast_List.this);
			        
			        //Set layout to perform the dynamic creation of the views
			        r_english = (LinearLayout)findViewById(R.id.podcast_list_listview_english);

			        for(int i=0;i<parser.Podcast_Lists.size();i++) {
			        	
			        	final int index = i;
			        	
			        	View v = linf.inflate(R.layout.podcast_list_row_english,null);
			        	
			        	// The tag id plus en is how onResume finds this row again to show or hide
			        	// its playing marker.
			        	v.setTag(parser.Podcast_Lists.get(i).get_id()+"en");
			        	
			        	System.out.println("teg "+i+parser.Podcast_Lists.get(i).get_id()+"en");
			            
			        	//Draw one 'panel' per element in the list
			            TextView txt_title = (TextView)v.findViewById(R.id.padcast_list_row_title);
			            TextView txt_date = (TextView)v.findViewById(R.id.padcast_list_row_date);
			            TextView txt_duration = (TextView)v.findViewById(R.id.padcast_list_row_duration);
			            
			            txt_title.setText(parser.Podcast_Lists.get(i).get_post_title());
			            // Only the text before the first space of the post date goes to
			            // parser.DateFunction. The formatted result is both displayed and cached.
			            String myDate = parser.DateFunction(parser.Podcast_Lists.get(i).get_post_date().split(" ")[0]);
			            txt_date.setText(String.valueOf(myDate));
			            txt_duration.setText("Duration "+parser.Podcast_Lists.get(i).get_duration());
			            
			            // These finals are captured by the row's click listener, so each row opens
			            // its own podcast even after the loop has moved on.
			            final String id = parser.Podcast_Lists.get(i).get_id();
			            final String title = parser.Podcast_Lists.get(i).get_post_title();
			            final String date = String.valueOf(myDate);
			            final String duration = parser.Podcast_Lists.get(i).get_duration();
			            final String view =parser.Podcast_Lists.get(index).get_post_views();
			            final String content = parser.Podcast_Lists.get(index).get_post_content();
			            final String rating = parser.Podcast_Lists.get(index).get_rating_average();
			            final String uri = parser.Podcast_Lists.get(index).get_URI();
			            final String url = parser.Podcast_Lists.get(index).get_url();
			      
			            // The database is opened and closed once per row. The select-before-insert
			            // keeps a podcast id from being cached twice, since the table has no key.
			            db.open();
				    	Cursor c = db.selectquery("select * from podcast_list where id="+sqlLiteral(parser.Podcast_Lists.get(index).get_id()));	  
			    	    // Example: if English item 3 has id 57 and Portuguese item 3 also has id
			    	    // 57, an uncached pair is inserted. If Portuguese item 3 has id 58, or the
			    	    // Portuguese list has only 2 items, nothing is cached, but the row is
			    	    // still shown.
			    	    if(c.getCount() <= 0 && index < parser.Podcast_Lists_portugage.size() && parser.Podcast_Lists_portugage.get(index).get_id().equals(id))
						{
			    	    	// One row holds both languages of the same podcast, so it is written
			    	    	// only where Podcast_Lists_portugage holds this id at that position too.
			    	    	db.query("insert into podcast_list values("+sqlLiteral(parser.Podcast_Lists.get(index).get_id())+","+sqlLiteral(parser.Podcast_Lists.get(index).get_author())+","+sqlLiteral(parser.Podcast_Lists.get(index).get_post_views())+","+sqlLiteral(parser.Podcast_Lists.get(index).get_rating_average())+","+sqlLiteral(myDate)+","+sqlLiteral(parser.Podcast_Lists.get(index).get_post_content().replace("'", "^"))+","+sqlLiteral(parser.Podcast_Lists.get(index).get_post_title().replace("'", "^"))+","+sqlLiteral(parser.Podcast_Lists.get(index).get_URI())+","+sqlLiteral(parser.Podcast_Lists.get(index).get_duration())+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_author())+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_post_views())+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_rating_average())+","+sqlLiteral(myDate)+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_post_content().replace("'", "^"))+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_post_title().replace("'", "^"))+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_URI())+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_duration())+","+sqlLiteral(parser.Podcast_Lists.get(index).get_url())+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_url())+")");
					    }
						c.close();
						db.close();
						
						
						// index is the row's position in the parsed list. The offline loaders pass
						// the numeric podcast id under the same key.
						v.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								
								Bundle b = new Bundle();
								b.putInt("index", index);
								b.putString("lang", "en");
								b.putString("id", id);
								b.putString("title", title);
								b.putString("date", date);
								b.putString("duration", duration);
								b.putString("view", view);
								b.putString("content", content);
								b.putString("rating", rating);
								b.putString("uri", uri);
								b.putString("url", url);
								Intent	i = new Intent(Podcast_List.this, Podcast_View.class);											
								i.putExtras(b);
								startActivity(i);
							}
						});
						
			            r_english.addView(v);
			            
			        }        
			        
			        //Set button to load more items
			        final LinearLayout l1 = new LinearLayout(getApplicationContext());
			        // Footer appended after the rows. A click hides it, raises the English page
			        // counter, for example from 1 to 2, and reruns this task, which appends the
			        // next page's rows and a new footer below.
			        l1.setBackgroundResource(R.drawable.btn_bg);
			        l1.setGravity(Gravity.CENTER);
			      	TextView t = new TextView(getApplicationContext());
			        t.setText("Load more podcasts");
			        t.setTextColor(Color.WHITE);
			        t.setTextSize(15);
			        t.setGravity(Gravity.CENTER);
			        t.setPadding(0, 10, 0, 10);
			       
			        t.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							
							v.setVisibility(View.GONE);
							l1.setVisibility(View.GONE);
							Share.displayingtillpageno_podcast_english = String.valueOf(Integer.parseInt(Share.displayingtillpageno_podcast_english) + 1);
							new task1_english().execute();
						}
					});
			        
			        	        
			        l1.addView(t);                
			        r_english.addView(l1);
			        
			        // Hidden only when row building completes. An exception in the loop jumps to
			        // the catch, and the bar stays visible.
			        findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
			        
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
		}
        
        //This task is for if internet connection is not there then data get from the data base 
        private class task1_englishDatabase extends AsyncTask<Object, Void, String> {

	    	/**
	    	 * Offline English loader. It shows the progress bar and then does all its work in
	    	 * onPostExecute.
	    	 */
	    	@Override
			protected void onPreExecute() {
	    		super.onPreExecute();
	    		findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
			}                
	    	
			@Override
			protected String doInBackground(Object... urls) {
				
				// There is no background work. The table read and row building happen on the UI
				// thread in onPostExecute.
				return null;
			}
			
			protected void onPostExecute(String response) {
				try {
					
			        LayoutInflater linf = LayoutInflater.from(Podcast_List.this);
			        
			        //Set layout to perform the dynamic creation of the views
			        r_english = (LinearLayout)findViewById(R.id.podcast_list_listview_english);
			        // Cleared first so that repeated offline loads replace the rows instead of
			        // duplicating them.
			        r_english.removeAllViews();
			        
			        db.open();
					Cursor c1=db.selectquery("select * from podcast_list");
					System.out.println("the length of database : "+c1.getCount());
					// An empty cache leaves the panel empty and only shows the connection toast.
					if(c1.getCount()==0)
					{
						Toast.makeText(Podcast_List.this, "you need an internet connection to access the application content. please, varify your connection", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// The count is known to be above zero here, so moveToFirst lands on a row
						// and the do-while handles each row exactly once.
						c1.moveToFirst();
						do{
							// Column 0 is the podcast id, parsed as a number for the Bundle's
							// index. An id of 57 gives index 57. A non-numeric id throws, and the
							// outer catch stops building the rest of the rows.
							final int index=Integer.parseInt(c1.getString(0)); 	
							View v = linf.inflate(R.layout.podcast_list_row_english,null);
				        	v.setTag(c1.getString(0)+"en");	        	
				        	System.out.println("teg "+c1.getString(0)+"en");
				            TextView txt_title = (TextView)v.findViewById(R.id.padcast_list_row_title);
				            TextView txt_date = (TextView)v.findViewById(R.id.padcast_list_row_date);
				            TextView txt_duration = (TextView)v.findViewById(R.id.padcast_list_row_duration);
				            // Title is column 6, date column 4 (already formatted when cached) and
				            // duration column 8. The ^ marks put in at insert time become quotes
				            // again.
				            txt_title.setText(c1.getString(6).replace("^", "'"));
				            txt_date.setText(c1.getString(4));
				            txt_duration.setText("Duration "+c1.getString(8));
				            
				            final String id = c1.getString(0);
				            final String title = c1.getString(6).replace("^", "'");
				            final String date = c1.getString(4);
				            final String duration = c1.getString(8);
				            final String view =c1.getString(2).replace("^", "'");
				            final String content = c1.getString(5).replace("^", "'");
				            final String rating = c1.getString(3).replace("^", "'");
				            // Column 17 is the English url. The uri column is not read, and the
				            // Bundle gets an empty uri instead.
				            final String url = c1.getString(17).replace("^", "'");
				            v.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
									Bundle b = new Bundle();
									b.putInt("index", index);
									b.putString("lang", "en");
									b.putString("id", id);
									b.putString("title", title);
									b.putString("date", date);
									b.putString("duration", duration);
									b.putString("view", view);
									b.putString("content", content);
									b.putString("rating", rating);
									b.putString("uri", "");
									b.putString("url", url);
									Intent	i = new Intent(Podcast_List.this, Podcast_View.class);
									i.putExtras(b);
									startActivity(i);
								}
							});
							
				            r_english.addView(v);          
						}
						while(c1.moveToNext());
					}
					
						c1.close();
						db.close();
					findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
			        
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
        
	    /**
	     * Online Portuguese loader. It fetches only the Portuguese page into
	     * parser.Podcast_Lists_portugage and appends those rows and a footer to the Portuguese
	     * panel.
	     */
	    private class task1_portugage extends AsyncTask<Object, Void, String> {
	    	@Override
			protected void onPreExecute() {
	    		super.onPreExecute();
	    		findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
			}                
	    	
			@Override
			protected String doInBackground(Object... urls) {
				String response = "";
				try {
					HashMap<String, String> valueMap = new HashMap<String, String>();
					valueMap.clear();
					System.out.println("****** PAGE NO PORTUGUAGE ******* "+Share.displayingtillpageno_podcast_portugage);
					// Uses the separate Portuguese page counter, which only this task's footer
					// increases.
					response = WebService.post("http://podcasts.example/agapi/get_podcasts/?lang=pt&p="+Share.displayingtillpageno_podcast_portugage,valueMap);
					System.out.println(response);
					parser parser_object =new parser();
					parser_object.podcast_list_portugage_parse(response);
					System.out.println("Size " +parser.Podcast_Lists_portugage.size()  );
				}
				catch(Exception e) {
					System.out.println("Error :"+e.toString());
				}
				return response;
			}
			
			protected void onPostExecute(String response) {
				try {
					
			        LayoutInflater linf = LayoutInflater.from(Podcast_List.this);
			        
			        //Set layout to perform the dynamic creation of the views
			        r_portugage = (LinearLayout)findViewById(R.id.podcast_list_listview_portugage);
			        
			        
			        
			        // Builds rows from Podcast_Lists_portugage alone. Caching a row also needs the
			        // English entry at the same index, which is checked below.
			        for(int i=0;i<parser.Podcast_Lists_portugage.size();i++) {
			        	
			        	final int index=i;
			        	
						View v = linf.inflate(R.layout.podcast_list_row_portuguese,null);
			        	
			        	// The tag id plus pt matches the Share.playingforid_podcast_portu value
			        	// that onResume looks up.
			        	v.setTag(parser.Podcast_Lists_portugage.get(i).get_id()+"pt");
			        	System.out.println("teg "+i+parser.Podcast_Lists_portugage.get(i).get_id()+"pt");
			        	
			        	//Draw one 'panel' per element in the list
			            TextView txt_title = (TextView)v.findViewById(R.id.padcast_list_row_title);
			            TextView txt_date = (TextView)v.findViewById(R.id.padcast_list_row_date);
			            TextView txt_duration = (TextView)v.findViewById(R.id.padcast_list_row_duration);
			            
			            txt_title.setText(parser.Podcast_Lists_portugage.get(i).get_post_title());
			            String myDate = parser.DateFunction(parser.Podcast_Lists_portugage.get(i).get_post_date().split(" ")[0]);
			            txt_date.setText(myDate);
			            // The Portuguese label for the duration.
			            txt_duration.setText("duração "+parser.Podcast_Lists_portugage.get(i).get_duration());
			            
			            final String title = parser.Podcast_Lists_portugage.get(i).get_post_title();
			            final String id = parser.Podcast_Lists_portugage.get(i).get_id();
			            final String date = String.valueOf(myDate);
			            final String duration = parser.Podcast_Lists_portugage.get(i).get_duration();
			            final String view =parser.Podcast_Lists_portugage.get(index).get_post_views();
			            final String content = parser.Podcast_Lists_portugage.get(index).get_post_content();
			            final String rating = parser.Podcast_Lists_portugage.get(index).get_rating_average();
			            final String uri = parser.Podcast_Lists_portugage.get(index).get_URI();
			            final String url = parser.Podcast_Lists_portugage.get(index).get_url();
			            // The shared row is written only where Podcast_Lists holds this id at this position too.
			            if(index < parser.Podcast_Lists.size() && parser.Podcast_Lists.get(index).get_id().equals(id)) {
			            // The database is opened only when the pairing check passes, so unpaired
			            // rows are displayed without touching the database.
			            db.open();
				    	// The query uses the English id, which the check above proved equal to
				    	// this row's id.
				    	Cursor c = db.selectquery("select * from podcast_list where id="+sqlLiteral(parser.Podcast_Lists.get(index).get_id()));
				    	
			    	    if(c.getCount() <= 0)
						{
			    	    	System.out.println("inserting recodrd no : "+parser.Podcast_Lists.get(index).get_id());
			    	    	// Same positional layout as the English insert. The date formatted
			    	    	// from the Portuguese post fills both date columns here.
			    	    	db.query("insert into podcast_list values("+sqlLiteral(parser.Podcast_Lists.get(index).get_id())+","+sqlLiteral(parser.Podcast_Lists.get(index).get_author())+","+sqlLiteral(parser.Podcast_Lists.get(index).get_post_views())+","+sqlLiteral(parser.Podcast_Lists.get(index).get_rating_average())+","+sqlLiteral(myDate)+","+sqlLiteral(parser.Podcast_Lists.get(index).get_post_content().replace("'", "^"))+","+sqlLiteral(parser.Podcast_Lists.get(index).get_post_title().replace("'", "^"))+","+sqlLiteral(parser.Podcast_Lists.get(index).get_URI())+","+sqlLiteral(parser.Podcast_Lists.get(index).get_duration())+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_author())+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_post_views())+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_rating_average())+","+sqlLiteral(myDate)+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_post_content().replace("'", "^"))+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_post_title().replace("'", "^"))+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_URI())+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_duration())+","+sqlLiteral(parser.Podcast_Lists.get(index).get_url())+","+sqlLiteral(parser.Podcast_Lists_portugage.get(index).get_url())+")");
					    }
						c.close();
						db.close();
			            }
						
			        	v.setOnClickListener(new View.OnClickListener() {


							public void onClick(View v) {
								
								Bundle b = new Bundle();
								// Like the English online rows, index is the position in the
								// parsed list, and lang pt tells Podcast_View which language the
								// fields are in.
								b.putInt("index", index);
								b.putString("lang", "pt");
								b.putString("id", id);
								b.putString("title", title);
								b.putString("date", date);
								b.putString("duration", duration);
								b.putString("view", view);
								b.putString("content", content);
								b.putString("rating", rating);
								b.putString("uri", uri);
								b.putString("url", url);
								Intent	i = new Intent(Podcast_List.this, Podcast_View.class);											
								i.putExtras(b);
								startActivity(i);
							}
						});
						
			            r_portugage.addView(v);
			           
			        }
			      
			        
			      //Set button to load more items
			        final LinearLayout l_btn_portu = new LinearLayout(getApplicationContext());
			        l_btn_portu.setBackgroundResource(R.drawable.btn_bg);
			        l_btn_portu.setGravity(Gravity.CENTER);
			        
			        TextView t = new TextView(getApplicationContext());
			        t.setText("Carregar mais podcasts");
			        t.setTextColor(Color.WHITE);
			        t.setTextSize(15);
			        t.setGravity(Gravity.CENTER);
			        t.setPadding(0, 10, 0, 10);
			        // Here id is the activity's int counter, because the loop's local id is out of
			        // scope. The first Portuguese footer gets id 0, the next gets 1, and so on.
			        t.setId(id++);
			        
			        
			        t.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							
							v.setVisibility(View.GONE);
							l_btn_portu.setVisibility(View.GONE);
							// Raises the Portuguese page counter, for example from 1 to 2, then
							// reruns this task, which appends the next page below the existing
							// rows.
							Share.displayingtillpageno_podcast_portugage = String.valueOf(Integer.parseInt(Share.displayingtillpageno_podcast_portugage) + 1);
							new task1_portugage().execute();
						}
						
				
					});
			     
			        
			        l_btn_portu.addView(t);                
			        r_portugage.addView(l_btn_portu);
			       
			        
			        
			        findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
			        
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
		}
      
	//This task is for if internet connection is not there then data get from the data base 
	  private class task1_portugageDatabase extends AsyncTask<Object, Void, String> {
	    	/**
	    	 * Offline Portuguese loader. Like the English one, it does its work in onPostExecute
	    	 * from the cached table.
	    	 */
	    	@Override
			protected void onPreExecute() {
	    		super.onPreExecute();
	    		findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
			}                
	    	
			@Override
			protected String doInBackground(Object... urls) {
				
				// Returns at once, so onPostExecute runs as soon as the UI thread is free.
				return null;
			}
			
			protected void onPostExecute(String response) {
				try {
					
			        LayoutInflater linf = LayoutInflater.from(Podcast_List.this);
			        
			        //Set layout to perform the dynamic creation of the views
			        r_portugage = (LinearLayout)findViewById(R.id.podcast_list_listview_portugage);
			        // Cleared first because the Portuguese button reruns this loader on every
			        // offline click.
			        r_portugage.removeAllViews();
			        
			        db.open();
					Cursor c1=db.selectquery("select * from podcast_list");
					System.out.println("the length of database : "+c1.getCount());
					// Unlike the English loader, an empty cache shows no toast; the panel just
					// stays empty.
					if(c1.getCount()!=0)
					{
						c1.moveToFirst();
						do{
							// As in the English offline loader, the numeric podcast id is passed
							// as index.
							final int index= Integer.parseInt(c1.getString(0));
							View v = linf.inflate(R.layout.podcast_list_row_portuguese,null);
				        	v.setTag(c1.getString(0)+"pt");	        	
				        	System.out.println("teg "+c1.getString(0)+"pt");
				        	//Draw one 'panel' per element in the list
				            TextView txt_title = (TextView)v.findViewById(R.id.padcast_list_row_title);
				            TextView txt_date = (TextView)v.findViewById(R.id.padcast_list_row_date);
				            TextView txt_duration = (TextView)v.findViewById(R.id.padcast_list_row_duration);
				            // The Portuguese fields are read by position: title from column 14,
				            // date from 12 and duration from 16.
				            txt_title.setText(c1.getString(14).replace("^", "'"));
				            txt_date.setText(c1.getString(12));
				            txt_duration.setText("duração "+c1.getString(16));
				            
				            final String title = c1.getString(14).replace("^", "'");
				            final String id = c1.getString(0);
				            final String date = c1.getString(12);
				            final String duration = c1.getString(16);
				            final String view =c1.getString(10).replace("^", "'");
				            final String content = c1.getString(13).replace("^", "'");
				            final String rating = c1.getString(11).replace("^", "'");
				            // Column 18 is the Portuguese url. As with the English offline rows,
				            // the uri column is not read, and the Bundle gets a single space for
				            // uri.
				            final String url = c1.getString(18).replace("^", "'");
				            v.setOnClickListener(new View.OnClickListener() {


								public void onClick(View v) {
									
									Bundle b = new Bundle();
									b.putInt("index", index);
									b.putString("lang", "pt");
									b.putString("id", id);
									b.putString("title", title);
									b.putString("date", date);
									b.putString("duration", duration);
									b.putString("view", view);
									b.putString("content", content);
									b.putString("rating", rating);
									b.putString("uri", " ");
									b.putString("url", url);
									Intent	i = new Intent(Podcast_List.this, Podcast_View.class);											
									i.putExtras(b);
									startActivity(i);
								}
							});
							
				            r_portugage.addView(v);		  
						}
						while(c1.moveToNext());
					}
						c1.close();
						db.close();
					
			        findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
			        
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
		}
	 
	 
}

/*
 * Shows the podcasts the user marked as favorites, in an English list and a Portuguese list, and
 * only one of the two is visible at a time. On each resume it re-wires the menu, language and info
 * buttons, then reads Share.langval to choose a list and start the matching AsyncTask. That task's
 * onPostExecute queries the favrite_en or favrite_pt table through the static db adapter, inflates
 * one row per record, and wires each row to open Podcast_View with that record's values.
 * Share.langval is shared with other screens: the language buttons write it and onResume reads it.
 * English rows also show a playing flag, driven by the shared playing ids and
 * Podcast_View.audioStreamer's media player.
 */
package com.ElmeBex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElmeBex.db.DBAdapter;
import com.ElmeBex.handler.Share;
import com.ElmeBex.handler.parser;

import java.io.File;
import java.util.ArrayList;

public class FavPodcast_List extends Activity{
	/**
	 * Static, and replaced with a new adapter on every resume. Both tasks open and close it around
	 * their query, so it must be set before either task's onPostExecute runs.
	 */
	public static DBAdapter db;
	/**
	 * These hold the two list containers once a task has filled them. They are null until the
	 * matching task has run at least once.
	 */
	LinearLayout r_english,r_portugage;
	
	/**
	 * Only sets the layout. All view lookups, listeners and list building happen in onResume, so
	 * they repeat each time the screen comes back.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favpodcast_list);
	}
	
	protected void onResume() {
		super.onResume();
		Button btnenglish 	= (Button) findViewById(R.id.padcast_list_language_english);
		Button btnportuguage	= (Button) findViewById(R.id.padcast_list_language_portuguese);
		
		LinearLayout podcast_list_english 	= (LinearLayout) findViewById(R.id.podcast_list_listview_english);
		LinearLayout podcast_list_portugaue 	= (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);
		
		System.out.println("************ onCreate Resume **************");
		// Creates the Podcast folder on external storage if it is missing. mkdirs returns false
		// when the folder already exists, and that result is ignored.
		File podcastDirectory	=	new File(Environment.getExternalStorageDirectory() +	"/Podcast/");
		podcastDirectory.mkdirs();
		
		db	=	new DBAdapter(getApplicationContext());
		
		// Listeners are attached again on every resume. Each setOnClickListener replaces the
		// earlier listener, so they don't pile up.
		setmenu();
		setlanguage();
		setdata();
		
		System.out.println("lang = "+Share.langval);
		// Any value other than English, in any letter case, selects the Portuguese list.
		if(Share.langval.equalsIgnoreCase("English"))
		{
			// A list size is never below zero, so this test always passes and the English task
			// starts on every resume.
			if(parser.Podcast_Lists.size()>= 0){
				new taskF_english().execute();
			}
			// The chosen language's button gets the selected drawable and the other button the
			// plain one, the same pairing setlanguage uses.
			btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
			btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
	
			podcast_list_english.setVisibility(View.VISIBLE);
			podcast_list_portugaue.setVisibility(View.GONE);
			
		}
		else
		{
			// Always true for the same reason, so the Portuguese task starts on every resume in
			// this branch.
			if(parser.Podcast_Lists_portugage.size()>= 0){
				new taskF_portugage().execute();
			}
			btnenglish.setBackgroundResource(R.drawable.btnenglish);
			btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);

			podcast_list_english.setVisibility(View.GONE);
			podcast_list_portugaue.setVisibility(View.VISIBLE);
		}

		// Show the "playing" flag on the row of the podcast currently being played
		try {
			// The task's onPostExecute runs only after onResume returns. So on a later resume this
			// acts on the rows from the previous build, and on the first resume r_english is null
			// and the block is skipped; the English task flags the row of its own build.
			if(r_english != null)
			{
				// Rows are looked up by tag, and the tag is column 0 plus "en", the form of the
				// shared id.
				if((Share.playingforid_podcast_english != null) && Podcast_View.audioStreamer.getMediaPlayer().isPlaying())
				{
					// If audioStreamer is null or no row carries the tag, this call chain throws.
					// The catch below only prints the trace and leaves the flags as they were.
					r_english.findViewWithTag(Share.playingforid_podcast_english)
					.findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.VISIBLE);
				}
		
				// Clears the flag on the previously playing row. This step runs after the set
				// step, so if both ids name the same row the flag ends hidden.
				if(Share.playingforidbefore_podcast_english != null){
					r_english.findViewWithTag(Share.playingforidbefore_podcast_english)
						.findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.GONE);
				}
			
				// When playback has stopped, the current row's flag is hidden as well.
				if((Share.playingforid_podcast_english != null) && !Podcast_View.audioStreamer.getMediaPlayer().isPlaying()){
					r_english.findViewWithTag(Share.playingforid_podcast_english)
						.findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.GONE);
				}
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Only wires the info button, which opens the Info screen.
	 */
	private void setdata() {
		Button info 	= (Button) findViewById(R.id.info);
		info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Info.class));
				
			}
		});
		
	}

	/**
	 * Shows the title progress bar, then builds the English favorites list. doInBackground does no
	 * work, so the query and all row inflation run on the UI thread in onPostExecute.
	 */
	private class taskF_english extends AsyncTask<Object, Void, String> {
		  
	    protected void onPreExecute() {
	    	super.onPreExecute();
	    	findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
	    }

	    protected String doInBackground(Object... urls) {
	    	return "";
	    }

	    protected void onPostExecute(String response) {    
	    	
	        final LayoutInflater linf = LayoutInflater.from(FavPodcast_List.this);
	        
	        // Assigning r_english here is what lets the flag block in onResume run on later
	        // resumes.
	        r_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);
	        // Cleared first, so each run from a resume or an English button tap replaces the rows
	        // instead of adding duplicates.
	        r_english.removeAllViews();
	        
	        db.open();
	        // Every column is read by position, so the column order of favrite_en must match the
	        // getString indexes below.
	        Cursor c=db.selectquery("select *from favrite_en");
 	        // With no records the container stays empty and only a toast is shown. The cursor and
 	        // adapter are closed after the if/else either way.
 	        if(c.getCount()>0)
 	        {
 	        	 // The do-while reads the current row before advancing, so the cursor must start
 	        	 // on the first row. The count check above guarantees that such a row exists.
 	        	 c.moveToFirst();
 	        	 ArrayList<String> did	= new ArrayList<String>();
 	             ArrayList<String> dtitle= new ArrayList<String>();
 	             ArrayList<String> ddate	= new ArrayList<String>();
 	             ArrayList<String> dduration= new ArrayList<String>();
 	             ArrayList<String> dindx	= new ArrayList<String>();
 	             ArrayList<String> dauthor	= new ArrayList<String>();
 	             ArrayList<String> dview= new ArrayList<String>();
 	             ArrayList<String> drating	= new ArrayList<String>();
 	             ArrayList<String> dcontent	= new ArrayList<String>();
 	             ArrayList<String> duri	= new ArrayList<String>();
 	             
 	             	do {
 	             
 	             	// Column 0 feeds both the id and the index. Column 6 is the title, 4 the date,
 	             	// 8 the duration, 2 view, 3 rating, 5 content and 7 uri.
 	             	did.add(c.getString(0));
 	             	dtitle.add(c.getString(6));
 	             	ddate.add(c.getString(4));
 	             	dduration.add(c.getString(8));
 	             	dindx.add(c.getString(0));
 	             	dauthor.add(c.getString(1));
 	             	dview.add(c.getString(2));
 	             	drating.add(c.getString(3));
 	             	dcontent.add(c.getString(5));
 	             	duri.add(c.getString(7));
 	             
 	             	} while (c.moveToNext());
 	             
 	             	 // Builds one row per record, in the order the cursor returned them.
 	             	 for(int i=0;i<did.size();i++){
 	             
 	             		// Column 0 must hold a decimal integer, for example "12" becomes index 12.
 	             		// Any other text throws NumberFormatException, and nothing here catches
 	             		// it.
 	             		final int index =Integer.parseInt(dindx.get(i));
 	             		View v = linf.inflate(R.layout.podcast_list_row_english, null);
 	             		// This task and onResume use this tag to find the row of the podcast that is playing.
 	             		v.setTag(dindx.get(i)+"en");
 	             
 	             		TextView txt_title = (TextView) v.findViewById(R.id.padcast_list_row_title);
 	             		TextView txt_date = (TextView) v.findViewById(R.id.padcast_list_row_date);
 	             		TextView txt_duration = (TextView) v.findViewById(R.id.padcast_list_row_duration);
 	             
 	             		txt_title.setText(dtitle.get(i));
 	             		txt_date.setText(ddate.get(i));
 	             		txt_duration.setText("Duration "+dduration.get(i));
 	             
 	             		// Each row's click listener captures these per-iteration copies, so a tap
 	             		// opens that row's own record and not the loop's last one.
 	             		final String title =	dtitle.get(i);
 	             		final String id =	did.get(i);
 	             		final String date =	ddate.get(i);
 	             		final String duration =	dduration.get(i);
 	             		final String view =	dview.get(i);
 	             		final String content =	dcontent.get(i);
 	             		final String rating =	drating.get(i);
 	             		final String uri =	duri.get(i);
 	             		
 	             		v.setOnClickListener(new View.OnClickListener() {
 	             
 	             		@Override
 	             		public void onClick(View v) {
 	             			// The extras carry this record's column values, plus lang "en" and the
 	             			// parsed index.
 	             			Bundle b=new Bundle();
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
 	             			Intent i = new Intent(FavPodcast_List.this, Podcast_View.class);
 	             			i.putExtras(b);
 	             			startActivity(i);
 	             
 	             			} }); 
 	             
 	             		r_english.addView(v);
 	             	 }
 	             	 // Runs once all rows exist. A missing row, a null audioStreamer or a stopped
 	             	 // player leaves the flags as they were inflated.
 	             	 View playing = r_english.findViewWithTag(Share.playingforid_podcast_english);
 	             	 if(playing != null && Podcast_View.audioStreamer != null && Podcast_View.audioStreamer.getMediaPlayer().isPlaying())
 	             		 playing.findViewById(R.id.padcast_list_row_playing_flag).setVisibility(View.VISIBLE);
 	        }else{
 	        	//ALERT MESSAGE
				Toast.makeText(FavPodcast_List.this,"You didn't mark as favorite any podcast yet.", Toast.LENGTH_SHORT).show();
			}
 	         // Sits after the if/else, so the cursor and adapter are closed on both branches.
 	         c.close();
 	         db.close();
 	         
	        // Hides the bar that onPreExecute showed.
	        findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
	    }
	}
	
	/**
	 * Gives the two language buttons the same switching that onResume does. It also records the
	 * choice in Share.langval, so the next resume reopens the chosen list.
	 */
	private void setlanguage() {
		final Button btnenglish 	= (Button) findViewById(R.id.padcast_list_language_english);
		final Button btnportuguage	= (Button) findViewById(R.id.padcast_list_language_portuguese);

		final LinearLayout podcast_list_english 	= (LinearLayout) findViewById(R.id.podcast_list_listview_english);
		final LinearLayout podcast_list_portugaue 	= (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);
		
		
		btnenglish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Always true, so each tap reruns the English task and rebuilds its rows from the
				// table.
				if(parser.Podcast_Lists.size()>= 0){
					new taskF_english().execute();
				}
				
				btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
				btnportuguage.setBackgroundResource(R.drawable.btnportuguese);

				podcast_list_english.setVisibility(View.VISIBLE);
				podcast_list_portugaue.setVisibility(View.GONE);
				
				// The English branch of onResume matches this value without regard to case.
				Share.langval	= "English";
			}
		});
		
		btnportuguage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Always true, so each tap rebuilds the Portuguese rows.
				if(parser.Podcast_Lists_portugage.size()>= 0){
					new taskF_portugage().execute();
				}		

				btnenglish.setBackgroundResource(R.drawable.btnenglish);
				btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);

				podcast_list_english.setVisibility(View.GONE);
				podcast_list_portugaue.setVisibility(View.VISIBLE);		
				
				// Any value other than English sends onResume to the Portuguese branch.
				Share.langval	= "Portuguese";
			}
		});
		
	}
	
	/**
	 * The first four buttons start the podcast, video, Twitter and biography screens. The more
	 * button finishes this activity instead, which returns to the screen below it in the back
	 * stack.
	 */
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
		
		Button menu_more 	=	(Button) findViewById(R.id.menu_more);
		menu_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	
	
	/**
	 * Follows the English task's flow for favrite_pt, with three differences. The progress bar is
	 * hidden at the start of onPostExecute, rows are tagged with an Integer index rather than the
	 * "en"-suffixed string, and no playing flag is set.
	 */
	private class taskF_portugage extends AsyncTask<Object, Void, String> {
		  
	    protected void onPreExecute() {
	    	super.onPreExecute();
	    	findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
	    }

	    protected String doInBackground(Object... urls) {
	    	return "";
	    }

	    protected void onPostExecute(String response) {    
	    	
	        // INVISIBLE hides the bar but keeps its space in the layout, unlike the GONE that the
	        // English task uses.
	        findViewById(R.id.title_progress_bar).setVisibility(View.INVISIBLE);
	        final LayoutInflater linf = LayoutInflater.from(FavPodcast_List.this);
	        
	        r_portugage = (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);
	        r_portugage.removeAllViews();
	        
	        db.open();
	        // Read by the same column positions as favrite_en, so both tables need the same column
	        // order.
	        Cursor c1=db.selectquery("select *from favrite_pt");
 	        if(c1.getCount()>0){
 	        	c1.moveToFirst();
 	        	ArrayList<String> pid	= new ArrayList<String>();
 	        	ArrayList<String> ptitle	= new ArrayList<String>();
 	        	ArrayList<String> pdate	= new ArrayList<String>();
 	        	ArrayList<String> pduration	= new ArrayList<String>();
 	        	ArrayList<String> pindx	= new ArrayList<String>();
 	        	ArrayList<String> pauthor	= new ArrayList<String>();
 	        	ArrayList<String> pview= new ArrayList<String>();
 	        	ArrayList<String> prating= new ArrayList<String>();
 	        	ArrayList<String> pcontent	= new ArrayList<String>();
 	        	ArrayList<String> puri	= new ArrayList<String>();

 	        	do {

 	        		pid.add(c1.getString(0));
 	        		ptitle.add(c1.getString(6));
 	        		pdate.add(c1.getString(4));
 	        		pduration.add(c1.getString(8));
 	        		pindx.add(c1.getString(0));
 	        		pauthor.add(c1.getString(1));
 	        		pview.add(c1.getString(2));
 	        		prating.add(c1.getString(3));
 	        		pcontent.add(c1.getString(5));
 	        		puri.add(c1.getString(7));

 	        	} while (c1.moveToNext());

 	        	 for(int i=0;i<pid.size();i++){

 	        		 	System.out.println("Array element : "+i+" "+pid.get(i));
 	        		 	// Column 0 has to parse as a decimal integer here too. The parsed value
 	        		 	// becomes both the row tag and the index extra.
 	        		 	final int index =Integer.parseInt(pindx.get(i));
 	        		 	// Both lists inflate the same row layout.
 	        		 	View v = linf.inflate(R.layout.podcast_list_row_english, null);
 	        		 	// An Integer tag matches only an Integer lookup, never a string id.
 	        		 	v.setTag(index);
 	        		 	System.out.println("teg "+ i +" " +index);
 	        		 	
 	        		 	TextView txt_title = (TextView) v.findViewById(R.id.padcast_list_row_title);
 	        		 	TextView txt_date = (TextView) v.findViewById(R.id.padcast_list_row_date);
 	        		 	TextView txt_duration = (TextView) v.findViewById(R.id.padcast_list_row_duration);

 	        		 	txt_title.setText(ptitle.get(i));
 	        		 	txt_date.setText(pdate.get(i));
 	        		 	txt_duration.setText("Duration "+pduration.get(i));

 	        		 	final String title =	ptitle.get(i);
 	        		 	final String id =	pid.get(i);
 	        		 	final String date =	pdate.get(i);
 	        		 	final String duration =	pduration.get(i);
 	        		 	final String view =	pview.get(i);
 	        		 	final String content =	pcontent.get(i);
 	        		 	final String rating =	prating.get(i);
 	        		 	final String uri =	puri.get(i);

 	        		 	v.setOnClickListener(new View.OnClickListener() {

 	        		 		@Override
 	        		 		public void onClick(View v) {
 	        		 		Bundle b=new Bundle();
 	        		 		b.putInt("index", index);
 	        		 		// Marks the opened record as Portuguese.
 	        		 		b.putString("lang", "pt");
 	        		 		b.putString("id", id);
 	        		 		b.putString("title", title);
 	        		 		b.putString("date", date);
 	        		 		b.putString("duration", duration);
 	        		 		b.putString("view", view);
 	        		 		b.putString("content", content);
 	        		 		b.putString("rating", rating);
 	        		 		b.putString("uri", uri);
 	        		 		Intent i = new Intent(FavPodcast_List.this, Podcast_View.class);
 	        		 		i.putExtras(b);
 	        		 		startActivity(i);

 	        		 		} }); 

 	        		 	r_portugage.addView(v);
 	        	 }
 	        	// The cursor and adapter are closed inside each branch here, with the same effect
 	        	// as closing after the if/else.
 	        	c1.close();
 		        db.close();
 	        }else{
 	        	System.out.println("no record found");
 	        	
 	        	//ALERT MESSAGE
				Toast.makeText(FavPodcast_List.this,"Você ainda não marcou nenhum podcast como favorito", Toast.LENGTH_SHORT).show();
 	        	c1.close();
 		        db.close();
 	        }
	    }
	}
}

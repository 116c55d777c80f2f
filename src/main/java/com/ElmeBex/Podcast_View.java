/*
 * Shows one podcast episode and plays it, streamed from a download URL when a network is up, or
 * from an MP3 already saved under /Podcast on external storage when it is not. onCreate copies the
 * episode fields from the intent extras. Each onResume then picks one of four setup routines by
 * connectivity and the lang extra; each routine fills the text views and wires the favourite,
 * download, play, back and share buttons. The players sit in static fields, so playback outlives a
 * single instance of the screen, and share.songindex or share.songtitle tells a new instance
 * whether the loaded episode is its own. Playback first goes through initControls, then
 * startStreamingAudio builds a player and startProgressThread runs run() to move the seek bar once
 * a second, while downloadtask calls mp3load on a background thread.
 */
package com.ElmeBex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ElmeBex.db.DBAdapter;
import com.ElmeBex.handler.Share;
import com.ElmeBex.handler.parser;
import com.garnotor.media.OfflineMediaPlayer;
import com.garnotor.media.StreamingMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implements Runnable so the activity itself is the body of the progress thread; run() reads this
 * instance's seek bars and the static players.
 */
public class Podcast_View extends Activity implements Runnable{
	/**
	 * Episode fields from the intent extras. Online they fill the views and every favourite row,
	 * and id, uri and duration choose the download file name, the stream URL and Share.songtime.
	 */
	String id,title,date,duration,view,content,rating,uri,url,total_duration,lang;
	/**
	 * Position of the episode. Offline it is the podcast_list row key and the number in the local
	 * file name; with lang it forms share.songindex, e.g. 3 and "en" give "3en".
	 */
	int index;
	/**
	 * Per instance and false on a fresh screen, so in initControls and the different-episode
	 * handlers the first play press builds a new player through startStreamingAudio even when a
	 * static one exists; later presses only pause or resume.
	 */
	private boolean isStarted = false;
	/**
	 * Static, so the favourite handlers and setup routines share one adapter; onCreate replaces it
	 * each time the screen is created, and each routine opens and closes it around its work.
	 */
	public static DBAdapter db=null;
     /**
      * Static so the streaming player outlives this screen. The next instance compares
      * share.songindex with its own index and lang to decide whether to reuse it, and Stop_music
      * and Paus_music reach it without an instance.
      */
     public static StreamingMediaPlayer audioStreamer;
     /**
      * Player for a local file, used offline; the offline loop in run() continues while it is
      * non-null, and share.songtitle records which file it was given.
      */
     public static OfflineMediaPlayer offlineaudioStreamer;
     /**
      * Static like playButton so Paus_music can reset its icon; it refers to the button of
      * whichever instance assigned it last.
      */
     private static ImageButton playButton1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);    
	    setContentView(R.layout.podcast_view);
	    // getExtras must be non-null and carry index and lang; a missing lang makes the
	    // lang.equals calls in onResume throw.
	    Bundle b=getIntent().getExtras();
	    index=b.getInt("index");
	    lang=b.getString("lang");
	    System.out.println("index = "+index);
	    System.out.println("lang = "+lang);
	    // Only these string reads are guarded, and getString returns null for an absent key
	    // instead of throwing, so a missing field shows as "null" text or fails later, for example
	    // in Float.parseFloat on rating.
	    try{
	    id=b.getString("id");
	    title=b.getString("title");
	    date=b.getString("date");
	    duration=b.getString("duration");
	    view=b.getString("view");
	    content=b.getString("content");
	    rating=b.getString("rating");
	    uri=b.getString("uri");
	    url=b.getString("url");
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
		}
	   
	    System.out.println("id = "+id);
	    System.out.println("title = "+title);
	    System.out.println("date = "+date);
	    System.out.println("duration = "+duration);
	    System.out.println("view = "+view);
	    System.out.println("content = "+content);
	    System.out.println("uri = "+uri);
	    System.out.println("url = "+url);
	    // Created before onResume runs, which every setup routine needs because each one opens db
	    // first.
	    db=new DBAdapter(getApplicationContext());
	    setmenu();
	}
	// The progress thread polls a static player and would outlive this screen. onResume starts
	// it again when the loaded episode is this one.
	@Override
	protected void onPause() {
		super.onPause();
		if(progressThread != null) progressThread.interrupt();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Connectivity is checked on every resume, so a screen reopened after the network drops
		// switches to the offline player and the local database.
		if(isOnline())
		{
			System.out.println("Online************************************************************************");
			findViewById(R.id.padcast_view_share).setVisibility(View.VISIBLE);
			findViewById(R.id.onlineplayer).setVisibility(View.VISIBLE);
			findViewById(R.id.offlineplayer).setVisibility(View.GONE);
			    
			    // Only "en" selects the English routines; any other lang value uses the Portuguese
			    // ones.
			    if(lang.equals("en"))
				{
					// english song data
					setdata_english();
				}
				else
				{
					// portuguise song data
					setdata_portuguage();
				}
			
		}
		else
		{
			System.out.println("offline***********************************************************************");
			findViewById(R.id.onlineplayer).setVisibility(View.GONE);
			findViewById(R.id.offlineplayer).setVisibility(View.VISIBLE);
			findViewById(R.id.padcast_view_share).setVisibility(View.GONE);
			    
			    // initControls does not look up progressBar1, yet startStreamingAudio hands it to
			    // OfflineMediaPlayer and run() sets its maximum, so it must be found here first.
			    progressBar1 = (SeekBar)findViewById(R.id.progress_bar1);
				progressBar = (SeekBar)findViewById(R.id.progress_bar);
				
				if(lang.equals("en"))
				{
					System.out.println("english");
					setdata_englishDatabase();
					
				}
				else
				{
					setdata_portuguageDatabase();
				}
		}
	}
	
	/**
	 * Fills the screen for an English episode from the intent fields while online, then wires the
	 * favourite, download, play, back and share buttons. Any exception inside the try skips every
	 * remaining step, so a rating that Float.parseFloat rejects leaves the later buttons without
	 * listeners.
	 */
	private void setdata_english()
	{
		try{
		   db.open();
		    TextView txt_title = (TextView)findViewById(R.id.padcast_view_title);
		    TextView txt_date = (TextView)findViewById(R.id.padcast_list_row_date);
		    TextView txt_duration = (TextView)findViewById(R.id.padcast_list_row_duration);
		    TextView txt_view = (TextView)findViewById(R.id.padcast_list_row_view);
		    TextView txt_content = (TextView)findViewById(R.id.padcast_list_row_content);
		    TextView txttotal_duration= (TextView)findViewById(R.id.total_duration);
		    TextView view1 = (TextView)findViewById(R.id.time_duration);
		    
		    RatingBar ratting = (RatingBar)findViewById(R.id.padcast_list_row_ratting);
		    final ImageView img_like=(ImageView)findViewById(R.id.padcast_list_row_like);
		    final ImageView img_download= (ImageView)findViewById(R.id.padcast_list_row_download_yes);
		    
		    // English downloads are named testen plus the episode id, e.g. id 42 gives
		    // /Podcast/testen42.mp3, the same name mp3load writes when Share.langval is English.
		    String fileName="testen"+id+".mp3";
		    String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
			File file = new File(PATH);
			// A file from an earlier download swaps the download icon for the offline arrow and
			// label.
			if(file.exists()){
			    img_download.setVisibility(View.GONE);
			    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
			    img.setVisibility(View.VISIBLE);
			    TextView view=(TextView)findViewById(R.id.padcast_offline);
				view.setVisibility(View.VISIBLE);
				view.setText("available offline");
				}
		    
		    txt_title.setText(title);
		    txt_date.setText(date);
		    txt_duration.setText("Duration "+duration);
		    txttotal_duration.setText(duration);
		    txt_view.setText("Views : "+view);
		    txt_content.setText(content);
		    // rating must be a numeric string such as "4.5"; null or other text throws here and
		    // ends the setup.
		    ratting.setRating(Float.parseFloat(rating));
		   
		    // A favrite_en row with this id means the episode is already a favourite; the "1" or
		    // "0" tag on the image carries that state into the click handler.
		    Cursor c=Podcast_List.db.selectquery("select * from favrite_en where id='"+escapeSql(id)+"'");
		    
		    if(c.getCount() > 0)
		    {
		    	img_like.setBackgroundResource(R.drawable.btn_fav_on);
		    	img_like.setTag("1");
		    }
		    else
		    {
		    	img_like.setBackgroundResource(R.drawable.btn_fav_off);
		    	img_like.setTag("0");
		    }
		    img_like.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The tag, not a fresh query, chooses between adding and removing, so it has
					// to stay in step with the table after every click.
					if(v.getTag().equals("0"))
					{
						db.open();
						String author="";
                        // Positional insert, so the order id, empty author, view count, rating,
                        // date, content, title, uri, duration must match the table's columns;
                        // escapeSql keeps single quotes inside each literal.
                        Podcast_List.db.query("insert into favrite_en values('"+escapeSql(id)+"','"+escapeSql(author)+"','"+escapeSql(view)+"','"+escapeSql(rating)+"','"+escapeSql(date)+"','"+escapeSql(content)+"','"+escapeSql(title)+"','"+escapeSql(uri)+"','"+escapeSql(duration)+"')");
						img_like.setBackgroundResource(R.drawable.btn_fav_on);
						img_like.setTag("1");
						db.close();
					}
					else
					{
						db.open();
						Podcast_List.db.query("delete from favrite_en where id='"+escapeSql(id)+"'");
						img_like.setBackgroundResource(R.drawable.btn_fav_off);
						img_like.setTag("0");
						db.close();
					}
				} 
			});
		    
		    // The download runs on another thread, so the existence check below reflects the disk
		    // at click time rather than the finished download.
		    img_download.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
			         System.out.println("click on download button");
					 	
					 new downloadtask().execute();
					 // check file available or not
				    String fileName="testen"+id+".mp3";
				    String PATH = Environment.getExternalStorageDirectory()+ "/Podcast/"+fileName;
					TextView	view=(TextView)findViewById(R.id.padcast_offline);
					view.setVisibility(View.VISIBLE);
						    img_download.setVisibility(View.GONE);
					File file = new File(PATH);
					if(file.exists()){
					    img_download.setVisibility(View.GONE);
					    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
					    img.setVisibility(View.VISIBLE);
					    TextView view1=(TextView)findViewById(R.id.padcast_offline);
						    view1.setText("available offline");
					}
					} 
			});
		    // for streaming english
		    if (audioStreamer == null)
			{
				initControls();	
			}
		    else
		    {
		    	try
		    	{
		    		// share.songindex holds index plus lang of the episode last streamed; a match
		    		// means the static player already has this episode, so its controls are
		    		// reattached instead of starting a new stream.
		    		if(share.songindex.equalsIgnoreCase(String.valueOf(index) + lang))
			    	{
			    		System.out.println("Same song english online");
			    		progressBar = (SeekBar)findViewById(R.id.progress_bar);
						
						playButton = (ImageButton)findViewById(R.id.button_play);
					    // This handler only pauses or resumes the existing player and never builds
					    // a new one.
					    playButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {	
									
							 if (audioStreamer.getMediaPlayer().isPlaying()) {
	                				  audioStreamer.getMediaPlayer().pause();
	                				  playButton.setBackgroundResource(R.drawable.btn_play);
	                		 } else {
	                				  audioStreamer.getMediaPlayer().start();
	                				  audioStreamer.startPlayProgressUpdater();
	                				  playButton.setBackgroundResource(R.drawable.btn_pause);
	                		 }
	                		 isPlaying = !isPlaying; 
							}
						});
					  // The icon follows the player's current state, since playback may have gone
					  // on while another screen was shown.
					  if (audioStreamer.getMediaPlayer().isPlaying()) {
							  playButton.setBackgroundResource(R.drawable.btn_pause);
						  }
					  else {
							  playButton.setBackgroundResource(R.drawable.btn_play);
					  }
					  // Restarts the seek bar updates so they drive this instance's views.
					  startProgressThread();
				    }
				    else
				    {
				    	// Another episode is loaded. The first press wires the stream button and,
				    	// because isStarted is false, replaces the player with this episode
				    	// whether or not the old one is playing; later presses only pause or
				    	// resume.
				    	System.out.println("Nothing hppn english online");
				    	playButton = (ImageButton)findViewById(R.id.button_play);
				    	playButton.setOnClickListener(new View.OnClickListener() {
								public void onClick(View view) {
									textStreamed = (TextView)findViewById(R.id.time_duration);
								streamButton = (Button)findViewById(R.id.button_stream);
								streamButton.setOnClickListener(new View.OnClickListener() {
							        public void onClick(View view) {
							         startStreamingAudio();
							       }
							  });
								
								if(audioStreamer.getMediaPlayer() != null){
								 if (audioStreamer.getMediaPlayer().isPlaying()) {
									 System.out.println("PLAY NEW SONG");
									 if(isOnline())
									 {
										 try {
												// Only an English Share.langval reaches the download
												// and duration setup; both come from
												// parser.Podcast_Lists at index, so that list must
												// still hold the entry that opened this screen.
												if(isOnline() && Share.langval.equalsIgnoreCase("English"))
												{
										            // Sets Share.songtime, which run() uses as the seek
										            // bar maximum.
										            getMilliseconds(parser.Podcast_Lists.get(index).get_duration());
										            new downloadtask().execute();
										            String fileName="testen"+parser.Podcast_Lists.get(index).get_id()+".mp3";
												    String PATH = Environment.getExternalStorageDirectory().toString() + "/Podcast/"+fileName;
												    
												    TextView txt_offline=(TextView)findViewById(R.id.padcast_offline);
												    txt_offline.setVisibility(View.VISIBLE);
												    txt_offline.setText("downloading");
												    ImageView img_download=(ImageView)findViewById(R.id.padcast_list_row_download_yes);
												    img_download.setVisibility(View.GONE);
												    
												 // check file available or not 
												    File file = new File(PATH);
													if(file.exists()){
													    img_download.setVisibility(View.GONE);
													    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
													    img.setVisibility(View.VISIBLE);
													    TextView txt_offline1=(TextView)findViewById(R.id.padcast_offline);
													    txt_offline1.setText("available offline");
													}
												}
											 
											 if (!isStarted) {
										         	  startStreamingAudio();
										              isStarted = true;
										              playButton.setBackgroundResource(R.drawable.btn_pause);
										          }else{
										        	  if (audioStreamer.getMediaPlayer().isPlaying()) {
								                				  audioStreamer.getMediaPlayer().pause();
								                				  playButton.setBackgroundResource(R.drawable.btn_play);
								                		 } else {
								                				  audioStreamer.getMediaPlayer().start();
								                				  audioStreamer.startPlayProgressUpdater();
								                				  playButton.setBackgroundResource(R.drawable.btn_pause);
								                		 }
								                		 isPlaying = !isPlaying; 
										          }
											} catch (Exception e) {
												e.printStackTrace();
											}
									       }
								 }
								 else{
									// With the old player idle, the same first-press rule applies
									// without the download step.
									if (!isStarted) {
								         	  startStreamingAudio();
								              isStarted = true;
								              playButton.setBackgroundResource(R.drawable.btn_pause);
								          }
									 
								          else{
								        	  if (audioStreamer.getMediaPlayer().isPlaying()) {
						                				  audioStreamer.getMediaPlayer().pause();
						                				  playButton.setBackgroundResource(R.drawable.btn_play);
						                				  System.out.println("PAUSE"); 
						                		 } 
								        	  else {
						                				  audioStreamer.getMediaPlayer().start();
						                				  audioStreamer.startPlayProgressUpdater();
						                				  System.out.println("PLAY");
						                				  playButton.setBackgroundResource(R.drawable.btn_pause);     
						                		 }
						                		 isPlaying = !isPlaying; 
								          } 
								 }
								}
								}
								});
				    
				    }
		    	}
		    	catch (Exception e) {
		    		// Failures in the reuse branch, such as a null share.songindex, are only
		    		// printed; the back and share buttons below are still wired.
		    		e.printStackTrace();
				}
		    	
		    }
		    
		    // Back only finishes this screen; the static player is not stopped, so audio can keep
		    // playing.
		    Button btn_podcast=(Button) findViewById(R.id.padcast_view_podcast);
		    btn_podcast.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
				finish();
			}
		    });
		    
		    Button share_via=(Button) findViewById(R.id.padcast_view_share);
		    share_via.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Share_Via receives the index, a language code and the episode url as extras.
		    	Bundle b=new Bundle();
		    	b.putInt("index",index);
		    	b.putString("lang","en");
		    	b.putString("url",url);
		    	Intent i=new Intent(Podcast_View.this,Share_Via.class);
		    	i.putExtras(b);
				startActivity(i);
			}
		    });
		    
		    c.close();
		
			db.close();
		}
		catch(Exception e)
		{e.printStackTrace();}
	}
	
	/**
	 * Portuguese counterpart of setdata_english: files are testpt plus id, favourites go to
	 * favrite_pt and labels are Portuguese. Its download handler takes the id from
	 * parser.Podcast_Lists_portugage at index, and its different-episode handler prepares a
	 * download for either language.
	 */
	private void setdata_portuguage()
	{
	
		try{
		    db.open();
		    
		    TextView txt_title = (TextView)findViewById(R.id.padcast_view_title);
		    TextView txt_date = (TextView)findViewById(R.id.padcast_list_row_date);
		    TextView txt_duration = (TextView)findViewById(R.id.padcast_list_row_duration);
		    TextView txt_view = (TextView)findViewById(R.id.padcast_list_row_view);
		    TextView txt_content = (TextView)findViewById(R.id.padcast_list_row_content);
		    TextView txttotal_duration= (TextView)findViewById(R.id.total_duration);
		    TextView view1 = (TextView)findViewById(R.id.time_duration);
		    
		    RatingBar ratting = (RatingBar)findViewById(R.id.padcast_list_row_ratting);
		    final ImageView img_like=(ImageView)findViewById(R.id.padcast_list_row_like);
		    final ImageView img_download= (ImageView)findViewById(R.id.padcast_list_row_download_yes);
		    
		    // e.g. id 42 gives testpt42.mp3, the name mp3load writes when Share.langval is not
		    // English.
		    String fileName="testpt"+id+".mp3";
		    String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
			File file = new File(PATH);
			if(file.exists()){
			    img_download.setVisibility(View.GONE);
			    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
			    img.setVisibility(View.VISIBLE);
			    TextView view=(TextView)findViewById(R.id.padcast_offline);
				view.setVisibility(View.VISIBLE);
				view.setText("disponível offline");
				}
		    
		    txt_title.setText(title);
		    txt_date.setText(date);
		    txt_duration.setText("duração "+duration);
		    txttotal_duration.setText(duration);
		    txt_view.setText("Views : "+view);
		    txt_content.setText(content);
		    ratting.setRating(Float.parseFloat(rating));
			   
		    // Same favourite lookup and "1"/"0" tag scheme as the English routine, against
		    // favrite_pt.
		    Cursor c=Podcast_List.db.selectquery("select * from favrite_pt where id='"+escapeSql(id)+"'");
		    
		    if(c.getCount() > 0)
		    {
		    	img_like.setBackgroundResource(R.drawable.btn_fav_on);
		    	img_like.setTag("1");
		    }
		    else
		    {
		    	img_like.setBackgroundResource(R.drawable.btn_fav_off);
		    	img_like.setTag("0");
		    }
		    img_like.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(v.getTag().equals("0"))
					{
						db.open();
						String author="";
                        // Same column order as the favrite_en insert, with every value passed
                        // through escapeSql.
                        Podcast_List.db.query("insert into favrite_pt values('"+escapeSql(id)+"','"+escapeSql(author)+"','"+escapeSql(view)+"','"+escapeSql(rating)+"','"+escapeSql(date)+"','"+escapeSql(content)+"','"+escapeSql(title)+"','"+escapeSql(uri)+"','"+escapeSql(duration)+"')");
						img_like.setBackgroundResource(R.drawable.btn_fav_on);
						img_like.setTag("1");
						db.close();
					}
					else
					{
						db.open();
						 Podcast_List.db.query("delete from favrite_pt where id='"+escapeSql(id)+"'");
						img_like.setBackgroundResource(R.drawable.btn_fav_off);
						img_like.setTag("0");
						db.close();
					}
				} 
			});
		    
		    img_download.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 // download file here from server
					 new downloadtask().execute();
					 // check file available or not
					 String fileName="testpt"+parser.Podcast_Lists_portugage.get(index).get_id()+".mp3";
				     String PATH = Environment.getExternalStorageDirectory()+ "/Podcast/"+fileName;
				     TextView view=(TextView)findViewById(R.id.padcast_offline);
				     view.setText("downloading");
				     img_download.setVisibility(View.GONE);
				    File file = new File(PATH); 
					if(file.exists()){
					    img_download.setVisibility(View.GONE);
					    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
					    img.setVisibility(View.VISIBLE);
					    TextView view1=(TextView)findViewById(R.id.padcast_offline);
						    view1.setVisibility(View.VISIBLE);
						    view1.setText("disponível offline");
					}
					} 
			});
		    // for streaming portuguise
		    if (audioStreamer == null)
			{
				initControls();	
			} else if(share.songindex.equalsIgnoreCase(String.valueOf(index) + lang))
		    	{
		    		
		    		System.out.println("Same song portu online");
			    	progressBar = (SeekBar)findViewById(R.id.progress_bar);
					
					playButton = (ImageButton)findViewById(R.id.button_play);
				    playButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {	
								
						 if (audioStreamer.getMediaPlayer().isPlaying()) {
                				  audioStreamer.getMediaPlayer().pause();
                				  playButton.setBackgroundResource(R.drawable.btn_play);
                		 } else {
                				  audioStreamer.getMediaPlayer().start();
                				  audioStreamer.startPlayProgressUpdater();
                				  playButton.setBackgroundResource(R.drawable.btn_pause);
                		 }
                		 isPlaying = !isPlaying; 
						}
					});
				  if (audioStreamer.getMediaPlayer().isPlaying()) {
						  playButton.setBackgroundResource(R.drawable.btn_pause);
					  }
				  else {
						  playButton.setBackgroundResource(R.drawable.btn_play);
				  }
				  startProgressThread();
			    }
			    else
			    {
			    	System.out.println("Nothing hppn portu online");
			    	playButton = (ImageButton)findViewById(R.id.button_play);
			    	playButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								textStreamed = (TextView)findViewById(R.id.time_duration);
							streamButton = (Button)findViewById(R.id.button_stream);
							streamButton.setOnClickListener(new View.OnClickListener() {
						        public void onClick(View view) {
						         startStreamingAudio();
						       }
						  });
							
							if(audioStreamer.getMediaPlayer() != null){
							 if (audioStreamer.getMediaPlayer().isPlaying()) {
								 System.out.println("PLAY NEW SONG portu");
								 if(isOnline())
								 {
									 try {
											// Share.langval, not the lang field, chooses the
											// parsed list and file prefix: the English branch
											// reads parser.Podcast_Lists, the other one
											// parser.Podcast_Lists_portugage.
											if(isOnline()){
												if(Share.langval.equalsIgnoreCase("English"))
												{	
									            getMilliseconds(parser.Podcast_Lists.get(index).get_duration());
									            new downloadtask().execute();
									            String fileName="testen"+parser.Podcast_Lists.get(index).get_id()+".mp3";
											    String PATH = Environment.getExternalStorageDirectory().toString() + "/Podcast/"+fileName;
											    TextView txt_offline=(TextView)findViewById(R.id.padcast_offline);
											    txt_offline.setVisibility(View.VISIBLE);
											    txt_offline.setText("downloading");
											    ImageView img_download=(ImageView)findViewById(R.id.padcast_list_row_download_yes);
											    img_download.setVisibility(View.GONE);
											    
											 // check file available or not 
											    File file = new File(PATH);
												if(file.exists()){
												    img_download.setVisibility(View.GONE);
												    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
												    img.setVisibility(View.VISIBLE);
												    TextView txt_offline1=(TextView)findViewById(R.id.padcast_offline);
												    txt_offline1.setText("available offline");
												}
												}
												else
												{
												// Duration comes from the Portuguese list at index,
												// while the file name uses the intent id.
												getMilliseconds(parser.Podcast_Lists_portugage.get(index).get_duration());
									            new downloadtask().execute();
									            String fileName="testpt"+id+".mp3";
											    String PATH = Environment.getExternalStorageDirectory().toString() + "/Podcast/"+fileName;
											    TextView txt_offline=(TextView)findViewById(R.id.padcast_offline);
											    txt_offline.setText("downloading");
											    txt_offline.setVisibility(View.VISIBLE);
											    ImageView img_download=(ImageView)findViewById(R.id.padcast_list_row_download_yes);
											    img_download.setVisibility(View.GONE);
											    
											 // check file available or not 
											    File file = new File(PATH);
												if(file.exists()){
												    img_download.setVisibility(View.GONE);
												    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
												    img.setVisibility(View.VISIBLE);
												    TextView txt_offline1=(TextView)findViewById(R.id.padcast_offline);
												    txt_offline1.setVisibility(View.VISIBLE);
												    txt_offline1.setText("disponível offline");
												}
												}
											}
										 
										 if (!isStarted) {
									         	  startStreamingAudio();
									              isStarted = true;
									              playButton.setBackgroundResource(R.drawable.btn_pause);
									          }else{
									        	  if (audioStreamer.getMediaPlayer().isPlaying()) {
							                				  audioStreamer.getMediaPlayer().pause();
							                				  playButton.setBackgroundResource(R.drawable.btn_play);
							                		 } else {
							                				  audioStreamer.getMediaPlayer().start();
							                				  audioStreamer.startPlayProgressUpdater();
							                				  playButton.setBackgroundResource(R.drawable.btn_pause);
							                		 }
							                		 isPlaying = !isPlaying; 
									          }
										} catch (Exception e) {
											e.printStackTrace();
										}
								       }
							 }
							 else{
								if (!isStarted) {
							         	  startStreamingAudio();
							              isStarted = true;
							              playButton.setBackgroundResource(R.drawable.btn_pause);
							          }
								 
							          else{
							        	  if (audioStreamer.getMediaPlayer().isPlaying()) {
					                				  audioStreamer.getMediaPlayer().pause();
					                				  playButton.setBackgroundResource(R.drawable.btn_play);
					                				  System.out.println("PAUSE"); 
					                		 } 
							        	  else {
					                				  audioStreamer.getMediaPlayer().start();
					                				  audioStreamer.startPlayProgressUpdater();
					                				  System.out.println("PLAY");
					                				  playButton.setBackgroundResource(R.drawable.btn_pause);     
					                		 }
					                		 isPlaying = !isPlaying; 
							          } 
							 }
							}
							}
							});
			    
			        }
			    
			    
			    // Back finishes the screen and leaves the static player running.
			    Button btn_podcast=(Button) findViewById(R.id.padcast_view_podcast);
			    btn_podcast.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
					finish();
				}
			    });
			    
			    Button share_via=(Button) findViewById(R.id.padcast_view_share);
			    share_via.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	Bundle b=new Bundle();
			    	b.putInt("index",index);
			    	b.putString("lang","en");
			    	b.putString("url",url);
			    	Intent i=new Intent(Podcast_View.this,Share_Via.class);
			    	i.putExtras(b);
					startActivity(i);
				}
			    });
			    
			    c.close();
				db.close();	
			}
			catch(Exception e)
			{e.printStackTrace();}
	}
	
	// english podcast from the local database
	private void setdata_englishDatabase()
	{
		
		// Texts come from the podcast_list row whose id equals index. If the row is missing the
		// texts stay as laid out, but the favourite, download, play, back and share buttons are
		// still wired further down.
		try{
		  		db.open();
	    
	    TextView txt_title = (TextView)findViewById(R.id.padcast_view_title);
	    TextView txt_date = (TextView)findViewById(R.id.padcast_list_row_date);
	    TextView txt_duration = (TextView)findViewById(R.id.padcast_list_row_duration);
	    TextView txt_view = (TextView)findViewById(R.id.padcast_list_row_view);
	    TextView txt_content = (TextView)findViewById(R.id.padcast_list_row_content);
	    TextView txttotal_duration= (TextView)findViewById(R.id.total_duration);
	    TextView view1 = (TextView)findViewById(R.id.time_duration);
	    TextView txttotal_duration1= (TextView)findViewById(R.id.total_duration1);
	    TextView view2 = (TextView)findViewById(R.id.time_duration1);

	     
	     RatingBar ratting = (RatingBar)findViewById(R.id.padcast_list_row_ratting);
	final ImageView img_like=(ImageView)findViewById(R.id.padcast_list_row_like);
	final ImageView img_download= (ImageView)findViewById(R.id.padcast_list_row_download_yes);
	    // Starts hidden offline; it stays hidden even when the file exists.
	    img_download.setVisibility(View.GONE);
	   // index is an int, so it goes into the SQL as a bare number without quoting.
	   Cursor c2=db.selectquery("select * from podcast_list where id="+index);
	   System.out.println("Cursor count = "+c2.getCount());
	   // moveToFirst runs before the count check; with zero rows no column is read.
	   c2.moveToFirst();
	   if(c2.getCount()==0)
	   {
		   System.out.println("no record found");
		 
	   }
	   else{
		   // Offline names use index, not the intent id, e.g. index 3 gives testen3.mp3.
		   String fileName="testen"+index+".mp3";
		   String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
			File file = new File(PATH);
			if(file.exists()){
			   img_download.setVisibility(View.GONE);
			   ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
			   img.setVisibility(View.VISIBLE);
			   TextView	view=(TextView)findViewById(R.id.padcast_offline);
			   view.setVisibility(View.VISIBLE);
				   view.setText("available offline");
			   }
	   // English columns: 2 views, 3 rating, 4 date, 5 content, 6 title, 8 duration; a ^ in the
	   // stored text is shown as an apostrophe.
	   txt_title.setText(c2.getString(6).replace("^","'"));
	    txt_date.setText(c2.getString(4).replace("^","'"));
	    txt_duration.setText("Duration "+c2.getString(8));
	    txttotal_duration.setText(c2.getString(8).replace("^","'"));
	    txttotal_duration1.setText(c2.getString(8).replace("^","'"));
	    txt_view.setText("Views : "+c2.getString(2).replace("^","'"));
	    txt_content.setText(c2.getString(5).replace("^","'"));
	    ratting.setRating(Float.parseFloat(c2.getString(3).replace("^","'")));
	    
	    // The favourite lookup is keyed by the intent id, while the row above was found by index.
	    Cursor c=Podcast_List.db.selectquery("select * from favrite_en where id='"+escapeSql(id)+"'");
	    
	    if(c.getCount() > 0)
	    {
	    	img_like.setBackgroundResource(R.drawable.btn_fav_on);
	    	img_like.setTag("1");
	    }
	    else
	    {
	    	img_like.setBackgroundResource(R.drawable.btn_fav_off);
	    	img_like.setTag("0");
	    }
    	c.close();
	   }
	    img_like.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(v.getTag().equals("0"))
				{
					db.open();
					String author="";
                    // Like the online routine, the row is built from the intent fields, not from
                    // the database row shown on screen.
                    Podcast_List.db.query("insert into favrite_en values('"+escapeSql(id)+"','"+escapeSql(author)+"','"+escapeSql(view)+"','"+escapeSql(rating)+"','"+escapeSql(date)+"','"+escapeSql(content)+"','"+escapeSql(title)+"','"+escapeSql(uri)+"','"+escapeSql(duration)+"')");
					img_like.setBackgroundResource(R.drawable.btn_fav_on);
					img_like.setTag("1");
					db.close();
				}
				else
				{
					db.open();
					Podcast_List.db.query("delete from favrite_en where id='"+escapeSql(id)+"'");
					img_like.setBackgroundResource(R.drawable.btn_fav_off);
					img_like.setTag("0");
					db.close();
				}
			} 
		});
	    
	    img_download.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		         System.out.println("click on download button");
				 	
				 new downloadtask().execute();
				 // check file available or not
			    String fileName="testen"+index+".mp3";
			    String PATH = Environment.getExternalStorageDirectory()+ "/Podcast/"+fileName;
			   
			    TextView view=(TextView)findViewById(R.id.padcast_offline);
			    view.setVisibility(View.VISIBLE);
				img_download.setVisibility(View.GONE);
				File file= new File(PATH);
				if(file.exists())
				{
					img_download.setVisibility(View.GONE);
					ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
					img.setVisibility(View.VISIBLE);
					TextView view1=(TextView)findViewById(R.id.padcast_offline);
					view1.setText("available offline");
					
				}
	} 
	});
	    
	    // share.songtitle names the local file last given to the offline player; when it is this
	    // episode's file, the progress thread restarts to drive this screen's seek bar.
	    if(share.songtitle.equalsIgnoreCase("testen"+index + ".mp3"))
	     {
	      System.out.println("Same song1");
	         startProgressThread();
       }
	    
	    // No offline player yet, so initControls wires button_play1 to check for the file and
	    // create one.
	    if(offlineaudioStreamer == null)
			{
				initControls();	
			}
		    
		    else
		    {
		    	progressBar1 = (SeekBar)findViewById(R.id.progress_bar1);
			    playButton1 = (ImageButton)findViewById(R.id.button_play1);
			    playButton1.setBackgroundResource(R.drawable.btn_play);
			    
		        playButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					
					// Same file: only toggle the existing player.
					if(share.songtitle.equalsIgnoreCase("testen"+index + ".mp3"))
			     	{  
			      if(offlineaudioStreamer.getMediaPlayer().isPlaying()){
			    	  offlineaudioStreamer.getMediaPlayer().pause();
			    	  playButton1.setBackgroundResource(R.drawable.btn_play);
			    	  System.out.println("Pause");
			      }
			      else{
			    	  offlineaudioStreamer.getMediaPlayer().start();
					  playButton1.setBackgroundResource(R.drawable.btn_pause);
					  System.out.println("Play");
			      }
			      isPlaying=!isPlaying;
			}
			else{
				System.out.println("Nothing hppned");
				textStreamed=(TextView)findViewById(R.id.time_duration1);
				if(offlineaudioStreamer.getMediaPlayer().isPlaying())
		    	{
		    		offlineaudioStreamer.getMediaPlayer().stop();
		    		progressBar1 = null;
		    		progressBar1 = (SeekBar)findViewById(R.id.progress_bar1);
		    		
		    		db.open();
		    		Cursor c2=db.selectquery("select * from podcast_list where id="+index);
		    		   System.out.println("Cursor count = "+c2.getCount());
		    		   c2.moveToFirst();
		    		   if(c2.getCount()==0)
		    		   {
		    			   System.out.println("no record found");
		    		   }
		    		   else{
	    			 		// Column 8 holds the "mm:ss" duration, e.g. "12:34" sets
	    			 		// Share.songtime to 754000.
	    			 		getMilliseconds(c2.getString(8));
	    			 		String fileName="testen"+index+".mp3";
						    String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
						    TextView txt_offline=(TextView)findViewById(R.id.padcast_offline);
						    txt_offline.setVisibility(View.VISIBLE);
						    txt_offline.setText("downloading");
						    ImageView img_download=(ImageView)findViewById(R.id.padcast_list_row_download_yes);
						    img_download.setVisibility(View.GONE);
						    
						 // check file available or not 
						    File file = new File(PATH);
							if(file.exists()){
							    img_download.setVisibility(View.GONE);
							    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
							    img.setVisibility(View.VISIBLE);
							    TextView txt_offline1=(TextView)findViewById(R.id.padcast_offline);
							    txt_offline1.setText("available offline");
							}
		    		   }
		    		   c2.close();
			    	db.close();
		    	}
				// While there is no network, startStreamingAudio takes its offline path and opens
				// the file named from Share.langval and column 0 of the row.
				startStreamingAudio();
				// Recorded after the new player starts, so the next press on this screen toggles
				// instead of rebuilding.
				share.songtitle="testen"+index + ".mp3";
			  }									    												
			}
		}
	  );
		    }
		    
		    
	   	    Button btn_podcast=(Button) findViewById(R.id.padcast_view_podcast);
		    btn_podcast.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
            finish();
			}
		    });
		    
		    Button share_via=(Button) findViewById(R.id.padcast_view_share);
		    share_via.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	Bundle b=new Bundle();
		    	b.putInt("index",index);
		    	b.putString("lang","en");
		    	b.putString("url",url);
		    	Intent i=new Intent(Podcast_View.this,Share_Via.class);
		    	i.putExtras(b);
				startActivity(i);
			}
		    });
	   
	    
	    c2.close();
	    db.close();
		}
		catch(Exception e)
		{
		e.printStackTrace();	
		}
	
	}
	
	
	// portuguage podcast from the local database
	private void setdata_portuguageDatabase()
	{
		
		// Looks up the row by the intent id parsed as a long, unlike the English routine, which
		// uses index; a non-numeric id throws NumberFormatException and nothing is set up.
		// Everything from the display to the back and share buttons sits inside the found-row
		// branch, so a missing row leaves every button without a listener.
		try{
		  		db.open();
	    
	    TextView txt_title = (TextView)findViewById(R.id.padcast_view_title);
	    TextView txt_date = (TextView)findViewById(R.id.padcast_list_row_date);
	    TextView txt_duration = (TextView)findViewById(R.id.padcast_list_row_duration);
	    TextView txt_view = (TextView)findViewById(R.id.padcast_list_row_view);
	    TextView txt_content = (TextView)findViewById(R.id.padcast_list_row_content);
	    TextView txttotal_duration= (TextView)findViewById(R.id.total_duration);
	    TextView view1 = (TextView)findViewById(R.id.time_duration);
	    TextView txttotal_duration1= (TextView)findViewById(R.id.total_duration1);
	    TextView view2 = (TextView)findViewById(R.id.time_duration1);

	     
	     RatingBar ratting = (RatingBar)findViewById(R.id.padcast_list_row_ratting);
	final ImageView img_like=(ImageView)findViewById(R.id.padcast_list_row_like);
	final ImageView img_download= (ImageView)findViewById(R.id.padcast_list_row_download_yes);
	img_download.setVisibility(View.GONE);
	
	final Cursor c2=db.selectquery("select * from podcast_list where id="+Long.parseLong(id));
	   System.out.println("Cursor count = "+c2.getCount());
	   c2.moveToFirst();
	   if(c2.getCount()==0)
	   {
		   System.out.println("no record found");
	   }
	   else{
		   // The file name still uses index, e.g. index 3 gives testpt3.mp3.
		   String fileName="testpt"+index+".mp3";
		   String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
			File file = new File(PATH);
			if(file.exists()){
			   img_download.setVisibility(View.GONE);
			   ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
			   img.setVisibility(View.VISIBLE);
			   TextView view=(TextView)findViewById(R.id.padcast_offline);
			   view.setVisibility(View.VISIBLE);
				   view.setText("disponível offline");
			}
		   
		   
	 // Portuguese columns: 10 views, 11 rating, 12 date, 13 content, 14 title, 16 duration.
	 txt_title.setText(c2.getString(14).replace("^","'"));
	    txt_date.setText(c2.getString(12).replace("^","'"));
	    txt_duration.setText("duração "+c2.getString(16));
	    txttotal_duration.setText(c2.getString(16));
	    txttotal_duration1.setText(c2.getString(16));
	    txt_view.setText("Views : "+c2.getString(10).replace("^","'"));
	    txt_content.setText(c2.getString(13).replace("^","'"));
	    ratting.setRating(Float.parseFloat(c2.getString(11)));
	    
	    Cursor c=Podcast_List.db.selectquery("select * from favrite_pt where id='"+escapeSql(id)+"'");
	    
	    if(c.getCount() > 0)
	    {
	    	img_like.setBackgroundResource(R.drawable.btn_fav_on);
	    	img_like.setTag("1");
	    }
	    else
	    {
	    	img_like.setBackgroundResource(R.drawable.btn_fav_off);
	    	img_like.setTag("0");
	    }
    	c.close();
	   
	    img_like.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(v.getTag().equals("0"))
				{
					db.open();
					String author="";
                    // Same positional insert as the other favourite handlers, built from the
                    // intent fields.
                    Podcast_List.db.query("insert into favrite_pt values('"+escapeSql(id)+"','"+escapeSql(author)+"','"+escapeSql(view)+"','"+escapeSql(rating)+"','"+escapeSql(date)+"','"+escapeSql(content)+"','"+escapeSql(title)+"','"+escapeSql(uri)+"','"+escapeSql(duration)+"')");
					img_like.setBackgroundResource(R.drawable.btn_fav_on);
					img_like.setTag("1");
					db.close();
				}
				else
				{
					db.open();
					Podcast_List.db.query("delete from favrite_pt where id='"+escapeSql(id)+"'");
					img_like.setBackgroundResource(R.drawable.btn_fav_off);
					img_like.setTag("0");
					c2.close();
					db.close();
				}
			} 
		});
	    
	    img_download.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					 // check file available or not
				   String fileName="testpt"+index+".mp3";
				   String PATH = Environment.getExternalStorageDirectory()+ "/Podcast/"+fileName; 
				   TextView view=(TextView)findViewById(R.id.padcast_offline);
				     view.setText("downloading");
				     img_download.setVisibility(View.GONE);
				   File file= new File(PATH);
				   if(file.exists())
				   {
					   img_download.setVisibility(View.GONE);
					   ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
					   img.setVisibility(View.VISIBLE);
					   TextView view1=(TextView)findViewById(R.id.padcast_offline);
						view1.setVisibility(View.VISIBLE);
						view1.setText("disponível offline");
				   }
					} 
			});
	   
	    
	    // When the offline player holds this episode's testpt file, the progress thread restarts
	    // for this screen's seek bar.
	    if(share.songtitle.equalsIgnoreCase("testpt"+index+".mp3"))
	    {
	    	System.out.println("Same song portu");
	    	startProgressThread();
	    }
	    
	    if(offlineaudioStreamer == null)
			{
				initControls();	
				System.out.println("Initialize potugize");
				
			}
	 else
	 {
		progressBar1 = (SeekBar)findViewById(R.id.progress_bar1);
	    playButton1 = (ImageButton)findViewById(R.id.button_play1);
	     
		 playButton1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
			
			// Same file: pause or resume only.
			if(share.songtitle.equalsIgnoreCase("testpt"+index+".mp3"))
	     	{  
			  if(offlineaudioStreamer.getMediaPlayer().isPlaying()){
				  offlineaudioStreamer.getMediaPlayer().pause();
				  playButton1.setBackgroundResource(R.drawable.btn_play);
				  System.out.println("Pause portu");
			}
			else{
				 offlineaudioStreamer.getMediaPlayer().start();
					  playButton1.setBackgroundResource(R.drawable.btn_pause);
					 System.out.println("Play  portu");
			    }
		    	isPlaying=!isPlaying;
     	        }
        else
        {
			// Different file: stop the playing one, take the duration from column 16 of the row
			// looked up by index, then build the new player and record its name.
			System.out.println("Nothing hppned portu");
			textStreamed=(TextView)findViewById(R.id.time_duration1);
			if(offlineaudioStreamer.getMediaPlayer().isPlaying())
	    	{
	    		offlineaudioStreamer.getMediaPlayer().stop();
	    		db.open();
						Cursor c2=db.selectquery("select * from podcast_list where id="+index);
						   System.out.println("Cursor count = "+c2.getCount());
						   c2.moveToFirst();
						   if(c2.getCount()==0)
						   {
							   System.out.println("no record found in portugiz");
						   }
						   else{
								// Column 16 carries the Portuguese duration in "mm:ss" form.
								getMilliseconds(c2.getString(16));
							 	String fileName="testpt"+index+".mp3";
						        String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
						        TextView txt_offline=(TextView)findViewById(R.id.padcast_offline);
							    txt_offline.setVisibility(View.VISIBLE);
							    txt_offline.setText("downloading");
							    ImageView img_download=(ImageView)findViewById(R.id.padcast_list_row_download_yes);
							    img_download.setVisibility(View.GONE);
							    
							 // check file available or not 
							    File file = new File(PATH);
								if(file.exists()){
								    img_download.setVisibility(View.GONE);
								    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
								    img.setVisibility(View.VISIBLE);
								    TextView txt_offline1=(TextView)findViewById(R.id.padcast_offline);
								    txt_offline1.setText("available offline");
								}
						    
						   }
						   c2.close();
						   db.close();
	    		
	    	}
	    	startStreamingAudio();
			// Set after startStreamingAudio so later presses on this screen toggle the new player.
			share.songtitle="testpt"+index+".mp3";
		  	    												
		}
		}
	   }
	  );
	 }
	    Button btn_podcast=(Button) findViewById(R.id.padcast_view_podcast);
	    btn_podcast.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		finish();
	}
    });
	    
    Button share_via=(Button) findViewById(R.id.padcast_view_share);
	    share_via.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
	    	Bundle b=new Bundle();
	    	b.putInt("index",index);
	    	b.putString("lang","en");
	    	b.putString("url",url);
	    	Intent i=new Intent(Podcast_View.this,Share_Via.class);
	    	i.putExtras(b);
			startActivity(i);
		}
    });
	    
	    
    c2.close();
    db.close();
	}
    }
	catch(Exception e)
	{
	e.printStackTrace();	
	}
	}
	
	
	/**
	 * Downloads urlstring into /Podcast/ on external storage. The name prefix comes from
	 * Share.langval ("English" gives testen, anything else testpt), not from the lang field.
	 * Errors are only printed; a failed download deletes its partial file.
	 */
	public void mp3load(String urlstring,String id)
    {
    	File outputFile = null;
    	FileOutputStream fos = null;
    	InputStream is = null;
    	try
        {
        	URL url = new URL(urlstring);
        	// connect runs before the folder or file is created, so an unreachable server throws
        	// and leaves no file behind.
        	HttpURLConnection c = (HttpURLConnection) url.openConnection();
        	c.setRequestMethod("GET");
        	c.setDoInput(true);
        	c.connect();
        
        	String PATH = Environment.getExternalStorageDirectory() + "/Podcast/";
        	Log.v("PATH", "PATH: " + PATH);
        	File file = new File(PATH);
        	// Runs on every call; mkdirs returns false without error when the folder already
        	// exists.
        	file.mkdirs();
        	String fileName;
        	if(Share.langval.equalsIgnoreCase("English")){
        		fileName="testen"+id+".mp3";
        	}
        	else{
        		fileName="testpt"+id+".mp3";
        	}
        	outputFile = new File(file, fileName);
        	fos = new FileOutputStream(outputFile);
        
        	is = c.getInputStream();
        	byte[] buffer = new byte[1024];
        	int len1 = 0;
        	// read returns -1 only at end of stream, so every received chunk of up to 1024 bytes
        	// is written before the loop ends.
        	while ((len1 = is.read(buffer)) != -1)
            {
        		fos.write(buffer, 0, len1);
        	}
        	// Closed here on success; the finally block repeats the closes and ignores any
        	// IOException they raise.
        	fos.close();
        	is.close();
        }
        catch(MalformedURLException e)
        {
        	// A malformed URL fails before the output file is opened, so there is nothing to
        	// delete.
        	e.printStackTrace();
        }
        catch(IOException e)
        {
        	e.printStackTrace();
        	// A partial file would later count as available offline.
        	if(outputFile != null) outputFile.delete();
        }
        finally
        {
        	try { if(fos != null) fos.close(); if(is != null) is.close(); } catch(IOException e) { }
        }
    }
	
	/**
	 * Background download of this screen's episode: doInBackground checks connectivity and calls
	 * mp3load with the uri and id. onPostExecute does nothing, so the screen learns of a finished
	 * file only through later existence checks, such as the next onResume.
	 */
	private class downloadtask extends AsyncTask<Object, Void, String> {
		@Override
		protected String doInBackground(Object... urls) {
	         System.out.println("click on download");
			 	
			 
	         // Offline the task returns at once and writes nothing.
	         if(isOnline())
	         {
	         	if(lang.equals("en"))
	 			{
	         		// uri from the intent is appended to a fixed upload path; id becomes the
	         		// number in the file name, whose prefix mp3load takes from Share.langval.
	         		mp3load("http://podcasts.example/wp-content/uploads/podcasts/"+uri,id);
	 			}
	 			else
	 			{
	 				mp3load("http://podcasts.example/wp-content/uploads/podcasts/"+uri,id);
	 			}
	         }

		    return "";
		    }
	@Override
	protected void onPostExecute(String response) {

	} }
	
	private boolean isPlaying; 
	/**
	 * The time label handed to the next player: time_duration online, time_duration1 offline.
	 */
	private TextView textStreamed;
	private Button streamButton;
	/**
	 * Static for Paus_music; handed to StreamingMediaPlayer together with streamButton and
	 * progressBar.
	 */
	private static ImageButton playButton;
	/**
	 * Last elapsed time formatted by run() as mm:ss; it reaches the screen through the seek bar
	 * listener.
	 */
	String timeString1="00:00";
	/**
	 * The thread running run() for this screen; a new one replaces it, and onPause stops it.
	 */
	Thread progressThread;
	/**
	 * Online seek bar, updated by run() and passed to the streaming player.
	 */
	SeekBar progressBar;
	/**
	 * Offline seek bar; run() sets its maximum to Share.songtime once per thread.
	 */
	SeekBar progressBar1;
	 
	/**
	 * Wires the play controls when no player exists yet. Online, a play press prepares the
	 * duration and a download, then starts or toggles the stream; offline, it checks for the
	 * downloaded file and starts playback only when it exists. Exceptions during wiring are
	 * printed and leave the later steps undone.
	 */
	private void initControls() {
	        try {
	        	if(isOnline()){
	        		
	        		// Online controls use time_duration, button_stream and button_play.
	        		textStreamed = (TextView)findViewById(R.id.time_duration);
	    	        streamButton = (Button)findViewById(R.id.button_stream);
	    	        streamButton.setOnClickListener(new View.OnClickListener() {
	    	         public void onClick(View view) {
	    	           startStreamingAudio();
	    	         }
	    	       });
	    	        playButton = (ImageButton)findViewById(R.id.button_play);
	    	        playButton.setOnClickListener(new View.OnClickListener() {
				      public void onClick(View view) {		
				     
				       try {
				    		if(isOnline()){
				            	// Share.langval chooses the file prefix and label language; the
				            	// duration comes from the intent field in both branches, e.g.
				            	// "12:34" gives Share.songtime 754000.
				            	if(Share.langval.equalsIgnoreCase("English"))
								{
				            		getMilliseconds(duration);
				            		 new downloadtask().execute();
								    String fileName="testen"+id+".mp3";
								    String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
								    
								    TextView txt_offline=(TextView)findViewById(R.id.padcast_offline);
								    txt_offline.setVisibility(View.VISIBLE);
								    txt_offline.setText("downloading");
								    ImageView img_download=(ImageView)findViewById(R.id.padcast_list_row_download_yes);
								    img_download.setVisibility(View.GONE);
								    
								 // check file available or not 
								    File file = new File(PATH);
									if(file.exists()){
									    img_download.setVisibility(View.GONE);
									    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
									    img.setVisibility(View.VISIBLE);
									    TextView txt_offline1=(TextView)findViewById(R.id.padcast_offline);
									    txt_offline1.setText("available offline");
									}
				            		
								}
				            	else
				            	{
				            		getMilliseconds(duration);
				            		new downloadtask().execute();
								    String fileName="testpt"+id+".mp3";
								    String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
								    TextView txt_offline=(TextView)findViewById(R.id.padcast_offline);
								    txt_offline.setText("downloading");
								    txt_offline.setVisibility(View.VISIBLE);
								    ImageView img_download=(ImageView)findViewById(R.id.padcast_list_row_download_yes);
								    img_download.setVisibility(View.GONE);
								    
								 // check file available or not 
								    File file = new File(PATH);
									if(file.exists()){
									    img_download.setVisibility(View.GONE);
									    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
									    img.setVisibility(View.VISIBLE);
									    TextView txt_offline1=(TextView)findViewById(R.id.padcast_offline);
									    txt_offline1.setVisibility(View.VISIBLE);
									    txt_offline1.setText("disponível offline");
									}
				            	}
				            	}
				       	
				      // The first press creates the stream; each later press pauses or resumes the
				      // same player, and the icon switches to the action the next press will take.
				      if (!isStarted) {
				         	  startStreamingAudio();
				              isStarted = true;
				              playButton.setBackgroundResource(R.drawable.btn_pause);
				          }
				          else {
				        	  if (audioStreamer.getMediaPlayer().isPlaying()) {
		                				  audioStreamer.getMediaPlayer().pause();
		                				  playButton.setBackgroundResource(R.drawable.btn_play);
		                		 } else {
		                				  audioStreamer.getMediaPlayer().start();
		                				  audioStreamer.startPlayProgressUpdater();
		                				  playButton.setBackgroundResource(R.drawable.btn_pause);
		                		 }
		                		 isPlaying = !isPlaying; 
				          } 
				     
				     
					} catch (Exception e) {
						e.printStackTrace();
					}
				      }
				       });
	        		
	        	}
	        	else
	        	{
	        		// Offline controls use the views ending in 1; time_duration1 becomes the label
	        		// handed to OfflineMediaPlayer.
	        		textStreamed = (TextView)findViewById(R.id.time_duration1);
	        		playButton1 = (ImageButton)findViewById(R.id.button_play1);
	        		playButton1.setOnClickListener(new View.OnClickListener() {
	    				public void onClick(View view) {
	    					// The progress thread starts before startStreamingAudio creates the
	    					// offline player. On a first play its loop finds no player and ends,
	    					// or the thread that startStreamingAudio starts replaces it.
	    					startProgressThread();
	    					
	    			        File file1;
	    					// lang chooses the file checked and the name stored in
	    					// share.songtitle, e.g. index 3 with "en" gives testen3.mp3.
	    					if(lang.equals("en"))
	    			        {
	    			        	String fileName1="testen"+index+".mp3";
	    			        	String PATH1 = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName1;
	    			        	share.songtitle="testen"+index + ".mp3";
	    					    file1 = new File(PATH1);
	    			        
	    			        }
	    			        else
	    			        {
	    			        	String fileName1="testpt"+index+".mp3";
	    					    String PATH1 = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName1;
	    					    share.songtitle="testpt"+index + ".mp3";
	    					    file1 = new File(PATH1); 
	    			        }
	    					
	    					// Without the local file the press only logs a message and nothing
	    					// plays.
	    					if(file1.exists()){
	    					
	    						// From here Share.langval chooses the duration column, 8 for
	    						// English and 16 otherwise, and inside startStreamingAudio the
	    						// file prefix, so it must name the same language as lang for the
	    						// checked file to be the one that plays.
	    						if(Share.langval.equalsIgnoreCase("English"))
	    				        {
	    							db.open();
	    							Cursor	c2=db.selectquery("select * from podcast_list where id="+index);
	    							   System.out.println("Cursor count = "+c2.getCount());
	    							   c2.moveToFirst();
	    							   if(c2.getCount()==0)
	    							   {
	    								   System.out.println("no record found");
	    							   }
	    							   else{
			    			    			 		getMilliseconds(c2.getString(8));
	    				    			 		
	    				    			 		String fileName="testen"+index+".mp3";
	    								    String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
	    								    TextView txt_offline=(TextView)findViewById(R.id.padcast_offline);
	    										   txt_offline.setVisibility(View.VISIBLE);
	    										   txt_offline.setText("downloading");
	    								    ImageView img_download=(ImageView)findViewById(R.id.padcast_list_row_download_yes);
	    								    img_download.setVisibility(View.GONE);
	    								    
	    								 // check file available or not 
	    								    File file = new File(PATH);
	    									if(file.exists()){
	    									    img_download.setVisibility(View.GONE);
	    									    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
	    									    img.setVisibility(View.VISIBLE);
	    									    TextView txt_offline1=(TextView)findViewById(R.id.padcast_offline);
	    									    txt_offline1.setText("available offline");
	    									}
	    								  
	    							   }
	    							   c2.close();
	    							   db.close();
	    				        }
	    				        else
	    				        {
	    				        	db.open();
	    				        	Cursor	c2=db.selectquery("select * from podcast_list where id="+index);
	    							   System.out.println("Cursor count = "+c2.getCount());
	    							   c2.moveToFirst();
	    							   if(c2.getCount()==0)
	    							   {
	    								   System.out.println("no record found");
	    							   }
	    							   else{
			    			    			 getMilliseconds(c2.getString(16));
	    								    
	    				    			 	String fileName="testpt"+index+".mp3";
	    								    String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
	    								    TextView txt_offline=(TextView)findViewById(R.id.padcast_offline);
	    								    txt_offline.setText("downloading");
	    								    txt_offline.setVisibility(View.VISIBLE);
	    								    ImageView img_download=(ImageView)findViewById(R.id.padcast_list_row_download_yes);
	    								    img_download.setVisibility(View.GONE);
	    								    
	    								 // check file available or not 
	    								    File file = new File(PATH);
	    									if(file.exists()){
	    									    img_download.setVisibility(View.GONE);
	    									    ImageView img=(ImageView)findViewById(R.id.padcast_arrow);
	    									    img.setVisibility(View.VISIBLE);
	    									    TextView txt_offline1=(TextView)findViewById(R.id.padcast_offline);
	    									    txt_offline1.setVisibility(View.VISIBLE);
	    									    txt_offline1.setText("disponível offline");
	    									}
	    							   }
	    							   c2.close();
	    							   db.close();
	    				            	
	    				        }
	    					// Builds and starts the offline player, then marks this screen as
	    					// started and shows the pause icon.
	    					startStreamingAudio();
							isStarted = true;
							playButton1.setBackgroundResource(R.drawable.btn_pause);
	    					}
	    					else
	    					{
	    					System.out.println("Required Internet Connection");
	    					
	    					}									    												
	    				}
	    			  }
	    			);
	        			
	        	}
	        	}
	        	catch(Exception e)
	        	{
	        	e.printStackTrace();	
	        	}
	        
	       }
	
	 /**
	  * Builds a new player for this episode. Online it interrupts and replaces any streaming
	  * player, binds the seek bar for user seeks and records share.songindex; offline it finds the
	  * podcast_list row by index and opens the local file named from column 0. Both paths then
	  * update the Share.playingforid fields. Only IOException is caught, so other exceptions reach
	  * the calling click handler.
	  */
	 private void startStreamingAudio() {
		    try {
		    	if(isOnline()){
		    		progressBar = (SeekBar)findViewById(R.id.progress_bar);
		    		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				            @Override
				            public void onStopTrackingTouch(SeekBar seekBar) {
				               
				            }

				            @Override
				            public void onStartTrackingTouch(SeekBar seekBar) {
				           
				            }

				            @Override
				            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				            	System.out.println(progress);
				                // Only user drags seek; progress set by run() arrives with
				                // fromUser false and is ignored.
				                if(fromUser) {
				                	audioStreamer.getMediaPlayer().seekTo(progress);
				                    Log.i("OnSeekBarChangeListener","onProgressChanged");
				                }  
				            }
				        });
		    		
		    		
		    		 // The old streamer is interrupted before the static field is overwritten,
		    		 // since after that nothing here can reach it.
		    		 if(audioStreamer!=null){
			    			System.out.println("audioStreamer.interrupt(); is called");
			    			audioStreamer.interrupt();
			    			
			    		}
			    		  // The player is given this screen's label, play and stream buttons and
			    		  // seek bar, so it updates the instance that started it.
			    		  audioStreamer = new StreamingMediaPlayer(this,textStreamed,playButton, streamButton, progressBar);
			    		  if(Share.langval.equalsIgnoreCase("English"))
			    			 {
			    				 audioStreamer.startStreaming("http://podcasts.example/wp-content/uploads/podcasts/"+uri, 5208, 216);
			    				 // e.g. index 3 with lang "en" stores "3en", which the setup
			    				 // routines compare on the next visit.
			    				 share.songindex=String.valueOf(index) + lang;
			    			 }
			    			 else{
			    				 audioStreamer.startStreaming("http://podcasts.example/wp-content/uploads/podcasts/"+uri, 5208, 216);
			    				 share.songindex=String.valueOf(index) + lang;
			    			 }
			    		 
		    	        if(Share.langval.equalsIgnoreCase("English"))
				        {
		    	        	// Before the new episode is recorded, the current English and
		    	        	// Portuguese ids are copied into the video_ fields and the other
		    	        	// language's before field is cleared; the new value is id plus "en" or
		    	        	// "pt".
		    	        	Share.playingforid_video_podcast_portugage=Share.playingforid_podcast_portu;
		    	            Share.playingforid_video_podcast_english=Share.playingforid_podcast_english;
		    	        	Share.playingforid_podcast_english=id+"en";
		    	        	Share.playingforidbefore_podcast_portu="";
				        }
				        else
				        {
				        	Share.playingforid_video_podcast_english=Share.playingforid_podcast_english;
		    	            Share.playingforid_video_podcast_portugage=Share.playingforid_podcast_portu;
		    	        	Share.playingforid_podcast_portu=id+"pt";
		    	        	Share.playingforidbefore_podcast_english="";  
				    	}
		    	
		    	
		    	}
		    	else
		    	{
		    		
		    		Cursor c2 ;
		    		db.open();
						// Zero rows means no player is built and the playing ids stay as they
						// were.
						c2=db.selectquery("select * from podcast_list where id="+index);
					   System.out.println("Cursor count = "+c2.getCount());
					   c2.moveToFirst();
					   if(c2.getCount()==0)
					   {
						   System.out.println("no record found");
					   }
					   else{
		    		String fileName;
		    		if(Share.langval.equalsIgnoreCase("English"))
			        {
		    			// Column 0 of the row with the Share.langval prefix names the file, e.g. a
		    			// value of 3 gives testen3.mp3.
		    			fileName="testen"+c2.getString(0)+".mp3";
		    			String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
					    File file = new File(PATH);
					    file.exists();
			        }
			        else
			         {
			        	fileName="testpt"+c2.getString(0)+".mp3";
						String PATH = Environment.getExternalStorageDirectory() + "/Podcast/"+fileName;
						File file = new File(PATH); 
						file.exists();
			         }
		    		
		    		if(offlineaudioStreamer!=null){
		    			System.out.println("audioStreamer.interrupt(); is called");
		    		}
		    		// The player takes progressBar1, playButton1 and textStreamed as they stand,
		    		// so onResume and initControls must have looked them up before this call.
		    		offlineaudioStreamer = new OfflineMediaPlayer(progressBar1,playButton1,fileName,textStreamed);		   
		    		 
		    		if(Share.langval.equalsIgnoreCase("English"))
					 {
		    			 findViewById(R.id.button_play1).setBackgroundResource(R.drawable.btn_pause);
						 offlineaudioStreamer.togglePlayback();
		    			 offlineaudioStreamer.getMediaPlayer().start();
   						// The thread started here replaces the one started from the click, so a
   						// single loop follows the new player.
   						startProgressThread();
					 }
					 else
					 {
						 offlineaudioStreamer.togglePlayback();
		    		offlineaudioStreamer.getMediaPlayer().start();
					 startProgressThread();
					 }
					if(Share.langval.equalsIgnoreCase("English"))
				        {
			    			Share.playingforid_video_podcast_portugage=Share.playingforid_podcast_portu;
			    	    	Share.playingforid_video_podcast_english=Share.playingforid_podcast_english;
				        	// Offline the ids are index plus "en" or "pt", where the online path
				        	// uses the intent id.
				        	Share.playingforid_podcast_english=index+"en";
				        	Share.playingforidbefore_podcast_portu="";
					    }
					else{
						Share.playingforid_video_podcast_english=Share.playingforid_podcast_english;
		    	        Share.playingforid_video_podcast_portugage=Share.playingforid_podcast_portu;
		    	    	Share.playingforid_podcast_portu=index+"pt";
		    	    	Share.playingforidbefore_podcast_english="";  
				    }
			    	
					}
					   c2.close();
					   db.close();
		    	}
		    } catch (IOException e) {
	    	e.printStackTrace();
	      }  
	    }
	 
	 /**
	  * Interrupting the previous thread ends its loop, because its next sleep throws
	  * InterruptedException, which run() treats as a stop; so at most one loop per instance
	  * updates the bars.
	  */
	 private void startProgressThread() {
		 if(progressThread != null) progressThread.interrupt();
		 progressThread = new Thread(this);
		 progressThread.start();
	 }
	 
	 // updates the seek bar and the elapsed time once a second while a player exists
	 @Override
	 public void run() {
		 // Connectivity at thread start decides which player and bar the loop drives; the choice
		 // is not revisited while it runs.
		 if(!isOnline())
		 {
			 System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAA");
			 // Set once from Share.songtime, e.g. 754000 for "12:34", so the maximum is in the
			 // same milliseconds as getCurrentPosition.
			 progressBar1.setMax(Share.songtime);
			 // Loops while a static offline player exists; interruption or any other exception,
			 // such as a null media player, ends the thread.
			 while(offlineaudioStreamer!=null)  
		       { 
				 try 
				 {
		  		 Thread.sleep(1000);
		  		 int currentpos = offlineaudioStreamer.getMediaPlayer().getCurrentPosition();
		  		 
		  		 // Worked example: position 754321 ms gives 754 s, 0 hours, 12 minutes and 34
		  		 // seconds, shown as "12:34"; single-digit parts get a leading zero, so 65 s
		  		 // becomes "01:05".
		  		 int time = currentpos / 1000;
	             int hours = time / 3600;
	             int remainder = time - hours * 3600;
	             int mins = remainder / 60;
	             remainder = remainder - mins * 60;
	             int secs = remainder;

	             String hours1;
	             if (String.valueOf(hours).length() == 1) {
	                 hours1 = "0" +  String.valueOf(hours);
	             } else {
	            	 hours1 = String.valueOf(hours);
	             }

	             String mins2;
	             if (String.valueOf(mins).length() == 1) {
	                  mins2 = "0" + String.valueOf(mins);
	             } else {
	                 mins2 =String.valueOf(mins);
	             }

	             String secs3;
	             if (String.valueOf(secs).length() == 1) {
	                  secs3 = "0" + String.valueOf(secs);
	             } else {
	                  secs3 =String.valueOf(secs);
	             }
	    		 // Setting progress fires onProgressChanged with fromUser false, and that listener
	    		 // is what writes the time label.
	    		 progressBar1.setProgress(currentpos);
	    		timeString1 = mins2+":"+secs3;
				 }
				 catch(InterruptedException e)
				 { 
				     e.printStackTrace();  
				     return;
				 }
				 catch(Exception e)
				 {
					 e.printStackTrace();
					 return;
				 }
				 // The listener is replaced each second so its captured copy of the time string is
				 // the latest; a user drag seeks the offline player to the chosen millisecond.
				 final String s1 = timeString1;
	 	        progressBar1 = (SeekBar)findViewById(R.id.progress_bar1);
	 	      progressBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				 	        
						 	         @Override
						 	         public void onStopTrackingTouch(SeekBar seekBar) {
						 	            
						 	         }
						 	         
						 	         @Override
						 	        public void onStartTrackingTouch(SeekBar seekBar) {
						 	         
						 	         }
				 	         
						 	         @Override
						 	         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						 	        	 TextView txt_time = (TextView)findViewById(R.id.time_duration1);
						 	        	 txt_time.setText(s1);
						 	        	 System.out.println(":::::::::::::::"+s1);
									 	         if(fromUser)  
									 	         { 
									 	        	Podcast_View.offlineaudioStreamer.getMediaPlayer().seekTo(progress);
									 	         }
						 	         }
				 	         
						 	         });
	 	    }   
		 }
		 else
		 {
			 System.out.println("BBBBBBBBBBBBBBBBBBBBBBBB");
			 // The online loop polls the static streaming player; interruption or any exception
			 // breaks out, and the loop also ends once audioStreamer is null.
			 while(audioStreamer!=null)  
		       { 
		    	try 
			    { 
				 Thread.sleep(1000);  
		             int currentpos = audioStreamer.getMediaPlayer().getCurrentPosition();
		             int time = currentpos / 1000;
		             int hours = time / 3600;
		             int remainder = time - hours * 3600;
		             int mins = remainder / 60;
		             remainder = remainder - mins * 60;
		             int secs = remainder;

		             String hours1;
		             if (String.valueOf(hours).length() == 1) {
		                 hours1 = "0" +  String.valueOf(hours);
		             } else {
		            	 hours1 = String.valueOf(hours);
		             }

		             String mins2;
		             if (String.valueOf(mins).length() == 1) {
		                  mins2 = "0" + String.valueOf(mins);
		             } else {
		                 mins2 =String.valueOf(mins);
		             }

		             String secs3;
		             if (String.valueOf(secs).length() == 1) {
		                  secs3 = "0" + String.valueOf(secs);
		             } else {
		                  secs3 =String.valueOf(secs);
		             }
		    		// The maximum is refreshed every tick, so a new Share.songtime from another
		    		// play press takes effect within a second.
		    		progressBar.setMax(Share.songtime);
		    		progressBar.setProgress(currentpos);
		    		timeString1 = mins2+":"+secs3;
			    }   
				catch(InterruptedException e)
				{ 
				    e.printStackTrace();  
				    break;
				}
				catch(Exception e)
				{
					e.printStackTrace();
					break;
				}
		    	final String s2 = timeString1;
		        progressBar = (SeekBar)findViewById(R.id.progress_bar);
		    
		    progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
           
        }
        
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        
       	// Each progress change writes the latest captured time into time_duration; seeking happens
       	// only for user drags.
       	TextView txt_time = (TextView)findViewById(R.id.time_duration);
       	txt_time.setText(s2);
       
        if(fromUser)  
			{
	 			audioStreamer.getMediaPlayer().seekTo(progress);
			}
        }  
	  });  
		         }
			 
		 }
		}
	 
	 // converts a "mm:ss" duration into milliseconds and stores it in Share.songtime
	 private void getMilliseconds(String songminute){
				// Reset first, so a parse failure below leaves 0 rather than the previous
				// episode's length.
				Share.songtime=0;
				// Only the first two fields are read. A string without ":" throws
				// ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException;
				// both are left to the caller.
				String[] s1=songminute.split(":");
				System.out.println("songminute "+songminute);
				int totalminutes=Integer.parseInt(s1[0])+Integer.parseInt(s1[1]);
				System.out.println("s1[0] : "+s1[0]);
				System.out.println("s1[1] : "+s1[1]);
				// Worked example: "12:34" gives 12*60+34 = 754 seconds; only this value reaches
				// Share.songtime.
				totalminutes=((Integer.parseInt(s1[0])*60) +Integer.parseInt(s1[1]));
				System.out.println("totalminute = "+totalminutes);
				System.out.println("total milliseconds = "+ (totalminutes*1000));
				
				// Stored in milliseconds, 754000 for the example above, to match the
				// getCurrentPosition values run() puts on the seek bar.
				Share.songtime=totalminutes*1000;
		}

	 // doubles single quotes so a value can be placed inside a quoted SQL literal
	 private static String escapeSql(String value) {
		 // null passes through unchanged, and once concatenated into a query it becomes the text
		 // null inside the quotes.
		 if(value == null)
		 {
			 return null;
		 }
		 // e.g. it's becomes it''s, which SQL reads back as it's inside a quoted literal.
		 return value.replace("'", "''");
	 }
	 
	 /**
	  * Wires the menu buttons; each starts its list or info screen with a new intent on the
	  * application context and does not finish this screen.
	  */
	 public void setmenu()
    {
    	Button btn_podcast=(Button) findViewById(R.id.menu_podcast);
    	btn_podcast.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
		
    		Intent i=new Intent(getApplicationContext(),Podcast_List.class);
    		startActivity(i);
		
		}
    	});
     	
    	Button btn_video=(Button) findViewById(R.id.menu_video);
    	btn_video.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
		
		
    		Intent i=new Intent(getApplicationContext(),Video_List.class);
    		startActivity(i);
    	}
    	});
    
      	Button btn_twitter=(Button) findViewById(R.id.menu_twitter);
    	btn_twitter.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
		
		
    		Intent i=new Intent(getApplicationContext(),Twitter_List.class);
    		startActivity(i);
    	}
    	});
    
      	Button btn_biograpy=(Button) findViewById(R.id.menu_biography);
    	btn_biograpy.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
		
		
    		Intent i=new Intent(getApplicationContext(),Bio_Graphy.class);
    		startActivity(i);
    	}
    	});
    
      	Button btn_more=(Button) findViewById(R.id.menu_more);
    	btn_more.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
		
		
    		Intent i=new Intent(getApplicationContext(),More.class);
    		startActivity(i);
    	}
    	});
    
    }
	  /**
	   * True only when an active network exists and reports connected or connecting, available and
	   * connected; with no active network getActiveNetworkInfo gives null and the result is false.
	   */
	  public boolean isOnline() {
          ConnectivityManager cm =
              (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
          NetworkInfo netInfo = cm.getActiveNetworkInfo();
          if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable()
                  && cm.getActiveNetworkInfo().isConnected()) {
              return true;
        }
          return false;
}

	   /**
	    * Static so other screens can stop both players without an instance; the players stay in
	    * their fields, so any progress loop keeps polling them.
	    */
	   public static void Stop_music()
	      {
	    	  if(audioStreamer!= null)
	  		{
	  			audioStreamer.getMediaPlayer().stop();
	  		}
	    	  if(offlineaudioStreamer!= null)
	    		{
	    			offlineaudioStreamer.getMediaPlayer().stop();
	    		}
	      }
	   
	   /**
	    * Pauses whichever players exist and resets the matching play icon; the icon fields hold
	    * the buttons from the screen that assigned them last.
	    */
	   public static void Paus_music()
	      {
	    	  if(audioStreamer!= null)
	  		{
	  			audioStreamer.getMediaPlayer().pause();
	    		playButton.setBackgroundResource(R.drawable.btn_play);
	  		}
	    	  if(offlineaudioStreamer!= null)
	    		{
	    			offlineaudioStreamer.getMediaPlayer().pause();
	    			playButton1.setBackgroundResource(R.drawable.btn_play);
	    		}
	      }
}

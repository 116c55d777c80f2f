/*
 * Plays one audio file from the Podcast folder of external storage with Android's MediaPlayer,
 * driven by a play button and a SeekBar supplied by the caller. The constructor stores the
 * widgets, registers itself as the SeekBar listener, prepares the player and attaches a click
 * handler. That handler and togglePlayback share the playpause flag, so either one flips the state
 * the other sees. SeekBar progress is read as milliseconds: a user drag seeks the player, and each
 * progress change rewrites the elapsed-time label.
 */
package com.garnotor.media;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ElmeBex.R;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OfflineMediaPlayer implements Runnable,SeekBar.OnSeekBarChangeListener {

	MediaPlayer mp;
	ArrayList<String> songs = null;
	/**
	 * These fields are static, so the most recently constructed instance replaces the SeekBar,
	 * button and label seen by every instance.
	 */
	public static SeekBar sk;
	public static ImageButton btn_play;
	Button btn_prev;
	Button btn_next;
	TextView txt_curtime;
	TextView txt_timeleft;
	/**
	 * True means the next toggle starts playback; false means it pauses.
	 */
	boolean playpause = true;
	int seconds;
	int minutes;
	int hours;
	String hh;
	String mm;
	String ss;
	int totalSecs;
	String timeString = "00:00:00";
	int seconds1;
	int minutes1;
	public String timeString1 = "00:00";
	int hours1;
	String hh1;
	String mm1;
	String ss1;
	int totalSecs1;
	
	String timeStringtotal = "00:00:00";
	int seconds2;
	int minutes2;
	int hours2;
	String hh2;
	String mm2;
	String ss2;
	int totalSecs2;
	
	String timeStringdiff = "00:00:00";
	int diff;
	public static TextView textStreamed;
	int animResId = R.anim.cycle_7;
	public String filename;
	DateFormat format = new SimpleDateFormat("HH:mm:ss");

	public MediaPlayer getMediaPlayer() {
		return mp;
	}
	
	
	/**
	 * Does the same as a click on the play button: it flips between start and pause, swaps the
	 * button image and recomputes timeStringtotal from the player's duration.
	 */
	public void togglePlayback() {
		
		if(playpause)
		{
			
			btn_play.setBackgroundResource(R.drawable.btn_pause);
			mp.start();
			System.out.println("HELLO PLAYING INTO THE OFFLINE MEDIA CLASS PLAY PLAYING  AAAAAA");
			playpause = false;			
		}
		else
		{
			
			btn_play.setBackgroundResource(R.drawable.btn_play);
			mp.pause();
			System.out.println("HELLO PLAYING INTO THE OFFLINE MEDIA CLASS PAUSE PLAYING  AAAAAA");
			playpause = true;
		}
		
		
		
		// Duration is in milliseconds and integer division drops the fraction, so 185400 ms gives
		// 185 s, which is 0 h, 3 min and 5 s, and "00:03:05".
		totalSecs1 = mp.getDuration()/1000;					
		hours1 = totalSecs1 / 3600;
		minutes1 = (totalSecs1 % 3600) / 60;
		seconds1 = totalSecs1 % 60;
		// Only single digits get a leading zero; a value of 100 or more keeps all its digits.
		if(String.valueOf(hours1).length()==1){hh1 = "0"+String.valueOf(hours1); } else { hh1 = String.valueOf(hours1); }
		if(String.valueOf(minutes1).length()==1){mm1 = "0"+String.valueOf(minutes1); } else { mm1 = String.valueOf(minutes1); }
		if(String.valueOf(seconds1).length()==1){ ss1 = "0"+seconds1; } else { ss1 = String.valueOf(seconds1); }
		timeStringtotal = hh1 + ":"+ mm1 + ":" + ss1 ;					
																																
																		
		Thread thread = new Thread(this);
        thread.start(); 
	}

	
	private void initMediaPlayer() {
		
		
		// The path is built from the external storage root, so filename is taken relative to the
		// Podcast folder there.
		String PATH_TO_FILE = Environment.getExternalStorageDirectory() + "/Podcast/" + filename;
		
		mp = new MediaPlayer(); 
		try {
			try {
				mp.setDataSource(PATH_TO_FILE);
				// prepare() blocks until the file is ready; on failure the exception is only
				// printed and mp stays unprepared.
				mp.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * initMediaPlayer runs before the click handler is attached, so mp already exists by the first
	 * click.
	 */
	public OfflineMediaPlayer(SeekBar seekbar_obj, ImageButton btn_playobj,String filname, TextView textobj) 
	{
		sk = seekbar_obj;
		btn_play = btn_playobj;
		filename = filname;
		textStreamed = textobj;
		
		sk.setOnSeekBarChangeListener(this);
		initMediaPlayer();
		
		
		btn_play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) 
			{
				if(playpause)
				{
					
					btn_play.setBackgroundResource(R.drawable.btn_pause);
					mp.start();
					System.out.println("HELLO PLAYING INTO THE OFFLINE MEDIA CLASS PLAY PLAYING  BBBB");
					playpause = false;			
				}
				else
				{
					
					btn_play.setBackgroundResource(R.drawable.btn_play);
					mp.pause();
					System.out.println("HELLO PLAYING INTO THE OFFLINE MEDIA CLASS PAUSE PLAYING BBBB");
					playpause = true;
				}
				
				
				
				totalSecs1 = mp.getDuration()/1000;					
				hours1 = totalSecs1 / 3600;
				minutes1 = (totalSecs1 % 3600) / 60;
				seconds1 = totalSecs1 % 60;
				if(String.valueOf(hours1).length()==1){hh1 = "0"+String.valueOf(hours1); } else { hh1 = String.valueOf(hours1); }
				if(String.valueOf(minutes1).length()==1){mm1 = "0"+String.valueOf(minutes1); } else { mm1 = String.valueOf(minutes1); }
				if(String.valueOf(seconds1).length()==1){ ss1 = "0"+seconds1; } else { ss1 = String.valueOf(seconds1); }
				timeStringtotal = hh1 + ":"+ mm1 + ":" + ss1 ;					
																																		
																				
				Thread thread = new Thread(OfflineMediaPlayer.this);
		        thread.start();  
			}
		});

	}

	public void run() {
	}
	
	class Mp3Filter implements FilenameFilter 
	{ 
		 @Override public boolean accept(File dir, String name) { 
				
			// The match is case-sensitive, so a name ending in .MP3 is rejected.
			return (name.endsWith(".mp3")); 
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		
		// Only drags by the user move playback; progress set from code just refreshes the label.
		if(fromUser==true)
		{
			System.out.println("2121212121212");
			mp.seekTo(progress);
		}
		// For example, progress 3723500 gives 3723 s, so 1 h, 2 min and 3 s, timeString "01:02:03"
		// and label "02:03". The label leaves out hours, so it starts again after each full hour.
		totalSecs = progress/1000;
		hours = totalSecs / 3600;
		minutes = (totalSecs % 3600) / 60;
		seconds = totalSecs % 60;
		if(String.valueOf(hours).length()==1){hh = "0"+String.valueOf(hours); } else { hh = String.valueOf(hours); }
		if(String.valueOf(minutes).length()==1){mm = "0"+String.valueOf(minutes); } else { mm = String.valueOf(minutes); }
		if(String.valueOf(seconds).length()==1){ss = "0"+seconds; } else { ss = String.valueOf(seconds); }
		timeString = hh + ":"+ mm + ":" + ss ;						
		timeString1 = mm + ":" + ss;
		textStreamed.setText(timeString1);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}

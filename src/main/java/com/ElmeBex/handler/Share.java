/*
 * Holds mutable public static fields that other code in the package reads and writes: string ids
 * and page values, six boolean flags that start true, a language label defaulting to "English",
 * and an int starting at 0. Nothing here synchronizes access, so every reader sees whatever the
 * last writer stored.
 */
package com.ElmeBex.handler;

public class Share {
	 public static  String playingforidbefore_podcast_english="";
	 public static  String playingforid_podcast_english="";
	 public static  String playingforid_video_podcast_english="";
	 public static  String playingforidbefore_podcast_portu="";
	 public static  String playingforid_podcast_portu="";
	 public static  String playingforid_video_podcast_portugage="";
	 /**
	  * These four have no initializer, so they stay null until assigned, unlike the string fields
	  * around them.
	  */
	 public static String ithinktotalpageis_podcast_english;
	 public static String ithinktotalpageis_podcast_portugage;
	 public static String ithinktotalpageis_video_podcast_english;
	 public static String ithinktotalpageis_video_podcast_portugage;
	 /**
	  * Page values are kept as strings starting at "1", so any arithmetic on them needs parsing
	  * and re-formatting.
	  */
	 public static String displayingtillpageno_podcast_english="1";
	 public static String displayingtillpageno_podcast_portugage="1";
	 public static String displayingtillpageno_video_podcast_english="1";
	 public static String displayingtillpageno_video_podcast_portugage="1";
	 public static String displayingtillpageno_twitter_english="1";
	 
	 
	 public static boolean copy=true;
	 public static boolean email=true;
	 public static boolean openinbrowser=true;
	 public static boolean facebook=true;
	 public static boolean twitter=true;
	 public static boolean googlereader=true;
	 
	 public static String langval="English";
	 public static int songtime=0;
}

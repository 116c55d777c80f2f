/*
 * Turns JSON response strings into data held in public static fields: podcast, video and twitter
 * lists of handler objects, biography and consulting page text, and nested consulting title lists,
 * plus a helper that reformats dates. The parse methods are instance methods but store their
 * results only in the shared statics, so every caller sees them through the class. A later call of
 * the same method replaces the earlier result. List parsers clear their list before filling it;
 * JSON errors are printed and swallowed, leaving whatever was added before the failing entry.
 */
package com.ElmeBex.handler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class parser {

	/**
	 * Shared result lists: each is cleared and refilled by its parse method, so a held reference
	 * sees its contents change on the next parse.
	 */
	public static ArrayList<podcast_list_handler> Podcast_Lists = new ArrayList<podcast_list_handler>();
	public static ArrayList<podcast_list_handler> Podcast_Lists_portugage = new ArrayList<podcast_list_handler>();
	public static ArrayList<video_list_handler> Video_Lists = new ArrayList<video_list_handler>();
	public static ArrayList<video_list_handler> Video_Lists_portugage = new ArrayList<video_list_handler>();
	public static ArrayList<twitter_list_handler> twitter_Lists = new ArrayList<twitter_list_handler>();

	/**
	 * Loop scratch slots: each iteration assigns a new handler here before adding it, so list
	 * entries are distinct objects; after parsing, the slot points at the last entry.
	 */
	podcast_list_handler podcast_list_handler_object;
	podcast_list_handler podcast_list_handler_object_portugage;
	
	video_list_handler video_list_handler_object;
	video_list_handler video_list_handler_object_portugage;
	
	twitter_list_handler twitter_list_handler_object_;
	/**
	 * Page texts stay null until their parse method succeeds, and a failed parse keeps the
	 * previous value.
	 */
	public static String bioGraphy_page_content_english, bioGraphy_page_content_portuguge;
	public static String consulting_page_content_english, consulting_page_content_portugage;

	/**
	 * Title lists and out lists are index-aligned, with out.get(i) holding the child titles under
	 * title i; the in lists are only per-child buffers used while parsing.
	 */
	public static ArrayList<String> consulting_childran_title_english, consulting_childran_title_portugage, consulting_childran_in_english, consulting_childran_in_portugage;
	public static ArrayList<ArrayList<String>> consulting_childran_out_english, consulting_childran_out_portugage;

	/**
	 * Expects {"result":[...]}, with each element carrying id, author, post_views, rating_average,
	 * post_date, post_content, post_title, url and a nested podcast object. Every key is read with
	 * getString, so a missing key throws JSONException.
	 */
	public void podcast_list_english_parse(String responce) 
	{

		try 
		{
			// Clearing first means a parse that fails midway leaves only the entries read before
			// the bad element, not the old contents.
			Podcast_Lists.clear();
			JSONObject Jobject = new JSONObject(responce);

			JSONArray jsonArray = (JSONArray) Jobject.get("result");

			for (int i = 0; i < jsonArray.length(); i++) 
			{
				podcast_list_handler_object = new podcast_list_handler();
				JSONObject jsonArray_Obj = (JSONObject) jsonArray.get(i);
				
				podcast_list_handler_object.set_id(jsonArray_Obj.getString("id"));
				podcast_list_handler_object.set_author(jsonArray_Obj.getString("author"));
				podcast_list_handler_object.set_post_views(jsonArray_Obj.getString("post_views"));
				podcast_list_handler_object.set_rating_average(jsonArray_Obj.getString("rating_average"));
				podcast_list_handler_object.set_post_date(jsonArray_Obj.getString("post_date"));
				podcast_list_handler_object.set_post_content(jsonArray_Obj.getString("post_content"));
				podcast_list_handler_object.set_post_title(jsonArray_Obj.getString("post_title"));
				// duration and URI come from the nested podcast object, while url is read from the
				// outer element.
				JSONObject jsonArray_Obj_podcast = (JSONObject) jsonArray_Obj.get("podcast");
				podcast_list_handler_object.set_duration(jsonArray_Obj_podcast.getString("duration"));
				podcast_list_handler_object.set_URI(jsonArray_Obj_podcast.getString("URI"));
				podcast_list_handler_object.set_url(jsonArray_Obj.getString("url"));
				

				Podcast_Lists.add(podcast_list_handler_object);

			}

		} catch (JSONException e) 
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Same field mapping as the English podcast parse, but fills Podcast_Lists_portugage.
	 */
	public void podcast_list_portugage_parse(String responce) 
	{

		try 
		{
			Podcast_Lists_portugage.clear();
			JSONObject Jobject = new JSONObject(responce);

			JSONArray jsonArray = (JSONArray) Jobject.get("result");

			for (int i = 0; i < jsonArray.length(); i++) 
			{
				podcast_list_handler_object_portugage = new podcast_list_handler();
				JSONObject jsonArray_Obj = (JSONObject) jsonArray.get(i);
								
				podcast_list_handler_object_portugage.set_id(jsonArray_Obj.getString("id"));
				podcast_list_handler_object_portugage.set_author(jsonArray_Obj.getString("author"));
				podcast_list_handler_object_portugage.set_post_views(jsonArray_Obj.getString("post_views"));
				podcast_list_handler_object_portugage.set_rating_average(jsonArray_Obj.getString("rating_average"));
				podcast_list_handler_object_portugage.set_post_date(jsonArray_Obj.getString("post_date"));
				podcast_list_handler_object_portugage.set_post_content(jsonArray_Obj.getString("post_content"));
				podcast_list_handler_object_portugage.set_post_title(jsonArray_Obj.getString("post_title"));
				JSONObject jsonArray_Obj_podcast = (JSONObject) jsonArray_Obj.get("podcast");
				podcast_list_handler_object_portugage.set_duration(jsonArray_Obj_podcast.getString("duration"));
				podcast_list_handler_object_portugage.set_URI(jsonArray_Obj_podcast.getString("URI"));
				podcast_list_handler_object_portugage.set_url(jsonArray_Obj.getString("url"));
				

				Podcast_Lists_portugage.add(podcast_list_handler_object_portugage);

			}

		} catch (JSONException e) 
		{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Expects {"result":[...]} whose elements carry id, name, body, published, embed_url, videoid
	 * and thumbnail97x130; each is copied as a string into a new video_list_handler.
	 */
	public void video_list_english_parse(String responce) 
	{

		try 
		{
			Video_Lists.clear();
			JSONObject Jobject = new JSONObject(responce);

			JSONArray jsonArray = (JSONArray) Jobject.get("result");

			for (int i = 0; i < jsonArray.length(); i++) 
			{
				video_list_handler_object = new video_list_handler();
				JSONObject jsonArray_Obj = (JSONObject) jsonArray.get(i);
								
				
				video_list_handler_object.set_id(jsonArray_Obj.getString("id"));
				video_list_handler_object.set_name(jsonArray_Obj.getString("name"));
				video_list_handler_object.set_body(jsonArray_Obj.getString("body"));
				video_list_handler_object.set_published(jsonArray_Obj.getString("published"));
				video_list_handler_object.set_embed_url(jsonArray_Obj.getString("embed_url"));
				video_list_handler_object.set_videoid(jsonArray_Obj.getString("videoid"));
				video_list_handler_object.set_thumbnail97x130(jsonArray_Obj.getString("thumbnail97x130"));
				
				

				Video_Lists.add(video_list_handler_object);

			}

		} catch (JSONException e) 
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Mirror of video_list_english_parse that writes to Video_Lists_portugage.
	 */
	public void video_list_portugage_parse(String responce) 
	{

		try 
		{
			Video_Lists_portugage.clear();
			JSONObject Jobject = new JSONObject(responce);

			JSONArray jsonArray = (JSONArray) Jobject.get("result");

			for (int i = 0; i < jsonArray.length(); i++) 
			{
				video_list_handler_object_portugage = new video_list_handler();
				JSONObject jsonArray_Obj = (JSONObject) jsonArray.get(i);
								
				
				video_list_handler_object_portugage.set_id(jsonArray_Obj.getString("id"));
				video_list_handler_object_portugage.set_name(jsonArray_Obj.getString("name"));
				video_list_handler_object_portugage.set_body(jsonArray_Obj.getString("body"));
				video_list_handler_object_portugage.set_published(jsonArray_Obj.getString("published"));
				video_list_handler_object_portugage.set_embed_url(jsonArray_Obj.getString("embed_url"));
				video_list_handler_object_portugage.set_videoid(jsonArray_Obj.getString("videoid"));
				video_list_handler_object_portugage.set_thumbnail97x130(jsonArray_Obj.getString("thumbnail97x130"));
				
				

				Video_Lists_portugage.add(video_list_handler_object_portugage);

			}

		} catch (JSONException e) 
		{
			e.printStackTrace();
		}

	}

	/**
	 * Locates the array by text rather than by parsing the whole object: the response is split on
	 * the literal "results": and the part after it is parsed as an array of objects with
	 * created_at, text and profile_image_url.
	 */
	public void twitter_list_parse(String responce)
	{

		try
		{
			twitter_Lists.clear();
			// If the marker is absent, split returns one element and index 1 throws
			// ArrayIndexOutOfBoundsException, which the JSONException handler does not catch. A
			// second occurrence would cut the text at that point.
			String dummyCheckStr[]=responce.split("\"results\":");
			System.out.println("responce with formate "+dummyCheckStr[1]);
			JSONArray jsonArray = new JSONArray(dummyCheckStr[1]);

			for (int i = 0; i < jsonArray.length(); i++) 
			{
				twitter_list_handler_object_ = new twitter_list_handler();
				JSONObject jsonArray_Obj = (JSONObject) jsonArray.get(i);
								
				
				twitter_list_handler_object_.set_created_at(jsonArray_Obj.getString("created_at"));
				twitter_list_handler_object_.set_text(jsonArray_Obj.getString("text"));
				twitter_list_handler_object_.set_profile_image_url(jsonArray_Obj.getString("profile_image_url"));
				
				

				twitter_Lists.add(twitter_list_handler_object_);

			}

		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

	}
		
	/**
	 * Reads only the top-level post_content of the response into the shared English biography
	 * text.
	 */
	public void biography_english_parse(String responce) {

		try 
		{
			JSONObject Jobject = new JSONObject(responce);

			bioGraphy_page_content_english = Jobject.getString("post_content");
			
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

	}
	
	
	public void biography_portugage_parse(String responce) {

		try 
		{
			JSONObject Jobject = new JSONObject(responce);

			bioGraphy_page_content_portuguge = Jobject.getString("post_content");
			
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Expects post_content plus a childrens array whose elements each have post_title and their
	 * own childrens array of titled entries. It flattens that two-level tree into a title list and
	 * a parallel list of title lists.
	 */
	public void consulting_english_parse(String responce)
	{
		   
		try 
		{
			// Fresh lists are assigned before parsing, so a reader holding the old lists keeps the
			// previous outline, and a failure leaves the new partial ones in the fields.
			consulting_childran_title_english = new ArrayList<String>();
			consulting_childran_out_english = new ArrayList<ArrayList<String>>();
			consulting_childran_in_english = new ArrayList<String>();
			consulting_childran_title_english.clear();
			consulting_childran_out_english.clear();
			consulting_childran_in_english.clear();
			JSONObject Jobject = new JSONObject(responce);

			consulting_page_content_english = Jobject.getString("post_content");
			JSONArray j_out = (JSONArray) Jobject.get("childrens");
			
			for (int i = 0 ; i < j_out.length() ; i ++)
			{
				consulting_childran_title_english.add(((JSONObject) j_out.get(i)).getString("post_title"));
								
				// Each child must have a childrens array, even an empty one; without it, get
				// throws JSONException and the rest of the outline is dropped.
				JSONArray j_in = (JSONArray) j_out.getJSONObject(i).get("childrens");
				for (int j = 0 ; j < j_in.length() ; j ++)
				{
					consulting_childran_in_english.add(((JSONObject) j_in.get(j)).getString("post_title"));
					System.out.println(i+"+"+j+((JSONObject) j_in.get(j)).getString("post_title"));
				} 
				// The filled buffer is stored and then replaced rather than cleared, so each out
				// entry keeps its own titles. For example, child A with x and y, and child B with
				// none, gives titles [A, B] and out [[x, y], []].
				consulting_childran_out_english.add(consulting_childran_in_english);
				consulting_childran_in_english =new ArrayList<String>();
				System.out.println("");
			} 

		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same two-level flattening as the English version, writing to the _portugage fields.
	 */
	public void consulting_portuguage_parse(String responce) 
	{
		   
		try 
		{
			consulting_childran_title_portugage = new ArrayList<String>();
			consulting_childran_out_portugage = new ArrayList<ArrayList<String>>();
			consulting_childran_in_portugage = new ArrayList<String>();
			JSONObject Jobject = new JSONObject(responce);

			consulting_page_content_portugage = Jobject.getString("post_content");
			JSONArray j_out = (JSONArray) Jobject.get("childrens");
			
			for (int i = 0 ; i < j_out.length() ; i ++)
			{
				consulting_childran_title_portugage.add(((JSONObject) j_out.get(i)).getString("post_title"));
								
				JSONArray j_in = (JSONArray) j_out.getJSONObject(i).get("childrens");
				for (int j = 0 ; j < j_in.length() ; j ++)
				{
					consulting_childran_in_portugage.add(((JSONObject) j_in.get(j)).getString("post_title"));
					System.out.println(i+"+"+j+((JSONObject) j_in.get(j)).getString("post_title"));
				} 
				consulting_childran_out_portugage.add(consulting_childran_in_portugage);
				consulting_childran_in_portugage =new ArrayList<String>();
			} 

		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Reformats a yyyy-MM-dd string as dd MMMM yyyy, with the month name spelled in the default
	 * locale; returns an empty string when parsing fails.
	 */
	public static String DateFunction(String origdate) 
	{
		   SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd"); 
		   Date dateObj;
		   String newDateStr="";
		   try 
		   {
		        // parse reads only the leading date, so trailing text such as a time is ignored
		        // rather than rejected. The formatter is lenient, so an out-of-range day rolls
		        // into the next month.
		        dateObj = curFormater.parse(origdate);
		        SimpleDateFormat postFormater = new SimpleDateFormat("dd MMMM yyyy");
		         newDateStr = postFormater.format(dateObj);

		   } 
		   catch (ParseException e) 
		   {
		       e.printStackTrace();
		   }
		   
		   return newDateStr;
		}
}

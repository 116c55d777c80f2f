/*
 * Holds one entry from parser.twitter_list_parse: created_at, text and profile_image_url strings,
 * each starting empty, with getters and setters.
 */
package com.ElmeBex.handler;

public class twitter_list_handler {
	
	public String created_at="";
	public String text="";
	public String profile_image_url="";
	
	/**
	 * Package-private, so only package code sets created_at.
	 */
	void set_created_at(String created_at)
	{
	       this.created_at=created_at;
	}
	public String get_created_at() 
	{
	    return created_at;
	}
	public void set_text(String text)
	{
	       this.text=text;
	}
	public String get_text() 
	{
	    return text;
	}
	public void set_profile_image_url(String profile_image_url)
	{
	       this.profile_image_url=profile_image_url;
	}
	public String get_profile_image_url()
	{
	    return profile_image_url;
	}
	
}

/*
 * Holds one entry from the video list parsers: seven public string fields starting empty, each
 * with a getter and a setter.
 */
package com.ElmeBex.handler;

public class video_list_handler {
	
	/**
	 * Empty-string defaults mean getters yield "" for keys never set; parser sets all seven before
	 * adding each element.
	 */
	public String id="";
	public String name="";
	public String body="";
	public String published="";
	public String embed_url="";
	public String videoid="";
	public String thumbnail97x130="";
	
	/**
	 * Only set_id is package-private; the other setters are public.
	 */
	void set_id(String id)
	{
	       this.id=id;
	}
	public String get_id() 
	{
	    return id;
	}
	public void set_name(String name)
	{
	       this.name=name;
	}
	public String get_name()
	{
	    return name;
	}
	public void set_body(String body)
	{
	       this.body=body;
	}
	public String get_body() 
	{
	    return body;
	}
	public void set_published(String published)
	{
	       this.published=published;
	}
	public String get_published() 
	{
	    return published;
	}
	public void set_embed_url(String embed_url)
	{
	       this.embed_url=embed_url;
	}
	public String get_embed_url() 
	{
	    return embed_url;
	}
	public void set_videoid(String videoid)
	{
	       this.videoid=videoid;
	}
	public String get_videoid() 
	{
	    return videoid;
	}
	public void set_thumbnail97x130(String thumbnail97x130)
	{
	       this.thumbnail97x130=thumbnail97x130;
	}
	public String get_thumbnail97x130()
	{
	    return thumbnail97x130;
	}
	
}

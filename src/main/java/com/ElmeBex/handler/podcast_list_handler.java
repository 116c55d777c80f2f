/*
 * Plain holder for one podcast entry filled by parser: ten public string fields, each with a
 * getter and a setter.
 */
package com.ElmeBex.handler;

public class podcast_list_handler {
	
	/**
	 * Fields start as empty strings, so getters return "" rather than null for anything never set.
	 * Being public, they can also be written directly, bypassing the setters.
	 */
	public String id ="";
	public String author ="";
	public String post_views ="";
	public String rating_average ="";
	public String post_date ="";
	public String post_content ="";
	public String post_title ="";
	public String URI ="";
	public String duration ="";
	public String url ="";
	
	
	/**
	 * set_id has package access, unlike the other setters, so only code in this package, such as
	 * parser, can assign the id.
	 */
	void set_id(String id)
	{
	       this.id=id;
	}
	public String get_id() 
	{
	    return id;
	}
	
	public void set_author(String author)
	{
	       this.author=author;
	}
	public String get_author() 
	{
	    return author;
	}
	public void set_post_views(String post_views)
	{
	       this.post_views=post_views;
	}
	public String get_post_views()
	{
	    return post_views;
	}
	public void set_rating_average(String rating_average)
	{
	       this.rating_average=rating_average;
	}
	public String get_rating_average()
	{
	    return rating_average;
	}
	
	public void set_post_date(String post_date)
	{
	       this.post_date=post_date;
	}
	public String get_post_date()
	{
	    return post_date;
	}
	public void set_post_content(String post_content)
	{
	       this.post_content=post_content;
	}
	public String get_post_content() 
	{
	    return post_content;
	}
	public void set_post_title(String post_title)
	{
	       this.post_title=post_title;
	}
	public String get_post_title() 
	{
	    return post_title;
	}
	public void set_URI(String URI)
	{
	       this.URI=URI;
	}
	public String get_URI() 
	{
	    return URI;
	}
	public void set_duration(String duration)
	{
	       this.duration=duration;
	}
	public String get_duration()
	{
	    return duration;
	}
	public void set_url(String url)
	{
	       this.url=url;
	}
	public String get_url()
	{
	    return url;
	}
	
	
}

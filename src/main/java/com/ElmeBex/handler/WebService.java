/*
 * Posts the map through HttpRequest.doPost and returns its result string. On any exception it
 * prints the trace and returns the exception's toString() instead, so a failure comes back as text
 * rather than being thrown.
 */
package com.ElmeBex.handler;

import java.util.HashMap;

public class WebService 
{
	public static String post(String URL, HashMap<String, String> map)
	{
		try
		{
			final HttpRequest request = new HttpRequest();
			
			String postResp = request.doPost(URL, map);
			System.out.println("Response of Post dnnnnn -------" + postResp);
			return postResp;
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			return e.toString();
		}
	}
}

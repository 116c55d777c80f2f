/*
 * Builds a url-encoded form body from the map, writes it as a POST, checks the status and reads
 * the whole reply into a UTF-8 string. The finally block disconnects the connection on every path,
 * the thrown ones included.
 */
package com.ElmeBex.handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form parameters to a URL and returns the response body. Any failure, an error status
 * included, is thrown to the caller.
 */
public class HttpRequest {

	public String doPost(String url, HashMap<String, String> params) throws IOException
	{
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet())
		{
			// The separator goes only between pairs, so {lang=en, p=1} gives lang=en&p=1 or
			// p=1&lang=en, since HashMap order is not fixed; an empty map posts an empty body.
			if (form.length() > 0)
			{
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();

			// Any status but 200, a 201 or a 304 too, is turned into an IOException whose message
			// names the code and the url.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1)
			{
				body.write(buffer, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		}
		finally
		{
			connection.disconnect();
		}
	}
}

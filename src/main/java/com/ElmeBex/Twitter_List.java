/*
 * Shows a feed of tweets from one account. onCreate resets the shared page counter to "1", fills
 * the clock label and the follow button, wires the menu, then picks a task by connectivity.
 * Online, task1_english fetches one page of search JSON and hands it to parser, which fills the
 * static parser.twitter_Lists. It then adds one row per entry and stores unseen tweets in the
 * twitter_list table. Offline, task1_englishDatabase rebuilds the rows from that table. "Load
 * more" increments the counter and reruns the online task, which adds rows without clearing the
 * ones already shown.
 */
package com.ElmeBex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElmeBex.db.DBAdapter;
import com.ElmeBex.handler.Share;
import com.ElmeBex.handler.parser;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import org.apache.http.util.ByteArrayBuffer;
import org.xml.sax.InputSource;

public class Twitter_List extends Activity {
	/**
	 * Row container; each task looks it up again in its onPostExecute before adding rows.
	 */
	LinearLayout r_english;
	/**
	 * Static and replaced on every onCreate; both tasks open it and close it again around each
	 * use.
	 */
	public static DBAdapter db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_list);

		// Kept as a String, but the load-more button parses and increments it, so it must stay a
		// decimal integer.
		Share.displayingtillpageno_twitter_english = "1";
		db = new DBAdapter(getApplicationContext());

		setdata();
		setmenu();

		// Only the online path fetches new tweets; offline shows whatever an earlier online run
		// stored.
		if (isOnline()) {
			new task1_english().execute();
		} else {
			new task1_englishDatabase().execute();
		}

	}

	/**
	 * Returns true only when there is an active network and it reports connecting-or-connected,
	 * available and connected. A null network short-circuits to false before the repeated
	 * getActiveNetworkInfo calls.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Each button starts another screen on top of this one; this screen has no twitter entry of
	 * its own.
	 */
	public void setmenu() {

		Button menu_podcast = (Button) findViewById(R.id.menu_podcast);
		menu_podcast.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						Podcast_List.class));
			}
		});

		Button menu_video = (Button) findViewById(R.id.menu_video);
		menu_video.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						Video_List.class));

			}
		});

		Button menu_biography = (Button) findViewById(R.id.menu_biography);
		menu_biography.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						Bio_Graphy.class));
			}
		});

		Button menu_more = (Button) findViewById(R.id.menu_more);
		menu_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), More.class));
			}
		});

	}

	private void setdata() {
		Button follow_twitter = (Button) findViewById(R.id.twitter_follow);

		// Any exception here, such as fewer than four tokens, leaves the label as it was.
		try {
			TextView txtCurrentTime = (TextView) findViewById(R.id.cdate);
			Date dt = new Date();
			String eventDate = String.valueOf(dt);
			// the fourth token of Date.toString() is the time "HH:mm:ss"
			String[] time = eventDate.split(" ");
			time = time[3].split(":");
			// The token "14:07:33" splits to ["14","07","33"], giving "today at14:07", with no
			// space after "at" and no seconds.
			txtCurrentTime.setText("today at" + String.valueOf(time[0]) + ":"
					+ String.valueOf(time[1]));
		} catch (Exception e) {
		}

		follow_twitter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://mobile.twitter.com/sampleuser";
				System.out.println("boook url " + url);
				if (url.indexOf("http") == -1) {
					url = "http://" + url;
				}
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			}
		});
	}

	/**
	 * Builds the search URL for the current page and returns the body as text. On a malformed URL
	 * or I/O failure it returns the literal "error" rather than throwing.
	 */
	public String fetchTweets() {

		String responce = "";

		try {
			URL url = new URL(
					"http://search.twitter.com/search.json?callback=?rpp=10&q=from:sampleuser&page="
							+ Share.displayingtillpageno_twitter_english);
			// The InputSource only wraps the stream; getByteStream hands the same stream back.
			InputSource doc = new InputSource(url.openStream());
			responce = convertStreamToString(doc.getByteStream());
		} catch (MalformedURLException e) {
			System.out.println(e.toString());
			responce = "error";
		} catch (IOException e) {
			System.out.println(e.toString());
			responce = "error";
		}
		return responce;
	}

	/**
	 * Decodes as UTF-8 in 1024-char chunks and returns "" for a null stream. The stream is closed
	 * in finally even when a read fails, and the IOException still propagates.
	 */
	public String convertStreamToString(InputStream is) throws IOException {
		if (is != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				is.close();
			}
			return writer.toString();
		} else {
			return "";
		}
	}

	/**
	 * Buffers the whole response in memory, then scales it to 50x50 without filtering. Returns
	 * null when the connection or read fails or the data is no image.
	 */
	public Bitmap DownloadFromUrl(String imageURL) {

		Bitmap bm = null;
		InputStream is = null;
		try {
			URL url = new URL(imageURL);
			System.out.println(imageURL);
			URLConnection ucon = url.openConnection();
			is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			// 50 is only the starting capacity; the buffer grows as bytes are appended one at a
			// time.
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			bm = BitmapFactory.decodeByteArray(baf.toByteArray(), 0,
					baf.toByteArray().length);
			// decodeByteArray yields null for undecodable bytes, so scaling is skipped and null is
			// returned.
			if (bm != null)
				bm = Bitmap.createScaledBitmap(bm, 50, 50, false);
		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		} finally {
			try { if (is != null) is.close(); } catch (IOException e) { }
		}
		return bm;

	}

	/**
	 * Takes {ImageView, url}, downloads on a background thread and sets the bitmap on the UI
	 * thread.
	 */
	private class DownloadImageTask extends AsyncTask<Object, Void, Bitmap> {
		ImageView img;
		String url = "";

		@Override
		protected Bitmap doInBackground(Object... urls) {

			try {
				// A failed cast is swallowed and leaves img null; onPostExecute then throws and
				// swallows that too, so the row keeps its layout image.
				img = (ImageView) urls[0];
				url = String.valueOf(urls[1]);
			} catch (Exception e) {
			}
			// A null url element becomes the string "null". new URL then throws
			// MalformedURLException, which is an IOException, so DownloadFromUrl logs it and
			// returns null.
			return DownloadFromUrl(String.valueOf(urls[1]));

		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// Get the ImageView and set the image to the new result
			try {
				img.setImageBitmap(result);
			} catch (Exception e) {
			}
		}
	}

	// loads tweets from the network and stores them in the database
	private class task1_english extends AsyncTask<Object, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Hidden again at the end of onPostExecute.
			findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Object... urls) {

			String response = "";

			try {
				response = fetchTweets();
				System.out.println("Twitter : " + response);

				parser parser_object = new parser();
				// Results go into the static parser.twitter_Lists, which onPostExecute reads on
				// the UI thread instead of the returned string.
				parser_object.twitter_list_parse(response);
				System.out.println("Size " + parser.twitter_Lists.size());

			} catch (Exception e) {
				// Any failure, including parsing, is only printed; onPostExecute still runs over
				// whatever the list holds.
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			LayoutInflater linf = LayoutInflater.from(Twitter_List.this);
			r_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);

			// An empty list hides the load-more button, and nothing in this class shows it again.
			if (parser.twitter_Lists.size() == 0) {
				LinearLayout r_view = (LinearLayout) findViewById(R.id.btnviewmorevideo);
				r_view.setVisibility(View.GONE);
			}

			for (int i = 0; i < parser.twitter_Lists.size(); i++) {

				View v = linf.inflate(R.layout.twitter_list_row, null);
				RelativeLayout r1 = (RelativeLayout) v.findViewById(R.id.rel1);

				// The first row gets only bottom padding, the last only top, middle rows both. In
				// a one-item list i == 0 wins, so it gets bottom padding.
				if (i == 0)
					r1.setPadding(0, 0, 0, 5);
				else if (i == parser.twitter_Lists.size() - 1)
					r1.setPadding(0, 5, 0, 0);
				else
					r1.setPadding(0, 5, 0, 5);

				TextView txt_content = (TextView) v
						.findViewById(R.id.twitter_content);
				TextView txt_date = (TextView) v
						.findViewById(R.id.twitter_date_time);
				ImageView img_profile_picture = (ImageView) v
						.findViewById(R.id.twitter_profile_picture);

				txt_content.setText(parser.twitter_Lists.get(i).get_text()); // Content

				txt_date.setText(parser.twitter_Lists.get(i).get_created_at()); // Date

				Object[] p = { img_profile_picture,
						parser.twitter_Lists.get(i).get_profile_image_url() };
				new DownloadImageTask().execute(p);

				// store the tweet unless it already exists in the database
				db.open();
				// Duplicates are detected by created_at alone. Single quotes are doubled so the
				// value stays one SQL string literal.
				String select = "select * from twitter_list " + "where "
						+ "created_at='"
						+ parser.twitter_Lists.get(i).get_created_at().replace(
								"'", "''") + "'";
				Cursor c1 = db.selectquery(select);
				if (c1.getCount() > 0) {
					System.out
							.println("twiiter data already exists in database");
				} else {
					// Column order is created_at, text, image url; the offline task reads column 0
					// as the date and column 1 as the text. Quotes in the text become '^', which
					// the offline task turns back into apostrophes.
					db.query("insert into twitter_list values('"
							+ parser.twitter_Lists.get(i).get_created_at()
									.replace("'", "''")
							+ "','"
							+ parser.twitter_Lists.get(i).get_text().replace(
									"'", "^")
							+ "','"
							+ parser.twitter_Lists.get(i)
									.get_profile_image_url().replace("'", "''")
							+ "')");
				}
				c1.close();
				// Opened and closed once per row, so each iteration leaves the database closed.
				db.close();

				// Every row except the last gets a separator.
				if (i < parser.twitter_Lists.size() - 1)
					v.findViewById(R.id.separator).setVisibility(View.VISIBLE);

				r_english.addView(v);
			}

			// Any value other than "English", ignoring case, gets the Portuguese label.
			if (Share.langval.equalsIgnoreCase("English")) {
				TextView txt_title = (TextView) findViewById(R.id.txtviewmore123);
				txt_title.setText("Load more tweets");
			} else {
				TextView txt_title = (TextView) findViewById(R.id.txtviewmore123);
				txt_title.setText("Carregar mais tweets");
			}

			LinearLayout btnviewmore = (LinearLayout) findViewById(R.id.btnviewmorevideo);
			// The listener is replaced on each completion. A click turns "1" into "2" and starts a
			// fresh online task whose rows are added below the current ones.
			btnviewmore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Share.displayingtillpageno_twitter_english = String
							.valueOf(Integer
									.parseInt(Share.displayingtillpageno_twitter_english) + 1);
					new task1_english().execute();
				}
			});
			findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
		}
	}

	// displays the stored tweets from the database
	private class task1_englishDatabase extends AsyncTask<Object, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
		}

		/**
		 * Nothing runs in the background; the database read and row building happen in
		 * onPostExecute on the UI thread.
		 */
		@Override
		protected String doInBackground(Object... urls) {
			return null;
		}

		@Override
		protected void onPostExecute(String response) {
			LayoutInflater linf = LayoutInflater.from(Twitter_List.this);

			r_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);
			// Unlike the online task, this clears earlier rows first.
			r_english.removeAllViews();

			db.open();
			Cursor c1 = db.selectquery("select * from twitter_list");

			if (c1.getCount() > 0) {
				c1.moveToFirst();
				do {
					View v = linf.inflate(R.layout.twitter_list_row, null);
					TextView txt_content = (TextView) v
							.findViewById(R.id.twitter_content);
					TextView txt_date = (TextView) v
							.findViewById(R.id.twitter_date_time);
					ImageView img_profile_picture = (ImageView) v
							.findViewById(R.id.twitter_profile_picture);

					// Column 1 is the text; '^' is turned back into the apostrophe it replaced on
					// insert.
					txt_content.setText(c1.getString(1).replace("^", "'")); // Content

					txt_date.setText(c1.getString(0)); // Date

					// Offline rows get the bundled icon because no profile images are fetched.
					img_profile_picture.setBackgroundResource(R.drawable.icon);
					// Unlike the online rows, every row, including the last, gets a separator.
					v.findViewById(R.id.separator).setVisibility(View.VISIBLE);
					r_english.addView(v);
				} while (c1.moveToNext());
				findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
			} else {
				Toast.makeText(
						Twitter_List.this,
						"you need an internet connection to access the application content. please, varify your connection",
						Toast.LENGTH_SHORT).show();
			}
			// Cursor and database are closed in both branches.
			c1.close();
			db.close();
		}
	}
}

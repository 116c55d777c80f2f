/*
 * Shows one video's details that arrive as intent extras: title, date, body and a thumbnail.
 * Tapping the thumbnail pauses Podcast_View's playback and opens embedurl with ACTION_VIEW.
 * onCreate chooses one of four fillers by connectivity and by whether lang is "en". The online
 * fillers use the extras and fetch the thumbnail through DownloadImageTask. The offline ones look
 * up the row by id in video_list_english or video_list_portugis and show a placeholder. The menu
 * is wired last.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ElmeBex.db.DBAdapter;
import com.ElmeBex.handler.parser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class Video_View extends Activity {
	int index;
	String lang;
	/**
	 * Static and replaced on every onCreate; only the offline fillers open and close it.
	 */
	public static DBAdapter db;
	/**
	 * Filled from the extras; each is null when its extra is absent.
	 */
	String id, name, body, published, embedurl, videoid, thumb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view);
		db = new DBAdapter(getApplicationContext());

		// With no extras, b is null. The NPE lands in the catch below, so neither a filler nor
		// setmenu runs.
		try {
			Bundle b = getIntent().getExtras();
			index = b.getInt("index");
			lang = b.getString("lang");
			id = b.getString("id");
			name = b.getString("name");
			body = b.getString("body");
			published = b.getString("published");
			embedurl = b.getString("embedurl");
			videoid = b.getString("videoid");
			lang = b.getString("lang");
			thumb = b.getString("thumb");

			if (isOnline()) {

				// A null lang throws into the catch; any value other than "en", not just
				// Portuguese, takes the second branch.
				if (lang.equals("en")) {
					setdata_english();
				} else {
					setdata_portugage();
				}

			} else {

				if (lang.equals("en")) {
					setdata_englishDatabase();
				} else {
					setdata_portugageDatabase();
				}

			}

			setmenu();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True only for an active network that is connecting-or-connected, available and connected;
	 * null means offline.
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

	// set data in english
	private void setdata_english() {
		try {
			// find with respective id
			TextView txt_title = (TextView) findViewById(R.id.padcast_view_title);
			TextView txt_date = (TextView) findViewById(R.id.padcast_list_row_date);
			final TextView txt_content = (TextView) findViewById(R.id.padcast_list_row_content);
			ImageView img_like = (ImageView) findViewById(R.id.padcast_list_row_preview);

			Object[] p = { img_like,
					String.valueOf(Uri.parse(thumb)).replace("\\/", "/") };
			new DownloadImageTask().execute(p);

			txt_title.setText(name);

			// date
			String curdate = published.split(" ")[0];

			txt_date.setText(parser.DateFunction(curdate));

			txt_content.setText(body);

			// start video
			img_like.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse(embedurl));
						System.out.println(embedurl);
						// Static call that pauses podcast audio before the browser or player
						// opens.
						Podcast_View.Paus_music();
						startActivity(i);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			Button done = (Button) findViewById(R.id.padcast_view_podcast);
			done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setdata_englishDatabase() {

		Cursor c1 = null;
		try {

			db.open();
			// find with respective id
			TextView txt_title = (TextView) findViewById(R.id.padcast_view_title);
			TextView txt_date = (TextView) findViewById(R.id.padcast_list_row_date);
			final TextView txt_content = (TextView) findViewById(R.id.padcast_list_row_content);
			ImageView img_like = (ImageView) findViewById(R.id.padcast_list_row_preview);
			// id must parse as a long after trimming. Without a matching row getString throws, and
			// the catch below prints the exception and closes the cursor and database.
			c1 = db.selectquery("select * from "
					+ "video_list_english where " + "id="
					+ Long.parseLong(id.trim()));
			c1.moveToFirst();
			// No thumbnail is fetched offline, so a bundled placeholder is shown.
			img_like.setBackgroundResource(R.drawable.novideo);

			// Column 1 is the title, 2 the body and 3 the date; the stored date is shown as is,
			// without DateFunction.
			txt_title.setText(c1.getString(1));

			// date
			txt_date.setText(c1.getString(3));

			txt_content.setText(c1.getString(2));

			// Hidden directly because no image task runs to hide it.
			ProgressBar p1 = (ProgressBar) findViewById(R.id.title_progress_bar_image);
			p1.setVisibility(View.GONE);

			Button done = (Button) findViewById(R.id.padcast_view_podcast);
			done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			c1.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (c1 != null) c1.close();
			db.close();
		}
	}

	/**
	 * Unlike the image download in Twitter_List, the bitmap is not scaled. It returns null on I/O
	 * failure or undecodable bytes.
	 */
	public Bitmap DownloadFromUrl(String imageURL) {

		Bitmap bm = null;
		InputStream is = null;
		try {
			URL url = new URL(imageURL);

			URLConnection ucon = url.openConnection();
			is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			bm = BitmapFactory.decodeByteArray(baf.toByteArray(), 0,
					baf.toByteArray().length);

		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		} finally {
			try { if (is != null) is.close(); } catch (IOException e) { }
		}
		return bm;
	}

	// set data in portuguese
	private void setdata_portugage() {
		try {

			// find with respective id

			TextView txt_title = (TextView) findViewById(R.id.padcast_view_title);
			TextView txt_date = (TextView) findViewById(R.id.padcast_list_row_date);
			TextView txt_content = (TextView) findViewById(R.id.padcast_list_row_content);
			ImageView img_like = (ImageView) findViewById(R.id.padcast_list_row_preview);

			Object[] p = { img_like,
					String.valueOf(Uri.parse(thumb)).replace("\\/", "/") };
			new DownloadImageTask().execute(p);

			txt_title.setText(name);

			// date
			String curdate = published.split(" ")[0];
			txt_date.setText(parser.DateFunction(curdate));

			txt_content.setText(body);

			// start video
			img_like.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse(embedurl));
						System.out.println(embedurl);
						Podcast_View.Paus_music();
						startActivity(i);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			Button done = (Button) findViewById(R.id.padcast_view_podcast);
			done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same column layout as setdata_englishDatabase, read from video_list_portugis.
	 */
	private void setdata_portugageDatabase() {

		Cursor c1 = null;
		try {

			db.open();

			// find with respective id

			TextView txt_title = (TextView) findViewById(R.id.padcast_view_title);
			TextView txt_date = (TextView) findViewById(R.id.padcast_list_row_date);
			TextView txt_content = (TextView) findViewById(R.id.padcast_list_row_content);
			ImageView img_like = (ImageView) findViewById(R.id.padcast_list_row_preview);

			// Set before the query, so the placeholder is shown even when the lookup fails; the
			// English variant sets it after.
			img_like.setBackgroundResource(R.drawable.novideo);

			c1 = db.selectquery("select * from "
					+ "video_list_portugis where " + "id="
					+ Long.parseLong(id.trim()));
			c1.moveToFirst();

			// Hidden before the columns are read, so it is hidden even if getString throws.
			ProgressBar p2 = (ProgressBar) findViewById(R.id.title_progress_bar_image);
			p2.setVisibility(View.GONE);

			txt_title.setText(c1.getString(1));
			// date
			txt_date.setText(c1.getString(3));
			txt_content.setText(c1.getString(2));

			Button done = (Button) findViewById(R.id.padcast_view_podcast);
			done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			c1.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (c1 != null) c1.close();
			db.close();
		}

	}

	/**
	 * One try wraps every button, so a missing view stops the wiring of all buttons after it.
	 */
	public void setmenu() {
		try {

			// set menu according to category
			Button menu_podcast = (Button) findViewById(R.id.menu_podcast);
			menu_podcast.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),
							Podcast_List.class));
				}
			});

			Button menu_Video = (Button) findViewById(R.id.menu_video);
			menu_Video.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),
							Video_List.class));
				}
			});

			Button menu_twitter = (Button) findViewById(R.id.menu_twitter);
			menu_twitter.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),
							Twitter_List.class));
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
					startActivity(new Intent(getApplicationContext(),
							More.class));

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Download bitmap from internet
	private class DownloadImageTask extends AsyncTask<Object, Void, Bitmap> {
		ImageView img;

		@Override
		protected Bitmap doInBackground(Object... urls) {

			try {
				// A failed cast leaves img null. onPostExecute then hides the progress bar and
				// throws on img, which is swallowed.
				img = (ImageView) urls[0];
			} catch (Exception e) {

			}
			return DownloadFromUrl(String.valueOf(urls[1]));

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Get the ImageView and set the image to the new result
			try {
				// Hidden even when result is null, so a failed download leaves an empty preview.
				ProgressBar p1 = (ProgressBar) findViewById(R.id.title_progress_bar_image);
				p1.setVisibility(View.GONE);
				img.setImageBitmap(result);
			} catch (Exception e) {
			}
		}
	}

}

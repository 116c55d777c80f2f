/*
 * Shows a biography in English or Portuguese with an offline fallback, plus menu buttons that open
 * other screens. onCreate and the language buttons set the selected button, the visible layout and
 * the title, then start that language's AsyncTask unless it has already loaded. Each task posts to
 * the page endpoint in the background and has parser store the content in a static field. Online,
 * onPostExecute wraps that content in styled HTML, replaces the cached row in that language's
 * table and shows it; offline, it shows the cached row instead. The static db adapter is shared by
 * both tasks and is opened and closed around each use.
 */
package com.ElmeBex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElmeBex.db.DBAdapter;
import com.ElmeBex.handler.Share;
import com.ElmeBex.handler.WebService;
import com.ElmeBex.handler.parser;

import java.util.HashMap;

public class Bio_Graphy extends Activity {
	/**
	 * True only after fetched English content was shown while online. Showing the cached copy
	 * offline leaves it false.
	 */
	private boolean isenglishloaded = false;
	private boolean isportugageloaded = false;

	/**
	 * Static, so every instance shares it; each onCreate replaces it with a new adapter built on
	 * the application context.
	 */
	public static DBAdapter db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.biography);

		final Button btnenglish = (Button) findViewById(R.id.padcast_list_language_english);
		final Button btnportuguage = (Button) findViewById(R.id.padcast_list_language_portuguese);

		final LinearLayout podcast_list_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);
		final LinearLayout podcast_list_portugaue = (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);

		// Created before setlanguage and the tasks, which open it in their onPostExecute.
		db = new DBAdapter(getApplicationContext());

		// Listeners are attached before the first fetch, so taps during it are handled.
		setlanguage();

		setmenu();

		System.out.println("lang = " + Share.langval);

		// Both branches run the same steps. The online/offline difference is handled in each
		// task's onPostExecute, which checks isOnline again when the fetch ends.
		if (isOnline()) {

			// Share.langval must be non-null. Any value other than English, ignoring case, selects
			// Portuguese and the title "Biografia".
			if (Share.langval.equalsIgnoreCase("English")) {
				if (!isenglishloaded) {
					new task1_english().execute();
				}

				btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
				btnportuguage.setBackgroundResource(R.drawable.btnportuguese);

				podcast_list_english.setVisibility(View.VISIBLE);
				podcast_list_portugaue.setVisibility(View.GONE);
				((TextView) findViewById(R.id.txtTitle)).setText("Biography");

			} else {
				if (!isportugageloaded) {
					new task1_portuguage().execute();
				}

				btnenglish.setBackgroundResource(R.drawable.btnenglish);
				btnportuguage
						.setBackgroundResource(R.drawable.btnpprtugueseselected);
				podcast_list_english.setVisibility(View.GONE);
				podcast_list_portugaue.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txtTitle)).setText("Biografia");
			}

		} else {

			if (Share.langval.equalsIgnoreCase("English")) {
				if (!isenglishloaded) {
					// The task starts even offline, because its onPostExecute is what reads the
					// cached copy from the database.
					new task1_english().execute();
				}

				btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
				btnportuguage.setBackgroundResource(R.drawable.btnportuguese);

				podcast_list_english.setVisibility(View.VISIBLE);
				podcast_list_portugaue.setVisibility(View.GONE);
				((TextView) findViewById(R.id.txtTitle)).setText("Biography");

			} else {
				if (!isportugageloaded) {
					new task1_portuguage().execute();
				}

				btnenglish.setBackgroundResource(R.drawable.btnenglish);
				btnportuguage
						.setBackgroundResource(R.drawable.btnpprtugueseselected);
				podcast_list_english.setVisibility(View.GONE);
				podcast_list_portugaue.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txtTitle)).setText("Biografia");
			}

		}

	}

	/**
	 * Returns true only when an active network exists and reports connected-or-connecting,
	 * available and connected; no active network gives false. Each call asks ConnectivityManager
	 * again, so two calls can disagree if the network changes between them.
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
	 * Each menu button starts its screen with an intent built on the application context. This
	 * activity is not finished, so Back returns here.
	 */
	public void setmenu() {
		Button menu_podcasts = (Button) findViewById(R.id.menu_podcast);
		menu_podcasts.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Podcast_List.class);
				startActivity(intent);
			}
		});

		Button menu_videos = (Button) findViewById(R.id.menu_video);
		menu_videos.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Video_List.class);
				startActivity(intent);
			}
		});

		Button menu_twitter = (Button) findViewById(R.id.menu_twitter);
		menu_twitter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			
					Intent intent = new Intent(getApplicationContext(),
							Twitter_List.class);
					startActivity(intent);
				
			}
		});

		Button menu_more = (Button) findViewById(R.id.menu_more);
		menu_more.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), More.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Each click repeats onCreate's per-language setup and saves the choice to Share.langval,
	 * which the next onCreate reads to pick the starting language. The online and offline branches
	 * do the same steps, since the tasks decide between fetched and cached content.
	 */
	private void setlanguage() {
		final Button btnenglish = (Button) findViewById(R.id.padcast_list_language_english);
		final Button btnportuguage = (Button) findViewById(R.id.padcast_list_language_portuguese);

		final LinearLayout podcast_list_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);
		final LinearLayout podcast_list_portugaue = (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);

		btnenglish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (isOnline()) {

					if (!isenglishloaded) {
						new task1_english().execute();
					}

					btnenglish
							.setBackgroundResource(R.drawable.btnenglishselected);
					btnportuguage
							.setBackgroundResource(R.drawable.btnportuguese);

					podcast_list_english.setVisibility(View.VISIBLE);
					podcast_list_portugaue.setVisibility(View.GONE);
					((TextView) findViewById(R.id.txtTitle))
							.setText("Biography");

					// Stored in shared state so this screen reopens in English.
					Share.langval = "English";

				} else {

					if (!isenglishloaded) {
						new task1_english().execute();
					}

					btnenglish
							.setBackgroundResource(R.drawable.btnenglishselected);
					btnportuguage
							.setBackgroundResource(R.drawable.btnportuguese);

					podcast_list_english.setVisibility(View.VISIBLE);
					podcast_list_portugaue.setVisibility(View.GONE);
					((TextView) findViewById(R.id.txtTitle))
							.setText("Biography");

					Share.langval = "English";

				}

			}
		});

		btnportuguage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (isOnline()) {

					if (!isportugageloaded) {
						new task1_portuguage().execute();
					}

					btnenglish.setBackgroundResource(R.drawable.btnenglish);
					btnportuguage
							.setBackgroundResource(R.drawable.btnpprtugueseselected);

					podcast_list_english.setVisibility(View.GONE);
					podcast_list_portugaue.setVisibility(View.VISIBLE);

					((TextView) findViewById(R.id.txtTitle)).setText("Biografia");

					Share.langval = "Portuguese";

				} else {

					if (!isportugageloaded) {
						new task1_portuguage().execute();
					}

					btnenglish.setBackgroundResource(R.drawable.btnenglish);
					btnportuguage
							.setBackgroundResource(R.drawable.btnpprtugueseselected);

					podcast_list_english.setVisibility(View.GONE);
					podcast_list_portugaue.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.txtTitle)).setText("Biografia");

					Share.langval = "Portuguese";

				}

			}
		});

	}

	/**
	 * English fetch and display. The Portuguese task mirrors it with the lang=pt request and its
	 * own parser field, table and WebView.
	 */
	private class task1_english extends AsyncTask<Object, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Object... urls) {

			// An empty map: the post sends no form fields, and the page and language travel in the
			// query string.
			HashMap<String, String> valueMap = new HashMap<String, String>();
			valueMap.clear();

			System.out.println("****** PAGE NO ENGLISH ******* "
					+ Share.displayingtillpageno_podcast_english);

			String response = WebService
					.post(
							"http://www.author-site.example/agapi/get_page/?pid=0&lang=en",
							valueMap);

			System.out.println(response);

			parser parser_object = new parser();

			// onPostExecute reads the result from parser's static field, not from the returned
			// response.
			parser_object.biography_english_parse(response);

			return response;

		}

		@Override
		protected void onPostExecute(String response) {

			// Online, only fetched content is shown; offline, the cached copy is read even when
			// the fetch gave nothing.
			if (parser.bioGraphy_page_content_english != null || !isOnline()) {
				try {

					if (isOnline()) {
						String strContent = null;
						System.out.println("online execution ");
						// The adapter is opened before the queries and closed after the cursor, on
						// each path.
						db.open();
						// Example: a body of <p>Hi</p> becomes a page with white text on black and
						// a centred div holding <p>Hi</p>. This whole page, not the bare body, is
						// what gets cached.
						strContent = "<html><head><style type=\"text/css\">body{color: #FFFFFF; background-color: #000000;}"
								+ "</style></head><body>"
								+ "<center><div>"
								+ parser.bioGraphy_page_content_english
								+ "</div> </center></body></html>";

						Cursor c1 = db
								.selectquery("select * from biography_english");

						// moveToFirst on an empty cursor just returns false; the count check below
						// decides what happens.
						c1.moveToFirst();
						if (c1.getCount() > 0) {
							// Clearing before the insert keeps at most one row, as far as this
							// code writes, so the offline read of the first row gets the latest
							// copy.
							db.query("delete from biography_english");
						}

						// quotes are doubled to keep the SQL string literal intact
						db.query("insert into biography_english values('"
								+ strContent.replace("'", "''") + "')");

						System.out.println("strContent is :: " + strContent);
						WebView wv = (WebView) findViewById(R.id.webview_english);
						wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
						wv.loadDataWithBaseURL("", strContent, "text/html", "UTF-8", null);

						c1.close();
						db.close();

					} else {
						System.out.println("offline execution");
						db.open();

						Cursor c1 = db
								.selectquery("select * from biography_english");

						c1.moveToFirst();
						if (c1.getCount() > 0) {
							// Column 0 of the first row holds the full HTML page that the online
							// branch stored.
							String strContent = c1.getString(0);
							System.out.println("strContent is :: " + strContent);
							WebView wv = (WebView) findViewById(R.id.webview_english);
							wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
							wv.loadDataWithBaseURL(
									"", strContent,
									"text/html", "UTF-8", null);
						} else {
							// With no cached row and no network, the user sees a short toast and
							// the WebView keeps its current content.
							Toast.makeText(
									Bio_Graphy.this,
									"you need an internet connection to access the application content. please, varify your connection",
									Toast.LENGTH_SHORT).show();
						}
						c1.close();
						db.close();
					}
				} catch (Exception e) {
					// Any failure in the database or WebView steps is rethrown unchecked on the UI
					// thread.
					throw new RuntimeException(e);
				}
			}

			// Hidden on every path, including when nothing was shown.
			findViewById(R.id.title_progress_bar).setVisibility(View.GONE);

			// Set only once fetched content is shown, so a later tap online fetches again.
			isenglishloaded = isOnline() && parser.bioGraphy_page_content_english != null;
		}
	}

	private class task1_portuguage extends AsyncTask<Object, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Object... urls) {

			HashMap<String, String> valueMap = new HashMap<String, String>();

			valueMap.clear();

			System.out.println("****** PAGE NO PORTU ******* "
					+ Share.displayingtillpageno_podcast_english);

			String response = WebService
					.post(
							"http://www.author-site.example/agapi/get_page/?pid=0&lang=pt",
							valueMap);

			System.out.println(response);

			parser parser_object = new parser();

			parser_object.biography_portugage_parse(response);

			return response;

		}

		@Override
		protected void onPostExecute(String response) {
			String strContent = null;
			// Same choice as English: online needs parsed content, and offline always tries the
			// cached copy.
			if (parser.bioGraphy_page_content_portuguge != null || !isOnline()) {
				// Unlike the English task, this has no catch, so exceptions propagate unwrapped.
				if (isOnline()) {
					System.out.println("online execution ");
					db.open();
					// The same white-on-black, centred wrapper as English, and the full page is
					// what gets stored.
					strContent = "<html><head><style type=\"text/css\">body{color: #FFFFFF; background-color: #000000;}"
							+ "</style></head><body>"
							+ "<center><div>"
							+ parser.bioGraphy_page_content_portuguge
							+ "</div> </center></body></html>";

					Cursor c1 = db
							.selectquery("select * from biography_portugis");

					c1.moveToFirst();
					if (c1.getCount() > 0) {
						// Clearing first leaves this table with the one row inserted next, which
						// the offline branch reads.
						db.query("delete from biography_portugis");
					}

					// quotes are doubled to keep the SQL string literal intact
					db.query("insert into biography_portugis values('"
							+ strContent.replace("'", "''") + "')");

					System.out.println("strContent is :: " + strContent);

					WebView wv = (WebView) findViewById(R.id.webview_portugage);
					wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					wv.loadDataWithBaseURL("", strContent,
							"text/html", "UTF-8", null);

					c1.close();
					db.close();
				} else {
					System.out.println("offline execution");
					db.open();
					Cursor c1 = db
							.selectquery("select * from biography_portugis");

					// With an empty table nothing is shown, and unlike English, no toast appears.
					c1.moveToFirst();
					if (c1.getCount() > 0) {

						strContent = c1.getString(0);

						System.out.println("strContent is :: " + strContent);
						WebView wv = (WebView) findViewById(R.id.webview_portugage);
						wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
						wv.loadDataWithBaseURL(" ", strContent, "text/html",
								"UTF-8", null);
					}
					c1.close();
					db.close();

				}

			}

			// Hidden whether the fetched content, the cached copy or nothing was shown.
			findViewById(R.id.title_progress_bar).setVisibility(View.GONE);

			// Set only once fetched content is shown, so a later tap online fetches again.
			isportugageloaded = isOnline() && parser.bioGraphy_page_content_portuguge != null;
		}

	}
}

/*
 * Shows a training page in English or Portuguese, using two panels with a WebView each, two
 * language buttons and a bottom menu that opens other screens. onCreate and the language button
 * listeners pick which panel is visible. When that language has not yet been loaded by this
 * activity, they start a background task that posts to the server and hands the response to
 * parser. The task then builds an HTML page from parser's static fields and stores it as the only
 * row of a per-language table. When offline, the same task reads that stored row back instead, so
 * the last fetched page is shown; the two loaded flags stop repeated fetches.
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

import java.util.ArrayList;
import java.util.HashMap;

public class Traning extends Activity {

	// ========================= Database adapter
	public static DBAdapter db;
	/**
	 * Set at the end of each task's onPostExecute, and true only when the device is online and
	 * parser holds page content, so an offline or empty load leaves it false and the next
	 * selection starts the task again.
	 */
	private boolean isenglishloaded = false, isportugageloaded = false;

	// ================================= On Create
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, including those inside
		// setlanguage and setmenu.
		setContentView(R.layout.traning);

		// =================================== Initializing UI ids
		Button btnenglish = (Button) findViewById(R.id.padcast_list_language_english);
		Button btnportuguage = (Button) findViewById(R.id.padcast_list_language_portuguese);
		LinearLayout podcast_list_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);
		LinearLayout podcast_list_portugaue = (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);

		// ================================== DB initialization
		db = new DBAdapter(getApplicationContext());

		// ==================================== Method executer
		setlanguage();
		// Both methods only attach click listeners; nothing loads until the language branch below
		// runs.
		setmenu();

		// =================================== Main Code

		System.out.println("lang = " + Share.langval);
		// Both branches of this check do the same work, because the task itself calls isOnline
		// again in onPostExecute to choose between fetching fresh content and reading the cached
		// row.
		if (isOnline()) {

			// Any value other than "English" (ignoring case) selects Portuguese, and Share.langval
			// is then rewritten to the exact spelling "English" or "Portuguese".
			if (Share.langval.equalsIgnoreCase("English")) {
				// On a fresh activity the flag is false, so opening the screen always starts the
				// task for the chosen language.
				if (!isenglishloaded)
					new taskT_english().execute();
				btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
				btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
				podcast_list_english.setVisibility(View.VISIBLE);
				podcast_list_portugaue.setVisibility(View.GONE);

				TextView txtt = (TextView) findViewById(R.id.txtTitle);
				txtt.setText("Training");
				Share.langval = "English";
			} else {
				if (!isportugageloaded)
					new taskT_portuguage().execute();
				btnenglish.setBackgroundResource(R.drawable.btnenglish);
				btnportuguage
						.setBackgroundResource(R.drawable.btnpprtugueseselected);
				podcast_list_english.setVisibility(View.GONE);
				podcast_list_portugaue.setVisibility(View.VISIBLE);

				TextView txtt = (TextView) findViewById(R.id.txtTitle);
				txtt.setText("Treinamento");
				Share.langval = "Portuguese";
			}
		} else {

			if (Share.langval.equalsIgnoreCase("English")) {
				if (!isenglishloaded)
					new taskT_english().execute();
				btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
				btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
				podcast_list_english.setVisibility(View.VISIBLE);
				podcast_list_portugaue.setVisibility(View.GONE);

				TextView txtt = (TextView) findViewById(R.id.txtTitle);
				txtt.setText("Training");
				Share.langval = "English";
			} else {
				if (!isportugageloaded)
					new taskT_portuguage().execute();
				btnenglish.setBackgroundResource(R.drawable.btnenglish);
				btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
				podcast_list_english.setVisibility(View.GONE);
				podcast_list_portugaue.setVisibility(View.VISIBLE);

				TextView txtt = (TextView) findViewById(R.id.txtTitle);
				txtt.setText("Treinamento");
				Share.langval = "Portuguese";
			}
		}
	}

	/**
	 * Returns true only when an active network exists and reports connected-or-connecting,
	 * available and connected; with no active network getActiveNetworkInfo gives null and the
	 * result is false.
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

	// ============================= Setting Menu
	public void setmenu() {
		// Each menu button starts another screen on top of this one, leaving this activity on the
		// back stack.
		Button menu_podcast = (Button) findViewById(R.id.menu_podcast);
		menu_podcast.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Podcast_List.class);
				startActivity(i);
			}
		});

		Button menu_video = (Button) findViewById(R.id.menu_video);
		menu_video.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), Video_List.class);
				startActivity(i);
			}
		});

		Button menu_twitter = (Button) findViewById(R.id.menu_twitter);
		menu_twitter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Twitter_List.class);
				startActivity(i);
			}
		});

		Button menu_biography = (Button) findViewById(R.id.menu_biography);
		menu_biography.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Bio_Graphy.class);
				startActivity(i);
			}
		});

		Button menu_more = (Button) findViewById(R.id.menu_more);
		menu_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The "more" button closes this screen instead, returning to whatever started it.
				finish();
			}
		});
	}

	// ================================ Showing Language Listview
	private void setlanguage() {
		// The listeners below capture these view references, so the views are looked up once
		// rather than on every click.
		final Button btnenglish = (Button) findViewById(R.id.padcast_list_language_english);
		final Button btnportuguage = (Button) findViewById(R.id.padcast_list_language_portuguese);
		final LinearLayout podcast_list_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);
		final LinearLayout podcast_list_portugaue = (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);

		btnenglish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Clicking a language button does not change Share.langval, unlike onCreate, so
				// the language in Share stays as it was when the screen opened.
				if (isOnline()) {
					if (!isenglishloaded)
						new taskT_english().execute();
					btnenglish
							.setBackgroundResource(R.drawable.btnenglishselected);
					btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
					podcast_list_english.setVisibility(View.VISIBLE);
					podcast_list_portugaue.setVisibility(View.GONE);

					TextView txtt = (TextView) findViewById(R.id.txtTitle);
					txtt.setText("Training");
				} else {
					if (!isenglishloaded)
						new taskT_english().execute();
					btnenglish
							.setBackgroundResource(R.drawable.btnenglishselected);
					btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
					podcast_list_english.setVisibility(View.VISIBLE);
					podcast_list_portugaue.setVisibility(View.GONE);

					TextView txtt = (TextView) findViewById(R.id.txtTitle);
					txtt.setText("Training");
				}
			}
		});

		btnportuguage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isOnline()) {
					if (!isportugageloaded)
						new taskT_portuguage().execute();
					btnenglish.setBackgroundResource(R.drawable.btnenglish);
					btnportuguage
							.setBackgroundResource(R.drawable.btnpprtugueseselected);
					podcast_list_english.setVisibility(View.GONE);
					podcast_list_portugaue.setVisibility(View.VISIBLE);

					TextView txtt = (TextView) findViewById(R.id.txtTitle);
					txtt.setText("Treinamento");
				} else {
					if (!isportugageloaded)
						new taskT_portuguage().execute();
					btnenglish.setBackgroundResource(R.drawable.btnenglish);
					btnportuguage
							.setBackgroundResource(R.drawable.btnpprtugueseselected);
					podcast_list_english.setVisibility(View.GONE);
					podcast_list_portugaue.setVisibility(View.VISIBLE);

					TextView txtt = (TextView) findViewById(R.id.txtTitle);
					txtt.setText("Treinamento");
				}
			}
		});
	}

	// ======================== Building page HTML from the parsed consulting lists
	private String loadPageText_english() {
		// Builds a fragment holding the page content in a centered paragraph, followed by one
		// nested list per child entry. For index i, the bold heading is title i and the items are
		// the strings of child list i. For example, titles ["A","B"] with children
		// [["x"],["y","z"]] give A with one item x, then B with items y and z. The titles list
		// must be at least as long as the children list. With no children, only the page content
		// and an empty sublist div remain.
		String list = "";
		for (int i = 0; i < parser.consulting_childran_out_english.size(); i++) {
			list += "<ul>" + "<li>" + "<b>"
					+ parser.consulting_childran_title_english.get(i) + "</b>"
					+ "<ul>";
			ArrayList<String> obj = parser.consulting_childran_out_english
					.get(i);
			for (int i1 = 0; i1 < obj.size(); i1++) {
				list += "<li>" + obj.get(i1) + "</li>";
			}
			list += "</ul>" + "</li>" + "</ul>";
		}

		// ======================== Html page content
		String htmls = "<div  >" + "<p>" + "<center>"	+ parser.consulting_page_content_english + "</center>" + "</p>" + "<div id=sublist>"+ list + "</div>" + "</div>";

		return htmls;
	}

	/**
	 * Same construction as the English version, reading the Portuguese title, child and
	 * page-content fields of parser.
	 */
	private String loadPageText_portuguage() {
		String list = "";
		for (int i = 0; i < parser.consulting_childran_out_portugage.size(); i++) {
			list += "<ul>" + "<li>" + "<b>"
					+ parser.consulting_childran_title_portugage.get(i) + "</b>"
					+ "<ul>";
			ArrayList<String> obj = parser.consulting_childran_out_portugage
					.get(i);
			for (int i1 = 0; i1 < obj.size(); i1++) {
				list += "<li>" + obj.get(i1) + "</li>";
			}
			list += "</ul>" + "</li>" + "</ul>";
		}
		// ======================== Html page content
		String htmls = "<div  >" + "<p>" + "<center>"
				+ parser.consulting_page_content_portugage + "</center>" + "</p>"
				+ "<div id=sublist>" + list + "</div>" + "</div>";

		return htmls;
	}

	// ========================== Background task fetching and parsing the training page,
	// ========================== then showing it and caching it in the database
	private class taskT_english extends AsyncTask<Object, Void, String> {
		
		/**
		 * Both tasks share one progress bar, so whichever task finishes first hides it.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
		}

		protected String doInBackground(Object... urls) {
			String response = "";
			try {

				// An empty map means the post carries no form fields; the page id and language
				// travel in the URL query.
				HashMap<String, String> hmap = new HashMap<String, String>();
				hmap.clear();

				// Fetch the English training page from the server
				response = WebService.post(
						"http://www.training-site.example/agapi/get_page/?pid=3&lang=en",
						hmap);

				System.out.println(response);
				// ========================= Initializing parser object and
				// parsing the response

				parser parser_object = new parser();

				// The parse result is not returned; onPostExecute reads parser's static English
				// fields instead. If the post or the parse throws, the error is printed and
				// response keeps what it had, which is "" if the post itself failed.
				parser_object.consulting_english_parse(response);

			} catch (Exception e) {
				System.out.println("Error on Training : " + e.toString());
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {

			// ============================== Showing data inside Webivew
			if (parser.consulting_page_content_english != null || !isOnline()) {
				
				try {
					// Online path: wraps the fragment in a full page styled white on black,
					// replaces the stored row and shows the page.
					if (isOnline()) {
						System.out.println("online execution ");
						db.open();
						String strContent = "<html><head><style type=\"text/css\">body{color: #FFFFFF; background-color: #000000;}</style></head><body><div>"
								+ loadPageText_english() + "</div> </body></html>";
						Cursor c1 = db
								.selectquery("select * from training_english");
						
						// The delete runs only when a row exists, so after the insert the table
						// holds exactly one row, the one the offline branch reads.
						c1.moveToFirst();
						if(c1.getCount()>0) {
							db.query("delete from training_english");
						}
						// Quotes are doubled so the content stays a single SQL literal
						db.query("insert into training_english values('"+ strContent.replace("'", "''") + "')");
						System.out.println("strContent is :: " + strContent);
						WebView wv = (WebView) findViewById(R.id.webview_english);
						wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
						// The page is loaded from the string, with an empty base URL and UTF-8
						// encoding.
						wv.loadDataWithBaseURL("", strContent, "text/html", "UTF-8", null);
						c1.close();
						db.close();
					} else {
						
						System.out.println("offline execution");
						db.open();
						Cursor c1 = db.selectquery("select * from training_english");
						c1.moveToFirst();
						if(c1.getCount()>0) {
							// Offline path: column 0 of the first row is the complete page saved
							// by the last online run, shown unchanged.
							String strContent = c1.getString(0);
							System.out.println("strContent is :: " + strContent);
							WebView wv = (WebView) findViewById(R.id.webview_english);
							wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
							wv.loadDataWithBaseURL("", strContent, "text/html", "UTF-8", null);
						} else {
							// Shown only when the device is offline and no page has ever been
							// cached.
							Toast.makeText(
									Traning.this,
									"you need an internet connection to access the application content. please, varify your connection",
									Toast.LENGTH_SHORT).show();
						}
						c1.close();
						db.close();
					}
				} catch (Exception e) {
					// Any database or view error here is rethrown unchecked on the UI thread.
					throw new RuntimeException(e);
				}
			}
			findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
			// Reflects connectivity now, not when the task started, so content fetched before the
			// connection dropped still counts as not loaded.
			isenglishloaded = isOnline() && parser.consulting_page_content_english != null;
		}
	}

	/**
	 * Does the same as taskT_english for the Portuguese page, with lang=pt, the Portuguese parser
	 * fields, the training_portugis table and the Portuguese WebView.
	 */
	private class taskT_portuguage extends AsyncTask<Object, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
		}

		protected String doInBackground(Object... urls) {
			HashMap<String, String> hmap = new HashMap<String, String>();
			hmap.clear();

			String response = WebService
					.post(
							"http://www.training-site.example/agapi/get_page/?pid=3&lang=pt",
							hmap);
			System.out.println("Response pt = " + response);

			parser parser_object = new parser();
			// As in the English task, the parsed data comes back through parser's static
			// Portuguese fields rather than through the return value.
			parser_object.consulting_portuguage_parse(response);
			return response;
		}

		@Override
		protected void onPostExecute(String response) {

			// Same gate as the English task: proceed when Portuguese content exists or the device
			// is offline.
			if (parser.consulting_page_content_portugage != null || !isOnline()) {
				try {
					if (isOnline()) {
						System.out.println("online execution ");
						db.open();
						String strContent = "<html><head><style type=\"text/css\">body{color: #FFFFFF; background-color: #000000;}</style></head><body><div>"
								+ loadPageText_portuguage()
								+ "</div> </body></html>";
						Cursor c1 = db.selectquery("select * from training_portugis");
						c1.moveToFirst();
						// Keeps training_portugis at a single row, so the offline branch's read of
						// the first row returns the latest page.
						if (c1.getCount() > 0) { 	
							db.query("delete from training_portugis");
						}
						// Quotes are doubled so the content stays a single SQL literal
						db.query("insert into training_portugis values('" + strContent.replace("'", "''") + "')");						
						System.out.println("strContent is :: " + strContent);
						WebView wv = (WebView) findViewById(R.id.webview_portugage);
						wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
						wv.loadDataWithBaseURL("", strContent, "text/html","UTF-8", null);
						c1.close();
						db.close();
					} else {
						System.out.println("offline execution");
						db.open();
						Cursor c1 = db.selectquery("select * from training_portugis");
						c1.moveToFirst();
						// When offline with nothing cached, this branch leaves the Portuguese
						// WebView empty and shows no message.
						if (c1.getCount() > 0) {
							String strContent = c1.getString(0);
							System.out.println("strContent is :: " + strContent);
							WebView wv = (WebView) findViewById(R.id.webview_portugage);
							wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
							wv.loadDataWithBaseURL("", strContent, "text/html","UTF-8", null);
						}
						c1.close();
						db.close();
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
			// Same rule as the English flag: true only when online at this moment and parser holds
			// Portuguese page content.
			isportugageloaded = isOnline() && parser.consulting_page_content_portugage != null;
		}

	}
}

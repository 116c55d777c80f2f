/*
 * Shows an About page in one of two languages, picked at start from the shared Share.langval and
 * switched later by two buttons. Each language has its own AsyncTask. In the background it posts
 * to the page endpoint and hands the reply to parser. On the UI thread it reads the parsed body
 * from a static parser field, wraps it in HTML and loads it into that language's WebView.
 */
package com.ElmeBex;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ElmeBex.handler.Share;
import com.ElmeBex.handler.WebService;
import com.ElmeBex.handler.parser;

import java.util.HashMap;

/**
 * Shows the About page in English or Portuguese, fetching each language once per activity instance,
 * or again after a fetch that gave nothing. The loaded flags are instance fields, so a recreated
 * activity fetches again.
 */
public class About extends Activity {
	private boolean isenglishloaded = false;
	private boolean isportugageloaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		// Listeners are attached before the first fetch starts, so a tap during that fetch is
		// handled. Such a tap still sees the loaded flag as false and starts a second task.
		setlanguage();

		// Share.langval must be non-null here. The check ignores case, so "english" picks English,
		// and any other value, such as "Portuguese", picks Portuguese.
		if (Share.langval.equalsIgnoreCase("English")) {
			if (!isenglishloaded) {
				new task1_english().execute();
			}

		} else {
			if (!isportugageloaded) {
				new task1_portuguage().execute();
			}
		}

	}

	private class task1_english extends AsyncTask<Object, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Object... urls) {

			// The map is empty, so the post sends no form fields. The page id and language travel
			// in the query string.
			HashMap<String, String> valueMap = new HashMap<String, String>();
			valueMap.clear();

			System.out.println("****** PAGE NO ENGLISH ******* "
					+ Share.displayingtillpageno_podcast_english);

			String response = WebService
					.post(
							"http://www.author-site.example/agapi/get_page/?pid=0&lang=en",
							valueMap);

			System.out.println(response);

			// onPostExecute reads the result from parser's static field, not from the response
			// string returned below.
			parser parser_object = new parser();

			parser_object.biography_english_parse(response);

			return response;

		}

		@Override
		protected void onPostExecute(String response) {

			// When that field is null nothing is loaded, but the progress bar is still hidden
			// below.
			if (parser.bioGraphy_page_content_english != null) {
				try {

					String strContent = "<html><title>PMConnector</title><boby>"
							+ parser.bioGraphy_page_content_english
							+ "</body></html>";

					System.out.println("strContent is :: " + strContent);

					WebView wv = (WebView) findViewById(R.id.webview_english);
					// The body is loaded as inline HTML first; the next line then sends the same
					// WebView to the consulting page URL.
					wv.loadData(strContent, "text/html", "UTF-8");

					wv.loadUrl("http://www.author-site.example/consulting/");

				} catch (Exception e) {
					// Any failure while building or loading is rethrown unchecked on the UI thread
					// rather than ignored.
					throw new RuntimeException(e);
				}
			}

			// Hidden on both paths, whether or not content arrived.
			findViewById(R.id.title_progress_bar).setVisibility(View.GONE);

			// Set only when content arrived, so a later tap retries English.
			isenglishloaded = parser.bioGraphy_page_content_english != null;
		}

	}

	/**
	 * Mirrors the English task but uses lang=pt, the Portuguese parse method and field, and the
	 * Portuguese WebView.
	 */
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

			System.out.println("****** PAGE NO ENGLISH ******* "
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

			if (parser.bioGraphy_page_content_portuguge != null) {
				try {

					String strContent = "<html><title>PMConnector</title><boby>"
							+ parser.bioGraphy_page_content_portuguge
							+ "</body></html>";

					System.out.println("strContent is :: " + strContent);

					WebView wv = (WebView) findViewById(R.id.webview_portugage);
					wv.loadData(strContent, "text/html", "UTF-8");
					wv.loadUrl("http://www.author-site.example/pt/consulting/");

				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			findViewById(R.id.title_progress_bar).setVisibility(View.GONE);

			// Same rule as English: it stays false on an empty result, so the Portuguese button
			// fetches again.
			isportugageloaded = parser.bioGraphy_page_content_portuguge != null;
		}

	}

	/**
	 * Each button fetches only if its language is not yet loaded. It then swaps the selected
	 * backgrounds, shows its own layout and hides the other, and records the choice in
	 * Share.langval.
	 */
	private void setlanguage() {
		final Button btnenglish = (Button) findViewById(R.id.padcast_list_language_english);
		final Button btnportuguage = (Button) findViewById(R.id.padcast_list_language_portuguese);

		final LinearLayout podcast_list_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);
		final LinearLayout podcast_list_portugaue = (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);

		btnenglish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!isenglishloaded) {
					new task1_english().execute();
				}

				btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
				btnportuguage.setBackgroundResource(R.drawable.btnportuguese);

				podcast_list_english.setVisibility(View.VISIBLE);
				podcast_list_portugaue.setVisibility(View.GONE);

				// Saved in shared state, so the next onCreate of this activity opens in the same
				// language.
				Share.langval = "English";

			}
		});

		btnportuguage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!isportugageloaded) {
					new task1_portuguage().execute();
				}

				btnenglish.setBackgroundResource(R.drawable.btnenglish);
				btnportuguage
						.setBackgroundResource(R.drawable.btnpprtugueseselected);

				podcast_list_english.setVisibility(View.GONE);
				podcast_list_portugaue.setVisibility(View.VISIBLE);

				Share.langval = "Portuguese";

			}
		});

	}

}

/*
 * Lists the share actions that the Share flags switch on as tappable rows, and runs the chosen one
 * on the url the launching Intent carried. onCreate reads the url once and wires the cancel and
 * edit buttons. onResume rebuilds the rows each time, so coming back from Share_Edit shows its new
 * choice. Copying puts the raw url on the clipboard, e-mail sends it as plain text through a
 * chooser, and the browser row opens it as it is. The three service rows open a share page with
 * the url percent-encoded into its query.
 */
package com.ElmeBex;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElmeBex.handler.Share;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shares a podcast's url in the ways switched on in Share_Edit. Podcast_View starts it with the
 * extras index, lang and url.
 */
public class Share_Via extends Activity {
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		// The Intent must carry extras; with none, getExtras() returns null and onCreate fails
		// here.
		url = getIntent().getExtras().getString("url");
		setevent_button();
	}

	/**
	 * The rows are built again on every resume, so they follow the choice made in Share_Edit.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setdata();
	}

	private void setevent_button() {
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.edit_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Share_Via.this, Share_Edit.class));
			}
		});
	}

	private void setdata() {
		LinearLayout rows = (LinearLayout) findViewById(R.id.linearLayout1);
		// Cleared first because setdata runs on every resume; without this, each return from
		// Share_Edit would append a second set of rows under the first.
		rows.removeAllViews();

		if (Share.copy) {
			addrow(rows, "Copy link", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
					Toast.makeText(Share_Via.this, "Link copied", Toast.LENGTH_SHORT).show();
				}
			});
		}
		if (Share.email) {
			addrow(rows, "E-mail", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent send = new Intent(Intent.ACTION_SEND);
					send.setType("text/plain");
					send.putExtra(Intent.EXTRA_TEXT, url);
					startActivity(Intent.createChooser(send, "E-mail"));
				}
			});
		}
		if (Share.openinbrowser) {
			addrow(rows, "Open in browser", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					view(url);
				}
			});
		}
		if (Share.facebook) {
			addrow(rows, "Facebook", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					view("http://www.facebook.com/sharer.php?u=" + encoded());
				}
			});
		}
		if (Share.twitter) {
			addrow(rows, "Twitter", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					view("http://twitter.com/share?url=" + encoded());
				}
			});
		}
		if (Share.googlereader) {
			addrow(rows, "Google Reader", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					view("http://www.google.com/reader/link?url=" + encoded());
				}
			});
		}
	}

	private void addrow(LinearLayout rows, String text, View.OnClickListener listener) {
		TextView t = new TextView(this);
		t.setText(text);
		t.setTextColor(Color.WHITE);
		t.setTextSize(15);
		t.setPadding(10, 10, 10, 10);
		t.setBackgroundResource(R.drawable.btn_bg);
		t.setOnClickListener(listener);
		rows.addView(t);
	}

	private void view(String address) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
	}

	/**
	 * Encodes the whole url as one query value, so its own ':', '/', '?' and '&' become %3A, %2F,
	 * %3F and %26 and cannot break the outer query. UTF-8 is a charset every Java platform must
	 * support, so the catch is not expected to run.
	 */
	private String encoded() {
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}

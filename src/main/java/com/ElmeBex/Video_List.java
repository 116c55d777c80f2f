/*
 * Shows a screen of video entries in English or Portuguese, plus a bottom menu that opens the
 * other screens. When the device has a network connection, an AsyncTask posts to a web service for
 * one page of videos and parses the result into static lists on parser. On the UI thread it then
 * adds one row per video and stores each new video in a local SQLite table. When there is no
 * connection, the rows are rebuilt from those tables instead. The chosen language and page numbers
 * live in static fields of Share, and every task shares the static DBAdapter created in onCreate,
 * opening and closing it around its own work.
 */
package com.ElmeBex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElmeBex.db.DBAdapter;
import com.ElmeBex.handler.Share;
import com.ElmeBex.handler.WebService;
import com.ElmeBex.handler.parser;

import java.util.HashMap;

public class Video_List extends Activity {

    /**
     * Created in onCreate before any task starts, because every task's onPostExecute calls open
     * and close on it. It is static, so a second Video_List instance replaces the adapter seen by
     * all running tasks.
     */
    public static DBAdapter db;

    /**
     * Only the online tasks' onPostExecute assigns these. While one is null, no online list has
     * been built for that language in this instance, and the language buttons test that before
     * fetching again.
     */
    LinearLayout r_english, r_portugage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_list);
        // Must come before the task launches below, because their onPostExecute uses db right
        // away.
        db = new DBAdapter(getApplicationContext());

        try {
            Button btnenglish = (Button) findViewById(R.id.padcast_list_language_english);
            Button btnportuguage = (Button) findViewById(R.id.padcast_list_language_portuguese);
            LinearLayout podcast_list_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);
            LinearLayout podcast_list_portugaue = (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);

            // Listeners are wired before the first load, so the buttons work while that load is
            // still running.
            setmenu();

            setlanguage();

            // Picks where the rows come from: the web service when connected, otherwise the cached
            // table for the same language.
            if (isOnline()) {
                // The match ignores case, and any value other than English picks Portuguese. A
                // null langval throws here, and the catch below swallows it, so nothing loads.
                if (Share.langval.equalsIgnoreCase("English")) {
                    // Fetches the page number currently held in Share, which a load-more tap may
                    // already have moved past 1.
                    new task1_english().execute();
                    btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
                    btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
                    podcast_list_english.setVisibility(View.VISIBLE);
                    podcast_list_portugaue.setVisibility(View.GONE);
                } else {
                    new task1_portugage().execute();
                    btnenglish.setBackgroundResource(R.drawable.btnenglish);
                    btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
                    podcast_list_english.setVisibility(View.GONE);
                    podcast_list_portugaue.setVisibility(View.VISIBLE);
                }
            } else {
                if (Share.langval.equalsIgnoreCase("English")) {
                    // Offline start: the rows come only from what earlier online runs stored.
                    new task1_englishDatabase().execute();
                    btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
                    btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
                    podcast_list_english.setVisibility(View.VISIBLE);
                    podcast_list_portugaue.setVisibility(View.GONE);
                } else {
                    new task1_portugageDatabase().execute();
                    btnenglish.setBackgroundResource(R.drawable.btnenglish);
                    btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
                    podcast_list_english.setVisibility(View.GONE);
                    podcast_list_portugaue.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            // Any failure while wiring the screen is only printed, so the activity stays open in
            // whatever state it reached.
            System.out.println("Error :" + e.toString());
        }
    }

    /**
     * Returns true only when there is an active network and it reports connected-or-connecting,
     * available and connected. A null NetworkInfo short-circuits to false before the later calls,
     * which fetch the active network again.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Gives the two language buttons their click handlers. Each one highlights its own button,
     * shows its own list container, hides the other, and records the choice in Share.langval.
     */
    private void setlanguage() {
        try {
            final Button btnenglish = (Button) findViewById(R.id.padcast_list_language_english);
            final Button btnportuguage = (Button) findViewById(R.id.padcast_list_language_portuguese);
            final LinearLayout podcast_list_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);
            final LinearLayout podcast_list_portugaue = (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);

            btnenglish.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isOnline()) {
                        // Fetches only while no online English list exists and the flag is unset.
                        // The flag is set right after execute, before the task finishes, so a
                        // quick second tap does not start a second fetch. Later taps only switch
                        // visibility.
                        if (r_english == null && !share.vd_list_en) {
                            System.out.println("Data Filled English");
                            new task1_english().execute();
                            share.vd_list_en = true;
                        }
                        btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
                        btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
                        podcast_list_english.setVisibility(View.VISIBLE);
                        podcast_list_portugaue.setVisibility(View.GONE);
                        // Stored in the shared field, so the next onCreate opens on this language.
                        Share.langval = "English";
                    } else {
                        // Offline branch: opens the database just for this count query and closes
                        // it again at the end of the handler.
                        db.open();
                        Cursor c2 = db.selectquery("Select * from podcast_list");
                        if (c2.getCount() >= 0) {
                            // The database task opens db itself in its onPostExecute, which runs
                            // after this handler has closed it.
                            new task1_englishDatabase().execute();
                        }
                        btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
                        btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
                        podcast_list_english.setVisibility(View.VISIBLE);
                        podcast_list_portugaue.setVisibility(View.GONE);
                        Share.langval = "English";
                        // The cursor is closed before the database it came from.
                        c2.close();
                        db.close();
                    }
                }
            });

            btnportuguage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isOnline()) {
                        // Same first-load rule as the English button, with its own flag and
                        // container field.
                        if (r_portugage == null && !share.vd_list_pt) {
                            System.out.println("Data Filled Potugiz");
                            new task1_portugage().execute();
                            share.vd_list_pt = true;
                        }
                        btnenglish.setBackgroundResource(R.drawable.btnenglish);
                        btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
                        podcast_list_english.setVisibility(View.GONE);
                        podcast_list_portugaue.setVisibility(View.VISIBLE);
                        // Any value but English makes onCreate take the Portuguese branch next
                        // time.
                        Share.langval = "Portuguese";
                    } else {
                        db.open();
                        Cursor c2 = db.selectquery("Select * from podcast_list");
                        if (c2.getCount() >= 0) {
                            new task1_portugageDatabase().execute();
                        }
                        btnenglish.setBackgroundResource(R.drawable.btnenglish);
                        btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
                        podcast_list_english.setVisibility(View.GONE);
                        podcast_list_portugaue.setVisibility(View.VISIBLE);
                        Share.langval = "Portuguese";
                        c2.close();
                        db.close();
                    }

                }
            });
        } catch (Exception e) {
            System.out.println("Error :" + e.toString());
        }
    }

    /**
     * Each menu button starts a new activity from the application context. No intent flags are
     * set, so every tap adds a new instance.
     */
    public void setmenu() {
        try {
            Button podcast = (Button) findViewById(R.id.menu_podcast);
            Button twitter = (Button) findViewById(R.id.menu_twitter);
            Button biography = (Button) findViewById(R.id.menu_biography);
            Button more = (Button) findViewById(R.id.menu_more);

            podcast.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), Podcast_List.class));

                }
            });

            twitter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), Twitter_List.class));

                }
            });

            biography.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), Bio_Graphy.class));
                }
            });

            more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), More.class));
                }
            });
        } catch (Exception e) {
            System.out.println("Error :" + e.toString());
        }
    }

    /**
     * Online English load: one page from the web service, appended to the English container and
     * cached in video_list_english.
     */
    private class task1_english extends AsyncTask<Object, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here and hidden only as the last step of onPostExecute.
            findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Object... urls) {
            // Stays empty if the post throws. Errors are only printed, so onPostExecute still runs
            // on whatever parser.Video_Lists holds.
            String response = "";
            try {
                // The map is empty, so the post sends no form fields. Language and page travel in
                // the query string.
                HashMap<String, String> valueMap = new HashMap<String, String>();
                valueMap.clear();

                // The page parameter is the string kept in Share, which the load-more footer
                // increments.
                response = WebService.post(
                        "http://www.videosite.example/agapi/get_videos/?lang=en&pg="
                                + Share.displayingtillpageno_video_podcast_english, valueMap);
                System.out.println(response);
                parser parser_object = new parser();
                // The parser fills the static parser.Video_Lists, which onPostExecute reads on the
                // UI thread. The returned response itself is not used there.
                parser_object.video_list_english_parse(response);
                System.out.println("Size " + parser.Podcast_Lists.size());
            } catch (Exception e) {
                System.out.println("Error :" + e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            try {
                LayoutInflater linf = LayoutInflater.from(Video_List.this);
                // Assigning this marks the online English list as built, which stops the English
                // button from fetching again.
                r_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);

                // Held open for the whole loop because every row does a lookup and possibly an
                // insert. It is closed after the loop.
                db.open();
                for (int i = 0; i < parser.Video_Lists.size(); i++) {
                    final int index = i;
                    View v = linf.inflate(R.layout.video_list_row_english, null);

                    // The tag is the raw id, before the ^ replacement used for the database.
                    v.setTag(parser.Video_Lists.get(i).get_id());
                    System.out.println("teg " + i + parser.Video_Lists.get(i).get_id());

                    TextView txt_title = (TextView) v.findViewById(R.id.padcast_list_row_title);
                    TextView txt_date = (TextView) v.findViewById(R.id.padcast_list_row_date);
                    txt_title.setText(parser.Video_Lists.get(i).get_name());
                    // Only the text before the first space goes to DateFunction. For example, a
                    // value "d t" passes "d". The formatted result is both shown and stored.
                    String myDate = parser.DateFunction(parser.Video_Lists.get(i).get_published().split(" ")[0]);
                    txt_date.setText(myDate);

                    // Uses the same ' to ^ replacement as the insert, so an id such as a'b is
                    // looked up as a^b, the form in which it was stored.
                    Cursor c = db.selectquery("select * from video_list_english where id='"
                            + parser.Video_Lists.get(index).get_id().replace("'", "^") + "'");
                    System.out.println("the length is ::" + c.getCount());
                    // A video already cached is left as it is, so changed titles or bodies are not
                    // written back.
                    if (c.getCount() > 0) {
                        System.out.println("warning no 345: Already exists "
                                + parser.Video_Lists.get(index).get_id());
                    } else {
                        System.out.println("inserting recodrd no : " + parser.Video_Lists.get(index).get_id());
                        // single quotes are stored as ^ so they don't end the SQL string literals
                        db.query("insert into video_list_english values('"
                                + parser.Video_Lists.get(index).get_id().replace("'", "^") + "','"
                                + parser.Video_Lists.get(index).get_name().replace("'", "^") + "','"
                                + parser.Video_Lists.get(index).get_body().replace("'", "^") + "','"
                                + myDate.replace("'", "^") + "','"
                                + parser.Video_Lists.get(index).get_embed_url().replace("'", "^") + "','"
                                + parser.Video_Lists.get(index).get_videoid().replace("'", "^") + "','"
                                + parser.Video_Lists.get(index).get_thumbnail97x130().replace("'", "^") + "')");
                    }

                    // Captured as finals for the click listener. These keep the ^ replacement.
                    // Unlike the stored row, published is the raw value, not the DateFunction
                    // result.
                    final String id = parser.Video_Lists.get(index).get_id().replace("'", "^");
                    final String name = parser.Video_Lists.get(index).get_name().replace("'", "^");
                    final String body = parser.Video_Lists.get(index).get_body().replace("'", "^");
                    final String published = parser.Video_Lists.get(index).get_published().replace("'", "^");
                    final String embedurl = parser.Video_Lists.get(index).get_embed_url().replace("'", "^");
                    final String videoid = parser.Video_Lists.get(index).get_videoid().replace("'", "^");
                    final String thumb = parser.Video_Lists.get(index).get_thumbnail97x130().replace("'", "^");

                    v.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            // Here index is the row's position in this page's parsed list. The
                            // offline tasks put the numeric id in this key instead.
                            b.putInt("index", index);
                            b.putString("lang", "en");

                            b.putString("id", id);
                            b.putString("name", name);
                            b.putString("body", body);
                            b.putString("published", published);
                            b.putString("embedurl", embedurl);
                            b.putString("videoid", videoid);
                            b.putString("thumb", thumb);

                            Intent i = new Intent(Video_List.this, Video_View.class);
                            i.putExtras(b);
                            startActivity(i);
                        }
                    });

                    // Rows are appended and the container is never cleared here, so each load-more
                    // page lands after the earlier rows.
                    r_english.addView(v);
                    c.close();
                }
                db.close();

                // The footer is added after the rows, so it always sits at the bottom of what has
                // loaded so far.
                LinearLayout lve = new LinearLayout(getApplicationContext());
                lve.setBackgroundResource(R.drawable.btn_bg);
                lve.setGravity(Gravity.CENTER);
                final TextView t = new TextView(getApplicationContext());
                t.setText("Load More Videos");
                t.setTextColor(Color.WHITE);
                t.setTextSize(15);
                t.setGravity(Gravity.CENTER);
                t.setPadding(0, 10, 0, 10);
                t.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Hides both the text and its container. The next run adds a new footer
                        // below the new rows, so only one is visible.
                        v.setVisibility(View.GONE);
                        lve.setVisibility(View.GONE);
                        // The page string must hold a decimal integer. For example, "1" becomes
                        // "2", and the new task requests that page.
                        Share.displayingtillpageno_video_podcast_english = String
                                .valueOf(Integer.parseInt(Share.displayingtillpageno_video_podcast_english) + 1);
                        new task1_english().execute();
                    }
                });
                lve.addView(t);
                r_english.addView(lve);
                // Reached only if every row and the footer were added. An exception above skips
                // it.
                findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offline English load: rebuilds the English container from video_list_english.
     */
    private class task1_englishDatabase extends AsyncTask<Object, Void, String> {
        /**
         * This field shadows the activity's r_english, so an offline load leaves the outer field
         * null. A later online tap on English can still fetch, as long as its flag is unset.
         */
        LinearLayout r_english;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Object... urls) {
            // No background work is done. The query and the row building all happen in
            // onPostExecute on the UI thread.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                LayoutInflater linf = LayoutInflater.from(Video_List.this);
                r_english = (LinearLayout) findViewById(R.id.podcast_list_listview_english);
                // Cleared first, so repeated offline taps rebuild the list instead of adding
                // duplicate rows.
                r_english.removeAllViews();
                db.open();
                Cursor c1 = db.selectquery("select * from video_list_english");
                System.out.println("the length of database : " + c1.getCount());
                // With an empty cache the user only sees a toast. No rows and no footer are added.
                if (c1.getCount() == 0) {
                    Toast.makeText(
                            Video_List.this,
                            "you need an internet connection to access the application content. please, varify your connection",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // A do-while after moveToFirst is safe because the count was just checked to
                    // be above zero.
                    c1.moveToFirst();
                    do {
                        // The id column must parse as an int. A non-numeric id throws here, and
                        // the catch below ends the rebuild at that row.
                        final int index = Integer.parseInt(c1.getString(0));
                        View v = linf.inflate(R.layout.video_list_row_english, null);

                        v.setTag(c1.getString(0));
                        System.out.println("teg " + c1.getString(0) + c1.getString(0));

                        TextView txt_title = (TextView) v.findViewById(R.id.padcast_list_row_title);
                        TextView txt_date = (TextView) v.findViewById(R.id.padcast_list_row_date);
                        txt_title.setText(c1.getString(1));
                        // Column 3 already holds the DateFunction output written by the online
                        // task, so it is shown as stored.
                        txt_date.setText(c1.getString(3));

                        Cursor c = db.selectquery("select * from video_list_english where id='" + c1.getString(0) + "'");
                        System.out.println("the length is ::" + c.getCount());
                        if (c.getCount() > 0) {
                            System.out.println("warning no 345: Already exists " + c1.getString(0));
                        } else {
                            System.out.println("inserting recodrd no : " + c1.getString(0));
                            db.query("insert into video_list_english values('" + c1.getString(0) + "','" + c1.getString(1)
                                    + "','" + c1.getString(2) + "','" + c1.getString(3) + "','" + c1.getString(4)
                                    + "','" + c1.getString(5) + "','" + c1.getString(6) + "')");
                        }

                        // Values are passed on exactly as stored, with ^ still in place of any
                        // single quote.
                        final String id = c1.getString(0);
                        final String name = c1.getString(1);
                        final String body = c1.getString(2);
                        final String published = c1.getString(3);
                        final String embedurl = c1.getString(4);
                        final String videoid = c1.getString(5);
                        final String thumb = c1.getString(6);

                        v.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle b = new Bundle();
                                // Offline, this key carries the numeric id, not a position in a
                                // parsed list.
                                b.putInt("index", index);
                                b.putString("lang", "en");

                                b.putString("id", id);
                                b.putString("name", name);
                                b.putString("body", body);
                                b.putString("published", published);
                                b.putString("embedurl", embedurl);
                                b.putString("videoid", videoid);
                                b.putString("thumb", thumb);

                                Intent i = new Intent(Video_List.this, Video_View.class);
                                i.putExtras(b);
                                startActivity(i);
                            }
                        });
                        r_english.addView(v);
                        c.close();
                    } while (c1.moveToNext());
                }
                // The outer cursor and the database are closed only after every row's inner
                // cursor.
                c1.close();
                db.close();
                findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Online Portuguese load. It mirrors the English one, but uses parser.Video_Lists_portugage,
     * table video_list_portugis, lang=pt and its own page counter.
     */
    private class task1_portugage extends AsyncTask<Object, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Object... urls) {
            String response = "";
            try {
                HashMap<String, String> valueMap = new HashMap<String, String>();
                valueMap.clear();
                // Logs the page about to be requested, which the footer below moves forward.
                System.out.println("****** PAGE NO PORTUGUAGE ******* "
                        + Share.displayingtillpageno_video_podcast_portugage);
                response = WebService.post(
                        "http://www.videosite.example/agapi/get_videos/?lang=pt&pg="
                                + Share.displayingtillpageno_video_podcast_portugage, valueMap);
                System.out.println(response);
                parser parser_object = new parser();
                // Fills the static parser.Video_Lists_portugage read in onPostExecute.
                parser_object.video_list_portugage_parse(response);
            } catch (Exception e) {
                System.out.println("Error :" + e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            try {
                // Opened before the try. Unlike the English task, the close comes after the catch,
                // so it also runs when building the rows throws.
                db.open();
                LayoutInflater linf = LayoutInflater.from(Video_List.this);
                // Assigning this stops the Portuguese button from fetching again.
                r_portugage = (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);

                for (int i = 0; i < parser.Video_Lists_portugage
                        .size(); i++) {
                    final int index = i;
                    // Portuguese rows use the English row layout and the same view ids.
                    View v = linf.inflate(R.layout.video_list_row_english, null);

                    v.setTag(parser.Video_Lists_portugage.get(i).get_id());

                    TextView txt_title = (TextView) v.findViewById(R.id.padcast_list_row_title);
                    TextView txt_date = (TextView) v.findViewById(R.id.padcast_list_row_date);
                    txt_title.setText(parser.Video_Lists_portugage.get(i).get_name());
                    String myDate = parser.DateFunction(parser.Video_Lists_portugage.get(i).get_published()
                            .split(" ")[0]);
                    txt_date.setText(myDate);

                    // Looks up the escaped id, matching the escaped form that the insert stores.
                    Cursor c = db.selectquery("select * from video_list_portugis where id='"
                            + parser.Video_Lists_portugage.get(index).get_id().replace("'", "^") + "'");
                    System.out.println("the length is ::" + c.getCount());
                    if (c.getCount() > 0) {
                        System.out.println("warning no 345: Already exists "
                                + parser.Video_Lists_portugage.get(index).get_id());
                    } else {
                        // Same seven-column order as the English table, which the offline
                        // Portuguese task reads by position.
                        db.query("insert into video_list_portugis values('"
                                + parser.Video_Lists_portugage.get(index).get_id().replace("'", "^") + "','"
                                + parser.Video_Lists_portugage.get(index).get_name().replace("'", "^") + "','"
                                + parser.Video_Lists_portugage.get(index).get_body().replace("'", "^") + "','"
                                + myDate.replace("'", "^") + "','"
                                + parser.Video_Lists_portugage.get(index).get_embed_url().replace("'", "^") + "','"
                                + parser.Video_Lists_portugage.get(index).get_videoid().replace("'", "^") + "','"
                                + parser.Video_Lists_portugage.get(index).get_thumbnail97x130().replace("'", "^")
                                + "')");
                    }

                    final String id = parser.Video_Lists_portugage.get(index).get_id().replace("'", "^");
                    final String name = parser.Video_Lists_portugage.get(index).get_name().replace("'", "^");
                    final String body = parser.Video_Lists_portugage.get(index).get_body().replace("'", "^");
                    // As in English, the raw published value goes into the bundle, while the table
                    // gets the formatted date.
                    final String published = parser.Video_Lists_portugage.get(index).get_published().replace("'", "^");
                    final String embedurl = parser.Video_Lists_portugage.get(index).get_embed_url().replace("'", "^");
                    final String videoid = parser.Video_Lists_portugage.get(index).get_videoid().replace("'", "^");
                    final String thumb = parser.Video_Lists_portugage.get(index).get_thumbnail97x130()
                            .replace("'", "^");

                    v.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putInt("index", index);
                            // Tells Video_View the entry came from the Portuguese list.
                            b.putString("lang", "pt");

                            b.putString("id", id);
                            b.putString("name", name);
                            b.putString("body", body);
                            b.putString("published", published);
                            b.putString("embedurl", embedurl);
                            b.putString("videoid", videoid);
                            b.putString("thumb", thumb);

                            Intent i = new Intent(Video_List.this, Video_View.class);
                            i.putExtras(b);
                            startActivity(i);
                        }
                    });

                    r_portugage.addView(v);
                    c.close();
                }

                // Footer built the same way as the English one, with a Portuguese label.
                LinearLayout l1 = new LinearLayout(getApplicationContext());
                l1.setBackgroundResource(R.drawable.btn_bg);
                l1.setGravity(Gravity.CENTER);
                final TextView t = new TextView(getApplicationContext());
                t.setText("Carregar mais vídeos");
                t.setTextColor(Color.WHITE);
                t.setTextSize(15);
                t.setGravity(Gravity.CENTER);
                t.setPadding(0, 10, 0, 10);
                t.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);
                        l1.setVisibility(View.GONE);
                        // Moves the Portuguese page counter forward. For example, "2" becomes "3",
                        // and the new task appends that page.
                        Share.displayingtillpageno_video_podcast_portugage = String
                                .valueOf(Integer.parseInt(Share.displayingtillpageno_video_podcast_portugage) + 1);
                        new task1_portugage().execute();
                    }
                });
                l1.addView(t);
                r_portugage.addView(l1);
                findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the try finished.
            db.close();
        }
    }

    /**
     * Offline Portuguese load: rebuilds the Portuguese container from video_list_portugis, with
     * the same column layout as the English cache.
     */
    private class task1_portugageDatabase extends AsyncTask<Object, Void, String> {
        /**
         * Shadows the activity's r_portugage, so an offline load never marks the online Portuguese
         * list as built.
         */
        LinearLayout r_portugage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Object... urls) {
            // Nothing runs in the background. All database work is in onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                db.open();
                LayoutInflater linf = LayoutInflater.from(Video_List.this);
                r_portugage = (LinearLayout) findViewById(R.id.podcast_list_listview_portugage);
                // Cleared first, so each offline rebuild replaces the previous rows.
                r_portugage.removeAllViews();
                Cursor c1 = db.selectquery("select * from video_list_portugis");
                System.out.println("the length of database : " + c1.getCount());
                // Rows are built only when the table is non-empty. Otherwise the else branch shows
                // the toast.
                if (c1.getCount() != 0) {
                    c1.moveToFirst();
                    do {
                        // Requires a numeric id column. The parsed int is used both for the lookup
                        // below and for the bundle's index.
                        final int index = Integer.parseInt(c1.getString(0));
                        View v = linf.inflate(R.layout.video_list_row_english, null);

                        v.setTag(c1.getString(0));

                        TextView txt_title = (TextView) v.findViewById(R.id.padcast_list_row_title);
                        TextView txt_date = (TextView) v.findViewById(R.id.padcast_list_row_date);
                        txt_title.setText(c1.getString(1));
                        txt_date.setText(c1.getString(3));

                        // The lookup uses the parsed int, not the stored text. For example, a
                        // stored id "007" becomes 7 and the query asks for id='7'.
                        Cursor c = db.selectquery("select * from video_list_portugis where id='" + index + "'");
                        System.out.println("the length is ::" + c.getCount());
                        if (c.getCount() > 0) {
                            System.out.println("warning no 345: Already exists " + index);
                        } else {
                            System.out.println("inserting recodrd no : " + c1.getString(0));
                            db.query("insert into video_list_portugis values('" + c1.getString(0) + "','"
                                    + c1.getString(1) + "','" + c1.getString(2) + "','" + c1.getString(3) + "','"
                                    + c1.getString(4) + "','" + c1.getString(5) + "','" + c1.getString(6) + "')");
                        }

                        // Values go to Video_View exactly as stored in the cache.
                        final String id = c1.getString(0);
                        final String name = c1.getString(1);
                        final String body = c1.getString(2);
                        final String published = c1.getString(3);
                        final String embedurl = c1.getString(4);
                        final String videoid = c1.getString(5);
                        final String thumb = c1.getString(6);

                        v.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle b = new Bundle();
                                b.putInt("index", index);
                                b.putString("lang", "pt");

                                b.putString("id", id);
                                b.putString("name", name);
                                b.putString("body", body);
                                b.putString("published", published);
                                b.putString("embedurl", embedurl);
                                b.putString("videoid", videoid);
                                b.putString("thumb", thumb);

                                Intent i = new Intent(Video_List.this, Video_View.class);
                                i.putExtras(b);
                                startActivity(i);
                            }
                        });
                        r_portugage.addView(v);
                        c.close();
                    } while (c1.moveToNext());
                } else {
                    // An empty Portuguese cache leaves the container empty and only shows this
                    // message.
                    Toast.makeText(
                            Video_List.this,
                            "you need an internet connection to access the application content. please, varify your connection",
                            Toast.LENGTH_SHORT).show();
                }
                findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closes the database after the catch, so the close runs even when the rebuild failed.
            db.close();
        }
    }
}

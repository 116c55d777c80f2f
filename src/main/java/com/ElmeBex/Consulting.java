/*
 * Shows a consulting page in English or Portuguese in two WebViews and switches between them with
 * two buttons, storing the choice in Share.langval. Each language has its own AsyncTask. It posts
 * to a web service and lets parser fill its static fields. It then builds an HTML document from
 * those fields, caches it as the only row of a language table through DBAdapter and displays it.
 * Offline, the task reads the cached row instead. onCreate creates the static db before starting
 * any task, because each task's onPostExecute uses it. The two loaded flags stop a language from
 * being fetched again once it has loaded online.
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

/**
 * Class include consulting details
 */
public class Consulting extends Activity{
    /**
     * Becomes true only when an English task finishes online with parsed content present; while it
     * is false, every English selection starts a new fetch.
     */
    private boolean isenglishloaded = false;
    /**
     * Portuguese counterpart of isenglishloaded, set at the end of taskC_portuguage.onPostExecute.
     */
    private boolean isportugageloaded = false;
    /**
     * Static and shared with both tasks; every onCreate replaces it, so a task that finishes later
     * uses the adapter of the newest instance.
     */
    public static DBAdapter db;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.consulting);
	        Button btnenglish=(Button)findViewById(R.id.padcast_list_language_english);
	        Button btnportuguage=(Button)findViewById(R.id.padcast_list_language_portuguese);
	        LinearLayout podcast_list_english=(LinearLayout)findViewById(R.id.podcast_list_listview_english);
	        LinearLayout podcast_list_portugaue=(LinearLayout)findViewById(R.id.podcast_list_listview_portugage);
	       // Must be assigned before any task is executed below, since onPostExecute opens this
	       // adapter.
	       db=new DBAdapter(getApplicationContext());
	      //language setting
	        setlanguage();
	         //menu setting
	         setmenu();
		 // setlanguage, setmenu and setdata only attach click listeners; the content itself is
		 // loaded by the task started below.
		 setdata(); 
		
	           System.out.println("lang = "+Share.langval);
	        // Both branches take the same steps; whether fresh or cached content is shown is
	        // decided later, inside the task's onPostExecute.
	        if(isOnline()){
		           
		        // Any value other than "English", compared case-insensitively, selects the
		        // Portuguese view.
		        if(Share.langval.equalsIgnoreCase("English")){
		        	if(!isenglishloaded){
		        // execute returns at once and doInBackground runs off the UI thread, so the button
		        // and visibility changes below appear before the content arrives.
		        new taskC_english().execute();
		        }
		          btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
		          btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
		          podcast_list_english.setVisibility(View.VISIBLE);
		          podcast_list_portugaue.setVisibility(View.GONE);
		          TextView txtTitle= (TextView) findViewById(R.id.txtTitle);
		          txtTitle.setText("Consulting");
		       }
		    else{
		    	if(!isportugageloaded){
		    		 new taskC_portuguage().execute(); 
		        }
		          btnenglish.setBackgroundResource(R.drawable.btnenglish);
		          btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
		          podcast_list_english.setVisibility(View.GONE);
		          podcast_list_portugaue.setVisibility(View.VISIBLE);
		          TextView txtTitle= (TextView) findViewById(R.id.txtTitle);
			      txtTitle.setText("Consultoria");
			 
		    	 }
	        }else {
	        	 if(Share.langval.equalsIgnoreCase("English")){
	        		 if(!isenglishloaded){
			        new taskC_english().execute();
			          }
			          btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
			          btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
			          podcast_list_english.setVisibility(View.VISIBLE);
			          podcast_list_portugaue.setVisibility(View.GONE);
			          TextView txtTitle= (TextView) findViewById(R.id.txtTitle);
			          txtTitle.setText("Consulting");
			       }
			    else{
			    	if(!isportugageloaded){
			    		 new taskC_portuguage().execute(); 
			        }
			          btnenglish.setBackgroundResource(R.drawable.btnenglish);
			          btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
			          podcast_list_english.setVisibility(View.GONE);
			          podcast_list_portugaue.setVisibility(View.VISIBLE);
			          TextView txtTitle= (TextView) findViewById(R.id.txtTitle);
				      txtTitle.setText("Consultoria");
				 
			    	 }
	        }
	           	    
	    }
	  /**
	   * Returns true only when an active network exists and reports connected-or-connecting,
	   * available and connected; with no active network it returns false.
	   */
	  public boolean isOnline()
		{
			ConnectivityManager cm =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
			{
				return true;
			}
			return false;
		}
	  
	 
	  
	  
	  /**
	   * call when more button pressed for opening the More screen
	   */
	  private void setdata(){
		  // The more button opens the More screen on top of this activity.
		  Button more=(Button)findViewById(R.id.more);
		   more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Consulting.this,More.class));
			}
		});
		  
	  }
	 
		
	   /**
	     * Set all menu options 
	     */
	  public void setmenu(){
	       // Each menu button starts its activity above this one; none of them finishes this
	       // screen.
	       Button menu_podcast=(Button)findViewById(R.id.menu_podcast);
	        menu_podcast.setOnClickListener(new View.OnClickListener() {
	    
	        	@Override
	        	public void onClick(View v) {
	        		startActivity( new Intent(getApplicationContext(),Podcast_List.class));
	        	}
	        });
	       //video
	        Button menu_video=(Button)findViewById(R.id.menu_video);
	        menu_video.setOnClickListener(new View.OnClickListener() {
	        	
	        	@Override
	        	public void onClick(View v) {
	        		startActivity(new Intent(getApplicationContext(), Video_List.class));
	        	}
	        });
	       
	      //Twitter
	        Button menu_twitter=(Button)findViewById(R.id.menu_twitter);
	        menu_twitter.setOnClickListener(new View.OnClickListener() {
	        	
	        	@Override
	        	public void onClick(View v) {
	        		startActivity(new Intent(getApplicationContext(),Twitter_List.class));
	        	}
	        });
	       
	      //Bio Graphy
	        Button menu_biography=(Button)findViewById(R.id.menu_biography);
	        menu_biography.setOnClickListener(new View.OnClickListener() {
	        	
	        	@Override
	        	public void onClick(View v) {
	        		startActivity(new Intent(getApplicationContext(),Bio_Graphy.class));
	        	}
	        });
	       
	        // Unlike the other menu buttons, menu_more finishes this activity, returning to the
	        // screen below it in the back stack.
	        Button menu_more=(Button)findViewById(R.id.menu_more);
	        menu_more.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Consulting.this.finish();
				}
			});
	  }
	  
	  /**
	   * Set Language
	   */
	  private void setlanguage(){
	      // The views are looked up once and kept as finals so the listeners can change them on
	      // later clicks.
	      final Button btnenglish=(Button)findViewById(R.id.padcast_list_language_english);
	      final Button btnportuguage=(Button)findViewById(R.id.padcast_list_language_portuguese);
	      final LinearLayout podcast_list_englishT=(LinearLayout)findViewById(R.id.podcast_list_listview_english);
	      final LinearLayout podcast_list_portuguageT=(LinearLayout)findViewById(R.id.podcast_list_listview_portugage); 
	      // The English button starts a fetch only if English has not loaded online, then shows
	      // the English list, highlights the button and sets the title.
	      btnenglish.setOnClickListener(new View.OnClickListener() {
	      	
	      	@Override
	      	public void onClick(View v) {
	      		if(isOnline()){
	      		      
	      	           if(!isenglishloaded){
	      	         new taskC_english().execute();
	      	           }
	      	          btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
	      	          btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
	      	          podcast_list_englishT.setVisibility(View.VISIBLE);
	      	          podcast_list_portuguageT.setVisibility(View.GONE);
	      	          TextView txtTitle= (TextView) findViewById(R.id.txtTitle);
	      	          txtTitle.setText("Consulting");
	      	          // This stored value is what onCreate reads when this screen is next created.
	      	          Share.langval="English";
	      		}else{
	      			if(!isenglishloaded){
	      			        new taskC_english().execute();
	      			        }
	      			          btnenglish.setBackgroundResource(R.drawable.btnenglishselected);
	      			          btnportuguage.setBackgroundResource(R.drawable.btnportuguese);
	      			          podcast_list_englishT.setVisibility(View.VISIBLE);
	      			          podcast_list_portuguageT.setVisibility(View.GONE);
	      			          TextView txtTitle= (TextView) findViewById(R.id.txtTitle);
	      			          txtTitle.setText("Consulting");
	      			          Share.langval="English";
	      		}
	      	    
	      	}
	      });
	       
	       
	       // Mirrors the English listener; it stores "Portuguese", which onCreate treats as the
	       // non-English case.
	       btnportuguage.setOnClickListener(new View.OnClickListener() {
	      	
	      	@Override
	      	public void onClick(View v) {
	      		if(isOnline()){
	      		      
	      		    if(!isportugageloaded){
	      		    		 new taskC_portuguage().execute(); 
	      		        }
	      		          btnenglish.setBackgroundResource(R.drawable.btnenglish);
	      		          btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
	      		          podcast_list_englishT.setVisibility(View.GONE);
	      		          podcast_list_portuguageT.setVisibility(View.VISIBLE);
	      		          TextView txtTitle= (TextView) findViewById(R.id.txtTitle);
	      			      txtTitle.setText("Consultoria");
	      			      Share.langval="Portuguese";
	      			 
	      		    	 
	      		}else{
	      		    	 if(!isportugageloaded){
			    		 new taskC_portuguage().execute(); 
			        }
			          btnenglish.setBackgroundResource(R.drawable.btnenglish);
			          btnportuguage.setBackgroundResource(R.drawable.btnpprtugueseselected);
			          podcast_list_englishT.setVisibility(View.GONE);
			          podcast_list_portuguageT.setVisibility(View.VISIBLE);
			          TextView txtTitle= (TextView) findViewById(R.id.txtTitle);
				      txtTitle.setText("Consultoria");
				      Share.langval="Portuguese";
				 
	      		}
	      	    
	      	}
	      });  
	      
	    }
	  
	    /**
	     * Generate consulting page
	     * @return HTML fragment with the page content and its sub lists
	     */
	   private String loadPageText_english(){
		   
		   // Builds one nested list per entry, indexing the title list in step with the child
		   // lists, so the title list needs at least as many entries. For example, titles A and B
		   // with children [x] and [] give
		   // "<ul><li><b>A</b><ul><li>x</li></ul></li></ul><ul><li><b>B</b><ul></ul></li></ul>".
		   String list="";
		   for(int i=0; i<parser.consulting_childran_out_english.size(); i++){
			   list = list +"<ul><li><b>"+parser.consulting_childran_title_english.get(i)+"</b><ul>";
			   ArrayList<String> in = parser.consulting_childran_out_english.get(i);
				for(int j=0; j<in.size(); j++){
					list = list +"<li>"+in.get(j)+"</li>";
					
				}
		   list = list +"</ul></li></ul>";
		   }
		   
		   
		   // In this file it is called only from the online branch after the page content was
		   // found non-null.
		   return "<div  ><p><center>"+parser.consulting_page_content_english + "</center></p><div id=sublist>"+list+"</div></div>";
	   }
	   
	   /**
	     * Generate consulting page
	     * @return HTML fragment with the page content and its sub lists
	     */
	   private String loadPageText_portuguage(){
		   
		   // Same construction as loadPageText_english, over the Portuguese title and child lists.
		   String list="";
		   for(int i=0; i<parser.consulting_childran_out_portugage.size(); i++){
			   list = list +"<ul><li><b>"+ parser.consulting_childran_title_portugage.get(i)+"</b><ul>";
			   ArrayList<String> in = parser.consulting_childran_out_portugage.get(i);
				for(int j=0; j<in.size(); j++){
					list = list +"<li>"+in.get(j)+"</li>";
					
				}
		   list = list +"</ul></li></ul>";
		   }
		   
		   
		   return "<div  ><p><center>"+parser.consulting_page_content_portugage + "</center></p><div id=sublist>"+list+"</div></div>";
	   }
	   
	   
	   
	   
	   /**
	    * thread for Web service handling and Download consulting page
	    * @see parser
	    * @see WebService
	    */
	 private class taskC_english extends AsyncTask<Object, Void, String> { 
	    	/**
	    	 * Runs on the UI thread before doInBackground, showing the progress bar that
	    	 * onPostExecute hides again.
	    	 */
	    	protected void onPreExecute() { 
	    	    // NOTE: You can call UI Element here.
	    	    super.onPreExecute();
	    		findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
	    	    
	    	}

			@Override
			protected String doInBackground(Object... urls) {
				// Starts empty, so a failed request returns ""; the exception is printed and
				// swallowed, and onPostExecute still runs.
				String response="";
				  try {
					  HashMap<String, String> valueMap = new HashMap<String, String>();
				    	valueMap.clear();
				        // The parameter map is empty, so the request carries no form values.
				        response  = WebService.post("http://www.consulting-site.example/agapi/get_page/?pid=2&lang=en", valueMap);
					    System.out.println(response);
					    // The parse stores its results in parser's static fields, which
					    // onPostExecute and loadPageText_english read after this method returns.
					    parser parser_object=new parser();	    
	                    parser_object.consulting_english_parse(response);
	                  
				        		        	 
				}catch(Exception ex){
						System.out.println("Error on Consulting page : "+ex.toString());
					}
				return response;
			}
			
			
	    	
	        protected void onPostExecute(String response) { 
	    	    // Runs on the UI thread. The block runs when parsed content exists or the device
	    	    // is offline; online with no content, only the progress bar is hidden.
	    	    // Connectivity is checked again here, so it can differ from when the fetch
	    	    // started.
	    	    if (parser.consulting_page_content_english!=null || !isOnline()) {
					
					 try {
		    	    	   
		    	    	   
		    	    	   // Online: rebuild the document from the parser fields, replace the
		    	    	   // cached row and display it.
		    	    	   if(isOnline()){
		    	    	    	System.out.println("online execution ");
		    	    	    	db.open();
		    	    	    	// Wraps the fragment in a full HTML page with white text on a
		    	    	    	// black background; this whole string is what gets cached.
		    	    	    	String strContent = "<html><head><style type=\"text/css\">body{color: #FFFFFF; background-color: #000000;}</style></head><body><div>"+loadPageText_english()+"</div> </body></html>";
		    	    	    	Cursor c1=db.selectquery("select * from consulting_english");
		    	    	 	    c1.moveToFirst();
		    	    	 		// Deleting the old row first keeps the table at one row; on the
		    	    	 		// first run the count is 0 and nothing is deleted.
		    	    	 		if(c1.getCount()>0)
		    	    	 		{
		    	    	 			db.query("delete from consulting_english");	
		    	    	 		}
		    	    	 			 // quotes in the content are doubled so the SQL literal stays intact
		    	    	 			 db.query("insert into consulting_english values('" +strContent.replace("'", "''")+"')");
		    	    	 			System.out.println("strContent is :: "+ strContent);
		    	    	 			// The page is loaded from a string with an empty base URL
		    	    	 			// rather than fetched by the WebView.
		    	    	 			WebView wv = (WebView) findViewById(R.id.webview_english);
		    	    	 			wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			    	    	 	   wv.loadDataWithBaseURL("", strContent, "text/html", "UTF-8", null); 
			    	    	 	   c1.close();
			    	    	 	   db.close();
		    	    	   }
		    	    	   else{
		    	    		   // Offline: show the last cached document, or a toast when nothing
		    	    		   // has been cached yet.
		    	    		   System.out.println("offline execution");
		    	    		   db.open();
		    	    		   Cursor c1=db.selectquery("select * from consulting_english");
		    	    		 	    c1.moveToFirst();

		    	    		 		if(c1.getCount()>0){
		    	    		 			// Column 0 of the first row holds the complete HTML
		    	    		 			// written by the online branch.
		    	    		 			String strContent= c1.getString(0);
		    	    		 			System.out.println("strContent is :: "+ strContent);
		    	    		 			 WebView wv = (WebView) findViewById(R.id.webview_english);
		    				    	 	 wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		    				    	 	 wv.loadDataWithBaseURL("", strContent, "text/html", "UTF-8", null); 
		    	    		 			 db.close();
		    	    		 		}else{
		    	    		 			Toast.makeText(Consulting.this,"you need an internet connection to access the application content. please, varify your connection", Toast.LENGTH_SHORT).show();

		    	    		 		}
		    	    		 	c1.close();
		    		    	 	db.close();
		    	    		   
		    	    	   }
	    	    	 
					} catch (Exception e) {
		    	    	 // Any database or view failure is rethrown unchecked, so it propagates
		    	    	 // out of onPostExecute on the UI thread.
		    	    	 throw new RuntimeException(e);	
		    		   }
				}
	    	    	
	    		
	    	    findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
	    		// Showing cached content offline leaves the flag false, so the next English
	    		// selection fetches again.
	    		isenglishloaded=isOnline() && parser.consulting_page_content_english!=null;
	    		}
	    	 
	         
	     }
	 
	 /**
	  * Same flow as taskC_english, but it uses the consulting_portugis table, webview_portugage
	  * and the Portuguese parser fields.
	  */
	 private class taskC_portuguage extends AsyncTask<Object, Void, String> { 

	    	protected void onPreExecute() { 
	    	    // NOTE: You can call UI Element here.
	    	    super.onPreExecute();
	    		findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
	    	    
	    	}

			@Override
			protected String doInBackground(Object... urls) {
				
					  // Unlike the English task, this body has no try/catch, so a thrown exception
					  // leaves doInBackground without a response.
					  HashMap<String, String> valueMap = new HashMap<String, String>();
				    	valueMap.clear();
					      String response  = WebService.post("http://www.consulting-site.example/agapi/get_page/?pid=2&lang=pt", valueMap);
					    System.out.println(response);
					    parser parser_object=new parser();	    
	                    parser_object.consulting_portuguage_parse(response);
	                    return response;
				        		        	 
			}
			
			
	    	
	        protected void onPostExecute(String response) { 
	    	    // Same gate as the English task: parsed Portuguese content must exist, unless the
	    	    // device is offline.
	    	    if (parser.consulting_page_content_portugage!=null || !isOnline()) {
					
					 try {
		    	    	   
		    	    	   
		    	    	   if(isOnline()){
		    	    	    	System.out.println("online execution ");
		    	    	    	db.open();
		    	    	    	String strContent = "<html><head><style type=\"text/css\">body{color: #FFFFFF; background-color: #000000;}</style></head><body><div>"+loadPageText_portuguage()+"</div> </body></html>";
		    	    	    	Cursor c1=db.selectquery("select * from consulting_portugis");
		    	    	 	    c1.moveToFirst();
		    	    	 		// Clearing before the insert keeps consulting_portugis to a single
		    	    	 		// row holding the latest page.
		    	    	 		if(c1.getCount()>0)
		    	    	 		{
		    	    	 			db.query("delete from consulting_portugis");	
		    	    	 		}
		    	    	 			 // quotes in the content are doubled so the SQL literal stays intact
		    	    	 			 db.query("insert into consulting_portugis values('" +strContent.replace("'", "''")+"')");
		    	    	 			System.out.println("strContent is :: "+ strContent);
		    	    	 			WebView wv = (WebView) findViewById(R.id.webview_portugage);
		    	    	 			wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			    	    	 	   wv.loadDataWithBaseURL("", strContent, "text/html", "UTF-8", null); 
			    	    	 	   c1.close();
			    	    	 	   db.close();
		    	    	   }
		    	    	   else{
		    	    		   System.out.println("offline execution");
		    	    		   db.open();
		    	    		   Cursor c1=db.selectquery("select * from consulting_portugis");
		    	    		 	    c1.moveToFirst();

		    	    		 		// With no cached row the WebView keeps whatever it showed
		    	    		 		// before.
		    	    		 		if(c1.getCount()>0){
		    	    		 			String strContent= c1.getString(0);
		    	    		 			System.out.println("strContent is :: "+ strContent);
		    	    		 			 WebView wv = (WebView) findViewById(R.id.webview_portugage);
		    				    	 	 wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		    				    	 	 wv.loadDataWithBaseURL("", strContent, "text/html", "UTF-8", null); 
		    	    		 			
		    	    		 		}
		    	    		 	c1.close();
		    		    	 	db.close();
		    	    		   
		    	    	   }
	    	    	 
					} catch (Exception e) {
		    	    	 throw new RuntimeException(e);	
		    		   }
				}
	    	    	
	    		
	    	    findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
	    		// True only when this run was online and parsing produced content; otherwise a
	    		// later Portuguese selection starts another fetch.
	    		isportugageloaded=isOnline() && parser.consulting_page_content_portugage!=null;
	    		}
	    	 
	         
	     }

}

/*
 * Shows a settings screen where the user turns six share options on or off. The options are the
 * static boolean flags on Share, and each is shown by an indicator view whose background is
 * notifon or notifoff. onCreate loads the layout and attaches the Done and row click listeners. It
 * then paints every indicator from the flags' current values. Each row tap flips its flag and its
 * indicator together. Share holds the only state, so other code reading these flags sees each
 * change as soon as the tap happens.
 */
package com.ElmeBex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ElmeBex.handler.Share;

public class Share_Edit extends Activity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before the setup calls, because each findViewById looks up views in this
		// layout and would return null without it.
		setContentView(R.layout.share_edit);
		setevent_button();
		setevent_share();
		setdata();
	}
	
/**
 * Paints the indicators from the current flags, so the screen matches choices made before it
 * opened. The pairs are l1e1 copy, l1e2 email, l1e3 openinbrowser, l2e1 facebook, l2e2 twitter and
 * l2e3 googlereader.
 */
private void setdata() {
		
		if(Share.copy) {
		 findViewById(R.id.l1e1).setBackgroundResource(R.drawable.notifon);
	   }
	   else{
		 findViewById(R.id.l1e1).setBackgroundResource(R.drawable.notifoff);
	   }
	 
	   if(Share.email) {
	   
		 findViewById(R.id.l1e2).setBackgroundResource(R.drawable.notifon);
	   }
	   else{
		   findViewById(R.id.l1e2).setBackgroundResource(R.drawable.notifoff);
	   }
	 
	   if(Share.openinbrowser) {
		 
		  findViewById(R.id.l1e3).setBackgroundResource(R.drawable.notifon);
	   }
	   else{
		   findViewById(R.id.l1e3).setBackgroundResource(R.drawable.notifoff);
	   }
	  
	   if(Share.facebook) {
		   
		 findViewById(R.id.l2e1).setBackgroundResource(R.drawable.notifon);
	   }
	   else{
		   findViewById(R.id.l2e1).setBackgroundResource(R.drawable.notifoff);
	   }
	 
	   if(Share.twitter) {
	  
		  findViewById(R.id.l2e2).setBackgroundResource(R.drawable.notifon);
	   }
	   else{
		   findViewById(R.id.l2e2).setBackgroundResource(R.drawable.notifoff);
	   }
	  
	   if(Share.googlereader) {
	   
	    findViewById(R.id.l2e3).setBackgroundResource(R.drawable.notifon);
	   }
	   else{
		   findViewById(R.id.l2e3).setBackgroundResource(R.drawable.notifoff);
	   }
	  
	}

/**
 * Done only closes the screen and has no save step, because every row tap has already written its
 * Share flag.
 */
private void setevent_button() {
	
	findViewById(R.id.edit_done).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
}

// Each row toggles its share option and the matching on/off indicator.
private void setevent_share() {
	
	
	// Example: with Share.copy true, one tap on l1l1 sets l1e1 to notifoff and copy to false, and
	// a second tap restores both. The background and the flag change in the same branch, so the
	// indicator stays in step with what setdata would draw.
	findViewById(R.id.l1l1).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			   if(Share.copy) {
				 findViewById(R.id.l1e1).setBackgroundResource(R.drawable.notifoff);
				   Share.copy = false;
			   }
			   else{
				   
				 findViewById(R.id.l1e1).setBackgroundResource(R.drawable.notifon);
				 Share.copy = true;
			   }
		}
	});
	
	findViewById(R.id.l1l2).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		   if(Share.email) {
		   
			 findViewById(R.id.l1e2).setBackgroundResource(R.drawable.notifoff);
			 Share.email = false;
		   }
		   else{
			   
			 findViewById(R.id.l1e2).setBackgroundResource(R.drawable.notifon);
			 Share.email= true;
		   }
			
		}
	});
	
	findViewById(R.id.l1l3).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		   if(Share.openinbrowser) {
			 
			 findViewById(R.id.l1e3).setBackgroundResource(R.drawable.notifoff);
			 Share.openinbrowser = false;
			   
		   }
		   else{
			 findViewById(R.id.l1e3).setBackgroundResource(R.drawable.notifon);
			 Share.openinbrowser = true;
		   }
			
		}
	});
	
	
	
	findViewById(R.id.l2l1).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		   if(Share.facebook) {
		   
		    findViewById(R.id.l2e1).setBackgroundResource(R.drawable.notifoff);
		    Share.facebook = false;
		   
		   }
		   else{
			    findViewById(R.id.l2e1).setBackgroundResource(R.drawable.notifon);
			    Share.facebook = true;
		   }
		}
	});
	
	findViewById(R.id.l2l2).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			   if(Share.twitter) {
			  
				  findViewById(R.id.l2e2).setBackgroundResource(R.drawable.notifoff);
				  Share.twitter = false;
				  
			   }
			   else{
				   findViewById(R.id.l2e2).setBackgroundResource(R.drawable.notifon);
				   Share.twitter = true;
			   }
			  
		}
	});
	
	// This last row pairs l2l3 with indicator l2e3 and Share.googlereader, with the same flip as
	// the other rows.
	findViewById(R.id.l2l3).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			   if(Share.googlereader) {
			   
			    findViewById(R.id.l2e3).setBackgroundResource(R.drawable.notifoff);
			    Share.googlereader = false;
			   
			   }
			   else{
				   findViewById(R.id.l2e3).setBackgroundResource(R.drawable.notifon);
				   Share.googlereader = true;
			   }
		}
	});
}

}

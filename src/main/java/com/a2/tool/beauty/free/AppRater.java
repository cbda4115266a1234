/*
 * Shows a rating dialog until the user chooses to rate, and opens the app's store page. Each
 * showRateDialog call sets the static editor, and the rate button's listener reads it to store the
 * "dontshowagain" flag in the private "apprater" preferences, so later calls return at once.
 */
package com.a2.tool.beauty.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AppRater extends Activity {
	static     SharedPreferences.Editor editor;
	static public void openMarket(Context c) {
		//market://details?id=<package_name>
		try {
			c.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+ c.getPackageName())));		  		
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(c, "Please install an app store.", Toast.LENGTH_SHORT).show();
		}
	}

	static public void showRateDialog(final Context c) {				
		SharedPreferences prefs =c.getSharedPreferences("apprater", Context.MODE_PRIVATE);		
		editor = prefs.edit();
		// Only the rate button sets this flag; "Remind me later" just dismisses, so the dialog
		// appears again on the next call.
		if(prefs.getBoolean("dontshowagain", false)) {						
			return ; 
		}
		
		final Dialog dialog = new Dialog(c);  
		dialog.setTitle("Rate " + c.getResources().getString(R.string.app_name) );  
		
		LinearLayout ll = new LinearLayout(c);  
		ll.setOrientation(LinearLayout.VERTICAL);  
		TextView tv = new TextView(c);  
		tv.setText("If you enjoy using my app, please take a moment to rate it. Thanks for your support!");  
		tv.setWidth(240);  
		tv.setPadding(10, 10, 10, 10);		  
		ll.addView(tv);  
				
		Button b1 = new Button(c);  
		b1.setText("Rate " + c.getResources().getString(R.string.app_name));  
		b1.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				openMarket(c);  
				if(editor!=null) {
					editor.putBoolean("dontshowagain", true);  
					editor.commit();
				}
				dialog.dismiss();  
			}  
		});  
		ll.addView(b1);  
		
		Button b2 = new Button(c);  
		b2.setText("Remind me later");  
		b2.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				dialog.dismiss();  
			}  
		});  
		ll.addView(b2);  
		
		dialog.setContentView(ll);        
		dialog.show();        
	}
}

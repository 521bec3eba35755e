/*
 * Shows a start screen with a button and a bottom banner ad. Pressing the button opens the
 * database, fetches today's quote and swaps to a second layout that shows it. It then adds the
 * banner again and wires a share button that sends the shown text through a plain-text send
 * intent.
 */
package org.oblarex.DailyFortuneTeller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class DailyFortuneTellerActivity extends Activity {
    
    DBAdapter db;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        db = new DBAdapter(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Button getButton = (Button) findViewById(R.id.go);
        getButton.setOnClickListener(mGoListener);
        initAd(R.id.mainLayout);
    }
    
    private View.OnClickListener mGoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			db.open();
			try {
        	String quote = db.getEntry();
	    	// Replacing the content view discards the start screen's views, so the text view,
	    	// banner container and share button are looked up in the new layout.
	    	setContentView(R.layout.presage);
	    	TextView tv = (TextView)findViewById(R.id.textView1);
	    	tv.setText(quote);
	    	
	    	initAd(R.id.mainLayout);
	    	
	    	Button getButton = (Button) findViewById(R.id.sh);
	        getButton.setOnClickListener(ShareListener);
    	}
	    	catch (Exception ex)
        {
        	// On any failure, textView1 shows the exception's text in place of a quote.
        	CharSequence text = ex.toString();
        	TextView tv = (TextView)findViewById(R.id.textView1);
	    	tv.setText(text);
        }
	      // Runs after either branch, so each click closes the database it opened.
	      db.close();  		
    	}
		
          };
          
          private View.OnClickListener ShareListener = new View.OnClickListener(){
        		@Override
        		public void onClick(View v) {
        			
        			TextView tv = (TextView)findViewById(R.id.textView1);    			
        			String str  = tv.getText().toString();
        			
        			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND); 
        		    emailIntent.setType("text/plain"); 
        		    // The shared text is whatever textView1 shows now, with a store link appended.
        		    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, str+" From https://market.android.com/details?id=org.oblarex.DailyFortuneTeller"); 
        		    startActivity(emailIntent);
        		
        		}
        		
        		
        };
              
        
        private void initAd(int layoutForAD)
    	{
			AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		    
			// The cast requires the view with this id to be a RelativeLayout; the banner keeps its
			// natural size and sits on the bottom edge.
			RelativeLayout layout = (RelativeLayout) findViewById(layoutForAD);
		   		    
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
		    
			layout.addView(adView, lp);
		    
			 adView.loadAd(new AdRequest());		
    	}
}

/*
 * Shows an emergency-call screen with a fixed HTML checklist of what to report and one button that
 * calls 112, all styled to the current colour theme. Theme resources come from Constants helpers
 * keyed by HauptMenu.Farbwelt converted with Integer.valueOf, so that value must parse as a
 * number. Back returns to Unfall_Panne.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Notruf extends Activity implements View.OnClickListener {
	
	Button button1;
	Intent intent;
	WebView webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.notruf);
	    
	    webview = (WebView)findViewById(R.id.webViewnotruf);
		
		String text = "<html><head><style>body{text-align:left;};*{padding:0px;margin:0px;}</style>" +
				"<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
		text = text + "<h4><u>Wichtige Angaben Ihres Notrufes:</u></h4>";
		text = text + "<ul style='float:left;margin-left:-25px;margin-top:-15px;'>";
		text = text + "<li>Wo ist etwas passiert?</li>";
		text = text + "<li>Was ist passiert?</li>";
		text = text + "<li>Wie viele Verletzte gibt es?</li>";
		text = text + "<li>Wer meldet den Notfall?</li>";
		text = text + "<li>Warten Sie auf mögliche Rückfragen</li>";
		text = text + "</ul>";
		text = text + "</body></html>";
	    
		// An empty base URL and no history URL load the markup as plain data, and background
		// colour 0 is fully transparent ARGB, so the themed container shows through the page.
		webview.loadDataWithBaseURL("", text, "text/html", "utf-8", null);
		webview.setVerticalScrollBarEnabled(false);
		webview.setBackgroundColor(0);
	    
	    button1 = (Button)findViewById(R.id.notruf);
	    
	    RelativeLayout container = (RelativeLayout)findViewById(R.id.container);   
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
         
        button1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        
        ImageView logo = (ImageView)findViewById(R.id.imageView1); 
	    logo.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
	    
        TextView title = (TextView)findViewById(R.id.monthNumberLabel);
	    title.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    
	    button1.setOnClickListener(this);
	    
	    Constants.startflurry(Notruf.this);
		Constants.logflurry("Notruf");   
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(Notruf.this);
	}
	@Override
	public void onClick(View v) {
		// Every click lands here without checking the view, which works because only button1 is
		// registered. ACTION_CALL dials at once with no confirmation step and needs the CALL_PHONE
		// permission, otherwise startActivity throws a SecurityException.
		intent = new Intent(android.content.Intent.ACTION_CALL);
	    String WahlNr = "112";
		intent.setData(Uri.parse("tel:"+WahlNr));
		startActivity(intent);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		  // Back always opens Unfall_Panne and finishes this screen.
		  intent = new Intent(Notruf.this, Unfall_Panne.class); 
		  startActivity(intent); 
		  finish();
	}
}

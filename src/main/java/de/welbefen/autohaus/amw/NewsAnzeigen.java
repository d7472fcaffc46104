/*
 * Shows one news entry, chosen by the index in Constants.news_id from the static list that News
 * parsed, as an HTML page in a WebView. The title goes into a heading and the entry text is
 * inserted unchanged as body markup. Back resets the index to 0 and reopens the list.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.flurry.android.FlurryAgent;

public class NewsAnzeigen extends Activity {
	WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsanzeigen);
        webview = (WebView) findViewById(R.id.webView1);
    	String summary = "<html>";  
    	summary += "<head>";
    	summary += "<style>"; 
    	summary += "body {";
    	summary += "margin: 0px;";
    	summary += "padding: 0px;";
    	summary += "}";
    	summary += "</style>";
    	summary += "</head>";
    	summary +=	"<body>";  
		summary +=	"<font face='Arial' size='2'>";
    	// Constants.news_id must parse as an index within the lists of News.data, which News must
    	// have filled before this screen starts.
    	summary += "<h2 style='margin:5px;'>"+News.data.gettitel().get(Integer.valueOf(Constants.news_id)) +"</h2>";	
    	summary +=		News.data.gettext().get(Integer.valueOf(Constants.news_id));
    	Log.d("News", News.data.gettext().get(Integer.valueOf(Constants.news_id)));
    	summary += "</body></html>";    
    	webview.loadDataWithBaseURL("", summary, "text/html",  
    	                    "utf-8", null);

    	// A fully transparent background lets the layout's own background show through the page.
    	webview.setBackgroundColor(0x00000000);
		Constants.startflurry(this);
		Constants.logflurry("NewsAnzeigen");
    }
	@Override
	protected void onStop() {
		super.onStop();
		// call super to stop default activity processing
		// call flurry to end this activity session - pass reference to this
		// activity
		FlurryAgent.onEndSession(this);
	}
	@Override
    public void onBackPressed() {
   	 super.onBackPressed();
   	 Constants.news_id = "0";
   	 startActivity(new Intent(this, News.class));
     finish();
	}
}

/*
 * Shows one article from the lists filled by NewsNews in a WebView, with the same tab bar. The
 * article index comes from Constants.news_id, which is set when a row in NewsNews is tapped. The
 * page is built as an HTML string from the headline, an optional large image with its caption, and
 * the body. Back resets the index to 0 and restarts NewsNews, which reloads the feed.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class NewsNewsAnzeigen extends Activity implements View.OnClickListener {

	// tabbar
	FrameLayout tabbar_rennen;
	FrameLayout tabbar_ergebnisse;
	FrameLayout tabbar_news;
	FrameLayout tabbar_teams;
	FrameLayout tabbar_statistik;
	Intent intent;

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsnewsanzeigen);

		webview = (WebView) findViewById(R.id.webView1);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.racena13);

		LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());

		View tabbar = mInflater.inflate(R.layout.tabbar, null);
		container.addView(tabbar);

		View infoleiste = mInflater.inflate(R.layout.infoleiste, null);
		container.addView(infoleiste);

		// schriftzug
		TextView ueber = (TextView) findViewById(R.id.titel);
		ueber.setText("News");

		// tabbar
		tabbar_rennen = (FrameLayout) findViewById(R.id.tabbar_rennen);
		tabbar_ergebnisse = (FrameLayout) findViewById(R.id.tabbar_ergebnisse);
		tabbar_news = (FrameLayout) findViewById(R.id.tabbar_news);
		tabbar_teams = (FrameLayout) findViewById(R.id.tabbar_teams);
		tabbar_statistik = (FrameLayout) findViewById(R.id.tabbar_statistik);

		tabbar_rennen.setOnClickListener(this);
		tabbar_ergebnisse.setOnClickListener(this);
		tabbar_news.setOnClickListener(this);
		tabbar_teams.setOnClickListener(this);
		tabbar_statistik.setOnClickListener(this);

		// bg ändern
		tabbar_news.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		String summary = "<html>";

		summary = summary + "<head>";
		summary = summary + "<style>";
		summary = summary + "body {";
		summary = summary + "margin: 10px 0px;";
		summary = summary + "padding: 0px;";
		summary = summary + "width:100%;";
		summary = summary + "}";
		summary = summary + "</style>";
		summary = summary + "</head>";

		summary = summary + "<body>";
		summary = summary + "<font face='Arial' size='2'>";
		summary = summary
				+ "<table bgcolor='silver' width='304px' style='margin: 0px auto;'>";
		summary = summary + "<tr><td>";

		summary = summary + "<font face='Arial' size='4'><b>";
		// Constants.news_id must parse as an integer within the size of the static lists, and
		// those lists must already be filled in this process; otherwise Integer.valueOf or get
		// throws. The text is inserted unescaped, so any markup it holds is rendered.
		summary = summary + NewsNews.head.get(Integer.valueOf(Constants.news_id));
		summary = summary + "</b><br /></font>";

		summary = summary + "</td></tr>";
		summary = summary + "</table>";

		// An empty string marks an article without a large image; the image block and its caption
		// are then left out.
		if (NewsNews.imagelarge.get(Integer.valueOf(Constants.news_id)).contentEquals("")) {
			summary = "" + summary;
		} else {
			summary = summary
					+ "<div style='width:304px;height:auto;margin: 0px auto;'><img src='";

			// If the URL contains the images path marker, it is rebuilt on a fixed base from the
			// part after the first marker. Without the marker, split returns one element and the
			// stored URL is used unchanged.
			String[] imageparts = NewsNews.imagelarge.get(Integer.valueOf(Constants.news_id)).split(
							"/dpa-SportsLine-images/");
			summary = summary
					+ (imageparts.length > 1 ? "http://www.feedhost.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine-images/"
					+ imageparts[1] : NewsNews.imagelarge.get(Integer.valueOf(Constants.news_id)));
			summary = summary + "' width='304px' height='auto' /><br/>";

			summary = summary + "<font face='Arial' size='1'>";
			summary = summary
					+ NewsNews.caption.get(Integer.valueOf(Constants.news_id));
			summary = summary + "</font></div>";
		}

		summary = summary
				+ "<div style='width:304px;margin: 0px auto;padding-top:-100px;'>";
		summary = summary + NewsNews.body.get(Integer.valueOf(Constants.news_id));
		summary = summary + "</div></body></html>";

		// Load the webview with the web page
		webview.loadDataWithBaseURL("", summary, "text/html", "utf-8",
				null);
		// Transparent, so the layout background shows around the centred 304-pixel content.
		webview.setBackgroundColor(0x00000000);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Ends the FlurryAgent session for this activity when it stops.
		FlurryAgent.onEndSession(this);
	}

	// back für android
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Resets the selection before restarting the list, which rebuilds the static lists from
		// the network.
		Constants.news_id = "0";
		startActivity(new Intent(this,

		NewsNews.class));

		finish();
	}

	@Override
	public void onClick(View arg0) {

		// Same tab handling as in NewsNews: start the target screen and finish this one.
		switch (arg0.getId()) {
		case R.id.tabbar_rennen:

			// starte activity
			intent = new Intent(this, Rennen.class);
			startActivity(intent);
			finish();

			break;

		case R.id.tabbar_ergebnisse:
			// ist ein aktiver Internetzugang vorhanden
			if (Constants.Internet(getApplicationContext(), this)) {

				// starte activity
				intent = new Intent(this, Ergebnissef1.class);
				startActivity(intent);
				finish();
			}

			break;
		case R.id.tabbar_news:

			// starte activity
			intent = new Intent(this, Newsf1.class);
			startActivity(intent);
			finish();

			break;
		case R.id.tabbar_teams:

			// starte activity
			intent = new Intent(this, Teams.class);
			startActivity(intent);
			finish();

			break;
		case R.id.tabbar_statistik:

			// starte activity
			intent = new Intent(this, Statistik.class);
			startActivity(intent);
			finish();

			break;
		}
	}

}

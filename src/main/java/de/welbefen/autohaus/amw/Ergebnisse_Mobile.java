/*
 * Shows vehicle search results in a list themed by HauptMenu.Farbwelt, with rows built by
 * Ergebnisadapter_Mobile from the Constants.Search_* arrays. A tap reads the row's tag: the notice
 * marker opens a fixed site, and any other tag is used as the URL to open. onStop ends the
 * analytics session, and back navigation clears Constants.cache_data before returning to
 * AutoSuche_Mobile.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Ergebnisse_Mobile extends ListActivity
{
	ListView liste;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ergebnisliste);
		liste = getListView();
		
		RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.container);
		main_layout.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		ImageView iv_main = (ImageView) findViewById(R.id.imageView1);
		iv_main.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		
		TextView Fahrzeugauswahl;
		
		Fahrzeugauswahl = (TextView)findViewById(R.id.monthNumberLabel);
		Fahrzeugauswahl.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		Fahrzeugauswahl = (TextView)findViewById(R.id.textView2);
		Fahrzeugauswahl.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		
		// In the adapter's order: make as names, model as function, price as the euro text,
		// mileage as the km text, image URLs, and search ids that decide which rows are notices.
		setListAdapter(new Ergebnisadapter_Mobile(getApplicationContext(), R.layout.ergebnisliste_item, Constants.Search_marke, Constants.Search_modell, Constants.Search_preis, Constants.Search_km, Constants.Search_pic, Constants.Search_ids, getAssets()));

        liste.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
            	// The tag set by the adapter is either the marker of a notice row or the vehicle's
            	// link, so no array lookup by position is needed here.
            	if (arg1.getTag().toString().contentEquals("#####HINWEIS#####"))
            	{
            		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dat.de"));
            		startActivity(browserIntent);
            	}
            	else
            	{
            		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arg1.getTag().toString()));
            		startActivity(browserIntent);
            	}
            }
        });
		
		Constants.startflurry(this);
		Constants.logflurry("MobileFahrzeugListe");
	}

	public void onBackPressed()
	{
		super.onBackPressed();
		// Clears the cached search data so the search screen does not reuse these results.
		Constants.cache_data = null;
		startActivity(new Intent(this, AutoSuche_Mobile.class));
		finish();
	}

	@Override
	protected void onStop()
	{
	   super.onStop();
	   FlurryAgent.onEndSession(this);
	}

	/**
	 * Takes a View so it can act as a click handler; opens the fixed site in a browser.
	 */
	public void mobile(View v)
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.mobile.de/"));
		startActivity(browserIntent);
	}

}

/*
 * Lists the vehicle types from Constants.fahrzeugart, styled by the current colour theme. Tapping
 * an entry stores that row's tag in Constants.fahrzeugArt and relaunches Fahrzeuganfrage, which
 * shows the value on its type button and resets it. Back returns to the form without a choice.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Fahrzeugartliste extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herstellerfestelegen);
		//Bilder setzen
		RelativeLayout vgr = (RelativeLayout) findViewById(R.id.container);
		vgr.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView logotext = (TextView) findViewById(R.id.monthNumberLabel);
		logotext.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		// Beschreibung setzen
		TextView description = (TextView) findViewById(R.id.monthNumberLabel);
		description.setText("Bitte wählen Sie die Art des Fahrzeuges aus");
		//Liste zusammen stellen
		setListAdapter( new ImageAndTextAdapter(getApplicationContext(),R.layout.herstellerfestlegen_item,Constants.fahrzeugart,Constants.fahrzeugart));
		//Start Flurry
		Constants.startflurry(this);
		Constants.logflurry("FahrzeugartFestlegen");
		// Klick auf einen Listeneintrag übernimmt die Fahrzeugart
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The value taken is the clicked row view's tag, not its position. Fahrzeuganfrage
				// shows it unchanged on its type button.
				Constants.fahrzeugArt = (view.getTag()).toString();
				Intent intent = new Intent(Fahrzeugartliste.this, Fahrzeuganfrage.class);
				startActivity(intent);
				Fahrzeugartliste.this.finish();
			}
		});

	}
	@Override
	protected void onStop()
	{
	  super.onStop();
	  FlurryAgent.onEndSession(this);
	}

	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // fahrzeugArt is still empty here, because the form cleared it before opening this list.
	    // The relaunched form therefore only restores its saved data.
	    Intent intent = new Intent(this, Fahrzeuganfrage.class);
		startActivity(intent);
		finish();
	}
}

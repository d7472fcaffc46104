/*
 * Shows and stores a parking spot. onCreate reads the last known fix, registers for location
 * updates and displays any stored spot. The merken button passes the current fix to speichern,
 * which geocodes it, writes four preference keys and redraws through anzeigen. The karte button
 * opens the stored coordinates in a map. Updates are removed in onStop and registered again in
 * onRestart.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Parking-spot marker. It follows the phone's position while open; "Parkplatz merken" stores the
 * current position (SharedPreferences "Parkplatzmerker") and the stored spot is shown again with
 * its address and a link to a map. Infotainment has already asked for fine location.
 */
public class Parkplatzmerker extends Activity implements LocationListener {

	TextView parkplatz, aktuell;
	Button merken, karte;
	LocationManager locationManager;
	Location standort;
	SharedPreferences daten;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parkplatzmerker);

		// Starts the analytics session that onStop ends.
		Constants.startflurry(this);
		Constants.logflurry("Infotainment_Parkplatzmerker");

		parkplatz = (TextView) findViewById(R.id.parkplatz);
		aktuell = (TextView) findViewById(R.id.standort_aktuell);
		merken = (Button) findViewById(R.id.parkplatz_merken);
		karte = (Button) findViewById(R.id.parkplatz_karte);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		merken.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		karte.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView label = (TextView) findViewById(R.id.monthNumberLabel);
		label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		// Mode 0 is Context.MODE_PRIVATE; this file holds the keys Breite, Laenge, Adresse and
		// Zeit.
		daten = getSharedPreferences("Parkplatzmerker", 0);

		merken.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// standort stays null until a last known fix or the first update arrives.
				if (standort == null) {
					Toast.makeText(Parkplatzmerker.this, "Ihr Standort wird noch gesucht. Bitte versuchen Sie es gleich noch einmal.", Toast.LENGTH_LONG).show();
				} else {
					speichern(standort);
				}
			}
		});

		karte.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Constants.logflurry("Infotainment_Parkplatzmerker_Karte");
				// The button is visible only after anzeigen found Breite, so both keys exist here.
				// Example: "52.5,13.4" is encoded to "52.5%2C13.4".
				String ziel = daten.getString("Breite", "") + "," + daten.getString("Laenge", "");
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?q=" + Uri.encode(ziel))));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Parkplatzmerker.this, "Kein Programm zur Anzeige der Karte vorhanden.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// With empty Criteria and enabledOnly true, any enabled provider can be returned, or null
		// if none is enabled; GPS is then used so the request still has a provider name.
		String provider = locationManager.getBestProvider(new Criteria(), true);
		if (provider == null) {
			provider = LocationManager.GPS_PROVIDER;
		}
		// Gives a position at once when the system still has one; it may be null.
		standort = locationManager.getLastKnownLocation(provider);
		aktuell.setText(standort == null ? "Standort wird gesucht....." : "Standort gefunden.");
		// Minimum time and distance of 0 deliver every update the provider reports.
		locationManager.requestLocationUpdates(provider, 0, 0, this);

		anzeigen();
	}

	/**
	 * Stores the position with the time and, where the geocoder knows it, the address.
	 */
	void speichern(Location location) {
		String adresse = "";
		try {
			// Geocoder failures, such as a missing backend or network, land in the empty catch, so
			// the position is still stored without an address.
			List<Address> addresses = new Geocoder(getBaseContext(), Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && addresses.size() > 0) {
				// getMaxAddressLineIndex is inclusive and is -1 when there are no lines, so the
				// loop then runs zero times.
				for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
					// Each line ends with a newline, so anzeigen can place "Breite:" directly
					// after the address.
					adresse += addresses.get(0).getAddressLine(i) + "\n";
				}
			}
		} catch (Exception e) {
		}
		SharedPreferences.Editor datenEdit = daten.edit();
		datenEdit.putString("Breite", String.valueOf(location.getLatitude()));
		datenEdit.putString("Laenge", String.valueOf(location.getLongitude()));
		datenEdit.putString("Adresse", adresse);
		// Local time in the German day.month.year hours:minutes form, shown by anzeigen before
		// "Uhr".
		datenEdit.putString("Zeit", new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY).format(new Date()));
		// commit writes synchronously, so the anzeigen call below already reads the new values.
		datenEdit.commit();
		Constants.logflurry("Infotainment_Parkplatzmerker_Merken");
		Toast.makeText(this, "Ihr Parkplatz wurde gemerkt.", Toast.LENGTH_SHORT).show();
		anzeigen();
	}

	void anzeigen() {
		// Breite marks a stored spot, since speichern always writes all four keys together.
		if (daten.contains("Breite")) {
			parkplatz.setText("Ihr Parkplatz vom " + daten.getString("Zeit", "") + " Uhr:\n\n"
					+ daten.getString("Adresse", "")
					+ "Breite: " + daten.getString("Breite", "") + "\nLänge: " + daten.getString("Laenge", ""));
			karte.setVisibility(View.VISIBLE);
		} else {
			parkplatz.setText("Sie haben noch keinen Parkplatz gemerkt.");
			karte.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		standort = location;
		aktuell.setText("Standort gefunden.");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onCreate does not run again on restart, so the registration removed in onStop is renewed
		// here with the same provider choice.
		String provider = locationManager.getBestProvider(new Criteria(), true);
		if (provider == null) {
			provider = LocationManager.GPS_PROVIDER;
		}
		locationManager.requestLocationUpdates(provider, 0, 0, this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops location updates while the screen is not visible and ends the analytics session.
		locationManager.removeUpdates(this);
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also removes the updates here; removing a listener that is no longer registered has no
		// effect.
		locationManager.removeUpdates(this);
	}

	/**
	 * Infotainment finished itself before opening this screen, so back starts it again.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The Infotainment screen is started again before this one finishes.
		startActivity(new Intent(this, Infotainment.class));
		finish();
	}
}

/*
 * Menu for accidents and breakdowns. The emergency call and hotline buttons need permission to
 * make calls. The two report buttons first need stored user and vehicle data, then location
 * permission. The tapped target is kept in ziel, so that starteZiel can open it straight away or
 * after a permission result. onRequestPermissionsResult tells the two requests apart by their
 * request codes.
 */
package de.welbefen.autohaus.amw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

/**
 * Menu for accident and breakdown: emergency call, accident report, breakdown report and (Mandant
 * 14 only) the manufacturer breakdown hotlines. Each screen returns here with back.
 */
public class Unfall_Panne extends Activity implements View.OnClickListener {

	/**
	 * button1 is the emergency call, button2 the accident report, button3 the breakdown report and
	 * button4 the hotlines, matching the ids unfallpanne1 to unfallpanne4.
	 */
	Button button1, button2, button3, button4;
	Intent intent;
	/**
	 * Unfall and Panne follow the position on a map, so location must be allowed first. The screen
	 * to open after the request is remembered here.
	 */
	static int requestGPSID = 97;
	/** Notruf and Panne_Denzel call at once (ACTION_CALL), so calling must be allowed first. */
	static int requestTelID = 96;
	/**
	 * Set before any permission request and read by starteZiel. It only lives in this activity
	 * instance.
	 */
	Class<?> ziel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unfall_panne);

		// The session starts here and ends in onStop.
		Constants.startflurry(this);
		Constants.logflurry("UnfallPanne");

		button1 = (Button) findViewById(R.id.unfallpanne1);
		button2 = (Button) findViewById(R.id.unfallpanne2);
		button3 = (Button) findViewById(R.id.unfallpanne3);
		button4 = (Button) findViewById(R.id.unfallpanne4);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		button1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		ImageView iconView = (ImageView) findViewById(R.id.imageView1);
		iconView.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView titleView = (TextView) findViewById(R.id.monthNumberLabel);
		titleView.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		// The manufacturer hotlines (Austrian numbers) exist only for Mandant 14.
		if (Constants.Mandant != 14) {
			// GONE, so the hidden button takes no space in the layout.
			button4.setVisibility(View.GONE);
		}

		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.unfallpanne1 || v.getId() == R.id.unfallpanne4) {
			// unfallpanne1 opens Notruf, and unfallpanne4 opens Panne_Denzel.
			ziel = (v.getId() == R.id.unfallpanne1) ? Notruf.class : Panne_Denzel.class;
			if (!Constants.waehlenErlaubt(this)) {
				// The result of this request comes back in onRequestPermissionsResult under
				// requestTelID.
				Constants.callPermisson(this, requestTelID);
			} else {
				starteZiel();
			}
		} else if (v.getId() == R.id.unfallpanne2 || v.getId() == R.id.unfallpanne3) {
			// Both reports mail the vehicle and the user data.
			if (HauptMenu.benutzerdaten != 1) {
				// User data is checked before vehicle data. A flag must equal 1 to pass. A missing
				// flag only shows its message, and nothing opens.
				Constants.benutzermeldung(this);
			} else if (HauptMenu.fahrzeugdaten != 1) {
				Constants.fahrzeugmeldung(this);
			} else {
				ziel = (v.getId() == R.id.unfallpanne2) ? Unfall.class : Panne.class;
				// Runtime permissions exist only from Android 6 (API M). On older versions the
				// target opens at once.
				if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
					requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestGPSID);
				} else {
					starteZiel();
				}
			}
		}
	}

	void starteZiel() {
		// Depends on ziel having been set by onClick. Finishing this menu means the target screen
		// replaces it.
		intent = new Intent(this, ziel);
		startActivity(intent);
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == requestGPSID) {
			// An empty result, as when the request is cancelled, counts as a refusal.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				starteZiel();
			} else {
				Toast.makeText(this, "Leider kann diese Funktion nicht gestartet werden, da Sie die Standort-Ermittlung nicht erlaubt haben.", Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == requestTelID) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				starteZiel();
			} else {
				Toast.makeText(this, "Leider kann diese Funktion nicht gestartet werden, da Sie das Telefonieren nicht erlaubt haben.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Back always returns to HauptMenu.
	 */
	@Override
	public void onBackPressed() {
		// The default back action finishes the activity. HauptMenu is then started explicitly,
		// whatever screen lies below.
		super.onBackPressed();
		intent = new Intent(this, HauptMenu.class);
		startActivity(intent);
		finish();
	}
}

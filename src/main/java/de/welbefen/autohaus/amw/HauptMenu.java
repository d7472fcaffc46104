/*
 * Loads the shared app state from the private SQLite database "Daten", draws the main menu and
 * sends the user to the screen they pick. onCreate reads location, colour scheme and brand ID from
 * globale_variablen, sets the benutzerdaten and fahrzeugdaten flags from two counting queries, and
 * then closes the database. It then finds the location's index in StartScreen.data1 and points the
 * mail recipients in Constants at that location. The list labels come from menuePunkte. A click
 * matches the label text, sets Constants.bereich, starts the target activity and finishes this
 * one. The public static fields are state that other screens read and write.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Hauptmenü. Hält den Zustand, den die Bereiche lesen und schreiben, und lädt ihn bei jedem Aufruf
 * neu aus der Datenbank "Daten" (globale_variablen, Benutzerdaten, Fahrzeugdaten) und den
 * Standorte-Daten von StartScreen.
 */
public class HauptMenu extends ListActivity {

	// Farbwelt und Standort als Text, wie sie in globale_variablen stehen
	public static String Farbwelt = BuildConfig.FARBWELT;
	/**
	 * Overwritten from globale_variablen in each onCreate, so the BuildConfig value only holds
	 * until the menu first opens.
	 */
	public static String Standort = BuildConfig.STANDORT;
	public static String markenID = "";
	// Position des Standorts in StartScreen.data1
	public static int merkstandort = 0;
	// 1 = Benutzer- bzw. Fahrzeugdaten eingegeben
	public static int benutzerdaten = 0;
	public static int fahrzeugdaten = 0;
	// Mitarbeiter-ID für Mitarbeiterdetails, "1" = aus MeinTeam aufgerufen
	public static String Mitarbeiter = "";
	public static String Mitarbeiterdetail = "0";
	// "1" = Mitarbeiterliste für MeinTeam
	public static String listenort = "0";
	public static int Abteilung = 0;

	SQLiteDatabase userDB;
	String sql;
	Intent intent;
	ArrayList<String> menuePunkte;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hauptmenu);

		Constants.startflurry(this);
		Constants.logflurry("HauptMenu");

		// Standort, Farbwelt und Marke
		sql = "SELECT * FROM globale_variablen";
		erstelleDatenbank();
		Cursor c = userDB.rawQuery(sql, null);
		// Reads only the first row: columns 1 and 2 by position, markenid by name. The table must
		// keep that column order and hold at least one row.
		c.moveToFirst();
		Standort = c.getString(1);
		Farbwelt = c.getString(2);
		markenID = c.getString(c.getColumnIndex("markenid"));
		c.close();

		// Benutzerdaten eingegeben?
		c = userDB.rawQuery("SELECT * FROM Benutzerdaten where Vorname!='' and Nachname!=''", null);
		// Any row with both names non-empty counts, so two matching rows still give 1.
		benutzerdaten = c.getCount() > 0 ? 1 : 0;
		c.close();

		// Fahrzeugdaten eingegeben? (wie FahrzeugFestlegen)
		c = userDB.rawQuery("SELECT * FROM Fahrzeugdaten where Marke!='' and Kennzeichen!='' and (Modell!='' or Modellfreitext!='')", null);
		// A vehicle counts as entered if Marke and Kennzeichen are set and at least one of Modell
		// or Modellfreitext is set.
		fahrzeugdaten = c.getCount() > 0 ? 1 : 0;
		c.close();
		// The database is closed here. Everything after this point reads only the static fields
		// and StartScreen.data1.
		userDB.close();

		// Standortposition ermitteln und E-Mail-Adressen des Standorts setzen
		StandorteGettersSetters data1 = StartScreen.data1;
		// The last matching index wins. If no ID matches, merkstandort keeps its earlier value,
		// which is 0 on the first run.
		for (int x = 0; x < data1.getId().size(); x++) {
			if (((String) data1.getId().get(x)).equals(Standort)) {
				merkstandort = x;
			}
		}
		setEmails(Standort);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Farbwelt must hold a numeric string, or Integer.valueOf throws here.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(Farbwelt)));
		ImageView logo = (ImageView) findViewById(R.id.icon);
		logo.setImageResource(BuildConfig.APP_Hauptmenu_Logo);
		TextView text = (TextView) findViewById(R.id.text);
		text.setTextColor(Constants.getfontcolor(Integer.valueOf(Farbwelt)));
		text.setText("Mein Autohaus: " + Constants.getStandortName(Standort));

		// Menüpunkte
		menuePunkte = new ArrayList<String>();
		menuePunkte.add("Mein Autohaus");
		menuePunkte.add("Mein Team");
		menuePunkte.add("Termine");
		menuePunkte.add("Service & Teile");
		menuePunkte.add("Verkauf");
		menuePunkte.add("Mietwagen");
		menuePunkte.add("Notruf");
		menuePunkte.add("Infotainment");
		menuePunkte.add("News");
		menuePunkte.add("QR-Code");
		// Both branches fill the same slot and set bereich 12, so the list length does not change.
		if (Constants.App_Kundenkarte == 0) {
			menuePunkte.add("Allgemein");
		} else {
			menuePunkte.add("Kundenkarte");
		}
		menuePunkte.add("Einstellungen");
		menuePunkte.add("Daten aktualisieren");
		menuePunkte.add("App-Info");

		ListView liste = getListView();
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the clicked position. It indexes menuePunkte directly, because the
				// adapter's array is built from that same list in the same order.
				String buttonText = menuePunkte.get(arg2);
				Constants.logflurry("HauptMenu_" + buttonText);

				// Constants.bereich wählt das Bereichs-Icon der folgenden Seiten
				if (buttonText.contentEquals("Mein Autohaus")) {
					Constants.bereich = 1;
					intent = new Intent(HauptMenu.this, MeinAutohaus.class);
				} else if (buttonText.contentEquals("Mein Team")) {
					Constants.bereich = 2;
					intent = new Intent(HauptMenu.this, MeinTeam.class);
				} else if (buttonText.contentEquals("Termine")) {
					Constants.bereich = 3;
					intent = new Intent(HauptMenu.this, Termine.class);
				} else if (buttonText.contentEquals("Service & Teile")) {
					Constants.bereich = 4;
					intent = new Intent(HauptMenu.this, Service.class);
				} else if (buttonText.contentEquals("Verkauf")) {
					Constants.bereich = 5;
					intent = new Intent(HauptMenu.this, Verkauf.class);
				} else if (buttonText.contentEquals("Mietwagen")) {
					Constants.bereich = 6;
					intent = new Intent(HauptMenu.this, Mietwagenanfrage.class);
				} else if (buttonText.contentEquals("Notruf")) {
					Constants.bereich = 7;
					intent = new Intent(HauptMenu.this, Unfall_Panne.class);
				} else if (buttonText.contentEquals("Infotainment")) {
					Constants.bereich = 8;
					intent = new Intent(HauptMenu.this, Infotainment.class);
				} else if (buttonText.contentEquals("News")) {
					Constants.bereich = 9;
					if (Constants.Mandant == 0) {
						intent = new Intent(HauptMenu.this, News.class);
					} else {
						intent = new Intent(HauptMenu.this, P4News.class);
					}
				} else if (buttonText.contentEquals("QR-Code")) {
					Constants.bereich = 10;
					intent = new Intent(HauptMenu.this, QrCode.class);
				} else if (buttonText.contentEquals("Allgemein")) {
					Constants.bereich = 12;
					intent = new Intent(HauptMenu.this, Allgemein.class);
				} else if (buttonText.contentEquals("Kundenkarte")) {
					Constants.bereich = 12;
					intent = new Intent(HauptMenu.this, Kundenkarte_Menu.class);
				} else if (buttonText.contentEquals("Einstellungen")) {
					Constants.bereich = 13;
					intent = new Intent(HauptMenu.this, Einstellungen.class);
				} else if (buttonText.contentEquals("Daten aktualisieren")) {
					if (!Constants.Internet(HauptMenu.this, true)) {
						// Returns before startActivity and finish, so the menu stays open when
						// there is no connection.
						return;
					}
					Constants.bereich = 11;
					Constants.updatemodus = 3;
					intent = new Intent(HauptMenu.this, Update.class);
				} else {
					Constants.bereich = 12;
					intent = new Intent(HauptMenu.this, App_info.class);
				}
				// Finishing the menu means the next start runs onCreate again, which reloads all
				// state from the database.
				startActivity(intent);
				finish();
			}
		});

		String[] options = new String[menuePunkte.size()];
		options = menuePunkte.toArray(options);
		String[] keys = {""};
		setListAdapter(new ImageAndTextAdapter(this, R.layout.gf_activity_item2, options, keys));
	}

	/**
	 * Setzt die E-Mail-Empfänger auf die Adressen des Standorts aus Standorte.xml. Mandant 13 und 14
	 * wählen ihre Empfänger in den Formularen selbst.
	 */
	public static void setEmails(String standort) {
		// The ID, EMail, Mietwagen_EMail and Schaden_Email lists run in parallel on index x. If
		// the location is missing, every mail field keeps its old value.
		StandorteGettersSetters data1 = StartScreen.data1;
		for (int x = 0; x < data1.getId().size(); x++) {
			if (((String) data1.getId().get(x)).equals(standort)) {
				String mail = (String) data1.getEMail().get(x);
				Constants.App_Mail_MeinAutohausKontakt = mail;
				Constants.App_Mail_BeratungsTermin = mail;
				Constants.App_Mail_Probefahrt = mail;
				Constants.App_Mail_FahrzeugAnfrage = mail;
				Constants.App_Mail_FahrzeugInfos = mail;
				Constants.App_Mail_ServiceTermin = mail;
				Constants.App_Mail_RadwechselTermin = mail;
				Constants.App_Mail_Reifen = mail;
				Constants.App_Mail_Zubehoer = mail;
				Constants.App_Mail_QRCode = mail;
				Constants.App_Mail_Bewertung = mail;
				Constants.App_Mail_KundenEmpfehlen = mail;
				// Rental, accident and breakdown mails use their own columns. Unfall and Panne
				// share Schaden_Email.
				Constants.App_Mail_Mietwagen = (String) data1.getMietwagen_EMail().get(x);
				Constants.App_Mail_Unfall = (String) data1.getSchaden_Email().get(x);
				Constants.App_Mail_Panne = (String) data1.getSchaden_Email().get(x);
			}
		}
	}

	/**
	 * Opens or creates the app-private database "Daten" and stores the handle in userDB for
	 * onCreate's queries.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session each time the menu stops, including right after finish() when
		// the user leaves for another screen.
		FlurryAgent.onEndSession(this);
	}
}

/*
 * Robolectric tests that drive the app through the Phone helper: each test opens the main menu,
 * then chains steps (list rows, taps on views or labelled items, dialog buttons, typed text, back)
 * and checks the top activity, dialog titles, list rows and the intents the app fires. Web links
 * are read from phone.external and mails from phone.mail(). Tests that pick a dealer or a feature
 * set fields of Constants directly, and the statics rule resets them afterwards, so tests can run
 * in any order.
 */
package de.welbefen.autohaus.amw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sales jobs (Verkauf) and the rental request, from the main menu to their result. */
@RunWith(RobolectricTestRunner.class)
public class VerkaufTest {

	/** Constants and HauptMenu as they were before the test: tests of other dealers or flags set them. */
	@Rule
	public final Phone.Statics statics = new Phone.Statics();


	/**
	 * Reads the mail text as a CharSequence extra; a mail without EXTRA_TEXT would throw here
	 * rather than fail an assertion.
	 */
	static String body(Intent mail) {
		return mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
	}

	/**
	 * String.valueOf means a dialog with no title compares as the text "null" instead of throwing.
	 */
	static String dialogTitle(Phone phone) {
		return String.valueOf(shadowOf(phone.dialog()).getTitle());
	}

	/**
	 * Takes the texts of the list found in the top activity's decor view, so it sees whichever
	 * list screen is in front after the last step.
	 */
	static List<String> rows(Phone phone) {
		return Phone.texts(Phone.list(phone.top().getWindow().getDecorView()));
	}

	/**
	 * Reads the newest fired intent, so the list must not be empty, and asserts it is a VIEW
	 * intent before returning its URL.
	 */
	static String lastLink(Phone phone) {
		Intent view = phone.external.get(phone.external.size() - 1);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}

	/** A person sets the date picker of TimePicker. */
	static void date(Phone phone, int year, int month, int day) {
		((DatePicker) phone.top().findViewById(R.id.datePicker1)).updateDate(year, month - 1, day);
	}

	/**
	 * Without Mandantnr set, verkauf4 stays on Verkauf and opens a link; the location choice and
	 * the two search screens appear only for the dealers set in later tests.
	 */
	@Test
	public void vehicleSearchOpensDealersMobileDePageWhenOnline() throws Exception {
		Phone phone = Phone.menu(false).step("row:4");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		phone.step("tap:verkauf4");
		assertEquals("Keine Internetverbindung ...", dialogTitle(phone));
		assertTrue(phone.external.isEmpty());
		phone.step("dialog:OK");
		shadowOf(cm).setActiveNetworkInfo(online);
		phone.step("tap:verkauf4");
		assertEquals("https://home.mobile.de/AUTOHAUS-BEISPIEL#ses", lastLink(phone));
		assertEquals(Verkauf.class, phone.top().getClass());
	}

	@Test
	public void autoScout24SearchListsStockOfChosenLocation() throws Exception {
		Phone phone = Phone.menu(false);
		// Set after the menu opens but before Verkauf is entered, so this dealer's verkauf4 leads
		// to the location choice instead of a link.
		Constants.Mandantnr = "121000";
		phone.step("row:4").step("tap:verkauf4");
		assertEquals(Standortwahl_Reimers.class, phone.top().getClass());
		phone.step("tap:Skoda Pinneberg & Schenefeld");
		assertEquals(AutoSuche.class, phone.top().getClass());
		// AutoSuche rebuilt the brand/model tables from the location's stock.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
		// Opens the app's own "Daten" database to check what AutoSuche stored for the chosen
		// location: one brand row.
		Cursor c = db.rawQuery("SELECT Marke, Nummer FROM AHMarken", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// Brand and number are joined with "|" so a single assertion checks both columns.
		assertEquals("Skoda|65", c.getString(0) + "|" + c.getString(1));
		c.close();
		db.close();
		phone.step("tap:button1");
		assertEquals(Arrays.asList("Skoda"), rows(phone));
		phone.step("row:0").step("tap:infotainment6");
		assertEquals(Arrays.asList("Fabia", "Octavia", "Superb"), rows(phone));
		// The first Octavia search finds nothing; only after the standortwahl_5 choice does the
		// same search reach Ergebnisse with one row.
		phone.step("tap:Octavia").step("tap:button2").step("tap:startsearch");
		assertEquals("Keine Fahrzeuge gefunden.", dialogTitle(phone));
		phone.step("dialog:OK").step("tap:standortwahl_5").step("tap:startsearch");
		assertEquals(Ergebnisse.class, phone.top().getClass());
		assertEquals(Arrays.asList("Skoda Octavia | 18490 € | 41000 km | EZ: 08/2019"), rows(phone));
		ListView list = (ListView) Phone.list(phone.top().getWindow().getDecorView());
		// Checks that the first result row's image view received a drawable, not only its text.
		assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.imageView1)).getDrawable());
		phone.step("row:0");
		assertEquals("http://www.autoscout24.de/angebote/340001", lastLink(phone));
	}

	/**
	 * Dealer 121900 with mobile.de credentials goes from verkauf4 straight to AutoSuche_Mobile,
	 * with no location choice.
	 */
	@Test
	public void mobileDeSearchOfDealer121900ListsAdsWithDetails() throws Exception {
		Phone phone = Phone.menu(false);
		Constants.Mandantnr = "121900";
		Constants.Mobile_User = "haendler121900";
		Constants.Mobile_Pass = "geheim";
		phone.step("row:4").step("tap:verkauf4");
		assertEquals(AutoSuche_Mobile.class, phone.top().getClass());
		phone.step("tap:button1");
		assertEquals(Arrays.asList("VW", "AUDI", "SKODA", "SEAT"), rows(phone));
		phone.step("tap:VW").step("tap:infotainment6").step("tap:GOLF").step("tap:startsearch");
		assertEquals(Ergebnisse_Mobile.class, phone.top().getClass());
		List<String> rows = rows(phone);
		assertEquals(2, rows.size());
		// startsWith is used because the row text goes on after the CO2 part; the row itself is
		// the failure message. The price keeps two decimals here, unlike the AutoScout24 row.
		assertTrue(rows.get(0), rows.get(0).startsWith("VW Golf 1.5 TSI Life | 21990.00 € | 23500 km | EZ: 04/2021 | CO2-Emissionen kombiniert: 118 g/km"));
		phone.step("row:0");
		assertEquals("http://suchen.mobile.de/fahrzeuge/details.html?id=4001", lastLink(phone));
		phone.step("row:1");
		// The second row of these results opens a different link from the first.
		assertEquals("http://www.dat.de", lastLink(phone));
	}

	@Test
	public void vehicleRequestMailsWhatWasChosen() throws Exception {
		Phone phone = Phone.menu(true).step("row:4").step("tap:verkauf2");
		phone.step("tap:button1").step("tap:Gebrauchtwagen").step("tap:infotainment6").step("tap:VW");
		// The mail body below checks the price and mileage limits these taps leave, 10000 € and
		// 15000 km.
		phone.step("tap:standort10").step("tap:Golf").step("tap:standortwahl_4").step("tap:Button07").step("tap:Button07");
		phone.step("tap:text").step("type:editText1=Bitte in Blau").step("tap:submit").step("tap:datum3").step("tap:radwechsel");
		Intent mail = phone.mail();
		assertEquals(Arrays.asList("standort-a@autohaus-nord.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertEquals("Fahrzeug-Anfrage  (Mein Autohaus App)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = body(mail);
		for (String part : new String[] { "Fahrzeugart: Gebrauchtwagen", "Hersteller: VW", "Modell: Golf", "Preis max.: 10000 €",
				"Kilometer max.: 15000 km", "Bitte in Blau", "- per E-Mail", "Name: Max Kunde", "E-Mail: max@kunde.example" }) {
			assertTrue(part, body.contains(part));
		}
		// Only the e-mail contact way was chosen, so the phone line must be absent.
		assertTrue(!body.contains("per Telefon"));
	}

	/**
	 * With Phone.menu(false) the request stops at the missing-user-data dialog; every test that
	 * sends a mail starts from Phone.menu(true).
	 */
	@Test
	public void vehicleRequestAsksForUserDataFirst() throws Exception {
		Phone phone = Phone.menu(false).step("row:4").step("tap:verkauf2");
		assertEquals("Benutzer-Daten fehlen", dialogTitle(phone));
		assertEquals(Verkauf.class, phone.top().getClass());
		phone.step("dialog:Eintragen").step("dialog:Zustimmen");
		assertEquals(Benutzerstammdaten.class, phone.top().getClass());
	}

	/**
	 * The checks run in a fixed order (type, brand, model, contact way), and each dialog names
	 * only the first gap. Each gap is filled before the next tap on radwechsel.
	 */
	@Test
	public void vehicleRequestNamesTheFirstMissingChoice() throws Exception {
		Phone phone = Phone.menu(true).step("row:4").step("tap:verkauf2").step("tap:radwechsel");
		assertEquals("Die Fahrzeugart fehlt ...", dialogTitle(phone));
		phone.step("dialog:OK").step("tap:button1").step("row:0").step("tap:radwechsel");
		assertEquals("Der Hersteller fehlt ...", dialogTitle(phone));
		phone.step("dialog:OK").step("tap:infotainment6").step("tap:Audi").step("tap:radwechsel");
		assertEquals("Das Modell fehlt ...", dialogTitle(phone));
		phone.step("dialog:OK").step("tap:standort10").step("row:0").step("tap:radwechsel");
		assertEquals("Kontaktart fehlt ...", dialogTitle(phone));
		// No intent is fired while anything is missing.
		assertTrue(phone.external.isEmpty());
	}

	@Test
	public void brochureRequestOffersDealerBrandsAndMailsDeliveryWay() throws Exception {
		Phone phone = Phone.menu(true).step("row:4").step("tap:verkauf3").step("tap:button1");
		assertEquals(Arrays.asList("VW", "Audi", "SKODA"), rows(phone));
		phone.step("tap:Audi").step("tap:infotainment6").step("tap:A3").step("tap:radwechsel");
		assertEquals("Versandart fehlt ...", dialogTitle(phone));
		phone.step("dialog:OK").step("tap:CheckBox03").step("tap:radwechsel");
		Intent mail = phone.mail();
		assertEquals("branch1@dealer-a.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Neuwagenprospekt Anfrage (Mein Autohaus App)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = body(mail);
		// Brand and model must be adjacent lines, and CheckBox03 must yield post delivery alone.
		assertTrue(body, body.contains("Hersteller: Audi\nModell: A3") && body.contains("- per Post") && !body.contains("- per E-Mail"));
	}

	@Test
	public void testDriveFromVerkaufWhenItsFlagShowsIt() throws Exception {
		// Set before the menu opens, so Verkauf shows the test-drive entry verkauf1 and hides
		// verkauf5.
		Constants.VerkaufProbefahrtTermin = true;
		Phone phone = Phone.menu(true).step("row:4");
		assertEquals(View.VISIBLE, phone.top().findViewById(R.id.verkauf1).getVisibility());
		assertEquals(View.GONE, phone.top().findViewById(R.id.verkauf5).getVisibility());
		phone.step("tap:verkauf1").step("tap:button1").step("tap:SKODA").step("tap:infotainment6").step("tap:Octavia");
		phone.step("tap:button2");
		// The helper subtracts one because DatePicker months start at zero: May arrives as 4, and
		// the mail shows 17.05.2030.
		date(phone, 2030, 5, 17);
		// These taps set the time to 09:30, as the mail checks.
		phone.step("tap:button1").step("tap:button1").step("tap:button3").step("tap:button3").step("tap:savetermin");
		phone.step("tap:text").step("type:editText1=Gern am Nachmittag").step("tap:submit").step("tap:CheckBox07").step("tap:radwechsel");
		Intent mail = phone.mail();
		assertEquals("vertrieb1@haendler-a.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Probefahrt-Termin Anfrage  (Mein Autohaus App)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = body(mail);
		assertTrue(body, body.contains("Wunschtermin: 17.05.2030, 09:30 Uhr\nHersteller: SKODA\nModell: Octavia")
				&& body.contains("Gern am Nachmittag") && body.contains("- per Telefon"));
		// Back after the mail returns to the screen the request started from.
		phone.step("back");
		assertEquals(Verkauf.class, phone.top().getClass());
	}

	@Test
	public void consultationFromTermineWhenItsFlagShowsIt() throws Exception {
		Constants.TerminBeratungsTermin = true;
		Phone phone = Phone.menu(true).step("row:2").step("tap:termin4");
		phone.step("tap:CheckBox07").step("tap:datum7").step("tap:radwechsel");
		assertEquals("Kontaktart fehlt ...", dialogTitle(phone));
		phone.step("dialog:OK").step("tap:text").step("type:editText1=Elektro <Plug-in>").step("tap:submit");
		// Two areas are ticked, datum2 and datum3; the body must list exactly these, with no used
		// cars.
		phone.step("tap:datum2").step("tap:datum3").step("tap:radwechsel");
		Intent mail = phone.mail();
		assertEquals("standort1@dealer-a.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Beratungsanfrage  (Mein Autohaus App)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = body(mail);
		// Typed text with angle brackets must reach the body unchanged, and both contact ways
		// appear, phone first.
		assertTrue(body, body.contains("- Neuwagen\n- Versicherung, Leasing, Finanzierung\n") && !body.contains("Gebrauchtwagen")
				&& body.contains("Elektro <Plug-in>") && body.contains("- per Telefon\n- per E-Mail"));
		phone.step("back");
		assertEquals(Termine.class, phone.top().getClass());
	}

	@Test
	public void rentalCarRequestFromMenuNeedsADate() throws Exception {
		Phone phone = Phone.menu(true).step("row:5").step("tap:radwechsel");
		assertEquals("Ihr Wunschtermin fehlt ...", dialogTitle(phone));
		// The missing date is reported first, before any other choice.
		phone.step("dialog:OK").step("tap:button2");
		// Month 8 arrives in the picker as 7; the mail shows 03.08.2030 together with 07:15 and a
		// rental of 3 days.
		date(phone, 2030, 8, 3);
		phone.step("tap:button3").step("tap:savetermin").step("tap:standortwahl_4").step("tap:standortwahl_4");
		phone.step("tap:button1").step("tap:VW").step("tap:infotainment6").step("tap:Passat").step("tap:standort10").step("tap:Diesel");
		phone.step("tap:text").step("type:editText1=Mit Anhängerkupplung").step("tap:submit").step("tap:CheckBox03").step("tap:radwechsel");
		Intent mail = phone.mail();
		assertEquals("service1@haendler.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Mietwagen-Anfrage  (Mein Autohaus App)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = body(mail);
		// The greeting heads the body, and date, duration, brand, model and fuel must follow in
		// this order on consecutive lines.
		assertTrue(body, body.startsWith("Hallo Muster-Team,\n\n") && body.contains("Wunschtermin: 03.08.2030, 07:15 Uhr\nGewünschte Mietdauer: 3 Tag(e)\n"
				+ "Hersteller: VW\nModell: Passat\nKraftstoff: Diesel") && body.contains("Mit Anhängerkupplung") && body.contains("- per E-Mail"));
	}

	@Test
	public void mobileDeSearchRefusedClosesItsDialogAndSaysSo() throws Exception {
		Phone phone = Phone.menu(false);
		Constants.Mandantnr = "121900";
		Constants.Mobile_User = "haendler121900";
		// With this password the search is refused: the app stays on AutoSuche_Mobile, no dialog
		// is left open, and a toast names the request path.
		Constants.Mobile_Pass = "abgelaufen";
		phone.step("row:4").step("tap:verkauf4").step("tap:startsearch");
		assertEquals(AutoSuche_Mobile.class, phone.top().getClass());
		assertNull(phone.dialog());
		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/1.0.0/ad/search"));
	}

	@Test
	public void autoScout24BrandNameWithAmpersandStaysWhole() throws Exception {
		Phone phone = Phone.menu(false);
		Constants.Mandantnr = "121000";
		phone.step("row:4").step("tap:verkauf4").step("tap:VW & Audi Rellingen, VW Pinneberg").step("tap:button1");
		// The brand name with "&" must come back as one row, not split into two.
		assertEquals(Arrays.asList("Lynk & Co"), rows(phone));
	}
}

/*
 * Drives the app through Phone, which starts at the main menu after a location has been chosen
 * and, with menu(true), with user data and one vehicle already stored; the tests then tap, pick
 * rows and answer dialogs by name. Each test checks results in up to three places: the texts and
 * web pages on the top screen (screen, rows, web), the Intents handed to other apps (last, read
 * from phone.external), and rows of the app's SQLite database Daten (query). Tests that change
 * static fields of Constants set them back from BuildConfig in a finally block, since those fields
 * outlive a test.
 */
package de.welbefen.autohaus.amw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Location choice and "Mein Autohaus": contact, call, opening hours, services, staff
 * directory, Mein Team, rating and complaint, each from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MeinAutohausTest {

	// Rows of HauptMenu and MeinAutohaus
	static final String MEIN_AUTOHAUS = "row:0", MEIN_TEAM = "row:1", EINSTELLUNGEN = "row:11";
	/**
	 * Keys for the MeinAutohaus list use the same "row:N" form as the main-menu keys above, so
	 * KONTAKT and MEIN_AUTOHAUS are the same string and only the screen on top decides which row
	 * is meant.
	 */
	static final String KONTAKT = "row:0", MITARBEITER = "row:1", OEFFNUNGSZEITEN = "row:2", LEISTUNGEN = "row:3", ANRUFEN = "row:4",
			FEEDBACK = "row:5", BEWERTEN = "row:6", FESTLEGEN = "row:7";

	/**
	 * Renders the top window through Phone.collect; the empty indent selects collect's labelled
	 * form ("row N: ...", "button id: ..."), one line per visible text, field, button, image
	 * button, web page or list row.
	 */
	static String screen(Phone phone) {
		List<String> lines = new ArrayList<>();
		Phone.collect(phone.top().getWindow().getDecorView(), lines, "");
		return String.join("\n", lines);
	}

	/** The list rows on screen, one a line. */
	static String rows(Phone phone) {
		// Keeps only the lines collect writes for adapter rows and drops everything up to the
		// first ": ", so a row prints as its texts joined by " | "; with no list rows on screen
		// the result is the empty string, as the Mein Team test relies on.
		return screen(phone).lines().filter(l -> l.startsWith("row ")).map(l -> l.substring(l.indexOf(": ") + 2)).collect(Collectors.joining("\n"));
	}

	/**
	 * The WebView must have received loadDataWithBaseURL; otherwise the shadow returns null and
	 * reading data throws a NullPointerException.
	 */
	static String web(Phone phone, int id) {
		return shadowOf((WebView) phone.top().findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	/** The Intent last handed to another app; a chooser gives its inner Intent. */
	static Intent last(Phone phone) {
		// Throws IndexOutOfBoundsException when no Intent has left the app yet, so callers use it
		// only after a step that sends one.
		Intent intent = phone.external.get(phone.external.size() - 1);
		return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
	}

	static String dialogTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert dialog was shown or the latest one is already dismissed, so a test
		// can tell an open question from a closed one.
		return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getTitle()) : null;
	}

	static String query(String sql) {
		// Opens the app's own database by name, so the query sees what the screens have written.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery(sql, null);
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Columns are joined by commas and each row ends with a semicolon: one row with
				// Standort 36 and Farbwelt 7 gives "36,7;", no rows give "", and a null column is
				// appended as the text "null".
				rows.append(i == 0 ? "" : ",").append(c.getString(i));
			}
			rows.append(";");
		}
		c.close();
		db.close();
		return rows.toString();
	}

	@Test
	public void locationChangedFromSettingsAndFromMeinAutohaus() throws Exception {
		// The settings path: main-menu row 11, then the einstellungen3 button, standort9 in the
		// location list and OK, after which the app is back on the main menu.
		Phone phone = Phone.menu(false).step(EINSTELLUNGEN).step("tap:einstellungen3").step("tap:standort9").step("dialog:OK");
		assertEquals(HauptMenu.class, phone.top().getClass());
		// The assertion expects exactly one row in globale_variablen; choosing the location also
		// changed its Farbwelt.
		assertEquals("36,7;", query("SELECT Standort, Farbwelt FROM globale_variablen"));
		assertTrue(screen(phone).contains("Mein Autohaus: Musterstadt Skoda"));

		// The same choice from within Mein Autohaus: row 7 opens the location list, and after OK
		// the app stays on MeinAutohaus instead of returning to the main menu.
		phone.step(MEIN_AUTOHAUS).step(FESTLEGEN).step("tap:standort12").step("dialog:OK");
		assertEquals(MeinAutohaus.class, phone.top().getClass());
		assertTrue(screen(phone).contains("Standort: Beispieldorf VW"));
		assertEquals("38,1;", query("SELECT Standort, Farbwelt FROM globale_variablen"));
		// Location 38 has no emergency number and no fax.
		phone.step(KONTAKT);
		assertEquals(View.GONE, phone.top().findViewById(R.id.hotline).getVisibility());
		String page = web(phone, R.id.webViewkontakt);
		assertTrue(page.contains("Musterallee 4"));
		// Both the hotline line and the fax line are left out of the HTML, not merely blank.
		assertFalse(page.contains("24h-Hotline") || page.contains("Fax:"));
	}

	@Test
	public void contactShowsLocationAndCallsAndMails() throws Exception {
		// ANRUFEN calls at once with the location's main number, the same number the contact
		// page's autohaus button dials below.
		Phone phone = Phone.menu(true).step(MEIN_AUTOHAUS).step(ANRUFEN);
		assertEquals(Uri.parse("tel:01234-56789-0"), last(phone).getData());

		phone.step(KONTAKT);
		String page = web(phone, R.id.webViewkontakt);
		// The postal code and town are joined by the entity &nbsp; in the generated HTML, so the
		// check uses the raw entity.
		for (String value : new String[] { "Autohaus Muster GmbH", "Musterstraße 1", "12345&nbsp;Musterstadt", "01234-56789-0", "01234-56789-44",
				"0151-00000035", "24h-Hotline:", "01234-56789-99", "info.musterstadt@muster-autohaus.example", "www.muster-autohaus.example" }) {
			// The value doubles as the assertion message, so a failure names the missing entry.
			assertTrue(value, page.contains(value));
		}
		// Phone.find matches a view by its resource entry name (autohaus, hotline, email) as well
		// as by its text.
		phone.step("tap:autohaus");
		assertEquals(Intent.ACTION_CALL, last(phone).getAction());
		assertEquals(Uri.parse("tel:01234-56789-0"), last(phone).getData());
		phone.step("tap:hotline");
		assertEquals(Uri.parse("tel:01234-56789-99"), last(phone).getData());
		phone.step("tap:email");
		Intent mail = last(phone);
		// The recipient differs from the mail address printed on the contact page; the two are
		// checked separately.
		assertArrayEquals(new String[] { "info.standort1@autohaus-a.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The subject has two spaces before the bracket and must match exactly.
		assertEquals("Kontakt-Anfrage  (Mein Autohaus App)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The body lists the user data written by Phone.menu(true), so this check needs the data
		// variant of menu.
		assertTrue(body, body.startsWith("Hallo Muster-Team,") && body.contains("Name: Max Kunde") && body.contains("E-Mail: max@kunde.example"));

		// Dealers without the hotline (notrufnummer false) get no hotline button.
		Constants.notrufnummer = false;
		try {
			// The contact screen is opened anew after the flag changes, so it is built with
			// notrufnummer false.
			phone.step("back").step(KONTAKT);
			assertEquals(View.GONE, phone.top().findViewById(R.id.hotline).getVisibility());
		} finally {
			// Restored even when an assertion fails, because Constants is static and shared by
			// later tests in the same JVM.
			Constants.notrufnummer = BuildConfig.notrufnummer;
		}
	}

	@Test
	public void callWaitsForThePhonePermission() throws Exception {
		Phone phone = Phone.menu(false).step(MEIN_AUTOHAUS).step(KONTAKT);
		// Revoked after the contact screen is open but before the tap, so the check happens at the
		// call, not when the screen starts.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
		phone.step("tap:autohaus");
		// The phone asks the person (another app); no call yet.
		assertEquals(1, phone.external.size());
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, last(phone).getAction());
		assertArrayEquals(new String[] { Manifest.permission.CALL_PHONE }, last(phone).getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
		// Robolectric does not answer the request itself, so the test delivers the denial, which
		// brings up the refusal dialog.
		phone.top().onRequestPermissionsResult(99, new String[] { Manifest.permission.CALL_PHONE }, new int[] { PackageManager.PERMISSION_DENIED });
		assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Leider kann diese Funktion nicht gestartet werden"));
		phone.step("dialog:Abbrechen");

		// Once granted, the same tap dials without asking again.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		phone.step("tap:autohaus");
		assertEquals(Intent.ACTION_CALL, last(phone).getAction());
	}

	@Test
	public void openingHoursOfTheLocation() throws Exception {
		Phone phone = Phone.menu(false).step(MEIN_AUTOHAUS).step(OEFFNUNGSZEITEN);
		String page = web(phone, R.id.webViewzeiten);
		// Only the sales hours are matched together with "&nbsp;Uhr"; the other departments are
		// matched by their time range alone.
		for (String value : new String[] { "Verkauf", "08:00 - 18:30&nbsp;Uhr", "Besichtigung", "10:00 - 16:00", "Service/Werkstatt", "07:00 - 18:00",
				"Teile & Zubehör", "07:30 - 17:30" }) {
			assertTrue(value, page.contains(value));
		}
	}

	@Test
	public void servicesOfTheDealerAndPerLocationForMandant14() throws Exception {
		Phone phone = Phone.menu(false).step(MEIN_AUTOHAUS).step(LEISTUNGEN);
		// With the build's own Mandant the services page is the dealer's general text.
		assertTrue(web(phone, R.id.webView1).contains("Neuwagenverkauf"));
		phone.step("back");
		// Mandant 14 switches the services page to the entry of the current location.
		Constants.Mandant = 14;
		try {
			phone.step(LEISTUNGEN);
			// getId and getLeistungen are used as parallel lists: the index of "35" among the ids
			// selects that location's services HTML, which must equal the page exactly.
			assertEquals(StartScreen.data1.getLeistungen().get(StartScreen.data1.getId().indexOf("35")), web(phone, R.id.webView1));
		} finally {
			Constants.Mandant = BuildConfig.MANDANT;
		}
	}

	@Test
	public void staffDirectoryCallsAndMailsAnEmployee() throws Exception {
		Phone phone = Phone.menu(true).step(MEIN_AUTOHAUS).step(MITARBEITER);
		// The directory lists departments first; row 3 then opens the sales department and its
		// employees.
		assertEquals("Geschäftsleitung\nService/Werkstatt\nTeile & Zubehör\nFahrzeugverkauf\nVerwaltung", rows(phone));
		phone.step("row:3");
		// Each employee row shows name, job and location, joined by " | " as rows() prints them.
		assertEquals("Jonas Beispiel | Verkaufsberater Neuwagen | Standort: Musterstadt VW", rows(phone));
		// row:0 opens the only employee's detail screen, where tap:anrufen dials the direct
		// number.
		phone.step("row:0").step("tap:anrufen");
		assertEquals(Uri.parse("tel:01234-56789-30"), last(phone).getData());
		phone.step("tap:email");
		Intent mail = last(phone);
		assertArrayEquals(new String[] { "jonas.beispiel@muster-autohaus.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// This subject has one space before the bracket, unlike the contact mail's two.
		assertEquals("Anfrage (Mein Autohaus App)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.startsWith("Sehr geehrter Herr Beispiel,") && body.contains("Name: Max Kunde"));
	}

	@Test
	public void staffDirectoryRules() throws Exception {
		// Mandant 22 (brand chosen in MarkenWahlKruell): only employees of that brand or of all brands.
		Phone phone = Phone.menu(false);
		// markenid is written straight into globale_variablen before Mandant 22 is set, so the
		// directory sees both.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
		db.execSQL("UPDATE globale_variablen SET markenid=?", new Object[] { "1" });
		db.close();
		Constants.Mandant = 22;
		try {
			phone.step(MEIN_AUTOHAUS).step("back").step(MEIN_AUTOHAUS).step(MITARBEITER);
			assertEquals("Geschäftsleitung\nVerwaltung", rows(phone));
		} finally {
			Constants.Mandant = BuildConfig.MANDANT;
		}
		// Location 38: only its departments; an employee without a phone is called on the mobile.
		phone.step("back").step(FESTLEGEN).step("tap:standort12").step("dialog:OK").step(MITARBEITER);
		assertEquals("Geschäftsleitung\nService/Werkstatt", rows(phone));
		// row:0 twice: first the department, then the first employee in it.
		phone.step("row:0").step("row:0").step("tap:anrufen");
		assertEquals(Uri.parse("tel:0151-00000012"), last(phone).getData());
	}

	@Test
	public void meinTeamAddsAndRemovesAnEmployee() throws Exception {
		// addteam opens the directory from Mein Team; rows 3 and 0 select the same employee as in
		// the directory test, and tap:team with OK stores them.
		Phone phone = Phone.menu(false).step(MEIN_TEAM).step("tap:addteam").step("row:3").step("row:0").step("tap:team").step("dialog:OK");
		// meinTeam stores the employee id and the location id in one row, here employee 3 at
		// location 35.
		assertEquals("3,35;", query("SELECT MA_ID, SO_ID FROM meinTeam"));
		// Three backs leave the detail, employee list and department list, returning to MeinTeam,
		// which then lists the stored employee.
		phone.step("back").step("back").step("back");
		assertEquals(MeinTeam.class, phone.top().getClass());
		assertEquals("Jonas Beispiel | Verkaufsberater Neuwagen | Standort: Musterstadt VW", rows(phone));

		// Opening the member from Mein Team and confirming team again removes the row.
		phone.step("row:0").step("tap:team").step("dialog:OK");
		assertEquals("", query("SELECT * FROM meinTeam"));
		phone.step("back");
		assertEquals(MeinTeam.class, phone.top().getClass());
		assertEquals("", rows(phone));
	}

	@Test
	public void ratingMail() throws Exception {
		// With user data present, BEWERTEN first shows an intro dialog that Weiter closes.
		Phone phone = Phone.menu(true).step(MEIN_AUTOHAUS).step(BEWERTEN).step("dialog:Weiter");
		// Each tap picks one answer button by its id; the mail body checked below shows the
		// ratings they produce.
		for (String star : new String[] { "antwort15", "antwort24", "antwort35", "antwort45", "antwort51", "antwort123" }) {
			phone.step("tap:" + star);
		}
		// The first submit accepts the remark, as in the complaint tests, and the second sends the
		// rating.
		phone.step("tap:text").step("type:editText1=Sehr freundlich.").step("tap:submit").step("tap:submit");
		Intent mail = last(phone);
		assertArrayEquals(new String[] { "kontakt.a@haendler-eins.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Autohaus-Bewertung  (Mein Autohaus App)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// Each label is followed by its value on the next line; the overall rating has an empty
		// line in between, and untouched sections read "keine Angabe".
		for (String part : new String[] { "Termin-/Zeiteinhaltung bei Abholung:\n4 Sterne", "Kfz-Abholung/Rechnungserläuterung:\n1 Stern",
				"Probefahrtangebote:\nkeine Angabe", "Meine Gesamtbewertung:\n\n3 Sterne", "Bemerkungen:\nSehr freundlich.", "Name: Max Kunde" }) {
			assertTrue(part + " in " + body, body.contains(part));
		}
	}

	@Test
	public void feedbackAndRatingAskForUserDataFirst() throws Exception {
		// Without user data, both rating and feedback stop at the missing-user-data dialog and
		// stay on MeinAutohaus.
		Phone phone = Phone.menu(false).step(MEIN_AUTOHAUS).step(BEWERTEN);
		assertEquals("Benutzer-Daten fehlen", dialogTitle());
		phone.step("dialog:Abbrechen").step(FEEDBACK);
		assertEquals("Benutzer-Daten fehlen", dialogTitle());
		assertEquals(MeinAutohaus.class, phone.top().getClass());
		// Eintragen followed by Zustimmen leads to the user data form.
		phone.step("dialog:Eintragen").step("dialog:Zustimmen");
		assertEquals(Benutzerstammdaten.class, phone.top().getClass());
	}

	@Test
	public void ratingNeedsCompleteSectionsAndOverall() throws Exception {
		// Submitting at once fails on the missing overall rating before any section is checked.
		Phone phone = Phone.menu(true).step(MEIN_AUTOHAUS).step(BEWERTEN).step("dialog:Weiter").step("tap:submit");
		assertEquals("Gesamt-Bewertung fehlt ...", dialogTitle());
		phone.step("dialog:OK").step("tap:antwort122").step("tap:antwort13").step("tap:submit");
		// With an overall rating and one answer given, the check moves on to the incomplete
		// Service/Werkstatt section.
		assertEquals("Service/Werkstatt' Bereich ist noch unvollständig ...", dialogTitle());
		// Neither refusal sends a mail.
		assertTrue(phone.external.isEmpty());
	}

	@Test
	public void complaintMailWithVehicleAndText() throws Exception {
		// button1 opens the vehicle choice and fahrzeug1 picks the vehicle stored by menu(true),
		// whose number plate starts the mail subject.
		Phone phone = Phone.menu(true).step(MEIN_AUTOHAUS).step(FEEDBACK).step("tap:button1").step("tap:fahrzeug1");
		// CheckBox07 chooses the contact way, which appears in the body as "- per Telefon".
		phone.step("tap:text").step("type:editText1=Der Spiegel klappert.").step("tap:submit").step("tap:CheckBox07").step("tap:reklamation");
		Intent mail = last(phone);
		assertArrayEquals(new String[] { "feedback.musterstadt@muster-autohaus.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("MS-AB 123: Kunden-Feedback  (Mein Autohaus App)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		for (String part : new String[] { "Der Spiegel klappert.", "- per Telefon", "Hersteller: VW", "Kennzeichen: MS-AB 123", "Name: Max Kunde" }) {
			assertTrue(part + " in " + body, body.contains(part));
		}
	}

	@Test
	public void complaintNeedsTextAndContactWay() throws Exception {
		// The message text is checked before the contact way; each missing part gets its own
		// dialog and nothing is sent.
		Phone phone = Phone.menu(true).step(MEIN_AUTOHAUS).step(FEEDBACK).step("tap:reklamation");
		assertEquals("Ihre Nachricht fehlt ...", dialogTitle());
		phone.step("dialog:OK").step("tap:text").step("type:editText1=Lob").step("tap:submit").step("tap:reklamation");
		assertEquals("Kontaktart fehlt ...", dialogTitle());
		assertTrue(phone.external.isEmpty());
	}
}

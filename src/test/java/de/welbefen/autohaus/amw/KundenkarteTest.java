/*
 * Exercises the customer card and the QR code screen through a Robolectric Phone. Codes are drawn
 * with zxing into PNG files, and camera steps answer CaptureActivity with those files. Tests then
 * check alert texts, the Kundenkarte preferences, the card screen's views and the mail and view
 * intents the phone records. Constants that tests change are reset after each test, including
 * App_Kundenkarte, which decides whether menu row 10 is the card menu.
 */
package de.welbefen.autohaus.amw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The customer card (Kundenkarte_Menu, card API stand-in, Kundenkarte_Anzeige, the card text in the
 * service mail) and the QR code (QrCode); both scan through CaptureActivity, which decodes the
 * picture that the camera request is answered with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KundenkarteTest {

	@After
	public void zuruecksetzen() {
		// Restores the build's card flag and clears the service values one test sets directly, so
		// later tests see a plain menu and an empty request.
		Constants.App_Kundenkarte = BuildConfig.APP_Kundenkarte;
		Constants.inspektion1[1] = 0;
		Constants.wunschtermin = "";
		Constants.wunschterminmodus = 0;
	}

	/** A picture of the code, made with zxing's encoder, as a PNG file for the camera. */
	static String bild(String text, BarcodeFormat format) throws Exception {
		// Codes are drawn 300 pixels wide: QR codes are square, and other formats such as CODE_128
		// are 120 pixels high.
		BitMatrix m = new MultiFormatWriter().encode(text, format, 300, format == BarcodeFormat.QR_CODE ? 300 : 120);
		int[] pixel = new int[m.getWidth() * m.getHeight()];
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				// Pixels are stored row by row at y * width + x: set modules become opaque black,
				// and all others opaque white.
				pixel[y * m.getWidth() + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(pixel, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
		File datei = File.createTempFile("code", ".png");
		// The file is removed when the JVM exits, not after the scan.
		datei.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(datei)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return datei.getPath();
	}

	/** The card menu of a card-enabled build (App_Kundenkarte 1: "Kundenkarte" instead of "Allgemein"). */
	static Phone kartenMenu() throws Exception {
		// Must be set before the menu is built so that row 10 opens Kundenkarte_Menu.
		Constants.App_Kundenkarte = 1;
		Phone phone = Phone.menu(true).step("row:10");
		assertEquals(Kundenkarte_Menu.class, phone.top().getClass());
		return phone;
	}

	/** Taps a card button and scans the code. */
	static void scanne(Phone phone, String button, String code) throws Exception {
		phone.step("tap:" + button);
		// The scanner is checked by class name string.
		assertEquals("com.google.zxing.integrated.android.CaptureActivity", phone.top().getClass().getName());
		phone.step("camera:" + bild(code, BarcodeFormat.QR_CODE));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String meldung() {
		ShadowAlertDialog shadow = shadowOf(dialog());
		// Joins title and message with a colon, so title Kundenkarte and message Ihre Kundenkarte
		// wurde freigeschaltet. give the string asserted below.
		return shadow.getTitle() + ": " + shadow.getMessage();
	}

	static SharedPreferences karte(int n) {
		// Each card slot has its own preferences file: slot 1 is Kundenkarte1.
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("Kundenkarte" + n, 0);
	}


	@Test
	public void kundenkarteFreischaltenAnzeigenLoeschen() throws Exception {
		Phone phone = kartenMenu();
		scanne(phone, "standortwahl_1", "120900-100234");
		assertEquals("Kundenkarte: Ihre Kundenkarte wurde freigeschaltet.", meldung());
		phone.step("dialog:OK");
		// From code 120900-100234 only the part after the hyphen, 100234, is kept as KKNR.
		assertEquals("100234", karte(1).getString("KKNR", ""));
		// Once activated, the slot button shows the card name and the plate instead of the
		// activation label.
		assertEquals("Kundenkarte 1: TÜ-AS 1234", text(phone.top(), R.id.standortwahl_1));

		phone.step("tap:standortwahl_1");
		Activity anzeige = phone.top();
		assertEquals(Kundenkarte_Anzeige.class, anzeige.getClass());
		assertEquals("Anna Schmid", text(anzeige, R.id.Name));
		assertEquals("TÜ-AS 1234", text(anzeige, R.id.Kennzeichen));
		assertEquals("Karten-Nr.: 120900-100234", text(anzeige, R.id.kartenNr));
		assertEquals("Kontostand: 45,50 €", text(anzeige, R.id.kontostand));
		assertEquals("Gültig-Bis: 31.12.2099", text(anzeige, R.id.gueltigBis));
		// An active card that has not expired leaves both notices invisible.
		assertEquals(View.INVISIBLE, anzeige.findViewById(R.id.deaktivierteKarte).getVisibility());
		assertEquals(View.INVISIBLE, anzeige.findViewById(R.id.karteAbgelaufen).getVisibility());
		assertTrue(shadowOf((WebView) anzeige.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("10 % auf Zubehör"));

		// The delete dialog lists cards by their button label; choosing it clears the slot.
		phone.step("back").step("tap:deleteCard").step("dialog:Kundenkarte 1: TÜ-AS 1234");
		assertEquals(Kundenkarte_Menu.class, phone.top().getClass());
		// The default x tells a missing key from an empty one, so the key must still exist with an
		// empty value.
		assertEquals("", karte(1).getString("Kennzeichen", "x"));
		assertEquals("Kundenkarte 1 freischalten", text(phone.top(), R.id.standortwahl_1));
	}

	/** Constants.pruefeKennzeichen: the card whose plate is the vehicle's goes into the service mail. */
	@Test
	public void kundenkarteImServiceTermin() throws Exception {
		Phone phone = kartenMenu();
		scanne(phone, "allgemein1", "120900-100237");
		// After the scan the chain returns to the menu and opens Service (row 3), its first
		// service and the request screen.
		phone.step("dialog:OK").step("back").step("row:3").step("tap:service1").step("tap:button1");
		// What Serviceliste and TerminKalender hand back to ServiceTermin.
		Constants.inspektion1[1] = 1;
		Constants.wunschtermin = "23.12.2030, 08:00 Uhr";
		Constants.wunschterminmodus = 1;
		// The vehicle chosen with fahrzeug1 must carry the scanned card's plate for the card to be
		// named in the mail.
		phone.step("tap:fahrzeug1").step("tap:CheckBox07").step("tap:radwechsel");
		Intent mail = phone.mail();
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("MS-AB 123: Service-Termin Anfrage"));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text, text.contains("Kundenkarte: Bonuskarte Service\nKarten-Nr.: 120900-100237"));
	}

	@Test
	public void benutzterOderFremderCodeWirdAbgewiesen() throws Exception {
		Phone phone = kartenMenu();
		scanne(phone, "standortwahl_1", "120900-100235");
		// A code that was already used is refused with its own title, and nothing is stored.
		assertTrue(meldung().startsWith("QR-Code nicht nutzbar: Dieser QR-Code wurde bereits zur Freischaltung"));
		phone.step("dialog:OK");
		scanne(phone, "standortwahl_1", "120800-100234");
		// A code whose prefix differs from 120900 is refused as made for another dealer.
		assertTrue(meldung().startsWith("QR-Code ungültig: Dieser QR-Code wurde für ein anderes Autohaus erstellt"));
		phone.step("dialog:OK");
		assertEquals("", karte(1).getString("KKNR", ""));
		assertEquals("Kundenkarte 1 freischalten", text(phone.top(), R.id.standortwahl_1));
	}

	/** Status other than 1 and a past date show both notices; a factor other than Euro shows points. */
	@Test
	public void deaktivierteAbgelaufenePunktekarte() throws Exception {
		Phone phone = kartenMenu();
		// The card scanned through allgemein2 lands in slot 3, whose Nachname is read below.
		scanne(phone, "allgemein2", "120900-100236");
		phone.step("dialog:OK").step("tap:allgemein2");
		Activity anzeige = phone.top();
		assertEquals("Braun", karte(3).getString("Nachname", ""));
		assertEquals(View.VISIBLE, anzeige.findViewById(R.id.deaktivierteKarte).getVisibility());
		assertEquals(View.VISIBLE, anzeige.findViewById(R.id.karteAbgelaufen).getVisibility());
		// A card counted in points shows its balance as Punkte, not in euros.
		assertEquals("Kontostand: 80 Punkte", text(anzeige, R.id.kontostand));
	}

	@Test
	public void qrCodeLinkAufrufenUndSenden() throws Exception {
		// Row 9 opens QrCode, and button1 starts the scanner.
		Phone phone = Phone.menu(true).step("row:9").step("tap:button1");
		phone.step("camera:" + bild("https://www.autohaus.example/fahrzeug/4711", BarcodeFormat.QR_CODE));
		assertEquals(QrCode.class, phone.top().getClass());
		assertEquals("https://www.autohaus.example/fahrzeug/4711", text(phone.top(), R.id.textView3));

		phone.step("tap:infotainment6");
		// The link opens as a view intent recorded for another app.
		Intent link = phone.external.get(phone.external.size() - 1);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://www.autohaus.example/fahrzeug/4711", link.getDataString());

		// The share dialog offers two recipients; this one addresses the dealer and adds the
		// customer name to the text.
		phone.step("tap:standort10").step("dialog:An mein Autohaus");
		Intent mail = phone.mail();
		assertEquals("info@dealer-a.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("QR-Code Fahrzeug-Anfrage"));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text, text.contains("https://www.autohaus.example/fahrzeug/4711") && text.contains("Name: Max Kunde"));

		phone.step("tap:standort10").step("dialog:An Freunde/Bekannte");
		mail = phone.mail();
		// The friends variant uses a short subject and keeps the link in the text.
		assertEquals("QR-Code Link", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("https://www.autohaus.example/fahrzeug/4711"));
	}

	@Test
	public void qrCodeOhneLinkUndStrichcode() throws Exception {
		Phone phone = Phone.menu(true).step("row:9").step("tap:button1");
		phone.step("camera:" + bild("Golf 7, 12.000 km", BarcodeFormat.QR_CODE));
		// The count before the tap lets the test prove no link intent is recorded for plain text.
		int extern = phone.external.size();
		phone.step("tap:infotainment6");
		assertEquals("Kein Link ...: Der gescannte Code enthält keinen Link!", meldung());
		assertEquals(extern, phone.external.size());

		// A CODE_128 bar code is drawn 120 pixels high. It is rejected with a toast, and the link
		// button stays gone.
		phone.step("dialog:OK").step("tap:button1").step("camera:" + bild("MS-AB-123", BarcodeFormat.CODE_128));
		assertEquals(QrCode.class, phone.top().getClass());
		assertEquals("Dies ist kein QR CODE bitte Scannen Sie einen QR CODE", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, phone.top().findViewById(R.id.infotainment6).getVisibility());
	}
}

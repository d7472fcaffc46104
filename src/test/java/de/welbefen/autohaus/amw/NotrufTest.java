/*
 * Tests the accident and breakdown part reached from main-menu row 6: reports sent as mails with
 * the stored user and vehicle data, the address of the reported position and a map or a zip of map
 * and photos, plus the emergency-call screen and one dealer's hotlines. Phone supplies the
 * position (location steps), the camera answer (camera step) and the stubs server, and the tests
 * read mails through phone.mail() and attachments from the AUTOHAUS folder in external storage.
 * The report screens keep their state in static Constants fields, so leeresFormular clears them
 * before each test, and tests that change Mandant, the make or a system property restore them in
 * finally blocks.
 */
package de.welbefen.autohaus.amw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The hub Unfall_Panne, accident report (Unfall), breakdown report (Panne), emergency call
 * (Notruf) and the manufacturer hotlines of dealer 121200 (Panne_Denzel).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotrufTest {

	/** The report forms keep their state in Constants, which outlives a test. */
	@Before
	public void leeresFormular() {
		// Resets the photo count and the unsaved and pnsaved counters to zero and clears
		// fromcamera and GText, whatever an earlier test left behind.
		Constants.bilder = 0;
		Constants.unsaved = 0;
		Constants.pnsaved = 0;
		Constants.fromcamera = false;
		Constants.GText = "";
	}

	/** A picture as the camera app would save it. */
	static File foto() throws Exception {
		// A 40 by 30 solid red PNG; the archived image is later compared with this file byte for
		// byte, so its content only has to stay fixed.
		Bitmap bild = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bild.eraseColor(Color.RED);
		// Written to the app cache, from where the camera step copies it to the output path the
		// app asked for.
		File datei = new File(RuntimeEnvironment.getApplication().getCacheDir(), "foto.png");
		try (FileOutputStream out = new FileOutputStream(datei)) {
			bild.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return datei;
	}


	@Test
	public void unfallMeldungMitFotoSchicktKarteUndFotoAlsZip() throws Exception {
		File foto = foto();
		// The position is given after the report opens, and the report turns it into the address
		// in the mail.
		Phone phone = Phone.menu(true).step("row:6").step("tap:Unfall melden").step("location:48.52,9.056");
		assertEquals(Unfall.class, phone.top().getClass());
		// The vehicle button text is built from the stored vehicle, with a space before the comma;
		// Übernehmen accepts the damage text, and the replacement-car option is ticked before
		// sending.
		phone.step("tap:Foto aufnehmen").step("camera:" + foto).step("tap:Fahrzeug auswählen").step("tap:VW Golf , MS-AB 123")
				.step("tap:text").step("type:editText1=Delle vorne links").step("tap:Übernehmen")
				.step("tap:Ich benötige einen Ersatzwagen.").step("tap:Absenden");

		// phone.mail() asserts that the last external Intent was a chooser and returns the mail
		// inside it.
		Intent mail = phone.mail();
		assertArrayEquals(new String[] { "schaden.musterstadt@muster-autohaus.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("MS-AB 123: Unfall-Meldung"));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		for (String teil : new String[] { "Fahrzeug-Beschädigung: \nDelle vorne links", "Ich benötige einen Ersatzwagen.", "Hersteller: VW",
				"Kennzeichen: MS-AB 123", "Versicherungs-Art: ", "Name: Max Kunde", "Mein aktueller Standort ist:\nAm Markt 1\n72070 Tübingen\nDeutschland" }) {
			assertTrue(teil, text.contains(teil));
		}
		// With at least one photo the attachment is a zip rather than the map image alone.
		assertEquals("application/zip", mail.getType());
		File zip = new File(Environment.getExternalStorageDirectory(), "AUTOHAUS/Fotos.zip");
		assertEquals(Uri.parse("file://" + zip.getPath()), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		try (ZipFile archiv = new ZipFile(zip)) {
			List<String> namen = new ArrayList<>();
			for (ZipEntry eintrag : Collections.list(archiv.entries())) {
				namen.add(eintrag.getName());
			}
			// The map comes first as karte.png, then the photos numbered from image0.jpg; the PNG
			// photo keeps the .jpg name and its bytes are copied unchanged.
			assertEquals(List.of("karte.png", "image0.jpg"), namen);
			byte[] karte = archiv.getInputStream(archiv.getEntry("karte.png")).readAllBytes();
			// The static map is decoded and must be 640 pixels wide.
			assertEquals(640, BitmapFactory.decodeByteArray(karte, 0, karte.length).getWidth());
			assertArrayEquals(Files.readAllBytes(foto.toPath()), archiv.getInputStream(archiv.getEntry("image0.jpg")).readAllBytes());
		}

		phone.step("back");
		assertEquals(Unfall_Panne.class, phone.top().getClass());
	}

	/** A vehicle is required; without photos only the static map is attached. */
	@Test
	public void unfallOhneFahrzeugSchicktNichtsOhneFotoNurDieKarte() throws Exception {
		// Sending without a vehicle shows the missing-vehicle dialog and hands nothing to another
		// app.
		Phone phone = Phone.menu(true).step("row:6").step("tap:Unfall melden").step("location:48.52,9.056").step("tap:Absenden");
		assertEquals("Ihr Fahrzeug fehlt ...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(phone.external.isEmpty());

		phone.step("dialog:OK").step("tap:Fahrzeug auswählen").step("tap:VW Golf , MS-AB 123").step("tap:Absenden");
		Intent mail = phone.mail();
		// With no photo no zip is built, and the mail carries karte.png alone, typed image/jpeg.
		assertEquals("image/jpeg", mail.getType());
		File karte = new File(Environment.getExternalStorageDirectory(), "AUTOHAUS/karte.png");
		assertEquals(Uri.parse("file://" + karte.getPath()), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(640, BitmapFactory.decodeFile(karte.getPath()).getWidth());
	}

	@Test
	public void panneMeldungMitProblemenUndStandortEinstellungen() throws Exception {
		// A second position, 48.4066, 9.057, gives a different address in the mail than the
		// accident test.
		Phone phone = Phone.menu(true).step("row:6").step("tap:Panne melden").step("location:48.4066,9.057");
		assertEquals(Panne.class, phone.top().getClass());
		// Two problem options are ticked, the vehicle is chosen and a description is accepted
		// before sending.
		phone.step("tap:Fahrzeug springt nicht an").step("tap:Fahrzeug muss abgeschleppt werden.").step("tap:Fahrzeug auswählen")
				.step("tap:VW Golf , MS-AB 123").step("tap:text").step("type:editText1=Geht während der Fahrt aus").step("tap:Übernehmen")
				.step("tap:Absenden");

		Intent mail = phone.mail();
		assertArrayEquals(new String[] { "schaden.musterstadt@muster-autohaus.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("MS-AB 123: Pannen-Meldung"));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// A ticked problem appears as a "- " line, while the tow option appears reworded as a full
		// sentence.
		for (String teil : new String[] { "Pannen-Beschreibung: \nGeht während der Fahrt aus", "- Fahrzeug springt nicht an\n",
				"Das Fahrzeug muss abgeschleppt werden.", "Kennzeichen: MS-AB 123", "Name: Max Kunde",
				"Mein aktueller Standort ist:\nBahnhofstraße 1\n72116 Mössingen" }) {
			assertTrue(teil, text.contains(teil));
		}
		// Problems that were not ticked, such as Batterie leer, are left out of the text.
		assertTrue(!text.contains("Batterie leer"));
		assertEquals("image/jpeg", mail.getType());
		assertEquals(Uri.parse("file://" + new File(Environment.getExternalStorageDirectory(), "AUTOHAUS/karte.png").getPath()),
				mail.getParcelableExtra(Intent.EXTRA_STREAM));

		// Switching location off while the report is open makes the app offer the location
		// settings, and Einstellungen sends the settings Intent to another app.
		phone.step("location:off").step("dialog:Einstellungen");
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, phone.external.get(phone.external.size() - 1).getAction());
		phone.step("back");
		assertEquals(Unfall_Panne.class, phone.top().getClass());
	}

	@Test
	public void notrufZeigtCheckliste_und_ruft112() throws Exception {
		// The emergency call needs no user data, so menu(false) is enough.
		Phone phone = Phone.menu(false).step("row:6").step("tap:Notruf 112");
		assertEquals(Notruf.class, phone.top().getClass());
		WebView liste = (WebView) phone.top().findViewById(R.id.webViewnotruf);
		assertTrue(shadowOf(liste).getLastLoadDataWithBaseURL().data.contains("<li>Wie viele Verletzte gibt es?</li>"));

		// tap:notruf dials 112 directly with ACTION_CALL, since Phone.host granted CALL_PHONE.
		phone.step("tap:notruf");
		Intent anruf = phone.external.get(phone.external.size() - 1);
		assertEquals(Intent.ACTION_CALL, anruf.getAction());
		assertEquals(Uri.parse("tel:112"), anruf.getData());

		// Back leads first to the hub and then to the main menu.
		phone.step("back");
		assertEquals(Unfall_Panne.class, phone.top().getClass());
		phone.step("back");
		assertEquals(HauptMenu.class, phone.top().getClass());
	}

	/** The reports ask for user data first; the calls ask to be allowed to call first. */
	@Test
	public void hubFragtNachBenutzerdatenUndAnrufErlaubnis() throws Exception {
		// Without user data the breakdown button keeps the hub on top and shows the
		// missing-user-data dialog.
		Phone phone = Phone.menu(false).step("row:6").step("tap:Panne melden");
		assertEquals(Unfall_Panne.class, phone.top().getClass());
		assertEquals("Benutzer-Daten fehlen", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		phone.step("dialog:Abbrechen");
		// With CALL_PHONE denied, Notruf 112 stays on the hub and requests the permission.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
		phone.step("tap:Notruf 112");
		assertEquals(Unfall_Panne.class, phone.top().getClass());
		assertArrayEquals(new String[] { Manifest.permission.CALL_PHONE }, shadowOf(phone.top()).getLastRequestedPermission().requestedPermissions);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// The grant is set on the application first so the app's own check passes, then the result
		// is delivered by hand with Unfall_Panne.requestTelID and 0, the value of
		// PERMISSION_GRANTED.
		phone.top().onRequestPermissionsResult(Unfall_Panne.requestTelID, new String[] { Manifest.permission.CALL_PHONE }, new int[] { 0 });
		// settle lets the hub start Notruf and lets Phone.follow push it onto the stack.
		phone.settle();
		assertEquals(Notruf.class, phone.top().getClass());
	}

	/** Dealer 121200 (Mandant 14): the hotlines of its make; one number only where the maker has one. */
	@Test
	public void herstellerHotlineVonHaendler121200() throws Exception {
		// The three fields are saved by hand so the finally block restores whatever the test
		// started with.
		int mandant = Constants.Mandant;
		String mandantnr = Constants.Mandantnr, marke = Constants.myMarke;
		try {
			// The menu is reached with the build's own dealer; the dealer values are set only
			// afterwards, before the hub opens.
			Phone phone = Phone.menu(false);
			Constants.Mandant = 14;
			Constants.Mandantnr = "121200";
			Constants.myMarke = "BMW";
			// unfallpanne4 is the hub's button for the hotline screen Panne_Denzel.
			phone.step("row:6").step("tap:unfallpanne4");
			assertEquals(Panne_Denzel.class, phone.top().getClass());
			phone.step("tap:BMW Pannenmanagement Ausland");
			// The dialled URIs keep the space after "tel:" and the spaces inside the number,
			// exactly as the app builds them.
			assertEquals(Uri.parse("tel: +49 89 58 80 99 556"), phone.external.get(phone.external.size() - 1).getData());
			phone.step("tap:BMW Pannenmanagement Inland");
			assertEquals(Uri.parse("tel: 0800 21 53 99"), phone.external.get(phone.external.size() - 1).getData());

			phone.step("back");
			assertEquals(Unfall_Panne.class, phone.top().getClass());
			// After the make changes, reopening the screen shows a single hotline, and the second
			// button panne2 is hidden.
			Constants.myMarke = "Hyundai";
			phone.step("tap:unfallpanne4");
			Button zweite = (Button) phone.top().findViewById(R.id.panne2);
			assertEquals(View.GONE, zweite.getVisibility());
			phone.step("tap:Hyundai Mobilitätsgarantie");
			assertEquals(Uri.parse("tel: +43 1 213 256 203"), phone.external.get(phone.external.size() - 1).getData());
		} finally {
			Constants.Mandant = mandant;
			Constants.Mandantnr = mandantnr;
			Constants.myMarke = marke;
		}
	}

	/** With location services off there is no best provider; the breakdown report opens all the same. */
	@Test
	public void panneOhneOrtungsdiensteOeffnetSich() throws Exception {
		// location:off before opening disables both providers and location, so no best provider
		// exists when Panne starts.
		Phone phone = Phone.menu(true).step("row:6").step("location:off").step("tap:Panne melden");
		assertEquals(Panne.class, phone.top().getClass());
	}

	/** Back drops the report's photos, so a new report shows none of the old ones that it would not send. */
	@Test
	public void unfallNachZurueckOhneAlteFotos() throws Exception {
		Phone phone = Phone.menu(true).step("row:6").step("tap:Unfall melden").step("location:48.52,9.056");
		// Back after a photo and a vehicle choice leaves the report, and the report is opened
		// again at once.
		phone.step("tap:Foto aufnehmen").step("camera:" + foto()).step("tap:Fahrzeug auswählen").step("tap:VW Golf , MS-AB 123")
				.step("back").step("tap:Unfall melden");
		assertEquals(Unfall.class, phone.top().getClass());
		// getDrawable is null only when no picture was put into the ImageView, so the photo slot
		// is empty.
		assertNull(((ImageView) phone.top().findViewById(R.id.button3)).getDrawable());
	}

	/** Without the map (its server fails) the photo still goes into the archive. */
	@Test
	public void unfallOhneKarteSchicktDasFoto() throws Exception {
		// The property names the path on which the stubs server fails, here the static map
		// request.
		System.setProperty("stubs.fehler", "/maps/api/staticmap");
		try {
			Phone.menu(true).step("row:6").step("tap:Unfall melden").step("location:48.52,9.056").step("tap:Foto aufnehmen")
					.step("camera:" + foto()).step("tap:Fahrzeug auswählen").step("tap:VW Golf , MS-AB 123").step("tap:Absenden");
		} finally {
			// Cleared in finally so later tests get the map again.
			System.clearProperty("stubs.fehler");
		}
		try (ZipFile archiv = new ZipFile(new File(Environment.getExternalStorageDirectory(), "AUTOHAUS/Fotos.zip"))) {
			// The archive now starts with the photo rather than karte.png.
			assertEquals("image0.jpg", archiv.entries().nextElement().getName());
		}
	}
}

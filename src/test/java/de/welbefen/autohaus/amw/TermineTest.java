/*
 * Drives the appointment, service and vehicle-status screens through Phone's step strings, then
 * checks the dialogs they raise and the mail intents they produce. Several tests overwrite static
 * dealer settings in Constants, HauptMenu or StartScreen.data1 after Phone.menu returns. They then
 * chain steps and compare the recipient, the subject and fragments of the mail text. After each
 * test, buildWerte puts the Constants fields back to their BuildConfig values and clears
 * Vector_ServiceTermin.data. The helpers at the end read the latest showing dialog, collect the
 * calendar's GridViews and tap a free or refused day.
 */
package de.welbefen.autohaus.amw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Service and appointments (Termine, Service). */
@RunWith(RobolectricTestRunner.class)
public class TermineTest {

	@After
	public void buildWerte() {
		// Tests write these static fields directly. Restoring all six here keeps one test's dealer
		// setting, such as Mandant 26 or Hrf_client false, out of the next test.
		Constants.Mandant = BuildConfig.MANDANT;
		Constants.Mandantnr = BuildConfig.MANDANTNR;
		Constants.Hrf_client = BuildConfig.Hrf_client;
		Constants.App_Vector_Terminkalender = BuildConfig.App_Vector_Terminkalender;
		Constants.TerminRadwechselTermin = BuildConfig.TerminRadwechselTermin;
		Constants.App_Kundenkarte = BuildConfig.APP_Kundenkarte;
		// Cleared as well, so no test starts with data a previous test left in it.
		Vector_ServiceTermin.data = null;
	}

	/**
	 * Works, wish, calendar of another location (KalenderStandortwahl_Amw), pick-up time, mail to that
	 * location with the text of the customer card whose plate is the vehicle's (a card dealer's build).
	 */
	@Test
	public void serviceAppointmentMailGoesToChosenLocation() throws Exception {
		// Turns the customer card on for this test only; buildWerte sets it back.
		Constants.App_Kundenkarte = 1;
		Phone phone = Phone.menu(true);
		// The card is stored with the plate written "MS AB 123", while the mail shows "MS-AB 123".
		// commit writes the card before the steps read it. Mandant and KKNR come back in the mail
		// joined as "120900-4711".
		phone.top().getSharedPreferences("Kundenkarte2", 0).edit().putString("Kennzeichen", "MS AB 123").putString("KartenTyp", "Gold")
				.putString("Mandant", "120900").putString("KKNR", "4711").commit();
		// Picks works and a wish text, backs out twice to the form, then opens the calendar and
		// switches its location to standort10 through the header label.
		phone.step("row:2").step("tap:panne1").step("tap:button1").step("tap:fahrzeug1")
				.step("type:EditText06=45000").step("tap:infotainment6").step("tap:panne1").step("tap:Ölwechsel")
				.step("tap:Besondere Wünsche").step("type:editText1=Reifendruck prüfen").step("tap:submit").step("back").step("back")
				.step("tap:textView3").step("tap:monthNumberLabel").step("tap:standort10");
		assertEquals("Standort: Beispielstadt VW", text(phone, R.id.monthNumberLabel));
		// Taps the first choosable day. Its dd.MM.yyyy form is what the mail must show as the
		// wish.
		String tag = freierTag(phone, true);
		// CheckBox03 is the box whose choice yields "- per E-Mail" in the mail. radwechsel sends
		// the form.
		phone.step("tap:button1").step("tap:standortwahl_1").step("tap:CheckBox03").step("tap:standort10").step("tap:savetermin")
				.step("tap:text").step("type:editText1=Bitte anrufen").step("tap:submit").step("tap:radwechsel");
		Intent mail = phone.mail();
		// The recipient is the chosen location's address, not the home location's.
		assertEquals("service.beispielstadt@muster-autohaus.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("MS-AB 123: Service-Termin Anfrage"));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The expected pick-up line uses today's date at 07:00, beside the tapped wish day at
		// 08:00.
		String heute = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		for (String teil : new String[] { "Wunschtermin: " + tag + ", 08:00 Uhr", "Standort: Beispielstadt VW", "Bitte anrufen",
				"Abholtermin: " + heute + ", 07:00 Uhr", "Kundenkarte: Gold", "Karten-Nr.: 120900-4711",
				"Inspektion/Wartung:\n- Ölwechsel\n- Besondere Wünsche: \nReifendruck prüfen", "- per E-Mail", "KM-Stand: 45000",
				"Kennzeichen: MS-AB 123", "Name: Max Kunde", "E-Mail: max@kunde.example" }) {
			// Each fragment is checked on its own and named in the failure message. Their order
			// within the text is not checked.
			assertTrue(teil, text.contains(teil));
		}
		phone.step("back");
	}

	/** Gates: appointments need user data (and a vehicle), the vehicle status only a vehicle, a question only user data. */
	@Test
	public void gatesAskForUserAndVehicleData() throws Exception {
		// On a phone from Phone.menu(false), the appointment buttons stop at the missing-user-data
		// dialog.
		Phone phone = Phone.menu(false).step("row:2").step("tap:panne1");
		assertEquals("Benutzer-Daten fehlen", titel());
		// Cancelling a gate dialog keeps the current screen, so the next gate can be tried from
		// the same place.
		phone.step("dialog:Abbrechen").step("tap:standortwahl_2");
		assertEquals("Fahrzeug-Daten fehlen", titel());
		phone.step("dialog:Abbrechen").step("back").step("row:3").step("tap:service4");
		assertEquals("Benutzer-Daten fehlen", titel());
		// The question gate leaves the Service screen on top, behind its dialog.
		assertEquals(Service.class, phone.top().getClass());
	}

	/** The checks of the service form in their order. */
	@Test
	public void serviceFormAsksForWhatIsMissing() throws Exception {
		// The form is sent empty first, and each later send follows fixing only the item just
		// reported. The four titles therefore prove the order: vehicle, wish, contact, works.
		Phone phone = Phone.menu(true).step("row:3").step("tap:service1").step("tap:radwechsel");
		assertEquals("Ihr Fahrzeug fehlt ...", titel());
		phone.step("dialog:OK").step("tap:button1").step("tap:fahrzeug1").step("tap:radwechsel");
		assertEquals("Ihr Wunschtermin fehlt ...", titel());
		phone.step("dialog:OK").step("tap:textView3");
		freierTag(phone, true);
		phone.step("tap:standortwahl_1").step("tap:radwechsel");
		assertEquals("Kontaktart fehlt ...", titel());
		phone.step("dialog:OK").step("tap:CheckBox07").step("tap:radwechsel");
		assertEquals("Service-Arbeiten fehlen ...", titel());
		// No outgoing intent was recorded while a check failed.
		assertTrue(phone.external.isEmpty());
		phone.step("dialog:OK").step("back");
		assertEquals(Service.class, phone.top().getClass());
	}

	/** Days coloured by free capacity against the yellow and red limits; full days and no day are refused. */
	@Test
	public void calendarOffersOnlyDaysWithCapacity() throws Exception {
		// The calendar opens with the "Termin-Auswahl" hint, which is dismissed before the grids
		// are read.
		Phone phone = Phone.menu(true).step("row:2").step("tap:panne1").step("tap:textView3").step("tap:standortwahl_1");
		assertEquals("Termin-Auswahl", titel());
		phone.step("dialog:OK");
		// Tübingen VW (35): Fridays 10 % and Sundays 0 % free are red (90 % booked), Wednesdays 20 % yellow.
		Calendar heute = Calendar.getInstance();
		// Moved back one day so today still counts. At 10:30 on day 5, heute becomes day 4 at
		// 10:30; a parsed day 5 at 00:00 is after it, while day 4 at 00:00 is not.
		heute.add(Calendar.DAY_OF_MONTH, -1);
		int frei = 0;
		for (GridView grid : grids(phone.top().getWindow().getDecorView())) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				Object tag = grid.getAdapter().getView(i, null, grid).findViewById(R.id.monthNumberLabel).getTag();
				// Only tags in dd|MM|yyyy form mark a choosable day. Other tags, such as "None",
				// and cells without a tag are skipped.
				if (tag != null && tag.toString().contains("|")) {
					Calendar tagDatum = Calendar.getInstance();
					tagDatum.setTime(new SimpleDateFormat("dd|MM|yyyy").parse(tag.toString()));
					int wt = tagDatum.get(Calendar.DAY_OF_WEEK);
					// The tag is the failure message, so a wrongly offered day is named.
					assertTrue(tag.toString(), wt != Calendar.FRIDAY && wt != Calendar.SUNDAY && tagDatum.after(heute));
					frei++;
				}
			}
		}
		// At least 20 choosable days must appear across all grids in the window.
		assertTrue(frei >= 20);
		// Tapping a refused day must raise the refusal message and leave the chosen date empty.
		freierTag(phone, false);
		assertEquals("Diesen Termin können Sie leider nicht auswählen.", meldung());
		assertEquals("", TerminKalender.termin.getText().toString());
	}

	/** Tyre change with the TimePicker (dealer with tyre appointments, no workshop calendar). */
	@Test
	public void tyreChangeMail() throws Exception {
		// Tyre change with the time picker and no workshop calendar; buildWerte restores both
		// fields.
		Constants.TerminRadwechselTermin = true;
		Constants.Hrf_client = false;
		Phone phone = Phone.menu(true).step("row:2").step("tap:termin2").step("tap:button1").step("tap:fahrzeug1")
				.step("tap:button2").step("tap:button1").step("tap:savetermin").step("tap:datum1").step("tap:datum8")
				.step("tap:CheckBox07").step("tap:text").step("type:editText1=Felgen mit Kratzer").step("tap:submit").step("tap:radwechsel");
		Intent mail = phone.mail();
		assertEquals("info.musterstadt@muster-autohaus.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("MS-AB 123: Radwechsel-Anfrage"));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The expected wish date is today at 08:00.
		String tag = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		for (String teil : new String[] { "Wunschtermin: " + tag + ", 08:00 Uhr", "- Räder werden mitgebracht",
				"Ich möchte auf mein Fahrzeug warten.", "Felgen mit Kratzer", "- per Telefon", "Kennzeichen: MS-AB 123" }) {
			assertTrue(teil, text.contains(teil));
		}
		// In this variant the mail carries no location line.
		assertFalse(text.contains("Standort:"));
		phone.step("back");
	}

	/** Dealer 121200 books one of the fixed wheel-swap days of its location. */
	@Test
	public void wheelSwapDaysOfDealer121200() throws Exception {
		Phone phone = Phone.menu(true);
		// Switches to dealer 121200 once the menu is up; buildWerte restores both fields.
		Constants.Mandant = 14;
		Constants.Mandantnr = "121200";
		// The wheel-swap lists of StartScreen.data1 are indexed by a location's position, here
		// that of location "35". The validity range is set wide enough to include the current day.
		int pos = Constants.getStandortPosition("35");
		StartScreen.data1.getRadwechseltag_von().set(pos, "01.01.2020");
		StartScreen.data1.getRadwechseltag_bis().set(pos, "31.12.2099");
		StartScreen.data1.getRadwechseltag_1().set(pos, "Fr, 09.10.");
		StartScreen.data1.getRadwechseltag_2().set(pos, "Sa, 10.10.");
		phone.step("row:2").step("tap:raederwechsel").step("tap:button1").step("tap:fahrzeug1").step("tap:radwechsel");
		assertEquals("Ihr Wunschtermin fehlt ...", titel());
		// With no day chosen the send is refused, and the third day button is hidden.
		assertEquals(View.GONE, phone.top().findViewById(R.id.datum3).getVisibility());
		phone.step("dialog:OK").step("tap:Sa, 10.10.").step("tap:CheckBox03").step("tap:text").step("type:editText1=Winterräder")
				.step("tap:submit").step("tap:radwechsel");
		Intent mail = phone.mail();
		assertEquals("service.musterstadt@muster-autohaus.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("MS-AB 123: Räderumstecktage Termin-Anfrage"));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// Only the tapped day appears, as a list item under Wunschtermin; the other fixed day is
		// absent.
		assertTrue(text, text.contains("Wunschtermin: \n- Sa, 10.10.\n") && !text.contains("09.10.") && text.contains("Winterräder"));
		phone.step("back");
	}

	/** Dealer 121200's §57a appointment goes to the location's address. */
	@Test
	public void pickerlAppointmentOfDealer121200() throws Exception {
		Phone phone = Phone.menu(true);
		Constants.Mandant = 14;
		Constants.Mandantnr = "121200";
		// Location 53 is set directly, without a location screen; its address must receive the
		// mail.
		HauptMenu.Standort = "53";
		phone.step("row:2").step("tap:panne2").step("tap:button1").step("tap:fahrzeug1").step("tap:textView3")
				.step("tap:button3").step("tap:savetermin").step("tap:CheckBox03").step("tap:text").step("type:editText1=Vormittags")
				.step("tap:submit").step("tap:radwechsel");
		Intent mail = phone.mail();
		assertEquals("service.standort53@autohaus.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("MS-AB 123: §57a Pickerl Termin-Anfrage"));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		String tag = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		// 07:15 is the time expected after the button3 and savetermin steps.
		assertTrue(text, text.contains("Wunschtermin: " + tag + ", 07:15 Uhr") && text.contains("Vormittags") && text.contains("nächste §57a"));
		phone.step("back");
	}

	/** Tyre request to the location's parts department. */
	@Test
	public void tyreRequestMail() throws Exception {
		// Tyre size, rim, tyre type and dates are entered but no contact way, so the first send is
		// refused.
		Phone phone = Phone.menu(true).step("row:3").step("tap:service3").step("tap:button1").step("tap:fahrzeug1")
				.step("type:editText1=205/55 R16").step("tap:standortwahl_4").step("tap:datum2").step("tap:datum8").step("tap:radwechsel");
		assertEquals("Kontaktart fehlt ...", titel());
		phone.step("dialog:OK").step("tap:CheckBox03").step("tap:radwechsel");
		Intent mail = phone.mail();
		assertEquals("parts.branch1@dealer-one.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("MS-AB 123: Reifen-Anfrage"));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		for (String teil : new String[] { "205/55 R16", "2", "Alufelgen", "Winterreifen", "- per E-Mail", "Kennzeichen: MS-AB 123" }) {
			assertTrue(teil, text.contains(teil));
		}
		phone.step("back");
	}

	/** The question is required; the mail goes to the location's parts department. */
	@Test
	public void accessoriesQuestionMail() throws Exception {
		// Sending before a question is typed raises the question-missing dialog, even with a
		// contact box ticked.
		Phone phone = Phone.menu(true).step("row:3").step("tap:service4").step("tap:CheckBox07").step("tap:sonstiges");
		assertEquals("Ihre Frage fehlt ...", titel());
		phone.step("dialog:OK").step("tap:text").step("type:editText1=Gibt es Dachboxen?").step("tap:submit").step("tap:sonstiges");
		Intent mail = phone.mail();
		assertEquals("parts.branch1@dealer-one.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Zubehör-Anfrage"));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text, text.contains("Gibt es Dachboxen?") && text.contains("- per Telefon") && text.contains("Name: Max Kunde"));
		phone.step("back");
	}

	/** The status file of the location knows the plate (spaces and hyphens aside); another location does not. */
	@Test
	public void vehicleStatusFromLocationFile() throws Exception {
		// Sending the status request without a vehicle is refused first.
		Phone phone = Phone.menu(true).step("row:2").step("tap:standortwahl_2").step("tap:send");
		assertEquals("Ihr Fahrzeug fehlt ...", titel());
		phone.step("dialog:OK").step("tap:button1").step("tap:fahrzeug1").step("tap:send");
		assertEquals(CarStatResult.class, phone.top().getClass());
		// The shown plate "MS AB-123" differs from the vehicle's "MS-AB 123" only in spaces and
		// hyphens, and it still matches.
		assertEquals("Kennzeichen: MS AB-123", text(phone, R.id.kennzeichen));
		assertEquals("Fahrgestellnummer: WVWZZZ1KZAW000009", text(phone, R.id.vin));
		assertEquals("Status: Fertig zur Abholung", text(phone, R.id.status));
		// At standort10 the same plate finds no status, and the message names the plate.
		phone.step("back").step("tap:button2").step("tap:standort10").step("tap:send");
		assertEquals("In diesem Standort wurde für das Kennzeichen MS-AB 123 kein aktueller Fahrzeug-Status gefunden.", meldung());
		phone.step("dialog:OK").step("back");
	}

	/** A dealer with replacement mobility (Mandant 23) must choose one; it goes into the mail. */
	@Test
	public void replacementMobilityRequiredForDealer23() throws Exception {
		Phone phone = Phone.menu(true);
		// Mandant 23 demands a replacement mobility choice before sending.
		Constants.Mandant = 23;
		phone.step("row:2").step("tap:panne1").step("tap:button1").step("tap:fahrzeug1").step("tap:textView3");
		freierTag(phone, true);
		phone.step("tap:standortwahl_1").step("tap:radwechsel");
		assertEquals("Ersatzmobilität fehlt ...", titel());
		phone.step("dialog:OK").step("tap:ersatzmobilitaet_button_neu").step("tap:Hol- und Bringservice")
				.step("tap:infotainment6").step("tap:termin3").step("tap:Wintercheck").step("back").step("back").step("tap:radwechsel");
		String text = phone.mail().getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text, text.contains("Ersatzmobilität: Hol- und Bringservice") && text.contains("Saisonale Checks:\n- Wintercheck"));
		// The chosen option also leaves its ID, "002", in Constants.
		assertEquals("002", Constants.ersatzmobilitaetID);
		phone.step("back");
	}

	/**
	 * Dealer 122500 (Vector): replacement mobility, service list of the location, Vector calendar with a change
	 * of location (KalenderStandortwahl_Suverkruep, new service list), Inquiry uploaded by FTP, dealer's answer shown.
	 */
	@Test
	public void onlineBookingThroughDealerSystem() throws Exception {
		Phone phone = Phone.menu(true);
		// Dealer 122500 with the Vector calendar and without the Hrf client; buildWerte restores
		// all four fields.
		Constants.Mandant = 26;
		Constants.Mandantnr = "122500";
		Constants.Hrf_client = false;
		Constants.App_Vector_Terminkalender = true;
		// Oelwechsel is chosen from the home location's list before the calendar changes location.
		phone.step("row:2").step("tap:panne1").step("tap:button1").step("tap:fahrzeug1").step("tap:infotainment6")
				.step("tap:Oelwechsel").step("back").step("tap:textView3");
		freierTag(phone, true);
		phone.step("tap:standortwahl_1").step("tap:radwechsel");
		assertEquals("Ersatzmobilität fehlt ...", titel());
		// Fahrrad is chosen as replacement mobility, and the calendar header then switches the
		// location to Kiel.
		phone.step("dialog:OK").step("tap:ersatzmobilitaet_button").step("tap:Fahrrad").step("tap:textView3")
				.step("tap:monthNumberLabel").step("tap:Kiel");
		assertEquals("Standort gewechselt.", titel());
		phone.step("dialog:OK");
		String tag = freierTag(phone, true);
		// After the change, services are picked anew: Glasreparatur only.
		phone.step("tap:standortwahl_3").step("tap:standortwahl_1").step("tap:infotainment6").step("tap:Glasreparatur")
				.step("back").step("tap:radwechsel").step("wait:2");
		// The confirmation combines the user name, the tapped day, the time, the plate and the
		// chosen service.
		assertEquals("Vielen Dank, Max Kunde! Ihr Termin am " + tag + " um 07:15 Uhr für MS-AB 123 ist bestätigt. Leistungen: Glasreparatur.",
				meldung());
		// Inquiry files whose names start with TA-122500-103- are read from the local FTP folder;
		// the last file in the listing is checked.
		File[] anfragen = new File("target/stubs-ftp/Termin-Anfrage").listFiles((d, n) -> n.startsWith("TA-122500-103-"));
		String inquiry = new String(Files.readAllBytes(anfragen[anfragen.length - 1].toPath()), "UTF-8");
		// The inquiry must carry mobility 003 and service K02, and it must not carry W02.
		assertTrue(inquiry, inquiry.contains("<MobilityID>003</MobilityID>") && inquiry.contains("<ServiceCode>K02</ServiceCode>")
				&& !inquiry.contains("W02"));
		phone.step("dialog:OK");
		// Confirming the message returns to Termine.
		assertEquals(Termine.class, phone.top().getClass());
	}

	// ---- helpers of this test ----


	static AlertDialog dialog() {
		// Only a dialog that is still showing counts. After OK or Abbrechen, titel and meldung
		// return an empty string instead of the old text.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	static String titel() {
		return dialog() == null ? "" : String.valueOf(shadowOf(dialog()).getTitle());
	}

	static String meldung() {
		return dialog() == null ? "" : String.valueOf(shadowOf(dialog()).getMessage());
	}

	static String text(Phone phone, int id) {
		// The view must be a TextView; any other type fails with a ClassCastException.
		return ((android.widget.TextView) phone.top().findViewById(id)).getText().toString();
	}

	static java.util.List<GridView> grids(View view) {
		java.util.List<GridView> liste = new java.util.ArrayList<>();
		// Depth-first over the view tree in child order. A GridView is collected without searching
		// inside it, although it is itself a ViewGroup.
		if (view instanceof GridView) {
			liste.add((GridView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				liste.addAll(grids(((ViewGroup) view).getChildAt(i)));
			}
		}
		return liste;
	}

	/** Taps the first day of the calendar pages that can (frei) or cannot be chosen; returns it as dd.MM.yyyy. */
	static String freierTag(Phone phone, boolean frei) {
		// Grids are searched in the order grids returns them, so the first matching cell of the
		// first grid wins.
		for (GridView grid : grids(phone.top().getWindow().getDecorView())) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View zelle = grid.getAdapter().getView(i, null, grid);
				Object tag = zelle.findViewById(R.id.monthNumberLabel).getTag();
				// A free day carries its date as dd|MM|yyyy and a refused one the tag "None". A
				// cell with no tag is never tapped.
				if (tag != null && (frei ? tag.toString().contains("|") : tag.equals("None"))) {
					// Fires the grid's item-click listener as a tap would, with both position and
					// id set to i.
					grid.performItemClick(zelle, i, i);
					phone.settle();
					// The pipes become dots, so dd|MM|yyyy comes back as dd.MM.yyyy.
					return tag.toString().replace("|", ".");
				}
			}
		}
		// Fails the test when no cell of the wanted kind is shown.
		throw new AssertionError("kein solcher Tag im Kalender");
	}

	/** From the vehicle status, a location without workshop times (122500's 36) and then one with them lead back to the status only. */
	@Test
	public void statusLocationChangeAfterMissingTimesOpensStatusOnly() throws Exception {
		Phone phone = Phone.menu(true);
		Constants.Mandantnr = "122500";
		// From the status screen, standort9 raises the location-change dialog; after OK, standort2
		// is chosen.
		phone.step("row:2").step("tap:standortwahl_2").step("tap:button2").step("tap:standort9");
		assertEquals("Standort wechseln", titel());
		phone.step("dialog:OK").step("tap:standort2");
		assertEquals(fahrzeugStatus.class, phone.top().getClass());
		// Back on the status screen, no calendar screen may remain anywhere on the stack.
		for (Phone.Screen screen : phone.stack) {
			assertFalse(screen.controller.get() instanceof TerminKalender);
		}
	}

	/** Angle brackets in the wish reach the tyre change mail as typed. */
	@Test
	public void tyreChangeWishKeepsAngleBrackets() throws Exception {
		Constants.TerminRadwechselTermin = true;
		Constants.Hrf_client = false;
		Phone phone = Phone.menu(true).step("row:2").step("tap:termin2").step("tap:button1").step("tap:fahrzeug1")
				.step("tap:button2").step("tap:button1").step("tap:savetermin").step("tap:datum1").step("tap:CheckBox07")
				.step("tap:text").step("type:editText1=Felgen <vorne links> zerkratzt").step("tap:submit").step("tap:radwechsel");
		String text = phone.mail().getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The typed angle brackets must reach the text unchanged.
		assertTrue(text, text.contains("Felgen <vorne links> zerkratzt"));
		phone.step("back");
	}

	/** A contact box unchecked after the form was restored stays unchecked when the vehicle is picked again. */
	@Test
	public void uncheckedContactBoxStaysUnchecked() throws Exception {
		Phone phone = Phone.menu(true).step("row:3").step("tap:service1").step("tap:CheckBox07").step("tap:button1")
				.step("tap:fahrzeug1");
		// A box ticked before picking the vehicle survives the form being restored.
		assertTrue(((CheckBox) phone.top().findViewById(R.id.CheckBox07)).isChecked());
		// After unticking that box and ticking another, picking the vehicle again must keep the
		// new states.
		phone.step("tap:CheckBox07").step("tap:CheckBox03").step("tap:button1").step("tap:fahrzeug1");
		assertFalse(((CheckBox) phone.top().findViewById(R.id.CheckBox07)).isChecked());
		assertTrue(((CheckBox) phone.top().findViewById(R.id.CheckBox03)).isChecked());
		phone.step("back");
	}

	/** A capacity file of the current month only gives a calendar of one page. */
	@Test
	public void calendarOfOneMonth() throws Exception {
		// Limits the capacity data to the current month. The finally block clears the property so
		// later tests get the default even when an assertion fails.
		System.setProperty("stubs.monate", "1");
		try {
			Phone phone = Phone.menu(true).step("row:2").step("tap:panne1").step("tap:textView3");
			// One month gives one pager page.
			assertEquals(1, ((ViewPager) phone.top().findViewById(R.id.pager)).getAdapter().getCount());
		} finally {
			System.clearProperty("stubs.monate");
		}
	}

	/** The same on the Vector calendar of dealer 122500. */
	@Test
	public void vectorCalendarOfOneMonth() throws Exception {
		Phone phone = Phone.menu(true);
		Constants.Mandant = 26;
		Constants.Mandantnr = "122500";
		Constants.Hrf_client = false;
		Constants.App_Vector_Terminkalender = true;
		System.setProperty("stubs.monate", "1");
		try {
			phone.step("row:2").step("tap:panne1").step("tap:textView3");
			// With App_Vector_Terminkalender set, the calendar opened is Vector_TerminKalender.
			assertEquals(Vector_TerminKalender.class, phone.top().getClass());
			assertEquals(1, ((ViewPager) phone.top().findViewById(R.id.pager)).getAdapter().getCount());
		} finally {
			System.clearProperty("stubs.monate");
		}
	}

	/** A refused location leaves the name of the home location, to which the number goes back (dealer 121000 shows the name). */
	@Test
	public void refusedLocationLeavesTheHomeLocationsName() throws Exception {
		Phone phone = Phone.menu(true);
		// Dealer 121000 shows the location's name on the status screen.
		Constants.Mandantnr = "121000";
		phone.step("row:2").step("tap:standortwahl_2").step("tap:button2").step("tap:standort9");
		assertEquals("Standort wechseln", titel());
		// OK on the change dialog, then back, returns to the status screen.
		phone.step("dialog:OK").step("back");
		assertEquals(fahrzeugStatus.class, phone.top().getClass());
		// The shown name is that of HauptMenu.Standort, the home location.
		assertEquals(Constants.getStandortName(HauptMenu.Standort), text(phone, R.id.textView61));
	}
}

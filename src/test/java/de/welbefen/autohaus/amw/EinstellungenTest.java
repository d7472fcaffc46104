package de.welbefen.autohaus.amw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings (user data, vehicle data), legal pages, contact the app maker,
 * recommendations, data update and the background jobs (news, reminders).
 */
@RunWith(RobolectricTestRunner.class)
public class EinstellungenTest {

	@Before
	public void vorher() {
		Constants.zustimmung = false;
	}

	@After
	public void nachher() throws Exception {
		flag("App_News_BackgroundFetch", 0);
		flag("App_LocalNotifications", 0);
		Constants.zustimmung = false;
		Constants.App_Kundenkarte = BuildConfig.APP_Kundenkarte;
		Constants.Mandantnr = BuildConfig.MANDANTNR;
	}

	/** After consent the user data are stored, shown again, and the user-data gate is open. */
	@Test
	public void benutzerdaten() throws Exception {
		Phone phone = Phone.menu(false).step("tap:Einstellungen");
		assertEquals(View.GONE, phone.top().findViewById(R.id.Impressum).getVisibility());
		phone.step("tap:einstellungen1");
		assertEquals("Datenschutz", dialogTitel());
		phone.step("dialog:Zustimmen").step("type:editText1=Erika").step("type:EditText01=Muster").step("type:EditText06=07071-55")
				.step("type:EditText08=erika@muster.example").step("tap:Speichern");
		assertEquals(Einstellungen.class, phone.top().getClass());
		assertEquals("Erika|Muster|07071-55|erika@muster.example|1",
				wert("SELECT Vorname||'|'||Nachname||'|'||Telefon||'|'||Email||'|'||(SELECT Zustimmung FROM globale_variablen) FROM Benutzerdaten"));
		phone.step("tap:einstellungen1");
		assertEquals("Erika", text(phone, R.id.editText1));
		phone.step("back").step("back").step("tap:Service & Teile").step("tap:service4");
		assertEquals(Sonstiges.class, phone.top().getClass());
	}

	/** Without user data a mail job asks for them first; refusing consent opens nothing. */
	@Test
	public void benutzerdatenSperre() throws Exception {
		Phone phone = Phone.menu(false).step("tap:Service & Teile").step("tap:service1");
		assertEquals("Benutzer-Daten fehlen", dialogTitel());
		phone.step("dialog:Eintragen");
		assertEquals("Datenschutz", dialogTitel());
		phone.step("dialog:Ablehnen");
		assertEquals(Service.class, phone.top().getClass());
		assertEquals("0", wert("SELECT Zustimmung FROM globale_variablen"));
	}

	/** Brand, model and fuel from their lists, fields and the HU date are stored, shown again and open the gate. */
	@Test
	public void fahrzeugdaten() throws Exception {
		Phone phone = Phone.menu(false).step("tap:Einstellungen").step("tap:einstellungen2").step("dialog:Zustimmen")
				.step("tap:Hersteller festlegen").step("tap:VW").step("tap:Modell festlegen").step("tap:Golf")
				.step("tap:Kraftstoff festlegen").step("tap:Diesel").step("type:editText1=TÜ-XY 99").step("type:EditText01=WVW123")
				.step("type:EditText08=Muster-Versicherung").step("tap:datum4").step("tap:huButton").step("tap:monthPlusButton")
				.step("tap:yearPlusButton").step("tap:setTerminButton");
		assertEquals("2/2017", text(phone, R.id.huButton));
		phone.step("tap:radwechsel");
		assertEquals("VW|Golf|Diesel|TÜ-XY 99|WVW123|Muster-Versicherung|3|2/2017", wert("SELECT Marke||'|'||Modell||'|'||Kraftstoff||'|'"
				+ "||Kennzeichen||'|'||Fahrgestell||'|'||Versicherung||'|'||Versicherungtyp||'|'||HuDate FROM Fahrzeugdaten WHERE _id=1"));
		phone.step("tap:einstellungen2");
		assertEquals("Golf", text(phone, R.id.infotainment6));
		assertEquals("TÜ-XY 99", text(phone, R.id.editText1));
		phone.step("back").step("back");
		assertEquals(1, HauptMenu.fahrzeugdaten);
	}

	/** The tabs keep three vehicles apart; deleting blanks only the vehicle shown. */
	@Test
	public void fahrzeugReiterUndLoeschen() throws Exception {
		Phone phone = Phone.menu(true).step("tap:Einstellungen").step("tap:einstellungen2").step("dialog:Zustimmen")
				.step("tap:Fahrzeug 2").step("type:editText1=RT-Z 2").step("tap:Fahrzeug 1");
		assertEquals("MS-AB 123", text(phone, R.id.editText1));
		phone.step("tap:Fahrzeug löschen").step("dialog:Ja");
		assertEquals("Hersteller festlegen", text(phone, R.id.button1));
		assertEquals("|RT-Z 2|", wert("SELECT group_concat(Kennzeichen, '|') FROM (SELECT Kennzeichen FROM Fahrzeugdaten ORDER BY _id)"));
	}

	/** Allgemein and App-Info open the legal pages with this flavour's texts; four taps on the label show the version date. */
	@Test
	public void rechtlicheSeiten() throws Exception {
		Phone phone = Phone.menu(false).step("tap:Allgemein").step("tap:Impressum");
		assertTrue(seite(phone).contains("Autohaus Muster GmbH & Co. KG"));
		assertFalse(seite(phone).contains("dpa"));
		phone.step("back").step("tap:Disclaimer");
		assertEquals("Rechtliche Hinweise", text(phone, R.id.monthNumberLabel));
		assertTrue(seite(phone).contains("Haftungsausschluss"));
		phone.step("back").step("tap:Datenschutz");
		assertTrue(seite(phone).contains("Flurry Analytics in anonymisierter Form"));
		phone.step("back").step("tap:Entwicklung");
		assertEquals(Entwicklung.class, phone.top().getClass());
		phone.step("back");
		for (int i = 0; i < 4; i++) {
			phone.step("tap:monthNumberLabel");
		}
		assertEquals("25.01.2017", String.valueOf(((ShadowAlertDialog) Shadow.extract(ShadowAlertDialog.getLatestAlertDialog())).getMessage()));
		phone.step("dialog:OK").step("back").step("tap:App-Info").step("tap:Impressum");
		assertTrue(seite(phone).contains("Autohaus Muster GmbH & Co. KG"));
	}

	/** With the customer card the pages sit in the lower block of Einstellungen and lead back there. */
	@Test
	public void rechtlicheSeitenMitKundenkarte() throws Exception {
		Constants.App_Kundenkarte = 1;
		Phone phone = Phone.menu(false).step("tap:Einstellungen");
		assertEquals("Mein Autohaus App\nVersion 1.2", text(phone, R.id.textView1));
		phone.step("tap:Impressum").step("back");
		assertEquals(Einstellungen.class, phone.top().getClass());
	}

	/** Kontaktp4 builds the contact and newsletter mails to the app maker. */
	@Test
	public void kontaktAppTeam() throws Exception {
		Phone phone = Phone.menu(false).step("tap:Allgemein").step("tap:Kontakt zum App-Team").step("tap:kontakt1").step("tap:kontakt2");
		Intent kontakt = mail(phone, 0), newsletter = mail(phone, 1);
		assertEquals("info@appmaker.example", kontakt.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Mein Autohaus Muster Version 1.2", kontakt.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("info@appmaker.example", newsletter.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Newsletter Mein Autohaus Muster Version 1.2", newsletter.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(newsletter.getStringExtra(Intent.EXTRA_TEXT).contains("Newsletter mit Infos"));
	}

	/** The recommendation mail carries the prospect, the areas, the remark, the contact way and the user's data. */
	@Test
	public void kundenEmpfehlung() throws Exception {
		Phone phone = Phone.menu(true).step("tap:Allgemein").step("tap:Kunden-Empfehlung").step("type:editText1=Hans Interessent")
				.step("type:EditText02=07071-123").step("type:EditText03=hans@example.org").step("tap:Service-/Werkstattleistungen")
				.step("tap:text").step("type:editText1=Sucht einen Kombi").step("tap:submit").step("tap:per E-Mail").step("tap:radwechsel");
		Intent mail = mail(phone, 0);
		assertEquals("recommendation@dealer-a.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Interessenten Empfehlung  (Mein Autohaus App)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		for (String teil : new String[] { "Name: Hans Interessent\nTelefon-Nr.: 07071-123\nE-Mail: hans@example.org", "- Service-/Werkstattleistungen",
				"Bemerkungen: \nSucht einen Kombi", "- per E-Mail", "Name: Max Kunde", "Telefon: 01234-111" }) {
			assertTrue(teil, text.contains(teil));
		}
	}

	/** Name, phone and a contact way are required, in this order; nothing is sent without them. */
	@Test
	public void kundenEmpfehlungPflichtfelder() throws Exception {
		Phone phone = Phone.menu(false).step("tap:Allgemein").step("tap:Kunden-Empfehlung").step("tap:radwechsel");
		assertEquals("Der Name fehlt ...", dialogTitel());
		phone.step("dialog:OK").step("type:editText1=Hans").step("tap:radwechsel");
		assertEquals("Die Telefonnummer fehlt ...", dialogTitel());
		phone.step("dialog:OK").step("type:EditText02=07071-123").step("tap:radwechsel");
		assertEquals("Kontaktart fehlt ...", dialogTitel());
		assertTrue(phone.external.isEmpty());
	}

	/** Recommending the app shares a text with the app's name. */
	@Test
	public void appEmpfehlen() throws Exception {
		Phone phone = Phone.menu(false).step("tap:Allgemein").step("tap:App empfehlen");
		assertEquals("App empfehlen", phone.external.get(0).getStringExtra(Intent.EXTRA_TITLE));
		Intent text = mail(phone, 0);
		assertEquals("text/plain", text.getType());
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("es gibt eine neue App 'Mein Autohaus Muster' im App Store."));
	}

	/** Newer files of the portal replace the local ones; Weiter stores the date and restarts with the new data. */
	@Test
	public void datenUpdate() throws Exception {
		Phone phone = Phone.menu(false).step("tap:Daten aktualisieren");
		assertEquals(View.VISIBLE, phone.top().findViewById(R.id.fertig).getVisibility());
		phone.step("tap:Weiter");
		assertEquals(HauptMenu.class, phone.top().getClass());
		assertFalse(wert("SELECT datum FROM globale_variablen").startsWith("25.01.2017"));
		assertTrue(new File(Phone.LINK.toFile(), "bilder/mitarbeiter9.jpg").isFile());
		phone.step("tap:Einstellungen").step("tap:einstellungen2").step("dialog:Zustimmen").step("tap:Kraftstoff festlegen");
		assertTrue(Phone.texts(phone.top().getWindow().getDecorView()).contains("Plug-in-Hybrid"));
	}

	/** A portal answer that fails is reported and the update does not claim to be finished. */
	@Test
	public void datenUpdateFehler() throws Exception {
		Phone phone = Phone.menu(false);
		Constants.Mandantnr = "999999";
		phone.step("tap:Daten aktualisieren");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("999999/Status_Mandant.xml"));
		assertEquals(View.GONE, phone.top().findViewById(R.id.fertig).getVisibility());
	}

	/** With its flag on, the daily alarm fetches the news, stores them and notifies; a reboot re-arms the alarm. */
	@Test
	public void newsImHintergrund() throws Exception {
		flag("App_News_BackgroundFetch", 1);
		Phone phone = Phone.menu(false);
		ShadowAlarmManager alarme = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm taeglich = alarme.peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, taeglich.interval);
		taeglich.operation.send();
		phone.settle();
		assertEquals("501:1,502:1", wert("SELECT group_concat(ID||':'||Erinnert) FROM News"));
		Notification n = benachrichtigung();
		assertEquals("Autohaus App - Neue News", n.extras.getString(Notification.EXTRA_TITLE));
		assertTrue(String.valueOf(n.extras.get(Notification.EXTRA_BIG_TEXT)).contains("Neuer Standort in Ofterdingen"));
		((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).cancel(taeglich.operation);
		assertNull(alarme.peekNextScheduledAlarm());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		phone.settle();
		assertEquals(AlarmManager.INTERVAL_DAY, alarme.peekNextScheduledAlarm().interval);
	}

	/** With its flag on, a due date stores its reminder, arms the alarm 30 days before at 9:00, notifies, and a reboot re-arms it, deleting the vehicle drops it. */
	@Test
	public void terminErinnerung() throws Exception {
		flag("App_LocalNotifications", 1);
		Phone phone = Phone.menu(true).step("tap:Einstellungen").step("tap:einstellungen2").step("dialog:Zustimmen").step("tap:nextServiceTerminButton");
		((DatePicker) phone.top().findViewById(R.id.datePicker)).updateDate(2030, Calendar.MAY, 15);
		phone.step("tap:setTerminButton");
		assertEquals("15.05.2030", text(phone, R.id.nextServiceTerminButton));
		Calendar erinnerung = Calendar.getInstance();
		erinnerung.clear();
		erinnerung.set(2030, Calendar.APRIL, 15, 9, 0);
		assertEquals("1|2|Werkstatt-Termin fällig|Werkstatt-Termin (MS-AB 123) fällig am 15.05.2030|" + erinnerung.getTimeInMillis() + "|15.05.2030",
				wert("SELECT Fahrzeug||'|'||Typ||'|'||Title||'|'||Text||'|'||ErinnerungsDatum||'|'||Datum FROM Notifications"));
		AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = null;
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(manager).getScheduledAlarms()) {
			alarm = a.interval == 0 ? a : alarm;
		}
		assertEquals(erinnerung.getTimeInMillis(), alarm.triggerAtTime);
		alarm.operation.send();
		phone.settle();
		assertEquals("Werkstatt-Termin (MS-AB 123) fällig am 15.05.2030", String.valueOf(benachrichtigung().extras.get(Notification.EXTRA_TEXT)));
		manager.cancel(alarm.operation);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		phone.settle();
		boolean wieder = false;
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(manager).getScheduledAlarms()) {
			wieder |= a.interval == 0 && a.triggerAtTime == erinnerung.getTimeInMillis();
		}
		assertTrue(wieder);
		phone.step("tap:Fahrzeug löschen").step("dialog:Ja");
		assertEquals("0", wert("SELECT count(*) FROM Notifications"));
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(manager).getScheduledAlarms()) {
			assertFalse(a.interval == 0);
		}
	}

	// ---- helpers

	/** Sets a BuildConfig flag (static final) as another build of the flavour would have it. */
	static void flag(String name, Object wert) throws Exception {
		Field f = BuildConfig.class.getField(name);
		Field u = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		u.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) u.get(null);
		unsafe.putObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), wert);
	}

	static String wert(String sql) {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
		try (Cursor c = db.rawQuery(sql, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	static String text(Phone phone, int id) {
		return ((TextView) phone.top().findViewById(id)).getText().toString();
	}

	static String seite(Phone phone) {
		return String.join("\n", Phone.texts(phone.top().getWindow().getDecorView()));
	}

	static String dialogTitel() {
		return String.valueOf(((ShadowAlertDialog) Shadow.extract(ShadowAlertDialog.getLatestAlertDialog())).getTitle());
	}

	/** The n-th Intent handed to another app, the inner one of a chooser. */
	static Intent mail(Phone phone, int n) {
		return phone.external.get(n).getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static Notification benachrichtigung() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
	}

	/** Without the customer card the heading of the hidden app information entries is hidden too. */
	@Test
	public void ohneKundenkarteKeineAppInfoUeberschrift() throws Exception {
		Phone phone = Phone.menu(false).step("tap:Einstellungen");
		assertEquals(View.GONE, phone.top().findViewById(R.id.textView8).getVisibility());
	}
}

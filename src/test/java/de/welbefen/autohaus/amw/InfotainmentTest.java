/*
 * Drives Infotainment, its sport, news and parking screens, and the dealer and RSS news on a
 * Robolectric Phone. Each test builds the main menu and may change dealer constants before the
 * next screen opens. It then chains steps such as taps, row picks, back and location. Results are
 * asserted on the top activity, list rows, WebView HTML, dialogs, toasts, recorded external
 * intents or the app's Daten database. The statics rule restores the changed constants after each
 * test. Two tests set the stubs.fehler system property only around the step whose feed is expected
 * to fail, and clear it in a finally block.
 */
package de.welbefen.autohaus.amw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Infotainment's list, videos, football, Formula 1, dpa car news (the last three on the
 * button layout of Mandant 0, whose buttons a date hides: the tests press them as that layout
 * joins them), parking-spot marker, links and the dealer / RSS news.
 */
@RunWith(RobolectricTestRunner.class)
public class InfotainmentTest {

	/** Constants and HauptMenu as they were before the test: tests of other dealers or flags set them. */
	@Rule
	public final Phone.Statics statics = new Phone.Statics();

	/** The main menu as a Mandant-0 dealer (location 50: BMW, MINI) has it, then Infotainment. */
	static Phone mandant0() throws Exception {
		// The menu is built first and the dealer constants are changed afterwards, so only the
		// screens opened later see Mandant 0 and location 50.
		Phone phone = Phone.menu(true);
		Constants.Mandant = 0;
		HauptMenu.Standort = "50";
		// Row 7 is Infotainment, as in the main menu order checked by HauptMenuTest; step returns
		// the same Phone so calls can be chained.
		return phone.step("row:7");
	}

	/** Presses a button of the screen, also one the code hides. */
	static void press(Phone phone, String id) {
		// Clicks the view directly instead of using a tap step, so a button that is not visible
		// still fires. The phone is settled before the caller asserts.
		phone.top().findViewById(id(id)).performClick();
		phone.settle();
	}

	static int id(String name) {
		// Looks the id up by name at run time; getIdentifier returns 0 for an unknown name, and
		// findViewById then finds no view.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "de.welbefen.autohaus.amw");
	}

	static List<String> rows(Phone phone) {
		List<String> rows = new ArrayList<>();
		// Gathers the text of each row of the list found in the top screen's view tree, in display
		// order.
		Phone.collect(Phone.list(phone.top().getWindow().getDecorView()), rows, null);
		return rows;
	}

	static String text(Phone phone, String id) {
		return ((TextView) phone.top().findViewById(id(id))).getText().toString();
	}

	static String web(Phone phone, String id) {
		// Only content loaded through loadDataWithBaseURL is seen here; the shadow reports the
		// data of the last such call.
		return shadowOf((WebView) phone.top().findViewById(id(id))).getLastLoadDataWithBaseURL().data;
	}

	static Class<?> screen(Phone phone) {
		return phone.top().getClass();
	}

	static SQLiteDatabase db() {
		// Opens the same private database file, Daten, that the app writes; each caller must close
		// it, as news() does.
		return RuntimeEnvironment.getApplication().openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
	}

	static String message() {
		// Reads the latest alert dialog, so it only holds after a step that showed one; otherwise
		// the shadow lookup fails.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String lastLink(Phone phone) {
		// The last intent the phone recorded for another app; an empty list makes this throw
		// instead of returning null.
		return phone.external.get(phone.external.size() - 1).getDataString();
	}

	@Test
	public void listOffersThisDealersMakersAndPlaysTheirVideos() throws Exception {
		Phone phone = Phone.menu(true).step("row:7");
		// With the default dealer the list holds exactly the three maker video rows, in this
		// order.
		assertEquals(Arrays.asList("Volkswagen Videos", "Audi Videos", "Skoda Videos"), rows(phone));
		phone.step("tap:Skoda Videos");
		assertEquals(Videos.class, screen(phone));
		assertEquals(Arrays.asList("Skoda Modellvorstellung 1", "Skoda Modellvorstellung 2"), rows(phone));
		// Row 1 is the second video, so the player gets video2.mp4 from the Skoda folder.
		phone.step("row:1");
		assertEquals(Videosee.class, screen(phone));
		assertEquals("http://webportal.example/Daten/AppDaten/Videos/Hersteller_Videos/Skoda/video2.mp4",
				shadowOf((VideoView) phone.top().findViewById(id("video_view"))).getVideoURIString());
	}

	@Test
	public void withoutConnectionVideosDoNotOpen() throws Exception {
		Phone phone = Phone.menu(true).step("row:7");
		// The network is removed after Infotainment has opened, so only the tap sees no
		// connection. The list stays on top and the alert explains why.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		phone.step("tap:Audi Videos");
		assertEquals(Infotainment.class, screen(phone));
		assertEquals("Keine Internetverbindung ...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void footballTablesAndMatchdays() throws Exception {
		Phone phone = mandant0();
		press(phone, "infotainment1");
		assertEquals(Tabelle.class, screen(phone));
		String tabelle = web(phone, "webView2");
		assertTrue(tabelle, tabelle.contains("Bayer 04 Leverkusen") && tabelle.contains("+2</div>") && tabelle.contains("-4</div>"));
		// The down-trend icon must appear in the HTML after Team 4's entry, which checks that the
		// icon sits in a later table row rather than somewhere before it.
		assertTrue(tabelle.indexOf("Tendenz-runter-8.png") > tabelle.indexOf("Team 4"));
		// bar3 switches the table to another league, whose HTML then names Team 31.
		phone.step("tap:bar3");
		assertTrue(web(phone, "webView2").contains("Team 31"));
		phone.step("tap:spieltage").step("tap:bar1");
		// Each row joins number, title and date span; a matchday over two days shows both dates,
		// as in 23.05. - 24.05.2015.
		assertEquals(Arrays.asList("1 | 1. Spieltag der Bundesliga | 23.08.2014", "34 | 34. Spieltag der Bundesliga | 23.05. - 24.05.2015"), rows(phone));
		phone.step("row:1");
		assertEquals(Spieltaguebersicht.class, screen(phone));
		assertEquals("23.05.2015, Sa 15:30 | Hannover 96 | 3:1 | Team 3", rows(phone).get(0));
	}

	@Test
	public void footballLiveTickerOfTheCurrentMatchday() throws Exception {
		Phone phone = mandant0();
		press(phone, "infotainment1");
		phone.step("tap:liveticker").step("tap:button1");
		assertEquals(Spieltaguebersichtticker.class, screen(phone));
		// After the season the ticker lists the last matchday only.
		assertEquals(Arrays.asList("23.05.2015, Sa 15:30 | Hannover 96 | 3:1 | Team 3", "24.05.2015, So 17:30 | Team 4 | 1:2 | Bayer 04 Leverkusen"), rows(phone));
		// Row 0 is the Hannover 96 match, so the ticker shows its final score 3:1.
		phone.step("row:0");
		assertEquals(LiveTicker.class, screen(phone));
		assertEquals("3:1", text(phone, "stand"));
		assertTrue(web(phone, "webView2").contains("Abpfiff. Endstand 3:1."));
		// The card at 61' has no score; the goals before it keep theirs.
		assertTrue(web(phone, "webView2").contains("2:1 - 33.Minute"));
		phone.step("tap:toralarm");
		assertTrue(web(phone, "webView2").contains("Team 4 - Bayer 04 Leverkusen"));
		// Goes back twice, picks a 3. Liga match and asks for the goal alarm, which that league
		// answers with the message below.
		phone.step("back").step("back").step("tap:standort10").step("row:0").step("tap:toralarm");
		assertEquals("Für die 3.Liga gibt es leider keinen Tor-Alarm.", message());
	}

	@Test
	public void formula1RaceQualifyingLiveAndTrack() throws Exception {
		Phone phone = mandant0();
		press(phone, "infotainment5");
		assertEquals(Rennen.class, screen(phone));
		// The race calendar has 19 rows; row 2 opens Bahrain.
		assertEquals(19, rows(phone).size());
		phone.step("row:2");
		assertEquals("Bahrain", text(phone, "titel"));
		phone.step("tap:qualifikation");
		assertTrue(web(phone, "webViewquali").contains("Rote Flagge nach Unfall."));
		phone.step("back").step("tap:rennenlive");
		assertTrue(web(phone, "webViewlive").contains("Rennende: Sieg für A. Fahrer."));
		phone.step("tap:ergebnisbutton");
		assertTrue(web(phone, "webViewlive").contains("Sieger: A. Fahrer."));
		phone.step("tap:strecke");
		assertEquals(Strecke.class, screen(phone));
		assertEquals("5,412 km", text(phone, "streckenlaenge"));
	}

	@Test
	public void formula1StandingsNewsPicturesTeams() throws Exception {
		Phone phone = mandant0();
		press(phone, "infotainment5");
		phone.step("tap:tabbar_ergebnisse");
		String fahrer = web(phone, "webView4");
		// The driver table must hold team cells but not the heading Fahrerwertung.
		assertTrue(fahrer, fahrer.contains("<td>Team Grün</td>") && !fahrer.contains("Fahrerwertung"));
		phone.step("tap:Teamsbutton");
		assertTrue(web(phone, "webView4").contains("Team Blau"));
		// From the news tab standort10 opens NewsNews with two articles; row 1 is the one quoted
		// below.
		phone.step("tap:tabbar_news").step("tap:standort10");
		assertEquals(NewsNews.class, screen(phone));
		assertEquals(2, rows(phone).size());
		phone.step("row:1");
		assertTrue(web(phone, "webView1").contains("Das Podium war verdient"));
		phone.step("tap:tabbar_news").step("tap:infotainment6").step("tap:forward");
		// The gallery counts from 1, so one forward step from the first of two pictures shows 2 /
		// 2.
		assertEquals("2 / 2", text(phone, "anzeige"));
		assertTrue(web(phone, "webView5").contains("strecke1_m.jpg"));
		phone.step("tap:tabbar_teams").step("row:1");
		assertEquals("Infiniti Red Bull Racing", text(phone, "titel"));
		phone.step("tap:tabbar_statistik");
		assertTrue(web(phone, "webView2").contains("Fahrer-Weltmeister"));
	}

	@Test
	public void carNewsNewestFirst() throws Exception {
		Phone phone = mandant0();
		press(phone, "infotainment2");
		phone.step("tap:aktuelles3");
		assertEquals(Aktuelles.class, screen(phone));
		// The index names the older article first.
		List<String> rows = rows(phone);
		// Row 0 must be the Gebrauchtwagen article and row 1 Winterreifen, so the list reverses
		// the index order.
		assertTrue(rows.toString(), rows.get(0).contains("Gebrauchtwagen") && rows.get(1).contains("Winterreifen"));
		phone.step("row:1");
		assertEquals(AktuellesAnzeigen.class, screen(phone));
		assertTrue(web(phone, "webView1").contains("Oktober bis Ostern"));
	}

	@Test
	public void parkingSpotIsRememberedAndShownOnMap() throws Exception {
		Phone phone = Phone.menu(true);
		// The dealer name is set before Infotainment opens, so its list is built for that dealer
		// and offers the Parkplatzmerker row.
		Constants.App_Mandantenname = "Werk II";
		phone.step("row:7").step("tap:Parkplatzmerker");
		assertEquals(Parkplatzmerker.class, screen(phone));
		phone.step("tap:parkplatz_merken");
		SharedPreferences spot = RuntimeEnvironment.getApplication().getSharedPreferences("Parkplatzmerker", 0);
		// Without a location fix the first tap stores nothing, so the Breite key does not exist
		// yet.
		assertFalse("no position yet, nothing stored", spot.contains("Breite"));
		// After a fix of 48.5216, 9.0576 the same tap stores the latitude as the string 48.5216.
		phone.step("location:48.5216,9.0576").step("tap:parkplatz_merken");
		assertEquals("48.5216", spot.getString("Breite", ""));
		phone.step("back").step("tap:Parkplatzmerker");
		assertTrue(text(phone, "parkplatz").contains("Länge: 9.0576"));
		phone.step("tap:parkplatz_karte");
		// The map link joins latitude and longitude with a URL-encoded comma, %2C.
		assertEquals("https://maps.google.com/maps?q=48.5216%2C9.0576", lastLink(phone));
	}

	@Test
	public void parkingSpotNeedsLocationPermission() throws Exception {
		Phone phone = Phone.menu(true);
		Constants.App_Mandantenname = "Werk II";
		// Denial is set before the row is tapped, so Infotainment must ask for the permission
		// instead of opening Parkplatzmerker.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		phone.step("row:7").step("tap:Parkplatzmerker");
		Activity infotainment = phone.top();
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(infotainment).getLastRequestedPermission().requestedPermissions[0]);
		String[] perm = { Manifest.permission.ACCESS_FINE_LOCATION };
		// The answer is delivered by hand to the same Infotainment instance with request code 100.
		// A denial keeps Infotainment on top and shows the explaining alert.
		infotainment.onRequestPermissionsResult(100, perm, new int[] { PackageManager.PERMISSION_DENIED });
		phone.settle();
		assertEquals(Infotainment.class, screen(phone));
		assertTrue(message().startsWith("Leider kann diese Funktion nicht gestartet werden"));
		// A later grant on the same code opens Parkplatzmerker without another tap.
		infotainment.onRequestPermissionsResult(100, perm, new int[] { PackageManager.PERMISSION_GRANTED });
		phone.settle();
		assertEquals(Parkplatzmerker.class, screen(phone));
	}

	@Test
	public void linksOpenInTheBrowser() throws Exception {
		Phone phone = Phone.menu(true);
		Constants.App_Mandantenname = "Hotel";
		phone.step("row:7").step("tap:Alpha Facebook-Seite");
		assertEquals("http://www.facebook.com/AutohausAlpha", lastLink(phone));
		phone.step("tap:Volvo - mobile Webseite");
		assertEquals("http://www.volvocars.com/de", lastLink(phone));
		// Index 1 is the second recorded external intent, so this phone must have recorded no
		// other external intent before the two links.
		assertEquals(Intent.ACTION_VIEW, phone.external.get(1).getAction());
		phone.step("back");
		Constants.App_Mandantenname = "Mike";
		// The dealer name changes between visits and Infotainment is reopened, so its list is
		// rebuilt with this dealer's links.
		phone.step("row:7").step("tap:Mike Steinbruch Event 2015");
		assertEquals("https://www.youtube.com/watch?v=5XScSQPosiQ", lastLink(phone));
		// The YouTube link opens outside the app while Infotainment stays on top.
		assertEquals(Infotainment.class, screen(phone));
	}

	@Test
	public void dealerNewsListedInDateRangeAndMarkedRead() throws Exception {
		Phone phone = Phone.menu(true).step("row:8");
		assertEquals(P4News.class, screen(phone));
		// Each row shows the date, a dash, a running number and the title, in date order.
		assertEquals(Arrays.asList("01.01.2024 - 1 | Frühjahrs-Check für 29 Euro", "01.03.2025 - 2 | Neuer Standort in Ofterdingen"), rows(phone));
		// Both stored news items start unread.
		assertEquals("501=0 502=0", news());
		// Opening row 0 marks only item 501 read, turning 501=0 into 501=1 while 502 keeps 0.
		phone.step("row:0");
		assertEquals(p4NewsAnzeigen.class, screen(phone));
		assertTrue(web(phone, "webView1").contains("Wir prüfen Bremsen"));
		assertEquals("501=1 502=0", news());
	}

	@Test
	public void dealerNewsOfMandant14OnlyForTheChosenLocation() throws Exception {
		Phone phone = Phone.menu(true);
		Constants.Mandant = 14;
		HauptMenu.Standort = "35";
		phone.step("row:8");
		// With Mandant 14 and location 35 only the first item is listed.
		assertEquals(Arrays.asList("01.01.2024 - 1 | Frühjahrs-Check für 29 Euro"), rows(phone));
	}

	/**
	 * Joins ID=Gelesen pairs ordered by ID with a single space. A separator is added only once the
	 * builder is non-empty, so rows (501,0) and (502,0) give 501=0 502=0.
	 */
	static String news() {
		SQLiteDatabase db = db();
		Cursor c = db.rawQuery("SELECT ID, Gelesen FROM News ORDER BY ID", null);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			sb.append(sb.length() == 0 ? "" : " ").append(c.getString(0)).append("=").append(c.getString(1));
		}
		c.close();
		db.close();
		return sb.toString();
	}

	@Test
	public void rssNewsOfMandant0() throws Exception {
		Phone phone = Phone.menu(true);
		Constants.Mandant = 0;
		// With Mandant 0, row 8 opens the RSS list News instead of P4News.
		phone.step("row:8");
		assertEquals(News.class, screen(phone));
		assertEquals(Arrays.asList("03.03.2025 | Elektro-Probefahrtwochen", "14.02.2025 | Reifenwechsel: jetzt Termin sichern"), rows(phone));
		phone.step("row:1");
		assertEquals(NewsAnzeigen.class, screen(phone));
		assertTrue(web(phone, "webView1").contains("Buchen Sie Ihren Radwechsel rechtzeitig."));
	}

	@Test
	public void carNewsListedWhenAnArticleIsMissing() throws Exception {
		Phone phone = mandant0();
		press(phone, "infotainment2");
		// The Auto-ABC index names an article the server no longer has.
		phone.step("tap:aktuelles2");
		assertEquals(Aktuelles.class, screen(phone));
		// No dialog may still be open after a missing article, so the progress dialog must close
		// on that path too.
		assertNull("progress dialog closed", phone.dialog());
		List<String> rows = rows(phone);
		// Only the article the server still has is listed, one row naming ABS.
		assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).contains("ABS"));
	}

	@Test
	public void carNewsWithAPictureOutsideTheDpaFolder() throws Exception {
		Phone phone = mandant0();
		press(phone, "infotainment2");
		phone.step("tap:aktuelles4").step("row:0");
		assertEquals(AktuellesAnzeigen.class, screen(phone));
		// A picture path outside the dpa folder is kept as its full URL in the article HTML.
		assertTrue(web(phone, "webView1").contains("http://images.dealer.example/bilder/mobile_golf.jpg"));
	}

	/** A table feed that fails is reported and its progress dialog closes. */
	@Test
	public void footballTableThatFailsClosesItsDialog() throws Exception {
		Phone phone = mandant0();
		// Set just before the press and cleared in finally even if the press throws, so the
		// pattern cannot reach later steps or tests.
		System.setProperty("stubs.fehler", ".*/md5/.*");
		try {
			press(phone, "infotainment1");
		} finally {
			System.clearProperty("stubs.fehler");
		}
		assertEquals(Tabelle.class, screen(phone));
		// The table screen still opens, and the latest dialog, its progress dialog, must be
		// closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Service Unavailable"));
	}

	/** A picture feed that fails is left out; the gallery shows the others. */
	@Test
	public void formula1PicturesWithAFailingFeed() throws Exception {
		Phone phone = mandant0();
		press(phone, "infotainment5");
		// Cleared in finally like the table test, so only the gallery opening is affected.
		System.setProperty("stubs.fehler", ".*/streckenrand-1\\.xml");
		try {
			phone.step("tap:tabbar_news").step("tap:infotainment6");
		} finally {
			System.clearProperty("stubs.fehler");
		}
		assertEquals(Bilder.class, screen(phone));
		assertNull("progress dialog closed", phone.dialog());
		// With one of two picture feeds failing, the gallery counts only the remaining picture, 1
		// / 1.
		assertEquals("1 / 1", text(phone, "anzeige"));
	}
}

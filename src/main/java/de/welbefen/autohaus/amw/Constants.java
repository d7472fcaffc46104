/*
 * Holds the app's shared state as public static fields, so every screen reads and writes the same
 * values without passing them through intents, and offers static helpers that screens call
 * directly. Values from BuildConfig are copied once when the class is first used; the form fields
 * keep a draft while the user moves between screens. The Standort helpers and getHrfRot/getHrfGelb
 * read the parallel lists in StartScreen.data1, so those lists must be loaded before such a call.
 * The colour helpers map a colour-world number to a drawable or ARGB value, the dialog helpers
 * chain from a missing-data prompt through the consent prompt to the target screen, and the
 * calendar helpers turn "dd.MM.yyyy" strings into grid padding and weekday names.
 */
package de.welbefen.autohaus.amw;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.flurry.android.FlurryAgent;

/**
 * Gemeinsamer statischer Zustand der App: Werte aus BuildConfig (Mandant, Mail-Empfänger,
 * Schalter), Formularzustände, die Bildschirmwechsel überdauern, und Hilfsmethoden
 * (Farbwelten, Internet, Standorte, Flurry, Datenbank, Kalender).
 */
public class Constants {

	// ---- Mandant und Schalter aus BuildConfig ----
	public static int Mandant = BuildConfig.MANDANT;
	/**
	 * Like the other fields copied from BuildConfig, this one is not final, so a screen can
	 * overwrite it at runtime and every later reader sees the new value until the process ends.
	 */
	public static String Mandantnr = BuildConfig.MANDANTNR;
	// Name, nach dem Infotainment die Liste dieses Mandanten wählt (Zweig "AMW": VW, Audi, Skoda)
	public static String App_Mandantenname = "AMW";
	public static String App_Name = BuildConfig.AppName;
	/**
	 * The version name gets the prefix "Version " once, when the class is initialised; later
	 * changes to other fields do not rebuild it.
	 */
	public static String AppVersion = "Version " + BuildConfig.VERSION_NAME;
	public static String Version = BuildConfig.VersionDatum;
	public static String App_Impressum = BuildConfig.AppImpressum;
	public static String App_AutohausLeistungen = BuildConfig.AutohausLeistungen;
	// dpa-Teil des Impressums, wird ab 01.01.2015 von Impressum geleert
	public static String App_dpa_Impressum = "<br/><br/>Nachrichten und Sportdaten: dpa Deutsche Presse-Agentur GmbH, Hamburg";
	public static int App_AppInfo_dpaLogo = 0;
	public static int App_Kundenkarte = BuildConfig.APP_Kundenkarte;
	public static int App_LogoHauptmenue = BuildConfig.APP_Hauptmenu_Logo;
	public static String App_Facebook_Seite = BuildConfig.App_Facebook_Seite;
	public static boolean Mehrere_Standorte = BuildConfig.Mehrere_Standorte;
	public static boolean Hrf_client = BuildConfig.Hrf_client;
	public static boolean notrufnummer = BuildConfig.notrufnummer;
	public static boolean BERATUNGSANFRAGE_KUNDENKARTE = BuildConfig.BERATUNGSANFRAGE_KUNDENKARTE;
	public static boolean App_Vector_Fahrzeugstatus = BuildConfig.App_Vector_Fahrzeugstatus;
	public static boolean App_Vector_Terminkalender = BuildConfig.App_Vector_Terminkalender;
	public static boolean VerkaufBeratungsTermin = BuildConfig.VerkaufBeratungsTermin;
	public static boolean VerkaufProbefahrtTermin = BuildConfig.VerkaufProbefahrtTermin;
	public static boolean TerminBeratungsTermin = BuildConfig.TerminBeratungsTermin;
	public static boolean TerminRadwechselTermin = BuildConfig.TerminRadwechselTermin;
	// kein eigener BuildConfig-Wert: folgt dem Probefahrt-Schalter des Verkaufs
	public static boolean TerminProbefahrtTermin = BuildConfig.VerkaufProbefahrtTermin;
	public static boolean ServiceTeileRadwechselTermin = BuildConfig.ServiceTeileRadwechselTermin;
	// kein BuildConfig-Wert: der Service-Termin ist immer angeboten
	public static boolean ServiceTeileServiceTermin = true;
	public static boolean HERSTELLER_VIDEOS = BuildConfig.HERSTELLER_VIDEOS;
	public static boolean HERSTELLER2_VIDEOS = BuildConfig.HERSTELLER2_VIDEOS;
	public static boolean HERSTELLER3_VIDEOS = BuildConfig.HERSTELLER3_VIDEOS;
	public static boolean HERSTELLER4_VIDEOS = BuildConfig.HERSTELLER4_VIDEOS;
	public static String App_Video_Hersteller = BuildConfig.App_Video_Hersteller;
	public static String App_Video_Hersteller2 = BuildConfig.App_Video_Hersteller2;
	public static String App_Video_Hersteller3 = BuildConfig.App_Video_Hersteller3;
	public static String App_Video_Hersteller4 = BuildConfig.App_Video_Hersteller4;
	public static String Mobile_User = BuildConfig.MOBILE_USER;
	public static String Mobile_Pass = BuildConfig.MOBILE_PASS;
	// Infotainment-Knöpfe (ab 2015 ohnehin ausgeblendet) und dpa-Rubriken
	public static boolean INfOTAINMENT_News = true;
	public static boolean INfOTAINMENT_Fussball = true;
	public static boolean INfOTAINMENT_Formel1 = true;
	public static boolean DPA_AUTONEWS_Aus2Hand = true;
	public static boolean DPA_AUTONEWS_AutoAbc = true;
	public static boolean DPA_AUTONEWS_BerichteumsAuto = true;
	public static boolean DPA_AUTONEWS_LiebhaberAutos = true;
	public static boolean DPA_AUTONEWS_Autotest = true;
	public static boolean DPA_AUTONEWS_RechtimVerkehr = true;

	// ---- Mail-Empfänger (BuildConfig; Formulare und HauptMenu.setEmails setzen sie je Standort) ----
	public static String App_Mail_Anrede = BuildConfig.MailAnrede;
	public static String App_Mail_Betreffzusatz = BuildConfig.App_Mail_Betreffzusatz;
	public static String App_Mail_BeratungsTermin = BuildConfig.App_Mail_BeratungsTermin;
	public static String App_Mail_ServiceTermin = BuildConfig.App_Mail_ServiceTermin;
	public static String App_Mail_RadwechselTermin = BuildConfig.App_Mail_RadwechselTermin;
	public static String App_Mail_MeinAutohausKontakt = BuildConfig.App_Mail_MeinAutohausKontakt;
	public static String App_Mail_QRCode = BuildConfig.App_Mail_QRCode;
	public static String App_Mail_Bewertung = BuildConfig.App_Mail_AutohausBewertung;
	public static String App_Mail_FahrzeugAnfrage = BuildConfig.App_Mail_FahrzeugAnfrage;
	public static String App_Mail_FahrzeugInfos = BuildConfig.App_Mail_FahrzeugInfos;
	public static String App_Mail_KundenEmpfehlen = BuildConfig.App_Mail_KundenEmpfehlen;
	public static String App_Mail_Probefahrt = BuildConfig.App_Mail_Probefahrt;
	public static String App_Mail_Zubehoer = BuildConfig.App_Mail_Zubehoer;
	public static String App_Mail_Mietwagen = BuildConfig.App_Mail_Mietwagen;
	public static String App_Mail_Reifen = BuildConfig.App_Mail_Reifen;
	public static String App_Mail_Panne = BuildConfig.App_Mail_Panne;
	public static String App_Mail_Unfall = BuildConfig.App_Mail_Unfall;

	// ---- Ablauf und Navigation ----
	public static boolean appStart = false;
	public static int firststart = 0;
	public static float wert = 1f; // Bildschirmdichte, setzt AutohausActivity
	public static int bereich = 0; // Bereich des HauptMenus, wählt das Icon
	public static int terminbereich = 0;
	public static int unfallpannebereich = 0;
	public static int updatemodus = 3; // 1 App-Daten, 2 Mandanten-Daten, 3 beides
	public static boolean updatedb = false;
	public static int updatedbold = 0;
	public static int updatedbnew = 0;
	public static boolean zustimmung = false;
	public static boolean Stwahl_MA = false;
	public static boolean standortwahlsuche = false;
	public static boolean suche = false;
	public static boolean statustw = false;
	public static boolean terminkalender_stw = false;
	public static int App_Denzel_ort = 0;
	public static String myMarke = "";
	/**
	 * Copied from BuildConfig at class initialisation, unlike the per-site dealer ids below, which
	 * start empty.
	 */
	public static String dealerid = BuildConfig.ASDealerID;
	// Händler-IDs der Fahrzeugsuche von Standortwahl_Suche (im Projekt nicht bekannt)
	public static String AZ_WEST_Mönchengladbach_dealerid = "";
	public static String AZ_West_Rheydt_dealerid = "";
	public static String AZ_WEST_Jüchen_dealerid = "";
	public static String AZ_WEST_Dülken_dealerid = "";
	public static String AZ_WEST_Grevenbroich_dealerid = "";
	public static String AZ_WEST_Neuss_dealerid = "";
	public static String AZ_WEST_Köln_dealerid = "";
	public static String AZ_WEST_Frechen_dealerid = "";

	// ---- Hilfsbildschirme: Text, Fahrzeug, Termin, Marke, Modell, Kraftstoff ----
	public static String GText = "";
	public static int GTextid = 0;
	public static String selcar = "";
	public static int selcarid = 0;
	public static int selectedcar = 0;
	public static String wunschtermin = "";
	public static int wunschterminid = 0;
	public static int wunschterminmodus = 0;
	public static String Fahrzeugmarke = "";
	public static String marke = "";
	public static String markenummer = "";
	public static String modellnummer = "";
	public static int Markenart = 0;
	public static int Markenartid = 0;
	public static int Modellliste = 0;
	// Marken des Autohauses, wenn Markenliste keine eigene Liste setzt
	public static String[] markenah = BuildConfig.App_Video_Hersteller_Array;
	public static String Kraftstoff = "";
	public static int Krafstoffliste = 0;
	public static String fahrzeugArt = "";
	/**
	 * The four vehicle kinds in a fixed order, so index 0 is always "Neuwagen" and index 3
	 * "Vorführwagen".
	 */
	public static String[] fahrzeugart = { "Neuwagen", "Gebrauchtwagen", "Jahreswagen", "Vorführwagen" };

	// ---- Service-Arbeiten (letzter Eintrag: Freitext, daher ohne Haken); ServiceTermin.submit liest
	// die Haken 0-10, 0-3, 0-4 und 0-2 ----
	public static String[] inspektion = { "Inspektion / Wartung", "Ölwechsel", "Hauptuntersuchung HU/AU", "Bremsen-Check",
			"Zahnriemenwechsel", "Bremsflüssigkeit wechseln", "Batterie-Check", "Licht-Test", "Scheibenwischer erneuern",
			"Klimaanlage desinfizieren", "Fehlerspeicher auslesen", "Besondere Wünsche" };
	public static String[] karosserie = { "Unfallreparatur", "Lackierung", "Smart Repair (Dellen, Kratzer)", "Glasservice (Steinschlag)", "Besondere Wünsche" };
	public static String[] saison = { "Wintercheck", "Frühjahrscheck", "Urlaubscheck", "Klimaanlagen-Service", "Lichttest", "Besondere Wünsche" };
	public static String[] raeder = { "Räderwechsel", "Reifeneinlagerung", "Neue Reifen", "Achsvermessung", "Besondere Wünsche" };
	/**
	 * Each flag array is one shorter than its label array because the last label is the free-text
	 * entry: inspektion has 12 labels, so inspektion1 holds 11 flags (0-10); karosserie 5 gives 4,
	 * saison 6 gives 5, raeder 5 gives 4. The lengths follow the label arrays only because these
	 * lines come after them, since static fields are initialised in textual order.
	 */
	public static int[] inspektion1 = new int[inspektion.length - 1];
	public static int[] karosserie1 = new int[karosserie.length - 1];
	public static int[] saison1 = new int[saison.length - 1];
	public static int[] raeder1 = new int[raeder.length - 1];
	public static int choosenservice = 0;
	/**
	 * Free-text wishes, one per service group, kept beside the flag arrays.
	 */
	public static String instext = "", kartext = "", saitext = "", raetext = "";

	// ---- Termine: Hrf-/Vector-Kalender, Standort, Ersatzmobilität ----
	public static int Terminstandort = Integer.parseInt(BuildConfig.STANDORT);
	/**
	 * Starts as null, unlike the other strings here, so readers must check for null before using
	 * it.
	 */
	public static String HrfKalenderTerminStandort = null;
	public static String Hrf_termin = "", Hrf_std = "", Hrf_min = "";
	public static int kalenderid = 0;
	public static String ersatzmobilitaet = "", ersatzmobilitaetID = "";
	public static boolean sel_ersatzmobilitaet = false;
	/**
	 * The index matches Calendar.MONTH numbering, where 0 is January, so a Calendar month value
	 * picks its name directly.
	 */
	public static String[] monate = { "Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember" };

	// ---- Fahrzeugdaten / Erinnerungstermine ----
	public static int Fahrzeug = 0;
	public static String terminKennzeichen = "", terminModus = "", terminText = "";
	public static int terminType = 0;

	// ---- Formularzustände (…saved = 1: Entwurf vorhanden) ----
	// BeratungsTermin
	public static int bsaved, bNeu, bGebraucht, bVer, bTeile, bWerk, bTel, bMail, bkarte;
	public static String bWish = "";
	// Fahrzeuganfrage
	public static int fasaved, faTel, faMail, faPreis, faKm;
	public static String faFahrzeugart = "", faHst = "", faModell = "", faWish = "";
	// Fahrzeuginfos
	public static int fisaved, fiMail, fiPost;
	public static String fiHst = "", fiModell = "";
	// fahrzeugStatus
	public static int fssaved;
	public static String fsFahrzeug = "", fsstandort = "";
	// KundenEmpfehlung
	public static int ksaved, knkauf, kgkauf, kserv, kteile, kptel, kpmail;
	public static String kname = "", ktel = "", kmail = "", kWish = "";
	// Mietwagenanfrage
	public static int msaved, mTel, mMail, mTage;
	public static String mKst = "", mTermin = "", mHst = "", mModell = "", mWish = "";
	// Probefahrt
	public static int psaved, pTel, pMail;
	public static String pTermin = "", pHst = "", pModell = "", pWish = "";
	// Panne
	public static int pnsaved, pnspringt, pnleer, pnreifen, pnelektrik, pnabschleppen, pnersatz, pnbilder;
	public static String pnFahrzeug = "", pnWish = "";
	// radwechsel / raederwechsel
	public static int rsaved, rmitgebracht, rgelagert, rlagern, rWarten, rErsatz, rTel, rMail;
	public static String rFahrzeug = "", rTermin = "", rAbholTermin = "", rWish = "";
	// Reklamation
	public static int resaved, reTel, reMail;
	public static String reWish = "", reFahrzeug = "";
	public static int rDatum1, rDatum2, rDatum3, rDatum4, rDatum5, rDatum6, rDatum7, rDatum8,
			rDatum9, rDatum10, rDatum11, rDatum12, rDatum13, rDatum14, rDatum15, rDatum16;
	// Reifenanfrage
	public static int rasaved, raAlu, raStahl, raReifen, raWinter, raSommer, raGanz, raTel, raMail, raAnzahl;
	public static String raWish = "", raGroesse = "", raFahrzeug = "";
	// ServiceTermin / PickerlTermin / Vector_ServiceTermin
	public static int ssaved, sWarten, sErsatz, sTel, SMail;
	public static String sFahrzeug = "", sKm = "", sTermin = "", sAbholTermin = "", sWish = "",
			sErsatzmobilitaet = "", sErsatzmobilitaetId = "";
	// Sonstiges
	public static int zusaved, zuTel, zuMail;
	public static String zuWish = "";
	// Unfall
	public static int unsaved, unbereit, unersatz, unbilder;
	public static String unFahrzeug = "", unWish = "";
	// Bewertungssystem_Bewertung
	public static boolean bewertung_saved = false;
	public static int bewertung_frage1, bewertung_frage2, bewertung_frage3, bewertung_frage4,
			bewertung_frage5, bewertung_frage6, bewertung_frage7, bewertung_frage8,
			bewertung_frage9, bewertung_frage10, bewertung_frage11, bewertung_frage12;
	public static String bemerkung = "";
	// Kamera (Unfall/Panne)
	public static int bilder = 0;
	public static boolean fromcamera = false;
	public static String uri = "";

	// ---- Fahrzeugsuche (AutoScout24 / mobile.de) ----
	public static String Preis = "", Km = "", checked = "";
	/**
	 * No array is allocated here; every one stays null until a search assigns it.
	 */
	public static String[] Search_marke, Search_modell, Search_preis, Search_km, Search_pic, Search_ids,
			Search_url, Search_init_reg, Search_Urls, Search_Link, Search_EZ, Search_EEC, Search_Emission,
			Search_EFC_inner, Search_EFC_outer, Search_EFC_combined, Search_ID_;
	/**
	 * Null until a search result is cached here.
	 */
	public static Mobile_Suche_Erweitert_GettersSetters cache_data = null;

	// ---- News, Videos ----
	public static String news_id = "0";
	public static int newsmodus = 0;
	public static int Video = 0;
	public static String Videolink = "";
	public static String selected_Video_Hersteller = "";

	// ---- Fußball (dpa-Ticker) ----
	public static int Tickerliga = 1;
	public static int spieltag = 1;
	public static String eventid = "0";
	public static boolean isalarm = false;
	public static String summary = "", summary1 = "", summary2 = "", summary3 = "";

	// ---- Formel 1 (Saison 2014) ----
	public static int modus = 0;
	public static String Ergebnis = "", Live = "", Phase1 = "", Phase2 = "", Phase3 = "", FahrerErgebnisse = "", TeamErgebnisse = "";
	public static int rennNummer = 0;
	/**
	 * rennDatum, rennLand, rennOrt, rennStrecke, Streckenlänge and Renndistanz each hold 19
	 * entries in the same order, so one index picks the same race across all of them.
	 */
	public static String[] rennDatum = { "16.03.2014", "30.03.2014", "06.04.2014", "20.04.2014", "11.05.2014", "25.05.2014", "08.06.2014", "22.06.2014", "06.07.2014", "20.07.2014", "27.07.2014", "24.08.2014", "07.09.2014", "21.09.2014", "05.10.2014", "12.10.2014", "02.11.2014", "09.11.2014", "23.11.2014" };
	public static String[] rennLand = { "Australien", "Malaysia", "Bahrain", "China", "Spanien", "Monaco", "Kanada", "Österreich", "Großbritannien", "Deutschland", "Ungarn", "Belgien", "Italien", "Singapur", "Japan", "Russland", "USA", "Brasilien", "Abu Dhabi" };
	public static String[] rennOrt = { "Melbourne", "Sepang", "Sakhir", "Shanghai", "Barcelona", "Monte Carlo", "Montréal", "Spielberg", "Silverstone", "Hockenheim", "Budapest", "Spa-Francorchamps", "Monza", "Singapur", "Suzuka", "Sotschi", "Austin", "São Paulo", "Yas Marina" };
	public static String[] rennStrecke = { "Albert Park Circuit", "Sepang International Circuit", "Bahrain International Circuit", "Shanghai International Circuit", "Circuit de Catalunya", "Circuit de Monaco", "Circuit Gilles Villeneuve", "Red Bull Ring", "Silverstone Circuit", "Hockenheimring", "Hungaroring", "Circuit de Spa-Francorchamps", "Autodromo Nazionale Monza", "Marina Bay Street Circuit", "Suzuka Circuit", "Sochi Autodrom", "Circuit of the Americas", "Autódromo José Carlos Pace", "Yas Marina Circuit" };
	public static String[] Streckenlänge = { "5,303 km", "5,543 km", "5,412 km", "5,451 km", "4,655 km", "3,340 km", "4,361 km", "4,326 km", "5,891 km", "4,574 km", "4,381 km", "7,004 km", "5,793 km", "5,065 km", "5,807 km", "5,848 km", "5,513 km", "4,309 km", "5,554 km" };
	public static String[] Renndistanz = { "58 Runden / 307,574 km", "56 Runden / 310,408 km", "57 Runden / 308,238 km", "56 Runden / 305,066 km", "66 Runden / 307,104 km", "78 Runden / 260,286 km", "70 Runden / 305,270 km", "71 Runden / 307,020 km", "52 Runden / 306,198 km", "67 Runden / 306,458 km", "70 Runden / 306,630 km", "44 Runden / 308,052 km", "53 Runden / 306,720 km", "61 Runden / 308,828 km", "53 Runden / 307,471 km", "53 Runden / 309,745 km", "56 Runden / 308,405 km", "71 Runden / 305,909 km", "55 Runden / 305,355 km" };
	/**
	 * Sized 19 to match the race arrays; the static block below fills every slot.
	 */
	public static int[] rennBild = new int[19], Weltkarte = new int[19], streckenBilder = new int[19];
	public static int TeamInfo = 0;
	/**
	 * Team, Fahrer1, Fahrer2, FahrerInfo1, FahrerInfo2, TeamText and Auto each hold 11 entries in
	 * the same order, so one index names one team, its two drivers and its car; TeamLogo below is
	 * sized 11 to match.
	 */
	public static String[] Team = { "Mercedes AMG Petronas", "Infiniti Red Bull Racing", "Williams Martini Racing", "Scuderia Ferrari", "McLaren Mercedes", "Sahara Force India", "Scuderia Toro Rosso", "Lotus F1 Team", "Marussia F1 Team", "Sauber F1 Team", "Caterham F1 Team" };
	public static int[] TeamLogo = new int[11];
	public static String[] Fahrer1 = { "Lewis Hamilton", "Daniel Ricciardo", "Valtteri Bottas", "Fernando Alonso", "Jenson Button", "Nico Hülkenberg", "Daniil Kvyat", "Romain Grosjean", "Jules Bianchi", "Adrian Sutil", "Kamui Kobayashi" };
	public static String[] Fahrer2 = { "Nico Rosberg", "Sebastian Vettel", "Felipe Massa", "Kimi Räikkönen", "Kevin Magnussen", "Sergio Pérez", "Jean-Éric Vergne", "Pastor Maldonado", "Max Chilton", "Esteban Gutiérrez", "Marcus Ericsson" };
	public static String[] FahrerInfo1 = { "Lewis Hamilton<br/>Nation: Großbritannien", "Daniel Ricciardo<br/>Nation: Australien", "Valtteri Bottas<br/>Nation: Finnland", "Fernando Alonso<br/>Nation: Spanien", "Jenson Button<br/>Nation: Großbritannien", "Nico Hülkenberg<br/>Nation: Deutschland", "Daniil Kvyat<br/>Nation: Russland", "Romain Grosjean<br/>Nation: Frankreich", "Jules Bianchi<br/>Nation: Frankreich", "Adrian Sutil<br/>Nation: Deutschland", "Kamui Kobayashi<br/>Nation: Japan" };
	public static String[] FahrerInfo2 = { "Nico Rosberg<br/>Nation: Deutschland", "Sebastian Vettel<br/>Nation: Deutschland", "Felipe Massa<br/>Nation: Brasilien", "Kimi Räikkönen<br/>Nation: Finnland", "Kevin Magnussen<br/>Nation: Dänemark", "Sergio Pérez<br/>Nation: Mexiko", "Jean-Éric Vergne<br/>Nation: Frankreich", "Pastor Maldonado<br/>Nation: Venezuela", "Max Chilton<br/>Nation: Großbritannien", "Esteban Gutiérrez<br/>Nation: Mexiko", "Marcus Ericsson<br/>Nation: Schweden" };
	public static String[] TeamText = { "Mercedes AMG Petronas<br/>Sitz: Brackley (GB)", "Infiniti Red Bull Racing<br/>Sitz: Milton Keynes (GB)", "Williams Martini Racing<br/>Sitz: Grove (GB)", "Scuderia Ferrari<br/>Sitz: Maranello (I)", "McLaren Mercedes<br/>Sitz: Woking (GB)", "Sahara Force India<br/>Sitz: Silverstone (GB)", "Scuderia Toro Rosso<br/>Sitz: Faenza (I)", "Lotus F1 Team<br/>Sitz: Enstone (GB)", "Marussia F1 Team<br/>Sitz: Banbury (GB)", "Sauber F1 Team<br/>Sitz: Hinwil (CH)", "Caterham F1 Team<br/>Sitz: Leafield (GB)" };
	public static String[] Auto = { "<font face='Arial' size='2'>Mercedes F1 W05 Hybrid<br/>Motor: Mercedes</font>", "<font face='Arial' size='2'>Red Bull RB10<br/>Motor: Renault</font>", "<font face='Arial' size='2'>Williams FW36<br/>Motor: Mercedes</font>", "<font face='Arial' size='2'>Ferrari F14 T<br/>Motor: Ferrari</font>", "<font face='Arial' size='2'>McLaren MP4-29<br/>Motor: Mercedes</font>", "<font face='Arial' size='2'>Force India VJM07<br/>Motor: Mercedes</font>", "<font face='Arial' size='2'>Toro Rosso STR9<br/>Motor: Renault</font>", "<font face='Arial' size='2'>Lotus E22<br/>Motor: Renault</font>", "<font face='Arial' size='2'>Marussia MR03<br/>Motor: Ferrari</font>", "<font face='Arial' size='2'>Sauber C33<br/>Motor: Ferrari</font>", "<font face='Arial' size='2'>Caterham CT05<br/>Motor: Renault</font>" };
	public static int WeltMeisterListe = 0, WeltMeisterGesamt = 0, KonstrukteurListe = 0;
	/**
	 * Each of these three arrays holds a single HTML string shown as one block of text.
	 */
	public static String[] Weltmeisterliste = { "<font face='Arial' size='2'><b>Fahrer-Weltmeister</b><br/>2013 Sebastian Vettel (Red Bull)<br/>2012 Sebastian Vettel (Red Bull)<br/>2011 Sebastian Vettel (Red Bull)<br/>2010 Sebastian Vettel (Red Bull)<br/>2009 Jenson Button (Brawn)<br/>2008 Lewis Hamilton (McLaren)<br/>2007 Kimi Räikkönen (Ferrari)<br/>2006 Fernando Alonso (Renault)<br/>2005 Fernando Alonso (Renault)<br/>2004 Michael Schumacher (Ferrari)<br/>2003 Michael Schumacher (Ferrari)<br/>2002 Michael Schumacher (Ferrari)<br/>2001 Michael Schumacher (Ferrari)<br/>2000 Michael Schumacher (Ferrari)</font>" };
	public static String[] Weltmeistergesamt = { "<font face='Arial' size='2'><b>Titel je Fahrer</b><br/>7 Michael Schumacher<br/>5 Juan Manuel Fangio<br/>4 Alain Prost<br/>4 Sebastian Vettel<br/>3 Jack Brabham<br/>3 Jackie Stewart<br/>3 Niki Lauda<br/>3 Nelson Piquet<br/>3 Ayrton Senna<br/>2 Alberto Ascari<br/>2 Graham Hill<br/>2 Jim Clark<br/>2 Emerson Fittipaldi<br/>2 Mika Häkkinen<br/>2 Fernando Alonso</font>" };
	public static String[] Konstrukteurliste = { "<font face='Arial' size='2'><b>Konstrukteurs-Weltmeister</b><br/>2010-2013 Red Bull<br/>2009 Brawn GP<br/>2007, 2008 Ferrari<br/>2005, 2006 Renault<br/>1999-2004 Ferrari<br/><br/><b>Titel gesamt</b><br/>16 Ferrari<br/>9 Williams<br/>8 McLaren<br/>7 Lotus<br/>4 Red Bull</font>" };

	static {
		// The static block runs after every field initialiser above it, so the arrays already have
		// their lengths of 19 and 11. Every slot gets the same drawable, so a screen indexing by
		// race or team shows one shared picture unless some code writes another id into the slot.
		java.util.Arrays.fill(rennBild, R.drawable.fw_f1_rennen);
		java.util.Arrays.fill(Weltkarte, R.drawable.fw_f1_weltkarte);
		java.util.Arrays.fill(streckenBilder, R.drawable.fw_f1_strecke);
		java.util.Arrays.fill(TeamLogo, R.drawable.fw_f1_team);
	}

	// Flurry-Schlüssel, setflurrykey ändert ihn für einzelne Mandanten
	private static String flurrykey = BuildConfig.AppFlurryId;

	// ---- Farbwelten 1 bis 12; unbekannte Werte nehmen Farbwelt 1 ----

	/** Hintergrund der Bildschirme. */
	public static int getbackground(int farbe) {
		// The array is rebuilt on every call. farbe 5 gives index 4 and so fw_hintergrund_5; 0,
		// negative values and 13 all give index 0.
		int[] r = { R.drawable.fw_hintergrund_1, R.drawable.fw_hintergrund_2, R.drawable.fw_hintergrund_3, R.drawable.fw_hintergrund_4, R.drawable.fw_hintergrund_5, R.drawable.fw_hintergrund_6,
				R.drawable.fw_hintergrund_7, R.drawable.fw_hintergrund_8, R.drawable.fw_hintergrund_9, R.drawable.fw_hintergrund_10, R.drawable.fw_hintergrund_11, R.drawable.fw_hintergrund_12 };
		// The range check keeps the index inside the twelve entries, so no colour number can throw
		// ArrayIndexOutOfBoundsException. Adding a thirteenth colour world means adding an array
		// entry and raising the bound 12 in every colour method here.
		return r[farbe >= 1 && farbe <= 12 ? farbe - 1 : 0];
	}

	/** Hintergrund der Auswahl-Knöpfe. */
	public static int getauswahl(int farbe) {
		// Same clamp as getbackground: values outside 1 to 12 give the first selection background.
		int[] r = { R.drawable.fw_auswahl_1, R.drawable.fw_auswahl_2, R.drawable.fw_auswahl_3, R.drawable.fw_auswahl_4, R.drawable.fw_auswahl_5, R.drawable.fw_auswahl_6,
				R.drawable.fw_auswahl_7, R.drawable.fw_auswahl_8, R.drawable.fw_auswahl_9, R.drawable.fw_auswahl_10, R.drawable.fw_auswahl_11, R.drawable.fw_auswahl_12 };
		return r[farbe >= 1 && farbe <= 12 ? farbe - 1 : 0];
	}

	/** Hintergrund der Listenzeilen (Mitarbeiter, Fahrzeuge, Service-Arbeiten). */
	public static int getauswahlpersonal(int farbe) {
		// Returns exactly the drawable of getauswahl, so list rows and selection buttons share one
		// background per colour world.
		return getauswahl(farbe);
	}

	/** Checkbox (Selektor: leer / Haken in der Farbe der Farbwelt). */
	public static int getcheckboxcolor(int farbe) {
		// Same clamp as the other colour lookups; farbe 12 gives fw_checkbox_12.
		int[] r = { R.drawable.fw_checkbox_1, R.drawable.fw_checkbox_2, R.drawable.fw_checkbox_3, R.drawable.fw_checkbox_4, R.drawable.fw_checkbox_5, R.drawable.fw_checkbox_6,
				R.drawable.fw_checkbox_7, R.drawable.fw_checkbox_8, R.drawable.fw_checkbox_9, R.drawable.fw_checkbox_10, R.drawable.fw_checkbox_11, R.drawable.fw_checkbox_12 };
		return r[farbe >= 1 && farbe <= 12 ? farbe - 1 : 0];
	}

	/** Schriftfarbe der Überschriften. */
	public static int getfontcolor(int farbe) {
		// ARGB values with alpha FF, so they are fully opaque and can be set as a text colour
		// directly; farbe 3 gives 0xFFB3261E.
		int[] c = { 0xFF1E5AA8, 0xFF5F6B75, 0xFFB3261E, 0xFFB35400, 0xFF1B5E20, 0xFF6A1B9A,
				0xFF2E7D32, 0xFF7B1F2E, 0xFF102A5C, 0xFF333333, 0xFF00707A, 0xFF6D4C41 };
		return c[farbe >= 1 && farbe <= 12 ? farbe - 1 : 0];
	}

	/** Schriftfarbe der Inhalte (dunkle Abstufung der Farbwelt). */
	public static int getfontcontentcolor(int farbe) {
		// Entries line up with getfontcolor, so the same farbe gives the heading colour there and
		// this darker content colour here.
		int[] c = { 0xFF0F2D54, 0xFF2F353A, 0xFF59130F, 0xFF592A00, 0xFF0D2F10, 0xFF350D4D,
				0xFF173E19, 0xFF3D0F17, 0xFF08152E, 0xFF1A1A1A, 0xFF00383D, 0xFF362620 };
		return c[farbe >= 1 && farbe <= 12 ? farbe - 1 : 0];
	}

	/**
	 * Icon des Bereichs (Constants.bereich, gesetzt vom HauptMenu: 1 Mein Autohaus, 2 Mein Team,
	 * 3 Termine, 4 Service & Teile, 5 Verkauf, 6 Mietwagen, 7 Notruf, 8 Infotainment, 9 News,
	 * 10 QR-Code, 11 Daten aktualisieren, 12 Allgemein/Kundenkarte, 13 Einstellungen). Die Icons
	 * sind dunkel und auf allen Farbwelt-Hintergründen lesbar.
	 */
	public static int geticon(int farbe, int bereich) {
		// Only bereich picks the icon; bereich 1, 0 and any value outside 2 to 13 fall through to
		// the default icon.
		switch (bereich) {
		case 2: return R.drawable.fw_icon_team;
		case 3: return R.drawable.fw_icon_termine;
		case 4: return R.drawable.fw_icon_service;
		case 5: return R.drawable.android_icon_verkauf;
		case 6: return R.drawable.fw_icon_mietwagen;
		case 7: return R.drawable.fw_icon_notruf;
		case 8: return R.drawable.fw_icon_infotainment;
		case 9: return R.drawable.fw_icon_news;
		case 10: return R.drawable.fw_icon_qrcode;
		case 11: return R.drawable.fw_icon_update;
		case 12: return R.drawable.android_icon_allgemein;
		case 13: return R.drawable.fw_icon_einstellungen;
		default: return R.drawable.fw_icon_autohaus;
		}
	}

	/** Startbild (Logo) des Mandanten. */
	public static int getStartBild(int mandant) {
		// Mandants without a case fall back to BuildConfig.APP_Hauptmenu_Logo, the value
		// App_LogoHauptmenue also starts with.
		switch (mandant) {
		case 9: return R.drawable.logo_wiens2x;
		case 11: return R.drawable.logo_kehm2x;
		case 13: return R.drawable.logo_amw2x;
		case 17: return R.drawable.logo_raith2x;
		case 19: return R.drawable.logo_heusel2x;
		case 21: return R.drawable.logo_autotag2x;
		case 22: return R.drawable.logo_kruell2x;
		case 27: return R.drawable.logo_freier2x;
		default: return BuildConfig.APP_Hauptmenu_Logo;
		}
	}

	/**
	 * Auslastung in Prozent, ab der ein Kalendertag rot ist (Terminkalender_Rot des Standorts;
	 * leerer Standort = Terminstandort). Ohne Wert ist nur ein voller Tag rot.
	 */
	public static int getHrfRot(String standort) {
		// An empty standort falls back to Terminstandort as text, so Terminstandort 3 is looked up
		// as "3" among the ids.
		int pos = getStandortPosition(standort.length() > 0 ? standort : String.valueOf(Terminstandort));
		try {
			// An unknown standort gives pos -1, so get(-1) throws IndexOutOfBoundsException; an
			// empty or non-numeric entry throws NumberFormatException. Both are RuntimeExceptions
			// and lead to the fallback below.
			return Integer.parseInt(StartScreen.data1.getTerminkalender_Rot().get(pos));
		} catch (RuntimeException e) {
			// With 100 percent as the threshold, only a fully booked day crosses it.
			return 100;
		}
	}

	/** Auslastung in Prozent, ab der ein Kalendertag gelb ist (Terminkalender_Gelb), sonst wie Rot. */
	public static int getHrfGelb(String standort) {
		// Same lookup and fallback as getHrfRot, but it reads the Gelb list at the same position.
		int pos = getStandortPosition(standort.length() > 0 ? standort : String.valueOf(Terminstandort));
		try {
			return Integer.parseInt(StartScreen.data1.getTerminkalender_Gelb().get(pos));
		} catch (RuntimeException e) {
			return 100;
		}
	}

	// ---- Standorte (StartScreen.data1 aus Standorte.xml) ----

	/** Index des Standorts mit dieser ID in den Standorte-Listen, -1 wenn unbekannt. */
	public static int getStandortPosition(String standort) {
		// List.indexOf compares with equals, so "03" does not match "3", and with duplicate ids
		// the first one wins. The position indexes every parallel list of data1, such as the
		// names, the mail addresses and both Terminkalender lists.
		return StartScreen.data1.getId().indexOf(standort);
	}

	/** Bezeichnung des Standorts, "" wenn unbekannt. */
	public static String getStandortName(String standort) {
		int pos = getStandortPosition(standort);
		// The pos check avoids get(-1), which would throw.
		return pos < 0 ? "" : StartScreen.data1.getStandortbezeichnung().get(pos);
	}

	/** Mail-Adresse für Terminanfragen an diesen Standort, "" wenn unbekannt. */
	public static String getStandortTerminMail(String standort) {
		int pos = getStandortPosition(standort);
		// Same guard as getStandortName, so an unknown id gives "" and not an exception.
		return pos < 0 ? "" : StartScreen.data1.getTermin_EMail().get(pos);
	}

	// ---- Internet ----

	/** Prüft die Verbindung ohne Meldung (Aufrufer melden selbst). */
	public static boolean Internet(Context context) {
		// A missing ConnectivityManager counts as offline instead of throwing.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Without an active network getActiveNetworkInfo returns null, and the result is false.
		return info != null && info.isConnected();
	}

	/** Prüft die Verbindung und meldet auf activity, wenn keine besteht. */
	public static boolean Internet(Context context, Activity activity) {
		boolean da = Internet(context);
		if (!da) {
			// show() does not block: the method returns false at once, and the OK button only
			// closes the dialog because it has no listener.
			new AlertDialog.Builder(activity).setTitle("Keine Internetverbindung ...")
					.setMessage("Für diese Funktion wird eine Internetverbindung benötigt. Bitte prüfen Sie Ihre Verbindung.")
					.setPositiveButton("OK", null).show();
		}
		return da;
	}

	/** Prüft die Verbindung; bei meldung wird der Nutzer informiert, wenn keine besteht. */
	public static boolean Internet(Activity activity, boolean meldung) {
		// An Activity is a Context, so the one-argument call picks the overload that checks
		// without a message.
		return meldung ? Internet(activity, activity) : Internet(activity);
	}

	// ---- Meldungen: Benutzerdaten, Fahrzeugdaten, Zustimmung ----

	/** Benutzerdaten fehlen: führt zur Eingabe (Benutzerstammdaten, vorher ggf. Zustimmung). */
	public static void benutzermeldung(final Activity activity) {
		// setCancelable(false) stops back and outside taps from closing the dialog; Abbrechen has
		// no listener, so it only closes the dialog and the user stays on the current screen.
		new AlertDialog.Builder(activity).setTitle("Benutzer-Daten fehlen")
				.setMessage("Für diese Funktion benötigen wir Ihre Benutzer-Daten. Möchten Sie diese jetzt eintragen?")
				.setCancelable(false)
				.setPositiveButton("Eintragen", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Goes through the consent check first, so Benutzerstammdaten only opens
						// once storing data has been agreed to.
						zustimmungmeldung(activity, Benutzerstammdaten.class);
					}
				}).setNegativeButton("Abbrechen", null).show();
	}

	/** Fahrzeugdaten fehlen: führt zur Eingabe (Fahrzeugdaten, vorher ggf. Zustimmung). */
	public static void fahrzeugmeldung(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("Fahrzeug-Daten fehlen")
				.setMessage("Für diese Funktion benötigen wir die Daten Ihres Fahrzeugs. Möchten Sie diese jetzt eintragen?")
				.setCancelable(false)
				.setPositiveButton("Eintragen", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Same chain as benutzermeldung, ending at Fahrzeugdaten.
						zustimmungmeldung(activity, Fahrzeugdaten.class);
					}
				}).setNegativeButton("Abbrechen", null).show();
	}

	/**
	 * Öffnet ziel, sobald der Speicherung der Daten zugestimmt ist (globale_variablen.Zustimmung,
	 * Mandant 14 und 20 ohne Zustimmung); sonst wird erst die Zustimmung erfragt. Einstellungen
	 * schreibt die Zustimmung (Constants.zustimmung) in die Datenbank.
	 */
	public static void zustimmungmeldung(final Activity activity, final Class<?> ziel) {
		// The in-memory flag and the two mandant exceptions are checked first; the database is
		// only read when all three are false.
		boolean zugestimmt = zustimmung || Mandant == 14 || Mandant == 20;
		if (!zugestimmt) {
			SQLiteDatabase db = erstelleDatenbank(activity);
			// Only the first row counts: an empty table makes moveToFirst false, so consent is
			// missing, and any non-zero value counts as consent.
			Cursor c = db.rawQuery("SELECT Zustimmung FROM globale_variablen", null);
			zugestimmt = c.moveToFirst() && c.getInt(0) != 0;
			// Cursor and database are closed before any screen starts, so neither stays open when
			// this activity finishes.
			c.close();
			db.close();
		}
		if (zugestimmt) {
			activity.startActivity(new Intent(activity, ziel));
			// Finishing takes the calling screen off the back stack, so back from ziel does not
			// return to it.
			activity.finish();
			return;
		}
		new AlertDialog.Builder(activity).setTitle("Datenschutz")
				.setMessage("Ihre Daten werden nur auf diesem Gerät gespeichert und nur mit Ihren Anfragen an Ihr Autohaus übermittelt. Stimmen Sie der Speicherung zu?")
				.setCancelable(false)
				.setPositiveButton("Zustimmen", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only the in-memory flag is set here; nothing is written to the database,
						// so after a restart the prompt comes back unless another screen stores
						// the consent.
						zustimmung = true;
						activity.startActivity(new Intent(activity, ziel));
						activity.finish();
					}
				}).setNegativeButton("Ablehnen", null).show();
	}

	// ---- Telefon ----

	/** true, wenn die App anrufen darf (CALL_PHONE). */
	public static boolean waehlenErlaubt(Context context) {
		// ContextCompat also works on releases without runtime permissions; there a permission
		// declared in the manifest counts as granted.
		return ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
	}

	/** Fragt CALL_PHONE an; das Ergebnis kommt in onRequestPermissionsResult mit requestCode. */
	public static void callPermisson(Activity activity, int requestCode) {
		// The activity's onRequestPermissionsResult receives this requestCode, so it can tell this
		// request apart from others.
		ActivityCompat.requestPermissions(activity, new String[] { android.Manifest.permission.CALL_PHONE }, requestCode);
	}

	// ---- Flurry ----

	/**
	 * Sets cal, whose hour is already set, to that full hour and moves it to the next day when that
	 * time has passed: the first time a daily alarm goes off.
	 */
	public static void ersterAlarm(Calendar cal) {
		// Only minute, second and millisecond are cleared; date and hour must already be set on
		// cal.
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// The check uses <=, so a time equal to now also moves on. With the hour set to 9: at
		// 10:15 today's 09:00 has passed and cal becomes 09:00 tomorrow; at 08:30 it stays at
		// 09:00 today.
		if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	public static void setflurrykey(String key) {
		// Only sessions started afterwards use the new key, so call this before startflurry.
		flurrykey = key;
	}

	public static void startflurry(Context context) {
		// Uses the key current at call time, from BuildConfig unless setflurrykey changed it.
		FlurryAgent.onStartSession(context, flurrykey);
	}

	public static void logflurry(String event) {
		FlurryAgent.logEvent(event);
	}

	// ---- Datenbank, Kundenkarte, Netz ----

	/** Öffnet (oder legt an) die Datenbank "Daten" der App. */
	public static SQLiteDatabase erstelleDatenbank(Context context) {
		// Every caller opens the same file "Daten", so all screens share one database; the caller
		// owns the returned handle and must close it.
		return context.openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
	}

	/**
	 * Text zur Kundenkarte (SharedPreferences Kundenkarte1..3), deren Kennzeichen zum Kennzeichen
	 * passt (ohne Leerzeichen, Bindestriche, Groß-/Kleinschreibung); "" ohne passende Karte.
	 */
	public static String pruefeKennzeichen(Context context, String kennzeichen) {
		// Spaces and hyphens are removed and letters upper-cased, so "ab-c 12" becomes "ABC12";
		// null becomes "".
		String kz = kennzeichen == null ? "" : kennzeichen.replaceAll("[\\s-]", "").toUpperCase(Locale.GERMAN);
		for (String karte : new String[] { "Kundenkarte1", "Kundenkarte2", "Kundenkarte3" }) {
			SharedPreferences daten = context.getSharedPreferences(karte, 0);
			String kartenKz = daten.getString("Kennzeichen", "").replaceAll("[\\s-]", "").toUpperCase(Locale.GERMAN);
			// The length check keeps an empty plate from matching a card without a Kennzeichen,
			// which also normalises to "".
			if (kz.length() > 0 && kz.equals(kartenKz)) {
				// Cards are checked in the order 1, 2, 3, and the first match returns an HTML
				// fragment; missing keys come out as "" through the getString defaults.
				return "<br/><b>Kundenkarte:</b> " + daten.getString("KartenTyp", "") + " " + daten.getString("KartenName", "")
						+ "<br/>Karten-Nr.: " + daten.getString("Mandant", "") + "-" + daten.getString("KKNR", "")
						+ "<br/>Status: " + daten.getString("Status", "") + "<br/>";
			}
		}
		return "";
	}

	/** User-Agent der Download-Anfragen. */
	public static String useragent() {
		// Built as "MeinAutohaus/" + version name + " (Android " + release + "; " + model + ")",
		// for example "MeinAutohaus/<version> (Android <release>; <model>)".
		return "MeinAutohaus/" + BuildConfig.VERSION_NAME + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	/** Lädt ein Bild verkleinert (höchstens etwa 70 Pixel Kantenlänge), null wenn es fehlt. */
	public static Bitmap decodeFile(File f) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// With inJustDecodeBounds the first pass only fills outWidth and outHeight and
			// allocates no pixels.
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			int scale = 1;
			// The scale doubles while halving it again keeps both sides at 70 or more: for
			// 1000x800 it goes 1, 2, 4, 8 and stops at 8 because 1000/8/2 is 62; the result is
			// about 125x100. A failed bounds read leaves the sizes at -1, so the scale stays 1.
			while (o.outWidth / scale / 2 >= 70 && o.outHeight / scale / 2 >= 70) {
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			// The second pass reads the file again, because the first stream is used up, and
			// decodes with inSampleSize set to the power of two found above.
			Bitmap bm = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			return bm;
		} catch (Exception e) {
			// A missing file, a read error or any other exception gives null.
			return null;
		}
	}

	// ---- Kalender ----

	/** Tage im Monat (monat 0 = Januar). */
	public static int getDaysInMonth(int monat, int jahr) {
		// Month 1 gives 29 in a leap year and 28 otherwise; getActualMaximum takes leap years into
		// account.
		return new GregorianCalendar(jahr, monat, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Leere Kalenderfelder vor dem ersten Tag (Datum "dd.MM.yyyy"), Woche ab Montag. */
	public static int gettItemsToAddAtStart(String datum) {
		// Calendar numbers the week 1 for Sunday up to 7 for Saturday; adding 5 modulo 7 makes
		// Monday the first column: Monday (2) gives 0 blank cells, Wednesday (4) gives 2, Sunday
		// (1) gives 6.
		return (wochentag(datum) + 5) % 7;
	}

	/**
	 * Leere Kalenderfelder nach dem letzten Tag (Datum "dd.MM.yyyy") bis Sonntag plus eine leere
	 * Woche, so dass jeder Monat sechs Zeilen hat; die Kalender ziehen die Woche wieder ab,
	 * wenn der Monat selbst sechs Zeilen braucht.
	 */
	public static int gettItemsToAddAtEnd(String datum) {
		// Used with the last day of the month: Sunday gives 6-6+7 = 7 and Wednesday 6-2+7 = 11. A
		// 31-day month that starts on Monday ends on Wednesday, giving 0 + 31 + 11 = 42 cells, six
		// rows of seven.
		return 6 - (wochentag(datum) + 5) % 7 + 7;
	}

	/** Wochentag zu "dd.MM.yyyy" (kurz: "Mo" … "So", sonst "Montag" …). */
	public static String getWochentag(String datum, boolean kurz) {
		String[] tage = { "Sonntag", "Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag" };
		// wochentag returns 1 to 7, so subtracting 1 gives the array index 0 to 6, with index 0
		// for Sunday.
		String tag = tage[wochentag(datum) - 1];
		// The short form is the first two letters: "Mittwoch" gives "Mi", "Sonntag" gives "So".
		return kurz ? tag.substring(0, 2) : tag;
	}

	// Calendar.DAY_OF_WEEK (1 = Sonntag) zu "dd.MM.yyyy"
	private static int wochentag(String datum) {
		// The dot is escaped because split takes a regex. Fewer than three parts throw
		// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
		String[] t = datum.split("\\.");
		// One is subtracted from the month because Calendar months start at 0; the calendar is
		// lenient, so an out-of-range day such as 32 rolls into the next month instead of failing.
		return new GregorianCalendar(Integer.parseInt(t[2].trim()), Integer.parseInt(t[1].trim()) - 1,
				Integer.parseInt(t[0].trim())).get(Calendar.DAY_OF_WEEK);
	}

	// ---- Fußball ----

	/**
	 * Datum bzw. Zeitraum eines Spieltags aus den von Spieltag geladenen Begegnungen der Liga,
	 * z. B. "22.08. - 24.08.2014"; "" ohne Begegnungen.
	 */
	public static String getSpieltagsdatum(int spieltag, int liga) {
		// Collects the date prefixes of every match in the round, so several matches on one day
		// produce repeated entries; only the first and last after sorting are used.
		ArrayList<String> tage = new ArrayList<String>();
		SpieltagGettersSetters d = Spieltag.data;
		// The loop stops at the shorter of the two lists and does not run at all while
		// Spieltag.data is null.
		for (int i = 0; d != null && i < d.getround().size() && i < d.getdate().size(); i++) {
			String datum = d.getdate().get(i);
			// The round is compared as text, so spieltag 5 matches "5" but not "05"; dates shorter
			// than ten characters are skipped.
			if (String.valueOf(spieltag).equals(d.getround().get(i)) && datum != null && datum.length() >= 10) {
				// Keeps the first ten characters as "yyyy-MM-dd", the layout the substring
				// positions below rely on.
				tage.add(datum.substring(0, 10));
			}
		}
		if (tage.isEmpty()) return "";
		// For this fixed-width form, string order is date order, so the first entry is the
		// earliest day and the last the latest.
		java.util.Collections.sort(tage);
		String von = tage.get(0), bis = tage.get(tage.size() - 1);
		String ende = bis.substring(8, 10) + "." + bis.substring(5, 7) + "." + bis.substring(0, 4);
		// Prefixes "YYYY-08-22" and "YYYY-08-24" give "22.08. - 24.08.YYYY"; if all matches fall
		// on one day, only the full date "24.08.YYYY" is returned.
		return von.equals(bis) ? ende : von.substring(8, 10) + "." + von.substring(5, 7) + ". - " + ende;
	}

	/** Vereinsname zur dpa-Team-ID (bekannt: 1 Leverkusen, 68 Hannover), sonst "Team <ID>". */
	public static String getTeamName(int id) {
		// Every other id gives "Team " followed by the number, so 7 gives "Team 7".
		switch (id) {
		case 1: return "Bayer 04 Leverkusen";
		case 68: return "Hannover 96";
		default: return "Team " + id;
		}
	}
}

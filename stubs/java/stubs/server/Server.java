/*
 * Stand-in for every server the app reads over http:// and that cannot be had here: the dealer
 * portal (/Daten/...), the news APIs (newsapi.php), the RSS feed, the dpa news, football and
 * Formula 1 feeds, the AutoScout24-style API (index.php, suche.php), the mobile.de API (refdata,
 * ad search, ad details), the customer-card API (kundenkarte.php, usedqrcode.php) and the static
 * map image. One HTTP server on 127.0.0.1:80; the app's host names reach it through
 * -Djdk.net.hosts.file=stubs/hosts. Content comes from the data files under stubs/data/.
 *
 * Server.start() also starts the FTP stand-in (Ftp) and the dealer system (Haendlersystem).
 * Settings: stubs.data (data folder, default stubs/data), stubs.ftp (FTP root, default
 * target/stubs-ftp), stubs.http.port (80), stubs.ftp.port (21).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Server {

	static final File DATEN = new File(System.getProperty("stubs.data", "stubs/data"));
	static final File FTP_WURZEL = new File(System.getProperty("stubs.ftp", "target/stubs-ftp"));
	static final int HTTP_PORT = Integer.getInteger("stubs.http.port", 80);

	private static HttpServer http;
	/** QR codes used since the start, on top of those the card file marks as used. */
	private static final Set<String> benutzteQrCodes = new HashSet<String>();

	/** Starts HTTP, FTP and the dealer system once; later calls do nothing. */
	public static synchronized void start() {
		if (http != null) {
			return;
		}
		try {
			new File(FTP_WURZEL, "Termin-Anfrage").mkdirs();
			new File(FTP_WURZEL, "Termin-Antwort").mkdirs();
			try {
				http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), HTTP_PORT), 50);
			} catch (BindException e) {
				// Port taken: the stand-ins already run in this JVM under another class loader (Robolectric).
				System.err.println("stubs.server: port " + HTTP_PORT + " belegt, Stand-ins laufen schon");
				return;
			}
			http.createContext("/", Server::bearbeite);
			http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-http");
				t.setDaemon(true);
				return t;
			}));
			// Threads inherit the daemon flag: started from a daemon thread, the dispatcher is one too.
			Thread starter = new Thread(() -> http.start());
			starter.setDaemon(true);
			starter.start();
			starter.join();
			Ftp.start();
			Haendlersystem.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops HTTP and FTP (the FTP library's threads are not daemons). */
	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
		Ftp.stop();
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("Stand-ins laufen: HTTP 127.0.0.1:" + HTTP_PORT + ", FTP 127.0.0.1:" + Ftp.PORT);
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- routing

	static class Antwort {
		int status;
		String typ;
		byte[] inhalt;
		String authenticate;

		Antwort(int status, String typ, byte[] inhalt) {
			this.status = status;
			this.typ = typ;
			this.inhalt = inhalt;
		}
	}

	static void bearbeite(HttpExchange ex) throws IOException {
		Antwort a;
		try {
			a = route(ex);
		} catch (Exception e) {
			e.printStackTrace();
			a = new Antwort(500, "text/plain", ("Fehler: " + e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", a.typ);
		if (a.authenticate != null) {
			ex.getResponseHeaders().set("WWW-Authenticate", a.authenticate);
		}
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(a.status, head ? -1 : a.inhalt.length);
		if (!head) {
			OutputStream os = ex.getResponseBody();
			os.write(a.inhalt);
			os.close();
		}
		ex.close();
	}

	static Antwort route(HttpExchange ex) throws Exception {
		String pfad = ex.getRequestURI().getPath();
		Map<String, String> par = parameter(ex);
		Matcher m;

		// Test switch: paths matching the property stubs.fehler answer 503.
		if (pfad.matches(System.getProperty("stubs.fehler", "$^"))) {
			return new Antwort(503, "text/plain", "Service Unavailable".getBytes(StandardCharsets.UTF_8));
		}
		if (pfad.equals("/Api/newsapi.php")) {
			return news(par.get("id"));
		}
		if (pfad.equals("/Api/as24-api/index.php")) {
			return as24Baum(par.get("dealer_id"));
		}
		if (pfad.equals("/Api/as24-api/suche.php")) {
			return as24Suche(par);
		}
		if (pfad.equals("/Api/kundenkarte.php")) {
			return kundenkarte(par.get("KKNR"));
		}
		if (pfad.equals("/Api/usedqrcode.php")) {
			return qrCode(par.get("KKNR"));
		}
		if ((m = Pattern.compile("/1\\.0\\.0/refdata/sites/GERMANY/classes/Car/makes/(?:([^/]+)/models/)?").matcher(pfad)).matches()) {
			return refdata(m.group(1));
		}
		if (pfad.equals("/1.0.0/ad/search")) {
			return zugangOk(ex) ? mobileSuche(par) : verweigert();
		}
		if ((m = Pattern.compile("/1\\.0\\.0/ad/([^/]+)").matcher(pfad)).matches()) {
			return zugangOk(ex) ? mobileAnzeige(m.group(1)) : verweigert();
		}
		if (pfad.equals("/maps/api/staticmap")) {
			return karte(par);
		}
		if (pfad.equals("/rss.xml")) {
			return datei(new File(DATEN, "rss.xml"), "text/xml; charset=utf-8");
		}
		if ((m = Pattern.compile(".*/Hrf/Werkstatt-Kapazitaeten/(\\w+)_(\\w+)\\.xml").matcher(pfad)).matches()) {
			return kapazitaet(m.group(1), m.group(2), false);
		}
		if ((m = Pattern.compile(".*/Werkstatt-Kapazitaeten/WK-(\\w+)-(\\w+)\\.xml").matcher(pfad)).matches()) {
			return kapazitaet(m.group(1), m.group(2), true);
		}
		if ((m = Pattern.compile(".*/Fahrzeug-Status/(?:FS-)?(\\w+)[_-](\\w+)\\.xml").matcher(pfad)).matches()) {
			// Hrf (<nr>_<st>.xml) and Vector (FS-<nr>-<st>.xml) read the same status list.
			return datei(new File(DATEN, "Daten/Hrf/Fahrzeug-Status/" + m.group(1) + "_" + m.group(2) + ".xml"), "text/xml");
		}
		if ((m = Pattern.compile("/Daten/.*Termin-Antwort/([\\w.-]+\\.xml)").matcher(pfad)).matches()) {
			return datei(new File(FTP_WURZEL, "Termin-Antwort/" + m.group(1)), "text/xml");
		}
		if (pfad.equals("/Daten/AppDaten/Status_Global.xml")) {
			return statusliste(new File(DATEN, "Daten/AppDaten"));
		}
		if ((m = Pattern.compile("/Daten/Mandanten/(\\w+)/Status_Mandant\\.xml").matcher(pfad)).matches()) {
			return statusliste(new File(DATEN, "Daten/Mandanten/" + m.group(1)));
		}
		if (pfad.matches("/(Daten|dpa|Apps|bilder|images-small)/.*") && !pfad.contains("..")) {
			return datei(new File(DATEN, pfad.replaceAll("/+", "/")), null);
		}
		return nichtGefunden();
	}

	/** Query string and, for POST, the form body (application/x-www-form-urlencoded). */
	static Map<String, String> parameter(HttpExchange ex) throws IOException {
		Map<String, String> par = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		String body = new String(lies(ex.getRequestBody()), StandardCharsets.UTF_8);
		for (String teil : ((q == null ? "" : q) + "&" + body).split("&")) {
			if (teil.isEmpty()) {
				continue;
			}
			int i = teil.indexOf('=');
			String name = i < 0 ? teil : teil.substring(0, i);
			String wert = i < 0 ? "" : teil.substring(i + 1);
			par.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(wert, "UTF-8"));
		}
		return par;
	}

	// ---------------------------------------------------------------- answers

	static Antwort nichtGefunden() {
		return new Antwort(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
	}

	static Antwort xml(String text, String typ) {
		return new Antwort(200, typ, text.getBytes(StandardCharsets.UTF_8));
	}

	static Antwort datei(File f, String typ) throws IOException {
		if (!f.isFile()) {
			return nichtGefunden();
		}
		if (typ == null) {
			String n = f.getName().toLowerCase();
			typ = n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".png") ? "image/png" : n.endsWith(".mp4") ? "video/mp4" : "text/xml";
		}
		return new Antwort(200, typ, Files.readAllBytes(f.toPath()));
	}

	/** p4 news for the Mandant (or app id) asked for; an unknown id gets an empty list. */
	static Antwort news(String id) throws IOException {
		File f = new File(DATEN, "news/" + id + ".xml");
		if (id == null || !id.matches("\\w+") || !f.isFile()) {
			return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n</root>\n", "text/xml; charset=utf-8");
		}
		return datei(f, "text/xml; charset=utf-8");
	}

	/** Brand/model tree: the catalogue cut down to the brands and models in the dealer's stock. */
	static Antwort as24Baum(String dealer) throws Exception {
		Set<String> marken = new HashSet<String>(), modelle = new HashSet<String>();
		for (Element fz : bestand(dealer)) {
			marken.add(text(fz, "brand_id"));
			modelle.add(text(fz, "model_id"));
		}
		Document katalog = lade("as24/katalog.xml");
		for (Element marke : kinder(katalog.getDocumentElement(), "brands")) {
			if (!marken.contains(text(marke, "ID"))) {
				marke.getParentNode().removeChild(marke);
				continue;
			}
			for (Element modell : kinder(marke, "brand_model")) {
				if (!modelle.contains(text(modell, "model_id"))) {
					modell.getParentNode().removeChild(modell);
				}
			}
		}
		return xml(schreibe(katalog.getDocumentElement()), "text/xml; charset=utf-8");
	}

	/** Search: the dealer's stock filtered by brand_id, model_id, price_to and mileage_to. */
	static Antwort as24Suche(Map<String, String> par) throws Exception {
		StringBuilder sb = new StringBuilder();
		int anzahl = 0;
		for (Element fz : bestand(par.get("dealer_id"))) {
			if (passt(par.get("brand_id"), text(fz, "brand_id")) && passt(par.get("model_id"), text(fz, "model_id"))
					&& hoechstens(text(fz, "price"), par.get("price_to")) && hoechstens(text(fz, "mileage"), par.get("mileage_to"))) {
				fz.removeChild(kinder(fz, "dealer_id").get(0));
				sb.append(schreibe(fz)).append('\n');
				anzahl++;
			}
		}
		return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n<results>" + anzahl + "</results>\n" + sb + "</root>\n",
				"text/xml; charset=utf-8");
	}

	static List<Element> bestand(String dealer) throws Exception {
		List<Element> liste = new ArrayList<Element>();
		for (Element fz : kinder(lade("as24/bestand.xml").getDocumentElement(), "vehicle")) {
			if (text(fz, "dealer_id").equals(dealer)) {
				liste.add(fz);
			}
		}
		return liste;
	}

	/** Card data for "<Mandant>-<KKNR>", or the app's error 10 when no such card exists. */
	static Antwort kundenkarte(String nummer) throws Exception {
		Element karte = karte(nummer);
		if (karte == null) {
			return xml("<ERROR><FEHLERCODE>10</FEHLERCODE><FEHLERTEXT>Kundenkarte " + nummer + " nicht gefunden</FEHLERTEXT></ERROR>\n",
					"text/xml; charset=utf-8");
		}
		karte.removeChild(kinder(karte, "QRCodeBenutzt").get(0));
		return xml(schreibe(karte) + "\n", "text/xml; charset=utf-8");
	}

	/** Marks the QR code of a card as used; error 1000 when it was used before, 10 when the card is unknown. */
	static Antwort qrCode(String nummer) throws Exception {
		Element karte = karte(nummer);
		if (karte == null) {
			return xml("<Error><Fehlercode>10</Fehlercode></Error>\n", "text/xml; charset=utf-8");
		}
		synchronized (benutzteQrCodes) {
			if (text(karte, "QRCodeBenutzt").equals("1") || !benutzteQrCodes.add(nummer)) {
				return xml("<Error><Fehlercode>1000</Fehlercode></Error>\n", "text/xml; charset=utf-8");
			}
		}
		return xml("<OK><KKNR>" + nummer + "</KKNR></OK>\n", "text/xml; charset=utf-8");
	}

	static Element karte(String nummer) throws Exception {
		for (Element k : kinder(lade("kundenkarten.xml").getDocumentElement(), "Kundenkarte")) {
			if ((text(k, "Mandant") + "-" + text(k, "KKNR")).equals(nummer)) {
				return k;
			}
		}
		return null;
	}

	/** mobile.de reference data: all makes, or the models of one make (404 for an unknown make). */
	static Antwort refdata(String marke) throws Exception {
		Document d = lade("mobile/refdata.xml");
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<reference-items>\n");
		for (Element m : kinder(d.getDocumentElement(), "item")) {
			if (m.getParentNode() != d.getDocumentElement()) {
				continue;
			}
			if (marke == null) {
				sb.append("<item key=\"").append(m.getAttribute("key")).append("\"/>\n");
			} else if (m.getAttribute("key").equalsIgnoreCase(marke)) {
				for (Element modell : kinder(m, "item")) {
					sb.append(schreibe(modell)).append('\n');
				}
				return xml(sb + "</reference-items>\n", "text/xml; charset=utf-8");
			}
		}
		return marke == null ? xml(sb + "</reference-items>\n", "text/xml; charset=utf-8") : nichtGefunden();
	}

	/** Ad search: make/model from classification, price.max, mileage.max, sorted by price, page.size ads. */
	static Antwort mobileSuche(Map<String, String> par) throws Exception {
		String marke = null, modell = null;
		Matcher m = Pattern.compile("refdata/classes/Car/makes/([^/]+)(?:/models/([^/]+))?").matcher(wert(par.get("classification")));
		if (m.matches()) {
			marke = m.group(1);
			modell = m.group(2);
		}
		List<Element> treffer = new ArrayList<Element>();
		for (Element ad : kinder(lade("mobile/anzeigen.xml").getDocumentElement(), "ad")) {
			if ((marke == null || attribut(ad, "make", "key").equalsIgnoreCase(marke))
					&& (modell == null || attribut(ad, "model", "key").equalsIgnoreCase(modell))
					&& hoechstens(attribut(ad, "consumer-price-amount", "value"), par.get("price.max"))
					&& hoechstens(attribut(ad, "mileage", "value"), par.get("mileage.max"))) {
				treffer.add(ad);
			}
		}
		final int richtung = "DESCENDING".equals(par.get("sort.order")) ? -1 : 1;
		treffer.sort((a, b) -> richtung * Double.compare(zahl(attribut(a, "consumer-price-amount", "value")),
				zahl(attribut(b, "consumer-price-amount", "value"))));
		int seite = par.containsKey("page.size") ? Integer.parseInt(par.get("page.size")) : 20;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result total=\"" + treffer.size() + "\">\n");
		for (Element ad : treffer.subList(0, Math.min(seite, treffer.size()))) {
			sb.append(schreibe(ad)).append('\n');
		}
		return xml(sb + "</result>\n", "text/xml; charset=utf-8");
	}

	static Antwort mobileAnzeige(String key) throws Exception {
		for (Element ad : kinder(lade("mobile/anzeigen.xml").getDocumentElement(), "ad")) {
			if (ad.getAttribute("key").equals(key)) {
				return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + schreibe(ad) + "\n", "text/xml; charset=utf-8");
			}
		}
		return nichtGefunden();
	}

	/** Basic auth against the accounts in mobile/zugaenge.txt (user:password per line). */
	static boolean zugangOk(HttpExchange ex) throws IOException {
		String kopf = ex.getRequestHeaders().getFirst("Authorization");
		if (kopf == null || !kopf.startsWith("Basic ")) {
			return false;
		}
		String paar = new String(Base64.getDecoder().decode(kopf.substring(6).trim()), StandardCharsets.UTF_8);
		for (String zeile : Files.readAllLines(new File(DATEN, "mobile/zugaenge.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!zeile.startsWith("#") && zeile.equals(paar)) {
				return true;
			}
		}
		return false;
	}

	static Antwort verweigert() {
		Antwort a = new Antwort(401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
		a.authenticate = "Basic realm=\"mobile.de\"";
		return a;
	}

	/** Static map: a PNG of the size asked for, coloured by maptype, with a marker at the centre. */
	static Antwort karte(Map<String, String> par) throws IOException {
		String[] groesse = wert(par.get("size")).split("x");
		int b = groesse.length == 2 ? Integer.parseInt(groesse[0]) : 640, h = groesse.length == 2 ? Integer.parseInt(groesse[1]) : 480;
		Map<String, Color> farben = new HashMap<String, Color>();
		farben.put("roadmap", new Color(0xE8E4D8));
		farben.put("satellite", new Color(0x3B5E2B));
		farben.put("terrain", new Color(0xC8D8A8));
		farben.put("hybrid", new Color(0x4A6B3A));
		Color grund = farben.containsKey(par.get("maptype")) ? farben.get(par.get("maptype")) : farben.get("roadmap");
		String[] mitte = wert(par.get("center")).replace(" ", "").split(",");
		double lat = mitte.length == 2 ? zahl(mitte[0]) : 0, lng = mitte.length == 2 ? zahl(mitte[1]) : 0;
		int zoom = par.containsKey("zoom") ? (int) zahl(par.get("zoom")) : 15;
		BufferedImage bild = new BufferedImage(b, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bild.createGraphics();
		g.setColor(grund);
		g.fillRect(0, 0, b, h);
		// Streets: a grid whose spacing grows with the zoom and whose offset follows the position.
		int abstand = Math.max(8, zoom * 6);
		int dx = (int) Math.abs(lng * 10000) % abstand, dy = (int) Math.abs(lat * 10000) % abstand;
		g.setColor(Color.WHITE);
		g.setStroke(new BasicStroke(3));
		for (int x = -dx; x < b; x += abstand) {
			g.drawLine(x, 0, x, h);
		}
		for (int y = -dy; y < h; y += abstand) {
			g.drawLine(0, y, b, y);
		}
		String markerFarbe = wert(par.get("markers")).replaceAll("color:(\\w+).*", "$1");
		g.setColor("red".equals(markerFarbe) ? Color.RED : Color.BLUE);
		g.fillOval(b / 2 - 10, h / 2 - 30, 20, 20);
		g.fillPolygon(new int[] { b / 2 - 9, b / 2 + 9, b / 2 }, new int[] { h / 2 - 17, h / 2 - 17, h / 2 }, 3);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(bild, "png", out);
		return new Antwort(200, "image/png", out.toByteArray());
	}

	/**
	 * Workshop capacity of a Mandant's location from today to the end of the month after next,
	 * from the weekday plan in werkstatt.properties (free capacity in %, Monday to Sunday).
	 * Hrf: Capacity = free %; Vector: Status 3 (green), 2 (yellow), 1 (red).
	 */
	static Antwort kapazitaet(String mandantnr, String standort, boolean vector) throws IOException {
		int[] plan = wochenplan(mandantnr, standort);
		if (plan == null) {
			return nichtGefunden();
		}
		Calendar tag = Calendar.getInstance();
		tag.set(Calendar.HOUR_OF_DAY, 12);
		Calendar ende = (Calendar) tag.clone();
		ende.set(Calendar.DAY_OF_MONTH, 1);
		// Test switch: stubs.monate sets how many months, from this one, the file lists.
		ende.add(Calendar.MONTH, Integer.getInteger("stubs.monate", 3));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Capacities>\n");
		for (; tag.before(ende); tag.add(Calendar.DAY_OF_MONTH, 1)) {
			int frei = frei(plan, tag.getTime());
			sb.append("\t<Date>").append(f.format(tag.getTime())).append("</Date>");
			sb.append(vector ? "<Status>" + ampel(frei) + "</Status>\n" : "<Capacity>" + frei + "</Capacity>\n");
		}
		return xml(sb + "</Capacities>\n", "text/xml");
	}

	static int[] wochenplan(String mandantnr, String standort) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(new File(DATEN, "werkstatt.properties"))) {
			p.load(in);
		}
		String zeile = p.getProperty(mandantnr + "_" + standort);
		if (zeile == null) {
			return null;
		}
		return Arrays.stream(zeile.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
	}

	static int frei(int[] plan, Date datum) {
		Calendar c = Calendar.getInstance();
		c.setTime(datum);
		return plan[(c.get(Calendar.DAY_OF_WEEK) + 5) % 7];
	}

	static int ampel(int frei) {
		return frei >= 40 ? 3 : frei >= 15 ? 2 : 1;
	}

	/** Status_Global.xml / Status_Mandant.xml: one entry per data file of the folder, dated by the file. */
	static Antwort statusliste(File ordner) {
		File[] dateien = ordner.listFiles(f -> f.isFile() && f.getName().endsWith(".xml"));
		if (dateien == null) {
			return nichtGefunden();
		}
		Arrays.sort(dateien);
		SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n");
		for (int i = 0; i < dateien.length; i++) {
			sb.append("\t<Datei><ID>").append(i + 1).append("</ID><Name>").append(dateien[i].getName())
					.append("</Name><Datum>").append(f.format(new Date(dateien[i].lastModified()))).append("</Datum></Datei>\n");
		}
		return xml(sb + "</root>\n", "text/xml");
	}

	// ---------------------------------------------------------------- helpers

	static byte[] lies(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] puffer = new byte[8192];
		for (int n; (n = in.read(puffer)) > 0;) {
			out.write(puffer, 0, n);
		}
		return out.toByteArray();
	}

	static Document lade(String name) throws Exception {
		return lade(new File(DATEN, name));
	}

	static Document lade(File f) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
	}

	static List<Element> kinder(Element e, String name) {
		NodeList nl = e.getElementsByTagName(name);
		List<Element> liste = new ArrayList<Element>();
		for (int i = 0; i < nl.getLength(); i++) {
			liste.add((Element) nl.item(i));
		}
		return liste;
	}

	static String text(Element e, String name) {
		List<Element> k = kinder(e, name);
		return k.isEmpty() ? "" : k.get(0).getTextContent().trim();
	}

	static String attribut(Element e, String name, String attribut) {
		List<Element> k = kinder(e, name);
		return k.isEmpty() ? "" : k.get(0).getAttribute(attribut);
	}

	static String schreibe(Node n) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		java.io.StringWriter w = new java.io.StringWriter();
		t.transform(new DOMSource(n), new StreamResult(w));
		return w.toString();
	}

	static String wert(String s) {
		return s == null ? "" : s;
	}

	static double zahl(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static boolean passt(String gesucht, String wert) {
		return gesucht == null || gesucht.isEmpty() || gesucht.equals(wert);
	}

	/** True when no limit is given or the value does not exceed it (digits of the limit only). */
	static boolean hoechstens(String wert, String grenze) {
		if (grenze == null || grenze.replaceAll("\\D", "").isEmpty()) {
			return true;
		}
		return zahl(wert) <= Double.parseDouble(grenze.replaceAll("\\D", ""));
	}
}

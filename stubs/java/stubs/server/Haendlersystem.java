/*
 * Stand-in for the dealer's workshop system that answers appointment inquiries: it reads each
 * Inquiry uploaded to /Termin-Anfrage/ on the FTP stand-in and writes /Termin-Antwort/ with the
 * same file name (elements id and text, read by Vector_ResponseKalenderHandler). The text is
 * built from the inquiry: date, time, licence plate, name and the services (described from the
 * location's Service-Arten file). A day the workshop plan shows as full is declined (id 2),
 * otherwise the appointment is confirmed (id 1).
 */
package stubs.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

class Haendlersystem implements Runnable {

	private final Map<String, Integer> versuche = new HashMap<String, Integer>();

	static void start() {
		Thread t = new Thread(new Haendlersystem(), "stub-haendlersystem");
		t.setDaemon(true);
		t.start();
	}

	public void run() {
		while (true) {
			File[] anfragen = new File(Server.FTP_WURZEL, "Termin-Anfrage").listFiles();
			for (File anfrage : anfragen == null ? new File[0] : anfragen) {
				String name = anfrage.getName();
				Integer n = versuche.get(name);
				if (!name.endsWith(".xml") || (n != null && n < 0)) {
					continue;
				}
				try {
					beantworte(anfrage);
					versuche.put(name, -1);
				} catch (Exception e) {
					// Upload still running (incomplete XML): next round; give up after 20 tries.
					versuche.put(name, n == null ? 1 : n >= 20 ? -1 : n + 1);
				}
			}
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	static void beantworte(File anfrage) throws Exception {
		Element inquiry = Server.lade(anfrage).getDocumentElement();
		// TA-<Mandantnr>-<Standort>-<Zufall>-<Zeitstempel>.xml
		Matcher m = Pattern.compile("TA-(\\w+)-(\\w+)-.*").matcher(anfrage.getName());
		String mandantnr = m.matches() ? m.group(1) : "", standort = m.matches() ? m.group(2) : "";
		Date datum = new SimpleDateFormat("yyyy-MM-dd").parse(Server.text(inquiry, "Date"));
		String tag = new SimpleDateFormat("dd.MM.yyyy").format(datum);
		int[] plan = Server.wochenplan(mandantnr, standort);
		String id, text;
		if (plan != null && Server.ampel(Server.frei(plan, datum)) == 1) {
			id = "2";
			text = "Am " + tag + " ist unsere Werkstatt leider ausgebucht. Bitte wählen Sie einen anderen Tag.";
		} else {
			id = "1";
			text = "Vielen Dank, " + Server.text(inquiry, "Name") + "! Ihr Termin am " + tag + " um "
					+ Server.text(inquiry, "Time") + " Uhr für " + Server.text(inquiry, "LicensePlate")
					+ " ist bestätigt. Leistungen: " + String.join(", ", leistungen(inquiry, mandantnr, standort)) + ".";
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Response>\n\t<id>" + id + "</id>\n\t<text>"
				+ zeichen(text) + "</text>\n</Response>\n";
		File ziel = new File(Server.FTP_WURZEL, "Termin-Antwort/" + anfrage.getName());
		File tmp = new File(ziel.getPath() + ".tmp");
		Files.write(tmp.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		Files.move(tmp.toPath(), ziel.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	/** Descriptions of the requested service codes from SA-<Mandantnr>-<Standort>.xml, else the codes. */
	static List<String> leistungen(Element inquiry, String mandantnr, String standort) {
		Map<String, String> beschreibung = new HashMap<String, String>();
		try {
			Element sa = Server.lade("Daten/Vector/Service-Arten/SA-" + mandantnr + "-" + standort + ".xml").getDocumentElement();
			for (Element s : Server.kinder(sa, "service")) {
				beschreibung.put(Server.text(s, "serviceCode"), Server.text(s, "serviceDescription"));
			}
		} catch (Exception e) {
			// no service list for this location: the codes are named as they are
		}
		List<String> liste = new ArrayList<String>();
		for (Element code : Server.kinder(inquiry, "ServiceCode")) {
			String c = code.getTextContent().trim();
			liste.add(beschreibung.containsKey(c) ? beschreibung.get(c) : c);
		}
		return liste;
	}

	/** XML-escapes and writes non-ASCII as character references (the app re-decodes this answer). */
	static String zeichen(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '<') {
				sb.append("&lt;");
			} else if (c == '&') {
				sb.append("&amp;");
			} else if (c > 126) {
				sb.append("&#").append((int) c).append(';');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}

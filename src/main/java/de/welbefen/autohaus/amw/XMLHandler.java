/*
 * SAX callbacks that turn an XML document into one XMLGettersSetters object kept in a static
 * field. A root element creates a fresh object, characters collects text into a buffer that each
 * start tag resets, and each end tag whose name matches a known field appends the trimmed buffer
 * to that field's list. Results are read afterwards through getXMLData. Because the field is
 * static, a later parse replaces what an earlier one built.
 */
package de.welbefen.autohaus.amw;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler {

	/**
	 * Shared by all handler instances. It must be non-null when a field element closes, either
	 * because a root element opened first or because setXMLData supplied an object; otherwise
	 * endElement throws NullPointerException.
	 */
	public static XMLGettersSetters data = null;
	StringBuilder sb;
	String elementValue = null;
	/**
	 * elementOn is true between a start tag and the next end tag. The istext flags stay true
	 * inside Titel/Funktion, Vorname, Nachname and EMail even across nested end tags, so text
	 * there keeps being collected.
	 */
	Boolean elementOn = false;
	Boolean istext = false;
	Boolean istext1 = false;
	Boolean istext2 = false;
	Boolean istext3 = false;

	public static XMLGettersSetters getXMLData() {
		return data;

	}

	public static void setXMLData(XMLGettersSetters data) {
		XMLHandler.data = data;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		elementOn = true;
		// The buffer restarts at every start tag, so an element's value is only the text after its
		// own opening tag, and text before a nested child is dropped.
		sb = new StringBuilder();

		if (localName.equals("root")) {
			data = new XMLGettersSetters();
		}
		if (localName.equals("Titel")) {
			istext = true;
		}
		if (localName.equals("Funktion")) {
			istext = true;

		}

		if (localName.equals("Vorname")) {
			istext1 = true;

		}
		if (localName.equals("Nachname")) {
			istext2 = true;

		}
		if (localName.equals("EMail")) {
			istext3 = true;

		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Example: <Telefon> 0123 </Telefon> ends with sb holding " 0123 ", so the
		// case-insensitive dispatch below calls setTelefon("0123"). An end tag with no matching
		// name, such as root, stores nothing.
		elementOn = false;
		// Flags are set and cleared with exact, case-sensitive names, while the field dispatch
		// below ignores case, so <email> is stored but never sets istext3.
		if (localName.equals("Titel")) {
			istext = false;

		}
		if (localName.equals("Funktion")) {
			istext = false;

		}
		if (localName.equals("Vorname")) {
			istext1 = false;

		}
		if (localName.equals("Nachname")) {
			istext2 = false;

		}
		if (localName.equals("EMail")) {
			istext3 = false;

		}

		// Only writes the Funktion text and a contains check to the debug log; this block stores
		// nothing.
		if (localName.equalsIgnoreCase("Funktion")) {
			Log.d("Funktion", sb.toString().trim());
			Log.d("Test", String.valueOf(sb.toString().trim().contains("Gärtner")));
			if (sb.toString().trim().contains("Gärtner")) {
				Log.d("Mitarbeiter", "Gärtner");

			}
			
		}
		/**
		 * Sets all the data to the getters and setters
		 */
		if (localName.equalsIgnoreCase("ID"))
			data.setid(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Mandant"))
			data.setMandant(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Standort"))
			data.setStandort(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Aktiv"))
			data.setAktiv(sb.toString().trim());

		else if (localName.equalsIgnoreCase("Anrede"))
			data.setAnrede(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Titel"))
			data.setTitel(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Vorname"))
			data.setVorname(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Nachname"))
			data.setNachname(sb.toString().trim());

		else if (localName.equalsIgnoreCase("Abteilung"))
			data.setAbteilung(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Funktion"))
			data.setFunktion(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Telefon"))
			data.setTelefon(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Mobil"))
			data.setMobil(sb.toString().trim());

		else if (localName.equalsIgnoreCase("Fax"))
			data.setFax(sb.toString().trim());
		else if (localName.equalsIgnoreCase("EMail"))
			data.setEMail(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Bild"))
			data.setBild(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke1"))
			data.setMarke1(sb.toString().trim());

		else if (localName.equalsIgnoreCase("Marke2"))
			data.setMarke2(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke3"))
			data.setMarke3(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke4"))
			data.setMarke4(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke5"))
			data.setMarke5(sb.toString().trim());

		else if (localName.equalsIgnoreCase("Marke6"))
			data.setMarke6(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke7"))
			data.setMarke7(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke8"))
			data.setMarke8(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke9"))
			data.setMarke9(sb.toString().trim());

		else if (localName.equalsIgnoreCase("Marke10"))
			data.setMarke10(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke11"))
			data.setMarke11(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke12"))
			data.setMarke12(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke13"))
			data.setMarke13(sb.toString().trim());

		else if (localName.equalsIgnoreCase("Marke14"))
			data.setMarke14(sb.toString().trim());
		else if (localName.equalsIgnoreCase("Marke15"))
			data.setMarke15(sb.toString().trim());

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if ((elementOn) || (istext) || (istext1) || (istext2) || (istext3)) {

			// SAX may deliver one element's text in several chunks, so each chunk is appended
			// rather than assigned. The loop copies ch[start] through ch[start+length-1].
			for (int i = start; i < length + start; i++) {
				sb.append(ch[i]);
			}

			elementValue = new String(ch, start, length);
		}

	}

}
